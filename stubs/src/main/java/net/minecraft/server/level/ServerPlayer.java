// Plain stand-in for Minecraft 1.20.1 (ServerPlayer), written from this mod's calls.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** connection: the packets the server sends to this player's client. */
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** teleportTo: a level and a place with the view's rotation; this stand-in server has one level. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
        f_19789_ = 0.0F;
    }
}
