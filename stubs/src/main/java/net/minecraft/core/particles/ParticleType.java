// Plain stand-in for Minecraft 1.20.1 (ParticleType), written from this mod's calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.deserializer = deserializer;
    }

    public ParticleOptions.Deserializer<T> getDeserializer() {
        return deserializer;
    }

    /** codec: the mod's types give theirs; nothing here reads options through one. */
    public Codec<T> m_7652_() {
        return null;
    }
}
