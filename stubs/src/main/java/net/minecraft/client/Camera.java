// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.Camera), written from this mod's calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/** Where the view is and which way it turns. */
public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /**
     * Places the camera. Yaw turns clockwise seen from above (0 looks along +Z), pitch is
     * positive looking down, both in degrees.
     */
    public void setup(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    /** rotation: callers may rotate vectors with it but get a copy, so they cannot turn the camera. */
    public Quaternionf m_253121_() {
        return new Quaternionf(rotation);
    }
}
