/*
 * Draws a flat ring particle on the client whose size and opacity follow a fixed curve over
 * LIFETIME_TICKS, chosen by the type value. The constructor builds two perpendicular axes across
 * the given direction, so the ring lies in the plane facing that direction rather than turning
 * toward the camera. Each frame, m_5744_ asks sizeProgress and alphaProgress for the current scale
 * and alpha, then draws the sprite twice: once on the base axes and once turned 45 degrees in the
 * same plane. Provider creates the particle from ECRingParticleOptions and assigns its sprite set.
 */
package net.jh.EssenceMod.particle.dashring;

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

public class ENDashRingParticle extends TextureSheetParticle {
    /**
     * Lifetime in ticks. The growth and fade fractions below are taken of this value.
     */
    private static final int LIFETIME_TICKS = 12;

    // 形态：0=收缩 1=扩张渐隐
    // 类型0：30%时间扩到最大，再用剩余时间渐渐缩小。
    private static final float GROWTH_FRACTION = 0.3f;

    // 类型1：60%时间扩到最大；透明度在20%-40%之间渐隐到0。
    private static final float TYPE1_GROWTH_FRACTION = 0.6f;
    private static final float TYPE1_FADE_START_FRACTION = 0.2f;
    private static final float TYPE1_FADE_END_FRACTION = 0.4f;

    private final int type;

    private final Vec3 rightVec;
    private final Vec3 upVec;
    private final float baseSize;

