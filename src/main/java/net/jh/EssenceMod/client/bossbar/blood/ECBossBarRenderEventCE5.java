/*
 * Replaces the default drawing of a boss bar with a layered texture bar when the client-side boss
 * data for that bar has display type "[EssenceMod:CE5]". The handler looks up ClientBossData by
 * the key from m_18860_, cancels the default drawing, then draws three 256-by-32 textures at one
 * spot: health, then stamina, then the background over both. The boss name goes centred under the
 * bar, and the event increment is set so the next bar leaves room.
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
 * Registered on the Forge bus for the client only, so the static handler runs for each boss bar
 * row about to be drawn.
 */
@Mod.EventBusSubscriber(
        modid = "essence",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class ECBossBarRenderEventCE5 {
    @SubscribeEvent
    public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
        var boss = event.getBossEvent();
        // Bars without boss data return before setCanceled, so the default renderer still draws
        // them.
        if(!ClientBossData.hasBossData(boss.m_18860_())) return;
        var bossData = ClientBossData.getBossData(boss.m_18860_());
        if (!bossData.displayType.equals("[EssenceMod:CE5]")) return;
        // Cancelling stops the default bar from drawing underneath this one.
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

        // Left edge is x + 91 - 128. Here 91 is half the default 182-wide bar and 128 is half the
        // 256-wide texture, so the texture is centred on the default bar (x = 100 gives 63).
        // Health at 0.5 draws round(244 × 0.5) = 122 columns from texture column 6. Stamina at
        // 0.25 draws 62 columns from column 4, while BREAK shows the whole break texture from
        // column 0.
        float staminaPercent = ClientBossData.getStaminaProgress(boss.m_18860_());
        // 将staminaProgress限制在0-1之间 防止渲染溢出
        staminaPercent = Mth.m_14036_(staminaPercent, 0f, 1f);

        // 先绘制血条
        gui.m_280163_(
                ECBossBarTextures.CE5BossBar.BOSS_BAR_HEALTH,
                x + 91 - 128 + 6 /* x */ ,
                y - 9 /* y */ ,
                6 /* fromX */  ,
                0 /* fromY */ ,
                Math.round(244 * healthPercent) /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // 再绘制体力条
        gui.m_280163_(
                bossData.staminaStatus != StaminaStatus.BREAK ?  ECBossBarTextures.CE5BossBar.BOSS_BAR_STAMINA : ECBossBarTextures.CE5BossBar.BOSS_BAR_STAMINA_BREAK,
                bossData.staminaStatus != StaminaStatus.BREAK ? x + 91 - 128 + 4 : x + 91 - 128 /* x */ ,
                y - 9 /* y */ ,
                bossData.staminaStatus != StaminaStatus.BREAK ? 4 : 0 /* fromX */  ,
                0 /* fromY */ ,
                bossData.staminaStatus != StaminaStatus.BREAK ? Math.round(248 * staminaPercent) : 256 /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // 最后绘制装饰背景 覆盖在前面两个之上
        gui.m_280163_(
                ECBossBarTextures.CE5BossBar.BOSS_BAR_BG,
                x + 91 - 128  /* x */ ,
                y - 9 /* y */ ,
                0 /* fromX */  ,
                0 /* fromY */ ,
                256 /* width */,
                32 /* height */ ,
                256 /* textureWidth */,
                32 /* textureHeight */
        );

        // The name sits one pixel under the 32-high texture (y - 9 + 32 + 1 = y + 24). It is
        // centred on x + 91 by subtracting half its m_92852_ width.
        gui.m_280614_(mc.f_91062_, name, x + 91 - mc.f_91062_.m_92852_(name) / 2, y - 9 + 32 + 1, 0x4B3621, true);
        event.setIncrement(48 - mc.f_91062_.f_92710_);
    }
}
