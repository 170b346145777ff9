/*
 * Stores users, custom fields, three assets and three orders once for the class, then checks the
 * OrderFacade methods that read them back. A session for anna with logo.png selected is shared by
 * every test, so the expected lists mix her selection with the stored orders. Asset 11, photo.jpg,
 * has a Resolution of 200, while 12, report.pdf, and 13, logo.png, have only a FileName. Order 1
 * holds 12 then 11 and belongs to anna along with order 2, while order 3 belongs to bo. The tests
 * rely on these inserts succeeding once against the database.
 */
package se.c2.business.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.results.AssetSet;
import se.c2.util.resources.RM;

class StoredOrdersTest {

    /**
     * Static so that the BeforeAll method can fill it once for all tests.
     */
    private static Session session;
    private static OrderFacade facade;

    /**
     * Binds values to the ? placeholders in order, counting from 1 as JDBC does, and runs one
     * update.
     */
    private static void store(Connection connection, String sql, Object... values) throws Exception {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }

    @BeforeAll
    static void storeRows() throws Exception {
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"))) {
            store(connection, "INSERT INTO users (login) VALUES ('anna'), ('bo')");
            store(connection, "INSERT INTO custom_field (id, name, type, mandatory) VALUES (1, 'FileName', 'String', TRUE),"
                + " (2, 'Resolution', 'String', FALSE)");
            String[][] assets = {{"11", "photo.jpg", "PICTURE"}, {"12", "report.pdf", "DOCUMENT"}, {"13", "logo.png", "PICTURE"}};
            for (String[] asset : assets) {
                store(connection, "INSERT INTO asset (id, name, family) VALUES (?, ?, ?)", asset[0], asset[1], asset[2]);
                store(connection, "INSERT INTO asset_field_value (asset_id, field_id, field_value) VALUES (?, 1, ?)", asset[0], asset[1]);
            }
            store(connection, "INSERT INTO asset_field_value (asset_id, field_id, field_value) VALUES (11, 2, '200')");
            store(connection, "INSERT INTO orders (id, delivery, owner_login) VALUES (1, 'CustomOrder', 'anna'), (2, 'Download', 'anna'),"
                + " (3, 'Download', 'bo')");
            // Stored as 12 then 11, so retrieveOrder's ORDER BY id returns report.pdf before
            // photo.jpg.
            store(connection, "INSERT INTO order_asset (order_id, asset_id) VALUES (1, 12), (1, 11)");
        }
        session = new Session(new User("anna"));
        // Read back from the rows just stored, so this must follow the inserts.
        session.getActiveSelection().addAsset(AirportContext.context().getAssetManager().getAsset(13));
        facade = new OrderFacade(session, null);
    }

    private static List<String> names(AssetSet assets) {
        return Collections.list(assets.assets()).stream().map(Asset::getCorrectName).collect(Collectors.toList());
    }

    @Test
    void getOrderAssetsByMode() {
        assertEquals(List.of("logo.png"), names(facade.getOrderAssets("NewOrder", null)));
        // A null mode with an order id still gives only the selection.
        assertEquals(List.of("logo.png"), names(facade.getOrderAssets(null, "1")));
        assertEquals(List.of("report.pdf", "photo.jpg"), names(facade.getOrderAssets("EditOrder", "1")));
        // AddToOrder appends the selection after the stored order's assets.
        assertEquals(List.of("report.pdf", "photo.jpg", "logo.png"), names(facade.getOrderAssets("AddToOrder", "1")));
        // EditOrder without an order id yields null rather than an empty set.
        assertNull(facade.getOrderAssets("EditOrder", null));
    }

    @Test
    void getOrderCollectionByLoginGivesTheUsersOrders() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Order order : facade.getOrderCollectionByLogin()) {
            ids.add(order.getOrderId());
        }
        // Only anna's orders 1 and 2 appear, in id order; bo's order 3 is left out.
        assertEquals(List.of(1, 2), ids);
    }

    @Test
    void getOrderOwnerReadsTheStoredUser() {
        assertEquals("bo", OrderFacade.getOrderOwner(AirportContext.context().getOrderManager().retrieveOrder(3)).getLogin());
        // An order without an owner login yields no user.
        assertNull(OrderFacade.getOrderOwner(new Order(4, "Download", null, new AssetSet())));
    }

    @Test
    void setAssetListParametersConvertsPicturesAndKeepsOtherFiles() throws Exception {
        // Rows are read by index from assetId0 upward. assetId5 follows a gap at index 4, and only
        // four rows are expected, so reading stops at the first missing index.
        Map<String, String> params = Map.ofEntries(Map.entry("assetId0", "11"), Map.entry("width0", "10"),
            Map.entry("height0", "5"), Map.entry("unitText0", "3"), Map.entry("media0", "ORIGINAL"), Map.entry("name0", "beach"),
            Map.entry("fileFormat0", ".tif"),
            Map.entry("assetId1", "12"), Map.entry("name1", "report"),
            Map.entry("assetId2", "11"), Map.entry("width2", "10"), Map.entry("height2", "640"), Map.entry("unitText2", "0"),
            Map.entry("media2", "PRINT"), Map.entry("name2", "beach.JPG"), Map.entry("assetId3", "12"),
            Map.entry("assetId5", "12"));
        List<Map<String, String>> assets = facade.setAssetListParameters("confirm", params);
        assertEquals(4, assets.size());
        // Row 0 turns 10 by 5 in unit 3, at asset 11's stored Resolution of 200, into 787 by 393
        // pixels, and its name beach takes the requested .tif.
        assertEquals("787", assets.get(0).get("width_pixels"));
        assertEquals("393", assets.get(0).get("height_pixels"));
        assertEquals("unitLabel.3", assets.get(0).get("unitText"));
        assertEquals("beach.tif", assets.get(0).get("name"));
        // report.pdf is not converted: it keeps its format, and the name report gets the stored
        // file's .pdf.
        assertEquals("OrderUnalteredFormat", assets.get(1).get("algorithm"));
        assertEquals("report.pdf", assets.get(1).get("name"));
        // With unit 0, the height of 640 passes through unchanged, and a name that already ends in
        // .JPG is kept as given.
        assertEquals("640", assets.get(2).get("height_pixels"));
        assertEquals("beach.JPG", assets.get(2).get("name"));
        // Row 3 gives only an asset id, so no name is set.
        assertNull(assets.get(3).get("name"));
    }
}
