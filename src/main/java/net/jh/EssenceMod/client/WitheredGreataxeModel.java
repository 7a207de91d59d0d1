/*
 * Builds and draws a fixed cube model from five bones on a 64×64 texture sheet. The static layer
 * factory lays out the part tree by name, and the constructor looks up the baked parts by those
 * same names, so both must change together. Every bone hangs under bone5, so drawing bone5 draws
 * the whole model. The animation hook is empty, so the pose never changes.
 */
package net.jh.EssenceMod.client;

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

public class WitheredGreataxeModel<T extends Entity> extends EntityModel<T> {
	/**
	 * WitheredGreataxeRenderer uses this same key to fetch the baked root it passes to the
	 * constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("essence", "withered_greataxe"), "main");
	private final ModelPart bone5;
	private final ModelPart bone4;
	private final ModelPart bone3;
	private final ModelPart bone2;
	private final ModelPart bone;
	public WitheredGreataxeModel(ModelPart root) {
		// Names here must match those in createBodyLayer. bone4 through bone are looked up under
		// bone5, not under root, following the same tree.
		this.bone5 = root.m_171324_("bone5");
		this.bone4 = this.bone5.m_171324_("bone4");
		this.bone3 = this.bone5.m_171324_("bone3");
		this.bone2 = this.bone5.m_171324_("bone2");
		this.bone = this.bone5.m_171324_("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// bone5 has no cubes of its own; its pose (1, −35, −4) places the whole tree, and every
		// pose below is relative to its parent.
		PartDefinition bone5 = partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, -35.0F, -4.0F));

		PartDefinition bone4 = bone5.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 0.0F, 1.0F));

		// In each cube_r part, the first number pair is the texture-sheet corner, followed by the
		// cube's origin and size. The pose's last three numbers are rotations in radians: 1.5708
		// here is a quarter turn about X, and the 2.4435 below is 140°.
		bone4.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(10, 52).m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -16.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

		bone4.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 54).m_171488_(-1.0F, -6.0F, -2.0F, 2.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -15.0F, -5.0F, 2.4435F, 0.0F, 0.0F));

		// bone3 holds the largest group: two cubes of its own and eight turned children, cube_r3
		// through cube_r10.
		PartDefinition bone3 = bone5.m_171599_("bone3", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
		.m_171514_(44, 22).m_171488_(-2.0F, -16.0F, -6.0F, 4.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 1.0F));

		bone3.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-3.0F, -2.0F, -4.0F, 4.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -15.0F, 3.0F, 0.3491F, 0.0F, 0.0F));

		// cube_r4 and cube_r9 repeat bone3's first cube in size and texture corner (28, 37). They
		// are turned +0.3927 and −0.3927 rad (22.5°) about X, so all three show the same pixels.
		bone3.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171488_(-1.0F, -11.0F, -3.0F, 2.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, 5.0F, 0.3927F, 0.0F, 0.0F));

		// cube_r5 through cube_r8 all use texture corner (48, 40) and are 9 tall. r7 and r8 differ
		// only in starting one unit higher, at −9 instead of −8.
		bone3.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(48, 40).m_171488_(-1.0F, -8.0F, -2.0F, 2.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -6.0F, 15.0F, 0.7418F, 0.0F, 0.0F));

		bone3.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(48, 40).m_171488_(-1.0F, -8.0F, -2.0F, 2.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.0F, 15.0F, 0.6109F, 0.0F, 0.0F));

		bone3.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(48, 40).m_171488_(-1.0F, -9.0F, -2.0F, 2.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 13.0F, 8.0F, -0.4363F, 0.0F, 0.0F));

		bone3.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(48, 40).m_171488_(-1.0F, -9.0F, -2.0F, 2.0F, 9.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -14.0F, 6.0F, -0.6109F, 0.0F, 0.0F));

		bone3.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171488_(-1.0F, -11.0F, -3.0F, 2.0F, 11.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, 1.0F, -0.3927F, 0.0F, 0.0F));

		bone3.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(18, 21).m_171488_(-3.0F, -11.0F, -6.0F, 6.0F, 14.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1309F, 0.0F, 0.0F));

		// bone2 sits 51 units down from bone5, and its children's poses at −51 and −43 cancel most
		// of that, so cube_r11 and cube_r13 end up level with bone5.
		PartDefinition bone2 = bone5.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 51.0F, 4.0F));

		bone2.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(8, 23).m_171488_(-1.0F, -11.0F, -2.0F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -51.0F, -10.0F, -0.0873F, 0.0F, 0.0F));

		bone2.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(8, 9).m_171488_(-1.0F, -11.0F, -2.0F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -43.0F, -4.0F, 0.5672F, 0.0F, 0.0F));

		bone2.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-3.0F, -2.0F, -3.0F, 4.0F, 17.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -51.0F, -4.0F, 0.1745F, 0.0F, 0.0F));

		PartDefinition bone = bone5.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -32.0F, -1.0F, 2.0F, 32.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(8, 0).m_171488_(-2.0F, -4.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(40, 0).m_171488_(-2.0F, -25.0F, -2.0F, 4.0F, 18.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 58.0F, 4.0F));

		// cube_r14 copies bone's first cube and its texture corner (0, 0), raised 31 units and
		// tilted about 10° (0.1743 rad), with tiny turns on the other axes.
		bone.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -32.0F, -1.0F, 2.0F, 32.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -31.0F, 0.0F, 0.1743F, -0.0043F, -0.0026F));

		// Texture coordinates are divided by these sizes, so an image of another size would map
		// the wrong pixels onto every cube.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(@NotNull T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * Only bone5 is drawn; the other four bones and their cube_r parts follow through the part
	 * tree. The caller's light, overlay and colour factors are passed on unchanged.
	 */
	@Override
	public void m_7695_(@NotNull PoseStack poseStack, @NotNull VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		bone5.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);	}
}
