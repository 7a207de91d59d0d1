// Plain stand-in for Combat Evolution (ExecutionHandler), written from this mod's calls.
package net.shelmarow.combat_evolution.execution;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.HostLog;
import net.shelmarow.combat_evolution.ai.iml.CustomExecuteEntity;
import net.shelmarow.combat_evolution.damage_source.CEDamageTypeTags;
import net.shelmarow.combat_evolution.gameassets.ExecutionSkillAnimations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Executions: the executor holds the target for 40 ticks. It starts with a hit of twice the executor's
 * attack damage tagged EXECUTION and ends with a finishing hit of its attack damage tagged
 * EXECUTION_FINISHED. An assassinated target plays the assassination animation meanwhile.
 */
public final class ExecutionHandler {
    public static final int EXECUTION_TICKS = 40;

    private static final List<Execution> ACTIVE = new ArrayList<>();

    static {
        MinecraftForge.EVENT_BUS.register(ExecutionHandler.class);
    }

    private ExecutionHandler() {
    }

    /**
     * Executes the target now, broken or not. False when the target is dead, already being executed, or
     * its patch refuses (see CustomExecuteEntity).
     */
    public static boolean entityForceExecute(LivingEntity executor, LivingEntity target, boolean assassination) {
        if (executor == null || target == null || !target.m_6084_() || target.m_9236_().f_46443_ || isExecutingTarget(target, target)) {
            return false;
        }
        LivingEntityPatch<?> executorPatch = EpicFightCapabilities.getEntityPatch(executor, LivingEntityPatch.class);
        LivingEntityPatch<?> targetPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
        ExecutionTypeManager.Type type = assassination ? ExecutionTypeManager.Type.ASSASSINATE : ExecutionTypeManager.Type.EXECUTE;
        if (targetPatch instanceof CustomExecuteEntity custom) {
            boolean allowed = assassination ? custom.canBeAssassinate(executorPatch, targetPatch) : custom.canBeExecuted(executorPatch);
            if (!allowed) {
                return false;
            }
            if (custom.canUseCustomType(executorPatch, type)) {
                type = custom.getExecutionType(executorPatch, type);
            }
        }
        ACTIVE.add(new Execution(executor, target, target.m_9236_().m_46467_() + EXECUTION_TICKS));
        HostLog.line("execution: " + executor.name() + " executes " + target.name() + " (" + type.name().toLowerCase(Locale.ROOT) + ")");
        if (targetPatch != null && type == ExecutionTypeManager.Type.ASSASSINATE) {
            targetPatch.playAnimationSynchronized(ExecutionSkillAnimations.ASSASSINATION, 0.0F);
        }
        hit(executor, target, 2.0F, true);
        return true;
    }

    /** True while an execution of {@code target} runs that {@code entity} takes part in (as executor or target). */
    public static boolean isExecutingTarget(LivingEntity entity, LivingEntity target) {
        for (Execution execution : ACTIVE) {
            if (execution.target == target && (execution.executor == entity || execution.target == entity)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        for (Execution execution : List.copyOf(ACTIVE)) {
            boolean over = !execution.target.m_6084_() || execution.executor.m_213877_()
                    || execution.target.m_9236_().m_46467_() >= execution.endTime;
            if (!over) {
                continue;
            }
            ACTIVE.remove(execution);
            if (execution.target.m_6084_() && execution.executor.m_6084_()) {
                hit(execution.executor, execution.target, 1.0F, false);
            }
        }
    }

    private static void hit(LivingEntity executor, LivingEntity target, float factor, boolean first) {
        EpicFightDamageSource source = new EpicFightDamageSource(target.m_9236_().m_269111_().m_269333_(executor))
                .setStunType(StunType.NONE)
                .addRuntimeTag(first ? CEDamageTypeTags.EXECUTION : CEDamageTypeTags.EXECUTION_FINISHED);
        target.m_6469_(source, (float) executor.m_21133_(Attributes.f_22281_) * factor);
    }

    private record Execution(LivingEntity executor, LivingEntity target, long endTime) {
    }
}
