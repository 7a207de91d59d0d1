/*
 * Builds and draws a fixed staff model: one root part holding the shaft, with head and orb as its
 * children. createBodyLayer defines the layer, the constructor keeps only the root of the baked
 * tree, and drawing that root draws the children with it. Nothing is animated, so every frame uses
 * the poses fixed here.
 */
package net.jh.EssenceMod.client.stick.staff;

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
 * Static staff model: a long shaft with a head block and an orb above it. The item renderer draws
 * it straight in item space, so the root is placed at the centre of the 16 unit item cube.
 */
public class EnlightenedStaffModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "enlightened_staff"), "main");
    /**
     * The only part kept; head and orb are reached through it.
     */
    private final ModelPart staff;

    public EnlightenedStaffModel(ModelPart root) {
        this.staff = root.m_171324_("staff");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The shaft spans y -16 to 16 around its pivot, 32 units long, so its ends sit at y -8 and
        // y 24 of item space.
        PartDefinition staff = partdefinition.m_171599_("staff", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.0F, -16.0F, -1.0F, 2.0F, 32.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(8.0F, 8.0F, 8.0F));

        // With its pivot at 22 and a box from -6 to 0, the head fills y 16 to 22 of the staff's
        // space, starting where the shaft ends; the orb then fills y 22 to 26.
        staff.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(8, 0).m_171488_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 22.0F, 0.0F));

        // Turned 45 degrees (0.7854 rad) about y so the orb shows an edge to the front.
        staff.m_171599_("orb", CubeListBuilder.m_171558_()
                .m_171514_(8, 12).m_171488_(-2.0F, -4.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 26.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

        // Texture areas: shaft 8 by 34 at (0, 0), head 24 by 12 at (8, 0), orb 16 by 8 at (8, 12),
        // all inside the 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Left empty because the staff has no moving parts; the entity and angles are ignored.
     */
    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws with the caller's light, overlay and colour, unchanged.
        staff.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
