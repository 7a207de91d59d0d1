/*
 * Renderer for the smoke homing projectile. It lifts and halves the shared ENBoom orb to fit the
 * projectile's box, draws it with a grey tint and no rotation, then lets the base renderer add its
 * extras.
 */
package net.jh.EssenceMod.client.bloods;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jh.EssenceMod.client.ENBoom.ENBoomModel;
import net.jh.EssenceMod.entity.abilities.smokepro.SmokeHomingProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * The smoke ball reuses the ENBoom orb, shrunk to the projectile's quarter-block box and darkened;
 * its trail comes from particles, not from here.
 */
public class SmokeHomingProjectileRenderer extends EntityRenderer<SmokeHomingProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/smoke_homing_projectile.png");

    private final ENBoomModel<SmokeHomingProjectile> model;

    public SmokeHomingProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ENBoomModel<>(context.m_174023_(ENBoomModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(@NotNull SmokeHomingProjectile entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Lifts by 0.125 blocks, half the 0.25 block box, because the orb is centred on its
        // origin.
        poseStack.m_85837_(0.0, 0.125, 0.0);
        // Halving the scale shrinks the 6 unit core from 0.375 blocks to 0.1875, and the 10 unit
        // ring from 0.625 to 0.3125, so the ring stays within about a quarter block.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);

        // The model's setupAnim is empty, so the age passed here changes nothing; the orb stays
        // still apart from the entity's own movement.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, 0.0F);
        VertexConsumer vertexConsumer = bufferSource.m_6299_(model.m_103119_(this.m_5478_(entity)));
        // A grey tint of 0.3 on every channel keeps the orb's shape but reads as smoke.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 0.3F, 0.3F, 0.3F, 1.0F);

        // The pose is popped before super so the scale and lift do not affect what the base
        // renderer draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SmokeHomingProjectile entity) {
        return TEXTURE;
    }
}
