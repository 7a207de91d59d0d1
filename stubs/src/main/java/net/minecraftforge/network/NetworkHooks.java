// Plain stand-in for Forge (NetworkHooks), written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** getEntitySpawningPacket: the packet that adds the entity on clients; one JVM shares its entities, so nothing reads it. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new Packet<>() {
        };
    }
}
