/*
 * Builds the geometry for a humanoid armor model whose visible boxes hang only from the body and
 * the two arms, drawn on a LivingEntity. createBodyLayer assembles a part tree and returns it with
 * a 128 by 128 texture size. The ModelPart baked from that definition is handed to the
 * constructor, which passes it straight to HumanoidModel. Because every extra group is a child of
 * body, right_arm or left_arm, it follows whatever pose HumanoidModel gives those three parts.
 * Several groups are built twice from identical children; the second copy is shifted, or turned
 * half a circle about the Y axis, to cover the opposite side.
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
 * Generic over the entity type so it fits wherever a HumanoidModel<T> is required. It adds no
 * instance state and no overrides, so posing and rendering come entirely from HumanoidModel.
 */
public class EnlightenedChestplate<T extends LivingEntity> extends HumanoidModel<T> {
    /**
     * Layer key made of namespace "essence", path "enlightened_chestplate" and layer name "main".
     * The definition from createBodyLayer and the ModelPart given to the constructor have to be
     * tied to this same key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "enlightened_chestplate"), "main");

    /**
     * HumanoidModel's constructor looks up head, hat, body, right_arm, left_arm, right_leg and
     * left_leg in this root, so the root has to come from a definition that names all seven, as
     * createBodyLayer does.
     */
    public EnlightenedChestplate(ModelPart root) {
        super(root);
    }

