// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.SingleQuadParticle), written from this mod's calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A square that always faces the camera. */
public abstract class SingleQuadParticle extends Particle {
    /** Half the side of the quad, in blocks. */
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F + 0.1F * this.f_107223_.m_188501_();
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        this.f_107663_ = 0.1F + 0.1F * this.f_107223_.m_188501_();
    }

    /** getQuadSize */
    public float m_5902_(float partialTicks) {
        return this.f_107663_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cameraPos = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());

        Quaternionf rotation = camera.m_253121_();
        float size = this.m_5902_(partialTicks);
        // Corners run bottom-left, top-left, top-right, bottom-right; the top of the texture is v0.
        float[][] corners = {{-1.0F, -1.0F}, {-1.0F, 1.0F}, {1.0F, 1.0F}, {1.0F, -1.0F}};
        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        float[][] uvs = {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
        int light = this.m_6355_(partialTicks);

        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(corners[i][0], corners[i][1], 0.0F).rotate(rotation).mul(size).add(x, y, z);
            buffer.m_5483_(corner.x(), corner.y(), corner.z())
                    .m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                    .m_85969_(light)
                    .m_5752_();
        }
    }

    /** getU0 */
    protected abstract float m_5970_();

    /** getU1 */
    protected abstract float m_5952_();

    /** getV0 (top of the texture) */
    protected abstract float m_5951_();

    /** getV1 (bottom of the texture) */
    protected abstract float m_5950_();
}
