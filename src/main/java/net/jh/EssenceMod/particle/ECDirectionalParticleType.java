/*
 * Defines a particle type whose options are ECDirectionalParticleOptions, pairing the options'
 * DESERIALIZER with a codec over the same four floats.
 */
package net.jh.EssenceMod.particle;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleType;

import org.jetbrains.annotations.NotNull;

public class ECDirectionalParticleType extends ParticleType<ECDirectionalParticleOptions> {

    public ECDirectionalParticleType(boolean overrideLimiter) {
        super(overrideLimiter, ECDirectionalParticleOptions.DESERIALIZER);
    }

    @Override
    @NotNull
    public Codec<ECDirectionalParticleOptions> m_7652_() {
        // A new codec is built on each call; it maps the fields dir_x, dir_y, dir_z and speed, and
        // binds decoded options to this type instance.
        return RecordCodecBuilder.create(instance -> instance.group(
                Codec.FLOAT.fieldOf("dir_x").forGetter(o -> o.dirX),
                Codec.FLOAT.fieldOf("dir_y").forGetter(o -> o.dirY),
                Codec.FLOAT.fieldOf("dir_z").forGetter(o -> o.dirZ),
                Codec.FLOAT.fieldOf("speed").forGetter(o -> o.speed)
        ).apply(instance, (dx, dy, dz, sp) ->
                new ECDirectionalParticleOptions(this, dx, dy, dz, sp)));
    }
}
