// Plain stand-in for Epic Fight (LivingEntityPatch), written from this mod's calls.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.Locale;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.HostLog;
import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.EntitySnapshot;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * The patch of a living entity: its animator, its state, and the attacks its animations make. An
 * attack animation hits the entity's target once, on the first tick of its contact window in which
 * the target is in reach.
 */
public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected final Animator animator = new Animator();
    private boolean attackDone;

    protected LivingEntityPatch() {
    }

    protected LivingEntityPatch(T original) {
        super(original);
    }

    public Animator getAnimator() {
        return animator;
    }

    public EntityState getEntityState() {
        return animator.getEntityState();
    }

    /** The entity this one fights, or null. */
    public LivingEntity getTarget() {
        return null;
    }

    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        startAnimation(animation, transitionTimeModifier);
    }

    /** As above; the provider would make the packet for other clients, which one JVM does not need. */
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier, ServerAnimationPacketProvider packetProvider) {
        startAnimation(animation, transitionTimeModifier);
    }

    private void startAnimation(AssetAccessor<? extends StaticAnimation> animation, float transitionTimeModifier) {
        if (animation == null) {
            return;
        }
        animator.playAnimation(animation, transitionTimeModifier);
        attackDone = false;
        HostLog.line(String.format(Locale.ROOT, "animation played: %s %s (%.2f s)", original.name(),
                animation.registryName(), animation.get().getTotalTime()));
    }

    public void tick(LivingEvent.LivingTickEvent event) {
        animator.tick();
        if (!isLogicalClient() && original.m_6084_()) {
            updateAttack();
        }
        updateMotion();
    }

    /** Shows the living motion that fits what the entity does; the base entity has none. */
    protected void updateMotion() {
    }

    private void updateAttack() {
        AnimationPlayer player = animator.getActionPlayer();
        AssetAccessor<? extends StaticAnimation> playing = player.getRealAnimation();
        if (attackDone || playing == null || !(playing.get() instanceof AttackAnimation attack)) {
            return;
        }
        float time = player.getElapsedTime();
        if (time < attack.getContactStart()) {
            return;
        }
        if (player.getPrevElapsedTime() > attack.getContactEnd()) {
            attackDone = true;
            return;
        }
        LivingEntity target = getTarget();
        if (target == null || target == original || !target.m_6084_()) {
            return;
        }
        double reach = attack.getReach() + (original.m_20205_() + target.m_20205_()) / 2.0;
        if (original.m_20270_(target) > reach) {
            return;
        }
        attackDone = true;
        float damage = (float) original.m_21133_(Attributes.f_22281_) * attack.getDamageFactor() * getAttackDamageMultiplier();
        EpicFightDamageSource source = new EpicFightDamageSource(original.m_9236_().m_269111_().m_269333_(original))
                .setStunType(getAttackStunType(attack));
        boolean hurt = target.m_6469_(source, damage);
        onAttackLanded(target, hurt, source);
    }

    /** How much the current attack's damage is scaled. */
    protected float getAttackDamageMultiplier() {
        return 1.0F;
    }

    /** The stun the current attack causes. */
    protected StunType getAttackStunType(AttackAnimation attack) {
        return StunType.SHORT;
    }

    /** An attack of this entity reached its target; {@code hurt} is false when the target took no damage. */
    protected void onAttackLanded(LivingEntity target, boolean hurt, DamageSource source) {
    }

    /** The animation this entity plays when stunned that way, or null for none. */
    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getHitAnimation(StunType stunType) {
        return null;
    }

    /** Plays the hit animation of the stun; true when it plays. */
    public boolean applyStun(StunType stunType, float stunTime) {
        AnimationManager.AnimationAccessor<? extends StaticAnimation> hitAnimation = getHitAnimation(stunType);
        if (hitAnimation == null) {
            return false;
        }
        playAnimationSynchronized(hitAnimation, 0.0F);
        return animator.getActionPlayer().getRealAnimation() == hitAnimation && !animator.getActionPlayer().isEnd();
    }

    /** The entity is about to lose health to a hit (after armor); the patch may change or cancel it. */
    public void onDamaged(LivingDamageEvent event) {
    }

    /** This entity's attack was parried by the target. */
    public void onAttackParried(DamageSource damageSource, LivingEntityPatch<?> targetPatch) {
        HostLog.line("attack parried: " + original.name());
    }

    /** Plays a sound at the entity with a pitch picked between the two values. */
    public void playSound(SoundEvent sound, float volume, float pitchMin, float pitchMax) {
        float pitch = pitchMin + (float) original.m_217043_().m_188500_() * (pitchMax - pitchMin);
        original.m_9236_().m_6263_(null, original.m_20185_(), original.m_20186_(), original.m_20189_(), sound,
                SoundSource.HOSTILE, volume, pitch);
    }

    /** The matrix the entity's model is drawn with: the identity, before a patch scales it. */
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        return new OpenMatrix4f();
    }

    /** A still copy of the entity as it looks now, for afterimages. */
    public EntitySnapshot<T> captureEntitySnapshot() {
        return new EntitySnapshot<>(original);
    }

    /** Makes the packet that tells clients an animation started; one JVM needs none. */
    public interface ServerAnimationPacketProvider {
    }
}
