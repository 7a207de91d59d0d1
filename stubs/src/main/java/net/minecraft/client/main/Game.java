// Plain stand-in for the game's single-player session: an integrated server with one flat level, its player and the client.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.ModLoader;

public final class Game {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;

    private Game(MinecraftServer server, ServerLevel level, ServerPlayer player, Minecraft client) {
        this.server = server;
        this.level = level;
        this.player = player;
        this.client = client;
    }

    /** Boots the mod (once per JVM) and opens a new world with the player standing at the origin. */
    public static Game start() {
        ModLoader.boot();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.m_6034_(0.0, 0.0, 0.0);
        level.m_7967_(player);
        Minecraft client = Minecraft.m_91087_();
        client.setLevel(new ClientLevel(level), player);
        return new Game(new MinecraftServer(level), level, player, client);
    }

    /** One game tick: the server's, the client's, then a frame. */
    public void tick() {
        server.tickServer();
        client.tick();
        client.render(0.0F);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }
}
