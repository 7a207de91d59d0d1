package net.jh.EssenceMod.block;

import net.jh.EssenceMod.EssenceMod;
import net.jh.EssenceMod.block.SlaveHead.SlaveHeadBlock;
import net.jh.EssenceMod.block.SlaveHead.SlaveHeadBlockEntity;
import net.jh.EssenceMod.block.enlightened.EnlightenedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's blocks and block entity types, both under the "essence" namespace. The blocks register
 * before the block entity types, so SLAVE_HEAD is present when SLAVE_HEAD_BE is built.
 */
public class ModBlockEntities {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, EssenceMod.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, EssenceMod.MODID);

    /**
     * Right-clicked with the structure finder, it starts the summoning sequence and is removed at its end.
     */
    public static final RegistryObject<Block> ENLIGHTENED_BLOCK = BLOCKS.register("enlightened_block",
            () -> new EnlightenedBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 1200.0F)));

    /**
     * The block carrying the slave head block entity; its look comes from SlaveHeadRenderer alone.
     */
    public static final RegistryObject<Block> SLAVE_HEAD = BLOCKS.register("slave_head",
            () -> new SlaveHeadBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F)));

    public static final RegistryObject<BlockEntityType<SlaveHeadBlockEntity>> SLAVE_HEAD_BE = BLOCK_ENTITIES.register("slave_head",
            () -> BlockEntityType.Builder.m_155273_(SlaveHeadBlockEntity::new, SLAVE_HEAD.get()).m_58966_(null));

    /**
     * Nothing registered here exists until this has been called with the mod event bus.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        BLOCK_ENTITIES.register(eventBus);
    }
}
