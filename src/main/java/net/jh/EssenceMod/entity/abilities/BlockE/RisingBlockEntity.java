/*
 * A block-shaped entity that is placed on the surface of a column and hurts living things around
 * it once, while it is being built. On each later update it moves by its own velocity. It is
 * removed when it has sunk one block past the ground it lands on, when it has strayed more than
 * five blocks vertically from where it started, or when it drops below y -64. Instances come from
 * the static create methods, which can return null. A static per-level set of claimed cells keeps
 * two of them from starting in the same block, and the RemovalReason override gives the cell back.
 */
package net.jh.EssenceMod.entity.abilities.BlockE;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.jh.EssenceMod.EssenceMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.shelmarow.combat_evolution.effect.CEMobEffects;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class RisingBlockEntity extends Entity {

    /**
     * Synced value behind getBlockState and setBlockState; m_8097_ registers it with the default
     * state of Blocks.f_50016_, so a read before setBlockState still returns a state.
     */
    private static final EntityDataAccessor<BlockState> BLOCK_STATE =
            SynchedEntityData.m_135353_(RisingBlockEntity.class, EntityDataSerializers.f_135034_);

    private static final double MAX_SPAWN_DISTANCE = 32.0D;
    private static final double MAX_SPAWN_DISTANCE_Y = 5.0D;
    private static final double DAMAGE_RADIUS = 1.5D;
    private float damageAmount = 15.0F;

    private double spawnY = 0;
    /**
     * Spawn cells claimed per level: create adds the cell and refuses one that is already present,
     * and m_142687_ removes it again. A cell can therefore be claimed again only after the entity
     * holding it has gone through removal.
     */
    private static final Map<Level, Set<BlockPos>> OCCUPIED_POSITIONS = new WeakHashMap<>();

    /**
     * -999 is only a placeholder, since finalY is compared only after hitGround has become true.
     */
    private double finalY = -999D;
    private boolean hitGround = false;

    private LivingEntity owner;
    private BlockPos occupiedPos;

    public RisingBlockEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Convenience overload that uses the same 15 damage as the field default.
     */
    public static RisingBlockEntity create(Level level, double targetX, double targetY, double targetZ,
                                           BlockState sourceState, LivingEntity owner) {
        return create(level, targetX, targetY, targetZ, sourceState, owner, 15.0F);
    }

    /**
     * Returns null when the owner is more than 32 blocks away (squared distance above 1024) or
     * when the computed spawn cell is already claimed, so callers must check the result. A null
     * owner skips the range check entirely.
     */
    public static RisingBlockEntity create(Level level, double targetX, double targetY, double targetZ,
                                           BlockState sourceState, LivingEntity owner, float damage) {
        if (owner != null) {
            double distanceSq = owner.m_20275_(targetX, targetY, targetZ);
            if (distanceSq > MAX_SPAWN_DISTANCE * MAX_SPAWN_DISTANCE) {
                return null;
            }
        }

        // x and z are rounded rather than floored: 2.5 becomes 3 and -2.5 becomes -2 under
        // Math.round.
        int x = (int) Math.round(targetX);
        int z = (int) Math.round(targetZ);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, targetY, z);

        // The first loop steps down while the block at the cursor passes m_60795_, stopping at
        // m_141937_. The second loop then steps up while the block above fails it. Example: aimed
        // at y 70 over a column whose top solid block is at 64, the cursor stops at 64 and the
        // spawn cell is 65. Aimed at y 60 inside that column, the first loop does not move and the
        // second climbs to 64, again giving 65.
        while (cursor.m_123342_() > level.m_141937_() && level.m_8055_(cursor).m_60795_()) {
            cursor.m_122184_(0, -1, 0);
        }
        while (cursor.m_123342_() < level.m_151558_() && !level.m_8055_(cursor.m_7494_()).m_60795_()) {
            cursor.m_122184_(0, 1, 0);
        }

        BlockPos spawnPos = new BlockPos(x, cursor.m_123342_() + 1, z);

        // computeIfAbsent makes a concurrent set the first time a level is used. Set.add returning
        // false means another entity already holds this cell.
        Set<BlockPos> occupied = OCCUPIED_POSITIONS.computeIfAbsent(level, l -> ConcurrentHashMap.newKeySet());
        if (!occupied.add(spawnPos)) {
            return null;
        }

        RisingBlockEntity entity = new RisingBlockEntity(level, spawnPos, sourceState, owner, damage);
        // Kept so that removal releases exactly the cell that was claimed above.
        entity.occupiedPos = spawnPos;
        return entity;
    }

    private RisingBlockEntity(Level level, BlockPos spawnPos, BlockState state, LivingEntity owner, float damage) {
        this(EssenceMod.RISING_BLOCK.get(), level);
        this.owner = owner;
        this.damageAmount = damage;

        this.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
        this.setBlockState(state);
        this.spawnY = spawnPos.m_123342_();
        // Damage is dealt once, here, at the spawn position; the per-update code never calls it
        // again.
        this.applyImpactDamage();
    }

    public void setDamage(float damage) {
        this.damageAmount = damage;
    }

    public float getDamage() {
        return this.damageAmount;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50016_.m_49966_());
    }

    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The x and z velocity components get the factor 0.98 on each call, while the y component
        // is left as it is here and shaped below.
        this.m_20256_(this.m_20184_().m_82542_(0.98D, 1.0D, 0.98D));

        double gravity = -0.05D;
        double currentVY = this.m_20184_().f_82480_;
        double threshold = 0.2D;
        // t is 1 - |vy|/0.2 held within 0..1, so vy 0.1 gives 0.5, vy 0 gives 1, and any |vy| of
        // 0.2 or more gives 0. Mth.m_14139_ turns t into vScale using the values 1.0 and 0.6. The
        // scaling is applied before the fixed -0.05 is added.
        double t = Mth.m_14008_(1.0D - Math.abs(currentVY) / threshold, 0.0D, 1.0D);
        double vScale = Mth.m_14139_(t, 1.0D, 0.6D);
        currentVY *= vScale;
        currentVY += gravity;
        this.m_20334_(this.m_20184_().f_82479_, currentVY, this.m_20184_().f_82481_);

        // The new position is the old one plus the velocity that was just stored.
        this.m_6034_(
                this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_
        );

        // The removal checks run only when the level's f_46443_ flag is false.
        if (!this.m_9236_().f_46443_) {
            if (this.m_20184_().f_82480_ < 0.0D && !this.hitGround) {
                // Ground is sampled 0.1 below the current y, only while falling and only until the
                // first contact. A block counts when it fails m_60795_ and its fluid state passes
                // m_76178_. finalY is then set one block lower, so the entity keeps sinking one
                // more block before it is removed.
                BlockPos currentPos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.1D, this.m_20189_());
                BlockState stateBelow = this.m_9236_().m_8055_(currentPos);
                if (!stateBelow.m_60795_() && stateBelow.m_60819_().m_76178_()) {
                    this.hitGround = true;
                    this.finalY = this.m_20186_() - 1.0D;
                }
            }

            if (this.hitGround && this.m_20186_() <= this.finalY) {
                this.m_146870_();
            }

            // Caps vertical travel at 5 blocks either way, e.g. with spawnY 65 it is removed above
            // 70 or below 60.
            if (Math.abs(this.m_20186_() - spawnY) > MAX_SPAWN_DISTANCE_Y) {
                this.m_146870_();
            }

            // A fixed floor cutoff that does not depend on spawnY.
            if (this.m_20186_() < -64.0D) {
                this.m_146870_();
            }
        }
    }

    private void applyImpactDamage() {
        // An owner is needed both to exclude it from the targets and to build the damage source.
        if (this.m_9236_().f_46443_ || this.owner == null) return;

        Level level = this.m_9236_();
        // A zero-size box at the entity position grown by 1.5 on every side, which gives a 3x3x3
        // region centered on the entity.
        AABB damageArea = new AABB(
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                this.m_20185_(), this.m_20186_(), this.m_20189_()
        ).m_82400_(DAMAGE_RADIUS);

        List<LivingEntity> entities = level.m_6443_(
                LivingEntity.class,
                damageArea,
                e -> e != this.owner
        );

        for (LivingEntity target : entities) {
            // 检查所有者是否拥有破防或无视闪避效果
            boolean hasBypassGuard = this.owner.m_21023_(CEMobEffects.BYPASS_GUARD_EFFECT.get());
            boolean hasBypassDodge = this.owner.m_21023_(CEMobEffects.BYPASS_DODGE_EFFECT.get());

            if (hasBypassGuard || hasBypassDodge) {
                // 创建基础伤害源
                DamageSource baseSource = level.m_269111_().m_269333_(this.owner);

                // 包装成EpicFight伤害源，添加轻度硬直效果和2.0冲击值
                DamageSource epicFightSource = new EpicFightDamageSource(baseSource)
                        .setStunType(StunType.SHORT)
                        .setBaseImpact(2.0F);

                // Both branches deal the same damageAmount; only the wrapped source, with its stun
                // type and impact, differs.
                target.m_6469_(epicFightSource, damageAmount);
            } else {
                // 正常伤害
                target.m_6469_(level.m_269111_().m_269333_(this.owner), damageAmount);
            }
        }
    }

    @Override
    public void m_142687_(Entity.@NotNull RemovalReason reason) {
        super.m_142687_(reason);
        // occupiedPos stays null for entities built through the public constructor, which never
        // claimed a cell.
        if (this.occupiedPos != null) {
            Set<BlockPos> occupied = OCCUPIED_POSITIONS.get(this.m_9236_());
            if (occupied != null) occupied.remove(this.occupiedPos);
        }
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, state);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    @Override protected void m_7378_(@NotNull CompoundTag nbt) {}
    @Override protected void m_7380_(@NotNull CompoundTag nbt) {}

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // The spawn is sent through NetworkHooks rather than a vanilla packet.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
