// Plain stand-in for Minecraft 1.20.1 (BlockPathTypes), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** What a position is to a walking mob: here, ground to stand on. */
public enum BlockPathTypes {
    WALKABLE
}
