// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.EntityModel), written from this mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A model of an entity: it poses its parts from the entity's state, then draws them. */
public abstract class EntityModel<T extends Entity> {
    private final Function<ResourceLocation, RenderType> renderType;

    protected EntityModel() {
        this(RenderType::m_110458_);
    }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        this.renderType = renderType;
    }

    /** renderType: how this model draws with the given texture. */
    public RenderType m_103119_(ResourceLocation texture) {
        return renderType.apply(texture);
    }

    /** setupAnim: poses the parts; angles in degrees, age in ticks. */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    /** renderToBuffer */
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                                 float red, float green, float blue, float alpha);
}
