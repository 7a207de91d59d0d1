// Plain stand-in for Forge (ForgeConfigSpec), written from this mod's calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** A tree of typed values read from a TOML file: [a.b] tables, then key = value lines. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets every value from the file where it has an entry of its type (a number out of range goes to the nearest
     * bound), else to its default, and marks the spec loaded.
     */
    public void load(Path file) throws IOException {
        // Unlike Forge, which parses full TOML and writes defaults or corrected values back to the
        // file, this stub only reads line by line and never creates or changes the file.
        Map<String, String> entries = new LinkedHashMap<>();
        if (Files.exists(file)) {
            String table = "";
            for (String raw : Files.readAllLines(file)) {
                String line = raw.strip();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    table = line.substring(1, line.length() - 1).strip();
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq > 0) {
                    String key = line.substring(0, eq).strip();
                    String value = line.substring(eq + 1).strip();
                    // Any '#' ends the value here, even one inside a quoted string, which TOML
                    // would keep.
                    int comment = value.indexOf('#');
                    if (comment >= 0) {
                        value = value.substring(0, comment).strip();
                    }
                    entries.put(table.isEmpty() ? key : table + "." + key, value);
                }
            }
        }
        for (Map.Entry<String, ConfigValue<?>> entry : values.entrySet()) {
            entry.getValue().read(entries.get(entry.getKey()));
        }
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            // The lines are dropped, while Forge writes them as comments above the entry in the
            // file.
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            values.put(String.join(".", full), value);
            return value;
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("Unclosed config sections " + path);
            }
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(T defaultValue, Function<String, T> parser) {
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        void read(String text) {
            T parsed = text == null ? null : parser.apply(text);
            value = parsed == null ? defaultValue : parsed;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue, text -> text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, text -> {
                try {
                    return Math.max(min, Math.min(max, Integer.parseInt(text)));
                } catch (NumberFormatException e) {
                    return null;
                }
            });
        }
    }
}
