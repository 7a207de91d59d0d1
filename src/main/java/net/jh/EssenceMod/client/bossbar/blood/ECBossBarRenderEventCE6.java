/*
 * Same boss-bar override as the CE5 handler, but for display type "[essence:CE6]" with the
 * CE6BossBar textures and a different layer order. Health is drawn first, the background next, and
 * the stamina bar last so it sits on top of the background. The boss name is drawn in white inside
 * the top of the texture rather than below it, and the increment is set the same way.
 */
package net.jh.EssenceMod.client.bossbar.blood;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import net.shelmarow.combat_evolution.bossbar.client.ClientBossData;

/**
 * Client-only Forge subscriber, called for every boss bar row before it is drawn.
 */
@Mod.EventBusSubscriber(
        modid = "essence",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class ECBossBarRenderEventCE6 {
    @SubscribeEvent
    public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
        var boss = event.getBossEvent();
        // Bars lacking boss data or using another display type return before cancelling, leaving
        // them to other handlers or the default renderer.
        if(!ClientBossData.hasBossData(boss.m_18860_())) return;
        var bossData = ClientBossData.getBossData(boss.m_18860_());
        if (!bossData.displayType.equals("[essence:CE6]")) return;
        // Cancelling hides the default bar so only the layered one shows.
        event.setCanceled(true);

        // 获取资源
        var mc = Minecraft.m_91087_();
        // 获取绘制对象
        var gui = event.getGuiGraphics();
        int x = event.getX();
        int y = event.getY();
        Component name = boss.m_18861_();

        float healthPercent = boss.m_142717_();
        healthPercent = Mth.m_14036_(healthPercent, 0f, 1f);

        // Geometry matches CE5: the texture's left edge at x + 91 - 128 centres it on the 182-wide
        // default bar. Health width is round(244 × health) from column 6, e.g. 0.75 gives 183.
        // Stamina width is round(248 × stamina) from column 4, or the full 256-wide break texture
        // when the status is BREAK.
        float staminaPercent = ClientBossData.getStaminaProgress(boss.m_18860_());
        // 将staminaProgress限制在0-1之间 防止渲染溢出
        staminaPercent = Mth.m_14036_(staminaPercent, 0f, 1f);

        // 先绘制血条
        gui.m_280163_(
                ECBossBarTextures.CE6BossBar.BOSS_BAR_HEALTH_F,
                x + 91 - 128 + 6 /* x */ ,
                y - 9 /* y */ ,
                6 /* fromX */  ,
                0 /* fromY */ ,
                Math.round(244 * healthPercent) /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // 再绘制背景
        gui.m_280163_(
                ECBossBarTextures.CE6BossBar.BOSS_BAR_BG_F,
                x + 91 - 128 /* x */ ,
                y - 9 /* y */ ,
                0 /* fromX */ ,
                0 /* fromY */ ,
                256 /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // 最后绘制体力条
        gui.m_280163_(
                bossData.staminaStatus != StaminaStatus.BREAK ? ECBossBarTextures.CE6BossBar.BOSS_BAR_STAMINA_F : ECBossBarTextures.CE6BossBar.BOSS_BAR_STAMINA_BREAK_F,
                bossData.staminaStatus != StaminaStatus.BREAK ? x + 91 - 128 + 4 : x + 91 - 128 /* x */ ,
                y - 9 /* y */ ,
                bossData.staminaStatus != StaminaStatus.BREAK ? 4 : 0 /* fromX */  ,
                0 /* fromY */ ,
                bossData.staminaStatus != StaminaStatus.BREAK ? Math.round(248 * staminaPercent) : 256 /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // The name is drawn at y - 9 + 5 = y - 4, inside the top of the bar texture, centred on x
        // + 91 by half its m_92852_ width.
        gui.m_280614_(mc.f_91062_, name, x + 91 - mc.f_91062_.m_92852_(name) / 2, y - 9 + 5, 0xFFFFFF, true);
        // Row height for the next bar is 48 minus the font's f_92710_, matching CE5.
        event.setIncrement(48 - mc.f_91062_.f_92710_);
    }
}
