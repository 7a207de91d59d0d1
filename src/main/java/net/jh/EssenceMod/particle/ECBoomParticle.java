package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class ECBoomParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private static final float FRAME_SPEED_MULTIPLIER = 2.0f; // Speed at which sprite frames advance
    private static final float FADE_SPEED_MULTIPLIER = 5.0f; // Speed at which alpha fades out
    /**
     * Half of f_107225_: with f_107225_ at 20 this is 10.0. The fade starts here and the frame
     * index has already reached its cap.
     */
    private final float lastFrameStartAge;

    /**
     * Only options.speed is read. The direction is random.
     */
    protected ECBoomParticle(ClientLevel level, double x, double y, double z,
                              ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.0f; // No gravity
        this.f_107219_ = false;
        this.f_107663_ = 5.0f;
        // This must be set before halfAge is computed, or halfAge would use the superclass's
        // value.
        this.f_107225_ = 20; // This particle dies after 1 second regardless.
        float halfAge = this.f_107225_ / 2.0f;
        this.lastFrameStartAge = halfAge;

        // Random direction
        float randomYaw = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        float randomPitch = this.f_107223_.m_188501_() * ((float) Math.PI) - (float) Math.PI / 2F;
        float horizontalScale = Mth.m_14089_(randomPitch);

        double randX = Mth.m_14089_(randomYaw) * horizontalScale;
        double randY = Mth.m_14031_(randomPitch);
        double randZ = Mth.m_14031_(randomYaw) * horizontalScale;

        double speed = options.speed * (0.5 + this.f_107223_.m_188500_()); // Random speed between 0.5x and 1.5x

        this.f_107215_ = randX * speed;
        // No upward boost, unlike the shard and spark particles.
        this.f_107216_ = randY * speed;
        this.f_107217_ = randZ * speed;

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // Frames advance twice as fast. At f_107224_ 6 the index is 12 of 20. It is capped at 20
        // from 10 onward, so the last frame holds for the second half.
        int fastAge = Math.min((int)(this.f_107224_ * FRAME_SPEED_MULTIPLIER), this.f_107225_);
        this.m_108337_(sprites.m_5819_(fastAge, this.f_107225_));

        // Parameters for the fade-out in the second half
        if (this.f_107224_ >= this.lastFrameStartAge) {
            // We are now in the second half of the particle's life.
            // Calculate how far we are into the fade-out phase (0.0 to 1.0+).
            // The denominator is f_107225_ - halfAge, which is f_107225_ / 2.
            // If the particle was short-lived/born in the fade phase (halfAge >= f_107225_),
            // ensure no division by zero or weirdness; make it fully transparent.
            float fadeDuration = this.f_107225_ - this.lastFrameStartAge;
            float fadeProgress;
            // With f_107225_ fixed at 20, fadeDuration is 10. This branch only matters if
            // f_107225_ is set lower elsewhere.
            if (fadeDuration <= 0) {
                fadeProgress = 1.0f; // Instantly complete fade
            } else {
                // With 20: at 11, (11-10)/10*5 = 0.5, so alpha is 0.5. At 12 it reaches 1.0 and
                // the particle stays invisible until it dies.
                fadeProgress = (this.f_107224_ - this.lastFrameStartAge) / fadeDuration * FADE_SPEED_MULTIPLIER;
            }

            this.m_107271_(1.0f - Mth.m_14036_(fadeProgress, 0.0f, 1.0f));
        } else {
            // We are in the first half of the particle's life. Keep it fully opaque.
            this.m_107271_(1.0f);
        }
    }

    @Override
    @NotNull
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(@NotNull ECDirectionalParticleOptions options, @NotNull ClientLevel level,
                                double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new ECBoomParticle(level, x, y, z, options, this.sprites);
        }
    }
}
