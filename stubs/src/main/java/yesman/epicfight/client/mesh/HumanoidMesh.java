// Plain stand-in for Epic Fight (yesman.epicfight.client.mesh.HumanoidMesh), written from this mod's calls.
package yesman.epicfight.client.mesh;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The mesh a patched humanoid is drawn with instead of its vanilla model. The stand-in's mesh is
 * the plain humanoid figure in its rest pose, on a 64x64 skin.
 */
public class HumanoidMesh {
    private final String name;
    private final ModelPart root;

    public HumanoidMesh(String name, LayerDefinition definition) {
        this.name = name;
        this.root = definition.bakeRoot();
    }

    /** The biped mesh every humanoid uses unless it brings its own. */
    public static HumanoidMesh biped() {
        return new HumanoidMesh("biped", LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.0F), 0.0F), 64, 64));
    }

    public String name() {
        return name;
    }

    /** Draws the whole mesh in model units, as a vanilla model is drawn. */
    public void draw(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                     float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public String toString() {
        return name;
    }
}
