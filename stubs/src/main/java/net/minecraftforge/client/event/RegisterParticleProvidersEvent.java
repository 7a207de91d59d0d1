// Plain stand-in for Forge (net.minecraftforge.client.event.RegisterParticleProvidersEvent), written from this mod's calls.
package net.minecraftforge.client.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Fired on the mod bus once the particle types are registered. Each registration reads the type's
 * particle definition, assets/NS/particles/PATH.json, whose "textures" list names the frames; each
 * frame NS:NAME must exist as assets/NS/textures/particle/NAME.png.
 */
public class RegisterParticleProvidersEvent extends Event {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) {
        this.engine = engine;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) {
            throw new IllegalStateException("Particle provider for an unregistered particle type " + type);
        }
        engine.register(type, registration.create(loadSprites(id)));
    }

    private static SpriteSet loadSprites(ResourceLocation id) {
        String definition = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        InputStream in = open(definition);
        if (in == null) {
            throw new IllegalStateException("Missing particle definition " + definition + " for " + id);
        }
        JsonObject json;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                throw new IllegalStateException("Particle definition " + definition + " is not a JSON object");
            }
            json = root.getAsJsonObject();
        } catch (IOException | JsonParseException e) {
            throw new IllegalStateException("Unreadable particle definition " + definition + ": " + e.getMessage(), e);
        }

        JsonElement texturesElement = json.get("textures");
        if (texturesElement == null || !texturesElement.isJsonArray() || texturesElement.getAsJsonArray().isEmpty()) {
            throw new IllegalStateException("Particle definition " + definition + " lists no textures");
        }
        JsonArray textures = texturesElement.getAsJsonArray();
        List<TextureAtlasSprite> frames = new ArrayList<>();
        for (int i = 0; i < textures.size(); i++) {
            ResourceLocation name = new ResourceLocation(textures.get(i).getAsString());
            TextureAtlasSprite sprite = new TextureAtlasSprite(name, i, textures.size());
            checkTexture(sprite.texture(), id);
            frames.add(sprite);
        }
        return new FrameList(List.copyOf(frames));
    }

    private static void checkTexture(ResourceLocation texture, ResourceLocation particle) {
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        InputStream in = open(path);
        if (in == null) {
            throw new IllegalStateException("Missing texture " + path + " for particle " + particle);
        }
        try (in) {
            if (!Arrays.equals(in.readNBytes(PNG_SIGNATURE.length), PNG_SIGNATURE)) {
                throw new IllegalStateException("Texture " + path + " for particle " + particle + " is not a PNG");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + path + ": " + e.getMessage(), e);
        }
    }

    private static InputStream open(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = RegisterParticleProvidersEvent.class.getClassLoader();
        }
        return loader.getResourceAsStream(path);
    }

    /** The frames in the order the definition lists them. */
    private record FrameList(List<TextureAtlasSprite> frames) implements SpriteSet {
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            int last = frames.size() - 1;
            if (lifetime <= 0) {
                return frames.get(last);
            }
            int index = (int) ((long) age * last / lifetime);
            return frames.get(Math.max(0, Math.min(last, index)));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return frames.get(random.m_188503_(frames.size()));
        }
    }
}
