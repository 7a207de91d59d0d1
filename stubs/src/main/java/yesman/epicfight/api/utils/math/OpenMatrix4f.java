// Plain stand-in for Epic Fight (yesman.epicfight.api.utils.math.OpenMatrix4f), written from this mod's calls.
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class OpenMatrix4f {
    private final Matrix4f matrix = new Matrix4f();

    /** The identity matrix. */
    public OpenMatrix4f() {
    }

    /** A rotation by the angle (degrees) around the axis, right-handed. */
    public static OpenMatrix4f createRotatorDeg(float degrees, Vec3f axis) {
        OpenMatrix4f rotator = new OpenMatrix4f();
        rotator.matrix.rotate((float) Math.toRadians(degrees), axis.x, axis.y, axis.z);
        return rotator;
    }

    /** Scales this matrix in place along its own axes and returns it. */
    public OpenMatrix4f scale(float x, float y, float z) {
        matrix.scale(x, y, z);
        return this;
    }

    /** The point moved by this matrix, for the host's joint lookups. */
    public Vec3f transform(Vec3f point) {
        Vector3f v = matrix.transformPosition(new Vector3f(point.x, point.y, point.z));
        return new Vec3f(v.x, v.y, v.z);
    }
}
