// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.block.BlockRenderDispatcher), written from this mod's calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws blocks outside the level. Every block model here is a full cube from (0, 0, 0) to
 * (1, 1, 1) with the block's own texture, assets/NS/textures/block/PATH.png.
 */
public class BlockRenderDispatcher {
    private final ModelPart fullBlock = fullBlock();

    /**
     * Forge's renderSingleBlock: draws a block whose shape is a model at the pose stack's origin.
     * A given render type replaces the block's own; the model data is not used by full cubes.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                                  int packedOverlay, ModelData modelData, RenderType renderType) {
        if (state.m_60799_() != RenderShape.MODEL) {
            return;
        }
        RenderType type = renderType != null ? renderType : RenderType.entitySolid(blockTexture(state));
        fullBlock.m_104306_(poseStack, buffers.m_6299_(type), packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** E.g. minecraft:textures/block/stone.png for minecraft:stone. */
    public static ResourceLocation blockTexture(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.getBlock());
        if (id == null) {
            throw new IllegalStateException("Drawing an unregistered block " + state);
        }
        return new ResourceLocation(id.m_135827_(), "textures/block/" + id.m_135815_() + ".png");
    }

    private static ModelPart fullBlock() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("block", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(0.0F, 0.0F, 0.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32).bakeRoot();
    }
}
