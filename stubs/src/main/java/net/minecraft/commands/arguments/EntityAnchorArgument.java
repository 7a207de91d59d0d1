// Plain stand-in for Minecraft 1.20.1 (EntityAnchorArgument), written from this mod's calls.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
    /** The point of an entity something looks from or at: its feet or its eyes. */
    public enum Anchor {
        FEET, EYES;

        public Vec3 apply(Entity entity) {
            return this == EYES ? entity.m_146892_() : entity.m_20182_();
        }
    }
}
