// Plain stand-in for Minecraft 1.20.1 (ServerLevel), written from this mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Locale;
import java.util.UUID;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.registries.ForgeRegistries;

/** The integrated server's one level: flat ground whose top is at y = 0. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();
    private MinecraftServer server;
    private int clearWeatherTime;
    private int rainTime;
    private boolean raining;
    private boolean thundering;

    public ServerLevel() {
        super(false);
    }

    /** Called by the server that runs this level. */
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** addFreshEntity: EntityJoinLevelEvent first; canceled, the entity is not added. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        HostLog.line("entity spawned: " + entity);
        return true;
    }

    /**
     * addParticle: the server shows none. But one JVM shares the entities with the client, so a particle asked of an
     * entity's level while the client ticks is the client's, and its level shows it.
     */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.isWorking() && client.f_91073_ != null) {
            client.f_91073_.m_7106_(options, x, y, z, xSpeed, ySpeed, zSpeed);
        }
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
                + String.format(Locale.ROOT, " at (%.2f, %.2f, %.2f)", x, y, z) + " to " + sent + " players");
        return sent;
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    @Override
    protected List<Entity> entityList() {
        return entities();
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return entities();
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

    /** getEntity by UUID */
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** players */
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** getCurrentDifficultyAt: the stand-in world is always at normal difficulty. */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /**
     * setWeatherParameters: clear for clearTime ticks, or rain (with thunder if asked) for rainTime ticks, after
     * which the weather clears again.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = raining && thundering;
        HostLog.line("weather: " + weatherName() + (raining ? " for " + rainTime + " ticks" : clearTime > 0 ? " for " + clearTime + " ticks" : ""));
    }

    private String weatherName() {
        return thundering ? "thunderstorm" : raining ? "rain" : "clear";
    }

    private void tickWeather() {
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
        }
        if (raining && rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
            HostLog.line("weather: clear");
        }
    }

    /**
     * One server tick of the level: the weather, every entity ticks, the players start or stop seeing entities,
     * then the removed ones leave.
     */
    public void tick() {
        gameTime++;
        tickWeather();
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        updateTracking();
        entities.removeIf(entity -> {
            if (entity.m_213877_()) {
                HostLog.line("entity removed: " + entity);
                return true;
            }
            return false;
        });
    }

    /**
     * A player starts seeing an entity (startSeenByPlayer) when it is within its type's tracking range and stops
     * (stopSeenByPlayer) when it leaves that range or the level.
     */
    private void updateTracking() {
        List<ServerPlayer> players = m_6907_();
        for (Entity entity : List.copyOf(entities)) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            double range = entity.m_6095_().m_20681_() * 16.0;
            for (ServerPlayer player : players) {
                boolean inRange = !entity.m_213877_() && entity != player
                        && player.m_20275_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()) <= range * range;
                if (inRange && seen.add(player)) {
                    entity.m_6457_(player);
                } else if (!inRange && seen.remove(player)) {
                    entity.m_6452_(player);
                }
            }
            for (ServerPlayer player : List.copyOf(seen)) {
                if (!players.contains(player)) {
                    seen.remove(player);
                    entity.m_6452_(player);
                }
            }
        }
        seenBy.keySet().removeIf(Entity::m_213877_);
    }
}
