// Plain stand-in for Epic Fight (CapabilityItem), written from this mod's calls.
package yesman.epicfight.world.capabilities.item;

/** What Epic Fight knows of an item: its weapon category. EMPTY stands for no weapon. */
public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem(WeaponCategories.FIST);

    private final WeaponCategory weaponCategory;

    public CapabilityItem(WeaponCategory weaponCategory) {
        this.weaponCategory = weaponCategory;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public WeaponCategory getWeaponCategory() {
        return weaponCategory;
    }

    @Override
    public String toString() {
        return isEmpty() ? "CapabilityItem[empty]" : "CapabilityItem[" + weaponCategory + "]";
    }

    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, FIST, SWORD, DAGGER, AXE, GREATSWORD, LONGSWORD, UCHIGATANA, TACHI, SPEAR, TRIDENT
    }

    public enum Styles implements Style {
        COMMON
    }
}
