// Plain stand-in for Minecraft 1.20.1 (BlockPathTypes), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

/** What a position is to a walking mob: ground to stand on, open air, or blocked. */
public enum BlockPathTypes {
    BLOCKED, OPEN, WALKABLE
}
