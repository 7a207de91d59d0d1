// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.LivingEntityRenderer), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Quaternionf;

/**
 * Draws a living entity with one model and its texture, then its layers. The model is built
 * upside down in model units, so the draw turns it by the body's yaw, flips it and lifts it by
 * 1.501 blocks to stand on the entity's feet.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<T, M>> layers() {
        return List.copyOf(layers);
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Another renderer (e.g. Epic Fight's) may take the draw over.
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTicks, poseStack, bufferSource, packedLight))) {
            return;
        }
        poseStack.m_85836_();
        float bodyYaw = entity.f_20883_;
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0, -1.501, 0.0);

        float ageInTicks = entity.f_19797_ + partialTicks;
        float netHeadYaw = wrapDegrees(entity.m_146908_() - bodyYaw);
        float headPitch = entity.m_146909_();
        model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);

        ResourceLocation texture = m_5478_(entity);
        if (texture != null) {
            model.m_7695_(poseStack, bufferSource.m_6299_(model.m_103119_(texture)), packedLight, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, bufferSource, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    /** The angle brought into -180 to 180 degrees. */
    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
