/*
 * Builds and draws the spike for a rising spike entity as one static part of three cubes.
 * createBodyLayer defines it, the constructor keeps the baked spike part, and rendering draws that
 * part with the caller's light and colour. No pose ever changes.
 */
package net.jh.EssenceMod.entity.abilities.BlockE.Spike;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * A spike of three stacked cubes, each narrower than the one below. The part sits at y 24, the
 * ground line of the model space, and the cubes rise from there.
 */
public class RisingSpikeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "rising_spike"), "main");
    /**
     * The single part that holds all three cubes.
     */
    private final ModelPart spike;

    public RisingSpikeModel(ModelPart root) {
        this.spike = root.m_171324_("spike");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The three texture areas stack down the 32 by 32 sheet: base 24 by 12 at v 0, middle 16
        // by 10 at v 12 and tip 8 by 8 at v 22, ending at v 30.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Base 6 wide, middle 4, tip 2; each section is 6 tall, so the spike is 18 units high.
        partdefinition.m_171599_("spike", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 12).m_171488_(-2.0F, -12.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 22).m_171488_(-1.0F, -18.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // With the part at y 24 and the spike 18 tall, its tip sits at y 6 of model space.
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Left empty, so the model's shape never changes; the entity and angles are ignored.
     */
    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        spike.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
