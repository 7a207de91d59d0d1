/*
 * Spawns and drives a summoned block that erupts from the ground near its owner, hovers in a fan
 * behind them, then flies at a target and bursts into area damage. summonSizeBlock builds each
 * block on the server, takes its texture from the terrain below, and appends it to a static
 * per-owner list whose order fixes each block's slot angle. Each tick moves the block by its
 * velocity and, on the server only, runs the handler for the synced phase: rising, hovering,
 * flying or plummeting. The block ends when explode or leaving the world removes it, and removal
 * takes it out of the owner's list so the remaining blocks recompute their slots.
 */
package net.jh.EssenceMod.entity.abilities.BlockE;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntToDoubleFunction;

import net.jh.EssenceMod.entity.ECEntities;
import net.jh.EssenceMod.entity.abilities.AbilityTags;
import net.jh.EssenceMod.entity.abilities.camshake.CameraShakeHelper;
import net.jh.EssenceMod.particle.dashring.ECDashRingSpawner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.shelmarow.combat_evolution.effect.CEMobEffects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Position changes only through the velocity added in the tick method and through explicit moves
 * in the summon and explode code; the server-side phase handlers decide that velocity.
 */
public class SummonedSizeBlockEntity extends Entity {

    // =========================================================
    // 데이터
    // =========================================================
    private static final EntityDataAccessor<BlockState> BLOCK_STATE =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135034_);

    /**
     * Synced size used for the hitbox, particle spread, slot spacing and damage radius;
     * summonSizeBlock stores at least 0.1 here.
     */
    private static final EntityDataAccessor<Float> SIZE =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Phase is stored as its ordinal so clients see the same phase; getPhase maps bad ordinals
     * back to RISING.
     */
    private static final EntityDataAccessor<Integer> PHASE_ORDINAL =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Owner entity id, -1 when unset; it is also the key into ACTIVE_BLOCKS_BY_OWNER for slot
     * lookup and unregistration.
     */
    private static final EntityDataAccessor<Integer> OWNER_ID =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Target entity id, left at -1 when the summon has no target.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Written once at summon time from the computed ground surface height.
     */
    private static final EntityDataAccessor<Float> GROUND_SURFACE_Y =
            SynchedEntityData.m_135353_(SummonedSizeBlockEntity.class, EntityDataSerializers.f_135029_);

    // =========================================================
    // 페이즈
    // =========================================================
    public enum Phase {
        /**
         * Normal order is RISING, HOVERING, FLYING, then DONE once explode runs; PLUMMETING is
         * entered only from RISING or HOVERING.
         */
        RISING,
        HOVERING,
        FLYING,
        PLUMMETING, // 오너와 너무 멀어지면 아래로 떨어지는 페이즈
        DONE
    }

    /**
     * Cached values() array so getPhase can decode the synced ordinal without allocating on each
     * call.
     */
    private static final Phase[] PHASES = Phase.values();

    /** 서버 콜백 기준으로 등록된 오너별 소환 사이즈 순서 저장소(index 0=정면) */
    private static final Map<Integer, List<SummonedSizeBlockEntity>> ACTIVE_BLOCKS_BY_OWNER = new ConcurrentHashMap<>();

    /** 정면(180도 반대) 기준 슬롯 오프셋 계산 파라미터 */
    private static final double HOVER_DISTANCE = 10.5;
    /**
     * Fixed angular gap added between neighbouring blocks on top of their half-widths.
     */
    private static final double SIDE_GAP_DEGREES = 6.0;
    /**
     * Extra half-width in blocks added to each block's radius before it is converted to an angle.
     */
    private static final double SIZE_OVERLAP_MARGIN = 0.4;
    /**
     * Ticks between whoosh sounds while rising, counted on phaseTicks.
     */
    private static final int RISING_WHOOSH_INTERVAL_TICKS = 20;

    /** 크기에 따른 두 구체 중심거리 보정값 (겹침 방지) */
    private static double angularHalfWidthDegrees(double size) {
        // Converts a block's half-width at HOVER_DISTANCE into the angle it covers as seen from
        // the owner; size 1 gives half 0.9, ratio about 0.086 and about 4.9 degrees.
        double half = Math.max(0.0, size) / 2.0 + SIZE_OVERLAP_MARGIN;
        double ratio = half / HOVER_DISTANCE;
        // Past a ratio of 0.95 asin grows steeply and is undefined above 1, so the angle continues
        // linearly instead; size 20 gives ratio about 0.99, so about 71.8 plus 2.4, roughly 74.2
        // degrees.
        if (ratio >= 0.95) {
            double saturatedBase = Math.toDegrees(Math.asin(0.95));
            double extra = (ratio - 0.95) * 60.0;
            return saturatedBase + extra;
        }
        return Math.toDegrees(Math.asin(ratio));
    }

    /** idx 순번 + 양옆 교차 배치 + 연쇄 각도보정을 적용한 슬롯 각도 */
    private static double computeSlotAngleDegrees(int idx, IntToDoubleFunction sizeAt) {
        // Slot 0 sits straight behind the owner.
        if (idx <= 0) return 0.0;

        // Odd slots go to the positive side and even slots to the negative side, so pair counts
        // how many blocks sit on this side up to and including this one: slots 1 and 2 are pair 1,
        // slots 3 and 4 are pair 2.
        int pair = (idx + 1) / 2;
        boolean positive = (idx % 2 == 1);

        double position = 0.0;
        // Chaining starts from the front block's half-width, then walks outward through the slots
        // on the same side only, adding both neighbours' half-widths plus the gap at each step.
        double prevHalf = angularHalfWidthDegrees(sizeAt.applyAsDouble(0));

        for (int p = 1; p <= pair; p++) {
            // The same-side slot for step p is 2p-1 on the positive side and 2p on the negative
            // side.
            int sideListIndex = positive ? (2 * p - 1) : (2 * p);
            double half = angularHalfWidthDegrees(sizeAt.applyAsDouble(sideListIndex));
            // With all sizes 1 each step adds 4.9 + 6 + 4.9, so slot 1 lands near 15.8 degrees,
            // slot 2 near -15.8 and slot 3 near 31.7.
            position += prevHalf + SIDE_GAP_DEGREES + half;
            prevHalf = half;
        }

        return positive ? position : -position;
    }

    // =========================================================
    // 로직용 필드
    // =========================================================
    private LivingEntity owner;            // 서버 전용 참조
    /**
     * Cached references; when they are dead or null, as on clients, the getters re-resolve them
     * from the synced ids.
     */
    private LivingEntity target;           // 선택 유도 대상(없으면 null)

    private float blockSize = 1f;
    private float damage = 10f;
    /**
     * Becomes the length of the flight velocity in beginFlight.
     */
    private double flySpeed = 1.2D;        // blocks/tick
    /**
     * Ticks spent in RISING; summonSizeBlock keeps it at least 1 because the rise distance is
     * divided by it.
     */
    private int riseTimeTicks = 40;
    /**
     * Ticks spent in HOVERING before flight; zero makes flight start in the same tick that rising
     * ends.
     */
    private int waitTimeTicks = 20;
    /**
     * Ticks spent in the current phase; incremented before the phase handler runs and reset to 0
     * on every phase change.
     */
    private int phaseTicks = 0;

    /**
     * Counts only calls made from the rising handler, so rings fall on every sixth such call
     * rather than on phaseTicks.
     */
    private int dashTickCounter = 0; // 대시링 스폰 타이머

    /**
     * Start height below ground; the rise goes from here to surfaceTopY.
     */
    private double undergroundY;
    private double surfaceTopY;
    private double groundSurfaceY;         // 실제 바닥 표면 높이 저장용

    /**
     * Set once by explode so that the server logic and any later explode call do nothing
     * afterwards.
     */
    private boolean exploded = false;

    // =============================================
    // 생성자
    // =============================================
    public SummonedSizeBlockEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    // =========================================================
    // Call 시작
    // - riseTimeSeconds 는 "지면 → 최고점" 도달 시간
    // - topYOffset 는 "지면 기준 상승 높이" (예: 5.0 → 지면+5)
    // =========================================================
    public static void summonSizeBlock(LivingEntity owner,
                                       double offsetX,
                                       double offsetZ,
                                       double riseTimeSeconds,
                                       double topYOffset,
                                       float size,
                                       double waitSeconds,
                                       LivingEntity target,
                                       float damage,
                                       double flySpeed) {

        // Without an owner nothing is spawned, since slot order, position and damage all depend on
        // it.
        if (owner == null) return;

        Level level = owner.m_9236_();
        if (!(level instanceof ServerLevel sl)) return; // 서버에서만

        // Creates the owner's list if needed and prunes removed blocks, so slotIndex counts only
        // blocks still present.
        List<SummonedSizeBlockEntity> ownerActiveList = ownerList(owner.m_19879_(), true);
        int slotIndex = ownerActiveList.size(); // 0이면 정면
        float thisBlockSize = Math.max(0.1f, size);

        double spawnX = owner.m_20185_() + offsetX;
        double spawnZ = owner.m_20189_() + offsetZ;

        // Only a zero offset triggers slot placement; any other offset is used as given, with no
        // slot angle.
        if (Math.abs(offsetX) < 1e-5 && Math.abs(offsetZ) < 1e-5) {
            // 오너가 바라보는 방향의 수평 반대 방향
            Vec3 backDir = new Vec3(-owner.m_20154_().f_82479_, 0.0, -owner.m_20154_().f_82481_);
            if (backDir.m_82556_() > 1.0e-5) {
                backDir = backDir.m_82541_(); // 회전 계산용 단위 벡터
                // The new block is not in the list yet, so its own size is supplied for any index
                // at or past the list size.
                double angleDeg = computeSlotAngleDegrees(slotIndex, i ->
                        i < ownerActiveList.size() ? ownerActiveList.get(i).getSize() : thisBlockSize
                );
                double rad = Math.toRadians(angleDeg);
                double cos = Math.cos(rad);
                double sin = Math.sin(rad);

                // Standard 2D rotation of the back direction by the slot angle in the XZ plane.
                double rotatedX = backDir.f_82479_ * cos - backDir.f_82481_ * sin;
                double rotatedZ = backDir.f_82479_ * sin + backDir.f_82481_ * cos;

                // 초기 소환 위치를 오너로부터 1.2 띄워서 스폰
                spawnX = owner.m_20185_() + rotatedX * 1.2;
                spawnZ = owner.m_20189_() + rotatedZ * 1.2;
            }
        }

        // Subtracting one from the heightmap height gives the topmost block of the column, used
        // both as the texture source and to place the ground surface.
        int surfaceSolidY = sl.m_6924_(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(spawnX),
                Mth.m_14107_(spawnZ)
        ) - 1;

        // 텍스처로 쓸 지면 블록 위치
        BlockPos groundPos =
                new BlockPos(
                        Mth.m_14107_(spawnX),
                        surfaceSolidY,
                        Mth.m_14107_(spawnZ)
                );

        // 공기/유체/빈 형태 블록이면 기본 블록으로 대체
        BlockState textureState = sl.m_8055_(groundPos);
        // Air, a block holding any fluid, or a block with an empty shape can't serve as a texture.
        boolean invalidTexture = textureState.m_60795_()
                || !textureState.m_60819_().m_76178_()
                || textureState.m_60812_(sl, groundPos).m_83281_();
        if (invalidTexture) {
            textureState = Blocks.f_50069_.m_49966_();
        }

        SummonedSizeBlockEntity e = new SummonedSizeBlockEntity(ECEntities.SUMMONED_SIZE_BLOCK.get(), sl);
        e.owner = owner;
        e.target = target;

        e.blockSize = thisBlockSize;
        e.damage = damage;
        e.flySpeed = flySpeed;

        // riseTimeSeconds = "지면 → 최고점" 시간 (초는 20 tick 기준)
        e.riseTimeTicks = Math.max(1, (int) Math.round(riseTimeSeconds * 20.0));
        // Times are rounded to whole ticks at 20 per second; for example 2.0 seconds gives 40
        // ticks.
        e.waitTimeTicks = Math.max(0, (int) Math.round(waitSeconds * 20.0));

        // 실제 지면 표면 = 눈에 보이는 겉면 (텍스처 블록 위 공기)
        e.groundSurfaceY = groundPos.m_123342_() + 1.0;

        // 상승량은 지면 기준(topYOffset)
        e.surfaceTopY = e.groundSurfaceY + (topYOffset);

        // 시작 지점은 지면 아래
        double burialDepth = Math.max(2.0, e.blockSize * 2.0);
        // Burial depth is at least 2 blocks and otherwise twice the size: size 1 is buried 2
        // blocks down, size 3 is buried 6.
        e.undergroundY = (e.groundSurfaceY - burialDepth);

        e.setBlockState(textureState);
        // SIZE must be written before the dimension refresh below so the hitbox uses it.
        e.f_19804_.m_135381_(SIZE, e.blockSize);
        e.f_19804_.m_135381_(OWNER_ID, owner.m_19879_()); // 소유자 정보 클라 전송

        if (target != null) {
            e.f_19804_.m_135381_(TARGET_ID, target.m_19879_());
        }

        // 렌더러 OFFSET 기준용 바닥 표면
        e.f_19804_.m_135381_(GROUND_SURFACE_Y, (float) e.groundSurfaceY);

        e.setPhase(Phase.RISING);
        // Recomputes the bounding box from the SIZE just written, through the dimensions override.
        e.m_6210_();

        e.m_6034_(spawnX, e.undergroundY, spawnZ);

        /*
         * 상승 속도 계산:
         *  - 시작: undergroundY (지면 아래)
         *  - 최고점: surfaceTopY (지면 기준 topYOffset)
         *  - 도달시간: riseTimeTicks
         */
        double upSpeed = (e.surfaceTopY - e.undergroundY) / e.riseTimeTicks;
        // Constant upward speed covers the whole rise in riseTimeTicks: topYOffset 5, size 1 and 2
        // seconds give (5 + 2) / 40 = 0.175 blocks per tick.
        e.m_20334_(0, upSpeed, 0);

        // 시작 알림 사운드: 모든 청취자에게 전송되도록 플레이어 null + NEUTRAL
        sl.m_6263_(
                null,
                spawnX, e.surfaceTopY, spawnZ,
                SoundEvents.f_12442_,
                SoundSource.NEUTRAL,
                1.0f, 0.8f
        );
        // A second, quieter and higher-pitched sound is layered on the first at the peak height.
        sl.m_6263_(
                null,
                spawnX, e.surfaceTopY, spawnZ,
                SoundEvents.f_11913_,
                SoundSource.NEUTRAL,
                0.4f, 1.3f
        );

        // Added to the level before joining the owner list; the list entry is what later blocks
        // use for their slot angles.
        sl.m_7967_(e);

        ownerActiveList.add(e);
    }

    @Override
    protected void m_8097_() {
        // Defaults before the summon writes real values: air texture, size 1, RISING, and -1
        // meaning no owner or target.
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50016_.m_49966_());
        this.f_19804_.m_135372_(SIZE, 1f);
        this.f_19804_.m_135372_(PHASE_ORDINAL, Phase.RISING.ordinal());
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(GROUND_SURFACE_Y, 0f);
    }

    public Phase getPhase() {
        int ord = this.f_19804_.m_135370_(PHASE_ORDINAL);
        return (ord >= 0 && ord < PHASES.length) ? PHASES[ord] : Phase.RISING;
    }

    public void setPhase(Phase phase) {
        this.f_19804_.m_135381_(PHASE_ORDINAL, phase.ordinal());
    }

    // === [Getter] 서버/클라이언트 컨디션 맞춤형 안전 페치 ===

    public LivingEntity getOwnerEntity() {
        // Uses the cached owner while it is alive; otherwise resolves the synced id in the level
        // and caches the result, which also gives clients the owner. Returns null when the id is
        // -1 or no living entity has it.
        if (this.owner != null && this.owner.m_6084_()) return this.owner;
        int id = this.f_19804_.m_135370_(OWNER_ID);
        if (id != -1 && this.m_9236_().m_6815_(id) instanceof LivingEntity le) {
            this.owner = le;
            return le;
        }
        return null;
    }

    public LivingEntity getTargetEntity() {
        // Same resolution as getOwnerEntity, using the synced target id.
        if (this.target != null && this.target.m_6084_()) return this.target;
        int id = this.f_19804_.m_135370_(TARGET_ID);
        if (id != -1 && this.m_9236_().m_6815_(id) instanceof LivingEntity le) {
            this.target = le;
            return le;
        }
        return null;
    }

    // 엔티티 크기 = 동기화된 사이즈 (최소 0.25, 폭/높이 동일)
    @Override
    @NotNull
    public EntityDimensions m_6972_(@NotNull Pose pose) {
        float s = Math.max(0.25f, getSize());
        return EntityDimensions.m_20395_(s, s);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    // =========================================================
    // 메인 틱
    // =========================================================
    @Override
    public void m_8119_() {
        super.m_8119_();

        // The counter advances before movement and the phase handler, so the first tick of a phase
        // sees 1.
        phaseTicks++;

        // 물리 없이 이동(겹쳐도 안밀림)
        Vec3 mv = this.m_20184_();
        // Runs on both sides: position is advanced by the current velocity with no collision
        // check.
        this.m_6034_(this.m_20185_() + mv.f_82479_, this.m_20186_() + mv.f_82480_, this.m_20189_() + mv.f_82481_);

        Level level = this.m_9236_();

        // 서버 전용 로직
        if (!level.f_46443_ && !exploded) {

            // Particles are emitted on every server tick in every phase until the block explodes.
            spawnBlockParticles();

            // 오너가 너무 멀어지면(거리 제곱 2500 = 50블록 초과) 아래로 떨어지는 페이즈 진입
            LivingEntity currentOwner = getOwnerEntity();
            Phase currentPhase = getPhase();
            // Only RISING and HOVERING can switch to PLUMMETING; a flying block keeps its course
            // whatever the owner's distance.
            if (currentPhase != Phase.PLUMMETING && currentPhase != Phase.DONE && currentPhase != Phase.FLYING) {
                if (currentOwner != null && currentOwner.m_6084_() && this.m_20280_(currentOwner) > 2500.0) {
                    beginPlummet();
                }
            }

            // getPhase is read again because beginPlummet may have just changed it; DONE has no
            // handler.
            switch (getPhase()) {
                case RISING -> tickRisingServer();
                case HOVERING -> tickHoveringServer();
                case FLYING -> tickFlyingServer();
                case PLUMMETING -> tickPlummetingServer();
            }
        }
    }

    // =========================================================
    // RISING: 상승 → 도달 시 HOVERING 전환
    // =========================================================
    private void tickRisingServer() {
        // 대시링 잔상: 상승 시간의 처음 1/1.5 구간 동안 주기적으로 바닥(groundSurfaceY) 표면에 스폰
        if (phaseTicks <= Math.max(1.0, riseTimeTicks / 1.5)) {
            // With riseTimeTicks 40 the window covers ticks 1 to 26, and with the every-sixth-call
            // rule rings appear at rise ticks 6, 12, 18 and 24.
            spawnFlatDashRingIfDue();
        }

        // Whoosh plays on ticks 20, 40 and so on, so a rise shorter than 20 ticks gets none.
        if (phaseTicks % RISING_WHOOSH_INTERVAL_TICKS == 0) {
            if (this.m_9236_() instanceof ServerLevel esl) {
                esl.m_6263_(
                        null,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11739_,
                        SoundSource.NEUTRAL,
                        1.5f, 1.0f
                );
            }
        }

        // Reaching either the planned tick count or the peak height ends the rise; velocity is
        // zeroed so the block stops at that height.
        if (phaseTicks >= riseTimeTicks || this.m_20186_() >= surfaceTopY) {
            this.m_20256_(Vec3.f_82478_);
            setPhase(Phase.HOVERING);
            phaseTicks = 0;

            // 즉시 비행 시작 옵션
            if (waitTimeTicks <= 0) {
                beginFlight();
            }
        }
    }

    // =========================================================
    // HOVERING: 지정된 시간만큼 대기
    // =========================================================
    private void tickHoveringServer() {
        LivingEntity currentOwner = getOwnerEntity();

        // While the owner is alive the block eases toward its slot: velocity is 20% of the
        // remaining offset, so a 10-block gap closes to 8, then 6.4 as later ticks apply it.
        if (currentOwner != null && currentOwner.m_6084_()) {
            Vec3 hoverTarget = computeHoverTargetPosition(currentOwner);

            // 목표 지점까지 남은 거리의 20%씩 이동
            this.m_20256_(hoverTarget.m_82546_(this.m_20182_()).m_82490_(0.2));
            this.f_19812_ = true;
        } else {
            // With no living owner the block stays where it is until the wait ends.
            this.m_20256_(Vec3.f_82478_);
        }

        // Flight starts after waitTimeTicks hover ticks, even if the block has not reached its
        // slot yet.
        if (phaseTicks >= waitTimeTicks) {
            beginFlight();
        }
    }

    private Vec3 computeHoverTargetPosition(LivingEntity currentOwner) {
        // Hovers above the owner's head by 1.5 times the block size.
        double hoverY = currentOwner.m_20186_() + currentOwner.m_20206_() + 1.5 * getSize();
        // 오너의 바라보는 방향과 수평으로 180도 반대인 방향 (등 뒤쪽 방향)
        Vec3 backDir = new Vec3(-currentOwner.m_20154_().f_82479_, 0.0, -currentOwner.m_20154_().f_82481_);
        // If the owner looks straight up or down there is no horizontal back direction, so +Z is
        // used.
        backDir = backDir.m_82556_() > 1.0e-5 ? backDir.m_82541_() : new Vec3(0.0, 0.0, 1.0);

        double rad = Math.toRadians(computeCurrentSlotAngleDegrees());
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);

        double rotatedX = backDir.f_82479_ * cos - backDir.f_82481_ * sin;
        double rotatedZ = backDir.f_82479_ * sin + backDir.f_82481_ * cos;

        // The slot point lies HOVER_DISTANCE blocks from the owner along the rotated back
        // direction.
        return new Vec3(
                currentOwner.m_20185_() + rotatedX * HOVER_DISTANCE,
                hoverY,
                currentOwner.m_20189_() + rotatedZ * HOVER_DISTANCE
        );
    }

    private double computeCurrentSlotAngleDegrees() {
        // The slot index is looked up on each call, so when an earlier block leaves the list,
        // later blocks move down one index and can change sides: slot 2 on the negative side
        // becomes slot 1 on the positive side.
        List<SummonedSizeBlockEntity> list = ownerList(this.f_19804_.m_135370_(OWNER_ID), false);
        // No list, or no entry for this block in it, means the front slot.
        if (list == null) return 0.0;

        int idx = list.indexOf(this);
        if (idx < 0) return 0.0;

        return computeSlotAngleDegrees(idx, i ->
                i < list.size() ? list.get(i).getSize() : getSize()
        );
    }

    private static List<SummonedSizeBlockEntity> ownerList(int ownerId, boolean createIfAbsent) {
        // Only summonSizeBlock creates the list; lookups during hovering pass false and may get
        // null.
        List<SummonedSizeBlockEntity> list = createIfAbsent
                ? ACTIVE_BLOCKS_BY_OWNER.computeIfAbsent(ownerId, k -> new CopyOnWriteArrayList<>())
                : ACTIVE_BLOCKS_BY_OWNER.get(ownerId);

        if (list != null) {
            // Each lookup drops entries whose entities are already removed, so counts and indices
            // skip them.
            list.removeIf(e -> e == null || e.m_213877_());
        }
        return list;
    }

    private void unregisterFromOwner() {
        int ownerId = this.f_19804_.m_135370_(OWNER_ID);
        List<SummonedSizeBlockEntity> list = ACTIVE_BLOCKS_BY_OWNER.get(ownerId);
        if (list == null) return;

        // Removes only this block; the map entry is dropped only while it still maps to this same
        // emptied list.
        list.remove(this);
        if (list.isEmpty()) {
            ACTIVE_BLOCKS_BY_OWNER.remove(ownerId, list);
        }
    }

    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        super.m_142687_(reason);
        // Every removal reason, including explode and leaving the world, unregisters the block so
        // the other blocks close the gap.
        unregisterFromOwner();
    }

    private void beginFlight() {
        setPhase(Phase.FLYING);
        phaseTicks = 0;

        LivingEntity currentTarget = getTargetEntity();
        LivingEntity currentOwner = getOwnerEntity();

        Vec3 aimPoint;
        // Aim order: the live target's bounding-box centre, then 20 blocks along the owner's look
        // direction from the block, then straight down.
        if (currentTarget != null && currentTarget.m_6084_()) {
            aimPoint = currentTarget.m_20191_().m_82399_();
        } else if (currentOwner != null) {
            // 대상이 없을 때: 블록에서 오너 시선방향으로 20블록 떨어진 지점을 조준
            aimPoint = this.m_20182_().m_82549_(currentOwner.m_20154_().m_82490_(20.0));
        } else {
            // 오너까지 없으면 바로 아래를 조준
            aimPoint = this.m_20182_().m_82520_(0, -1, 0);
        }

        Vec3 dir = aimPoint.m_82546_(this.m_20182_());
        // A zero direction can't be normalized, so it falls back to straight down.
        if (dir.m_82556_() < 1.0e-6) dir = new Vec3(0, -1, 0);

        // Velocity is fixed here and never changed during FLYING, so the block flies in a straight
        // line; a flySpeed of 1.2 covers 24 blocks per second.
        dir = dir.m_82541_().m_82490_(flySpeed);
        this.m_20256_(dir);
        this.f_19812_ = true;

        // 비행 시작 사운드
        if (this.m_9236_() instanceof ServerLevel esl) {
            esl.m_6263_(
                    null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    EpicFightSounds.BIG_ENTITY_MOVE.get(),
                    SoundSource.NEUTRAL,
                    3.0f, 1.0f
            );
        }
    }

    private void tickFlyingServer() {
        // This is where the next tick's move will carry the block; both hit tests use it before
        // the move happens.
        Vec3 nextPos = this.m_20182_().m_82549_(this.m_20184_());
        this.f_19812_ = true;

        // 비행 중 5틱마다 이동 방향 대시링 잔상
        if (phaseTicks % 5 == 0) {
            // Rings appear at flight ticks 5, 10, 15 and so on, aligned with the velocity.
            spawnDirectionalDashRing(this.m_20184_());
        }

        LivingEntity currentTarget = getTargetEntity();

        // 명중 판정 (명시적 타겟 우선)
        if (currentTarget != null && currentTarget.m_6084_()) {
            // The target box grows by 0.3 plus 30% of the size on each side; size 2 adds 0.9.
            AABB targetBox = currentTarget.m_20191_()
                    .m_82400_(0.3 + getSize() * 0.3);
            // A box spanning the current and next positions covers the whole step, so a fast block
            // is still tested against the target along its path.
            if (targetBox.m_82381_(new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_))) {
                // The burst is centred on the target's position, and only the explicit target is
                // tested here; other entities are hit only by the area damage.
                explode(currentTarget.m_20182_(), currentTarget);
                return;
            }
        }

        // 블록(지형) 충돌 또는 세계 경계 이탈 처리
        checkBlockCollisionOrBounds(nextPos);
    }

    private void beginPlummet() {
        setPhase(Phase.PLUMMETING);
        phaseTicks = 0;
        // Falls straight down at a fixed 1.8 blocks per tick.
        this.m_20334_(0, -1.8D, 0);
        this.f_19812_ = true;
    }

    private void tickPlummetingServer() {
        // Velocity is reasserted on each tick, so any other change to it is overwritten.
        Vec3 fallVel = new Vec3(0, -1.8D, 0);
        this.m_20256_(fallVel);
        this.f_19812_ = true;
        Vec3 nextPos = this.m_20182_().m_82549_(fallVel);

        checkBlockCollisionOrBounds(nextPos);
    }

    private void checkBlockCollisionOrBounds(Vec3 nextPos) {
        Level level = this.m_9236_();
        BlockPos nextBlockPos = BlockPos.m_274446_(nextPos);
        BlockState nextState = level.m_8055_(nextBlockPos);

        // Explodes when the next block is not air and holds no fluid, so water and lava are passed
        // through.
        if (!nextState.m_60795_() && nextState.m_60819_().m_76178_()) {
            // The impact height is moved to the nearest surface instead of the raw step position.
            Vec3 impactPos = getPreciseImpactPos(nextPos);
            explode(impactPos, null);
            return;
        }

        // Leaving the world downward or upward removes the block with no explosion and no damage.
        if (this.m_20186_() < level.m_141937_() - 4 || this.m_20186_() > level.m_151558_() + 4) {
            this.m_146870_();
        }
    }

    // 위아래 ±5 블록 안에서 고체 위 첫 공기 블록 높이를 찾아 충돌 지점으로 사용
    private Vec3 getPreciseImpactPos(Vec3 rawPos) {
        Level level = this.m_9236_();
        BlockPos startPos = BlockPos.m_274446_(rawPos);
        // Seeds prevAir with the block just below the scan range so that a surface at offset -5
        // can still be detected.
        BlockState startState = level.m_8055_(startPos.m_6630_(-6));
        boolean prevAir = startState.m_60795_();

        // Scans 11 blocks upward from 5 below to 5 above and takes the first air block resting on
        // a non-air one; its bottom Y becomes the impact height and X and Z are kept. For example,
        // stone up to Y 63 with air at 64 gives Y 64.
        for (int i = -5; i <= 5; i++) {
            BlockPos checkPos = startPos.m_6630_(i);
            BlockState currentState = level.m_8055_(checkPos);
            boolean currentAir = currentState.m_60795_();

            if (currentAir && !prevAir) {
                return new Vec3(rawPos.f_82479_, checkPos.m_123342_(), rawPos.f_82481_);
            }
            prevAir = currentAir;
        }
        // With no such transition in range the raw position is kept.
        return rawPos;
    }

    /**
     * 블록 텍스처 파티클을 사이즈에 비례해 뿌리는 부유 시각효과
     */
    private void spawnBlockParticles() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        BlockState particleState = getBlockState();
        // An air texture, as in the synced default, emits nothing.
        if (particleState == null || particleState.m_60795_()) return;

        // 소환체가 클수록 퍼짐 범위 증가
        double spreadXZ = 0.2 + (getSize() * 0.25);
        // Size 1 gives a spread of 0.45 horizontally and 0.22 vertically, and a count of 4 +
        // floor(1.4) = 5 particles.
        double spreadY = 0.1 + (getSize() * 0.12);

        // 파티클 양도 사이즈 비례
        int count = 4 + Mth.m_14143_(getSize() * 1.4f);

        BlockParticleOption blockParticle = new BlockParticleOption(ParticleTypes.f_123794_, particleState);

        // 소환 블록의 시각적 중심에서 스폰
        sl.m_8767_(
                blockParticle,
                this.m_20185_(), this.m_20186_() + getSize() * 0.5, this.m_20189_(),
                count,
                spreadXZ, spreadY, spreadXZ,
                0.08
        );
    }

    /**
     * 지면을 따라 넓게 퍼지는 수평 대시링 스폰.
     * 중심 XZ는 현재 위치, Y는 groundSurfaceY 고정.
     */
    private void spawnFlatDashRingIfDue() {
        dashTickCounter++;
        // 6틱마다 수평으로 깔린 고리 방출
        if (dashTickCounter % 6 != 0) return;
        if (!(this.m_9236_() instanceof ServerLevel esl)) return;

        // Size 1 gives a ring size of 4.5; the ring stays at the stored ground height even after
        // the block has risen away from it.
        ECDashRingSpawner.dashringAt(
                esl,
                this.m_20185_(), groundSurfaceY + 0.05, this.m_20189_(),
                new Vec3(0, 2.0, 0),        // 월드 +Y 방향
                1.0F + getSize() * 3.5f,    // 크기에 비례한 지름
                1.0F, 1.0F, 1.0F,           // 백색(RGB)
                0,
                1, 1, 1);
    }

    /**
     * 날아가는 방향을 축으로 하는 대시링 스폰.
     */
    private void spawnDirectionalDashRing(Vec3 motion) {
        if (!(this.m_9236_() instanceof ServerLevel esl)) return;
        // Zero motion falls back to +Z so the ring axis is always a unit vector.
        Vec3 dir = motion.m_82556_() > 1.0E-6 ? motion.m_82541_() : new Vec3(0, 0, 1);

        // Ring size is 1 + 1.5 times the block size, smaller than the ground rings.
        ECDashRingSpawner.dashringAt(
                esl,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                dir,
                1.0F + getSize() * 1.5f,
                1.0F, 1.0F, 1.0F,
                0,
                1, 0);
    }

    /**
     * 폭발 시 사운드와 대형 연기 파티클 효과.
     */
    private void spawnExplosionEffects(ServerLevel sl, Vec3 pos) {
        // 모든 청취자에게 전송되도록 플레이어 null + NEUTRAL 채널 사용
        sl.m_6263_(
                null,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_,
                SoundSource.NEUTRAL,
                1.0f, 1.0f
        );

        // 중앙 폭발 파티클
        sl.m_8767_(
                ParticleTypes.f_123812_,
                pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                1,
                0.0D, 0.0D, 0.0D,
                0.0
        );

        // 연기(사이즈 비례)
        int smokeCount = (int) (35 + getSize() * 10);
        // Size 1 gives 45 iterations, each spawning one particle of each of two types along the
        // same random horizontal direction.
        for (int i = 0; i < smokeCount; i++) {
            double ang = this.f_19796_.m_188500_() * Math.PI * 2;
            double sp = 0.2 + this.f_19796_.m_188500_() * 0.4;
            // With a count of 0, the three offset arguments act as a motion direction scaled by
            // the last argument, giving an outward, slightly rising puff.
            sl.m_8767_(
                    ParticleTypes.f_123777_,
                    pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_,
                    0,
                    Math.cos(ang) * sp,
                    0.05 + this.f_19796_.m_188500_() * 0.2,
                    Math.sin(ang) * sp,
                    2.0D
            );
            sl.m_8767_(
                    ParticleTypes.f_123762_,
                    pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_,
                    0,
                    Math.cos(ang) * sp,
                    0.05 + this.f_19796_.m_188500_() * 0.2,
                    Math.sin(ang) * sp,
                    2.5D
            );
        }
    }

    // =========================================================
    // 폭발/피해
    // =========================================================
    private void explode(Vec3 impactPos, @Nullable LivingEntity hitTarget) {
        // Guards against a second call; DONE and the exploded flag also stop all further server
        // phase logic.
        if (exploded) return;
        exploded = true;
        setPhase(Phase.DONE);

        // Snaps to the impact point before the effects and damage are computed there.
        this.m_6034_(impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_);

        LivingEntity currentOwner = getOwnerEntity();
        Level level = this.m_9236_();

        if (level instanceof ServerLevel sl) {
            // Ground lines and camera shake need a living owner; the sounds and particles play
            // either way.
            if (currentOwner != null && currentOwner.m_6084_()) {
                // 충돌 지점에 원형 블록 라인 연출
                AbilityTags.MobBlockHandler.startBlockLines(
                        currentOwner,
                        impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                        AbilityTags.MobBlockHandler.SkillShape.CIRCLE,
                        Math.max(1, Math.round(2.5f * getSize())),
                        1,
                        0,
                        0.30,
                        0.60,
                        90.0,
                        0.0,
                        20f * getSize() / 1.2
                );
                CameraShakeHelper.cameraShake(currentOwner, 60.0, getSize() * 23, 20);
            }

            spawnExplosionEffects(sl, impactPos);
        }

        // The directly hit target is damaged here and excluded from the area pass, so it takes
        // damage once.
        if (hitTarget != null) {
            dealDamage(hitTarget);
        }

        // 사이즈에 비례한 정육면체 범위 광역 피해 (직접 명중 대상과 오너 제외)
        double sideLength = (1.0 + getSize() * 1.5) * 2.0;
        // Cube edge is (1 + 1.5 × size) × 2, centred on the impact, so size 1 covers a 5-block
        // cube, about 2.5 blocks each way.
        level.m_6443_(
                LivingEntity.class,
                AABB.m_165882_(impactPos, sideLength, sideLength, sideLength),
                e -> e != hitTarget && (currentOwner == null || e != currentOwner)
        ).forEach(this::dealDamage);

        // Discarding also triggers unregistration from the owner's list.
        this.m_146870_();
    }

    private void dealDamage(LivingEntity hitTarget) {
        LivingEntity currentOwner = getOwnerEntity();
        // With no resolvable owner, no damage is dealt at all, neither direct nor area.
        if (currentOwner == null) return;

        Level level = this.m_9236_();

        // 오너에게 가드/회피 무시 효과가 있으면 Epic Fight 피해 출처로 감쌈
        boolean isSkillAttack = currentOwner.m_21023_(CEMobEffects.BYPASS_GUARD_EFFECT.get())
                        || currentOwner.m_21023_(CEMobEffects.BYPASS_DODGE_EFFECT.get());

        // 데미지 출처: 오너 기준 몹 공격
        DamageSource ds = level.m_269111_().m_269333_(currentOwner);

        // 스턴 타입 SHORT, baseImpact 2.0
        if (isSkillAttack) {
             ds = new EpicFightDamageSource(ds).setStunType(StunType.SHORT).setBaseImpact(2.0f);
        }

        // Every hit uses the same flat damage value, whatever its distance from the impact.
        hitTarget.m_6469_(ds, damage);
    }

    // =========================================================
    // 데이터 접근자
    // =========================================================
    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, state);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    public float getSize() {
        // Read from synced data so that clients and the server agree on the size.
        return this.f_19804_.m_135370_(SIZE);
    }

    /**
     * Nothing is saved or loaded, so owner, timers and damage exist only in memory.
     */
    @Override
    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    @Override
    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet is used so that clients can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
