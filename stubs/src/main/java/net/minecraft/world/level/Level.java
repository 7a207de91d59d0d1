// Plain stand-in for Minecraft 1.20.1 (Level), written from this mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A world: flat ground whose top is at y = 0 (stone from y = -1 down, bedrock at the bottom y = -64, air from
 * y = 0 up to the build limit 320), plus the blocks placed or removed since, and the entities in it.
 */
public abstract class Level implements BlockGetter {
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected long gameTime;
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private DamageSources damageSources;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** The level whose blocks and entities this one shows: itself, or the server's level for a client's view of it. */
    protected Level shared() {
        return this;
    }

    /** The entities the box queries search, removed ones included (the queries skip them). */
    protected List<Entity> entityList() {
        return shared() == this ? List.of() : shared().entityList();
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** addParticle: only a client level shows particles. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** getEntity by network id */
    public abstract Entity m_6815_(int id);

    /** addFreshEntity: only a server level takes new entities. */
    public boolean m_7967_(Entity entity) {
        return false;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources();
        }
        return damageSources;
    }

    // ---- blocks ----

    /** getMinBuildHeight */
    public int m_141937_() {
        return MIN_BUILD_HEIGHT;
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return MAX_BUILD_HEIGHT;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        Level world = shared();
        if (world != this) {
            return world.m_8055_(pos);
        }
        int y = pos.m_123342_();
        if (y < MIN_BUILD_HEIGHT || y >= MAX_BUILD_HEIGHT) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : groundState(y);
    }

    private static BlockState groundState(int y) {
        if (y == MIN_BUILD_HEIGHT) {
            return Blocks.BEDROCK.m_49966_();
        }
        return (y < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * Puts the block at the position (air removes it), with a new block entity if the block carries one.
     * Returns false when nothing changed or the position is outside the world.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (!change(pos, state)) {
            return false;
        }
        if (state.m_60795_()) {
            HostLog.line("block removed: " + old + " at " + pos);
        } else {
            HostLog.line("block placed: " + state + " at " + pos);
        }
        return true;
    }

    private boolean change(BlockPos pos, BlockState state) {
        Level world = shared();
        if (world != this) {
            return world.change(pos, state);
        }
        int y = pos.m_123342_();
        if (y < MIN_BUILD_HEIGHT || y >= MAX_BUILD_HEIGHT || m_8055_(pos) == state) {
            return false;
        }
        BlockPos key = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
        if (state == groundState(y)) {
            changedBlocks.remove(key);
        } else {
            changedBlocks.put(key, state);
        }
        blockEntities.remove(key);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(key, state);
            if (blockEntity != null) {
                blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    /** removeBlock: the block turns to air, without drops. */
    public boolean m_46961_(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.f_50016_.m_49966_());
    }

    /** destroyBlock: the block breaks and, if asked, drops its item on a server level. */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || !change(pos, Blocks.f_50016_.m_49966_())) {
            return false;
        }
        HostLog.line("block destroyed: " + state + " at " + pos + (breaker != null ? " by " + breaker.name() : ""));
        Item item = state.getBlock().asItem();
        if (dropBlock && !f_46443_ && item != null) {
            ItemEntity drop = new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new ItemStack(item));
            m_7967_(drop);
        }
        return true;
    }

    public List<BlockEntity> blockEntities() {
        Level world = shared();
        return world != this ? world.blockEntities() : List.copyOf(blockEntities.values());
    }

    /** Every block that differs from the flat ground, by position. */
    public Map<BlockPos, BlockState> changedBlocks() {
        Level world = shared();
        return world != this ? world.changedBlocks() : Map.copyOf(changedBlocks);
    }

    /** getHeight: one above the column's highest block that counts for the map. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, MAX_BUILD_HEIGHT - 1, z);
        while (cursor.m_123342_() >= MIN_BUILD_HEIGHT) {
            if (type.counts(m_8055_(cursor))) {
                return cursor.m_123342_() + 1;
            }
            cursor.m_122184_(0, -1, 0);
        }
        return MIN_BUILD_HEIGHT;
    }

    /**
     * A player right-clicks a block with what the hand holds: the block's use goes first; if it passes, the held
     * item's use on the block (a block item places its block on top). Returns what happened.
     */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockPos pos) {
        BlockState state = m_8055_(pos);
        ItemStack held = player.m_21120_(hand);
        String heldBefore = held.toString();
        InteractionResult result = InteractionResult.PASS;
        if (!state.m_60795_()) {
            BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5), pos);
            result = state.getBlock().m_6227_(state, this, pos, player, hand, hit);
        }
        if (!result.consumesAction() && !held.m_41619_()) {
            result = held.m_41720_().useOnBlock(this, player, hand, pos);
        }
        HostLog.line(player.name() + " used " + heldBefore + " on " + state + " at " + pos + ": " + result);
        return result;
    }

    // ---- entities ----

    /** getEntitiesOfClass: the entities of the class whose boxes touch the area and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entityList()) {
            if (!entity.m_213877_() && type.isInstance(entity) && entity.m_20191_().m_82381_(area)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    /** getEntitiesOfClass: every entity of the class whose box touches the area. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, entity -> true);
    }

    /** getEntities: the entities other than the excluded one whose boxes touch the area and that pass the filter. */
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, entity -> entity != except && filter.test(entity));
    }

    // ---- sounds, explosions, events ----

    /** playSound at a point, for everyone near but the excluded player. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        ResourceLocation id = soundId(sound);
        HostLog.line(String.format(Locale.ROOT, "sound played: %s (%s) at (%.2f, %.2f, %.2f) volume %.2f pitch %.2f",
                id, source.getName(), x, y, z, volume, pitch) + SoundManager.describe(id));
    }

    /** playSound at the centre of a block. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    private static ResourceLocation soundId(SoundEvent sound) {
        ResourceLocation id = ForgeRegistries.SOUND_EVENTS.getKey(sound);
        return id != null ? id : sound.m_11660_();
    }

    /** explode: on a server level the explosion happens at once; a client level only shows it. */
    public Explosion m_255278_(Entity source, DamageSource damageSource, ExplosionDamageCalculator damageCalculator,
                               double x, double y, double z, float radius, boolean fire,
                               ExplosionInteraction interaction, boolean spawnParticles) {
        Explosion explosion = new Explosion(this, source, damageSource, x, y, z, radius);
        if (!f_46443_) {
            explosion.explode();
        }
        return explosion;
    }

    /** gameEvent: nothing in the stand-in world listens for vibrations. */
    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    /** What an explosion may do to blocks: the mod's break nothing. */
    public enum ExplosionInteraction {
        NONE
    }
}
