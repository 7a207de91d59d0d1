// Plain stand-in for Combat Evolution (CEMobEffects), written from this mod's calls.
package net.shelmarow.combat_evolution.effect;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class CEMobEffects {
    private static final CEStunImmunityEffect FULL = new CEStunImmunityEffect("combat_evolution:full_stun_immunity", 0xffd700);
    private static final CEStunImmunityEffect HIGH = new CEStunImmunityEffect("combat_evolution:high_stun_immunity", 0xe0b030);
    private static final CEStunImmunityEffect MIDDLE = new CEStunImmunityEffect("combat_evolution:middle_stun_immunity", 0xc09040);
    private static final CEStunImmunityEffect NORMAL = new CEStunImmunityEffect("combat_evolution:normal_stun_immunity", 0xa07050);
    private static final MobEffect BYPASS_GUARD = named("combat_evolution:bypass_guard", 0xff3030);
    private static final MobEffect BYPASS_DODGE = named("combat_evolution:bypass_dodge", 0x3030ff);

    /** No hit staggers the mob. */
    public static final Supplier<CEStunImmunityEffect> FULL_STUN_IMMUNITY = () -> FULL;
    /** Hits up to knockdowns do not stagger the mob. */
    public static final Supplier<CEStunImmunityEffect> HIGH_STUN_IMMUNITY = () -> HIGH;
    /** Hits up to long stuns do not stagger the mob. */
    public static final Supplier<CEStunImmunityEffect> MIDDLE_STUN_IMMUNITY = () -> MIDDLE;
    /** Short stuns do not stagger the mob. */
    public static final Supplier<CEStunImmunityEffect> NORMAL_STUN_IMMUNITY = () -> NORMAL;
    /** The mob's attacks go through guards. */
    public static final Supplier<MobEffect> BYPASS_GUARD_EFFECT = () -> BYPASS_GUARD;
    /** The mob's attacks cannot be dodged. */
    public static final Supplier<MobEffect> BYPASS_DODGE_EFFECT = () -> BYPASS_DODGE;

    private static MobEffect named(String name, int color) {
        return new MobEffect(MobEffectCategory.BENEFICIAL, color) {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
