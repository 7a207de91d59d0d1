/*
 * Spawns an animated spark with the same random outward direction, speed spread and upward boost
 * as ECBloodShardParticle. It keeps the sprite set so its frame can follow its age. As with the
 * shard, the options' direction fields and the provider's speed arguments are unused.
 */
package net.jh.EssenceMod.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class ECBloodSparkParticle extends TextureSheetParticle {
    /**
     * Kept so m_5989_ can pick a frame every tick; the provider passes in its own shared set.
     */
    private final SpriteSet sprites;

    protected ECBloodSparkParticle(ClientLevel level, double x, double y, double z,
                                   ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.3f; // gravity
        this.f_107219_ = true;
        this.f_107663_ = 0.25f; // size

        // Random direction
        float randomYaw = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        float randomPitch = this.f_107223_.m_188501_() * ((float) Math.PI) - (float) Math.PI / 2F;
        float horizontalScale = Mth.m_14089_(randomPitch);

        double randX = Mth.m_14089_(randomYaw) * horizontalScale;
        double randY = Mth.m_14031_(randomPitch);
        double randZ = Mth.m_14031_(randomYaw) * horizontalScale;

        // With options.speed 0.4 and a draw of 0.9, the multiplier is 1.4, giving 0.56.
        double speed = options.speed * (0.5 + this.f_107223_.m_188500_()); // Random speed between 0.5x and 1.5x

        this.f_107215_ = randX * speed;
        // Because 0.1 is added after scaling, the starting vertical speed always stays above 0.1 -
        // 1.5 * options.speed.
        this.f_107216_ = randY * speed + 0.1; // Initial upward boost
        this.f_107217_ = randZ * speed;

        this.m_108339_(sprites); // Use the first frame of the sprite animation
    }

    @Override
    public void m_5989_() {
        // The frame is chosen only after super's tick has run, so it reflects the state after this
        // tick.
        super.m_5989_();
        // Update sprite based on current age
        this.m_108339_(sprites);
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
            return new ECBloodSparkParticle(level, x, y, z, options, this.sprites);
        }
    }
}
