// Plain stand-in for Forge (FMLClientSetupEvent), written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work now: the host's setup has a single thread. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
