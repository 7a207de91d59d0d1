// Plain stand-in for Epic Fight (yesman.epicfight.api.utils.EntitySnapshot), written from this mod's calls.
package yesman.epicfight.api.utils;

/** A still copy of an entity's look at one moment, kept by afterimages. */
public class EntitySnapshot<T> {
    public EntitySnapshot(T entity) {
    }
}