    protected ENDashRingParticle(ClientLevel level,
                                 double x, double y, double z,
                                 float dirX, float dirY, float dirZ,
                                 float size, float r, float g, float b,
                                 int type) {
        super(level, x, y, z);
        this.m_107250_(size, size);
        // baseSize keeps the full size, and m_5744_ scales it by sizeProgress each frame.
        this.baseSize = size;

        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 0.9f;
        this.f_107225_ = LIFETIME_TICKS;
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;
        // All three velocity fields are zeroed and m_5989_ never changes f_107212_..f_107214_, so
        // the ring stays where it spawned.
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;

        this.type = type;

        Vec3 dir = new Vec3(dirX, dirY, dirZ);
        // A direction whose m_82556_ is below 1e-6 is too short to normalise, so it falls back to
        // (0, 0, 1).
        if (dir.m_82556_() < 1.0e-6) {
            dir = new Vec3(0, 0, 1);
        }
        dir = dir.m_82541_();

        // An almost vertical dir is nearly parallel to (0, 1, 0), so the x axis is used instead to
        // keep the two inputs of m_82537_ apart. rightVec and upVec then span the plane the ring
        // is drawn in.
        Vec3 worldUp = Math.abs(dir.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        this.rightVec = dir.m_82537_(worldUp).m_82541_();
        this.upVec = rightVec.m_82537_(dir).m_82541_();
    }

    @Override
    public void m_5989_() {
        // Copies the current position fields into the previous ones, so interpolation in m_5744_
        // gives the same point for any partialTicks.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The check compares the age before the increment, so m_107274_ runs on the tick where the
        // stored age has already reached f_107225_.
        if (this.f_107224_++ >= this.f_107225_) this.m_107274_();
    }

    private float sizeProgress(float partialTick) {
        if (this.type == 1) {
            // 前60%扩张，之后保持最大尺寸
            int growthTicks = Math.max(1, Math.round(this.f_107225_ * TYPE1_GROWTH_FRACTION));
            float age = this.f_107224_ + partialTick;
            if (age >= growthTicks) {
                return 1.0f;
            }
            return age / growthTicks;
        } else {
            // 类型0：前30%扩张到最大，之后收缩
            int growthTicks = Math.max(1, Math.round(this.f_107225_ * GROWTH_FRACTION)); // grow 0..30%
            float age = this.f_107224_ + partialTick;
            if (age <= growthTicks) {
                float p = age / growthTicks;
                return 1.0f - (float)Math.pow(1.0f - p, 3.0);
            }
            // The remaining 8 ticks shrink the ring along (1 - p)^3, so at age 8 pShrink is 0.5
            // and the scale is 0.125. Math.max keeps the divisor at least 1.
            int shrinkTicks = Math.max(1, this.f_107225_ - growthTicks);
            float pShrink = Mth.m_14036_((age-growthTicks)/shrinkTicks, 0.0f, 1f);
            return (float)Math.pow(1.0f - pShrink, 3.0);
        }
    }

    private float alphaProgress(float partialTick) {
        float age = this.f_107224_ + partialTick;
        // t is the age as a fraction of the lifetime, clamped to 0..1.
        float t = Mth.m_14036_(age / this.f_107225_, 0.0f, 1.0f);
        if (this.type == 1) {
            // 0-20% 保持不变，不透明度为 0.9；20-40% 渐隐到 0
            if (t <= TYPE1_FADE_START_FRACTION) {
                return 0.9f;
            }
            if (t >= TYPE1_FADE_END_FRACTION) {
                return 0.0f;
            }
            // Alpha fades linearly over ages 2.4 to 4.8 of 12 ticks; at age 3.6, t is 0.3, p is
            // 0.5 and alpha is 0.45. After that, alpha is 0 and m_5744_ draws nothing, even though
            // the size keeps growing until age 7.
            float p = (t - TYPE1_FADE_START_FRACTION) / (TYPE1_FADE_END_FRACTION - TYPE1_FADE_START_FRACTION);
            return 0.9f * (1.0f - p);
        } else {
            // 类型0：扩张阶段保持不透明，收缩阶段渐隐
            int growthTicks = Math.max(1, Math.round(this.f_107225_ * GROWTH_FRACTION));
            if (age <= growthTicks) {
                return 0.9f;
            }
            int shrinkTicks = Math.max(1, this.f_107225_ - growthTicks);
            float pShrink = Mth.m_14036_((age - growthTicks) / shrinkTicks, 0.0f, 1.0f);
            return 0.9f * (1.0f - pShrink);
        }
    }

    @Override
    public void m_5744_(@NotNull VertexConsumer buffer, @NotNull Camera renderInfo, float partialTicks) {
        float sizeMul = sizeProgress(partialTicks);
        float alphaNow = alphaProgress(partialTicks);

        // Skips both quads when the ring is too small or too faint to show, which covers the ends
        // of both curves.
        if (sizeMul <= 0.001f || alphaNow <= 0.001f) return;

        // half is the distance from the centre to each edge of the quad along each axis.
        float half = baseSize * sizeMul / 2.0f;

        double camX = renderInfo.m_90583_().f_82479_;
        double camY = renderInfo.m_90583_().f_82480_;
        double camZ = renderInfo.m_90583_().f_82481_;

        // The interpolated position has the camera position subtracted, because this game's
        // particle rendering places vertices relative to the camera.
        float px = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - camX);
        float py = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - camY);
        float pz = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - camZ);
        Vec3 center = new Vec3(px, py, pz);

        // 全亮（天空光15，方块光15）
        int light = 15728880;

        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();

        renderQuad(buffer, center, rightVec, upVec, half, u0, u1, v0, v1, alphaNow, light);

        // rightVec and upVec are unit-length and perpendicular, so their normalised sum and
        // difference are also perpendicular and lie 45 degrees off the originals in the same
        // plane. The second quad is therefore the same sprite turned 45 degrees.
        Vec3 rotRight = rightVec.m_82549_(upVec).m_82541_();
        Vec3 rotUp = rightVec.m_82546_(upVec).m_82541_();
        renderQuad(buffer, center, rotRight, rotUp, half, u0, u1, v0, v1, alphaNow, light);
    }

    private void renderQuad(VertexConsumer buffer, Vec3 center, Vec3 rightDir, Vec3 upDir, float half,
                            float u0, float u1, float v0, float v1,
                            float alphaNow, int light) {
        Vec3 offsetRight = rightDir.m_82490_(half);
        Vec3 offsetUp = upDir.m_82490_(half);

        // In the rightDir/upDir frame the corners run bottom-left, bottom-right, top-right,
        // top-left, each paired with the UV written for it below.
        Vec3 v0p = center.m_82546_(offsetRight).m_82546_(offsetUp);
        Vec3 v1p = center.m_82549_(offsetRight).m_82546_(offsetUp);
        Vec3 v2p = center.m_82549_(offsetRight).m_82549_(offsetUp);
        Vec3 v3p = center.m_82546_(offsetRight).m_82549_(offsetUp);

        // Every vertex takes the stored colour with alphaNow rather than f_107230_, so the
        // constructor's 0.9 does not decide what is drawn here.
        buffer.m_5483_(v0p.f_82479_, v0p.f_82480_, v0p.f_82481_)
                .m_7421_(u1, v1)
                .m_85950_(f_107227_, f_107228_, f_107229_, alphaNow)
                .m_85969_(light)
                .m_5752_();

        buffer.m_5483_(v1p.f_82479_, v1p.f_82480_, v1p.f_82481_)
                .m_7421_(u1, v0)
                .m_85950_(f_107227_, f_107228_, f_107229_, alphaNow)
                .m_85969_(light)
                .m_5752_();

        buffer.m_5483_(v2p.f_82479_, v2p.f_82480_, v2p.f_82481_)
                .m_7421_(u0, v0)
                .m_85950_(f_107227_, f_107228_, f_107229_, alphaNow)
                .m_85969_(light)
                .m_5752_();

        buffer.m_5483_(v3p.f_82479_, v3p.f_82480_, v3p.f_82481_)
                .m_7421_(u0, v1)
                .m_85950_(f_107227_, f_107228_, f_107229_, alphaNow)
                .m_85969_(light)
                .m_5752_();
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Spawn speeds are ignored. Direction, size, colour and type all come from the options, and
     * m_108335_ applies the sprite set before the particle is returned.
     */
    public record Provider(SpriteSet sprites) implements ParticleProvider<ECRingParticleOptions> {
        @Override
        public Particle m_6966_(ECRingParticleOptions options,
                                @NotNull ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            ENDashRingParticle p = new ENDashRingParticle(level, x, y, z,
                    options.getDirX(), options.getDirY(), options.getDirZ(),
                    options.getSize(), options.getR(), options.getG(), options.getB(),
                    options.getTypeId());
            p.m_108335_(sprites);
            return p;
        }
    }
}
