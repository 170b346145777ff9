/*
 * Describes one custom field as stored in the custom_field table: its numeric id, its name, its
 * type text and whether it is mandatory. Its values never change after construction.
 */
package se.c2.business.customfield;

public class CustomField {

    private final int id;
    private final String name;
    private final String type;
    private final boolean mandatory;

    public CustomField(int id, String name, String type, boolean mandatory) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.mandatory = mandatory;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Such as Date. */
    public String getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
