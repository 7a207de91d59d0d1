/*
 * Creates the mod's single network channel and numbers its three packet types in the order they
 * are registered.
 */
package net.jh.EssenceMod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance predicates compare against PROTOCOL_VERSION with equals, so the two sides
     * connect only when their version strings match exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("essence", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented after each registration, giving ids 0, 1 and 2 in the order of the calls below,
     * so both sides must call register in the same order.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(packetId++, TeleportAfterimagePacket.class,
                TeleportAfterimagePacket::toBytes,
                TeleportAfterimagePacket::new,
                TeleportAfterimagePacket::handle);

        ModNetworking.CHANNEL.registerMessage(packetId++, ShowHudMessagePacket.class,
                ShowHudMessagePacket::encode,
                ShowHudMessagePacket::decode,
                ShowHudMessagePacket::handle);

        CHANNEL.registerMessage(packetId++, CameraShakePacket.class,
                CameraShakePacket::encode,
                CameraShakePacket::decode,
                CameraShakePacket::handle);
    }
}
