// Plain stand-in for Minecraft 1.20.1 (HurtByTargetGoal), written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Targets whoever last hurt the mob, seen or not; with alerting on, mobs of its kind nearby without a target take it
 * too.
 */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        if (attacker == null || mob.m_21213_() == timestamp) {
            return false;
        }
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return canAttack(attacker, false);
    }

    /** setAlertOthers */
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = mob.m_21188_();
        mob.m_6710_(attacker);
        targetMob = attacker;
        timestamp = mob.m_21213_();
        if (alertSameType && attacker != null) {
            alertOthers(attacker);
        }
        // The target is dropped after 60 unseen ticks here; Minecraft gives this goal 300.
        super.m_8056_();
    }

    private void alertOthers(LivingEntity attacker) {
        double range = mob.m_21133_(Attributes.f_22277_);
        for (Mob other : mob.m_9236_().m_6443_(mob.getClass(), searchArea(range, 10.0, range), other -> true)) {
            if (other == mob || other.m_5448_() != null) {
                continue;
            }
            boolean ignored = false;
            for (Class<?> type : toIgnoreAlert) {
                // Subclasses of a listed type are spared too; Minecraft spares only an exact class
                // match.
                ignored |= type.isInstance(other);
            }
            if (!ignored) {
                other.m_6710_(attacker);
            }
        }
    }
}
