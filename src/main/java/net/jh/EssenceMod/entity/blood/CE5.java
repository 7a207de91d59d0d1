/*
 * Defines a boss mob on the combat evolution boss base. The constructor tags its boss event with a
 * display type, createAttributes supplies its stat values, and the goal hook gives it two
 * targeting rules.
 */
package net.jh.EssenceMod.entity.blood;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.shelmarow.combat_evolution.ai.CEBossEntity;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * The blood boss. Its boss bar carries the "[EssenceMod:CE5]" display type, which
 * ECBossBarRenderEventCE5 draws.
 */
public class CE5 extends CEBossEntity {

    public CE5(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.ceBossEvent.setDisplayType("[EssenceMod:CE5]");
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Mob defaults and sets nine values, three of them Epic Fight stats:
        // impact 1, max stamina 50 and stamina regen 1.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(EpicFightAttributes.IMPACT.get(), 1.0)
                .m_22268_(EpicFightAttributes.MAX_STAMINA.get(), 50.0)
                .m_22268_(EpicFightAttributes.STAMINA_REGEN.get(), 1.0);
    }

    /**
     * super is not called, so these two goals are the only ones this hook adds.
     */
    @Override
    protected void m_8099_() {
        // Priority 0 runs ahead of 1, so striking back at whatever hurt the boss wins over hunting
        // the nearest player; the true flag makes that player search need line of sight.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
