/*
 * Reads stored orders through a new connection per call. retrieveOrder loads an order's asset ids
 * from order_asset, turns each id into an Asset through the shared AssetManager, and only then
 * reads the order row itself. getOrdersCreatedBy finds the ids owned by a login and calls
 * retrieveOrder for each one, so a user with n orders costs n + 1 order queries plus the asset
 * reads.
 */
package se.c2.business.order;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.c2.AirportContext;
import se.c2.business.results.AssetSet;
import se.c2.util.resources.RM;

public class OrderManager {

    /**
     * @return the stored order with its assets, null when there is none
     */
    public Order retrieveOrder(Integer id) {
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"));
             PreparedStatement order = connection.prepareStatement("SELECT delivery, owner_login FROM orders WHERE id = ?");
             PreparedStatement assets = connection.prepareStatement("SELECT asset_id FROM order_asset WHERE order_id = ? ORDER BY id")) {
            order.setInt(1, id);
            assets.setInt(1, id);
            AssetSet assetSet = new AssetSet();
            try (ResultSet rs = assets.executeQuery()) {
                while (rs.next()) {
                    // Each asset is read over a second connection while this one stays open, and
                    // an asset id with no asset row adds null.
                    assetSet.addAsset(AirportContext.context().getAssetManager().getAsset(rs.getInt(1)));
                }
            }
            try (ResultSet rs = order.executeQuery()) {
                // Assets are fetched even when the order row is missing, in which case they are
                // discarded.
                return rs.next() ? new Order(id, rs.getString(1), rs.getString(2), assetSet) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read order " + id, e);
        }
    }

    public OrderCollection getOrdersCreatedBy(String login) {
        OrderCollection orders = new OrderCollection();
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"));
             PreparedStatement statement = connection.prepareStatement("SELECT id FROM orders WHERE owner_login = ? ORDER BY id")) {
            statement.setString(1, login);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    orders.add(retrieveOrder(rs.getInt(1)));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the orders of " + login, e);
        }
        return orders;
    }
}
