// Plain stand-in for Epic Fight (PatchedRenderersEvent), written from this mod's calls.
package yesman.epicfight.api.client.forgeevent;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.client.renderer.RenderEngine;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

/** Fired on the mod bus on the client once the vanilla renderers exist: mods add their patched renderers. */
public class PatchedRenderersEvent extends Event {
    public static class Add extends PatchedRenderersEvent {
        public EntityRendererProvider.Context getContext() {
            return Minecraft.m_91087_().getEntityRenderDispatcher().context();
        }

        public void addPatchedEntityRenderer(EntityType<?> type, Function<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> provider) {
            RenderEngine.getInstance().registerPatchedEntityRenderer(type, context -> provider.apply(type));
        }
    }
}
