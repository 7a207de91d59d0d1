/*
 * Couples the clone entity, its patch, its vanilla renderer and a humanoid mesh so Epic Fight's
 * patched humanoid renderer can draw it. All behaviour comes from the parent class.
 */
package net.jh.EssenceMod.entity.stick_clone;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;

public class PCE6CloneRenderer extends PHumanoidRenderer<CE6Clone, CE6ClonePatch,HumanoidModel<CE6Clone>,CE6CloneRenderer, HumanoidMesh> {

    public PCE6CloneRenderer(AssetAccessor<HumanoidMesh> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        // The entity type is cast to the raw EntityType to fit the parent constructor's signature.
        super(mesh, context,(EntityType)entityType);
    }
}