    /**
     * Reads no state and builds a fresh mesh on every call, so calling it twice gives two
     * independent definitions.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Every top-level part below hangs from this root. Their names must match the seven that
        // HumanoidModel looks up, even where a part carries no boxes.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Define basic parts
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Head and hat get no boxes and an identity pose, so nothing is drawn on the head. They
        // exist only so the lookup succeeds.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Body keeps the identity pose, so the offsets of every group under it are measured from
        // the model origin.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The arm pivots at x = -5 and x = 5, y = 2, are the same as in HumanoidModel's standard
        // humanoid mesh, so arm swings rotate the arm groups about the usual shoulder points.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5f, 2f, 0f));
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5f, 2f, 0f));
        // The legs get the standard pivots but no boxes, so leg animation moves nothing visible.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Model for the body part with detailed cube structure
        PartDefinition bone = body.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 1.0F));
        // Under bone there are five children with the same box, texture origin (64, 7) and
        // rotation, differing only in z: 0.5, -0.5, -1.5, -2.5 and -3.5. With bone's z offset of
        // 1, they land at body z 1.5 down to -2.5, at body x -4.6.
        bone.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, 0.5F, -1.4814F, 0.8089F, -1.5041F));

        bone.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -0.5F, -1.4814F, 0.8089F, -1.5041F));

        bone.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -1.5F, -1.4814F, 0.8089F, -1.5041F));

        bone.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -2.5F, -1.4814F, 0.8089F, -1.5041F));

        bone.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -3.5F, -1.4814F, 0.8089F, -1.5041F));

        // Bone2 repeats bone's five children with an x offset of 8.4, so its row sits at body x
        // -4.6 + 8.4 = 3.8. Editing a child in one group without the other breaks the pairing.
        PartDefinition bone2 = body.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.4F, 0.0F, 1.0F));
        bone2.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, 0.5F, -1.4814F, 0.8089F, -1.5041F));

        bone2.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -0.5F, -1.4814F, 0.8089F, -1.5041F));

        bone2.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -1.5F, -1.4814F, 0.8089F, -1.5041F));

        bone2.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -2.5F, -1.4814F, 0.8089F, -1.5041F));

        bone2.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.6F, 9.5F, -3.5F, -1.4814F, 0.8089F, -1.5041F));

        PartDefinition bone3 = body.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Bone3 lines up nine boxes at z -2.5 along x from 4.7 to -3.2. The first gap is 0.9 and
        // the rest are 1.0. Each box is turned -0.7854 rad, about -45 degrees, around z.
        bone3.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.7F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone3.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        // Bone4 repeats bone3's nine children with a z offset of 4.6, so its row sits at body z
        // -2.5 + 4.6 = 2.1, while bone3's row sits at -2.5.
        PartDefinition bone4 = body.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 4.6F));
        bone4.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.7F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        bone4.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(64, 7).m_171488_(-1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.2F, 9.5F, -2.5F, 0.0F, 0.0F, -0.7854F));

        // Bone7 carries its own 8 by 2 by 1 box and three children. It sits at y 11.3 and z -2.3
        // with no rotation.
        PartDefinition bone7 = body.m_171599_("bone7", CubeListBuilder.m_171558_().m_171514_(62, 58).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.3F, -2.3F));

        // A box with zero depth, so it renders as a flat sheet, tilted 0.0436 rad (about 2.5
        // degrees) around x.
        bone7.m_171599_("clothff_r1", CubeListBuilder.m_171558_().m_171514_(64, 3).m_171488_(-4.0F, -2.0F, 1.0F, 8.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.7F, -1.6F, 0.0436F, 0.0F, 0.0F));

        // The largest child of bone7, 8 by 8 by 1, raised to y -4.3 in bone7's frame and tilted
        // 0.0873 rad (about 5 degrees).
        bone7.m_171599_("cloth2_r1", CubeListBuilder.m_171558_().m_171514_(54, 40).m_171488_(-4.0F, -6.0F, 0.0F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.3F, -0.2F, 0.0873F, 0.0F, 0.0F));

        // Tilted -0.2182 rad (about -12.5 degrees), against the sign of the two tilts above.
        bone7.m_171599_("cloth_r1", CubeListBuilder.m_171558_().m_171514_(52, 62).m_171488_(-4.0F, -2.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.7F, -0.7F, -0.2182F, 0.0F, 0.0F));

        // Bone8 carries the same box and children as bone7, but is turned 3.1416 rad (a half turn)
        // around y and placed at z 2.9 instead of -2.3. The half turn negates x and z of
        // everything beneath it, so the copy faces the opposite way with unchanged child
        // coordinates.
        PartDefinition bone8 = body.m_171599_("bone8", CubeListBuilder.m_171558_().m_171514_(62, 58).m_171488_(-4.0F, -3.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 11.3F, 2.9F, 0.0F, 3.1416F, 0.0F));

        bone8.m_171599_("clothff_r2", CubeListBuilder.m_171558_().m_171514_(64, 3).m_171488_(-4.0F, -2.0F, 1.0F, 8.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.7F, -1.6F, 0.0436F, 0.0F, 0.0F));

        bone8.m_171599_("cloth3_r1", CubeListBuilder.m_171558_().m_171514_(54, 40).m_171488_(-4.0F, -6.0F, 0.0F, 8.0F, 8.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -4.3F, -0.2F, 0.0873F, 0.0F, 0.0F));

        bone8.m_171599_("cloth_r2", CubeListBuilder.m_171558_().m_171514_(52, 62).m_171488_(-4.0F, -2.0F, 0.0F, 8.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.7F, -0.7F, -0.2182F, 0.0F, 0.0F));

        // Bone9's own box spans x -6 to 5 and z -10 to 0 in its frame. The offset (0.5, 1, 5)
        // moves that to x -5.5 to 5.5 and z -5 to 5 in body space, centred on the body.
        PartDefinition bone9 = body.m_171599_("bone9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-6.0F, -2.0F, -10.0F, 11.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.5F, 1.0F, 5.0F));

        // A zero-depth sheet as wide as bone9's box (11), placed low at y 19.9 in bone9's frame
        // and tilted -0.0436 rad.
        bone9.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(40, 58).m_171488_(-6.0F, -2.0F, 1.0F, 11.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 19.9F, -1.1F, -0.0436F, 0.0F, 0.0F));

        // The largest sheet in the model, 11 by 18 with zero depth, at y 7.1 and tilted 0.0873 rad
        // (about 5 degrees).
        bone9.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(24, 23).m_171488_(-6.0F, -7.0F, 0.0F, 11.0F, 18.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 7.1F, -1.0F, 0.0873F, 0.0F, 0.0F));

        // Before its 0.0436 rad tilt, this box spans x -5 to 5 plus -0.5, then plus bone9's 0.5,
        // giving body x -5 to 5. In z it covers -9.2 to -0.2 in bone9's frame, which is -4.2 to
        // 4.8 on the body.
        bone9.m_171599_("mok_r1", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-5.0F, -2.0F, -9.0F, 10.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, 1.7F, -0.2F, 0.0436F, 0.0F, 0.0F));

        // Bone5 sits at (-4.1, 10.5, -1.2). Its 1 by 2 by 5 box covers body x -4.1 to -3.1 and z
        // -2.2 to 2.8, and its three children lean by -6, -3.5 and +10 degrees around z.
        PartDefinition bone5 = body.m_171599_("bone5", CubeListBuilder.m_171558_().m_171514_(18, 66).m_171488_(0.0F, -2.0F, -1.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-4.1F, 10.5F, -1.2F));

        bone5.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(30, 66).m_171488_(-1.0F, -2.0F, -1.0F, 0.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8F, 3.5F, 0.0F, 0.0F, 0.0F, -0.1047F));

        // The tallest child of bone5 (8 high), lifted to y -1.5 and pushed 2 along z before its
        // -0.0611 rad lean.
        bone5.m_171599_("clothh_r1", CubeListBuilder.m_171558_().m_171514_(60, 9).m_171488_(0.0F, -8.0F, -3.0F, 1.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, -1.5F, 2.0F, 0.0F, 0.0F, -0.0611F));

        bone5.m_171599_("clothhh_r1", CubeListBuilder.m_171558_().m_171514_(68, 22).m_171488_(0.0F, -2.0F, -2.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, 1.6F, 1.0F, 0.0F, 0.0F, 0.1745F));

        // Bone12 repeats bone5 under a half turn around y. Bone5's box, x 0 to 1 and z -1 to 4,
        // becomes x -1 to 0 and z -4 to 1; adding (3.9, 10.5, 1.8) puts it at body x 2.9 to 3.9
        // and z -2.2 to 2.8, matching bone5's z span on the other side.
        PartDefinition bone12 = body.m_171599_("bone12", CubeListBuilder.m_171558_().m_171514_(18, 66).m_171488_(0.0F, -2.0F, -1.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.9F, 10.5F, 1.8F, 0.0F, 3.1416F, 0.0F));

        bone12.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(30, 66).m_171488_(-1.0F, -2.0F, -1.0F, 0.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8F, 3.5F, 0.0F, 0.0F, 0.0F, -0.1047F));

        bone12.m_171599_("clothh_r2", CubeListBuilder.m_171558_().m_171514_(60, 9).m_171488_(0.0F, -8.0F, -3.0F, 1.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2F, -1.5F, 2.0F, 0.0F, 0.0F, -0.0611F));

        bone12.m_171599_("clothhh_r2", CubeListBuilder.m_171558_().m_171514_(68, 22).m_171488_(0.0F, -2.0F, -2.0F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.5F, 1.6F, 1.0F, 0.0F, 0.0F, 0.1745F));

        // This offset (13, 0, -16) and bone10's (5, 22, 0) sum to (18, 22, -16), cancelling the
        // large coordinates in bone10's boxes. Corner (-21.5, -24.4, 13.5) ends at (-3.5, -2.4,
        // -2.5) from the right arm pivot, so the 4 by 4 by 5 box spans x -3.5 to 0.5 and z -2.5 to
        // 2.5.
        PartDefinition right_arm_group = right_arm.m_171599_("right_arm_group", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(13.0F, 0.0F, -16.0F));

        // With the same sum, the second box corner (-21.7, -14.2, 13) lands at (-3.7, 7.8, -3),
        // giving a 5 by 2 by 6 box lower on the arm.
        PartDefinition bone10 = right_arm_group.m_171599_("bone10", CubeListBuilder.m_171558_().m_171514_(22, 57).m_171488_(-21.5F, -24.4F, 13.5F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 32).m_171488_(-21.7F, -14.2F, 13.0F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 22.0F, 0.0F));

        bone10.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-1.0F, -3.0F, -1.0F, 5.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.7F, -14.0F, 13.9F, 0.0F, 0.0F, 0.1309F));

        // Leans -0.1309 rad (-7.5 degrees) around z, opposite to cube_r33's +0.1309.
        bone10.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(38, 12).m_171488_(-2.0F, -7.0F, -5.0F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-19.0F, -13.7F, 18.2F, 0.0F, 0.0F, -0.1309F));

        // The half turn and -10 x shift put bone11 on the left arm. Bone11's first corner (-11.5,
        // -24.4, 13.5) plus its offset (-2, 22, -16) is (-13.5, -2.4, -2.5). The half turn makes
        // that (13.5, -2.4, 2.5), and the shift gives (3.5, -2.4, 2.5), so the box spans x -0.5 to
        // 3.5 and z -2.5 to 2.5, the reverse of the right arm's x span.
        PartDefinition left_arm_group = left_arm.m_171599_("left_arm_group", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-10.0F, 0.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

        // Bone11's box x values are bone10's plus 10, and its offset differs too. An edit to one
        // arm has to be recomputed through both group poses, not copied across.
        PartDefinition bone11 = left_arm_group.m_171599_("bone11", CubeListBuilder.m_171558_().m_171514_(22, 57).m_171488_(-11.5F, -24.4F, 13.5F, 4.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(46, 32).m_171488_(-11.7F, -14.2F, 13.0F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.0F, 22.0F, -16.0F));

        // These x positions are cube_r33 and cube_r34's plus 10, keeping both children at the same
        // place relative to bone11's boxes.
        bone11.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171488_(-1.0F, -3.0F, -1.0F, 5.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.7F, -14.0F, 13.9F, 0.0F, 0.0F, 0.1309F));

        bone11.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(38, 12).m_171488_(-2.0F, -7.0F, -5.0F, 5.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.0F, -13.7F, 18.2F, 0.0F, 0.0F, -0.1309F));

        // Texture origins such as (64, 7), (62, 58) and (68, 22) are read against this 128 by 128
        // size, so the texture image has to follow that layout.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }
}
