// Plain stand-in for Minecraft 1.20.1 (ClientboundLevelParticlesPacket), written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

/** Particles a server level sends to a client: one with the spread times speed as motion, or count of them spread out. */
public class ClientboundLevelParticlesPacket implements Packet<ClientGamePacketListener> {
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    private final ParticleOptions options;
    private final boolean overrideLimiter;
    private final double x;
    private final double y;
    private final double z;
    private final float xDist;
    private final float yDist;
    private final float zDist;
    private final float maxSpeed;
    private final int count;

    public ClientboundLevelParticlesPacket(ParticleOptions options, boolean overrideLimiter, double x, double y, double z,
                                           float xDist, float yDist, float zDist, float maxSpeed, int count) {
        this.options = options;
        this.overrideLimiter = overrideLimiter;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.maxSpeed = maxSpeed;
        this.count = count;
    }

    public ClientboundLevelParticlesPacket(FriendlyByteBuf buffer) {
        // The particle type is written and read as its registry name in text, while the game sends
        // its numeric registry id; the field order after it matches the game's.
        ParticleType<?> type = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(buffer.readUtf()));
        this.overrideLimiter = buffer.readBoolean();
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
        this.xDist = buffer.readFloat();
        this.yDist = buffer.readFloat();
        this.zDist = buffer.readFloat();
        this.maxSpeed = buffer.readFloat();
        this.count = buffer.readInt();
        this.options = readOptions(type, buffer);
    }

    private static <T extends ParticleOptions> T readOptions(ParticleType<T> type, FriendlyByteBuf buffer) {
        return type.getDeserializer().m_6507_(type, buffer);
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.writeUtf(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()).toString());
        buffer.writeBoolean(overrideLimiter);
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeFloat(xDist);
        buffer.writeFloat(yDist);
        buffer.writeFloat(zDist);
        buffer.writeFloat(maxSpeed);
        buffer.writeInt(count);
        options.m_7711_(buffer);
    }

    /** What the client does with it. */
    public void handle(Minecraft client) {
        if (client.f_91073_ == null) {
            return;
        }
        // The overrideLimiter flag is read but ignored when the particles are added, while the
        // game passes it on with each particle it adds.
        if (count == 0) {
            client.f_91073_.m_7106_(options, x, y, z, maxSpeed * xDist, maxSpeed * yDist, maxSpeed * zDist);
            return;
        }
        for (int i = 0; i < count; i++) {
            double offsetX = RANDOM.m_188583_() * xDist;
            double offsetY = RANDOM.m_188583_() * yDist;
            double offsetZ = RANDOM.m_188583_() * zDist;
            double speedX = RANDOM.m_188583_() * maxSpeed;
            double speedY = RANDOM.m_188583_() * maxSpeed;
            double speedZ = RANDOM.m_188583_() * maxSpeed;
            client.f_91073_.m_7106_(options, x + offsetX, y + offsetY, z + offsetZ, speedX, speedY, speedZ);
        }
    }

    @Override
    public String toString() {
        return "ClientboundLevelParticlesPacket(" + ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()) + " x" + count + ")";
    }
}
