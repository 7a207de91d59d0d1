// Plain stand-in for Combat Evolution (CECombatBehaviors), written from this mod's calls.
package net.shelmarow.combat_evolution.ai;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.HostLog;
import net.shelmarow.combat_evolution.ai.condition.HealthCheck;
import net.shelmarow.combat_evolution.ai.event.BlockedEvent;
import net.shelmarow.combat_evolution.ai.event.HitEvent;
import net.shelmarow.combat_evolution.ai.event.TimeEvent;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import org.apache.commons.lang3.function.TriFunction;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/**
 * The behaviour trees of one mob. Each tick, while the mob has a living target, no action animation
 * plays and its stamina is not broken, it picks a ready root (cooldown over) whose first behaviours'
 * conditions hold: highest priority first, weighted at random among equals. A behaviour sets its phase,
 * plays its animation, runs its ex-behaviours, fires its time events when the animation reaches their
 * time and its hit or blocked events when its attack lands, then goes on to a next behaviour whose
 * conditions hold. A next behaviour that can interrupt its parent cuts in as soon as its conditions
 * hold. Global roots may cut into a running root when their first behaviour can interrupt it.
 */
public class CECombatBehaviors<T extends MobPatch<?>> {
    private final T mobPatch;
    private final List<BehaviorRoot<T>> roots = new ArrayList<>();
    private final List<BehaviorRoot<T>> globalRoots = new ArrayList<>();
    private final TriFunction<T, DamageSource, AttackResult, AttackResult> noBehaviorHurt;
    private int phase;

    private BehaviorRoot<T> currentRoot;
    private Behavior<T> currentBehavior;
    private int behaviorTicks;
    private int interruptTicks = -1;
    private final Set<TimeEvent> firedTimeEvents = new HashSet<>();
    private BehaviorRoot<T> resumeRoot;
    private Behavior<T> resumeBehavior;

    private CECombatBehaviors(T mobPatch, Builder<T> builder) {
        this.mobPatch = mobPatch;
        this.noBehaviorHurt = builder.noBehaviorHurt;
        for (BehaviorRoot.Builder<T> root : builder.roots) {
            roots.add(root.build("root#" + roots.size()));
        }
        for (BehaviorRoot.Builder<T> root : builder.globalRoots) {
            globalRoots.add(root.build("global#" + globalRoots.size()));
        }
    }

    public static <T extends MobPatch<?>> Builder<T> builder() {
        return new Builder<>();
    }

    public int getPhase() {
        return phase;
    }

    public boolean isRunning() {
        return currentBehavior != null;
    }

    /** The parameters of the running behaviour while its own animation plays, else null. */
    public AnimationParams getCurrentAnimationParams() {
        if (currentBehavior == null || currentBehavior.animation == null) {
            return null;
        }
        AnimationPlayer player = mobPatch.getAnimator().getActionPlayer();
        return player.getRealAnimation() == currentBehavior.animation ? currentBehavior.params : null;
    }

    public void tick() {
        for (BehaviorRoot<T> root : roots) {
            root.tickCooldown();
        }
        for (BehaviorRoot<T> root : globalRoots) {
            root.tickCooldown();
        }
        if (currentBehavior != null) {
            tickBehavior();
        }
        if (!canAct()) {
            return;
        }
        if (tryStartRoot(globalRoots, currentBehavior != null)) {
            return;
        }
        if (currentBehavior == null) {
            tryStartRoot(roots, false);
        }
    }

    /** Ends the running root at once, without its next behaviours. */
    public void stop() {
        if (currentBehavior != null) {
            HostLog.line("behavior stopped: " + mobPatch.getOriginal().name() + " " + currentRoot.name);
        }
        currentRoot = null;
        currentBehavior = null;
        resumeRoot = null;
        resumeBehavior = null;
    }

    /**
     * Starts the root named {@code rootName} (or the global root named {@code globalRootName}) with a
     * first behaviour whose conditions hold; a running root is replaced only when {@code force}.
     */
    public boolean changeBehavior(String rootName, String globalRootName, boolean force) {
        BehaviorRoot<T> root = find(roots, rootName);
        if (root == null) {
            root = find(globalRoots, globalRootName);
        }
        if (root == null || (currentBehavior != null && !force)) {
            return false;
        }
        List<Behavior<T>> passing = root.firstBehaviors.stream().filter(b -> b.test(mobPatch)).toList();
        if (passing.isEmpty()) {
            return false;
        }
        startRoot(root, pick(passing), false);
        return true;
    }

