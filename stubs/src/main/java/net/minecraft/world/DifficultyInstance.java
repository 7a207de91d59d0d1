// Plain stand-in for Minecraft 1.20.1 (DifficultyInstance), written from this mod's calls.
package net.minecraft.world;

/** How hard the game is at a place; the stand-in world plays at normal difficulty everywhere. */
public class DifficultyInstance {
}
