// Plain stand-in for Minecraft 1.20.1 (SpawnGroupData), written from this mod's calls.
package net.minecraft.world.entity;

/** Data shared by a group of mobs spawned together. */
public interface SpawnGroupData {
}
