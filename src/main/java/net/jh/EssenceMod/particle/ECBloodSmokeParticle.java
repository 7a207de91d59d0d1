/*
 * Drifts a fading, slowly growing smoke puff along the direction in ECDirectionalParticleOptions.
 * The provider builds the particle and then gives it a sprite from its set, since the constructor
 * sets none.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

public class ECBloodSmokeParticle extends TextureSheetParticle {

    protected ECBloodSmokeParticle(ClientLevel level,
                                    double x, double y, double z,
                                   ECDirectionalParticleOptions options) {
        super(level, x, y, z);

        this.f_107226_ = 0.0f; // gravity
        this.f_172258_ = 0.96f; // friction
        this.f_107219_ = false;
        // The size lands between 0.4 and 0.55.
        this.f_107663_ = 0.4f + this.f_107223_.m_188501_() * 0.15f; // size + random

        // Unlike the shard and the spark, velocity comes straight from the options direction times
        // speed, so a direction of (0, 1, 0) at speed 0.1 starts at 0.1 upward with no random
        // spread.
        this.f_107215_ = options.dirX * options.speed;
        this.f_107216_ = options.dirY * options.speed;
        this.f_107217_ = options.dirZ * options.speed;

        this.m_107271_(0.9f); // initial alpha
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        float lifeRatio = (float) this.f_107224_ / (float) this.f_107225_;
        // Alpha tracks the remaining share of life: with f_107224_ 10 and f_107225_ 40 it is 1 -
        // 0.25 = 0.75, and the clamp holds it at 0 once f_107224_ passes f_107225_.
        this.m_107271_(Mth.m_14036_(1.0f - lifeRatio, 0.0f, 1.0f));
        // The size has no cap and grows by 0.01 every tick, adding 0.4 over 40 ticks.
        this.f_107663_ += 0.01f;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_; // Render order for transparent particles
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(ECDirectionalParticleOptions options, ClientLevel level,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            ECBloodSmokeParticle particle = new ECBloodSmokeParticle(level, x, y, z, options);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
