/*
 * Draws CE6 entities on the client as a humanoid model with a 0.5 shadow radius. An armor layer,
 * built from two further humanoid model layers, makes worn armor visible. Every CE6 uses one fixed
 * texture from the essence namespace.
 */
package net.jh.EssenceMod.entity.stick;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * CE6 人型MOBレンダラー
 */
@OnlyIn(Dist.CLIENT)
public class CE6Renderer extends HumanoidMobRenderer<CE6, HumanoidModel<CE6>> {

    public CE6Renderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // The armor layer gets its own inner and outer models, which are separate from the body
        // model passed to the superclass.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull CE6 pEntity) {
        return ResourceLocation.fromNamespaceAndPath("essence", "textures/entity/stick.png");
    }
}
