// Plain stand-in for Epic Fight (EpicFightMobEffects), written from this mod's calls.
package yesman.epicfight.world.effect;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class EpicFightMobEffects {
    private static final MobEffect STUN_IMMUNITY_EFFECT = new MobEffect(MobEffectCategory.BENEFICIAL, 0xdddddd) {
        @Override
        public String toString() {
            return "epicfight:stun_immunity";
        }
    };

    /** No stun but a neutralize staggers the entity. */
    public static final Supplier<MobEffect> STUN_IMMUNITY = () -> STUN_IMMUNITY_EFFECT;
}
