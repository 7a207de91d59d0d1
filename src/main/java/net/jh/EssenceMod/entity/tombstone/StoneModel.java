/*
 * Builds and draws a static tombstone model: a base part with the upright slab and cap as one
 * child part. createBodyLayer defines the tree, the constructor keeps the baked base, and drawing
 * the base draws the child too. The slab's tilt is set here once, and nothing is animated.
 */
package net.jh.EssenceMod.entity.tombstone;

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
 * Tombstone: a flat base slab with an upright stone and a cap on top. The root part stands on
 * the ground line at y 24.
 */
public class StoneModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "tombstone"), "main");
    private final ModelPart stone;

    public StoneModel(ModelPart root) {
        this.stone = root.m_171324_("stone");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The base, 16 by 2 by 8, spans y 22 to 24. The slab child's pivot at y -2 is the base's
        // top face, so its tilt turns it where the two meet, and slab plus cap rise 21 more units.
        PartDefinition stone = partdefinition.m_171599_("stone", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8.0F, -2.0F, -4.0F, 16.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The upright slab leans back slightly, 0.0873 rad (5 degrees), about its foot.
        stone.m_171599_("slab", CubeListBuilder.m_171558_()
                .m_171514_(0, 10).m_171488_(-6.0F, -18.0F, -2.0F, 12.0F, 18.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 10).m_171488_(-4.0F, -21.0F, -2.0F, 8.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 0.0F, -0.0873F, 0.0F, 0.0F));

        // Texture areas: base 48 by 10 at (0, 0), slab 32 by 22 at (0, 10), cap 24 by 7 at (32,
        // 10), all inside the 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Left empty, so the tombstone never moves relative to its entity.
     */
    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
