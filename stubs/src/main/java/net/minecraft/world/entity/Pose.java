// Plain stand-in for Minecraft 1.20.1 (Pose), written from this mod's calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    CROUCHING,
    DYING
}
