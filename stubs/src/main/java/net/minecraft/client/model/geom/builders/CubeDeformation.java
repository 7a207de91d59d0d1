// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders.CubeDeformation), written from this mod's calls.
package net.minecraft.client.model.geom.builders;

/** How much a cube grows on each side beyond its box, in model units; the texture mapping keeps the box size. */
public final class CubeDeformation {
    public final float growX;
    public final float growY;
    public final float growZ;

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }

    /** A deformation grown by the given amount more on every side. */
    public CubeDeformation extend(float grow) {
        return new CubeDeformation(growX + grow, growY + grow, growZ + grow);
    }
}
