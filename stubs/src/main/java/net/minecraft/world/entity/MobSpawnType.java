// Plain stand-in for Minecraft 1.20.1 (MobSpawnType), written from this mod's calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL,
    SPAWN_EGG,
    MOB_SUMMONED,
    COMMAND
}
