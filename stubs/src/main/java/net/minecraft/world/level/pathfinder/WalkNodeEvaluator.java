// Plain stand-in for Minecraft 1.20.1 (WalkNodeEvaluator), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.BlockGetter;

/** For walking mobs. Paths here are straight lines over open ground, so nothing asks it what a position is. */
public class WalkNodeEvaluator extends NodeEvaluator {
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        return BlockPathTypes.WALKABLE;
    }
}
