// Plain stand-in for datafixerupper (RecordCodecBuilder), written from this mod's calls.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.function.Function;

/**
 * Builds a codec for a record from its fields: decoding reads each field back from a Map by its
 * name and calls the constructor function.
 */
public final class RecordCodecBuilder {
    private RecordCodecBuilder() {}

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /** One field of record O: its name and its codec. */
    public static final class Getter<O, T> {
        private final String name;
        private final Codec<T> codec;

        public Getter(String name, Codec<T> codec) {
            this.name = name;
            this.codec = codec;
        }

        T read(Map<?, ?> in) {
            if (!in.containsKey(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + in);
            }
            return codec.decode(in.get(name));
        }
    }

    public static final class Instance<O> {
        Instance() {}

        public <T1, T2, T3, T4> Group4<O, T1, T2, T3, T4> group(
                Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4) {
            return new Group4<>(f1, f2, f3, f4);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> Group8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4,
                Getter<O, T5> f5, Getter<O, T6> f6, Getter<O, T7> f7, Getter<O, T8> f8) {
            return new Group8<>(f1, f2, f3, f4, f5, f6, f7, f8);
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
        private final Getter<O, T1> f1;
        private final Getter<O, T2> f2;
        private final Getter<O, T3> f3;
        private final Getter<O, T4> f4;

        Group4(Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
        }

        public Codec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            return new RecordCodec<>(in -> constructor.apply(
                    f1.read(in), f2.read(in), f3.read(in), f4.read(in)));
        }
    }

    public static final class Group8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final Getter<O, T1> f1;
        private final Getter<O, T2> f2;
        private final Getter<O, T3> f3;
        private final Getter<O, T4> f4;
        private final Getter<O, T5> f5;
        private final Getter<O, T6> f6;
        private final Getter<O, T7> f7;
        private final Getter<O, T8> f8;

        Group8(Getter<O, T1> f1, Getter<O, T2> f2, Getter<O, T3> f3, Getter<O, T4> f4,
               Getter<O, T5> f5, Getter<O, T6> f6, Getter<O, T7> f7, Getter<O, T8> f8) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
            this.f5 = f5;
            this.f6 = f6;
            this.f7 = f7;
            this.f8 = f8;
        }

        public Codec<O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> constructor) {
            return new RecordCodec<>(in -> constructor.apply(
                    f1.read(in), f2.read(in), f3.read(in), f4.read(in),
                    f5.read(in), f6.read(in), f7.read(in), f8.read(in)));
        }
    }

    private static final class RecordCodec<O> implements Codec<O> {
        private final Function<Map<?, ?>, O> reader;

        RecordCodec(Function<Map<?, ?>, O> reader) {
            this.reader = reader;
        }

        @Override
        public O decode(Object data) {
            if (!(data instanceof Map<?, ?> in)) {
                throw new IllegalArgumentException("Not a record: " + data);
            }
            return reader.apply(in);
        }
    }
}
