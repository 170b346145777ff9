/*
 * Names an asset's family, taken from the asset table's family column.
 */
package se.c2.business.entity.asset;

public class Family {

    private final String name;

    public Family(String name) {
        this.name = name;
    }

    /** Such as PICTURE. */
    public String getName() {
        return name;
    }
}
