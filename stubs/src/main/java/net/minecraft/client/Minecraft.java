// Plain stand-in for Minecraft 1.20.1 (Minecraft, the client), written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The game client: its level and player, particle engine, font and camera; ticks and draws frames. */
public class Minecraft {
    private static Minecraft instance;

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public Player f_91074_;
    /** particleEngine */
    public final ParticleEngine f_91061_ = new ParticleEngine(null);
    /** font */
    public final Font f_91062_ = new Font();
    private final Camera camera = new Camera();
    private float cameraYaw;
    private float cameraPitch;
    private float cameraRoll;

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** isPaused: a single-player game here is never paused. */
    public boolean m_91104_() {
        return false;
    }

    public void setLevel(ClientLevel level, Player player) {
        f_91073_ = level;
        f_91074_ = player;
        f_91061_.setLevel(level);
    }

    /** One client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tick();
            f_91061_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the camera angles, the particles, then the GUI. */
    public void render(float partialTick) {
        if (f_91073_ == null || f_91074_ == null) {
            return;
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                f_91074_.m_146908_(), f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();
        camera.setup(new Vec3(f_91074_.m_20185_(), f_91074_.m_20186_() + 1.62, f_91074_.m_20189_()), cameraYaw, cameraPitch);
        f_91061_.render(camera, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(), partialTick));
    }

    /** The camera's yaw, pitch and roll of the last frame, after the mods' changes. */
    public float[] cameraAngles() {
        return new float[] {cameraYaw, cameraPitch, cameraRoll};
    }
}
