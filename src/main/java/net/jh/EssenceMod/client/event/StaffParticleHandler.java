/*
 * Spawns client-side particles each client tick. Light motes appear at both ends of an enlightened
 * staff held in the main hand, and lightning sparks appear on the staff ends and body joints of a
 * CE6 whose spark is active. onClientTick walks the client level's entities, derives a size scale
 * from entity height, scales the joint offsets with it and passes them to the spawn helpers. Each
 * helper resolves an Epic Fight joint plus offset to a world position through JointTrack, jitters
 * it, builds a velocity from 20% of the entity's motion plus random terms, and sets a lifetime on
 * the spawned particle.
 */
package net.jh.EssenceMod.client.event;

import net.epicfight_dd.api.animation.JointTrack;
import net.jh.EssenceMod.entity.stick.CE6;
import net.jh.EssenceMod.item.ModItem;
import net.jh.EssenceMod.particle.ECDirectionalParticleOptions;
import net.jh.EssenceMod.particle.ECParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;

@Mod.EventBusSubscriber(
        modid = "essence",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class StaffParticleHandler {


    private static final Logger LOGGER = LoggerFactory.getLogger("StaffParticleHandler");

    /**
     * Height the staff and spark offsets are tuned for, so an entity 3.6 tall gets scale 2.
     */
    private static final float STANDARD_BIPED_HEIGHT = 1.8F;

    /**
     * 客户端Tick事件处理器
     * 每当客户端Tick时调用
     *
     * @param event 客户端Tick事件
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // 只在游戏正常运行时处理 防止在暂停时也生成粒子
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        // With no level there are no entities to walk.
        if(mc.f_91073_ == null || mc.m_91104_()) return;

        // 遍历所有LivingEntity
        for (var renderedEntity : mc.f_91073_.m_104735_()) {
            if (!(renderedEntity instanceof LivingEntity livingEntity) || !renderedEntity.m_6084_()) continue;

            // 神杖
            var mainHandItem = livingEntity.m_21205_();
            if(isStaffItem(mainHandItem)) {
                // The biped toolR joint is used for every holder whatever its own model. Top and
                // bottom offsets run along the joint's z axis, 1.2 forward and 1.5 back, before
                // scaling: at scale 2 they become 2.4 and -3.0.
                var toolJoint = Armatures.BIPED.get().toolR;
                float scale = getEntityScale(livingEntity);

                Vec3f staffTopOffset = scaleOffset(new Vec3f(0.0F, 0.0F, 1.2F), scale);
                Vec3f staffBottomOffset = scaleOffset(new Vec3f(0.0F, 0.0F, -1.5F), scale);

                // Each staff end gets one light particle per tick, sometimes with an extra pop
                // particle.
                spawnStaffTipParticles(livingEntity, toolJoint, staffTopOffset);
                spawnStaffTipParticles(livingEntity, toolJoint, staffBottomOffset);

                // Staff-end sparks need both the staff and an active CE6 spark.
                if(livingEntity instanceof CE6 ce6 && ce6.isSparkActive()) {
                    spawnSparkTipParticles(livingEntity, toolJoint, staffTopOffset);
                    spawnSparkTipParticles(livingEntity, toolJoint, staffBottomOffset);
                }
            }

            // 身体 火花
            if(livingEntity instanceof CE6 ce6 && ce6.isSparkActive()) {
                // Body sparks depend only on the CE6 spark, not on holding the staff, so the scale
                // is computed again here.
                spawnBodySparkParticles(livingEntity, getEntityScale(livingEntity));
            }
        }
    }

    /**
     * Ratio of the current height from m_20206_ to 1.8. A non-positive height falls back to 1, so
     * offsets never collapse to zero or flip sign.
     */
    private static float getEntityScale(LivingEntity livingEntity) {
        float currentHeight = livingEntity.m_20206_();
        if (currentHeight <= 0) {
            return 1.0F;
        }
        return currentHeight / STANDARD_BIPED_HEIGHT;
    }

    /**
     * Returns a new vector and leaves the input unchanged, so the same literal offsets can be
     * scaled per entity.
     */
    private static Vec3f scaleOffset(Vec3f offset, float scale) {
        return new Vec3f(offset.x * scale, offset.y * scale, offset.z * scale);
    }

    /**
     * 检查是否是授能法杖物品
     *
     * @param stack 要检查的物品堆栈
     * @return 是否是授能法杖
     */
    private static boolean isStaffItem(ItemStack stack) {
        // 检查是否是授能法杖物品
        return stack.m_150930_(ModItem.ENLIGHTENED_STAFF.get());
    }

    /**
     * 在身体关节上产生环境电火花粒子
     *
     * @param entity 目标实体
     */
    private static void spawnBodySparkParticles(LivingEntity entity, float scale) {
        // 选择主要身体关节（头、躯干、四肢）
        var bodyJoints = new Joint[] {
                Armatures.BIPED.get().head,
                Armatures.BIPED.get().torso,
                Armatures.BIPED.get().armL,
                Armatures.BIPED.get().armR,
                Armatures.BIPED.get().legL,
                Armatures.BIPED.get().legR
        };

        // Each of the six joints is tried on its own against 0.5, so the number of sparks per tick
        // varies. Each axis offset is (random - 0.5) × 0.8, then scaled by entity size.
        var random = entity.m_217043_();

        // 随机选择关节生成火花
        for (Joint joint : bodyJoints) {
            // 每个关节有一定概率生成火花
            if (random.m_188501_() < 0.5f) {
                Vec3f randomOffset = scaleOffset(new Vec3f(
                        (random.m_188501_() - 0.5f) * 0.8f,
                        (random.m_188501_() - 0.5f) * 0.8f,
                        (random.m_188501_() - 0.5f) * 0.8f
                ), scale);

                var jointPos = JointTrack.getJointWithTranslation(Minecraft.m_91087_().f_91074_, entity, randomOffset, joint);
                // Joints that cannot be resolved to a position are skipped.
                if (jointPos != null) {
                    spawnSparkAtPos(entity, jointPos);
                }
            }
        }
    }

    /**
     * 在指定位置生成电火花粒子
     *
     * @param entity 目标实体
     * @param pos 位置
     */
    private static void spawnSparkAtPos(LivingEntity entity, Vec3 pos) {
        // Position jitter is scaled by 0.12. Velocity is 0.2 × entity motion plus a random term
        // scaled by 0.1, so sparks trail a moving entity. The same velocity goes into both the
        // options and the spawn call.
        var random = entity.m_217043_();

        // 添加位置扰动
        double x = pos.f_82479_ + (random.m_188583_() * 0.12);
        double y = pos.f_82480_ + (random.m_188583_() * 0.12);
        double z = pos.f_82481_ + (random.m_188583_() * 0.12);

        // 设置粒子运动
        var movement = entity.m_20184_();
        double vx = movement.f_82479_ * 0.2 + (random.m_188500_() - 0.5) * 0.1;
        double vy = movement.f_82480_ * 0.2 + (random.m_188500_() - 0.5) * 0.1;
        double vz = movement.f_82481_ * 0.2 + (random.m_188500_() - 0.5) * 0.1;

        // 创建粒子选项 - 生成电火花
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                ECParticles.LIGHTNING_SPARK.get(),
                (float)vx, (float)vy, (float)vz, 0.0F
        );

        // 生成粒子
        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, vx, vy, vz);

        // 设置生命周期
        if (particle != null) {
            particle.m_107257_(4 + random.m_188503_(6)); // 火花生命周期较短
        }
    }

    /**
     * 生成授能法杖尖端的粒子效果
     *
     * @param entity 使用法杖的实体
     * @param offset 偏移量（前端或后端）
     */
    private static void spawnStaffTipParticles(
            LivingEntity entity,
            Joint joint,
            Vec3f offset
    ) {

        Vec3 tipPos = JointTrack.getJointWithTranslation(Minecraft.m_91087_().f_91074_, entity,  offset,  joint);

        // With no resolved tip position, nothing spawns for that end this tick.
        if(tipPos == null) return;

        var random = entity.m_217043_();

        // 添加不规则扰动到粒子位置
        double x = tipPos.f_82479_ + (random.m_188583_() * 0.02);
        double y = tipPos.f_82480_ + (random.m_188583_() * 0.02);
        double z = tipPos.f_82481_ + (random.m_188583_() * 0.02);

        // 获取实体速度，基础垂直速度
        var movement = entity.m_20184_();

        // 创建不规则的随机风向
        // 生成随机风向
        double windStrength = 0.02 + random.m_188500_() * 0.05;
        // Wind and swirl are each a horizontal vector at a random angle, with lengths windStrength
        // and swirlStrength. Both are added to the x and z velocity on top of the entity drift,
        // giving uneven sideways motion.
        double windAngle = random.m_188500_() * Math.PI * 2;
        double windX = Math.cos(windAngle) * windStrength;
        double windZ = Math.sin(windAngle) * windStrength;

        // 添加轻微的随机扰动
        double swirlAngle = random.m_188500_() * Math.PI * 2;
        double swirlStrength = 0.02 + random.m_188500_() * 0.04;
        double swirlX = Math.cos(swirlAngle) * swirlStrength;
        double swirlZ = Math.sin(swirlAngle) * swirlStrength;

        double vx = movement.f_82479_ * 0.2 +
                windX +
                swirlX +
                (random.m_188583_() * 0.01);

        double vy = movement.f_82480_ * 0.2 +
                (random.m_188500_() * 0.03); // 增加向上漂浮的倾向


        double vz = movement.f_82481_ * 0.2 +
                windZ +
                swirlZ +
                (random.m_188583_() * 0.01);

        // 生成粒子
        ECDirectionalParticleOptions options = new ECDirectionalParticleOptions(
                ECParticles.SUBTLE_LIGHT.get(),
                (float)vx, (float)vy, (float)vz, 0.04f
        );

        // 生成粒子
        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, vx, vy, vz);

        // 设置随机生命周期
        if (particle != null) {
            // Lifetime is 10 plus m_188503_(10) ticks.
            particle.m_107257_(10 + random.m_188503_(10));
        }

        // When the random float is under 0.3, an extra pop particle is sent through the level's
        // m_7106_ instead of the particle engine. That path returns no handle, so no lifetime is
        // set. It has a small sideways velocity and a base upward speed of 0.02.
        if(random.m_188501_() < 0.3f) {
            // 生成小范围随机运动粒子
            double popVx = (random.m_188500_() - 0.5) * 0.02;
            double popVy = 0.02 + random.m_188500_() * 0.02;
            double popVz = (random.m_188500_() - 0.5) * 0.02;

            ECDirectionalParticleOptions popOptions = new ECDirectionalParticleOptions(
                    ECParticles.SUBTLE_LIGHT.get(),
                    (float)popVx, (float)popVy, (float)popVz, 0.04f
            );

            // 生成粒子
            entity.m_9236_().m_7106_(popOptions, x, y, z, popVx, popVy, popVz);
        }
    }

    /**
     * Spark version of the tip effect. Its jitter is wider than the light motes' 0.02 (0.18
     * across, 0.25 on y), its last options value is 0 instead of 0.04, it has no wind, and its
     * lifetime is 8 plus m_188503_(8) ticks.
     */
    private static void spawnSparkTipParticles(LivingEntity entity, Joint joint, Vec3f offset) {

        Vec3 tipPos = JointTrack.getJointWithTranslation(Minecraft.m_91087_().f_91074_, entity,  offset,  joint);

        if(tipPos == null) return;

        var random = entity.m_217043_();

        // 添加不规则扰动到粒子位置
        double x = tipPos.f_82479_ + (random.m_188583_() * 0.18);
        double y = tipPos.f_82480_ + (random.m_188583_() * 0.25);
        double z = tipPos.f_82481_ + (random.m_188583_() * 0.18);

        // 获取实体速度，基础垂直速度
        var movement = entity.m_20184_();

        double vx = movement.f_82479_ * 0.2 + (random.m_188500_() - 0.5) * 0.05;
        double vy = movement.f_82480_ * 0.2 + (random.m_188500_() * 0.05);
        double vz = movement.f_82481_ * 0.2 + (random.m_188500_() - 0.5) * 0.05;

        // 生成粒子
        var options = new ECDirectionalParticleOptions(
                ECParticles.LIGHTNING_SPARK.get(),
                (float)vx, (float)vy, (float)vz, 0.0f
        );

        // 生成粒子
        Particle particle = Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, vx, vy, vz);

        // 设置随机生命周期
        if (particle != null) {
            particle.m_107257_(8 + random.m_188503_(8));
        }

    }

}
