// Plain stand-in for Minecraft 1.20.1 (net.minecraft.util.RandomSource), written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    double m_188583_();

    /** A new unseeded source. */
    static RandomSource m_216327_() {
        // Wraps java.util.Random; the game instead returns its own LegacyRandomSource with a fresh
        // unique seed.
        return new JavaRandomSource(new Random());
    }

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
