// Plain stand-in for Epic Fight (EntityPatchRegistryEvent), written from this mod's calls.
package yesman.epicfight.api.forgeevent;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

/**
 * Fired once on the mod bus while mods load: a mod puts a patch factory for each of its entity types,
 * e.g. {@code event.getTypeEntry().put(type, entity -> MyPatch::new)}. Every entity of that type
 * then gets its patch from that factory.
 */
public class EntityPatchRegistryEvent extends Event {
    private final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> typeEntry = EpicFightCapabilities.typeEntries();

    public Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> getTypeEntry() {
        return typeEntry;
    }
}
