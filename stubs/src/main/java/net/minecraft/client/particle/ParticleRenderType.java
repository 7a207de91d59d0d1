// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.particle.ParticleRenderType), written from this mod's calls.
package net.minecraft.client.particle;

/** How a group of particles is drawn; the engine draws the groups one after another. */
public class ParticleRenderType {
    /** Sheet particles with transparency. */
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("particle_sheet_translucent");

    private final String name;

    public ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
