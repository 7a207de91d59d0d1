// Plain stand-in for Minecraft 1.20.1 (LootContextParams), written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    /** THIS_ENTITY: the entity the loot is for. */
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity");
    /** LAST_DAMAGE_PLAYER */
    public static final LootContextParam<Player> f_81456_ = new LootContextParam<>("last_damage_player");
    /** DAMAGE_SOURCE */
    public static final LootContextParam<DamageSource> f_81457_ = new LootContextParam<>("damage_source");
    /** KILLER_ENTITY */
    public static final LootContextParam<Entity> f_81458_ = new LootContextParam<>("killer_entity");
    /** ORIGIN */
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("origin");
}
