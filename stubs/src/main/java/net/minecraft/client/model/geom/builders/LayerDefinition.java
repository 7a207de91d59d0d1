// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders.LayerDefinition), written from this mod's calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** A mesh and the size of the texture its cubes map onto. */
public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int textureWidth;
    private final int textureHeight;

    private LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            throw new IllegalArgumentException("texture size " + textureWidth + "x" + textureHeight);
        }
        this.mesh = mesh;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    /** A fresh part tree with its own poses. */
    public ModelPart bakeRoot() {
        return mesh.m_171576_().bake(textureWidth, textureHeight);
    }
}
