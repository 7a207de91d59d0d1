/*
 * Renderer for the withered slave. It uses the thin-limbed WitherCustomModel with the slave
 * texture and adds the standard armor layer so equipped gear shows.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.jh.EssenceMod.entity.withered_slave.WitherSlave;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Withered slave: the thin-limbed WitherCustomModel with any armor it wears drawn on the game's
 * armor shells.
 */
public class WitherSlaveRenderer extends HumanoidMobRenderer<WitherSlave, WitherCustomModel<WitherSlave>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_slave.png");

    public WitherSlaveRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0.5 blocks, smaller than the knight's 0.6.
        super(context, new WitherCustomModel<>(context.m_174023_(WitherCustomModel.LAYER_LOCATION)), 0.5f);
        // Armor is drawn on the game's inner and outer player armor meshes, not shaped to the thin
        // limbs, so worn pieces stand out from the bone-like arms and legs.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WitherSlave entity) {
        return TEXTURE;
    }
}
