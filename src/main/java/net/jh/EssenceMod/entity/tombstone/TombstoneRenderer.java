/*
 * Draws each TombStoneEntity with StoneModel and one texture. The model is baked once in the
 * constructor and reused for every tombstone. Each frame pushes a pose, flips and lowers the
 * model, draws it, pops the pose, then lets the base renderer do its own drawing.
 */
package net.jh.EssenceMod.entity.tombstone;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TombstoneRenderer extends EntityRenderer<TombStoneEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/tombstone.png");

    private final StoneModel<TombStoneEntity> model;

    public TombstoneRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.6f;
        this.model = new StoneModel<>(context.m_174023_(StoneModel.LAYER_LOCATION));
    }

    /**
     * The model is built upside down around the ground line at 24 units, as entity models are, so
     * it is turned half a circle and moved down 1.5 blocks to stand on the entity's feet.
     */
    @Override
    public void m_7392_(@NotNull TombStoneEntity entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // entityYaw is not used in these transforms, so every tombstone faces the same way.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // At 16 units per block, the 24 unit ground line gives the 1.5 here. The move runs after
        // the flip, so it applies along the turned axes.
        poseStack.m_85837_(0.0, -1.5, 0.0);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(model.m_103119_(this.m_5478_(entity)));
        // All four colour factors are 1, so the texture's colours pass through unchanged.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pop comes before super, so the flip and the offset do not reach the base renderer's
        // drawing.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull TombStoneEntity entity) {
        return TEXTURE;
    }
}
