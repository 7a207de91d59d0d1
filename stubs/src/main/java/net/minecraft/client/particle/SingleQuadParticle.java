// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.SingleQuadParticle), written from this mod's calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

/** A square that always faces the camera. */
public abstract class SingleQuadParticle extends Particle {
    /** Half the side of the quad, in blocks. */
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F + 0.1F * this.f_107223_.m_188501_();
    }

    /** getQuadSize */
    public float m_5902_(float partialTicks) {
        return this.f_107663_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        float size = this.m_5902_(partialTicks);
        renderQuad(buffer, camera, partialTicks, -size, -size, size, size, m_5970_(), m_5952_(), m_5951_(), m_5950_());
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
