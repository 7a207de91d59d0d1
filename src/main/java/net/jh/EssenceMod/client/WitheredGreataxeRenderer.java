/*
 * Draws the withered greataxe item with its cube model in place of a flat item model. The
 * constructor bakes the model from the model set using the model's layer key. Each render opens a
 * pose scope, takes a vertex consumer from ItemRenderer for a render type built from the fixed
 * texture, draws the model untinted, and closes the scope.
 */
package net.jh.EssenceMod.client;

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

public class WitheredGreataxeRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_greataxe.png");

    private final WitheredGreataxeModel<?> model;

    public WitheredGreataxeRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.model = new WitheredGreataxeModel<>(modelSet.m_171103_(WitheredGreataxeModel.LAYER_LOCATION));
    }

    @Override
    public void m_108829_(ItemStack stack, @NotNull ItemDisplayContext transformType, PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight, int packedOverlay) {

        poseStack.m_85836_();

        // The display context is never read, so the model is drawn the same way in every context.
        // The last argument comes from the stack, and the one before it is fixed at false.
        VertexConsumer vertexconsumer = ItemRenderer.m_115222_(buffer, this.model.m_103119_(TEXTURE), false, stack.m_41790_());

        // Light and overlay both come from the caller, whereas the entity renderers pass a fixed
        // overlay.
        this.model.m_7695_(poseStack, vertexconsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
