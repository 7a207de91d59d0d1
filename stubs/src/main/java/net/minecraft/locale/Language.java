// Plain stand-in for Minecraft 1.20.1 (Language), written from this mod's calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * English text for translation keys, read from every assets/&lt;namespace&gt;/lang/en_us.json found
 * in the resource folders of the class path.
 */
public final class Language {
    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    /**
     * Loaded once on first use and never reloaded; the game swaps in another language when the
     * player picks one.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                for (URL assets : Collections.list(loader.getResources("assets"))) {
                    // Only folder resources are read, so language files inside jars are skipped;
                    // the game's own default reads minecraft's file from its jar.
                    if (!"file".equals(assets.getProtocol())) {
                        continue;
                    }
                    File[] namespaces = new File(assets.toURI()).listFiles(File::isDirectory);
                    for (File namespace : namespaces == null ? new File[0] : namespaces) {
                        File lang = new File(namespace, "lang/en_us.json");
                        if (lang.isFile()) {
                            try (InputStream in = Files.newInputStream(lang.toPath())) {
                                load(in, entries);
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
            instance = new Language(entries);
        }
        return instance;
    }

    /** The text for the key, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    private static void load(InputStream in, Map<String, String> entries) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                entries.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
