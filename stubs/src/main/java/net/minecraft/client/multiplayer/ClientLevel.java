// Plain stand-in for Minecraft 1.20.1 (ClientLevel), written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's view of the integrated server's level: one JVM, so it shares the server's entities. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    /** Blocks, block entities and entity queries are the server level's. */
    @Override
    protected Level shared() {
        return server;
    }

    @Override
    public Entity m_6815_(int id) {
        return server.m_6815_(id);
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** entitiesForRendering */
    public Iterable<Entity> m_104735_() {
        return server.entities();
    }

    public void tick() {
        gameTime = server.m_46467_();
    }
}
