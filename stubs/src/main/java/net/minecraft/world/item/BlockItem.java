// Plain stand-in for Minecraft 1.20.1 (BlockItem), written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** The item of a block: right-clicking a block with it places its block on top of the clicked one. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        Block.registerItem(block, this);
    }

    @Override
    public String getDescriptionId() {
        return descriptionId("block");
    }

    /** Places the block above the clicked one if that space is free; spends one item unless the player builds freely. */
    @Override
    public InteractionResult useOnBlock(Level level, Player player, InteractionHand hand, BlockPos clicked) {
        BlockPos target = clicked.m_7494_();
        if (!level.m_8055_(target).m_60795_()) {
            return InteractionResult.FAIL;
        }
        if (!level.f_46443_) {
            level.setBlock(target, block.m_49966_());
            if (!player.m_150110_().f_35937_) {
                player.m_21120_(hand).m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
