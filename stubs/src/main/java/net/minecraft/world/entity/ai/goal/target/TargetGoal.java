// Plain stand-in for Minecraft 1.20.1 (TargetGoal), written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps a mob's target while it can be attacked, stays within the follow range and, when the goal must see it, has
 * not been out of sight for more than 60 ticks.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            target = targetMob;
        }
        if (target == null || !mob.m_6779_(target)) {
            return false;
        }
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        if (mustSee) {
            if (mob.m_142582_(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > 60) {
                return false;
            }
        }
        mob.m_6710_(target);
        return true;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }

    protected double getFollowDistance() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    /** The mob's box grown by the amounts on each axis: where targets are searched. */
    protected AABB searchArea(double x, double y, double z) {
        AABB box = mob.m_20191_();
        return new AABB(box.minX - x, box.minY - y, box.minZ - z, box.maxX + x, box.maxY + y, box.maxZ + z);
    }

    /** Whether the entity can become the target: attackable, in range, and seen if that is asked. */
    protected boolean canAttack(@Nullable LivingEntity candidate, boolean needsSight) {
        if (candidate == null || !mob.m_6779_(candidate)) {
            return false;
        }
        double range = getFollowDistance();
        return mob.m_20280_(candidate) <= range * range && (!needsSight || mob.m_142582_(candidate));
    }
}
