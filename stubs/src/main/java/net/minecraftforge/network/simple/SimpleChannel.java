// Plain stand-in for Forge (SimpleChannel), written from this mod's calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Encodes a message with its registered encoder, decodes the bytes for the receiving side and calls its handler
 * there. The one client of this JVM is the local player's; a packet for another player is encoded, decoded and
 * counted, but no client handles it.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> ids = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (ids.containsKey(id) || messages.containsKey(type)) {
            throw new IllegalStateException("Channel " + name + " already has message id " + id + " or " + type.getName());
        }
        ids.put(id, type);
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            Minecraft client = Minecraft.m_91087_();
            boolean local = client != null && client.f_91074_ == player;
            deliver(message, local ? "client of " + player.name() : player.name() + " (no client here)", local);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, String receiver, boolean handle) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Channel " + name + " has no message " + message.getClass().getName());
        }
        // Forge writes the message index as a byte ahead of the encoder's bytes, so the size
        // logged here leaves that byte out.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        int size = buffer.readableBytes();
        M decoded = registered.decoder().apply(buffer);
        HostLog.line("packet " + name + "#" + registered.id() + " " + message.getClass().getSimpleName()
                + " (" + size + " bytes) delivered to " + receiver);
        if (handle) {
            NetworkEvent.Context context = new NetworkEvent.Context(null);
            // Forge calls handlers on the network thread once the packet arrives; here the handler
            // runs at once, inside send, on the sender's thread.
            registered.handler().accept(decoded, () -> context);
        }
    }
}
