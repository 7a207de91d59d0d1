// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.GuiGraphics), written from this mod's calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.HostLog;

/**
 * Draws on the GUI of a 854x480 window at GUI scale 2, so the screen is 427x240. Each draw prints
 * one line with the shader colour's alpha folded in.
 */
public class GuiGraphics {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    /** guiWidth */
    public int m_280182_() {
        return WIDTH;
    }

    /** guiHeight */
    public int m_280206_() {
        return HEIGHT;
    }

    /** setColor: sets the shader colour every following draw is tinted with. */
    public void m_280246_(float red, float green, float blue, float alpha) {
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    /**
     * blit: draws the width x height region at (u, v) of a textureWidth x textureHeight texture
     * at (x, y). A texture that is not on the class path is reported missing instead.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        if (!textureExists(texture)) {
            HostLog.line("gui missing texture " + texture);
            return;
        }
        HostLog.line("gui blit " + texture + " at " + x + "," + y + " size " + width + "x" + height
                + " uv " + number(u) + "," + number(v) + " alpha " + alpha(shaderAlpha()));
    }

    /**
     * drawString: draws the text with its top-left corner at (x, y). The colour is ARGB; an alpha
     * byte of 0 means no alpha was given, so the text is opaque.
     */
    public void m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int alphaByte = color >>> 24;
        float textAlpha = alphaByte == 0 ? 1.0F : alphaByte / 255.0F;
        HostLog.line("gui text \"" + text.getString() + "\" at " + x + "," + y
                + " color " + String.format(Locale.ROOT, "%06x", color & 0xFFFFFF)
                + " alpha " + alpha(textAlpha * shaderAlpha()));
    }

    private static boolean textureExists(ResourceLocation texture) {
        String resource = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        return Thread.currentThread().getContextClassLoader().getResource(resource) != null;
    }

    private static float shaderAlpha() {
        return RenderSystem.getShaderColor()[3];
    }

    private static String alpha(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Whole numbers without a fraction, others as they are. */
    private static String number(float value) {
        return value == (int) value ? Integer.toString((int) value) : Float.toString(value);
    }
}
