// Plain stand-in for Combat Evolution (CEHumanoidPatch), written from this mod's calls.
package net.shelmarow.combat_evolution.ai;

import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.HostLog;
import net.shelmarow.combat_evolution.ai.params.AnimationParams;
import net.shelmarow.combat_evolution.damage_source.CEDamageTypeTags;
import net.shelmarow.combat_evolution.effect.CEMobEffects;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

/**
 * A humanoid combat mob. Its motion tables (living motions, guard hits, behaviour trees) are keyed by
 * the weapon category of the item in its main hand. It has stamina (the max stamina attribute): hits
 * take stamina, and at 0 it breaks: it is neutralized for 100 ticks, then recovers with full stamina.
 * Stamina comes back (0.5% of the max per tick, times the stamina regen attribute) 60 ticks after it
 * last acted or was hit. Stun immunity effects keep hits from staggering it: the full one stops every
 * stun, Epic Fight's every stun but neutralizes, high ones up to knockdowns, middle ones up to long
 * stuns, normal ones short stuns; a broken mob ignores them. With a target and no behaviour running it walks up to the target.
 */
public class CEHumanoidPatch<T extends PathfinderMob> extends MobPatch<T> {
    public static final int BREAK_TICKS = 100;
    public static final int STAMINA_REGEN_DELAY_TICKS = 60;
    private static final double CHASE_STOP_DISTANCE = 2.5;

    protected final Map<WeaponCategory, Map<Style, Set<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>>>> weaponLivingMotions = new HashMap<>();
    protected final Map<WeaponCategory, Map<Style, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>>> guardHitMotions = new HashMap<>();
    protected final Map<WeaponCategory, Map<Style, CECombatBehaviors.Builder<MobPatch<?>>>> weaponAttackMotions = new HashMap<>();
    /** The tick the mob last acted or was hit. */
    protected int lastActionTime;

    private float stamina;
    private float maxStamina;
    private StaminaStatus staminaStatus = StaminaStatus.COMMON;
    private int breakTicks;
    private CECombatBehaviors<MobPatch<?>> combatBehaviors;
    private WeaponCategory behaviorCategory;

    public CEHumanoidPatch(Factions faction) {
        super(faction);
    }

    @Override
    public void onConstructed(T entity) {
        super.onConstructed(entity);
        maxStamina = (float) entity.m_21133_(EpicFightAttributes.MAX_STAMINA.get());
        stamina = maxStamina;
        setWeaponMotions();
    }

    /** Fills the motion tables; a subclass puts its own. */
    protected void setWeaponMotions() {
    }

    public WeaponCategory getHeldWeaponCategory() {
        return EpicFightCapabilities.getItemStackCapability(original.m_21205_()).getWeaponCategory();
    }

