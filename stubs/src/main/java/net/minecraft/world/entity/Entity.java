// Plain stand-in for Minecraft 1.20.1 (Entity), written from this mod's calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB boundingBox;
    private boolean onGround;
    /** horizontalCollision */
    public boolean f_19862_;
    /** verticalCollision */
    public boolean f_19863_;
    /** hurtMarked: the velocity changed on the server and goes to the client. */
    public boolean f_19864_;
    /** hasImpulse */
    public boolean f_19812_;
    /** noPhysics: moves through blocks. */
    public boolean f_19794_;
    /** fallDistance */
    public float f_19789_;
    /** invulnerableTime: ticks left in which new damage only counts above the last hit. */
    public int f_19802_;
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    private boolean noGravity;
    private boolean invulnerable;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        this.dimensions = m_6972_(Pose.STANDING);
        this.boundingBox = dimensions.m_20384_(x, y, z);
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getAddEntityPacket: what tells a client to add the entity. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- position, rotation and size ----

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition: the block the feet are in. */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** setPos: also moves the bounding box. */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.boundingBox = dimensions.m_20384_(x, y, z);
    }

    /** moveTo: position and rotation, as when placed in the world. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    /** moveTo: position only. */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** moveTo: position only. */
    public void m_20219_(Vec3 pos) {
        m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** teleportTo: within the same level, keeping rotation. */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        this.f_19789_ = 0.0F;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** setXRot: pitch stays within straight up and straight down. */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
        }
    }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) {
    }

    /** getLookAngle: the unit vector along yaw and pitch; yaw 0 looks to +Z, yaw 90 to -X, pitch 90 down. */
    public Vec3 m_20154_() {
        return directionOf(xRot, yRot);
    }

    static Vec3 directionOf(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** lookAt: turns yaw and pitch so the anchor (eyes or feet) faces the point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(wrapDegrees((float) -Math.toDegrees(Math.atan2(dy, horizontal))));
        m_146922_(wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F));
        m_5616_(yRot);
        this.f_19860_ = xRot;
        this.f_19859_ = yRot;
    }

    static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** getDimensions for a pose: the type's size unless the entity says otherwise. */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** refreshDimensions: takes the size again from m_6972_, keeping the feet where they are. */
    public void m_6210_() {
        this.dimensions = m_6972_(Pose.STANDING);
        this.boundingBox = dimensions.m_20384_(x, y, z);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return boundingBox;
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.f_20378_;
    }

    /** getEyeHeight: 85% of the height unless the entity says otherwise. */
    public float m_20192_() {
        return dimensions.f_20378_ * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20192_();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    /** getDeltaMovement: the velocity, in blocks per tick. */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * move: moves by the offset as far as solid blocks allow (up or down first, then along x and z), records the
     * collisions and the ground, and stops the velocity on each blocked axis. A noPhysics entity goes through blocks.
     */
    public void m_6478_(MoverType moverType, Vec3 offset) {
        if (f_19794_) {
            m_6034_(x + offset.f_82479_, y + offset.f_82480_, z + offset.f_82481_);
            return;
        }
        AABB box = boundingBox;
        double dy = clip(box, 1, offset.f_82480_);
        box = offsetBox(box, 0, dy, 0);
        double dx;
        double dz;
        if (Math.abs(offset.f_82479_) >= Math.abs(offset.f_82481_)) {
            dx = clip(box, 0, offset.f_82479_);
            box = offsetBox(box, dx, 0, 0);
            dz = clip(box, 2, offset.f_82481_);
        } else {
            dz = clip(box, 2, offset.f_82481_);
            box = offsetBox(box, 0, 0, dz);
            dx = clip(box, 0, offset.f_82479_);
        }
        m_6034_(x + dx, y + dy, z + dz);
        boolean xBlocked = Math.abs(dx - offset.f_82479_) > 1.0E-7;
        boolean zBlocked = Math.abs(dz - offset.f_82481_) > 1.0E-7;
        f_19862_ = xBlocked || zBlocked;
        f_19863_ = Math.abs(dy - offset.f_82480_) > 1.0E-7;
        onGround = f_19863_ && offset.f_82480_ < 0.0;
        checkFallDamage(dy);
        Vec3 motion = deltaMovement;
        deltaMovement = new Vec3(xBlocked ? 0.0 : motion.f_82479_, f_19863_ ? 0.0 : motion.f_82480_,
                zBlocked ? 0.0 : motion.f_82481_);
    }

    /** Sums up the fall and, on landing, hands it to causeFallDamage. */
    private void checkFallDamage(double dy) {
        if (onGround) {
            if (f_19789_ > 0.0F) {
                m_142535_(f_19789_, 1.0F, m_269291_().fall());
            }
            f_19789_ = 0.0F;
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
    }

    /** How far the box can move along the axis (0 x, 1 y, 2 z) before a solid block stops it. */
    private double clip(AABB box, int axis, double distance) {
        if (distance == 0.0) {
            return 0.0;
        }
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (distance > 0) {
            hi[axis] += distance;
        } else {
            lo[axis] += distance;
        }
        int x0 = (int) Math.floor(lo[0] - 1.0E-7);
        int x1 = (int) Math.floor(hi[0] + 1.0E-7);
        int y0 = (int) Math.floor(lo[1] - 1.0E-7);
        int y1 = (int) Math.floor(hi[1] + 1.0E-7);
        int z0 = (int) Math.floor(lo[2] - 1.0E-7);
        int z1 = (int) Math.floor(hi[2] + 1.0E-7);
        for (int bx = x0; bx <= x1; bx++) {
            for (int by = y0; by <= y1; by++) {
                for (int bz = z0; bz <= z1; bz++) {
                    int[] block = {bx, by, bz};
                    boolean overlaps = true;
                    for (int other = 0; other < 3; other++) {
                        if (other != axis && (block[other] + 1 <= min[other] + 1.0E-7 || block[other] >= max[other] - 1.0E-7)) {
                            overlaps = false;
                        }
                    }
                    if (!overlaps || !isSolid(level, new BlockPos(bx, by, bz))) {
                        continue;
                    }
                    if (distance > 0 && block[axis] >= max[axis] - 1.0E-7) {
                        distance = Math.min(distance, block[axis] - max[axis]);
                    } else if (distance < 0 && block[axis] + 1 <= min[axis] + 1.0E-7) {
                        distance = Math.max(distance, block[axis] + 1 - min[axis]);
                    }
                }
            }
        }
        return distance;
    }

    private static AABB offsetBox(AABB box, double dx, double dy, double dz) {
        return new AABB(box.minX + dx, box.minY + dy, box.minZ + dz, box.maxX + dx, box.maxY + dy, box.maxZ + dz);
    }

    /** Whether the block there stops entities: its collision shape is not empty. */
    static boolean isSolid(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /** isInWater: the stand-in world has no fluids where entities stand unless a block there holds one. */
    public boolean m_20069_() {
        return !level.m_8055_(m_20183_()).m_60819_().m_76178_();
    }

    // ---- state ----

    /** isPickable: whether hits and rays can target it. */
    public boolean m_6087_() {
        return false;
    }

    /** isPushable */
    public boolean m_6094_() {
        return false;
    }

    /** fireImmune */
    public boolean m_5825_() {
        return type.m_20672_();
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0 && !m_5825_();
    }

    /** Sets the entity burning for that long, unless it burns longer already. */
    public void setSecondsOnFire(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    /** clearFire */
    public void m_20095_() {
        remainingFireTicks = 0;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag: false when the entity already has it. */
    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    /** removeTag */
    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    /** Forge's data that stays with the entity, for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** The entity's data of that kind, attached the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (!capabilities.containsKey(capability)) {
            capabilities.put(capability, capability.attach(this));
        }
        return LazyOptional.of((T) capabilities.get(capability));
    }

    // ---- damage ----

    /** isInvulnerableTo: removed entities, and invulnerable ones except for damage that bypasses it. */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return false;
        }
        markHurt();
        return false;
    }

    /** markHurt */
    protected void markHurt() {
        this.f_19864_ = true;
    }

    /** causeFallDamage: a plain entity takes none. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- ticking ----

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: remembers last tick's rotation, counts ticks, invulnerable time and fire. */
    public void m_6075_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0 && !level.f_46443_) {
                    m_6469_(m_269291_().onFire(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
    }

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    // ---- removal ----

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** remove: the level drops it at the end of the tick. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** spawnAtLocation: drops the stack as an item entity where the entity stands. */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setPickUpDelay(10);
        level.m_7967_(item);
        return item;
    }

    public String name() {
        return getClass().getSimpleName() + "#" + id;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s at (%.2f, %.2f, %.2f)", name(), x, y, z);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
