// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.Particle), written from this mod's calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class Particle {
    /** Packed light of an open daylight world: sky light 15, block light 0. */
    private static final int DAYLIGHT = 15 << 20;
    /** Downward pull per tick for a gravity of 1.0, in blocks per tick. */
    private static final double GRAVITY_PULL = 0.04;

    protected final RandomSource f_107223_ = RandomSource.m_216327_();

    // Previous and current position.
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;

    // Motion per tick.
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;

    /** hasPhysics: the host has no block collision for particles, so this is kept but not used. */
    protected boolean f_107219_ = true;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98F;

    // Colour and alpha.
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;

    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.m_107250_(0.2F, 0.2F);
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        // A short random life of one to two seconds unless the subclass sets its own.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);
    }

    protected Particle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        this(level, x, y, z);
        this.f_107215_ = dx;
        this.f_107216_ = dy;
        this.f_107217_ = dz;
    }

    /** setPos */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /** setLifetime */
    public void m_107257_(int lifetime) {
        this.f_107225_ = lifetime;
    }

    /** setAlpha */
    protected void m_107271_(float alpha) {
        this.f_107230_ = alpha;
    }

    /** setSize */
    protected void m_107250_(float width, float height) {
        this.bbWidth = width;
        this.bbHeight = height;
    }

    /** remove */
    public void m_107274_() {
        this.removed = true;
    }

    /** isAlive */
    public boolean m_107276_() {
        return !this.removed;
    }

    /** tick: keeps the old position, ages, then falls, moves and slows down. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        this.f_107216_ -= GRAVITY_PULL * this.f_107226_;
        this.m_107264_(this.f_107212_ + this.f_107215_, this.f_107213_ + this.f_107216_, this.f_107214_ + this.f_107217_);
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    /** render */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

    /**
     * Draws one quad facing the camera, spanning left..right and bottom..top in the camera's plane around the
     * particle's position, with u0..u1 and v0 (top) ..v1 (bottom) of its texture.
     */
    protected void renderQuad(VertexConsumer buffer, Camera camera, float partialTicks, float left, float bottom,
                              float right, float top, float u0, float u1, float v0, float v1) {
        Vec3 cameraPos = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());

        Quaternionf rotation = camera.m_253121_();
        // Corners run bottom-left, top-left, top-right, bottom-right.
        float[][] corners = {{left, bottom}, {left, top}, {right, top}, {right, bottom}};
        float[][] uvs = {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
        int light = this.m_6355_(partialTicks);
        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(corners[i][0], corners[i][1], 0.0F).rotate(rotation).add(x, y, z);
            buffer.m_5483_(corner.x(), corner.y(), corner.z())
                    .m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                    .m_85969_(light)
                    .m_5752_();
        }
    }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** getLightColor */
    protected int m_6355_(float partialTicks) {
        return DAYLIGHT;
    }

    /** Current position, for the host's lines. */
    public double x() {
        return this.f_107212_;
    }

    public double y() {
        return this.f_107213_;
    }

    public double z() {
        return this.f_107214_;
    }

    public int age() {
        return this.f_107224_;
    }

    public int lifetime() {
        return this.f_107225_;
    }
}
