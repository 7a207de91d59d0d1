// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.Font), written from this mod's calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is 6 pixels wide and a line is 9 pixels tall. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;

    /** width: 6 pixels per character of the text as shown. */
    public int m_92852_(Component text) {
        String shown = text.getString();
        return CHAR_WIDTH * shown.codePointCount(0, shown.length());
    }
}
