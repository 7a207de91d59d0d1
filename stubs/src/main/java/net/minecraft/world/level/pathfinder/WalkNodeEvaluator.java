// Plain stand-in for Minecraft 1.20.1 (WalkNodeEvaluator), written from this mod's calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

/** For walking mobs: a free position above solid ground is walkable, a free one above air is open, a solid one blocked. */
public class WalkNodeEvaluator extends NodeEvaluator {
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        if (solid(level, x, y, z)) {
            return BlockPathTypes.BLOCKED;
        }
        return solid(level, x, y - 1, z) ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }

    private static boolean solid(BlockGetter level, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}
