// Plain stand-in for Epic Fight (Meshes), written from this mod's calls.
package yesman.epicfight.api.client.model;

import net.minecraft.resources.ResourceLocation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;

public class Meshes {
    private static HumanoidMesh biped;

    /**
     * The first get bakes a vanilla humanoid model, not Epic Fight's loaded biped mesh.
     */
    public static final AssetAccessor<HumanoidMesh> BIPED = new AssetAccessor<>() {
        @Override
        public HumanoidMesh get() {
            if (biped == null) {
                biped = HumanoidMesh.biped();
            }
            return biped;
        }

        @Override
        public ResourceLocation registryName() {
            return new ResourceLocation("epicfight", "entity/biped");
        }
    };
}
