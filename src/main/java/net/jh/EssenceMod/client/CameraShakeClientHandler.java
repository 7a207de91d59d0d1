/*
 * Produces a decaying camera shake on the client from three damped springs, one each for yaw,
 * pitch and roll. trigger() pushes each spring's velocity in a random direction and raises trauma.
 * The end-of-tick handler decays trauma, adds random tremor while trauma lasts and integrates the
 * springs in four substeps. The camera-angle handler interpolates between the last two tick
 * states, soft-clamps them and adds them to the view angles. All state is static and shared
 * between these entry points, and the springs settle to exactly zero once trauma has gone.
 */
package net.jh.EssenceMod.client;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "essence", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CameraShakeClientHandler {

    /* ================= 模拟参数 ================= */

    private static final double DT = 0.05;       // 每 tick 时长（~20Hz）
    /**
     * Each 0.05 s tick is integrated as four 0.0125 s substeps. For roll (ω = √1900 ≈ 43.6) this
     * keeps ω·dt at about 0.55, below the limit of 2 where semi-implicit Euler becomes unstable; a
     * single 0.05 s step would give about 2.18.
     */
    private static final int SUBSTEPS = 4;       // 1 次主步内 4 次子步
    private static final double SUB_DT = DT / SUBSTEPS;

    // 弹簧 / 阻尼
    private static final double ROLL_STIFFNESS = 1900.0;
    private static final double ROLL_DAMPING   = 16.0;
    private static final double YAW_STIFFNESS  = 1400.0;
    private static final double YAW_DAMPING    = 14.0;
    private static final double PITCH_STIFFNESS= 1700.0;
    private static final double PITCH_DAMPING  = 14.0;

    // 触发冲量系数
    private static final double ROLL_IMPULSE   = 60.0;
    private static final double YAW_IMPULSE    = 8.0;
    private static final double PITCH_IMPULSE  = 6.0;

    // 随机微颤
    private static final double ROLL_TREMOR    = 50.0;
    private static final double YAW_TREMOR     = 12.0;
    private static final double PITCH_TREMOR   = 10.0;

    // trauma 衰减速度（每秒）
    private static final double TRAUMA_DECAY_PER_SECOND = 2.5;
    /**
     * Trauma falls by a factor of exp(−2.5·0.05) ≈ 0.8825 per tick. From 1.0 it takes 32 ticks,
     * about 1.6 s, to drop under this 0.02 cutoff and be set to zero.
     */
    private static final double TRAUMA_EPSILON = 0.02;

    // soft clamp （不是硬 clamping，以免出现跳变）
    private static final double MAX_ROLL_OFFSET  = 7.0;
    /**
     * These caps are the limits softClamp approaches, in degrees added to the view angles. An
     * offset equal to its cap comes out at about 76% of the cap.
     */
    private static final double MAX_YAW_OFFSET   = 1.5;
    private static final double MAX_PITCH_OFFSET = 1.2;

    private CameraShakeClientHandler() {}

    /* ================= 系统状态 ================= */

    private static final Random RNG = new Random();

    /**
     * The prev fields hold the state from before the latest tick's integration, so rendering can
     * interpolate across that tick.
     */
    private static double yawPos = 0, yawVel = 0;
    private static double prevYawPos = 0;
    private static double pitchPos = 0, pitchVel = 0;
    private static double prevPitchPos = 0;
    private static double rollPos = 0, rollVel = 0;
    private static double prevRollPos = 0;

    /**
     * The clamp in trigger keeps this value at most 1, and elsewhere it is only reduced by decay.
     */
    private static double trauma = 0.0; // [0,1]

    /* ================= 触发 API ================= */

    /**
     * 触发镜头震动：施加随机方向的冲量并增加 trauma
     * intensity: 0..1
     * durationTicks: 调节冲量大小（越长冲量越大）
     */
    public static void trigger(float intensity, int durationTicks) {
        // A duration below 1 is treated as 1. Energy scales with sqrt(duration/20): intensity 0.5
        // over 80 ticks gives 0.5·2 = 1.0, which adds ±60 to roll, ±8 to yaw and ±6 to pitch
        // velocity, each with an independent random sign.
        durationTicks = Math.max(1, durationTicks);
        // 冲量随 duration 的平方根增长
        double energy = intensity * Math.sqrt(durationTicks / 20.0); // 标准到 20 ticks 为 1.0 base
        // The push is added to any velocity already present, so repeated triggers can reinforce or
        // cancel each other.
        rollVel += ( (RNG.nextBoolean() ? 1 : -1) * energy * ROLL_IMPULSE );
        yawVel  += ( (RNG.nextBoolean() ? 1 : -1) * energy * YAW_IMPULSE );
        pitchVel+= ( (RNG.nextBoolean() ? 1 : -1) * energy * PITCH_IMPULSE );

        // 增加 trauma（但始终 clamp）
        trauma = Math.min(1.0, trauma + intensity);
    }

    /* ================= Tick 更新（固定步长 + 子步） ================= */

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Only the END phase runs, which gives one update per client tick.
        if (e.phase != TickEvent.Phase.END) return;

        // 保存上一帧用于插值
        prevYawPos = yawPos;
        prevPitchPos = pitchPos;
        prevRollPos = rollPos;

        // trauma 衰减（基于 tick 时间）
        // 使用指数衰减
        trauma *= Math.exp(-TRAUMA_DECAY_PER_SECOND * DT);
        // The cutoff turns the endless exponential tail into an exact 0, which turns off the
        // tremor and allows the snapping below.
        if (trauma < TRAUMA_EPSILON) trauma = 0.0;

        // 在 trauma > 0 时，加入随机微颤
        double shake = trauma;
        // Tremor adds a fresh random velocity each tick of up to ±trauma times the tremor
        // constant, for example ±25 roll velocity at trauma 0.5.
        if (shake > 0.0) {
            rollVel  += (RNG.nextDouble() * 2 - 1) * shake * ROLL_TREMOR;
            yawVel   += (RNG.nextDouble() * 2 - 1) * shake * YAW_TREMOR;
            pitchVel += (RNG.nextDouble() * 2 - 1) * shake * PITCH_TREMOR;
        }

        // 子步积分（半隐式 Euler）
        double rollDamp = Math.exp(-ROLL_DAMPING * SUB_DT);
        // Damping is applied as an exponential factor per substep, for example exp(−16·0.0125) ≈
        // 0.819 for roll, separate from the spring force.
        double yawDamp = Math.exp(-YAW_DAMPING * SUB_DT);
        double pitchDamp = Math.exp(-PITCH_DAMPING * SUB_DT);

        // Velocity is updated first and the position step uses the new velocity. Swapping these
        // lines would change the integrator and its stability.
        for (int i = 0; i < SUBSTEPS; i++) {
            // Roll
            rollVel += (-rollPos * ROLL_STIFFNESS) * SUB_DT;
            rollVel *= rollDamp;
            rollPos += rollVel * SUB_DT;

            // Yaw
            yawVel += (-yawPos * YAW_STIFFNESS) * SUB_DT;
            yawVel *= yawDamp;
            yawPos += yawVel * SUB_DT;

            // Pitch
            pitchVel += (-pitchPos * PITCH_STIFFNESS) * SUB_DT;
            pitchVel *= pitchDamp;
            pitchPos += pitchVel * SUB_DT;
        }

        // 把极小值归零以免含多余抖动
        if (trauma == 0.0) {
            // Snapping only while trauma is 0 lets each axis come to rest at exactly 0, which the
            // early return in onComputeCameraAngles relies on to leave the view untouched.
            if (Math.abs(rollPos) < 0.01 && Math.abs(rollVel) < 0.1) { rollPos = 0; rollVel = 0; }
            if (Math.abs(yawPos) < 0.01 && Math.abs(yawVel) < 0.1) { yawPos = 0; yawVel = 0; }
            if (Math.abs(pitchPos) < 0.01 && Math.abs(pitchVel) < 0.1) { pitchPos = 0; pitchVel = 0; }
        }
    }

    /* ================= ComputeCameraAngles（插值 + soft clamp + 最终应用） ================= */

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles e) {
        // partialTick 用于插值（0..1）
        float partial = (float) e.getPartialTick();

        // interpolate
        double yawOff = lerp(prevYawPos, yawPos, partial);
        // partial runs from 0, at the previous tick's state, to 1, at the latest one.
        double pitchOff = lerp(prevPitchPos, pitchPos, partial);
        double rollOff = lerp(prevRollPos, rollPos, partial);

        // 如果全部为 0 则不改变 vanilla 视角
        if (yawOff == 0 && pitchOff == 0 && rollOff == 0) return;

        // soft clamp（tanh）保证连续性与柔和极限
        yawOff = softClamp(yawOff, MAX_YAW_OFFSET);
        pitchOff = softClamp(pitchOff, MAX_PITCH_OFFSET);
        rollOff = softClamp(rollOff, MAX_ROLL_OFFSET);

        // 最终：把 offset 加到当前视角上
        e.setYaw((float) (e.getYaw() + yawOff));
        e.setPitch((float) (e.getPitch() + pitchOff));
        e.setRoll((float) (e.getRoll() + rollOff));
    }

    /* ================= Helpers ================= */

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    // tanh soft clamp
    private static double softClamp(double val, double cap) {
        // tanh keeps the output inside (−cap, cap) with slope 1 near zero. For cap 7, an input of
        // 14 becomes 7·tanh(2) ≈ 6.75.
        return cap * Math.tanh(val / cap);
    }
}
