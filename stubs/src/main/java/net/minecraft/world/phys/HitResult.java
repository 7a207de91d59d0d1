// Plain stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.HitResult), written from this mod's calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** The point where the hit happened. */
    public Vec3 m_82450_() {
        return location;
    }
}
