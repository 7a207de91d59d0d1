// Plain stand-in for Minecraft 1.20.1 (SoundManager), written from this mod's calls.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

/**
 * Sound events as assets/&lt;namespace&gt;/sounds.json on the class path defines them: each event
 * names its sounds, as "ns:path" (the file assets/ns/sounds/path.ogg) or as an object with
 * "name" and an optional "type" of "file" or "event" (another event's sounds).
 */
public final class SoundManager {
    /** The sounds.json of each namespace asked for, empty where the namespace has none. */
    private static final Map<String, Optional<JsonObject>> DEFINITIONS = new HashMap<>();

    /**
     * What playing the event sounds like, to append to a printed line: " -> essence:sounds/spark.ogg"
     * (" (missing)" after a file that is not there), " (no sound event)" when the namespace's
     * sounds.json has no such event, and nothing for a namespace without sounds.json (the host's own).
     */
    public static String describe(ResourceLocation event) {
        if (definitions(event.m_135827_()).isEmpty()) {
            return "";
        }
        List<String> files = new ArrayList<>();
        if (!collect(event, files, 0)) {
            return " (no sound event)";
        }
        return files.isEmpty() ? " -> nothing" : " -> " + String.join(", ", files);
    }

    /** Adds the event's sound files to the list; false when the event is not defined. */
    private static boolean collect(ResourceLocation event, List<String> files, int depth) {
        JsonObject sounds = definitions(event.m_135827_()).orElse(null);
        if (sounds == null || !sounds.has(event.m_135815_()) || depth > 8) {
            return false;
        }
        JsonObject definition = sounds.getAsJsonObject(event.m_135815_());
        if (!definition.has("sounds")) {
            return true;
        }
        for (JsonElement sound : definition.getAsJsonArray("sounds")) {
            String name = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
            boolean isEvent = sound.isJsonObject() && sound.getAsJsonObject().has("type")
                    && sound.getAsJsonObject().get("type").getAsString().equals("event");
            ResourceLocation id = new ResourceLocation(name);
            if (isEvent) {
                if (!collect(id, files, depth + 1)) {
                    files.add(id + " (no sound event)");
                }
                continue;
            }
            String file = "sounds/" + id.m_135815_() + ".ogg";
            boolean exists = Thread.currentThread().getContextClassLoader()
                    .getResource("assets/" + id.m_135827_() + "/" + file) != null;
            files.add(id.m_135827_() + ":" + file + (exists ? "" : " (missing)"));
        }
        return true;
    }

    private static synchronized Optional<JsonObject> definitions(String namespace) {
        return DEFINITIONS.computeIfAbsent(namespace, SoundManager::read);
    }

    private static Optional<JsonObject> read(String namespace) {
        String path = "assets/" + namespace + "/sounds.json";
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        if (in == null) {
            return Optional.empty();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Optional.of(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + path, e);
        }
    }
}
