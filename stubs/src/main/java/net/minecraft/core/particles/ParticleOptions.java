// Plain stand-in for Minecraft 1.20.1 (ParticleOptions), written from this mod's calls.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();

    /** writeToNetwork */
    void m_7711_(FriendlyByteBuf buffer);

    /** writeToString: the mod's options give theirs; nothing here writes the game's. */
    default String m_5942_() {
        return null;
    }

    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buffer);
    }
}
