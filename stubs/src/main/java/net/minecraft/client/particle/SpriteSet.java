// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.SpriteSet), written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The frames listed for one particle type. */
public interface SpriteSet {
    /** get: the frame for an age, first frame at 0, last frame at lifetime. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get: a random frame. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
