// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.TextureSheetParticle), written from this mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A camera-facing quad textured with one sprite of the particle sheet. */
public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** setSpriteFromAge: the frame for the current age. */
    public void m_108339_(SpriteSet sprites) {
        if (this.m_107276_()) {
            this.m_108337_(sprites.m_5819_(this.f_107224_, this.f_107225_));
        }
    }

    /** pickSprite: a random frame of the set. */
    public void m_108335_(SpriteSet sprites) {
        this.m_108337_(sprites.m_213979_(this.f_107223_));
    }

    @Override
    protected float m_5970_() {
        return spriteOrFail().u0();
    }

    @Override
    protected float m_5952_() {
        return spriteOrFail().u1();
    }

    @Override
    protected float m_5951_() {
        return spriteOrFail().v0();
    }

    @Override
    protected float m_5950_() {
        return spriteOrFail().v1();
    }

    private TextureAtlasSprite spriteOrFail() {
        if (this.sprite == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " is drawn without a sprite");
        }
        return this.sprite;
    }
}
