/*
 * A short-lived damage area that acts only on the server. On each update after the super call, it
 * hurts every living entity inside its bounding box that is alive, is not the cached owner and has
 * not been hit before, and records each one so it is hurt only once. When f_19797_ equals 1, it
 * also shows a lightning particle and plays a sound 1.5 blocks above itself. Once f_19797_ passes
 * 7, it ends itself before any further hits. The owner UUID and the damage are written to and read
 * from NBT.
 */
package net.jh.EssenceMod.entity.abilities.lighting;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.jh.EssenceMod.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LightningStrikeEntity extends Entity {
    /**
     * Hits can happen while f_19797_ is 7 or less; the first value above 7 ends the entity before
     * the hit check runs.
     */
    private static final int LIFETIME_TICKS = 7;
    private static final float DEFAULT_DAMAGE = 9.0f;

    @Nullable private UUID ownerUUID;
    /**
     * Only this reference drives the owner exclusion and the choice of damage source. Reading NBT
     * restores ownerUUID but not this field.
     */
    @Nullable private LivingEntity ownerCache;
    private float damage = DEFAULT_DAMAGE;

    // 已击中的实体集合（用于范围伤害防止重复伤害）
    private final Set<UUID> alreadyHit = new HashSet<>();

    public LightningStrikeEntity(EntityType<? extends LightningStrikeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.ownerCache = owner;
        this.ownerUUID = owner != null ? owner.m_20148_() : null;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) return;

        if (this.f_19797_ > LIFETIME_TICKS) {
            m_146870_();
            return;
        }

        // 获取服务器世界
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // 每tick检测碰撞箱范围内的实体
        AABB hitBox = this.m_20191_();
        List<LivingEntity> targets = serverLevel.m_6443_(
                LivingEntity.class,
                hitBox,
                e -> e.m_6084_() && e != ownerCache && !alreadyHit.contains(e.m_20148_())
        );

        for (LivingEntity target : targets) {
            // The target is recorded before damage is dealt, so later calls skip it whatever the
            // damage result was.
            alreadyHit.add(target.m_20148_());
            // 有所有者时以其为攻击来源，否则使用通用伤害源
            DamageSource damageSource = (ownerCache != null)
                    ? this.m_9236_().m_269111_().m_269333_(ownerCache)
                    : this.m_9236_().m_269111_().m_269264_();
            target.m_6469_(damageSource, damage);
        }

        // 只在第一个tick生成粒子和音效
        if (this.f_19797_ == 1) {
            // 使用自定义闪电粒子
            ECDirectionalParticleOptions particleOptions = new ECDirectionalParticleOptions(
                    ECParticles.LIGHTNING_BOLT.get(),
                    0.0f, 1.0f, 0.0f, 0.0f
            );
            double particleY = this.m_20186_() + 1.5;
            serverLevel.m_8767_(particleOptions,
                    this.m_20185_(), particleY, this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);

            // 播放自定义闪电音效
            serverLevel.m_6263_(null, this.m_20185_(), particleY, this.m_20189_(),
                    ModSounds.SPARK.get(), SoundSource.NEUTRAL, 0.2f, 1.0f);
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(@NotNull CompoundTag nbt) {
        // Each key is read only when it is present, so a tag without Damage keeps the default of
        // 9.
        if (nbt.m_128403_("Owner")) this.ownerUUID = nbt.m_128342_("Owner");
        if (nbt.m_128441_("Damage")) this.damage = nbt.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag nbt) {
        // The owner is written only when it is known, while Damage is always written.
        if (this.ownerUUID != null) nbt.m_128362_("Owner", this.ownerUUID);
        nbt.m_128350_("Damage", this.damage);
    }

    @Override
    public boolean m_6087_() { return false; }
    @Override
    public boolean m_6094_() { return false; }
}
