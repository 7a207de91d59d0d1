/*
 * Builds the part tree for a helmet armor model whose only cubes sit on head; the six other
 * humanoid parts exist but hold nothing. createBodyLayer defines the layer, and the constructor
 * passes the baked root to HumanoidModel.
 */
package net.jh.EssenceMod.client.stick;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Helmet armor model on the humanoid skeleton. Its cubes hang off head, so it follows the head's
 * look angles.
 */
public class EnlightenedHelmet<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "enlightened_helmet"), "main");

    /**
     * The root must contain the seven humanoid part names created in createBodyLayer.
     */
    public EnlightenedHelmet(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The shell below grows 1 unit on each face, so its top sits at y -9; the halo spans y -11
        // to -10, which leaves a 1 unit gap between them.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // A shell over the head and a flat halo 10 by 10 floating above it.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(1.0F))
                .m_171514_(0, 16).m_171488_(-5.0F, -11.0F, -5.0F, 10.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.f_171404_);
        // The six cubeless parts draw nothing on their own, so head is the only part that renders
        // geometry.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The shell's texture at (0, 0) takes 32 by 16 texels and the halo's at (0, 16) takes 40
        // by 11. The halo's strip therefore starts where the shell's ends and reaches v 27, inside
        // the 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
