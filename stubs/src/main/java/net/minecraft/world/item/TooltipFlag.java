// Plain stand-in for Minecraft 1.20.1 (TooltipFlag), written from this mod's calls.
package net.minecraft.world.item;

/** Whether tooltips show their advanced (F3+H) lines; the mod's tooltips never ask. */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
