// Plain stand-in for Minecraft 1.20.1 (MoverType), written from this mod's calls.
package net.minecraft.world.entity;

/** What moves an entity: itself, a player's input, a piston... */
public enum MoverType {
    SELF,
    PLAYER
}
