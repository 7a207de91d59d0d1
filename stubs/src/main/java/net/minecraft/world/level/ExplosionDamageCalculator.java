// Plain stand-in for Minecraft 1.20.1 (ExplosionDamageCalculator), written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Decides how much a block resists an explosion: by default its own explosion resistance. */
public class ExplosionDamageCalculator {
    public float getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state) {
        return state.m_60795_() ? 0.0F : state.getBlock().properties().explosionResistance();
    }
}
