/*
 * Implements a hostile mob base that attacks living things outside its own kind and, when spawned,
 * equips a sheathed weapon from the efn namespace in both hands. Its death runs on a fixed 20-tick
 * countdown. On the server, and only for exact CustomEntity instances, every equipped stack is
 * dropped as an item before the mob is removed. Subclasses inherit the goals, attributes and spawn
 * gear, and can use the protected helper to put items from other ids into further slots.
 */
package net.jh.EssenceMod.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A base hostile mob configured as a custom mob.
 * - It has AI goals to float, melee, stroll and look around, and targets living entities that are not enemies.
 */
public class CustomEntity extends Monster {

    public CustomEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers take precedence where goals compete, so floating at 0 outranks
        // the melee chase at 2 and the stroll and look goals at 3 to 5.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 30.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // Any living entity is a candidate; the filter below narrows the candidates.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, entity -> {
            // Checked first so that instances of this class and of its subclasses never target
            // each other.
            if (entity instanceof CustomEntity) {
                return false;
            }
            // Anything implementing Enemy, such as other hostile mobs, is also skipped, which
            // leaves players and non-hostile creatures; a null entity yields false.
            if (entity instanceof Enemy) return false;
            return entity != null;
        }));
    }

    /**
     * Starts from Monster's attribute builder and overrides four attributes; because the builder
     * is returned unbuilt, a subclass can add more before building it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 265.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22281_, 5.0);
    }

    @Override
    public SpawnGroupData m_6518_(@NotNull ServerLevelAccessor world, @NotNull DifficultyInstance difficulty, @NotNull MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // The superclass runs first and its group data is returned unchanged, so this override
        // only adds gear.
        SpawnGroupData data = super.m_6518_(world, difficulty, spawnType, spawnGroupData, tag);
        // If parsing fails the value is null and no weapon is given.
        ResourceLocation weaponLocation = ResourceLocation.m_135820_("efn:yamato_dmc4_in_sheath");
        if (weaponLocation != null) {
            ItemStack weapon = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(weaponLocation));
            // An empty stack, for example when the id gives no usable item, leaves both hands
            // untouched.
            if (!weapon.m_41619_()) {
                // Each hand gets its own copy, so changing one stack never affects the other.
                this.m_8061_(EquipmentSlot.MAINHAND, weapon.m_41777_());
                this.m_8061_(EquipmentSlot.OFFHAND, weapon.m_41777_());
            }
        }
        return data;
    }

    @Override
    public void m_6667_(@NotNull DamageSource damageSource) {
        super.m_6667_(damageSource);
    }

    @Override
    protected void m_6153_() {
        // Advances the death counter once per tick; the equality test below fires once, on the
        // 20th call, which is one second at the normal 20 ticks per second.
        f_20919_++;
        if (f_20919_ == 20) {
            // Drops happen only on the server and only when the runtime class is exactly
            // CustomEntity; subclasses still reach the removal below but skip this drop.
            if (!m_9236_().f_46443_ && getClass() == CustomEntity.class) {
                dropCustomEquipmentAlways();
            }
            m_142687_(RemovalReason.KILLED);
        }
    }

    /**
     * Visits every equipment slot, armor included, and turns a copy of each non-empty stack into
     * an item entity.
     */
    private void dropCustomEquipmentAlways() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) {
                ItemEntity itemEntity = m_19983_(stack.m_41777_());
                // The spawn call can return null; the item entity is then not adjusted, but the
                // slot is still cleared below.
                if (itemEntity != null) {
                    itemEntity.m_146915_(true);
                    itemEntity.m_32064_();
                }
                // After the slot is cleared, the dropped copy is the only remaining instance of
                // the item.
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }


    // Never despawns
    @Override
    public void m_6043_() {
    }

    /**
     * Parses the id and equips a new stack of that item in the given slot; an id that fails to
     * parse or gives an empty stack leaves the slot as it was.
     */
    protected void equipCustomArmor(String itemPath, EquipmentSlot slot) {
        ResourceLocation location = ResourceLocation.m_135820_(itemPath);
        if (location != null) {
            ItemStack armorStack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(location));
            if (!armorStack.m_41619_()) {
                this.m_8061_(slot, armorStack);
            }
        }
    }
}
