/*
 * Draws a RisingBlockEntity as a full block model whose look is copied from the ground under it
 * the first time a non-air, fluid-free block is found there. resolveRenderState checks a
 * per-entity cache first, then samples the ground, then falls back to the entity's own block
 * state, so each frame without a cached state tries the ground again. The cache is a static
 * weak-keyed map shared by every instance of the renderer, so an entry goes away once its entity
 * is no longer referenced.
 */
package net.jh.EssenceMod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.jh.EssenceMod.entity.abilities.BlockE.RisingBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;

public class RisingBlockRenderer extends EntityRenderer<RisingBlockEntity> {

    // 存储从地面复制的纹理信息的Map，在实体被渲染时复制
    private static final Map<RisingBlockEntity, BlockState> COPIED_TEXTURES = new WeakHashMap<>();

    private final BlockRenderDispatcher blockRenderer;

    public RisingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5f;
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(@NotNull RisingBlockEntity entity, float entityYaw, float partialTicks,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLight) {

        // 获取要渲染的方块状态
        BlockState renderState = this.resolveRenderState(entity);
        // States whose render shape is INVISIBLE skip the block draw but still reach the base
        // render call below.
        if (renderState.m_60799_() != RenderShape.INVISIBLE) {
            // Push and pop keep the translation from reaching the base call below. The −0.5 x/z
            // shift moves the model's 0..1 cell so its centre sits on the entity's position, with
            // its base at the entity's y.
            poseStack.m_85836_();

            // 调整位置，使模型居中
            poseStack.m_85837_(-0.5, 0, -0.5);

            // 渲染方块
            blockRenderer.renderSingleBlock(
                    renderState,
                    poseStack,
                    bufferSource,
                    packedLight,
                    OverlayTexture.f_118083_,
                    ModelData.EMPTY,
                    null
            );

            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    /**
     * 解析要渲染的实际方块状态
     * 优先使用从地面复制的纹理，回退到实体存储的方块状态
     */
    private BlockState resolveRenderState(RisingBlockEntity entity) {
        // 如果这个实体已经有关联的复制纹理，使用它
        BlockState cached = COPIED_TEXTURES.get(entity);
        if (cached != null) {
            return cached;
        }

        // 尝试获取实体下方地面的方块（用于首次渲染）
        BlockState groundState = getGroundBlockState(entity);
        // Only a successful ground lookup is cached. After a fallback, the ground is sampled again
        // next frame, and once a state is cached it never changes, even if the entity moves.
        if (groundState != null) {
            // 存储复制的纹理以供复用
            COPIED_TEXTURES.put(entity, groundState);
            return groundState;
        }

        // 回退到实体自身存储的方块状态
        return entity.getBlockState();
    }

    /**
     * 在实体下方查找地面方块状态
     */
    private BlockState getGroundBlockState(RisingBlockEntity entity) {
        Level level = entity.m_9236_();

        // 在实体正下方偏移一点点查找方块
        BlockPos groundPos = BlockPos.m_274561_(
                entity.m_20185_(),
                entity.m_20186_() - 0.05, // 稍微低于实体位置
                entity.m_20189_()
        );

        // Sampling 0.05 below the entity's y picks the block it rests on: an entity at y = 64.0
        // samples the block at y = 63.
        BlockState groundState = level.m_8055_(groundPos);

        // 只使用非空气且不含流体的方块
        if (!groundState.m_60795_() && groundState.m_60819_().m_76178_()) {
            return groundState;
        }

        return null;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RisingBlockEntity entity) {
        // 返回方块纹理图集位置
        return InventoryMenu.f_39692_;
    }
}
