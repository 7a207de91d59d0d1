// Plain stand-in for Minecraft 1.20.1 (GameEvent), written from this mod's calls.
package net.minecraft.world.level.gameevent;

/** Something that happened in the world that listeners (sculk sensors, wardens) may pick up. */
public final class GameEvent {
    /** EXPLODE */
    public static final GameEvent f_157812_ = new GameEvent("explode");

    private final String name;

    private GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
