// Plain stand-in for Minecraft 1.20.1 (BlockGetter), written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Something that holds blocks by position. */
public interface BlockGetter {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);
}
