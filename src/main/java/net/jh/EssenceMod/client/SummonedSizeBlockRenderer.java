/*
 * Draws an entity as the block state it carries, scaled evenly by the entity's size, through the
 * block renderer taken from the provider context. States with an invisible render shape are not
 * drawn, but the superclass render still runs. The texture method returns a fixed InventoryMenu
 * location rather than anything taken from the entity.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jh.EssenceMod.entity.abilities.BlockE.SummonedSizeBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;

public class SummonedSizeBlockRenderer extends EntityRenderer<SummonedSizeBlockEntity> {

    private final BlockRenderDispatcher blockRenderer;

    public SummonedSizeBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(@NotNull SummonedSizeBlockEntity pEntity, float pEntityYaw, float pPartialTicks, @NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBufferSource, int pPackedLight) {

        BlockState renderState = pEntity.getBlockState();

        if (renderState.m_60799_() != RenderShape.INVISIBLE) {
            // A size of 0 collapses the block to nothing; a size of 1 draws it at normal block
            // size.
            float size = pEntity.getSize();
            pPoseStack.m_85836_();

            pPoseStack.m_85841_(size, size, size);
            // This shift comes after the scale, so it is in scaled units and centres the block on
            // X and Z for any size. At size 3 the block spans −1.5 to 1.5 blocks around the
            // entity. Y is not shifted, so the block's bottom stays at the entity's position.
            pPoseStack.m_85837_(-0.5, 0, -0.5);


            // The whole block uses the entity's packed light, with no extra model data.
            this.blockRenderer.renderSingleBlock(
                    renderState, pPoseStack, pBufferSource, pPackedLight, OverlayTexture.f_118083_, ModelData.EMPTY, null);

            pPoseStack.m_85849_();
        }

        // Runs whether or not the block was drawn.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBufferSource, pPackedLight);
    }

    public @NotNull ResourceLocation m_5478_(@NotNull SummonedSizeBlockEntity pEntity) {return InventoryMenu.f_39692_;}
}
