// Plain stand-in for Minecraft 1.20.1 (ServerLevel), written from this mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.registries.ForgeRegistries;

/** The integrated server's one level: flat ground whose top is at y = 0. */
public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        HostLog.line("entity spawned: " + entity);
        return true;
    }

    /**
     * sendParticles: to every player within 32 blocks; the local player's client shows them. Returns how many
     * players they were sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(options, false, x, y, z,
                (float) xDist, (float) yDist, (float) zDist, (float) speed, count);
        int sent = 0;
        for (ServerPlayer player : m_6907_()) {
            if (player.m_20275_(x, y, z) > 32.0 * 32.0) {
                continue;
            }
            sent++;
            Minecraft client = Minecraft.m_91087_();
            if (client != null && client.f_91074_ == player) {
                FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
                packet.write(buffer);
                new ClientboundLevelParticlesPacket(buffer).handle(client);
            }
        }
        HostLog.line("particles sent: " + ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()) + " x" + count
                + String.format(java.util.Locale.ROOT, " at (%.2f, %.2f, %.2f)", x, y, z) + " to " + sent + " players");
        return sent;
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    @Override
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** One server tick of the level: every entity ticks, then the removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.removeIf(entity -> {
            if (entity.m_213877_()) {
                HostLog.line("entity removed: " + entity);
                return true;
            }
            return false;
        });
    }
}
