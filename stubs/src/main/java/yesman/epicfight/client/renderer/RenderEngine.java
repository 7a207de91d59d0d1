// Plain stand-in for Epic Fight (yesman.epicfight.client.renderer.RenderEngine), written from this mod's calls.
package yesman.epicfight.client.renderer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Keeps the patched renderers by entity type. When a living entity that has a patch is about to
 * be drawn and its type has a patched renderer, that renderer draws it and the vanilla draw is
 * cancelled. The renderers are built from their factories at their first draw, with the context
 * the vanilla renderers were built with.
 */
public final class RenderEngine {
    private static RenderEngine instance;

    private final Map<EntityType<?>, Function<EntityRendererProvider.Context, PatchedEntityRenderer<?, ?, ?>>> factories = new LinkedHashMap<>();
    private final Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> renderers = new HashMap<>();
    private EntityRendererProvider.Context builtWith;

    private RenderEngine() {
    }

    /** The engine; made and put on the game bus at the first call. */
    public static synchronized RenderEngine getInstance() {
        if (instance == null) {
            instance = new RenderEngine();
            MinecraftForge.EVENT_BUS.register(instance);
        }
        return instance;
    }

    /** A later factory for the same type replaces the earlier one. */
    public void registerPatchedEntityRenderer(EntityType<?> type, Function<EntityRendererProvider.Context, PatchedEntityRenderer<?, ?, ?>> factory) {
        factories.put(type, factory);
        renderers.remove(type);
    }

    public boolean hasPatchedRenderer(EntityType<?> type) {
        return factories.containsKey(type);
    }

    /** The patched renderer for the type, built on first use; null if none is registered. */
    public PatchedEntityRenderer<?, ?, ?> getPatchedRenderer(EntityType<?> type) {
        Function<EntityRendererProvider.Context, PatchedEntityRenderer<?, ?, ?>> factory = factories.get(type);
        if (factory == null) {
            return null;
        }
        EntityRendererProvider.Context context = Minecraft.m_91087_().getEntityRenderDispatcher().context();
        if (context != builtWith) {
            renderers.clear();
            builtWith = context;
        }
        return renderers.computeIfAbsent(type, key -> factory.apply(context));
    }

    @SubscribeEvent
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!hasPatchedRenderer(entity.m_6095_())) {
            return;
        }
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch == null) {
            return;
        }
        PatchedEntityRenderer renderer = getPatchedRenderer(entity.m_6095_());
        event.setCanceled(true);
        renderer.render(entity, patch, event.getRenderer(), event.getMultiBufferSource(), event.getPoseStack(),
                event.getPackedLight(), event.getPartialTick());
    }
}
