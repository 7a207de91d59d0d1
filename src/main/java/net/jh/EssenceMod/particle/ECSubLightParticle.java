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
 * A full-bright particle that moves from its spawn point at a speed derived from opt.speed, shows
 * one fixed sprite, and fades its alpha linearly over the second half of f_107225_. It differs
 * from ECSubParticle in several ways: f_107219_ is false, f_107226_ is 0.01 instead of 0.3, no 0.1
 * is added to f_107216_, and m_6355_ returns a constant packed light.
 */
public class ECSubLightParticle extends TextureSheetParticle {

    protected ECSubLightParticle(ClientLevel level, double x, double y, double z, ECDirectionalParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);

        this.f_107226_ = 0.01F;
        this.f_107219_ = false;

        this.f_107663_ = 0.25F;
        // 40 plus m_188503_(20) makes the value differ between particles. m_5989_ recomputes the
        // fade start from it on every tick.
        this.f_107225_ = 40 + this.f_107223_.m_188503_(20);

        float ang = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        float elev = this.f_107223_.m_188501_() * (float) Math.PI - (float) Math.PI / 2.0F;
        float cosElev = Mth.m_14089_(elev);
        double dx = Mth.m_14089_(ang) * cosElev;
        double dy = Mth.m_14031_(elev);
        double dz = Mth.m_14031_(ang) * cosElev;

        double speed = opt.speed * (0.5 + this.f_107223_.m_188500_());
        this.f_107215_ = dx * speed;
        this.f_107216_ = dy * speed;
        this.f_107217_ = dz * speed;

        // Frame 0 out of 1 is requested once and no SpriteSet is kept, so the sprite never
        // changes.
        this.m_108337_(sprites.m_5819_(0, 1));
        this.f_107230_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Example: with f_107225_ = 50, fadeStart is 25 and alpha stays 1.0 until then. At
        // f_107224_ = 40, alpha = 1 - 15 / 25 = 0.4, and it reaches 0 at 50. The divisor is half
        // of f_107225_, so it is at least 20 here.
        float fadeStart = this.f_107225_ / 2.0F;
        if (this.f_107224_ > fadeStart) {
            this.f_107230_ = 1.0F - (this.f_107224_ - fadeStart) / (this.f_107225_ - fadeStart);
        }
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Returns the same packed light whatever partialTicks or the surroundings are: 0xF0 (240) in both the low
     * bits and the bits shifted up by 16, the brightest level.
     */
    @Override
    public int m_6355_(float partialTicks) {
        return 0xF000F0;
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
            return new ECSubLightParticle(level, x, y, z, opt, this.sprites);
        }
    }
}
