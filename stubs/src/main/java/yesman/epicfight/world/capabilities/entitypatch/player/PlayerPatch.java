// Plain stand-in for Epic Fight (PlayerPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.Locale;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.HostLog;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.SkillConsumeEvent;

/**
 * A player's patch: stamina up to the max stamina attribute, spent by skills. After stamina is spent
 * the regen wait starts at 30 ticks and counts down one a tick; at 0 stamina comes back by 1% of the
 * max (times the stamina regen attribute) each tick.
 */
public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public static final int DEFAULT_STAMINA_REGEN_AWAIT_TICKS = 30;

    private final PlayerEventListener eventListener = new PlayerEventListener();
    private float stamina = Float.NaN;
    private int staminaRegenAwaitTicks = DEFAULT_STAMINA_REGEN_AWAIT_TICKS;

    public PlayerPatch() {
    }

    public PlayerPatch(T original) {
        super(original);
    }

    public PlayerEventListener getEventListener() {
        return eventListener;
    }

    public float getMaxStamina() {
        return (float) original.m_21133_(EpicFightAttributes.MAX_STAMINA.get());
    }

    public float getStamina() {
        if (Float.isNaN(stamina)) {
            stamina = getMaxStamina();
        }
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = Math.max(0.0F, Math.min(stamina, getMaxStamina()));
    }

    public int getStaminaRegenAwaitTicks() {
        return staminaRegenAwaitTicks;
    }

    public void setStaminaRegenAwaitTicks(int ticks) {
        this.staminaRegenAwaitTicks = Math.max(0, ticks);
    }

    /** What Epic Fight knows of the item in that hand. */
    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return EpicFightCapabilities.getItemStackCapability(original.m_21120_(hand));
    }

    /** Uses the skill at its own cost; see {@link #consumeForSkill}. */
    public boolean useSkill(Skill skill) {
        return consumeForSkill(skill, skill.getResourceType(), skill.getConsumption());
    }

    /**
     * Fires SKILL_CONSUME_EVENT with the resource and amount; unless a listener cancels it, spends the
     * amount the listeners left. A use that costs more stamina than is left fails. True when used.
     */
    public boolean consumeForSkill(Skill skill, Skill.Resource resource, float amount) {
        SkillConsumeEvent event = new SkillConsumeEvent(this, skill, resource, amount);
        if (eventListener.triggerEvents(PlayerEventListener.EventType.SKILL_CONSUME_EVENT, event)) {
            HostLog.line("skill canceled: " + original.name() + " " + skill);
            return false;
        }
        float cost = event.getAmount();
        if (resource == Skill.Resource.STAMINA) {
            float before = getStamina();
            if (cost > before) {
                HostLog.line(String.format(Locale.ROOT, "skill refused: %s %s needs %.2f stamina, has %.2f",
                        original.name(), skill, cost, before));
                return false;
            }
            if (cost > 0.0F) {
                setStamina(before - cost);
                staminaRegenAwaitTicks = DEFAULT_STAMINA_REGEN_AWAIT_TICKS;
            }
            HostLog.line(String.format(Locale.ROOT, "skill used: %s %s, stamina %.2f -> %.2f",
                    original.name(), skill, before, getStamina()));
        } else {
            HostLog.line("skill used: " + original.name() + " " + skill);
        }
        return true;
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);
        if (isLogicalClient()) {
            return;
        }
        if (staminaRegenAwaitTicks > 0) {
            staminaRegenAwaitTicks--;
        } else if (getStamina() < getMaxStamina()) {
            float regen = getMaxStamina() * 0.01F * (float) original.m_21133_(EpicFightAttributes.STAMINA_REGEN.get());
            setStamina(getStamina() + regen);
        }
    }
}
