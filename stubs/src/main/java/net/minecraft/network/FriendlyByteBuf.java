// Plain stand-in for Minecraft 1.20.1 (FriendlyByteBuf), written from this mod's calls.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.network.chat.Component;

/** A view over a netty buffer, sharing its bytes, with the game's own read and write helpers. */
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /** writeComponent */
    public FriendlyByteBuf m_130083_(Component component) {
        return writeUtf(Component.Serializer.toJson(component));
    }

    /** readComponent */
    public Component m_130238_() {
        return Component.Serializer.fromJson(readUtf());
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[readInt()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
