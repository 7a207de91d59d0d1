/*
 * Carries the parameters of one dash ring particle from the server to the client renderer: a
 * direction vector, a size, an RGB colour and an integer type. The same eight values move in three
 * forms, each with a writer and a reader. The network buffer uses m_7711_ and
 * DESERIALIZER.m_6507_, the text form uses m_5942_ and DESERIALIZER.m_5739_, and the named-field
 * form uses CODEC. A field that is added or reordered must be changed in all three pairs to keep
 * them in step.
 */
package net.jh.EssenceMod.particle.dashring;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;

import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

public class ECRingParticleOptions implements ParticleOptions {
    private final float dirX;
    private final float dirY;
    private final float dirZ;
    private final float size;
    private final float r;
    private final float g;
    private final float b;

    /**
     * Selects the particle's animation: ENDashRingParticle treats 1 specially and every other
     * value like 0.
     */
    private final int type;

    public ECRingParticleOptions(float dirX, float dirY, float dirZ,
                                 float size, float r, float g, float b) {
        // Seven-value form that sets type to 0.
        this(dirX, dirY, dirZ, size, r, g, b, 0);
    }

    public ECRingParticleOptions(float dirX, float dirY, float dirZ,
                                 float size, float r, float g, float b, int type) {
        this.dirX = dirX;
        this.dirY = dirY;
        this.dirZ = dirZ;
        this.size = size;
        this.r = r;
        this.g = g;
        this.b = b;
        this.type = type;
    }

    public float getDirX() { return dirX; }
    public float getDirY() { return dirY; }
    public float getDirZ() { return dirZ; }
    public float getSize() { return size; }
    public float getR() { return r; }
    public float getG() { return g; }
    public float getB() { return b; }

    public int getTypeId() {
        return type;
    }

    /**
     * Returns the type held by ECParticles.DASH_RING, which ties these options to their particle
     * type.
     */
    @Override public @NotNull ParticleType<ECRingParticleOptions> m_6012_() { return ECParticles.DASH_RING.get(); }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // The buffer carries no field names, so this order of seven floats then one int must match
        // the reads in DESERIALIZER.m_6507_ exactly.
        buffer.writeFloat(this.dirX);
        buffer.writeFloat(this.dirY);
        buffer.writeFloat(this.dirZ);
        buffer.writeFloat(this.size);
        buffer.writeFloat(this.r);
        buffer.writeFloat(this.g);
        buffer.writeFloat(this.b);
        buffer.writeInt(this.type);
    }

    @Override
    public @NotNull String m_5942_() {
        // Locale.ROOT keeps '.' as the decimal separator so the reader can parse the text back.
        // The three-decimal format rounds values, so 0.12345 comes back as 0.123.
        return String.format(Locale.ROOT, "essence:dash_ring %.3f %.3f %.3f %.3f %.3f %.3f %.3f %d",
                dirX, dirY, dirZ, size, r, g, b, type);
    }

    public static final ParticleOptions.Deserializer<ECRingParticleOptions> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public @NotNull ECRingParticleOptions m_5739_(@NotNull ParticleType<ECRingParticleOptions> type, @NotNull StringReader reader) throws CommandSyntaxException {
            // The text after the particle id starts with a space, and one space separates each
            // number, matching the format in m_5942_. A missing space or a malformed number throws
            // CommandSyntaxException.
            reader.expect(' ');
            float dx = (float) reader.readDouble(); reader.expect(' ');
            float dy = (float) reader.readDouble(); reader.expect(' ');
            float dz = (float) reader.readDouble(); reader.expect(' ');
            float s = (float) reader.readDouble(); reader.expect(' ');
            float rr = (float) reader.readDouble(); reader.expect(' ');
            float gg = (float) reader.readDouble(); reader.expect(' ');
            float bb = (float) reader.readDouble(); reader.expect(' ');
            int t = reader.readInt();
            return new ECRingParticleOptions(dx, dy, dz, s, rr, gg, bb, t);
        }

        @Override
        public @NotNull ECRingParticleOptions m_6507_(@NotNull ParticleType<ECRingParticleOptions> type, @NotNull FriendlyByteBuf buffer) {
            // Java evaluates these arguments left to right, so the reads fill the constructor in
            // the order dirX, dirY, dirZ, size, r, g, b, type, the same order m_7711_ writes them.
            return new ECRingParticleOptions(
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readInt()
            );
        }
    };

    /**
     * These field names are the keys in the encoded form, and type is read through getTypeId.
     */
    public static final Codec<ECRingParticleOptions> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.FLOAT.fieldOf("dirX").forGetter(o -> o.dirX),
            Codec.FLOAT.fieldOf("dirY").forGetter(o -> o.dirY),
            Codec.FLOAT.fieldOf("dirZ").forGetter(o -> o.dirZ),
            Codec.FLOAT.fieldOf("size").forGetter(o -> o.size),
            Codec.FLOAT.fieldOf("r").forGetter(o -> o.r),
            Codec.FLOAT.fieldOf("g").forGetter(o -> o.g),
            Codec.FLOAT.fieldOf("b").forGetter(o -> o.b),
            Codec.INT.fieldOf("type").forGetter(o -> o.getTypeId())
    ).apply(inst, (dx, dy, dz, s, rr, gg, bb, tt) -> new ECRingParticleOptions(dx, dy, dz, s, rr, gg, bb, tt)));
}
