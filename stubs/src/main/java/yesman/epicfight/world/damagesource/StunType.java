// Plain stand-in for Epic Fight (StunType), written from this mod's calls.
package yesman.epicfight.world.damagesource;

/** How hard a hit staggers: the level grows from a short flinch to a full neutralize. */
public enum StunType {
    NONE(0), SHORT(1), HOLD(1), LONG(2), KNOCKDOWN(3), FALL(3), NEUTRALIZE(4);

    private final int level;

    StunType(int level) {
        this.level = level;
    }

    public int level() {
        return level;
    }
}
