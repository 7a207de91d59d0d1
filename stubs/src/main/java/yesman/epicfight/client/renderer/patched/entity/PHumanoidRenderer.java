// Plain stand-in for Epic Fight (yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer), written from this mod's calls.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.CountingBufferSource;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Draws a patched humanoid with its mesh and the vanilla renderer's texture, turned to the body's
 * yaw, then the vanilla renderer's layers (armor, held items) posed like its model.
 */
public class PHumanoidRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends HumanoidModel<E>,
        R extends LivingEntityRenderer<E, M>, AM extends HumanoidMesh> extends PatchedEntityRenderer<E, T, R> {
    protected final AssetAccessor<AM> mesh;

    public PHumanoidRenderer(AssetAccessor<AM> mesh, EntityRendererProvider.Context context, EntityType<E> entityType) {
        this.mesh = mesh;
    }

    /**
     * Unlike Epic Fight's renderer, which poses the mesh by the patch's animated armature, this
     * stub draws the mesh unposed and never reads entityPatch. It poses the vanilla layers through
     * the vanilla model with limb swing and head yaw set to zero.
     */
    @Override
    public void render(E entity, T entityPatch, R renderer, MultiBufferSource buffers, PoseStack poseStack,
                       int packedLight, float partialTicks) {
        if (buffers instanceof CountingBufferSource counting) {
            counting.drawnBy(getClass().getSimpleName() + " (mesh " + mesh.get().name() + ")");
        }
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - entity.f_20883_)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0, -1.501, 0.0);

        float ageInTicks = entity.f_19797_ + partialTicks;
        M model = renderer.getModel();
        model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, entity.m_146909_());
        ResourceLocation texture = renderer.m_5478_(entity);
        if (texture != null) {
            mesh.get().draw(poseStack, buffers.m_6299_(RenderType.m_110458_(texture)), packedLight,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<E, M> layer : renderer.layers()) {
            layer.m_6494_(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, 0.0F, entity.m_146909_());
        }
        poseStack.m_85849_();
    }
}
