// Plain stand-in for Epic Fight (yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer), written from this mod's calls.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Draws an entity that has an Epic Fight patch, in place of its vanilla renderer R. */
public abstract class PatchedEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, R extends EntityRenderer<E>> {

    /** Draws the entity with the pose stack at its feet; the vanilla renderer is at hand for its texture and layers. */
    public abstract void render(E entity, T entityPatch, R renderer, MultiBufferSource buffers, PoseStack poseStack,
                                int packedLight, float partialTicks);
}
