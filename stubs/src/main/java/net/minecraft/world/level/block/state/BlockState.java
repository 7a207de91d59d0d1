// Plain stand-in for Minecraft 1.20.1 (BlockState), written from this mod's calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block in the world. The stand-in blocks have no properties, so each block has one state. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** is: whether this is a state of the given block. */
    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    /** isAir */
    public boolean m_60795_() {
        return block.properties().isAir();
    }

    /** getDestroySpeed: the block's destroy time; negative for unbreakable blocks. */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties().destroyTime();
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.properties().hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return FluidState.EMPTY;
    }

    /** getRenderShape */
    public RenderShape m_60799_() {
        return block.m_7514_(this);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
