// Plain stand-in for Epic Fight (EpicFightCapabilities), written from this mod's calls.
package yesman.epicfight.world.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EpicFightCapabilities {
    /** The patch factories by entity type; players always get a PlayerPatch. */
    private static final Map<EntityType<?>, Function<Entity, EntityPatch<?>>> FACTORIES = new HashMap<>();

    public static final Capability<EntityPatch<?>> CAPABILITY_ENTITY = new Capability<>("epicfight:entity", owner -> {
        if (owner instanceof Player player) {
            return new PlayerPatch<>(player);
        }
        if (owner instanceof Entity entity) {
            Function<Entity, EntityPatch<?>> factory = FACTORIES.get(entity.m_6095_());
            return factory == null ? null : factory.apply(entity);
        }
        return null;
    });

    public static void registerFactory(EntityType<?> type, Function<Entity, EntityPatch<?>> factory) {
        FACTORIES.put(type, factory);
    }

    /** The entity's patch if it has one of that class, else null. */
    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) {
            return null;
        }
        EntityPatch<?> patch = entity.getCapability(CAPABILITY_ENTITY).orElse(null);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
