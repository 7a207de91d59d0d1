// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders.CubeListBuilder), written from this mod's calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects the cubes of one part; each cube takes the texture offset set before it. */
public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs: the top-left corner of the next cubes' region on the texture, in texels. */
    public CubeListBuilder m_171514_(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    /** Mirrors the texture of the next cubes left to right, as the left limbs of a humanoid do. */
    public CubeListBuilder mirror() {
        this.mirror = true;
        return this;
    }

    /** addBox: a box from (x, y, z) with the given size, grown by the deformation. */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, width, height, depth, deformation, mirror));
        return this;
    }

    public List<CubeDefinition> cubes() {
        return List.copyOf(cubes);
    }

    /** One cube as the builder recorded it. */
    public record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                                 CubeDeformation deformation, boolean mirror) {
    }
}
