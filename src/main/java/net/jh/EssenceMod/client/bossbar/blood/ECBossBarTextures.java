/*
 * Holds the texture locations for the two custom boss bar styles, with one nested class per style.
 * The CE5 and CE6 render handlers take their health, stamina, stamina-break and background images
 * from here, all under the "essence" namespace.
 */
package net.jh.EssenceMod.client.bossbar.blood;

import net.minecraft.resources.ResourceLocation;

public class ECBossBarTextures {
    /**
     * CE5 images live in the bossbar/ce5 folder. The CE5 handler draws each as a 256-by-32 image.
     */
    public static class CE5BossBar {
        public static final ResourceLocation BOSS_BAR_BG = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/ce5/background.png");
        public static final ResourceLocation BOSS_BAR_HEALTH = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/ce5/health.png");
        public static final ResourceLocation BOSS_BAR_STAMINA = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/ce5/stamina.png");
        public static final ResourceLocation BOSS_BAR_STAMINA_BREAK = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/ce5/stamina_break.png");
    }
    /**
     * CE6 background, health and stamina images come straight from the bossbar folder.
     */
    public static class CE6BossBar {
        public static final ResourceLocation BOSS_BAR_BG_F = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/background.png");
        public static final ResourceLocation BOSS_BAR_HEALTH_F = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/health.png");
        public static final ResourceLocation BOSS_BAR_STAMINA_F = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/stamina.png");
        /**
         * Uses the same ce5/stamina_break.png path as CE5BossBar.BOSS_BAR_STAMINA_BREAK, so both
         * styles show one break image.
         */
        public static final ResourceLocation BOSS_BAR_STAMINA_BREAK_F = ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/bossbar/ce5/stamina_break.png");
    }
}
