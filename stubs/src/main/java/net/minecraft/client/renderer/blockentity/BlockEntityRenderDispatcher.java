// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher), written from this mod's calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.CountingBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.HostLog;

/**
 * Keeps the block entity renderers the mods registered, one per block entity type, and draws the
 * block entities of a frame with them. Each draw prints one line: what was drawn, by which
 * renderer, with which textures and how many cubes.
 */
public class BlockEntityRenderDispatcher {
    /** Block entities further than this from the camera are not drawn, in blocks. */
    public static final double VIEW_DISTANCE = 64.0;

    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** Keeps the provider; the renderer is built by the next build. A second provider for a type replaces the first. */
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Builds every registered renderer against the baked models, as a resource reload does. */
    public void build(EntityModelSet models) {
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(models);
        renderers.clear();
        providers.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.create(context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create block entity renderer for " + type, e);
            }
        });
    }

    /** The renderer for the block entity's type, or null if none was registered. */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(T blockEntity) {
        return (BlockEntityRenderer<T>) renderers.get(blockEntity.getType());
    }

    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers() {
        return java.util.Collections.unmodifiableMap(renderers);
    }

    /**
     * Draws one block entity with the pose stack at its block relative to the camera, and prints
     * what was drawn. Returns the vertices drawn, or -1 if it has no renderer.
     */
    public <T extends BlockEntity> int render(T blockEntity, Camera camera, float partialTick) {
        BlockEntityRenderer<T> renderer = getRenderer(blockEntity);
        if (renderer == null) {
            return -1;
        }
        BlockPos pos = blockEntity.getBlockPos();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(pos.m_123341_() - cameraPos.m_7096_(), pos.m_123342_() - cameraPos.m_7098_(), pos.m_123343_() - cameraPos.m_7094_());
        CountingBufferSource buffers = new CountingBufferSource(renderer.getClass().getSimpleName());
        renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, ItemRenderer.DAYLIGHT, OverlayTexture.f_118083_);
        HostLog.line("block entity drawn: " + blockEntity.getClass().getSimpleName() + " at (" + pos.m_123341_() + ", "
                + pos.m_123342_() + ", " + pos.m_123343_() + ") by " + buffers.drawnBy() + ": " + buffers.summary());
        return buffers.totalVertices();
    }

    /** Draws every block entity in view that has a renderer; returns the vertices drawn. */
    public int renderAll(Iterable<? extends BlockEntity> blockEntities, Camera camera, float partialTick) {
        Vec3 cameraPos = camera.m_90583_();
        int vertices = 0;
        for (BlockEntity blockEntity : blockEntities) {
            BlockPos pos = blockEntity.getBlockPos();
            double dx = pos.m_123341_() + 0.5 - cameraPos.m_7096_();
            double dy = pos.m_123342_() + 0.5 - cameraPos.m_7098_();
            double dz = pos.m_123343_() + 0.5 - cameraPos.m_7094_();
            if (dx * dx + dy * dy + dz * dz > VIEW_DISTANCE * VIEW_DISTANCE) {
                continue;
            }
            vertices += Math.max(0, render(blockEntity, camera, partialTick));
        }
        return vertices;
    }
}
