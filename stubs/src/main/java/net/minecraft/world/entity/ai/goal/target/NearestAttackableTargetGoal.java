// Plain stand-in for Minecraft 1.20.1 (NearestAttackableTargetGoal), written from this mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** About once every randomInterval ticks, targets the nearest attackable entity of a kind that passes the filter. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    private final Predicate<LivingEntity> targetPredicate;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> targetPredicate) {
        // The mustReach argument is ignored; in Minecraft a true value also requires a path to
        // each candidate.
        super(mob, mustSee);
        this.targetType = targetType;
        // Stored as given; Minecraft stores half the given interval, rounded up.
        this.randomInterval = randomInterval;
        this.targetPredicate = targetPredicate;
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) {
            return false;
        }
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        double range = getFollowDistance();
        Class<? extends LivingEntity> searched = Player.class.isAssignableFrom(targetType) ? Player.class : targetType;
        target = mob.m_9236_().m_6443_(searched, searchArea(range, 4.0, range),
                        candidate -> targetType.isInstance(candidate) && canAttack(candidate, mustSee)
                                && (targetPredicate == null || targetPredicate.test(candidate)))
                .stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(mob))).orElse(null);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        super.m_8056_();
    }
}
