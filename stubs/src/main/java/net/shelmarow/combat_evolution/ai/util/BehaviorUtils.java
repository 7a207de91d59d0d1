// Plain stand-in for Combat Evolution (BehaviorUtils), written from this mod's calls.
package net.shelmarow.combat_evolution.ai.util;

import net.minecraft.world.entity.Entity;
import net.shelmarow.combat_evolution.ai.CECombatBehaviors;
import net.shelmarow.combat_evolution.ai.CEHumanoidPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

public final class BehaviorUtils {
    /** Ends the behaviour the entity's combat patch runs, if any. */
    public static void stopCurrentBehavior(Entity entity) {
        CEHumanoidPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, CEHumanoidPatch.class);
        if (patch != null && patch.getCombatBehaviors() != null) {
            patch.getCombatBehaviors().stop();
        }
    }

    /**
     * Starts the root named {@code rootName}, or else the global root named {@code globalRootName};
     * with {@code force} it replaces a running one. False when none was started.
     */
    public static boolean changeCurrentBehavior(MobPatch<?> mobPatch, String rootName, String globalRootName, boolean force) {
        if (!(mobPatch instanceof CEHumanoidPatch<?> cePatch)) {
            return false;
        }
        CECombatBehaviors<MobPatch<?>> behaviors = cePatch.getCombatBehaviors();
        return behaviors != null && behaviors.changeBehavior(rootName, globalRootName, force);
    }
}
