// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.EntityRendererProvider), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

/** Builds an entity renderer once the models are baked. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer may take while it is built. */
    class Context {
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ModelManager modelManager;
        private final EntityModelSet modelSet;

        /**
         * Takes four parts, where the game's context also carries the entity render dispatcher,
         * item-in-hand renderer, resource manager and font.
         */
        public Context(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, ModelManager modelManager,
                       EntityModelSet modelSet) {
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.modelManager = modelManager;
            this.modelSet = modelSet;
        }

        /** bakeLayer */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return modelSet.m_171103_(layer);
        }

        /** getBlockRenderDispatcher */
        public BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }

        /** getModelManager */
        public ModelManager m_266367_() {
            return modelManager;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }
    }
}