    /** The behaviour trees for the weapon in hand, or null when its category has none. */
    public CECombatBehaviors<MobPatch<?>> getCombatBehaviors() {
        return combatBehaviors;
    }

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = Math.min(stamina, maxStamina);
    }

    public float getMaxStamina() {
        return maxStamina;
    }

    public StaminaStatus getStaminaStatus() {
        return staminaStatus;
    }

    @Override
    public void tick(LivingEvent.LivingTickEvent event) {
        super.tick(event);
        if (isLogicalClient() || !original.m_6084_()) {
            return;
        }
        tickStamina();
        updateCombatBehaviors();
        if (combatBehaviors != null) {
            combatBehaviors.tick();
        }
        chaseTarget();
    }

    private void tickStamina() {
        if (staminaStatus == StaminaStatus.BREAK) {
            if (--breakTicks <= 0) {
                staminaStatus = StaminaStatus.COMMON;
                stamina = maxStamina;
                HostLog.line("stamina recovered: " + original.name());
            }
            return;
        }
        if (stamina < maxStamina && original.f_19797_ - lastActionTime >= STAMINA_REGEN_DELAY_TICKS) {
            float regen = maxStamina * 0.005F * (float) original.m_21133_(EpicFightAttributes.STAMINA_REGEN.get());
            stamina = Math.min(maxStamina, stamina + regen);
        }
    }

    private void updateCombatBehaviors() {
        WeaponCategory category = getHeldWeaponCategory();
        if (category == behaviorCategory) {
            return;
        }
        behaviorCategory = category;
        Map<Style, CECombatBehaviors.Builder<MobPatch<?>>> byStyle = weaponAttackMotions.get(category);
        CECombatBehaviors.Builder<MobPatch<?>> builder = byStyle == null ? null : byStyle.get(CapabilityItem.Styles.COMMON);
        combatBehaviors = builder == null ? null : builder.build(this);
    }

    /** Takes stamina; at 0 or below a mob in COMMON status breaks. */
    public void dealStaminaDamage(DamageSource damageSource, float amount) {
        if (staminaStatus != StaminaStatus.COMMON) {
            return;
        }
        stamina -= amount;
        lastActionTime = original.f_19797_;
        if (amount > 0.0F) {
            HostLog.line(String.format(Locale.ROOT, "stamina damage: %s %.2f, stamina %.2f/%.2f",
                    original.name(), amount, stamina, maxStamina));
        }
        if (stamina <= 0.0F) {
            onBreak(damageSource);
        }
    }

    /** Stamina ran out: the mob is neutralized until it recovers. */
    public void onBreak(DamageSource damageSource) {
        staminaStatus = StaminaStatus.BREAK;
        stamina = 0.0F;
        breakTicks = BREAK_TICKS;
        HostLog.line("stamina broken: " + original.name());
        applyStun(StunType.NEUTRALIZE, BREAK_TICKS / 20.0F);
    }

    @Override
    public boolean applyStun(StunType stunType, float stunTime) {
        if (staminaStatus == StaminaStatus.COMMON) {
            int level = stunType.level();
            if (original.m_21023_(CEMobEffects.FULL_STUN_IMMUNITY.get())
                    || (level < StunType.NEUTRALIZE.level() && original.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))
                    || (level <= 3 && original.m_21023_(CEMobEffects.HIGH_STUN_IMMUNITY.get()))
                    || (level <= 2 && original.m_21023_(CEMobEffects.MIDDLE_STUN_IMMUNITY.get()))
                    || (level <= 1 && original.m_21023_(CEMobEffects.NORMAL_STUN_IMMUNITY.get()))) {
                return false;
            }
        }
        return super.applyStun(stunType, stunTime);
    }

    /**
     * A hit on the mob: with no behaviour running its no-behaviour rule may turn it into a miss (no
     * damage) or a block (guard hit); otherwise, while not broken, it takes stamina and staggers by the
     * hit's stun type (short for hits without one). Execution damage is taken as it is.
     */
    @Override
    public void onDamaged(LivingDamageEvent event) {
        if (!original.m_6084_()) {
            return;
        }
        DamageSource source = event.getSource();
        if (source.m_269533_(CEDamageTypeTags.EXECUTION) || source.m_269533_(CEDamageTypeTags.EXECUTION_FINISHED)) {
            return;
        }
        if (combatBehaviors != null) {
            AttackResult result = combatBehaviors.onHurt(source, new AttackResult(AttackResult.ResultType.SUCCESS, event.getAmount()));
            if (result.resultType == AttackResult.ResultType.MISSED) {
                event.setAmount(0.0F);
                event.setCanceled(true);
                HostLog.line("attack missed: " + original.name());
                return;
            }
            event.setAmount(result.damage);
            if (result.resultType == AttackResult.ResultType.BLOCKED) {
                playGuardHit();
                dealStaminaDamage(source, 0.5F * getHurtImpactPercent(source));
                return;
            }
        }
        if (staminaStatus != StaminaStatus.COMMON) {
            return;
        }
        onCommonHurt(source);
        if (staminaStatus != StaminaStatus.COMMON) {
            return;
        }
        applyStun(source instanceof EpicFightDamageSource epicFightSource ? epicFightSource.getStunType() : StunType.SHORT, 0.5F);
    }

    /** A hit taken while not broken: it costs 0.5 stamina times the impact percent. */
    public void onCommonHurt(DamageSource damageSource) {
        dealStaminaDamage(damageSource, 0.5F * getHurtImpactPercent(damageSource));
        lastActionTime = original.f_19797_;
    }

    /** How much of a hit's impact reaches the stamina: all of it. */
    protected float getHurtImpactPercent(DamageSource damageSource) {
        return 1.0F;
    }

    private void playGuardHit() {
        Map<Style, List<AnimationManager.AnimationAccessor<? extends StaticAnimation>>> byStyle = guardHitMotions.get(getHeldWeaponCategory());
        List<AnimationManager.AnimationAccessor<? extends StaticAnimation>> hits = byStyle == null ? null : byStyle.get(CapabilityItem.Styles.COMMON);
        if (hits != null && !hits.isEmpty()) {
            playAnimationSynchronized(hits.get(0), 0.0F);
        }
        playGuardHitSound();
    }

    public void playGuardHitSound() {
        original.m_9236_().m_6263_(null, original.m_20185_(), original.m_20186_(), original.m_20189_(),
                EpicFightSounds.CLASH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @Override
    protected void onAttackLanded(LivingEntity target, boolean hurt, DamageSource source) {
        lastActionTime = original.f_19797_;
        if (combatBehaviors != null) {
            combatBehaviors.onAttackLanded(target, hurt);
        }
    }

    @Override
    protected float getAttackDamageMultiplier() {
        AnimationParams params = combatBehaviors == null ? null : combatBehaviors.getCurrentAnimationParams();
        return params == null ? 1.0F : params.getDamageMultiplier();
    }

    @Override
    protected StunType getAttackStunType(AttackAnimation attack) {
        AnimationParams params = combatBehaviors == null ? null : combatBehaviors.getCurrentAnimationParams();
        return params == null || params.getStunType() == null ? StunType.SHORT : params.getStunType();
    }

    @Override
    protected void updateMotion() {
        LivingMotion motion;
        if (original.m_21223_() <= 0.0F) {
            motion = LivingMotions.DEATH;
        } else {
            Vec3 velocity = original.m_20184_();
            double speed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
            motion = speed > 0.15 ? (getTarget() != null ? LivingMotions.CHASE : LivingMotions.RUN)
                    : speed > 0.02 ? LivingMotions.WALK : LivingMotions.IDLE;
        }
        Map<Style, Set<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>>> byStyle = weaponLivingMotions.get(getHeldWeaponCategory());
        Set<Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>>> motions = byStyle == null ? null : byStyle.get(CapabilityItem.Styles.COMMON);
        if (motions == null) {
            return;
        }
        for (Pair<LivingMotion, AnimationManager.AnimationAccessor<? extends StaticAnimation>> pair : motions) {
            if (pair.getFirst() == motion) {
                animator.playMotion(motion, pair.getSecond());
                return;
            }
        }
    }

    private void chaseTarget() {
        LivingEntity target = getTarget();
        if (target == null || !target.m_6084_() || staminaStatus != StaminaStatus.COMMON || animator.isActing()
                || (combatBehaviors != null && combatBehaviors.isRunning())) {
            return;
        }
        if (original.m_20270_(target) > CHASE_STOP_DISTANCE) {
            moveRelativeTo(target, 1.0F, 0.0F, 0.5);
        }
    }

    /** Faces the target and moves towards it (forward) and around it (strafe, to its left when positive). */
    public void walkAround(LivingEntity target, float forward, float strafe) {
        moveRelativeTo(target, forward, strafe, 0.3);
    }

    private void moveRelativeTo(LivingEntity target, float forward, float strafe, double speedFactor) {
        original.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        double dx = target.m_20185_() - original.m_20185_();
        double dz = target.m_20189_() - original.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4) {
            return;
        }
        dx /= length;
        dz /= length;
        double speed = original.m_21133_(Attributes.f_22279_) * speedFactor;
        Vec3 motion = original.m_20184_();
        original.m_20334_((dx * forward + dz * strafe) * speed, motion.f_82480_, (dz * forward - dx * strafe) * speed);
    }
}
