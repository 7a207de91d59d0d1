// Plain stand-in for Minecraft 1.20.1 (ItemDisplayContext), written from this mod's calls.
package net.minecraft.world.item;

/** Where an item is being drawn. */
public enum ItemDisplayContext {
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND,
    HEAD, GUI, GROUND, FIXED
}