    /** A hit taken while no behaviour runs goes through the no-behaviour hurt rule, if any. */
    public AttackResult onHurt(DamageSource damageSource, AttackResult result) {
        if (currentBehavior != null || noBehaviorHurt == null) {
            return result;
        }
        return noBehaviorHurt.apply(mobPatch, damageSource, result);
    }

    /** The running behaviour's attack reached an entity: hit when it was hurt, else blocked. */
    public void onAttackLanded(Entity target, boolean hurt) {
        Behavior<T> behavior = currentBehavior;
        if (behavior == null) {
            return;
        }
        if (hurt) {
            for (HitEvent event : behavior.hitEvents) {
                event.run(mobPatch, target);
            }
        } else {
            LivingEntityPatch<?> blocker = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
            for (BlockedEvent event : behavior.blockedEvents) {
                event.run(mobPatch, blocker, false);
            }
        }
    }

    private boolean canAct() {
        LivingEntity self = mobPatch.getOriginal();
        LivingEntity target = mobPatch.getTarget();
        if (!self.m_6084_() || target == null || !target.m_6084_()) {
            return false;
        }
        if (mobPatch instanceof CEHumanoidPatch<?> cePatch && cePatch.getStaminaStatus() != StaminaStatus.COMMON) {
            return false;
        }
        return !mobPatch.getAnimator().isActing() || currentBehavior != null;
    }

    private boolean tryStartRoot(List<BehaviorRoot<T>> candidates, boolean interrupting) {
        if (interrupting && currentRoot != null && candidates.contains(currentRoot)) {
            return false;
        }
        if (!interrupting && currentBehavior != null) {
            return false;
        }
        List<BehaviorRoot<T>> ready = candidates.stream()
                .filter(root -> root.cooldown <= 0)
                .sorted(Comparator.comparingInt((BehaviorRoot<T> root) -> root.priority).reversed())
                .toList();
        int i = 0;
        while (i < ready.size()) {
            int priority = ready.get(i).priority;
            List<BehaviorRoot<T>> eligible = new ArrayList<>();
            List<List<Behavior<T>>> passing = new ArrayList<>();
            for (; i < ready.size() && ready.get(i).priority == priority; i++) {
                BehaviorRoot<T> root = ready.get(i);
                List<Behavior<T>> firsts = root.firstBehaviors.stream()
                        .filter(b -> (!interrupting || b.canInterruptParent) && b.test(mobPatch))
                        .toList();
                if (!firsts.isEmpty()) {
                    eligible.add(root);
                    passing.add(firsts);
                }
            }
            if (!eligible.isEmpty()) {
                int chosen = pickWeighted(eligible);
                startRoot(eligible.get(chosen), pick(passing.get(chosen)), interrupting);
                return true;
            }
        }
        return false;
    }

    private void startRoot(BehaviorRoot<T> root, Behavior<T> first, boolean interrupting) {
        if (interrupting && root.backAfterFinished && currentBehavior != null) {
            resumeRoot = currentRoot;
            resumeBehavior = currentBehavior;
        } else {
            resumeRoot = null;
            resumeBehavior = null;
        }
        root.cooldown = root.maxCooldown;
        currentRoot = root;
        HostLog.line("behavior root: " + mobPatch.getOriginal().name() + " " + root.name + " (priority " + root.priority + ")");
        startBehavior(first);
    }

    private void startBehavior(Behavior<T> behavior) {
        currentBehavior = behavior;
        behaviorTicks = 0;
        firedTimeEvents.clear();
        interruptTicks = behavior.interruptMin < 0 ? -1
                : Math.round(20.0F * (behavior.interruptMin + (float) mobPatch.getOriginal().m_217043_().m_188500_()
                * (behavior.interruptMax - behavior.interruptMin)));
        if (behavior.phaseToSet != null) {
            phase = behavior.phaseToSet;
        }
        if (behavior.animation != null) {
            mobPatch.playAnimationSynchronized(behavior.animation, behavior.params.getTransitionTime());
            AnimationPlayer player = mobPatch.getAnimator().getActionPlayer();
            if (player.getRealAnimation() == behavior.animation) {
                player.setPlaySpeed(behavior.params.getPlaySpeed());
            }
        }
        for (Consumer<T> exBehavior : behavior.exBehaviors) {
            if (currentBehavior != behavior) {
                return;
            }
            exBehavior.accept(mobPatch);
        }
    }

