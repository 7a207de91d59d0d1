// Plain stand-in for Minecraft 1.20.1 (MobEffects), written from this mod's calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    /** MOVEMENT_SLOWDOWN: 15% less speed per level. */
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5a6c81).named("minecraft:slowness")
            .addAttributeModifier(Attributes.f_22279_, "1BBF26F8-1662-469D-AB90-135BDA986846", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** DAMAGE_RESISTANCE: 20% less damage per level (LivingEntity applies it). */
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146f0).named("minecraft:resistance");
    /** WITHER */
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0x736156).named("minecraft:wither");
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721).named("minecraft:darkness");
}
