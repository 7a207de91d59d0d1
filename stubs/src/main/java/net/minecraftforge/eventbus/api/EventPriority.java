// Plain stand-in for Forge's event bus (EventPriority), written from this mod's calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGH, NORMAL, LOWEST
}
