// Plain stand-in for Minecraft 1.20.1 (Enemy), written from this mod's calls.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
