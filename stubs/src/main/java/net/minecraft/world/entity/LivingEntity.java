// Plain stand-in for Minecraft 1.20.1 (LivingEntity), written from this mod's calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.HostLog;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final double GRAVITY = 0.08;
    /** The friction of the blocks of the stand-in world. */
    private static final float BLOCK_FRICTION = 0.6F;

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    /** lastHurt: the damage of the hit that started the current invulnerable time. */
    protected float f_20898_;
    /** dead */
    protected boolean f_20890_;
    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;
    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** xxa: sideways input */
    public float f_20900_;
    /** yya: up input */
    public float f_20901_;
    /** zza: forward input */
    public float f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
        f_20919_ = tag.m_128451_("DeathTime");
    }

    // ---- health and attributes ----

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: kept between 0 and the max health. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return health <= 0.0F;
    }

    /** isAlive */
    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** isPickable: hits and rays can target a living entity until it is removed. */
    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** getAttribute: null when this entity does not have it. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    /** getAttributeBaseValue */
    public double m_21172_(Attribute attribute) {
        return attributes.m_22185_(attribute);
    }

    /** getArmorValue */
    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /** getScale */
    public float m_6134_() {
        return 1.0F;
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** setItemSlot: the old item's attribute modifiers for that slot come off, the new one's go on. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = m_6844_(slot);
        changeModifiers(old, slot, false);
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
        changeModifiers(stack, slot, true);
    }

    private void changeModifiers(ItemStack stack, EquipmentSlot slot, boolean add) {
        if (stack == null || stack.m_41619_()) {
            return;
        }
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41720_().m_7167_(slot);
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
            AttributeInstance instance = m_21051_(entry.getKey());
            if (instance != null) {
                instance.m_22130_(entry.getValue());
                if (add) {
                    instance.m_22118_(entry.getValue());
                }
            }
        }
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ---- effects ----

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    /** addEffect: a new effect goes on, an existing one takes over a stronger or longer instance. */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(effect.m_19544_());
        if (existing == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().addAttributeModifiers(this, effect.m_19564_());
        } else if (existing.m_19558_(effect)) {
            existing.m_19544_().removeAttributeModifiers(this);
            existing.m_19544_().addAttributeModifiers(this, existing.m_19564_());
        } else {
            return false;
        }
        HostLog.line("effect applied: " + effect.m_19544_() + " for " + effect.m_19557_() + " ticks, amplifier "
                + effect.m_19564_() + ", on " + this);
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        effect.removeAttributeModifiers(this);
        return true;
    }

    /** getActiveEffectsMap */
    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    /** tickEffects: each effect counts down; run-out ones come off. */
    protected void m_21217_() {
        Iterator<MobEffectInstance> iterator = activeEffects.values().iterator();
        while (iterator.hasNext()) {
            MobEffectInstance effect = iterator.next();
            if (!effect.tick()) {
                iterator.remove();
                effect.m_19544_().removeAttributeModifiers(this);
            }
        }
    }

    // ---- damage ----

    /**
     * hurt: nothing while invulnerable to the source or dying. After a hit the entity is invulnerable for 10 ticks
     * except to stronger hits, which deal only what they exceed the last one by. A hit records the attacker, marks the
     * velocity for the client and knocks the entity away from the attacker; at 0 health the entity dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        boolean fullHit = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) {
                return false;
            }
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fullHit = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
        }
        if (fullHit) {
            markHurt();
            if (attacker != null && !source.m_269533_(DamageTypeTags.IS_EXPLOSION)) {
                double dx = attacker.m_20185_() - m_20185_();
                double dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
                    dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01;
                }
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /**
     * actuallyHurt: armor, then resistance, then LivingDamageEvent (whose amount is what is taken from health).
     */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return;
        }
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float before = health;
        m_21153_(health - amount);
        Entity attacker = source.m_7639_();
        HostLog.line(String.format(Locale.ROOT, "damage dealt: %s took %.2f %s damage%s, health %.2f -> %.2f", this,
                amount, source.m_19385_(), attacker != null && attacker != this ? " from " + attacker.name() : "",
                before, health));
    }

    /** getDamageAfterArmorAbsorb: armor and toughness count unless the damage bypasses armor. */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.BYPASSES_ARMOR)) {
            return amount;
        }
        return CombatRules.m_19272_(amount, (float) m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }

    /** getDamageAfterMagicAbsorb: resistance takes 20% per level. */
    protected float m_6515_(DamageSource source, float amount) {
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.m_269533_(DamageTypeTags.f_268738_)) {
            int kept = 25 - (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * kept / 25.0F, 0.0F);
        }
        return amount;
    }

    /** knockback: pushed away from the direction (x, z) and up, less by the knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) {
            return;
        }
        f_19812_ = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_,
                m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    /** causeFallDamage: a point per block fallen beyond three. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) {
            return false;
        }
        m_6469_(source, damage);
        return true;
    }

    /** getLastHurtByMob */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** setLastHurtByMob */
    public void m_6703_(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    /** die: once; the loot drops on the server. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) {
            return;
        }
        f_20890_ = true;
        Entity killer = source.m_7639_();
        HostLog.line("entity died: " + this + " (" + source.m_19385_() + (killer != null ? " by " + killer.name() : "") + ")");
        if (!m_9236_().f_46443_) {
            m_7625_(source, killer instanceof net.minecraft.world.entity.player.Player);
            m_7472_(source, 0, killer != null);
            m_5907_();
        }
    }

    /** dropFromLootTable: the stand-in's entity types have no loot tables of their own. */
    protected void m_7625_(DamageSource source, boolean hitByPlayer) {
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** dropEquipment */
    protected void m_5907_() {
    }

    /** tickDeath: removed 20 ticks after dying. */
    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    // ---- rotation ----

    /** getYHeadRot */
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    // ---- ticking and movement ----

    /** tick: Forge's LivingTickEvent comes first (canceled, the tick is skipped); then the base tick and the AI and movement. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        double oldX = m_20185_();
        double oldZ = m_20189_();
        m_8107_();
        turnBody(m_20185_() - oldX, m_20189_() - oldZ);
    }

    /** baseTick: the hurt animation, dying and the effects. */
    @Override
    public void m_6075_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_6075_();
        if (f_20916_ > 0) {
            f_20916_--;
        }
        if (m_21224_()) {
            m_6153_();
        }
        m_21217_();
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
    }

    /** The body turns with walking, and otherwise follows the head once it is turned more than 75 degrees away. */
    protected void turnBody(double dx, double dz) {
        if (dx * dx + dz * dz > 2.5E-7) {
            f_20883_ = m_146908_();
        }
        float apart = wrapDegrees(f_20885_ - f_20883_);
        if (apart > 75.0F) {
            f_20883_ = f_20885_ - 75.0F;
        } else if (apart < -75.0F) {
            f_20883_ = f_20885_ + 75.0F;
        }
    }

    /** aiStep: the server runs the AI (not while dying), then the inputs move the entity. */
    public void m_8107_() {
        if (m_21224_()) {
            f_20900_ = 0.0F;
            f_20901_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    /** serverAiStep */
    protected void m_6140_() {
    }

    /** getSpeed */
    public float m_6113_() {
        return speed;
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** setZza */
    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    /**
     * travel: the input pushes along the facing (fully on the ground, a little in the air), the entity moves and
     * collides, then gravity pulls and friction slows it.
     */
    public void m_7023_(Vec3 input) {
        float inertia = m_20096_() ? BLOCK_FRICTION * 0.91F : 0.91F;
        float push = m_20096_() ? m_6113_() * (0.21600002F / (BLOCK_FRICTION * BLOCK_FRICTION * BLOCK_FRICTION)) : 0.02F;
        m_19920_(push, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double vy = motion.f_82480_;
        if (!m_20068_()) {
            vy -= GRAVITY;
        }
        m_20334_(motion.f_82479_ * inertia, vy * 0.98, motion.f_82481_ * inertia);
    }

    /** moveRelative: adds the input, turned to the facing and scaled, to the velocity. */
    public void m_19920_(float amount, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double sin = Math.sin(Math.toRadians(m_146908_()));
        double cos = Math.cos(Math.toRadians(m_146908_()));
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ + scaled.f_82479_ * cos - scaled.f_82481_ * sin,
                motion.f_82480_ + scaled.f_82480_,
                motion.f_82481_ + scaled.f_82481_ * cos + scaled.f_82479_ * sin);
    }

    /** hasLineOfSight: no solid block between the two pairs of eyes. */
    public boolean m_142582_(Entity other) {
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        Vec3 step = to.m_82546_(from);
        int steps = (int) Math.ceil(Math.sqrt(step.m_82556_()) * 4.0);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.m_82549_(step.m_82490_(i / (double) steps));
            if (isSolid(m_9236_(), net.minecraft.core.BlockPos.m_274446_(point))) {
                return false;
            }
        }
        return true;
    }
}
