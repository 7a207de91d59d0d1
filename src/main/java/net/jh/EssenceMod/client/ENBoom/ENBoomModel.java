/*
 * Model shared by the ENBoom, smoke and slash renderers. It bakes one "orb" part with a "ring"
 * child, both centred on the origin. setupAnim does nothing, so each renderer shapes and moves the
 * orb only through its pose stack and colour tint.
 */
package net.jh.EssenceMod.client.ENBoom;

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
 * A glowing orb: a core cube and a flat ring around its middle, both centred on the model
 * origin so the renderer can spin it in place.
 */
public class ENBoomModel<T extends Entity> extends EntityModel<T> {
    /**
     * All three renderers bake this same layer, so changing the mesh here changes the ENBoom, the
     * smoke ball and the slash together.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "enboom"), "main");
    private final ModelPart orb;

    public ENBoomModel(ModelPart root) {
        // The root must contain a part named "orb", as createBodyLayer makes it, or the lookup
        // fails.
        this.orb = root.m_171324_("orb");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // A 6 by 6 by 6 core from -3 to 3 on each axis. Its texture takes 2 * (6 + 6) = 24 by 6 +
        // 6 = 12 texels from (0, 0), so it ends at row 11, just above the ring's region.
        PartDefinition orb = partdefinition.m_171599_("orb", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.f_171404_);

        // A 10 by 1 by 10 ring needs 2 * (10 + 10) = 40 by 1 + 10 = 11 texels, from (0, 12).
        orb.m_171599_("ring", CubeListBuilder.m_171558_()
                .m_171514_(0, 12).m_171488_(-5.0F, -0.5F, -5.0F, 10.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.f_171404_);

        // The 64 by 32 sheet holds both regions: the core uses 24 by 12 and the ring uses 40 by 11
        // starting at row 12, which ends at row 22.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    /**
     * Left empty on purpose; the orb has no pose of its own to animate.
     */
    @Override
    public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering the orb also renders its ring child, with the same light, overlay and tint.
        orb.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
