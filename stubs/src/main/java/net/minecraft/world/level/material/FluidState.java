// Plain stand-in for Minecraft 1.20.1 (FluidState), written from this mod's calls.
package net.minecraft.world.level.material;

/** The fluid in a block. The stand-in world has no water or lava, so every block's fluid is empty. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    /** isEmpty */
    public boolean m_76178_() {
        return this == EMPTY;
    }
}
