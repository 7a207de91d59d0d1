package net.jh.EssenceMod.block.SlaveHead;

import net.jh.EssenceMod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity of the slave head block; it holds no data, it only gives SlaveHeadRenderer
 * something to draw.
 */
public class SlaveHeadBlockEntity extends BlockEntity {

    public SlaveHeadBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SLAVE_HEAD_BE.get(), pos, state);
    }
}
