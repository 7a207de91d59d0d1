// Plain stand-in for Minecraft 1.20.1 (com.mojang.math.Axis), written from this mod's calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** Rotation about +Z (a 180 degree turn flips a model upside down, as renderers do). */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
