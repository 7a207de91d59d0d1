// Plain stand-in for Minecraft 1.20.1 (Block), written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of block; its one state is what the world holds. */
public class Block extends BlockBehaviour {
    /** The item that places each block, filled when a block item is made. */
    private static final Map<Block, Item> ITEM_BY_BLOCK = new HashMap<>();

    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }

    /** animateTick: the client's random display effects near the player. Nothing by default. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** use: a player right-clicks the block. Nothing happens by default. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getRenderShape: how the block is drawn; air is invisible, everything else a block model. */
    public RenderShape m_7514_(BlockState state) {
        return properties.isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    /** The item that places this block, or null. */
    public Item asItem() {
        return ITEM_BY_BLOCK.get(this);
    }

    public static void registerItem(Block block, Item item) {
        ITEM_BY_BLOCK.put(block, item);
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
