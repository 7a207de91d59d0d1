// Plain stand-in for Minecraft 1.20.1 (MinecraftServer, the integrated server), written from this mod's calls.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Runs the level's ticks on the thread that made it. Work handed over from other threads waits in a queue and
 * runs at the start of the next tick.
 */
public class MinecraftServer {
    private final ServerLevel level;
    private final LootDataManager lootData = new LootDataManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread serverThread = Thread.currentThread();

    public MinecraftServer(ServerLevel level) {
        this.level = level;
        level.setServer(this);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(level);
    }

    /** getLootData */
    public LootDataManager m_278653_() {
        return lootData;
    }

    /** Runs the work now on the server thread; from any other thread, at the start of the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One server tick: the queued work, then the tick events around the level's tick. */
    public void tickServer() {
        serverThread = Thread.currentThread();
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
