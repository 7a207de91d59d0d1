// Plain stand-in for the animation pack net.epicfight_dd (JointTrack), written from this mod's calls.
package net.epicfight_dd.api.animation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;

/** Where an entity's joints are in the world. */
public final class JointTrack {
    private static final float STANDARD_HEIGHT = 1.8F;

    /**
     * The world position of a point given in the joint's own axes ({@code offset}, blocks) on the
     * entity: the joint's rest position, scaled by the entity's height over 1.8, turned by the body's
     * yaw. Null without an entity or joint. The viewer is who looks; it does not change the result.
     */
    public static Vec3 getJointWithTranslation(Entity viewer, LivingEntity entity, Vec3f offset, Joint joint) {
        if (entity == null || joint == null) {
            return null;
        }
        float scale = entity.m_20206_() > 0.0F ? entity.m_20206_() / STANDARD_HEIGHT : 1.0F;
        Vec3f model = joint.toModelSpace(offset, scale);
        double yaw = Math.toRadians(entity.f_20883_);
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        double x = model.x * cos - model.z * sin;
        double z = model.x * sin + model.z * cos;
        return new Vec3(entity.m_20185_() + x, entity.m_20186_() + model.y, entity.m_20189_() + z);
    }
}
