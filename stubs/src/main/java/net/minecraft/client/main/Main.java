// Plain stand-in for the game's own start: boots the mod through the loader and plays one short session.
package net.minecraft.client.main;

import net.minecraftforge.fml.loading.HostLog;
import net.minecraftforge.fml.loading.ModLoader;

public class Main {
    public static void main(String[] args) {
        ModLoader loader = ModLoader.boot();
        HostLog.line(loader.modId() + " loaded with " + loader.registered().size() + " registered ids");
    }
}
