/*
 * Entity renderer for the ENBoom projectile. Each frame it raises the orb to the middle of the box
 * and turns it by the interpolated age. It then draws the shared ENBoomModel with its own texture
 * and no tint, and finally lets the base renderer add its usual extras.
 */
package net.jh.EssenceMod.client.ENBoom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jh.EssenceMod.entity.ENBoom.ENBoomEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the thrown ENBoom as a spinning orb at the middle of its 0.5 block box.
 */
public class ENBoomRenderer extends EntityRenderer<ENBoomEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/enboom.png");

    private final ENBoomModel<ENBoomEntity> model;

    public ENBoomRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius of 0.15 blocks, small enough to sit under the orb.
        this.f_114477_ = 0.15f;
        this.model = new ENBoomModel<>(context.m_174023_(ENBoomModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(@NotNull ENBoomEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        // Adding partialTicks to the tick count makes the spin smooth between ticks. At tick 9
        // with partialTicks 0.5 the angle is 9.5 * 20 = 190 degrees.
        float age = entity.f_19797_ + partialTicks;

        poseStack.m_85836_();
        // Raises the orb by 0.25 blocks, half the 0.5 block box, since the model is centred on its
        // origin.
        poseStack.m_85837_(0.0, 0.25, 0.0);
        // One turn every 18 ticks about the z axis while the ring spins about the orb's own axis.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 20.0F));

        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        VertexConsumer vertexConsumer = bufferSource.m_6299_(model.m_103119_(this.m_5478_(entity)));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pose is popped before super so the rotation does not leak into the name tag or
        // anything else the base renderer draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull ENBoomEntity entity) {
        return TEXTURE;
    }
}
