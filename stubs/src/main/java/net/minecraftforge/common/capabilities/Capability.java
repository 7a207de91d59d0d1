// Plain stand-in for Forge (Capability), written from this mod's calls.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

/** A kind of data attached to a game object; the attacher makes it for each object that can have it, else null. */
public class Capability<T> {
    private final Function<Object, T> attacher;

    public Capability(String name, Function<Object, T> attacher) {
        this.attacher = attacher;
    }

    public T attach(Object owner) {
        return attacher.apply(owner);
    }
}
