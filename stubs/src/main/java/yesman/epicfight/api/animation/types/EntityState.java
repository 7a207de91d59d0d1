// Plain stand-in for Epic Fight (EntityState), written from this mod's calls.
package yesman.epicfight.api.animation.types;

/**
 * What an entity's current animation lets it do at one moment: how hard it is being hurt (0 = not
 * hurt) and its attack phase level (0 = none, 1 = wind-up, 2 = contact, 3 = recovery).
 */
public class EntityState {
    public static final StateFactor<Integer> HURT_LEVEL = new StateFactor<>("hurt_level");
    public static final StateFactor<Integer> PHASE_LEVEL = new StateFactor<>("phase_level");
    public static final EntityState DEFAULT = new EntityState(0, 0);

    private final int hurtLevel;
    private final int level;

    public EntityState(int hurtLevel, int level) {
        this.hurtLevel = hurtLevel;
        this.level = level;
    }

    public int hurtLevel() {
        return hurtLevel;
    }

    public int getLevel() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T getState(StateFactor<T> factor) {
        if (factor == HURT_LEVEL) {
            return (T) Integer.valueOf(hurtLevel);
        }
        if (factor == PHASE_LEVEL) {
            return (T) Integer.valueOf(level);
        }
        throw new IllegalArgumentException("Unknown state " + factor);
    }

    @Override
    public String toString() {
        return "hurt " + hurtLevel + ", level " + level;
    }

    /** One kind of value an entity state holds. */
    public static final class StateFactor<T> {
        private final String name;

        private StateFactor(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
