/*
 * Reworks Epic Fight stamina for players through two Forge event handlers and a listener attached
 * to each player. On every living tick it shortens a player patch's regen wait to a configured
 * tick count. On level join it hooks onSkillConsume into that player's skill-consume events. The
 * hook divides dodge costs by 2.2 and replaces basic-attack costs with a weapon-based price.
 * applyDrainToZeroGating then caps that price at the remaining stamina, cancels the attack at zero
 * stamina and makes repeat charges within one tick free, tracking them in the shared
 * LAST_CHARGED_TICK map.
 */
package net.jh.EssenceMod.stamina;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.jh.EssenceMod.config.EssenceStaminaConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.gameasset.EpicFightSkills;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.SkillConsumeEvent;

@Mod.EventBusSubscriber(modid = "essence")
public class StaminaModifier {

    /**
     * The same id is passed on every join, so each player's listener is always registered under
     * one fixed key.
     */
    private static final UUID CONSUME_LISTENER_UUID = UUID.fromString("6b2f0a7e-6e0b-4c9d-9a2f-3b6f1d2c8e11");

    /**
     * Maps "playerUUID:skill" to the game tick of the last charged basic attack. Entries are
     * overwritten but never removed.
     */
    private static final Map<String, Long> LAST_CHARGED_TICK = new ConcurrentHashMap<>();

    /**
     * Flat stamina cost per basic attack, keyed by the upper-cased weapon category name. For
     * example, a GREATSWORD swing costs 3.3.
     */
    private static final Map<String, Float> WEAPON_CATEGORY_CONSUMPTION = Map.ofEntries(
        Map.entry("SWORD", 1.5f),
        Map.entry("DAGGER", 1.1f),
        Map.entry("AXE", 2.0f),
        Map.entry("GREATSWORD", 3.3f),
        Map.entry("LONGSWORD", 2.5f),
        Map.entry("UCHIGATANA", 1.8f),
        Map.entry("TACHI", 1.6f),
        Map.entry("SPEAR", 2.3f),
        Map.entry("TRIDENT", 2.1f),
        Map.entry("FIST", 1.0f)
    );

    /**
     * This map is empty, so every lookup in it yields -1 and the category table decides the cost.
     * Keys are compared against lower-cased item registry ids.
     */
    private static final Map<String, Float> SPECIFIC_WEAPON_CONSUMPTION = Map.of();

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!EssenceStaminaConfig.SPEC.isLoaded()) return;
        if (!EssenceStaminaConfig.ENABLE_STAMINA_REWORK.get()) return;
        // SPEC.isLoaded is checked first so that no config value is read before the config has
        // loaded.
        if (!EssenceStaminaConfig.ENABLE_FAST_REGEN_COOLDOWN.get()) return;
        
        player.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).ifPresent(cap -> {
            if (cap instanceof PlayerPatch<?> playerPatch) {
                int targetTicks = EssenceStaminaConfig.REGEN_AWAIT_TICKS_OVERRIDE.get();
                int currentAwaitTicks = playerPatch.getStaminaRegenAwaitTicks();
                
                // This only ever lowers the wait. With a target of 10, a current wait of 40 and 3
                // stamina, the wait becomes 10. At 0 stamina the full wait is kept.
                if (currentAwaitTicks > targetTicks && playerPatch.getStamina() > 0) {
                    playerPatch.setStaminaRegenAwaitTicks(targetTicks);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Player player)) return;

        player.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY).ifPresent(cap -> {
            if (cap instanceof PlayerPatch<?> playerPatch) {
                // The listener is added again on every level join, each time under
                // CONSUME_LISTENER_UUID.
                playerPatch.getEventListener().addEventListener(
                        PlayerEventListener.EventType.SKILL_CONSUME_EVENT,
                        CONSUME_LISTENER_UUID,
                        StaminaModifier::onSkillConsume
                );
            }
        });
    }

    private static void onSkillConsume(SkillConsumeEvent consumeEvent) {
        if (!EssenceStaminaConfig.SPEC.isLoaded()) return;
        if (!EssenceStaminaConfig.ENABLE_STAMINA_REWORK.get()) return;
        // Skills that consume any other resource pass through unchanged.
        if (consumeEvent.getResourceType() != Skill.Resource.STAMINA) return;

        PlayerPatch<?> playerPatch = consumeEvent.getPlayerPatch();
        if (playerPatch.isLogicalClient()) return;

        // A dodge costing 5.5 becomes 2.5. Because this branch returns early, dodges skip weapon
        // pricing and per-tick deduplication.
        if (consumeEvent.getSkill() != null
                && consumeEvent.getSkill().getCategory() == SkillCategories.DODGE) {
            consumeEvent.setAmount(consumeEvent.getAmount() / 2.2f);
            return;
        }

        // Every other skill keeps its original stamina cost.
        if (consumeEvent.getSkill() != EpicFightSkills.BASIC_ATTACK) return;

        CapabilityItem heldWeapon = playerPatch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        if (heldWeapon == null || heldWeapon.isEmpty()) return;

        // -1 means "no override". Both lookup helpers return it when no entry exists.
        float override = -1f;

        ItemStack mainHandItem = playerPatch.getOriginal().m_21205_();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(mainHandItem.m_41720_());
        if (itemId != null) {
            override = getSpecificWeaponConsumption(itemId.toString());
        }

        // The category is consulted only when no item-specific value was found, so a held SWORD
        // resolves to 1.5.
        if (override < 0f) {
            WeaponCategory category = heldWeapon.getWeaponCategory();
            if (category != null) {
                override = getCategoryConsumption(category.toString());
            }
        }

        // Weapons in unlisted categories keep Epic Fight's own cost.
        if (override < 0f) return;

        applyDrainToZeroGating(consumeEvent, playerPatch, override);
    }

    private static void applyDrainToZeroGating(SkillConsumeEvent consumeEvent, PlayerPatch<?> playerPatch, float cost) {
        UUID playerId = playerPatch.getOriginal().m_20148_();
        long currentTick = playerPatch.getOriginal().m_9236_().m_46467_();
        String dedupKey = playerId + ":" + consumeEvent.getSkill();

        // Only charge once per player and skill within the same game tick
        Long lastChargedTick = LAST_CHARGED_TICK.get(dedupKey);
        // A second consumption by the same player and skill in the same game tick is charged 0.
        if (lastChargedTick != null && lastChargedTick == currentTick) {
            consumeEvent.setAmount(0f);
            return;
        }

        // The tick is recorded before the stamina check, so an attack cancelled at zero stamina
        // still occupies that tick.
        LAST_CHARGED_TICK.put(dedupKey, currentTick);

        float currentStamina = playerPatch.getStamina();
        if (currentStamina <= 0f) {
            consumeEvent.setCanceled(true);
            return;
        }

        // A cost of 3.3 with 2.0 stamina left charges 2.0, draining stamina to exactly zero
        // instead of cancelling the attack.
        consumeEvent.setAmount(Math.min(cost, currentStamina));
    }

    private static float getCategoryConsumption(String categoryName) {
        if (categoryName == null) return -1f;
        // Locale.ROOT keeps the case conversion independent of the default locale, so keys match
        // on every system.
        Float v = WEAPON_CATEGORY_CONSUMPTION.get(categoryName.toUpperCase(Locale.ROOT));
        return v != null ? v : -1f;
    }

    private static float getSpecificWeaponConsumption(String registryName) {
        if (registryName == null) return -1f;
        Float v = SPECIFIC_WEAPON_CONSUMPTION.get(registryName.toLowerCase(Locale.ROOT));
        return v != null ? v : -1f;
    }
}
