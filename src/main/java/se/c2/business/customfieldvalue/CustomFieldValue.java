/*
 * Pairs a custom field with the text that one asset holds for it, as AssetManager builds from each
 * asset_field_value row.
 */
package se.c2.business.customfieldvalue;

import se.c2.business.customfield.CustomField;

public class CustomFieldValue {

    private final CustomField customField;
    private final String value;

    public CustomFieldValue(CustomField customField, String value) {
        this.customField = customField;
        this.value = value;
    }

    public CustomField getCustomField() {
        return customField;
    }

    public String getValue() {
        return value;
    }
}
