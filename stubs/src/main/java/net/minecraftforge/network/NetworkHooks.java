// Plain stand-in for Forge (NetworkHooks), written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class NetworkHooks {
    /** What a client needs to add a mod entity: its id, type, position and angles. */
    public record SpawnEntity(int id, ResourceLocation type, Vec3 position, float yRot, float xRot)
            implements Packet<ClientGamePacketListener> {
    }

    /** getEntitySpawningPacket */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.m_19879_(), ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                entity.m_20182_(), entity.m_146908_(), entity.m_146909_());
    }
}
