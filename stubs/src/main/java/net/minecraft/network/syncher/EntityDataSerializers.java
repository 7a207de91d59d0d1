// Plain stand-in for Minecraft 1.20.1 (EntityDataSerializers), written from this mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>("int");
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>("float");
    /** BLOCK_STATE */
    public static final EntityDataSerializer<BlockState> f_135034_ = new EntityDataSerializer<>("block_state");
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>("boolean");
}