    private void tickBehavior() {
        Behavior<T> behavior = currentBehavior;
        behaviorTicks++;
        for (Behavior<T> next : behavior.nextBehaviors) {
            if (next.canInterruptParent && next.test(mobPatch)) {
                startBehavior(next);
                return;
            }
        }
        int hurtLevel = mobPatch.getEntityState().hurtLevel();
        if (behavior.animation != null) {
            AnimationPlayer player = mobPatch.getAnimator().getActionPlayer();
            if (player.getRealAnimation() == behavior.animation) {
                for (TimeEvent event : behavior.timeEvents) {
                    if (currentBehavior != behavior) {
                        return;
                    }
                    if (event.getTime() <= player.getElapsedTime() && firedTimeEvents.add(event)) {
                        event.run(mobPatch);
                    }
                }
                if (currentBehavior == behavior && player.isEnd()) {
                    finish(behavior);
                }
            } else if (hurtLevel > 0) {
                stop();
            } else if (!mobPatch.getAnimator().isActing()) {
                finish(behavior);
            }
            return;
        }
        if (hurtLevel >= Math.max(1, behavior.stopByStun)) {
            stop();
            return;
        }
        LivingEntity target = mobPatch.getTarget();
        if (behavior.wanderTicks > 0 && target != null && mobPatch instanceof CEHumanoidPatch<?> cePatch) {
            cePatch.walkAround(target, behavior.wanderForward, behavior.wanderStrafe);
        }
        if (interruptTicks >= 0 && behaviorTicks >= interruptTicks) {
            stop();
        } else if (behaviorTicks >= behavior.wanderTicks) {
            finish(behavior);
        }
    }

    private void finish(Behavior<T> behavior) {
        List<Behavior<T>> passing = behavior.nextBehaviors.stream().filter(b -> b.test(mobPatch)).toList();
        if (!passing.isEmpty()) {
            startBehavior(pick(passing));
            return;
        }
        currentRoot = null;
        currentBehavior = null;
        if (resumeRoot != null) {
            BehaviorRoot<T> root = resumeRoot;
            Behavior<T> resumed = resumeBehavior;
            resumeRoot = null;
            resumeBehavior = null;
            currentRoot = root;
            startBehavior(resumed);
        }
    }

    private Behavior<T> pick(List<Behavior<T>> behaviors) {
        return behaviors.size() == 1 ? behaviors.get(0)
                : behaviors.get(mobPatch.getOriginal().m_217043_().m_188503_(behaviors.size()));
    }

    private int pickWeighted(List<BehaviorRoot<T>> eligible) {
        long total = 0;
        for (BehaviorRoot<T> root : eligible) {
            total += Math.max(1, root.weight);
        }
        double roll = mobPatch.getOriginal().m_217043_().m_188500_() * total;
        for (int i = 0; i < eligible.size(); i++) {
            roll -= Math.max(1, eligible.get(i).weight);
            if (roll < 0) {
                return i;
            }
        }
        return eligible.size() - 1;
    }

    private static <T extends MobPatch<?>> BehaviorRoot<T> find(List<BehaviorRoot<T>> roots, String name) {
        for (BehaviorRoot<T> root : roots) {
            if (root.name.equals(name)) {
                return root;
            }
        }
        return null;
    }

    public static class Builder<T extends MobPatch<?>> {
        private final List<BehaviorRoot.Builder<T>> roots = new ArrayList<>();
        private final List<BehaviorRoot.Builder<T>> globalRoots = new ArrayList<>();
        private TriFunction<T, DamageSource, AttackResult, AttackResult> noBehaviorHurt;

        public Builder<T> setNoBehaviorHurt(TriFunction<T, DamageSource, AttackResult, AttackResult> noBehaviorHurt) {
            this.noBehaviorHurt = noBehaviorHurt;
            return this;
        }

        public Builder<T> newBehaviorRoot(BehaviorRoot.Builder<T> root) {
            roots.add(root);
            return this;
        }

        public Builder<T> newGlobalBehavior(BehaviorRoot.Builder<T> root) {
            globalRoots.add(root);
            return this;
        }

        public CECombatBehaviors<T> build(T mobPatch) {
            return new CECombatBehaviors<>(mobPatch, this);
        }
    }

    /** A tree's root: when it may start (priority, weight, cooldown) and its first behaviours. */
    public static class BehaviorRoot<T extends MobPatch<?>> {
        private final String name;
        private final int priority;
        private final int weight;
        private final int maxCooldown;
        private final boolean backAfterFinished;
        private final List<Behavior<T>> firstBehaviors;
        private int cooldown;

