// Plain stand-in for Minecraft 1.20.1 (BlockGetter), written from this mod's calls.
package net.minecraft.world.level;

/** Something that holds blocks by position; the mod only passes it on. */
public interface BlockGetter {
}
