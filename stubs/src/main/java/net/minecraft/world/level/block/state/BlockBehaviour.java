// Plain stand-in for Minecraft 1.20.1 (BlockBehaviour), written from this mod's calls.
package net.minecraft.world.level.block.state;

/** What every block shares: its properties. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** How a block behaves: how long it takes to break (negative: unbreakable), whether it is air or solid. */
    public static class Properties {
        private float destroyTime;
        private boolean air;
        private boolean hasCollision = true;

        private Properties() {
        }

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties air() {
            this.air = true;
            this.hasCollision = false;
            return this;
        }

        public float destroyTime() {
            return destroyTime;
        }

        public boolean isAir() {
            return air;
        }

        public boolean hasCollision() {
            return hasCollision;
        }
    }
}
