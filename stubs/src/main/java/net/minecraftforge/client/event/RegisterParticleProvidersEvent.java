// Plain stand-in for Forge (net.minecraftforge.client.event.RegisterParticleProvidersEvent), written from this mod's calls.
package net.minecraftforge.client.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) {
        this.engine = engine;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) {
            throw new IllegalStateException("Particle provider for an unregistered particle type " + type);
        }
        // Unlike Forge, which fills the sprite set later from the particle atlas when resources
        // load, this stub builds the frames right away from the classpath and throws if the
        // definition or a texture is missing.
        engine.register(type, registration.create(loadSprites(id)));
    }

    private static SpriteSet loadSprites(ResourceLocation id) {
        String definition = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        InputStream in = open(definition);
        if (in == null) {
            throw new IllegalStateException("Missing particle definition " + definition + " for " + id);
        }
        JsonArray textures;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            textures = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<TextureAtlasSprite> frames = new ArrayList<>();
        for (int i = 0; i < textures.size(); i++) {
            ResourceLocation name = new ResourceLocation(textures.get(i).getAsString());
            TextureAtlasSprite sprite = new TextureAtlasSprite(name, i, textures.size());
            String path = "assets/" + sprite.texture().m_135827_() + "/" + sprite.texture().m_135815_();
            if (Thread.currentThread().getContextClassLoader().getResource(path) == null) {
                throw new IllegalStateException("Missing texture " + path + " for particle " + id);
            }
            frames.add(sprite);
        }
        return new FrameList(List.copyOf(frames));
    }

    private static InputStream open(String path) {
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
    }

    /** The frames in the order the definition lists them. */
    private record FrameList(List<TextureAtlasSprite> frames) implements SpriteSet {
        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            int last = frames.size() - 1;
            // Vanilla divides by the lifetime with no guard, so there a lifetime of 0 throws and
            // an index out of range fails; this stub returns the last frame and clamps the index
            // instead.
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
