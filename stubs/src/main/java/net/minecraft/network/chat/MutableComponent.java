// Plain stand-in for Minecraft 1.20.1 (MutableComponent), written from this mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.Objects;

/**
 * Either literal text or a translation key with arguments, plus a colour and an italic flag.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Integer color;
    private boolean italic;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** withStyle: a colour replaces the colour, ITALIC turns italic on. Returns this component. */
    public MutableComponent m_130940_(ChatFormatting format) {
        if (format.getColor() != null) {
            color = format.getColor();
        } else if (format == ChatFormatting.ITALIC) {
            italic = true;
        }
        return this;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        return format(Language.getInstance().getOrDefault(key), args);
    }

    /**
     * Puts the arguments into the pattern: %s takes the next one, %N$s the N-th, %% is a percent
     * sign. A placeholder without a matching argument stays as written.
     */
    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                i++;
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i += 2;
            } else if (d == 's') {
                appendArg(out, args, next++, "%s");
                i += 2;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) {
                    j++;
                }
                if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    int index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                    appendArg(out, args, index, pattern.substring(i, j + 2));
                    i = j + 2;
                } else {
                    out.append(c);
                    i++;
                }
            }
        }
        return out.toString();
    }

    private static void appendArg(StringBuilder out, Object[] args, int index, String placeholder) {
        if (index < 0 || index >= args.length) {
            out.append(placeholder);
        } else if (args[index] instanceof Component component) {
            out.append(component.getString());
        } else {
            out.append(args[index]);
        }
    }

    /** RGB colour, or null when none is set. */
    public Integer getColor() {
        return color;
    }

    public boolean isItalic() {
        return italic;
    }

    String text() {
        return text;
    }

    String key() {
        return key;
    }

    Object[] args() {
        return args;
    }

    void setStyle(Integer color, boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(text, m.text) && Objects.equals(key, m.key)
                && Arrays.equals(args, m.args) && Objects.equals(color, m.color) && italic == m.italic;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), color, italic);
    }

    @Override
    public String toString() {
        return getString();
    }
}
