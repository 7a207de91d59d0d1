// Plain stand-in for datafixerupper (RecordCodecBuilder), written from this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.function.Function;

/** Builds a codec for a record from its fields and its constructor function. */
public final class RecordCodecBuilder {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /** One field of record O. */
    public static final class Getter<O, T> {
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4> Group4<O, T1, T2, T3, T4> group(
                Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4) {
            return new Group4<>();
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Group8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4,
                Getter<O, T5> f5, Getter<O, T6> f6, Getter<O, T7> f7, Getter<O, T8> f8) {
            return new Group8<>();
        }
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    @FunctionalInterface
    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    public static final class Group4<O, T1, T2, T3, T4> {
        /**
         * In datafixerupper the record codec encodes and decodes through the getters and the
         * constructor; this stub ignores the fields and the constructor and returns a codec with
         * no behaviour.
         */
        public Codec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            return new Codec<>() {
            };
        }
    }

    public static final class Group8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
        public Codec<O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> constructor) {
            return new Codec<>() {
            };
        }
    }
}
