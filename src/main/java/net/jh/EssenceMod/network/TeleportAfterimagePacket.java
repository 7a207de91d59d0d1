/*
 * Sends an entity id to the client, which builds a colored afterimage of that entity from an Epic
 * Fight snapshot. The handler queues its work. It stops without effect if there is no client
 * level, no living entity patch or no snapshot.
 */
package net.jh.EssenceMod.network;

import java.util.function.Supplier;

import net.jh.EssenceMod.particle.ECAfterimageParticle;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

import yesman.epicfight.api.utils.EntitySnapshot;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class TeleportAfterimagePacket {

    private final int entityId;

    public TeleportAfterimagePacket(int entityId) {
        this.entityId = entityId;
    }

    // Decoder for receiving
    public TeleportAfterimagePacket(FriendlyByteBuf buf) {
        // Reads exactly the one int that toBytes writes, so the two methods must change together
        // if fields are added.
        this.entityId = buf.readInt();
    }

    // Encoder for sending
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
    }

    // Handler on client
    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            Entity entity = level.m_6815_(this.entityId);
            LivingEntityPatch<?> entityPatch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
            if (entityPatch == null) return;

            EntitySnapshot<?> snapshot = entityPatch.captureEntitySnapshot();
            if (snapshot == null) return;

            // The particle starts at the entity's current position with red, green and blue set to
            // 0.6, 0.0 and 0.8, which ECAfterimageParticle writes over the superclass values.
            ECAfterimageParticle afterimage = new ECAfterimageParticle(level,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), snapshot,
                    0.6f, 0.0f, 0.8f);

            afterimage.m_107257_(20);
            Minecraft.m_91087_().f_91061_.m_107344_(afterimage);
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
