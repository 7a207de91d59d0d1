// Plain stand-in for Minecraft 1.20.1 (MinecraftServer, the integrated server), written from this mod's calls.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel level;

    public MinecraftServer(ServerLevel level) {
        this.level = level;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(level);
    }

    /** One server tick. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
