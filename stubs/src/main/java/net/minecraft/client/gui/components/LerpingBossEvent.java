// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.components.LerpingBossEvent), written from this mod's calls.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * The client's copy of a boss bar. The host sets the progress it receives; the stand-in shows it
 * at once instead of easing towards it, so runs print the same lines every time.
 */
public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress) {
        super(id, name);
        this.progress = progress;
    }

    /** For the host: the progress the server sent. */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
