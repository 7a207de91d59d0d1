// Plain stand-in for Combat Evolution (CEBossEntity), written from this mod's calls.
package net.shelmarow.combat_evolution.ai;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.shelmarow.combat_evolution.bossbar.CEBossEvent;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/**
 * A boss with a Combat Evolution boss bar: players who see the boss see the bar, which shows its
 * health and, from its combat patch, its stamina and stamina status.
 */
public abstract class CEBossEntity extends PathfinderMob {
    protected final CEBossEvent ceBossEvent;

    protected CEBossEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        this.ceBossEvent = new CEBossEvent(Component.m_237115_(id == null ? "entity.unknown"
                : "entity." + id.m_135827_() + "." + id.m_135815_()));
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        ceBossEvent.addPlayer(player);
        updateBossEvent();
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        ceBossEvent.removePlayer(player);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            updateBossEvent();
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        ceBossEvent.removeAllPlayers();
        super.m_142687_(reason);
    }

    private void updateBossEvent() {
        CEHumanoidPatch<?> patch = EpicFightCapabilities.getEntityPatch(this, CEHumanoidPatch.class);
        float stamina = patch == null || patch.getMaxStamina() <= 0.0F ? 0.0F : patch.getStamina() / patch.getMaxStamina();
        StaminaStatus status = patch == null ? StaminaStatus.COMMON : patch.getStaminaStatus();
        ceBossEvent.update(m_21223_() / m_21233_(), stamina, status);
    }
}
