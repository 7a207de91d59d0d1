// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer), written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws items whose model is builtin/entity. Items bring their own subclass through their client
 * extension; the game's own one draws nothing here, as the stand-in has none of the game's
 * builtin items.
 */
public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
    }

    /** renderByItem */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers,
                          int packedLight, int packedOverlay) {
    }
}
