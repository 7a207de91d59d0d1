// Plain stand-in for Minecraft 1.20.1 (EquipmentSlot), written from this mod's calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
