// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.layers.ItemInHandLayer), written from this mod's calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/** Draws the main-hand item in the right hand, at the end of the right arm. */
public class ItemInHandLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final ItemRenderer itemRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.m_21205_();
        if (stack.m_41619_()) {
            return;
        }
        poseStack.m_85836_();
        m_117386_().rightArm.translateAndRotate(poseStack);
        // From the shoulder pivot down to the fist, item pointing forward.
        poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(-90.0F)));
        poseStack.m_85837_(-1.0 / 16.0, 0.125, -0.625);
        itemRenderer.render(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, buffers, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }
}
