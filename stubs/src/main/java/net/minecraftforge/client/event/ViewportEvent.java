// Plain stand-in for Forge (net.minecraftforge.client.event.ViewportEvent), written from this mod's calls.
package net.minecraftforge.client.event;

import java.util.Locale;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.HostLog;

/** Fired while the camera is set up for a frame. */
public class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    /** How far the frame is between the last tick and the next one, 0 to 1. */
    public double getPartialTick() {
        return partialTick;
    }

    /** The camera's angles in degrees; a handler may change them, and each change prints a line. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            changed("yaw", this.yaw, yaw);
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            changed("pitch", this.pitch, pitch);
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            changed("roll", this.roll, roll);
            this.roll = roll;
        }

        private static void changed(String angle, float from, float to) {
            HostLog.line(String.format(Locale.ROOT, "camera %s %.3f -> %.3f", angle, from, to));
        }
    }
}
