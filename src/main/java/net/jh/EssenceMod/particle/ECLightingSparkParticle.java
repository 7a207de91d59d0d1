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
 * Same tick logic as ECLightingBoltParticle, with f_107663_ of 0.2, f_107225_ of 15 and four
 * sprite frames per unit of f_107224_. The constructor sets motion from ang, elev and opt.speed.
 * m_5989_ then chooses the frame and alpha. There is no m_5744_ override, so the quad is drawn by
 * TextureSheetParticle without the bolt's stretch.
 */
public class ECLightingSparkParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    private static final float FRAME_SPEED_MULTIPLIER_SPARK = 4.0F;
    private static final float FADE_SPEED_MULTIPLIER_SPARK = 5.0F;

    private final float lastFrameStartAge;

    protected ECLightingSparkParticle(ClientLevel level, double x, double y, double z, ECDirectionalParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        this.f_107663_ = 0.2F;
        this.f_107225_ = 15;

        // 15 / 4 = 3.75, the f_107224_ at which frameIndex first hits the cap of 15.
        this.lastFrameStartAge = this.f_107225_ / FRAME_SPEED_MULTIPLIER_SPARK;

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

        this.m_108339_(sprites);
    }


    @Override
    public void m_5989_() {
        super.m_5989_();

        // At f_107224_ = 2 the index is 8. From 3.75 on it stays 15 of 15, so the final frame
        // holds through the fade.
        int frameIndex = Math.min((int) (this.f_107224_ * FRAME_SPEED_MULTIPLIER_SPARK), this.f_107225_);
        this.m_108337_(sprites.m_5819_(frameIndex, this.f_107225_));

        if (this.f_107224_ >= lastFrameStartAge) {
            float remainingLife = this.f_107225_ - lastFrameStartAge;
            float timeInFade = this.f_107224_ - lastFrameStartAge;

            // remainingLife = 15 - 3.75 = 11.25, and the factor 5 squeezes the fade into 2.25, so
            // alpha reaches 0 at f_107224_ = 6. At f_107224_ = 5, progress is (1.25 / 11.25) * 5 ≈
            // 0.556 and alpha ≈ 0.444.
            float alphaProgress = remainingLife <= 0 ? 1.0F : (timeInFade / remainingLife) * FADE_SPEED_MULTIPLIER_SPARK;
            float fade = 1.0F - Mth.m_14036_(alphaProgress, 0.0F, 1.0F);
            this.m_107271_(fade);
        } else {
            this.m_107271_(1.0F);
        }
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }


    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(@org.jetbrains.annotations.NotNull ECDirectionalParticleOptions opt, @org.jetbrains.annotations.NotNull ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The speed arguments are ignored; only opt.speed shapes motion.
            return new ECLightingSparkParticle(level, x, y, z, opt, this.sprites);
        }
    }
}
