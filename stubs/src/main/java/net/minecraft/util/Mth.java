// Plain stand-in for Minecraft 1.20.1 (net.minecraft.util.Mth), written from this mod's calls.
package net.minecraft.util;

public final class Mth {

    public static float m_14031_(float radians) {
        // This stub uses exact Math.sin, while the game reads a precomputed sine table, so results
        // can differ slightly.
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        // Exact Math.cos, unlike the game's table lookup.
        return (float) Math.cos(radians);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Linear blend from start (delta 0) to end (delta 1). */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    public static int m_14167_(double value) {
        return (int) Math.ceil(value);
    }
}
