// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.RenderType), written from this mod's calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** How a batch of vertices is drawn: a named state and the texture it samples. */
public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** entityCutoutNoCull: entity models, cut-out alpha, both sides drawn. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    /** Armor worn over a humanoid. */
    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return new RenderType("armor_cutout_no_cull", texture);
    }

    /** Whole blocks drawn outside the level, on the block atlas. */
    public static RenderType entitySolid(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    /** The texture sampled. */
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType that && name.equals(that.name) && texture.equals(that.texture);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + texture.hashCode();
    }

    @Override
    public String toString() {
        return name + "(" + texture + ")";
    }
}
