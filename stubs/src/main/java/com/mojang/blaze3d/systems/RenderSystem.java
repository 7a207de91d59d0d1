// Plain stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.systems.RenderSystem), written from this mod's calls.
package com.mojang.blaze3d.systems;

/**
 * The render state the GUI reads: the shader colour that tints every following draw. Nothing is
 * drawn here, so state changes print no line.
 */
public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    /** The usual source-alpha blending; the only blend function the stand-in knows. */
    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        SHADER_COLOR[0] = red;
        SHADER_COLOR[1] = green;
        SHADER_COLOR[2] = blue;
        SHADER_COLOR[3] = alpha;
    }

    /** A copy of the current shader colour as {red, green, blue, alpha}. */
    public static float[] getShaderColor() {
        return SHADER_COLOR.clone();
    }
}
