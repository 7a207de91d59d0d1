/*
 * Renderer for the withered slave knight. It draws the WitherCustomModel body and adds two layers:
 * a standard armor layer for worn gear, and a KnightHelmetLayer that draws the great helm every
 * frame whatever is equipped. The helmet layer takes its head pose from the parent model, so it
 * follows the knight's look direction.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.entity.withered_slave_knight.armor.KnightHelmetModel;
import net.jh.EssenceMod.entity.withered_slave_knight.withered_slave_knight.WitherSlaveKnight;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Withered slave knight: the slave's body with its great helm always on, drawn as a layer that
 * copies the head's pose each frame.
 */
public class WitherSlaveKnightRenderer extends HumanoidMobRenderer<WitherSlaveKnight, WitherCustomModel<WitherSlaveKnight>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_slave_knight.png");
    private static final ResourceLocation HELMET_TEXTURE = new ResourceLocation("essence", "textures/entity/knight_helmet.png");

    public WitherSlaveKnightRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0.6, a little wider than the plain slave's 0.5.
        super(context, new WitherCustomModel<>(context.m_174023_(WitherCustomModel.LAYER_LOCATION)), 0.6f);
        // Worn armor is drawn on the game's inner and outer player armor meshes, sized for a full
        // humanoid rather than the model's thin limbs.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
        // Added after the armor layer, so the helm is drawn after any worn helmet and ends up on
        // top of it.
        this.m_115326_(new KnightHelmetLayer(this, new KnightHelmetModel<>(context.m_174023_(KnightHelmetModel.LAYER_LOCATION))));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WitherSlaveKnight entity) {
        return TEXTURE;
    }

    /**
     * Draws the helm over the head. Only the head and hat carry cubes, so copying every limb pose
     * is harmless.
     */
    private static class KnightHelmetLayer extends RenderLayer<WitherSlaveKnight, WitherCustomModel<WitherSlaveKnight>> {
        private final KnightHelmetModel<WitherSlaveKnight> helmet;

        KnightHelmetLayer(RenderLayerParent<WitherSlaveKnight, WitherCustomModel<WitherSlaveKnight>> renderer,
                          KnightHelmetModel<WitherSlaveKnight> helmet) {
            super(renderer);
            this.helmet = helmet;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int packedLight, WitherSlaveKnight entity, float limbSwing,
                           float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Copies the parent model's part poses into the helmet. This must happen before
            // rendering, or the helm stays at its rest pose while the head turns.
            this.m_117386_().m_102872_(helmet);
            // NO_OVERLAY keeps the helm from taking the red hurt tint that the body gets when it
            // is damaged.
            helmet.m_7695_(poseStack, buffers.m_6299_(helmet.m_103119_(HELMET_TEXTURE)), packedLight, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
