// Plain stand-in for Minecraft 1.20.1 (ClientGamePacketListener), written from this mod's calls.
package net.minecraft.network.protocol.game;

/** The client side of the game connection. */
public interface ClientGamePacketListener {
}
