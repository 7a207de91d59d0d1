package net.jh.EssenceMod.block.SlaveHead;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.jh.EssenceMod.client.bloods.WitherCustomModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the slave head block as the withered slave's own head: the head part of the baked
 * WitherCustomModel layer with the slave's texture, resting on the middle of the block.
 */
public class SlaveHeadRenderer implements BlockEntityRenderer<SlaveHeadBlockEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("essence", "textures/entity/withered_slave.png");

    private final ModelPart head;

    public SlaveHeadRenderer(BlockEntityRendererProvider.Context context) {
        this.head = context.m_173582_(WitherCustomModel.LAYER_LOCATION).m_171324_("head");
    }

    /**
     * The head's cubes hang 8 units above its pivot in model space, where y points down, so the
     * flip below stands the skull on the block's floor.
     */
    @Override
    public void m_6922_(@NotNull SlaveHeadBlockEntity blockEntity, float partialTick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffers, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 0.0, 0.5);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        VertexConsumer vertexConsumer = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
