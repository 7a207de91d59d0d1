// Plain stand-in for Combat Evolution (CEBossEvent), written from this mod's calls.
package net.shelmarow.combat_evolution.bossbar;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraftforge.fml.loading.HostLog;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.bossbar.client.ClientBossData;

/**
 * A Combat Evolution boss bar on the server: the players who see it, the boss's health as its progress,
 * and the display type and stamina it sends to their clients' ClientBossData.
 */
public class CEBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private String displayType = "";
    private float staminaProgress = 1.0F;
    private StaminaStatus staminaStatus = StaminaStatus.COMMON;

    public CEBossEvent(Component name) {
        super(UUID.randomUUID(), name);
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
        sync();
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            HostLog.line("boss bar shown: " + m_18861_().getString() + " to " + player.name());
            sync();
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            HostLog.line("boss bar hidden: " + m_18861_().getString() + " from " + player.name());
            if (isLocal(player)) {
                Minecraft.m_91087_().bossOverlay.remove(m_18860_());
            }
            if (players.isEmpty()) {
                ClientBossData.remove(m_18860_());
            }
        }
    }

    public void removeAllPlayers() {
        for (ServerPlayer player : List.copyOf(players)) {
            removePlayer(player);
        }
    }

    /** Sets the health progress and the stamina shown, and sends them to the players who see the bar. */
    public void update(float healthProgress, float staminaProgress, StaminaStatus staminaStatus) {
        this.progress = Math.max(0.0F, Math.min(1.0F, healthProgress));
        this.staminaProgress = staminaProgress;
        this.staminaStatus = staminaStatus;
        sync();
    }

    private void sync() {
        if (!players.isEmpty()) {
            ClientBossData.update(m_18860_(), displayType, staminaProgress, staminaStatus);
        }
        for (ServerPlayer player : players) {
            if (isLocal(player)) {
                Minecraft.m_91087_().bossOverlay.update(m_18860_(), m_18861_(), progress);
            }
        }
    }

    /** The client of this JVM shows the bars its own player sees. */
    private static boolean isLocal(ServerPlayer player) {
        Minecraft client = Minecraft.m_91087_();
        return client != null && client.f_91074_ == player;
    }
}
