/*
 * Holds a direction vector and a speed for the mod's directional particles, together with the
 * particle type they belong to. The same four floats travel three ways. For the network they go
 * through m_7711_ and the DESERIALIZER's buffer reader. For text they go through m_5942_ and the
 * DESERIALIZER's string reader. The third way is the codec in ECDirectionalParticleType.
 */
package net.jh.EssenceMod.particle;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class ECDirectionalParticleOptions implements ParticleOptions {
    public final float dirX;
    public final float dirY;
    public final float dirZ;
    public final float speed;
    /**
     * Neither m_7711_ nor the number part of the string writes this field; both readers take it
     * from their particle type argument instead.
     */
    private final ParticleType<ECDirectionalParticleOptions> type;

    public ECDirectionalParticleOptions(ParticleType<ECDirectionalParticleOptions> type,
                                        float dirX, float dirY, float dirZ, float speed) {
        this.type = type;
        this.dirX = dirX;
        this.dirY = dirY;
        this.dirZ = dirZ;
        this.speed = speed;
    }

    @Override
    @NotNull
    public ParticleType<?> m_6012_() {
        return this.type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // The write order dirX, dirY, dirZ, speed must match the read order in m_6507_.
        buffer.writeFloat(this.dirX);
        buffer.writeFloat(this.dirY);
        buffer.writeFloat(this.dirZ);
        buffer.writeFloat(this.speed);
    }

    @Override
    @NotNull
    public String m_5942_() {
        // Locale.ROOT keeps '.' as the decimal separator so m_5739_ can read the numbers back;
        // %.4f rounds, so 0.33333 comes back as 0.3333.
        return String.format(Locale.ROOT, "%s %.4f %.4f %.4f %.4f",
                ForgeRegistries.PARTICLE_TYPES.getKey(this.type),
                this.dirX, this.dirY, this.dirZ, this.speed);
    }

    @SuppressWarnings("deprecation")
    public static final Deserializer<ECDirectionalParticleOptions> DESERIALIZER =
            new Deserializer<>() {
                @Override
                @NotNull
                public ECDirectionalParticleOptions m_5739_(@NotNull ParticleType<ECDirectionalParticleOptions> particleType,
                                                            StringReader reader) throws CommandSyntaxException {
                    // One space is expected before each number, matching the text that m_5942_
                    // produces after the registry key.
                    reader.expect(' ');
                    float dirX = (float) reader.readDouble();
                    reader.expect(' ');
                    float dirY = (float) reader.readDouble();
                    reader.expect(' ');
                    float dirZ = (float) reader.readDouble();
                    reader.expect(' ');
                    float speed = (float) reader.readDouble();
                    return new ECDirectionalParticleOptions(particleType, dirX, dirY, dirZ, speed);
                }

                @Override
                @NotNull
                public ECDirectionalParticleOptions m_6507_(@NotNull ParticleType<ECDirectionalParticleOptions> particleType,
                                                            FriendlyByteBuf buffer) {
                    // Java evaluates arguments left to right, so the four reads fill dirX, dirY,
                    // dirZ and speed in the order m_7711_ wrote them.
                    return new ECDirectionalParticleOptions(particleType,
                            buffer.readFloat(), buffer.readFloat(),
                            buffer.readFloat(), buffer.readFloat());
                }
            };
}
