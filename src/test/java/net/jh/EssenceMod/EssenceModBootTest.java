package net.jh.EssenceMod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jh.EssenceMod.config.EssenceStaminaConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.ModLoader;
import org.junit.jupiter.api.Test;

class EssenceModBootTest {
    @Test
    void bootRegistersTheModsIdsAndLoadsTheConfigDefaults() {
        ModLoader loader = ModLoader.boot();

        assertEquals("essence", loader.modId());
        assertInstanceOf(EssenceMod.class, loader.mod());
        List<String> ids = loader.registered().stream().map(ResourceLocation::toString).toList();
        assertTrue(ids.containsAll(List.of("essence:blood_smoke", "essence:blood_spark", "essence:blood_shard",
                "essence:boom", "essence:lightning_bolt", "essence:lightning_spark", "essence:subtle",
                "essence:subtle_light", "essence:dash_ring", "essence:spark", "essence:ancient")), ids.toString());

        assertTrue(EssenceStaminaConfig.SPEC.isLoaded());
        assertFalse(EssenceStaminaConfig.ENABLE_STAMINA_REWORK.get());
        assertTrue(EssenceStaminaConfig.ENABLE_FAST_REGEN_COOLDOWN.get());
        assertEquals(1, EssenceStaminaConfig.REGEN_AWAIT_TICKS_OVERRIDE.get());
    }
}
