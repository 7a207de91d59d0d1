// Plain stand-in for Minecraft 1.20.1 (Packet), written from this mod's calls.
package net.minecraft.network.protocol;

/** A message to the side whose listener handles it. */
public interface Packet<T> {
}
