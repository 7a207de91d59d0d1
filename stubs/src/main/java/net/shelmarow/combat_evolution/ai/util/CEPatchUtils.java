// Plain stand-in for Combat Evolution (CEPatchUtils), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.util;

import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import net.shelmarow.combat_evolution.ai.StaminaStatus;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Stamina and animation speed of a combat mob's patch; other patches read as 0 stamina, COMMON. */
public final class CEPatchUtils {
    public static float getStamina(LivingEntityPatch<?> entityPatch) {
        return entityPatch instanceof CEHumanoidPatch<?> cePatch ? cePatch.getStamina() : 0.0F;
    }

    public static void setStamina(LivingEntityPatch<?> entityPatch, float stamina) {
        if (entityPatch instanceof CEHumanoidPatch<?> cePatch) {
            cePatch.setStamina(stamina);
        }
    }

    public static float getMaxStamina(LivingEntityPatch<?> entityPatch) {
        return entityPatch instanceof CEHumanoidPatch<?> cePatch ? cePatch.getMaxStamina() : 0.0F;
    }

    public static StaminaStatus getStaminaStatus(LivingEntityPatch<?> entityPatch) {
        return entityPatch instanceof CEHumanoidPatch<?> cePatch ? cePatch.getStaminaStatus() : StaminaStatus.COMMON;
    }

    /** Sets the play speed of the action animation the entity plays now. */
    public static void setPlaySpeed(LivingEntityPatch<?> entityPatch, float playSpeed) {
        AnimationPlayer player = entityPatch.getAnimator().getActionPlayer();
        if (!player.isEnd()) {
            player.setPlaySpeed(playSpeed);
        }
    }
}
