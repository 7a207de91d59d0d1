// Plain stand-in for Epic Fight (Joint), written from this mod's calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;

/**
 * One joint of an armature in its rest pose: where it sits in model space (blocks, origin at the
 * feet, y up, the entity facing +z, for a body 1.8 tall) and how its own axes lie in model space.
 */
public class Joint {
    private final String name;
    private final Vec3f position;
    private final OpenMatrix4f orientation;

    public Joint(String name, int id, Vec3f position, OpenMatrix4f orientation) {
        this.name = name;
        this.position = position;
        this.orientation = orientation;
    }

    /** A point given in the joint's own axes, in model space, for a body scaled by {@code scale}. */
    public Vec3f toModelSpace(Vec3f local, float scale) {
        Vec3f turned = orientation.transform(local);
        return new Vec3f(position.x * scale + turned.x, position.y * scale + turned.y, position.z * scale + turned.z);
    }

    @Override
    public String toString() {
        return name;
    }
}
