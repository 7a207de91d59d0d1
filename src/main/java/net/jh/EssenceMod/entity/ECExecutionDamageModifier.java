/*
 * Two Forge damage-event listeners change execution damage that involves the mod's bosses. The
 * first lowers the damage CE6 takes while its Epic Fight animator is playing the assassination
 * execution animation. The second handles a player hit by an execution from CE6, CE5 or the wither
 * slave knight: it replaces the damage with a scaled amount, run again through the vanilla armor
 * formula using weakened armor and toughness. Neither listener keeps state; each one reads and
 * writes only the event amount.
 */
package net.jh.EssenceMod.entity;

import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.shelmarow.combat_evolution.damage_source.CEDamageTypeTags;
import net.shelmarow.combat_evolution.gameassets.ExecutionSkillAnimations;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ECExecutionDamageModifier {

    // CE6 被秒杀时的伤害倍率
    private static final float CE6_ASSASSINATION_DAMAGE_MULTIPLIER = 0.65f;

    /**
     * CE6 被秒杀时：降低伤害
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onCE6AssassinatedDamage(LivingDamageEvent event) {
        // The three early exits (wrong entity type, non-execution damage, no patch or animation
        // player) all leave the event amount unchanged.
        LivingEntity target = event.getEntity();

        // 检查目标是否是 CE6
        if (target.m_6095_() != ECEntities.CE6.get()) {
            return;
        }

        // 必须是处决伤害类型
        if (!event.getSource().m_269533_(CEDamageTypeTags.EXECUTION)) {
            return;
        }

        // 检查 CE6 当前是否正在播放秒杀动画
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
        if (patch == null) {
            return;
        }

        // The null argument is passed to the animator as it stands; if no player comes back, the
        // amount is left as it is.
        AnimationPlayer animPlayer = patch.getAnimator().getPlayerFor(null);
        if (animPlayer == null) {
            return;
        }

        // 检查是否在播放秒杀动画
        if (animPlayer.getRealAnimation() == ExecutionSkillAnimations.ASSASSINATION) {
            // 降低伤害
            event.setAmount(event.getAmount() * CE6_ASSASSINATION_DAMAGE_MULTIPLIER);
        }
    }

    /**
     * 玩家受到 CE6、CE5 或凋零奴隶骑士的处决伤害时：
     * 按攻击者类型缩放伤害，再用按倍率削减后的护甲与护甲韧性重新计算护甲减免，
     * 结果直接作为最终伤害。
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTakeDamageFromCE(LivingDamageEvent event) {
        // LOWEST priority runs this after the listeners of higher priority on the same event, so
        // the amount set at the end replaces whatever they set.
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        // 只处理玩家
        if (!(target instanceof Player player)) {
            return;
        }

        // 必须有攻击者
        Entity attacker = source.m_7639_();
        // Damage with no causing entity is skipped before the tag and type checks.
        if (attacker == null) return;

        // 必须是处决伤害类型
        if (!source.m_269533_(CEDamageTypeTags.EXECUTION) && !source.m_269533_(CEDamageTypeTags.EXECUTION_FINISHED)) {
            return;
        }

        // 根据攻击者类型设置倍率
        float damageMultiplier = 1.0f;
        // These defaults never reach the math, because an attacker not in the chain below returns
        // at the isValidAttacker check.
        float armorMultiplier = 1.0f;
        float toughnessMultiplier = 1.0f;
        boolean isValidAttacker = false;

        if (attacker.m_6095_() == ECEntities.CE6.get()) {
            damageMultiplier = 0.25f;
            armorMultiplier = 0.6f;
            toughnessMultiplier = 0.6f;
            isValidAttacker = true;
        } else if (attacker.m_6095_() == ECEntities.CE5.get()) {
            damageMultiplier = 0.3f;
            armorMultiplier = 0.8f;
            toughnessMultiplier = 0.6f;
            isValidAttacker = true;
        } else if (attacker.m_6095_() == ECEntities.WITHER_SLAVE_KNIGHT.get()) {
            damageMultiplier = 0.3f;
            armorMultiplier = 0.8f;
            toughnessMultiplier = 0.8f;
            isValidAttacker = true;
        }

        if (!isValidAttacker) return;

        // 1. 应用伤害倍率
        float baseDamage = event.getAmount();
        // For a CE6 execution of 40, the reduced damage is 40 × 0.25 = 10.
        float reducedDamage = baseDamage * damageMultiplier;
        
        // 2. 读取玩家的护甲与护甲韧性
        float rawArmor = player.m_21230_();
        float rawToughness = (float) player.m_21133_(Attributes.f_22285_);
        
        // 3. 按 armorMultiplier/toughnessMultiplier 削减为有效护甲
        float balancedArmor = rawArmor * armorMultiplier;
        // Example: 20 armor and 8 toughness against CE6 become 12 and 4.8. The vanilla formula
        // then gives 10 × (1 − max(12/5, 12 − 10/(2 + 4.8/4)) / 25) = 10 × (1 − 8.875/25) ≈ 6.45,
        // and that becomes the final amount.
        float balancedToughness = rawToughness * toughnessMultiplier;
        
        // 4. 使用原版公式计算最终防御减免后的伤害
        float finalDamageWithArmor = CombatRules.m_19272_(reducedDamage, balancedArmor, balancedToughness);
        
        // 5. 直接设置事件伤害值
        event.setAmount(finalDamageWithArmor);
    }
}
