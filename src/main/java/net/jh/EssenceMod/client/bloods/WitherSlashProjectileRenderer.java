package net.jh.EssenceMod.client.bloods;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jh.EssenceMod.client.ENBoom.ENBoomModel;
import net.jh.EssenceMod.entity.abilities.Wslash.WitherSlashProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

import org.jetbrains.annotations.NotNull;

/**
 * The slash is the ENBoom orb flattened into a tall, thin blade the height of the projectile's
 * 2.2 block box, turned to face the way the projectile flies.
 */
public class WitherSlashProjectileRenderer extends EntityRenderer<WitherSlashProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/wither_slash.png");

    private final ENBoomModel<WitherSlashProjectile> model;

    public WitherSlashProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ENBoomModel<>(context.m_174023_(ENBoomModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(@NotNull WitherSlashProjectile entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 1.1, 0.0);
        // Yaw 0 flies along +z, so the blade's wide side (x) stays across the flight path.
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(-entityYaw)));
        // The orb is 6 units (0.375 blocks) across: x 4 gives 1.5 blocks, y 5.9 gives 2.2, z 0.25 a thin edge.
        poseStack.m_85841_(4.0F, 5.9F, 0.25F);

        model.m_6973_(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        VertexConsumer vertexConsumer = bufferSource.m_6299_(model.m_103119_(this.m_5478_(entity)));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WitherSlashProjectile entity) {
        return TEXTURE;
    }
}
