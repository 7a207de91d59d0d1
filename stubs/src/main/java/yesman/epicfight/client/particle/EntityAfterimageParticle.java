// Plain stand-in for Epic Fight (yesman.epicfight.client.particle.EntityAfterimageParticle), written from this mod's calls.
package yesman.epicfight.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import yesman.epicfight.api.utils.EntitySnapshot;

/**
 * A fading copy of an entity left where it stood. The host has no entity models, so it draws the
 * snapshot as one upright, camera-facing quad the size of the particle's box, tinted with its colour.
 */
public class EntityAfterimageParticle extends Particle {
    public static final ParticleRenderType AFTERIMAGE = new ParticleRenderType("epicfight:entity_afterimage");

    protected final EntitySnapshot<?> entitySnapshot;
    private final Consumer<EntityAfterimageParticle> onTick;

    public EntityAfterimageParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz,
                                    EntitySnapshot<?> entitySnapshot, Consumer<EntityAfterimageParticle> onTick) {
        super(level, x, y, z, dx, dy, dz);
        this.entitySnapshot = entitySnapshot;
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
        Vec3 cameraPos = camera.m_90583_();
        float x = (float) (Mth.m_14139_(partialTicks, this.f_107209_, this.f_107212_) - cameraPos.m_7096_());
        float y = (float) (Mth.m_14139_(partialTicks, this.f_107210_, this.f_107213_) - cameraPos.m_7098_());
        float z = (float) (Mth.m_14139_(partialTicks, this.f_107211_, this.f_107214_) - cameraPos.m_7094_());

        Quaternionf rotation = camera.m_253121_();
        float halfWidth = this.bbWidth / 2.0F;
        // The position is the entity's feet, so the quad rises from it.
        float[][] corners = {{-halfWidth, 0.0F}, {-halfWidth, this.bbHeight}, {halfWidth, this.bbHeight}, {halfWidth, 0.0F}};
        float[][] uvs = {{1.0F, 1.0F}, {1.0F, 0.0F}, {0.0F, 0.0F}, {0.0F, 1.0F}};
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
}
