/*
 * Builds a Forge config spec with a stamina_rework section holding the rework switch and, nested
 * inside it, a fast_regen_cooldown section with a second switch and a tick override. All value
 * handles are created in the static block, so they exist as soon as the class loads. Their
 * settings come from whichever config the spec is registered for.
 */
package net.jh.EssenceMod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class EssenceStaminaConfig {

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STAMINA_REWORK;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FAST_REGEN_COOLDOWN;
    public static final ForgeConfigSpec.IntValue REGEN_AWAIT_TICKS_OVERRIDE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("stamina_rework");

        ENABLE_STAMINA_REWORK = builder
                .comment("Turns the custom stamina system")
                .define("enableStaminaRework", false);

        builder.push("fast_regen_cooldown");
        ENABLE_FAST_REGEN_COOLDOWN = builder
                .comment("t", "instead of Epic Fight's default 30 ticks, as long as the player still has stamina left (> 0).")
                .define("enableFastRegenCooldown", true);

        // Accepts 1 to 30 ticks with a default of 1; a stored value outside that range fails the
        // spec's validation.
        REGEN_AWAIT_TICKS_OVERRIDE = builder
                .comment("Number of ticks to wait before stamina regen can resume after an action,",
                        "used when 'enableFastRegenCooldown' is true and stamina > 0. Epic Fight's vanilla default is 30.")
                .defineInRange("regenAwaitTicksOverride", 1, 1, 30);

        // Two pops close both pushed sections, so the spec is built back at the top level.
        builder.pop();
        builder.pop();

        SPEC = builder.build();
    }
}
