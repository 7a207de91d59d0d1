/*
 * Draws the boss with the stock humanoid model and one fixed texture.
 */
package net.jh.EssenceMod.entity.blood;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * CE5 人型MOBレンダラー
 */
@OnlyIn(Dist.CLIENT)
public class CE5Renderer extends HumanoidMobRenderer<CE5, HumanoidModel<CE5>> {

    public CE5Renderer(EntityRendererProvider.Context context) {
        // Bakes the humanoid model from a vanilla model layer; 0.5 is the shadow radius passed to
        // the humanoid renderer.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull CE5 pEntity) {
        // Every CE5 gets this same texture, whatever its state.
        return ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/blood.png");
    }
}
