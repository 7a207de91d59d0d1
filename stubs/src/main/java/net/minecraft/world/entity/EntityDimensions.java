// Plain stand-in for Minecraft 1.20.1 (EntityDimensions), written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

/** An entity's width and height; its box is width wide, centred on its feet, and height tall. */
public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    /** makeBoundingBox */
    public AABB m_20384_(double x, double y, double z) {
        double half = f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + f_20378_, z + half);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_;
    }
}