        private BehaviorRoot(Builder<T> builder, String defaultName) {
            this.name = builder.rootName != null ? builder.rootName : defaultName;
            this.priority = builder.priority;
            this.weight = builder.weight;
            this.maxCooldown = builder.maxCooldown;
            this.cooldown = builder.cooldown;
            this.backAfterFinished = builder.backAfterFinished;
            this.firstBehaviors = builder.firstBehaviors.stream().map(Behavior.Builder::build).toList();
        }

        public static <T extends MobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        private void tickCooldown() {
            if (cooldown > 0) {
                cooldown--;
            }
        }

        public static class Builder<T extends MobPatch<?>> {
            private String rootName;
            private int priority;
            private int weight = 1;
            private int maxCooldown;
            private int cooldown;
            private boolean backAfterFinished;
            private final List<Behavior.Builder<T>> firstBehaviors = new ArrayList<>();

            public Builder<T> rootName(String rootName) {
                this.rootName = rootName;
                return this;
            }

            public Builder<T> priority(int priority) {
                this.priority = priority;
                return this;
            }

            public Builder<T> weight(int weight) {
                this.weight = weight;
                return this;
            }

            /** The cooldown (ticks) the root gets each time it starts. */
            public Builder<T> maxCooldown(int maxCooldown) {
                this.maxCooldown = maxCooldown;
                return this;
            }

            /** The cooldown (ticks) the root starts with. */
            public Builder<T> cooldown(int cooldown) {
                this.cooldown = cooldown;
                return this;
            }

            /** A global root that interrupted another goes back to it when it ends. */
            public Builder<T> backAfterFinished(boolean backAfterFinished) {
                this.backAfterFinished = backAfterFinished;
                return this;
            }

            public Builder<T> addFirstBehavior(Behavior.Builder<T> behavior) {
                firstBehaviors.add(behavior);
                return this;
            }

            private BehaviorRoot<T> build(String defaultName) {
                return new BehaviorRoot<>(this, defaultName);
            }
        }
    }

    /** One step of a tree: its conditions, what it does, and the steps that may follow it. */
    public static class Behavior<T extends MobPatch<?>> {
        private final List<Predicate<T>> conditions;
        private final boolean canInterruptParent;
        private final AnimationManager.AnimationAccessor<? extends StaticAnimation> animation;
        private final AnimationParams params;
        private final Integer phaseToSet;
        private final List<Consumer<T>> exBehaviors;
        private final List<TimeEvent> timeEvents;
        private final List<HitEvent> hitEvents;
        private final List<BlockedEvent> blockedEvents;
        private final List<Behavior<T>> nextBehaviors;
        private final int wanderTicks;
        private final float wanderForward;
        private final float wanderStrafe;
        private final float interruptMin;
        private final float interruptMax;
        private final int stopByStun;

        private Behavior(Builder<T> builder) {
            this.conditions = List.copyOf(builder.conditions);
            this.canInterruptParent = builder.canInterruptParent;
            this.animation = builder.animation;
            this.params = builder.params;
            this.phaseToSet = builder.phaseToSet;
            this.exBehaviors = List.copyOf(builder.exBehaviors);
            this.timeEvents = builder.timeEvents.stream().sorted(Comparator.comparingDouble(TimeEvent::getTime)).toList();
            this.hitEvents = List.copyOf(builder.hitEvents);
            this.blockedEvents = List.copyOf(builder.blockedEvents);
            this.nextBehaviors = builder.nextBehaviors.stream().map(Builder::build).toList();
            this.wanderTicks = builder.wanderTicks;
            this.wanderForward = builder.wanderForward;
            this.wanderStrafe = builder.wanderStrafe;
            this.interruptMin = builder.interruptMin;
            this.interruptMax = builder.interruptMax;
            this.stopByStun = builder.stopByStun;
        }

        public static <T extends MobPatch<?>> Builder<T> builder() {
            return new Builder<>();
        }

        /** True when every condition holds for the patch. */
        public boolean test(T mobPatch) {
            for (Predicate<T> condition : conditions) {
                if (!condition.test(mobPatch)) {
                    return false;
                }
            }
            return true;
        }

