// Plain stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.culling.Frustum), written from this mod's calls.
package net.minecraft.client.renderer.culling;

/**
 * What the camera can see this frame. The stand-in's view reaches every direction, so only the
 * distance from the camera decides.
 */
public class Frustum {
    private final double cameraX;
    private final double cameraY;
    private final double cameraZ;
    private final double viewDistance;

    public Frustum(double cameraX, double cameraY, double cameraZ, double viewDistance) {
        this.cameraX = cameraX;
        this.cameraY = cameraY;
        this.cameraZ = cameraZ;
        this.viewDistance = viewDistance;
    }

    public boolean isVisible(double x, double y, double z) {
        double dx = x - cameraX;
        double dy = y - cameraY;
        double dz = z - cameraZ;
        return dx * dx + dy * dy + dz * dz <= viewDistance * viewDistance;
    }
}
