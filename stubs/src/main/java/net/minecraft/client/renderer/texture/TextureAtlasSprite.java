// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture.TextureAtlasSprite), written from this mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/**
 * One frame of a particle's sprite set. The frames of a set sit side by side in one strip,
 * so frame i of n covers u from i/n to (i+1)/n and the full height.
 */
public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final int index;
    private final int count;

    public TextureAtlasSprite(ResourceLocation name, int index, int count) {
        if (count <= 0 || index < 0 || index >= count) {
            throw new IllegalArgumentException("frame " + index + " of " + count + " for " + name);
        }
        this.name = name;
        this.index = index;
        this.count = count;
    }

    /** The texture file it is read from, e.g. essence:textures/particle/boom_0.png. */
    public ResourceLocation texture() {
        return new ResourceLocation(name.m_135827_(), "textures/particle/" + name.m_135815_() + ".png");
    }

    public float u0() {
        return (float) index / count;
    }

    public float u1() {
        return (float) (index + 1) / count;
    }

    public float v0() {
        return 0.0F;
    }

    public float v1() {
        return 1.0F;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
