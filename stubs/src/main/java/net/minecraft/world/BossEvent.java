// Plain stand-in for Minecraft 1.20.1 (net.minecraft.world.BossEvent), written from this mod's calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: its id, the name shown above it and how full it is (0 to 1). */
public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress;

    protected BossEvent(UUID id, Component name) {
        this.id = id;
        this.name = name;
        this.progress = 1.0F;
    }

    /** getId */
    public UUID m_18860_() {
        return id;
    }

    /** getName */
    public Component m_18861_() {
        return name;
    }

    /** getProgress */
    public float m_142717_() {
        return progress;
    }
}
