// Plain stand-in for Minecraft 1.20.1 (ServerGamePacketListenerImpl), written from this mod's calls.
package net.minecraft.server.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.HostLog;

/**
 * A player's connection on the server. Packets for the local player reach this JVM's client: particle packets
 * go through their bytes and are handled there. Packets for another player are only counted.
 */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        Minecraft client = Minecraft.m_91087_();
        boolean local = client != null && client.f_91074_ == player;
        HostLog.line("packet " + packet + " delivered to " + (local ? "client of " + player.name() : player.name() + " (no client here)"));
        if (local && packet instanceof ClientboundLevelParticlesPacket particles) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            particles.write(buffer);
            new ClientboundLevelParticlesPacket(buffer).handle(client);
        }
    }
}
