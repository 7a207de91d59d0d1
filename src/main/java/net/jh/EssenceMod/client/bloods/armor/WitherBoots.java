/*
 * Armor model for the wither boots. It keeps all seven humanoid parts so the humanoid animation
 * can pose it, but only the two legs carry cubes. Each boot covers the lower half of the leg and
 * is grown by one unit, so it sits outside the leg it covers.
 */
package net.jh.EssenceMod.client.bloods.armor;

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
 * Boots of the wither set: the lower half of each leg, grown one unit.
 */
public class WitherBoots<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "wither_boots"), "main");

    /**
     * The root must contain the seven humanoid part names created in createBodyLayer.
     */
    public WitherBoots(ModelPart root) {
        // HumanoidModel looks up all seven part names in the root, so a root missing any of them
        // fails here.
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The empty head, hat, body and arms carry no cubes but must exist for the HumanoidModel
        // constructor lookup.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The arm pivots match the usual humanoid ones, so the shared animation code poses these
        // empty parts the same way as on the body model.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Each boot starts halfway down the leg, 6 units below the hip pivot.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(1.0F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // Same box and texture region as the right boot: 4 by 6 by 4 from y 6 to 12, grown by 1 to
        // 6 by 8 by 6. Both boots read the same 16 by 10 texels at (0, 16).
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(1.0F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 64 by 32 sheet matches the other wither armor models.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
