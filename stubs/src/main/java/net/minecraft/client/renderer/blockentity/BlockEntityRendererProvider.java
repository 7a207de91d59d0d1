// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider), written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Builds a block entity renderer once the models are baked. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer may take while it is built. */
    class Context {
        private final EntityModelSet modelSet;

        public Context(EntityModelSet modelSet) {
            this.modelSet = modelSet;
        }

        /** bakeLayer */
        public ModelPart m_173582_(ModelLayerLocation layer) {
            return modelSet.m_171103_(layer);
        }
    }
}
