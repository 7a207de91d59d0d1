// Plain stand-in for Minecraft 1.20.1 (BossHealthOverlay), written from this mod's calls.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.HostLog;

/** The boss bars the client shows, top centre; a mod may draw a bar itself by canceling its event. */
public class BossHealthOverlay {
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void update(UUID id, Component name, float progress) {
        events.computeIfAbsent(id, key -> new LerpingBossEvent(key, name, progress)).setProgress(progress);
    }

    public void remove(UUID id) {
        events.remove(id);
    }

    public void clear() {
        events.clear();
    }

    public void render(GuiGraphics graphics) {
        int y = 12;
        for (LerpingBossEvent event : events.values()) {
            int x = graphics.m_280182_() / 2 - 91;
            CustomizeGuiOverlayEvent.BossEventProgress progress =
                    new CustomizeGuiOverlayEvent.BossEventProgress(graphics, event, x, y, 10 + 9);
            if (!MinecraftForge.EVENT_BUS.post(progress)) {
                HostLog.line(String.format(java.util.Locale.ROOT, "gui boss bar \"%s\" at %d,%d progress %.2f",
                        event.m_18861_().getString(), x, y, event.m_142717_()));
            }
            // The game stops adding bars once y reaches a third of the GUI height, but this stub
            // goes on through every bar.
            y += progress.getIncrement();
        }
    }
}
