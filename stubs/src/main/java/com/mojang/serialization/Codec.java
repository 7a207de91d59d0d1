// Plain stand-in for datafixerupper (Codec), written from this mod's calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** A value's codec. The mod only builds its codecs; nothing here encodes or decodes with them. */
public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
    };

    Codec<Integer> INT = new Codec<>() {
    };

    /** This codec stored under a name inside a record. */
    default Field<A> fieldOf(String name) {
        return new Field<>();
    }

    /** A named field; forGetter ties it to a record. */
    final class Field<A> {
        public <O> RecordCodecBuilder.Getter<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder.Getter<>();
        }
    }
}
