/*
 * Renderer for LightningStrikeEntity that adds no drawing of its own, so rendering uses only the
 * base EntityRenderer behaviour.
 */
package net.jh.EssenceMod.client;

import net.jh.EssenceMod.entity.abilities.lighting.LightningStrikeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class LightningStrikeRenderer extends EntityRenderer<LightningStrikeEntity> {

    public LightningStrikeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull LightningStrikeEntity entity) {
        // No texture location is supplied for this entity.
        return null;
    }
}
