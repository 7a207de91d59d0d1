/*
 * Block for the slave head. It creates a SlaveHeadBlockEntity wherever it is placed and tells the
 * game to draw no block model of its own.
 */
package net.jh.EssenceMod.block.SlaveHead;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * Block that carries a SlaveHeadBlockEntity; it has no model of its own, the block entity
 * renderer draws it.
 */
public class SlaveHeadBlock extends Block implements EntityBlock {

    public SlaveHeadBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Called for each placed block, so every slave head gets its own block entity at that position
     * and state.
     */
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new SlaveHeadBlockEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, leaving the block entity renderer as
        // the only thing drawn.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
