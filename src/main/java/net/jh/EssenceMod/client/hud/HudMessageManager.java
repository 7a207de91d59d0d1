/*
 * Shows one centred message near the bottom of the screen. It fades in a shadow texture, then the
 * text, holds, then fades the text out and the shadow last. Every showMessage and showMessageKey
 * overload ends in the full showMessage, which stores the message and timings in static fields and
 * restarts at SHADOW_IN, so a new call replaces any message already showing. clientTick steps the
 * phase machine once per tick. render reads the same phase and tickInPhase and adds partialTick so
 * the fades move smoothly between ticks.
 */
package net.jh.EssenceMod.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class HudMessageManager {

    private HudMessageManager() {}

    private static final ResourceLocation SHADOW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("essence", "textures/gui/hud_message_shadow.png");

    /**
     * Default durations in client ticks. With these values a message runs 4+4+50+8+8 = 74 ticks
     * from the call back to IDLE.
     */
    private static final int DEFAULT_SHADOW_FADE_IN_TICKS = 4;
    private static final int DEFAULT_TEXT_FADE_IN_TICKS = 4;
    private static final int DEFAULT_HOLD_TICKS = 50;
    private static final int DEFAULT_TEXT_FADE_OUT_TICKS = 8;
    private static final int DEFAULT_SHADOW_FADE_OUT_TICKS = 8;
    /**
     * RGB only, with no alpha byte; render adds the alpha for each frame.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFF;

    /**
     * Passed as both the drawn size and the texture size, so the whole image is drawn in one
     * 900x200 block.
     */
    private static final int SHADOW_WIDTH = 900;
    private static final int SHADOW_HEIGHT = 200;

    /**
     * Phases run in declared order from SHADOW_IN to SHADOW_OUT and then back to IDLE. In IDLE,
     * ticks and render return at once.
     */
    private enum Phase {
        IDLE,
        SHADOW_IN,
        TEXT_IN,
        HOLD,
        TEXT_OUT,
        SHADOW_OUT
    }

    private static Phase phase = Phase.IDLE;

    private static Component message = Component.m_237119_();
    /**
     * Ticks spent in the current phase; reset to 0 on every transition and by showMessage.
     */
    private static int tickInPhase = 0;
    private static int shadowFadeInTicks = DEFAULT_SHADOW_FADE_IN_TICKS;
    private static int textFadeInTicks = DEFAULT_TEXT_FADE_IN_TICKS;
    private static int holdTicks = DEFAULT_HOLD_TICKS;
    private static int textFadeOutTicks = DEFAULT_TEXT_FADE_OUT_TICKS;
    private static int shadowFadeOutTicks = DEFAULT_SHADOW_FADE_OUT_TICKS;
    private static int textColor = DEFAULT_TEXT_COLOR;

    public static void showMessage(String literalText) {
        showMessage(Component.m_237113_(literalText));
    }

    public static void showMessage(Component component) {
        showMessage(
                component,
                DEFAULT_SHADOW_FADE_IN_TICKS,
                DEFAULT_TEXT_FADE_IN_TICKS,
                DEFAULT_HOLD_TICKS,
                DEFAULT_TEXT_FADE_OUT_TICKS,
                DEFAULT_SHADOW_FADE_OUT_TICKS,
                DEFAULT_TEXT_COLOR
        );
    }

    public static void showMessage(String literalText, int textColorRgb) {
        showMessage(Component.m_237113_(literalText), textColorRgb);
    }

    public static void showMessage(Component component, int textColorRgb) {
        showMessage(
                component,
                DEFAULT_SHADOW_FADE_IN_TICKS,
                DEFAULT_TEXT_FADE_IN_TICKS,
                DEFAULT_HOLD_TICKS,
                DEFAULT_TEXT_FADE_OUT_TICKS,
                DEFAULT_SHADOW_FADE_OUT_TICKS,
                textColorRgb
        );
    }

    public static void showMessage(String literalText, int holdTicks, int textColorRgb) {
        showMessage(Component.m_237113_(literalText), holdTicks, textColorRgb);
    }

    public static void showMessage(Component component, int holdTicks, int textColorRgb) {
        showMessage(
                component,
                DEFAULT_SHADOW_FADE_IN_TICKS,
                DEFAULT_TEXT_FADE_IN_TICKS,
                holdTicks,
                DEFAULT_TEXT_FADE_OUT_TICKS,
                DEFAULT_SHADOW_FADE_OUT_TICKS,
                textColorRgb
        );
    }

    public static void showMessageKey(String translationKey, Object... args) {
        showMessage(Component.m_237110_(translationKey, args));
    }

    public static void showMessageKey(String translationKey, int textColorRgb) {
        showMessage(Component.m_237115_(translationKey), textColorRgb);
    }

    public static void showMessageKey(String translationKey, int holdTicks, int textColorRgb) {
        showMessage(Component.m_237115_(translationKey), holdTicks, textColorRgb);
    }

    public static void showMessageKey(String translationKey, int shadowFadeInTicks, int textFadeInTicks, int holdTicks, int textFadeOutTicks, int shadowFadeOutTicks, int textColorRgb) {
        showMessage(Component.m_237115_(translationKey), shadowFadeInTicks, textFadeInTicks, holdTicks, textFadeOutTicks, shadowFadeOutTicks, textColorRgb);
    }

    public static void showMessage(String literalText, int shadowFadeInTicks, int textFadeInTicks, int holdTicks, int textFadeOutTicks, int shadowFadeOutTicks, int textColor) {
        showMessage(Component.m_237113_(literalText), shadowFadeInTicks, textFadeInTicks, holdTicks, textFadeOutTicks, shadowFadeOutTicks, textColor);
    }

    /**
     * Fade lengths are raised to at least 1 so the divisions in shadowAlpha and textAlpha never
     * divide by zero. Hold may be 0, yet HOLD still lasts one tick, because clientTick increments
     * before it compares.
     */
    public static void showMessage(Component component, int shadowFadeInTicks, int textFadeInTicks, int holdTicks, int textFadeOutTicks, int shadowFadeOutTicks, int textColor) {
        message = component;
        HudMessageManager.shadowFadeInTicks = Math.max(1, shadowFadeInTicks);
        HudMessageManager.textFadeInTicks = Math.max(1, textFadeInTicks);
        HudMessageManager.holdTicks = Math.max(0, holdTicks);
        HudMessageManager.textFadeOutTicks = Math.max(1, textFadeOutTicks);
        HudMessageManager.shadowFadeOutTicks = Math.max(1, shadowFadeOutTicks);
        // Keeps only the low 24 bits so render can OR its own alpha into the top byte; for example
        // 0x80FF0000 becomes 0xFF0000.
        HudMessageManager.textColor = textColor & 0xFFFFFF;
        // Restarts even when a message is mid-fade, so the shadow fades in again from zero.
        phase = Phase.SHADOW_IN;
        tickInPhase = 0;
    }

    /**
     * Increments first and then compares, so a phase of N ticks is left on the Nth call after it
     * was entered. Example: shadowFadeInTicks 4 moves to TEXT_IN on the fourth tick.
     */
    public static void clientTick() {
        if (phase == Phase.IDLE) return;
        tickInPhase++;
        switch (phase) {
            case SHADOW_IN:
                if (tickInPhase >= shadowFadeInTicks) {
                    phase = Phase.TEXT_IN;
                    tickInPhase = 0;
                }
                break;
            case TEXT_IN:
                if (tickInPhase >= textFadeInTicks) {
                    phase = Phase.HOLD;
                    tickInPhase = 0;
                }
                break;
            case HOLD:
                if (tickInPhase >= holdTicks) {
                    phase = Phase.TEXT_OUT;
                    tickInPhase = 0;
                }
                break;
            case TEXT_OUT:
                if (tickInPhase >= textFadeOutTicks) {
                    phase = Phase.SHADOW_OUT;
                    tickInPhase = 0;
                }
                break;
            case SHADOW_OUT:
                if (tickInPhase >= shadowFadeOutTicks) {
                    phase = Phase.IDLE;
                    tickInPhase = 0;
                }
                break;
        }
    }

    /**
     * t is the whole ticks in the phase plus the fraction of a tick since the last one. Example:
     * in SHADOW_IN with 4 ticks, tickInPhase 1 and partialTick 0.5 give 1.5/4 = 0.375.
     */
    private static float shadowAlpha(float partialTick) {
        float t = tickInPhase + partialTick;
        float alpha;
        switch (phase) {
            case SHADOW_IN:
                alpha = Mth.m_14036_(t / shadowFadeInTicks, 0, 1);
                break;
            case TEXT_IN:
            case HOLD:
            case TEXT_OUT:
                alpha = 1;
                break;
            case SHADOW_OUT:
                // Counts down from 1 as t grows; the three text phases above it keep the shadow
                // fully shown behind the text.
                alpha = 1 - Mth.m_14036_(t / shadowFadeOutTicks, 0, 1);
                break;
            default:
                alpha = 0;
                break;
        }
        return alpha;
    }

    /**
     * The text stays at 0 during both shadow phases, so it appears only once the shadow is fully
     * up and is gone before the shadow starts to fade.
     */
    private static float textAlpha(float partialTick) {
        float t = tickInPhase + partialTick;
        float alpha;
        switch (phase) {
            case TEXT_IN:
                alpha = Mth.m_14036_(t / textFadeInTicks, 0, 1);
                break;
            case HOLD:
                alpha = 1;
                break;
            case TEXT_OUT:
                alpha = 1 - Mth.m_14036_(t / textFadeOutTicks, 0, 1);
                break;
            default:
                alpha = 0;
                break;
        }
        return alpha;
    }

    public static void render(GuiGraphics graphics, float partialTick) {
        // Returning early also skips the blend state changes below while nothing is shown.
        if (phase == Phase.IDLE) return;
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = graphics.m_280182_();
        int screenHeight = graphics.m_280206_();

        float shadowA = shadowAlpha(partialTick);
        float textA = textAlpha(partialTick);

        // Blending is needed for the alpha values below to have an effect; it is turned off again
        // at the end of this method.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Near-zero alpha is skipped, for example at the very start of SHADOW_IN with tickInPhase
        // 0 and partialTick 0.
        if (shadowA > 0.001f) {
            // Centred across the width and aligned to the bottom edge. On a screen narrower than
            // 900 the texture overflows both sides equally; a width of 480 gives (480 - 900) / 2 =
            // -210.
            int drawX = (screenWidth - SHADOW_WIDTH) / 2;
            int drawY = screenHeight - SHADOW_HEIGHT;

            graphics.m_280246_(1.0f, 1.0f, 1.0f, shadowA);
            graphics.m_280163_(
                    SHADOW_TEXTURE,
                    drawX, drawY,
                    0.0f, 0.0f,
                    SHADOW_WIDTH, SHADOW_HEIGHT,
                    SHADOW_WIDTH, SHADOW_HEIGHT
            );
            // Puts the colour back to opaque white so drawing after this point is not left faded.
            graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        }

        if (textA > 0.001f) {
            Font font = mc.f_91062_;
            int textWidth = font.m_92852_(message);

            // Example: screen 480x270 with text 100 wide gives textX 190 and textY 270 - 66 - 4 =
            // 200, since 9 / 2 is integer division.
            int textX = (screenWidth - textWidth) / 2;
            // 9 is the font's line height; text is vertically centred 66px above the bottom
            int textY = screenHeight - 66 - 9 / 2;
            // The font draws an alpha below 4 fully opaque, so the faintest text keeps 4.
            int alphaByte = Math.max(4, Math.round(textA * 255.0f));
            // Alpha goes into the top byte. Example: textA 0.5 gives round(127.5) = 128, so white
            // becomes 0x80FFFFFF.
            int argbColor = (alphaByte << 24) | textColor;
            graphics.m_280614_(font, message, textX, textY, argbColor, true);
        }

        // Ends the blend enabled at the start of this method so it does not carry over into later
        // HUD drawing.
        RenderSystem.disableBlend();
    }
}
