// Plain stand-in for Forge (net.minecraftforge.client.event.EntityRenderersEvent), written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus while the client sets up entity rendering: first the layers, then the renderers. */
public abstract class EntityRenderersEvent extends Event {

    /** Collects the model layer definitions; they are baked into the entity model set afterwards. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            if (definitions.putIfAbsent(layer, supplier) != null) {
                throw new IllegalArgumentException("Duplicate layer registration for " + layer);
            }
        }

        /** The registered layers in registration order. */
        public Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions() {
            return Collections.unmodifiableMap(definitions);
        }
    }

    /** Binds entity and block entity types to the providers their renderers are built from. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final EntityRenderDispatcher entityRenderers;
        private final BlockEntityRenderDispatcher blockEntityRenderers;

        public RegisterRenderers(EntityRenderDispatcher entityRenderers, BlockEntityRenderDispatcher blockEntityRenderers) {
            this.entityRenderers = entityRenderers;
            this.blockEntityRenderers = blockEntityRenderers;
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            entityRenderers.register(entityType, provider);
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> blockEntityType,
                                                                        BlockEntityRendererProvider<T> provider) {
            blockEntityRenderers.register(blockEntityType, provider);
        }
    }
}
