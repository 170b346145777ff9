/*
 * An asset as read from the asset table: its name, its family and its list of custom field values,
 * which getCustomFieldValue searches by field name.
 */
package se.c2.business.entity.asset;

import java.util.List;

import se.c2.business.customfieldvalue.CustomFieldValue;

public class Asset {

    private final String correctName;
    private final Family family;
    private final List<CustomFieldValue> customFieldValues;

    public Asset(String correctName, Family family, List<CustomFieldValue> customFieldValues) {
        this.correctName = correctName;
        this.family = family;
        this.customFieldValues = customFieldValues;
    }

    /** The asset's file name. */
    public String getCorrectName() {
        return correctName;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * @return the value of the named custom field, null when the asset has none
     */
    public String getCustomFieldValue(String fieldName) {
        // Linear search: if a name repeats, the first matching field wins, and a null fieldName
        // never matches.
        for (CustomFieldValue value : customFieldValues) {
            if (value.getCustomField().getName().equals(fieldName)) {
                return value.getValue();
            }
        }
        return null;
    }
}
