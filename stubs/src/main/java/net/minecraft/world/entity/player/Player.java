// Plain stand-in for Minecraft 1.20.1 (Player), written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String playerName;
    private final Abilities abilities = new Abilities();

    protected Player(Level level, String playerName) {
        super(EntityType.PLAYER, level);
        this.playerName = playerName;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_)
                .m_22266_(Attributes.f_22286_);
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getLuck */
    public float m_36336_() {
        return (float) m_21133_(Attributes.f_22286_);
    }

    /** isInvulnerableTo: also while the game mode makes the player invulnerable. */
    @Override
    public boolean m_6673_(DamageSource source) {
        // Minecraft also checks the game rules that switch off drowning, fall, fire and freeze
        // damage.
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override
    public float m_20192_() {
        // Fixed for every pose; Minecraft lowers a player's eyes when crouching, swimming or
        // sleeping.
        return 1.62F;
    }

    /** A player's head turns with its view. */
    @Override
    protected void turnBody(double dx, double dz) {
        f_20885_ = m_146908_();
        super.turnBody(dx, dz);
    }

    @Override
    public String name() {
        return playerName;
    }
}
