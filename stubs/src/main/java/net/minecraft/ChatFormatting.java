// Plain stand-in for Minecraft 1.20.1 (ChatFormatting), written from this mod's calls.
package net.minecraft;

/**
 * Text colours and formats the mod applies. A colour carries its RGB value; a format has none.
 */
public enum ChatFormatting {
    DARK_GRAY(0x555555),
    ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** RGB value, or null for a format. */
    public Integer getColor() {
        return color;
    }
}
