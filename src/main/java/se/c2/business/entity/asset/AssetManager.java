/*
 * Loads one asset from the database named by the db.url setting and opens a fresh connection for
 * each call. Two prepared statements share that connection: one reads the asset's name and family,
 * and the other joins asset_field_value with custom_field to get each value together with its
 * field's definition.
 */
package se.c2.business.entity.asset;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import se.c2.business.customfield.CustomField;
import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.util.resources.RM;

public class AssetManager {

    /**
     * @return the stored asset with its custom field values, null when there is none
     */
    public Asset getAsset(int id) {
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"));
             PreparedStatement asset = connection.prepareStatement("SELECT name, family FROM asset WHERE id = ?");
             PreparedStatement values = connection.prepareStatement(
                 "SELECT f.id, f.name, f.type, f.mandatory, v.field_value FROM asset_field_value v"
                 + " JOIN custom_field f ON f.id = v.field_id WHERE v.asset_id = ?")) {
            asset.setInt(1, id);
            values.setInt(1, id);
            List<CustomFieldValue> customFieldValues = new ArrayList<CustomFieldValue>();
            // Values are read before the asset row; if the asset id does not exist, they are
            // dropped and null is returned.
            try (ResultSet rs = values.executeQuery()) {
                while (rs.next()) {
                    CustomField field = new CustomField(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getBoolean(4));
                    customFieldValues.add(new CustomFieldValue(field, rs.getString(5)));
                }
            }
            try (ResultSet rs = asset.executeQuery()) {
                return rs.next() ? new Asset(rs.getString(1), new Family(rs.getString(2)), customFieldValues) : null;
            }
        } catch (SQLException e) {
            // SQLException is wrapped in an unchecked exception carrying the id, so callers such
            // as OrderManager need no throws clause.
            throw new IllegalStateException("Could not read asset " + id, e);
        }
    }
}
