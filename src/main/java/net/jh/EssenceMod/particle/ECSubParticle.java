package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

/**
 * A single-sprite particle that moves from a speed based on opt.speed and fades alpha linearly
 * over the second half of f_107225_. Compared with ECSubLightParticle it sets f_107219_ true, uses
 * 0.3 for f_107226_, and adds 0.1 to f_107216_ at spawn. It also keeps the inherited m_6355_.
 */
public class ECSubParticle extends TextureSheetParticle {

    protected ECSubParticle(ClientLevel level, double x, double y, double z, ECDirectionalParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);

        this.f_107226_ = 0.3F;
        this.f_107219_ = true;

        this.f_107663_ = 0.25F;
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);

        float ang = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        float elev = this.f_107223_.m_188501_() * (float) Math.PI - (float) Math.PI / 2.0F;
        float cosElev = Mth.m_14089_(elev);
        double dx = Mth.m_14089_(ang) * cosElev;
        double dy = Mth.m_14031_(elev);
        double dz = Mth.m_14031_(ang) * cosElev;

        double speed = opt.speed * (0.5 + this.f_107223_.m_188500_());
        this.f_107215_ = dx * speed;
        // The 0.1 is added after scaling, so it does not depend on opt.speed. With opt.speed = 0,
        // the starting motion is this 0.1 in f_107216_ alone.
        this.f_107216_ = dy * speed + 0.1;
        this.f_107217_ = dz * speed;

        this.m_108337_(sprites.m_5819_(0, 1));
        this.f_107230_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Example: with f_107225_ = 40, fadeStart is 20. Alpha stays 1.0 until then, is 0.5 at
        // f_107224_ = 30, and reaches 0 at 40.
        float fadeStart = this.f_107225_ / 2.0F;
        if (this.f_107224_ > fadeStart) {
            this.f_107230_ = 1.0F - (this.f_107224_ - fadeStart) / (this.f_107225_ - fadeStart);
        }
    }

    @Override
    public ParticleRenderType m_7556_() { return ParticleRenderType.f_107431_;
    }


    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(@NotNull ECDirectionalParticleOptions opt, @NotNull ClientLevel level,
                                       double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments are ignored; motion comes from opt.speed.
            return new ECSubParticle(level, x, y, z, opt, this.sprites);
        }
    }
}
