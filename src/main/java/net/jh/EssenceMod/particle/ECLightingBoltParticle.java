package net.jh.EssenceMod.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A stretched quad that always faces the camera, flips through its sprite set three frames per
 * unit of f_107224_, then fades out. The constructor fixes f_107225_ at 20 and derives
 * lastFrameStartAge from it. It also sets f_107215_ to f_107217_ from a direction made of ang and
 * elev, scaled by opt.speed. Each m_5989_ runs the base class step first, then picks a sprite and
 * sets alpha from f_107224_. m_5744_ writes four vertices whose corners are stretched 1.4 wide and
 * 2.0 tall before the camera rotation is applied.
 */
public class ECLightingBoltParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    private static final float FRAME_SPEED_MULTIPLIER_BOLT = 3.0F;
    private static final float FADE_SPEED_MULTIPLIER_BOLT = 5.0F;

    private static final float WIDTH_SCALE = 1.4F;
    private static final float HEIGHT_SCALE = 2.0F;

    private final float lastFrameStartAge;

    protected ECLightingBoltParticle(ClientLevel level, double x, double y, double z, ECDirectionalParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);
        this.sprites = sprites;

        this.f_107226_ = 0.0F;
        this.f_107219_ = false;
        this.f_107663_ = 0.7F;
        this.f_107225_ = 20;

        this.lastFrameStartAge = this.f_107225_ / FRAME_SPEED_MULTIPLIER_BOLT;

        float ang = this.f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        float elev = this.f_107223_.m_188501_() * (float) Math.PI - (float) Math.PI / 2.0F;
        float cosElev = Mth.m_14089_(elev);
        double dx = Mth.m_14089_(ang) * cosElev;
        double dy = Mth.m_14031_(elev);
        double dz = Mth.m_14031_(ang) * cosElev;

        // opt.speed is multiplied by 0.5 plus a draw from f_107223_. All three components get the
        // same factor, so the direction built from ang and elev is kept and only its length
        // varies.
        double speed = opt.speed * (0.5 + this.f_107223_.m_188500_());
        this.f_107215_ = dx * speed;
        this.f_107216_ = dy * speed;
        this.f_107217_ = dz * speed;

        // Sets a starting sprite so the particle has one before the first m_5989_ replaces it.
        this.m_108339_(sprites);
    }


    @Override
    public void m_5989_() {
        super.m_5989_();

        // f_107224_ times 3, capped at f_107225_. At f_107224_ = 4 the index is 12. From about
        // 6.67 on, the index stays 20 of 20, so the last frame holds while the particle fades.
        int frameIndex = Math.min((int) (this.f_107224_ * FRAME_SPEED_MULTIPLIER_BOLT), this.f_107225_);
        this.m_108337_(sprites.m_5819_(frameIndex, this.f_107225_));

        if (this.f_107224_ >= lastFrameStartAge) {
            float remainingLife = this.f_107225_ - lastFrameStartAge;
            float timeInFade = this.f_107224_ - lastFrameStartAge;

            // The fade uses a fifth of the span after lastFrameStartAge. remainingLife = 20 - 6.67
            // = 13.33, so at f_107224_ = 9 progress is (2.33 / 13.33) * 5 ≈ 0.875 and alpha ≈
            // 0.125. From about 9.33 on, alpha is 0. The remainingLife <= 0 branch avoids a
            // division by zero and sets alpha to 0 at once.
            float alphaProgress = remainingLife <= 0 ? 1.0F : (timeInFade / remainingLife) * FADE_SPEED_MULTIPLIER_BOLT;
            float fade = 1.0F - Mth.m_14036_(alphaProgress, 0.0F, 1.0F);
            this.m_107271_(fade);
        } else {
            // Before the fade window, alpha is set back to full on every tick.
            this.m_107271_(1.0F);
        }
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5744_(@org.jetbrains.annotations.NotNull VertexConsumer buffer, @org.jetbrains.annotations.NotNull Camera renderInfo, float partialTicks) {
        Vec3 cameraPos = renderInfo.m_90583_();
        // Position is blended by partialTicks between f_107209_ and f_107212_ (y and z likewise),
        // then the camera position is subtracted, so the corners are built relative to the camera.
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());

        Quaternionf camRot = renderInfo.m_253121_();
        Vector3f[] corners = new Vector3f[]{
                new Vector3f(-1.0F, -1.0F, 0.0F),
                new Vector3f(-1.0F,  1.0F, 0.0F),
                new Vector3f( 1.0F,  1.0F, 0.0F),
                new Vector3f( 1.0F, -1.0F, 0.0F)
        };

        float size = this.m_5902_(partialTicks);
        // The order matters. The 1.4 by 2.0 stretch happens in the quad's own plane before
        // rotation, so the 2.0 side stays the quad's vertical side as the camera sees it. The size
        // scale and the offset come last.
        for (Vector3f corner : corners) {
            corner.mul(WIDTH_SCALE, HEIGHT_SCALE, 1.0F);
            corner.rotate(camRot);
            corner.mul(size);
            corner.add(x, y, z);
        }

        float u1 = this.m_5970_();
        float u2 = this.m_5952_();
        float v1 = this.m_5951_();
        float v2 = this.m_5950_();

        int packedLight = this.m_6355_(partialTicks);

        // Corners 0 and 1 take u2 and corners 2 and 3 take u1; the y = -1 corners take v2 and the
        // y = 1 corners take v1. All four vertices carry the same color channels and packedLight.
        buffer.m_5483_(corners[0].x(), corners[0].y(), corners[0].z()).m_7421_(u2, v2).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(packedLight).m_5752_();
        buffer.m_5483_(corners[1].x(), corners[1].y(), corners[1].z()).m_7421_(u2, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(packedLight).m_5752_();
        buffer.m_5483_(corners[2].x(), corners[2].y(), corners[2].z()).m_7421_(u1, v1).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(packedLight).m_5752_();
        buffer.m_5483_(corners[3].x(), corners[3].y(), corners[3].z()).m_7421_(u1, v2).m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(packedLight).m_5752_();
    }

    public static class Provider implements ParticleProvider<ECDirectionalParticleOptions> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        @Override
        public Particle m_6966_(@org.jetbrains.annotations.NotNull ECDirectionalParticleOptions opt, @org.jetbrains.annotations.NotNull ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // xSpeed, ySpeed and zSpeed are not used; motion comes only from opt.speed in the
            // constructor.
            return new ECLightingBoltParticle(level, x, y, z, opt, this.sprites);
        }
    }
}
