// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.texture.OverlayTexture), written from this mod's calls.
package net.minecraft.client.renderer.texture;

/** The hurt-flash overlay coordinates packed in one int: u in the low half, v in the high half. */
public final class OverlayTexture {
    /** NO_OVERLAY: no red hurt flash and no white flash. */
    public static final int f_118083_ = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
