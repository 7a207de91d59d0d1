// Plain stand-in for Epic Fight (AttackResult), written from this mod's calls.
package yesman.epicfight.api.utils;

/** What became of an attack: it landed, missed or was blocked, and the damage it deals. */
public class AttackResult {
    public final ResultType resultType;
    public final float damage;

    public AttackResult(ResultType resultType, float damage) {
        this.resultType = resultType;
        this.damage = damage;
    }

    @Override
    public String toString() {
        return resultType + " " + damage;
    }

    public enum ResultType {
        SUCCESS, MISSED, BLOCKED
    }
}
