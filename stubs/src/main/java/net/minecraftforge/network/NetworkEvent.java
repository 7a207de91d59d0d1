// Plain stand-in for Forge (NetworkEvent), written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        public Context(ServerPlayer sender) {
        }

        /** Runs the work on the receiving side's main thread: the host has one thread, so it runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
