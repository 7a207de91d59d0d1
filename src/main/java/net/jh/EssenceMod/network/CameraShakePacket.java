package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.client.CameraShakeClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries one shake's magnitude and length in ticks to a player's client, where
 * CameraShakeClientHandler turns them into camera offsets.
 */
public class CameraShakePacket {
    private final float magnitude;
    private final int durationTicks;

    public CameraShakePacket(float magnitude, int durationTicks) {
        this.magnitude = magnitude;
        this.durationTicks = durationTicks;
    }

    public static void encode(CameraShakePacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.magnitude);
        buffer.writeInt(packet.durationTicks);
    }

    public static CameraShakePacket decode(FriendlyByteBuf buffer) {
        return new CameraShakePacket(buffer.readFloat(), buffer.readInt());
    }

    public static void handle(CameraShakePacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> CameraShakeClientHandler.trigger(packet.magnitude, packet.durationTicks)
        ));
        ctx.setPacketHandled(true);
    }
}
