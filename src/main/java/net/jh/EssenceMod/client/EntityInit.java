/*
 * Creates the deferred entity-type register for the "essence" namespace. Nothing is added to it
 * here.
 */
package net.jh.EssenceMod.client;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityInit {

    // 创建对实体的延迟注册
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "essence");
}
