// Plain stand-in for Minecraft 1.20.1 (GoalSelector), written from this mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a mob's goals by priority (lower first). Each tick running goals that can no longer go on stop; then each idle
 * goal that can be used starts if its flags are free, or held by interruptable goals of a higher priority number,
 * which stop; then the running goals tick.
 */
public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> holders = new EnumMap<>(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    /** tick */
    public void m_25373_() {
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running && !wrapped.goal.m_8045_()) {
                stop(wrapped);
            }
        }
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running || !canReplaceHolders(wrapped) || !wrapped.goal.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.goal.m_7684_()) {
                Wrapped holder = holders.get(flag);
                if (holder != null && holder.running) {
                    stop(holder);
                }
                holders.put(flag, wrapped);
            }
            wrapped.running = true;
            wrapped.goal.m_8056_();
        }
        for (Wrapped wrapped : List.copyOf(goals)) {
            if (wrapped.running) {
                wrapped.goal.m_8037_();
            }
        }
    }

    private boolean canReplaceHolders(Wrapped candidate) {
        for (Goal.Flag flag : candidate.goal.m_7684_()) {
            Wrapped holder = holders.get(flag);
            if (holder != null && holder.running && (holder.priority <= candidate.priority || !holder.goal.m_6767_())) {
                return false;
            }
        }
        return true;
    }

    private void stop(Wrapped wrapped) {
        wrapped.running = false;
        wrapped.goal.m_8041_();
        holders.values().removeIf(holder -> holder == wrapped);
    }

    private static final class Wrapped {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
