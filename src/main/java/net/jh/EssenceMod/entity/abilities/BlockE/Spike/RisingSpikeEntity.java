package net.jh.EssenceMod.entity.abilities.BlockE.Spike;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * A spike that waits getDelayTicks() ticks, then rises. stateTimer counts the ticks since it
 * appeared; the state is 0 while waiting and 1 once risen. RisingSpikeRenderer draws it only
 * after the delay and outside state 0.
 */
public class RisingSpikeEntity extends Entity {

    private static final int DEFAULT_DELAY_TICKS = 10;

    public int stateTimer = 0;
    private int currentState = 0;

    public RisingSpikeEntity(EntityType<? extends RisingSpikeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public int getDelayTicks() {
        return DEFAULT_DELAY_TICKS;
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        stateTimer++;
        if (stateTimer > getDelayTicks()) {
            currentState = 1;
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
        stateTimer = tag.m_128451_("StateTimer");
        currentState = tag.m_128451_("State");
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
        tag.m_128405_("StateTimer", stateTimer);
        tag.m_128405_("State", currentState);
    }
}
