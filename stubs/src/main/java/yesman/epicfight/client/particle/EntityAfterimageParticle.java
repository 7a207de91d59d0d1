// Plain stand-in for Epic Fight (yesman.epicfight.client.particle.EntityAfterimageParticle), written from this mod's calls.
package yesman.epicfight.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;

import yesman.epicfight.api.utils.EntitySnapshot;

/**
 * A fading copy of an entity left where it stood. The host has no entity models, so it draws the
 * snapshot as one upright, camera-facing quad the size of the particle's box, tinted with its colour.
 */
public class EntityAfterimageParticle extends Particle {
    public static final ParticleRenderType AFTERIMAGE = new ParticleRenderType("epicfight:entity_afterimage");

    private final Consumer<EntityAfterimageParticle> onTick;

    public EntityAfterimageParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                                    EntitySnapshot<?> entitySnapshot, Consumer<EntityAfterimageParticle> onTick) {
        super(level, x, y, z, dx, dy, dz);
        this.onTick = onTick;
        this.f_107226_ = 0.0F;
        this.f_172258_ = 1.0F;
        this.f_107219_ = false;
        this.m_107250_(0.6F, 1.8F);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (this.m_107276_()) {
            this.onTick.accept(this);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return AFTERIMAGE;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        // The position is the entity's feet, so the quad rises from it.
        renderQuad(buffer, camera, partialTicks, -this.bbWidth / 2.0F, 0.0F, this.bbWidth / 2.0F, this.bbHeight, 0.0F, 1.0F, 0.0F, 1.0F);
    }
}
