/*
 * Sends a screen-shake packet to each player of a server level who stands within a radius of a
 * point. The shake strength falls off linearly to zero at the edge of that radius. The Entity and
 * Vec3 overloads reduce to coordinates, and overloads without a duration use 10 ticks. All of them
 * end in the core method, which does the distance test and sends one packet per player.
 */
package net.jh.EssenceMod.entity.abilities.camshake;

import net.jh.EssenceMod.network.CameraShakePacket;
import net.jh.EssenceMod.network.ModNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * 摄像机震动辅助类（仅服务端逻辑）
 * <p>
 * 提供根据范围和震动程度对附近玩家发送屏幕震动效果的方法。
 * </p>
 */
public final class CameraShakeHelper {

    /**
     * Used whenever a caller passes no duration.
     */
    private static final int DEFAULT_DURATION_TICKS = 10;

    private CameraShakeHelper() {}

    // 基于实体位置
    public static void cameraShake(Entity origin, double radiusBlocks, float multiplier) {
        if (origin == null) return;
        // Entities in a level that is not a ServerLevel are ignored, so calling this from client
        // code does nothing.
        if (!(origin.m_9236_() instanceof ServerLevel level)) return;
        cameraShake(level, origin.m_20185_(), origin.m_20186_(), origin.m_20189_(), radiusBlocks, multiplier);
    }

    // 基于实体位置，带持续帧数参数
    public static void cameraShake(Entity origin, double radiusBlocks, float multiplier, int durationTicks) {
        if (origin == null) return;
        if (!(origin.m_9236_() instanceof ServerLevel level)) return;
        cameraShake(level, origin.m_20185_(), origin.m_20186_(), origin.m_20189_(), radiusBlocks, multiplier, durationTicks);
    }

    // 基于向量位置
    public static void cameraShake(ServerLevel level, Vec3 center, double radiusBlocks, float multiplier) {
        cameraShake(level, center.f_82479_, center.f_82480_, center.f_82481_, radiusBlocks, multiplier);
    }

    // 基于向量位置，带持续帧数参数
    public static void cameraShake(ServerLevel level, Vec3 center, double radiusBlocks, float multiplier, int durationTicks) {
        cameraShake(level, center.f_82479_, center.f_82480_, center.f_82481_, radiusBlocks, multiplier, durationTicks);
    }

    // 基于坐标参数
    public static void cameraShake(ServerLevel level, double cx, double cy, double cz, double radiusBlocks, float multiplier) {
        cameraShake(level, cx, cy, cz, radiusBlocks, multiplier, DEFAULT_DURATION_TICKS);
    }

    // 核心方法：基于坐标参数，带持续帧数参数
    public static void cameraShake(ServerLevel level, double cx, double cy, double cz,
                                   double radiusBlocks, float multiplier, int durationTicks) {
        if (level == null) return;
        // A radius or multiplier of zero or below sends nothing at all.
        if (radiusBlocks <= 0.0 || multiplier <= 0.0F) return;

        // Squared distances are compared first, so the square root is only taken for players
        // within range.
        double r2 = radiusBlocks * radiusBlocks;

        for (ServerPlayer player : level.m_6907_()) {
            double dist2 = player.m_20275_(cx, cy, cz);
            if (dist2 > r2) continue;

            double dist = Math.sqrt(dist2);
            // Example: with radius 10 and a player 5 away, falloff is 0.5, so multiplier 40 gives
            // magnitude 20. A player exactly at the radius gets 0 and is skipped.
            float falloff = (float) Math.max(0.0, 1.0 - (dist / radiusBlocks));
            float magnitude = multiplier * falloff;
            if (magnitude <= 0.0F) continue;

            // Each packet is addressed to that one player alone.
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new CameraShakePacket(magnitude, durationTicks));
        }
    }
}
