/*
 * Draws the rising spike entity as its cube model with one fixed texture. It draws only after the
 * entity's state timer has passed its delay and while its state is non-zero. The constructor
 * builds the model once from RisingSpikeModel.LAYER_LOCATION. Each render call then stretches,
 * turns and shifts the pose inside a paired pose-stack scope, draws the model untinted, and passes
 * on to the superclass render.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeEntity;
import net.jh.EssenceMod.entity.abilities.BlockE.Spike.RisingSpikeModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class RisingSpikeRenderer extends EntityRenderer<RisingSpikeEntity> {

    // Ścieżka do tekstury modelu
    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/rising_spike.png");

    private final RisingSpikeModel<RisingSpikeEntity> model;

    public RisingSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RisingSpikeModel<>(context.m_174023_(RisingSpikeModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(RisingSpikeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {

        // Renderowanie dopiero po upływie opóźnienia i poza stanem 0
        if (entity.stateTimer <= entity.getDelayTicks() || entity.getCurrentState() == 0) {
            // The timer test is strict: with a delay of 10 ticks, a timer of 10 still returns and
            // 11 draws. This return also skips the superclass call at the end.
            return;
        }

        poseStack.m_85836_();

        // Y gets one more than X and Z, so the model is drawn twice as wide and deep but three
        // times as tall.
        float scale = 2.0F; // Modyfikator skali
        poseStack.m_85841_(scale, scale + 1.0F, scale);

        float yaw = 180.0F;
        // The shift below comes after this half turn, so it moves along the turned axes rather
        // than the world's.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(yaw));

        // Przesunięcie modelu
        poseStack.m_85837_(0.0, -1.5, 0.0);

        // Renderowanie modelu
        VertexConsumer vertexConsumer = bufferSource.m_6299_(model.m_103119_(this.m_5478_(entity)));
        // All four colour factors are 1.0, so the texture is drawn untinted and fully opaque.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Closes the scope opened before scaling, so the scale, turn and shift stay out of the
        // superclass call.
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RisingSpikeEntity entity) { return TEXTURE; }
}
