// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.ParticleEngine), written from this mod's calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.CountingBufferSource;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.registries.ForgeRegistries;

/** Holds the live client particles: creates them through the providers, ticks and draws them. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    /** The level new particles are created in; the old level's particles go with it. */
    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Binds a type to the provider built from its sprite set. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** add */
    public void m_107344_(Particle particle) {
        spawn(particle, particle.getClass().getSimpleName());
    }

    /** createParticle: builds the particle with the type's provider and adds it; null without a provider. */
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleType<?> type = options.m_6012_();
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String name = id != null ? id.toString() : String.valueOf(type);
        @SuppressWarnings("unchecked")
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(type);
        if (provider == null) {
            // A game particle the host has no provider for: it is only reported.
            HostLog.line("particle spawned: " + name + " at " + position(x, y, z));
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            spawn(particle, name);
        }
        return particle;
    }

    private void spawn(Particle particle, String name) {
        particles.add(particle);
        HostLog.line("particle spawned: " + name + " at " + position(particle.x(), particle.y(), particle.z()));
    }

    /** Ticks every particle once, then drops the ones that died. Particles added meanwhile tick next time. */
    public void tick() {
        for (Particle particle : List.copyOf(particles)) {
            if (particle.m_107276_()) {
                particle.m_5989_();
            }
        }
        particles.removeIf(particle -> !particle.m_107276_());
    }

    /** Draws every live particle, group by group, and returns the number of vertices they emitted. */
    public int render(Camera camera, float partialTicks) {
        Map<ParticleRenderType, List<Particle>> groups = new LinkedHashMap<>();
        for (Particle particle : particles) {
            if (particle.m_107276_()) {
                groups.computeIfAbsent(particle.m_7556_(), type -> new ArrayList<>()).add(particle);
            }
        }
        CountingBufferSource.Counter counter = new CountingBufferSource.Counter();
        for (List<Particle> group : groups.values()) {
            for (Particle particle : group) {
                particle.m_5744_(counter, camera, partialTicks);
                counter.checkClosed(particle.getClass().getSimpleName());
            }
        }
        return counter.vertices();
    }

    public List<Particle> particles() {
        return List.copyOf(particles);
    }

    private static String position(double x, double y, double z) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z);
    }

    /** Registers a type's provider from its sprite set; see RegisterParticleProvidersEvent. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
