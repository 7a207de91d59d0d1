// Plain stand-in for Epic Fight (EntityEvents), written from this mod's calls.
package yesman.epicfight.events;

import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Epic Fight's handlers of the game's entity events: each living entity's patch ticks and takes its hits. */
public final class EntityEvents {
    private EntityEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        EntityPatch<?> patch = event.getEntity().getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).orElse(null);
        if (patch instanceof LivingEntityPatch<?> livingPatch) {
            livingPatch.tick(event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDamage(LivingDamageEvent event) {
        EntityPatch<?> patch = event.getEntity().getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).orElse(null);
        if (patch instanceof LivingEntityPatch<?> livingPatch && !livingPatch.isLogicalClient()) {
            livingPatch.onDamaged(event);
        }
    }
}
