// Plain stand-in for Minecraft 1.20.1 (Component), written from this mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * A piece of text shown to the player: literal or translated, with a colour and an italic flag.
 */
public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args.clone());
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The text as shown, translated and with arguments filled in. */
    String getString();

    /**
     * JSON form for sending over the network: {"text": ...} or {"translate": ..., "with": [...]},
     * with "color" ("#RRGGBB") and "italic" when set. Component arguments nest as
     * objects; numbers and booleans stay as they are; any other argument goes as its string.
     */
    final class Serializer {
        public static String toJson(Component component) {
            return toTree(component).toString();
        }

        public static Component fromJson(String json) {
            // Only a JSON object is read here; the game also takes a bare string or an array.
            return fromTree(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toTree(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject out = new JsonObject();
            if (c.key() == null) {
                out.addProperty("text", c.text());
            } else {
                out.addProperty("translate", c.key());
                if (c.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : c.args()) {
                        with.add(argToTree(arg));
                    }
                    out.add("with", with);
                }
            }
            if (c.getColor() != null) {
                // Always hex here; the game writes the sixteen chat colours by name, such as red,
                // which fromJson here cannot read back.
                out.addProperty("color", String.format("#%06X", c.getColor() & 0xFFFFFF));
            }
            if (c.isItalic()) {
                out.addProperty("italic", true);
            }
            return out;
        }

        private static JsonElement argToTree(Object arg) {
            if (arg instanceof Component component) {
                return toTree(component);
            } else if (arg instanceof Number number) {
                // Numbers and booleans keep their type here, and argFromTree restores them; the
                // game writes every non-component argument as a string and reads it back as one.
                return new JsonPrimitive(number);
            } else if (arg instanceof Boolean bool) {
                return new JsonPrimitive(bool);
            }
            return new JsonPrimitive(String.valueOf(arg));
        }

        private static MutableComponent fromTree(JsonObject in) {
            MutableComponent c;
            if (in.has("translate")) {
                JsonArray with = in.has("with") ? in.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = argFromTree(with.get(i));
                }
                c = new MutableComponent(null, in.get("translate").getAsString(), args);
            } else if (in.has("text")) {
                c = new MutableComponent(in.get("text").getAsString(), null, new Object[0]);
            } else {
                throw new IllegalArgumentException("Neither text nor translate in " + in);
            }
            Integer color = in.has("color") ? Integer.parseInt(in.get("color").getAsString().substring(1), 16) : null;
            boolean italic = in.has("italic") && in.get("italic").getAsBoolean();
            c.setStyle(color, italic);
            return c;
        }

        private static Object argFromTree(JsonElement arg) {
            if (arg.isJsonObject()) {
                return fromTree(arg.getAsJsonObject());
            }
            JsonPrimitive p = arg.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            } else if (p.isNumber()) {
                BigDecimal value = p.getAsBigDecimal();
                try {
                    return value.intValueExact();
                } catch (ArithmeticException notInt) {
                    try {
                        return value.longValueExact();
                    } catch (ArithmeticException notLong) {
                        return value.doubleValue();
                    }
                }
            }
            return p.getAsString();
        }
    }
}
