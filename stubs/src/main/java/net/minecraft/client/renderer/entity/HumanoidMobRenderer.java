// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.HumanoidMobRenderer), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

/** A mob drawn with a humanoid model; it holds its main-hand item in its right hand. */
public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
        this.m_115326_(new ItemInHandLayer<>(this, context.getItemRenderer()));
    }
}
