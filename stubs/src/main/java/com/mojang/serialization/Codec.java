// Plain stand-in for datafixerupper (Codec), written from this mod's calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/**
 * Reads a value back from a plain Java structure: a number for FLOAT and INT, a
 * Map&lt;String, Object&gt; for a record codec. Malformed data throws IllegalArgumentException.
 */
public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
        @Override
        public Float decode(Object data) {
            return number(data, "float").floatValue();
        }
    };

    Codec<Integer> INT = new Codec<>() {
        @Override
        public Integer decode(Object data) {
            return number(data, "int").intValue();
        }
    };

    A decode(Object data);

    /** This codec stored under a name inside a record. */
    default Field<A> fieldOf(String name) {
        return new Field<>(name, this);
    }

    private static Number number(Object data, String what) {
        if (data instanceof Number n) {
            return n;
        }
        throw new IllegalArgumentException("Not a " + what + ": " + data);
    }

    /** A named field; forGetter ties it to a record (the getter is not kept: nothing encodes). */
    final class Field<A> {
        private final String name;
        private final Codec<A> codec;

        Field(String name, Codec<A> codec) {
            this.name = name;
            this.codec = codec;
        }

        public <O> RecordCodecBuilder.Getter<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder.Getter<>(name, codec);
        }
    }
}
