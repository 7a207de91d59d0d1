// Plain stand-in for Epic Fight (EpicFightCapabilities), written from this mod's calls.
package yesman.epicfight.world.capabilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Epic Fight's data on entities and items. An entity's patch comes from the factory registered for its
 * type (see EntityPatchRegistryEvent); players without one get a PlayerPatch. An item's weapon
 * capability is read from {@code data/<namespace>/capabilities/weapons/<path>.json}, whose "type"
 * names the weapon category (e.g. "epicfight:spear"); items without that file are no weapon.
 */
public class EpicFightCapabilities {
    private static final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> TYPE_ENTRIES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, CapabilityItem> ITEM_CAPABILITIES = new HashMap<>();

    public static final Capability<EntityPatch<?>> CAPABILITY_ENTITY = new Capability<>("epicfight:entity", EpicFightCapabilities::attach);

    @SuppressWarnings("unchecked")
    private static EntityPatch<?> attach(Object owner) {
        if (!(owner instanceof Entity entity)) {
            return null;
        }
        EntityPatch<?> patch = null;
        Function<Entity, Supplier<EntityPatch<?>>> entry = TYPE_ENTRIES.get(entity.m_6095_());
        if (entry != null) {
            Supplier<EntityPatch<?>> factory = entry.apply(entity);
            patch = factory == null ? null : factory.get();
        } else if (entity instanceof Player player) {
            patch = new PlayerPatch<>(player);
        }
        if (patch != null) {
            ((EntityPatch<Entity>) patch).onConstructed(entity);
        }
        return patch;
    }

    /** The patch factories by entity type, as EntityPatchRegistryEvent hands them to mods. */
    public static Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> typeEntries() {
        return TYPE_ENTRIES;
    }

    /** The entity's patch if it has one of that class, else null. */
    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) {
            return null;
        }
        EntityPatch<?> patch = entity.getCapability(CAPABILITY_ENTITY).orElse(null);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    /** What Epic Fight knows of the stack's item: EMPTY for an empty stack or an item that is no weapon. */
    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return CapabilityItem.EMPTY;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return CapabilityItem.EMPTY;
        }
        synchronized (ITEM_CAPABILITIES) {
            return ITEM_CAPABILITIES.computeIfAbsent(id, EpicFightCapabilities::readWeaponCapability);
        }
    }

    private static CapabilityItem readWeaponCapability(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/capabilities/weapons/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                return CapabilityItem.EMPTY;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                JsonElement type = json.has("type") ? json.get("type") : json.get("category");
                if (type == null) {
                    return CapabilityItem.EMPTY;
                }
                String name = new ResourceLocation(type.getAsString()).m_135815_().toUpperCase(Locale.ROOT);
                return new CapabilityItem(CapabilityItem.WeaponCategories.valueOf(name));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + path, e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new IllegalStateException("Bad weapon capability in " + path, e);
        }
    }
}
