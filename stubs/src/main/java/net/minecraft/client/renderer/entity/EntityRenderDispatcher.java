// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity.EntityRenderDispatcher), written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.CountingBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.HostLog;

/**
 * Keeps the entity renderers the mods registered, one per entity type, and draws the entities of
 * a frame with them. Each draw prints one line: which entity, by which renderer, with which
 * textures and how many cubes and vertices.
 */
public class EntityRenderDispatcher {
    /** Entities further than this from the camera are not drawn, in blocks. */
    public static final double VIEW_DISTANCE = 128.0;

    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ModelManager modelManager;
    private EntityRendererProvider.Context context;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, ModelManager modelManager) {
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.modelManager = modelManager;
    }

    /** Keeps the provider; the renderer is built by the next build. A second provider for a type replaces the first. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Builds every registered renderer against the baked models, as a resource reload does. */
    public void build(EntityModelSet models) {
        context = new EntityRendererProvider.Context(itemRenderer, blockRenderDispatcher, modelManager, models);
        renderers.clear();
        providers.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.create(context));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create entity renderer for " + type, e);
            }
        });
    }

    /** The context the renderers were built with, for renderers made later (e.g. Epic Fight's). */
    public EntityRendererProvider.Context context() {
        if (context == null) {
            throw new IllegalStateException("The entity renderers are not built yet");
        }
        return context;
    }

    /** The renderer for the entity's type, or null if none was registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return java.util.Collections.unmodifiableMap(renderers);
    }

    /**
     * Draws one entity with the pose stack at its feet relative to the camera, and prints what
     * was drawn. Returns the vertices drawn, or -1 if it has no renderer.
     */
    public <T extends Entity> int render(T entity, Camera camera, float partialTick, int packedLight) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) {
            return -1;
        }
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = new PoseStack();
        poseStack.m_85837_(entity.m_20185_() - cameraPos.m_7096_(), entity.m_20186_() - cameraPos.m_7098_(),
                entity.m_20189_() - cameraPos.m_7094_());
        CountingBufferSource buffers = new CountingBufferSource(renderer.getClass().getSimpleName());
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, packedLight);
        HostLog.line("entity drawn: " + entity.name() + " by " + buffers.drawnBy() + ": " + buffers.summary());
        return buffers.totalVertices();
    }

    /** Draws every entity in view that has a renderer; returns the vertices drawn. */
    public int renderAll(Iterable<? extends Entity> entities, Camera camera, float partialTick) {
        Vec3 cameraPos = camera.m_90583_();
        Frustum frustum = new Frustum(cameraPos.m_7096_(), cameraPos.m_7098_(), cameraPos.m_7094_(), VIEW_DISTANCE);
        int vertices = 0;
        for (Entity entity : entities) {
            vertices += Math.max(0, renderIfVisible(entity, frustum, camera, partialTick));
        }
        return vertices;
    }

    private <T extends Entity> int renderIfVisible(T entity, Frustum frustum, Camera camera, float partialTick) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null || entity.m_213877_()) {
            return -1;
        }
        Vec3 cameraPos = camera.m_90583_();
        if (!renderer.m_5523_(entity, frustum, cameraPos.m_7096_(), cameraPos.m_7098_(), cameraPos.m_7094_())) {
            return -1;
        }
        return render(entity, camera, partialTick, ItemRenderer.DAYLIGHT);
    }
}
