/*
 * Spawns a single-frame shard that flies out in a random direction and falls under gravity. Only
 * the speed from ECDirectionalParticleOptions is used; its direction fields and the provider's
 * speed arguments are ignored.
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

public class ECBloodShardParticle extends TextureSheetParticle {

    protected ECBloodShardParticle(ClientLevel level, double x, double y, double z,
                                   ECDirectionalParticleOptions options, SpriteSet sprites) {
        super(level, x, y, z);

        this.f_107226_ = 0.3f; // gravity
        this.f_107219_ = true;
        this.f_107663_ = 0.25f; // size

        // Random direction
        float randomYaw = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        // Pitch runs from -π/2 up to π/2, so the direction can point anywhere from straight down
        // to straight up, and the horizontal pair is scaled by the pitch term.
        float randomPitch = this.f_107223_.m_188501_() * ((float) Math.PI) - (float) Math.PI / 2F;
        float horizontalScale = Mth.m_14089_(randomPitch);

        double randX = Mth.m_14089_(randomYaw) * horizontalScale;
        double randY = Mth.m_14031_(randomPitch);
        double randZ = Mth.m_14031_(randomYaw) * horizontalScale;

        // For example, options.speed 0.2 with a random draw of 0.25 gives 0.2 * 0.75 = 0.15.
        double speed = options.speed * (0.5 + this.f_107223_.m_188500_()); // Random speed between 0.5x and 1.5x

        this.f_107215_ = randX * speed;
        // The 0.1 is added after scaling, so even a straight-down direction at speed 0.05 ends
        // with a vertical speed of -0.05 + 0.1 = 0.05 upward.
        this.f_107216_ = randY * speed + 0.1; // Initial upward boost
        this.f_107217_ = randZ * speed;

        this.m_108337_(sprites.m_5819_(0, 1)); // Use first frame (shard)
    }

    @Override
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
            return new ECBloodShardParticle(level, x, y, z, options, this.sprites);
        }
    }
}
