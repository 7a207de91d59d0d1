// Plain stand-in for Minecraft 1.20.1 (BlockEntity), written from this mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Data that lives with one placed block, such as a head that is drawn by its own renderer. */
public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + pos;
    }
}
