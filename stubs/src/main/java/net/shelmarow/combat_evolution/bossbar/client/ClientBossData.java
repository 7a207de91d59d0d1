// Plain stand-in for Combat Evolution (ClientBossData), written from this mod's calls.
package net.shelmarow.combat_evolution.bossbar.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.shelmarow.combat_evolution.ai.StaminaStatus;

/** The client's copy of each Combat Evolution boss bar's extras, by boss bar id. */
public final class ClientBossData {
    private static final Map<UUID, BossData> DATA = new ConcurrentHashMap<>();

    public static boolean hasBossData(UUID bossEventId) {
        return DATA.containsKey(bossEventId);
    }

    public static BossData getBossData(UUID bossEventId) {
        return DATA.get(bossEventId);
    }

    /** Stamina over max stamina, 0 when the bar is unknown. */
    public static float getStaminaProgress(UUID bossEventId) {
        BossData data = DATA.get(bossEventId);
        return data == null ? 0.0F : data.staminaProgress;
    }

    /** What the server sent for one bar. */
    public static void update(UUID bossEventId, String displayType, float staminaProgress, StaminaStatus staminaStatus) {
        BossData data = DATA.computeIfAbsent(bossEventId, id -> new BossData());
        data.displayType = displayType;
        data.staminaProgress = staminaProgress;
        data.staminaStatus = staminaStatus;
    }

    public static void remove(UUID bossEventId) {
        DATA.remove(bossEventId);
    }

    public static class BossData {
        /** Which boss bar art to draw, e.g. "[essence:CE6]". */
        public String displayType = "";
        public float staminaProgress;
        public StaminaStatus staminaStatus = StaminaStatus.COMMON;
    }
}
