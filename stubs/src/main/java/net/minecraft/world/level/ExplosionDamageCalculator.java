// Plain stand-in for Minecraft 1.20.1 (ExplosionDamageCalculator), written from this mod's calls.
package net.minecraft.world.level;

/** Decides how much a block resists an explosion; the mod's explosions break no blocks, so none is asked. */
public class ExplosionDamageCalculator {
}
