/*
 * Carries one text component to the client and shows it through HudMessageManager; encode and
 * decode write and read that single component.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.client.hud.HudMessageManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ShowHudMessagePacket {
    private final Component message;

    public ShowHudMessagePacket(Component message) {
        this.message = message;
    }

    public static void encode(ShowHudMessagePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130083_(packet.message);
    }

    public static ShowHudMessagePacket decode(FriendlyByteBuf buffer) {
        return new ShowHudMessagePacket(buffer.m_130238_());
    }

    public static void handle(ShowHudMessagePacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued rather than run on the network thread, and DistExecutor runs the
        // nested supplier only on the client dist, so a dedicated server never reaches the HUD
        // call.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> HudMessageManager.showMessage(packet.message)
        ));
        ctx.setPacketHandled(true);
    }
}