        public static class Builder<T extends MobPatch<?>> {
            private final List<Predicate<T>> conditions = new ArrayList<>();
            private boolean canInterruptParent;
            private AnimationManager.AnimationAccessor<? extends StaticAnimation> animation;
            private AnimationParams params = new AnimationParams();
            private Integer phaseToSet;
            private final List<Consumer<T>> exBehaviors = new ArrayList<>();
            private final List<TimeEvent> timeEvents = new ArrayList<>();
            private final List<HitEvent> hitEvents = new ArrayList<>();
            private final List<BlockedEvent> blockedEvents = new ArrayList<>();
            private final List<Builder<T>> nextBehaviors = new ArrayList<>();
            private int wanderTicks;
            private float wanderForward;
            private float wanderStrafe;
            private float interruptMin = -1.0F;
            private float interruptMax = -1.0F;
            private int stopByStun;

            /** The mob's health compared with a ratio of its max health. */
            public Builder<T> health(float value, HealthCheck.Comparator comparator) {
                HealthCheck check = new HealthCheck(value, comparator);
                conditions.add(mobPatch -> check.test(mobPatch.getOriginal()));
                return this;
            }

            /** The target's distance (blocks) lies between the two values. */
            public Builder<T> withinDistance(double min, double max) {
                conditions.add(mobPatch -> {
                    LivingEntity target = mobPatch.getTarget();
                    if (target == null) {
                        return false;
                    }
                    double distance = mobPatch.getOriginal().m_20270_(target);
                    return distance >= min && distance <= max;
                });
                return this;
            }

            /** The tree's phase is one of these. */
            public Builder<T> phaseContain(int... phases) {
                conditions.add(mobPatch -> {
                    int phase = phaseOf(mobPatch);
                    for (int candidate : phases) {
                        if (candidate == phase) {
                            return true;
                        }
                    }
                    return false;
                });
                return this;
            }

            /** The target's attack level (1 wind-up, 2 contact, 3 recovery) lies between the two values. */
            public Builder<T> attackLevel(int min, int max) {
                conditions.add(mobPatch -> {
                    LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(mobPatch.getTarget(), LivingEntityPatch.class);
                    if (targetPatch == null) {
                        return false;
                    }
                    int level = targetPatch.getEntityState().getLevel();
                    return level >= min && level <= max;
                });
                return this;
            }

            public Builder<T> custom(Function<T, Boolean> condition) {
                conditions.add(mobPatch -> Boolean.TRUE.equals(condition.apply(mobPatch)));
                return this;
            }

            public Builder<T> canInterruptParent(boolean canInterruptParent) {
                this.canInterruptParent = canInterruptParent;
                return this;
            }

            public Builder<T> animationBehavior(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, AnimationParams params) {
                this.animation = animation;
                this.params = params;
                return this;
            }

            public Builder<T> animationBehavior(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
                return animationBehavior(animation, new AnimationParams().transitionTime(transitionTime));
            }

            /** The tree's phase becomes this when the behaviour starts. */
            public Builder<T> setPhase(int phase) {
                this.phaseToSet = phase;
                return this;
            }

            /** Walks around the target for up to {@code ticks} ticks, moving forward and sideways by these factors. */
            public Builder<T> wander(int ticks, float forward, float strafe) {
                this.wanderTicks = ticks;
                this.wanderForward = forward;
                this.wanderStrafe = strafe;
                return this;
            }

            /** Ends the behaviour, without its next ones, after a random time between the two (seconds). */
            public Builder<T> interruptedByTime(float minSeconds, float maxSeconds) {
                this.interruptMin = minSeconds;
                this.interruptMax = Math.max(minSeconds, maxSeconds);
                return this;
            }

            /** Ends a behaviour without animation when the mob gets hurt at this level or higher. */
            public Builder<T> stopByStun(int hurtLevel) {
                this.stopByStun = hurtLevel;
                return this;
            }

            public Builder<T> addExBehavior(Consumer<T> exBehavior) {
                exBehaviors.add(exBehavior);
                return this;
            }

            public Builder<T> addTimeEvent(TimeEvent... events) {
                timeEvents.addAll(List.of(events));
                return this;
            }

            public Builder<T> addHitEvent(HitEvent event) {
                hitEvents.add(event);
                return this;
            }

            public Builder<T> addBlockedEvent(BlockedEvent event) {
                blockedEvents.add(event);
                return this;
            }

            public Builder<T> addNextBehavior(Builder<T> next) {
                nextBehaviors.add(next);
                return this;
            }

            private Behavior<T> build() {
                return new Behavior<>(this);
            }

            private static int phaseOf(MobPatch<?> mobPatch) {
                return mobPatch instanceof CEHumanoidPatch<?> cePatch && cePatch.getCombatBehaviors() != null
                        ? cePatch.getCombatBehaviors().getPhase() : 0;
            }
        }
    }
}
