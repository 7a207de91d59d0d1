/*
 * Draws the staff item with a custom model instead of a baked item model. The constructor builds
 * the model once from the model set it is given, and each render call draws it with one fixed
 * texture. The display context does not change the output, so every context draws the same
 * geometry.
 */
package net.jh.EssenceMod.client.stick.staff;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class EnlightenedStaffRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Texture in the essence namespace; the model's render type for it decides how the vertex
     * consumer below draws.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/enlightened_staff.png");
    private final EnlightenedStaffModel<?> model;

    public EnlightenedStaffRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.model = new EnlightenedStaffModel<>(modelSet.m_171103_(EnlightenedStaffModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, @NotNull ItemDisplayContext context, PoseStack pose, @NotNull MultiBufferSource buffer, int light, int overlay) {
        // The push here and the pop at the end keep any pose changes made while drawing from
        // leaking into the caller's pose stack.
        pose.m_85836_();
        // The consumer combines the model's render type for this texture with a flag read from the
        // stack.
        VertexConsumer vc = ItemRenderer.m_115222_(
                buffer,
                this.model.m_103119_(TEXTURE),
                false,
                stack.m_41790_());
        // The four 1f arguments draw the model with no tint and full opacity.
        model.m_7695_(pose, vc, light, overlay, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }
}
