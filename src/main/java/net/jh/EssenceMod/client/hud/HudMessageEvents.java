/*
 * Forwards client-side Forge events to HudMessageManager. The end of each client tick advances its
 * fade timeline, and each finished GUI render draws the current message over the rest of the HUD.
 */
package net.jh.EssenceMod.client.hud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class HudMessageEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so the timeline advances once per tick rather than twice.
        if (event.phase == TickEvent.Phase.END) {
            HudMessageManager.clientTick();
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        HudMessageManager.render(event.getGuiGraphics(), event.getPartialTick());
    }
}
