// Plain stand-in for Minecraft 1.20.1 (BlockParticleOption), written from this mod's calls.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Particles that look like a block: block crumbs. The block goes by its id. */
public class BlockParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<BlockParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        @Override
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) {
            String id = reader.getRemaining().strip();
            reader.setCursor(reader.getString().length());
            return new BlockParticleOption(type, stateOf(id));
        }

        @Override
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buffer) {
            return new BlockParticleOption(type, stateOf(buffer.readUtf()));
        }
    };

    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
        this.type = type;
        this.state = state;
    }

    private static String blockId(BlockState state) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(state.getBlock()));
    }

    private static BlockState stateOf(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        Block block = location == null ? null : ForgeRegistries.BLOCKS.getValue(location);
        // An unknown or unreadable id falls back to air here, where the game's command reading
        // fails.
        return (block == null ? Blocks.f_50016_ : block).m_49966_();
    }

    @Override
    public ParticleType<BlockParticleOption> m_6012_() {
        return type;
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        // Sends only the block id, so state properties are lost; the game sends the full state.
        buffer.writeUtf(blockId(state));
    }
}
