// Plain stand-in for Forge (ForgeRegistries), written from this mod's calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Forge types these fields as IForgeRegistry; here each is a plain Registry built from its
     * name alone.
     */
    public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>("sound_event");
    public static final Registry<ParticleType<?>> PARTICLE_TYPES = new Registry<>("particle_type");
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>("entity_type");
    public static final Registry<Block> BLOCKS = new Registry<>("block");
    public static final Registry<Item> ITEMS = new Registry<>("item");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Registry<>("block_entity_type");

    static {
        // The game's own content is in its registries before any mod registers.
        Blocks.bootstrap();
        Items.bootstrap();
        SoundEvents.bootstrap();
        ParticleTypes.bootstrap();
    }

    /** Every registry by its name, e.g. minecraft:item. */
    public static Map<ResourceLocation, Registry<?>> byName() {
        // Forge's ForgeRegistries has no lookup of this kind.
        Map<ResourceLocation, Registry<?>> all = new LinkedHashMap<>();
        for (Registry<?> registry : new Registry<?>[] {SOUND_EVENTS, PARTICLE_TYPES, ENTITY_TYPES, BLOCKS, ITEMS, BLOCK_ENTITY_TYPES}) {
            all.put(new ResourceLocation(registry.name()), registry);
        }
        return all;
    }
}
