/*
 * Seeds the database named by the db.url setting with a user, two assets and order 7, then runs
 * OrderFacade over those rows and prints the results. The seed runs first because the selected
 * asset and every facade call read the rows back through their own connections. Finally it builds
 * a tree path from a file path, numbers its nodes and prints their ids.
 */
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;

import javax.swing.tree.TreePath;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.tree.TreeUtils;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.order.OrderFacade;
import se.c2.business.results.AssetSet;
import se.c2.util.resources.RM;

public class OrderExample {

    public static void main(String[] args) throws Exception {
        // Closing this connection before the session is built works because a new JDBC connection
        // is in auto-commit mode, so each insert is already committed.
        try (Connection connection = DriverManager.getConnection(RM.getString("Settings", "db.url"));
             Statement statement = connection.createStatement()) {
            statement.execute("INSERT INTO users (login) VALUES ('anna')");
            statement.execute("INSERT INTO custom_field (id, name, type, mandatory) VALUES (1, 'FileName', 'String', TRUE), (2, 'Resolution', 'String', FALSE)");
            statement.execute("INSERT INTO asset (id, name, family) VALUES (1, 'photo.jpg', 'PICTURE'), (2, 'report.pdf', 'DOCUMENT')");
            // Asset 2 gets no Resolution value, so its getCustomFieldValue("Resolution") returns
            // null.
            statement.execute("INSERT INTO asset_field_value (asset_id, field_id, field_value) VALUES (1, 1, 'photo.jpg'), (1, 2, '200'), (2, 1, 'report.pdf')");
            statement.execute("INSERT INTO orders (id, delivery, owner_login) VALUES (7, 'CustomOrder', 'anna')");
            statement.execute("INSERT INTO order_asset (order_id, asset_id) VALUES (7, 2)");
        }
        Session session = new Session(new User("anna"));
        // The selected asset is read back from the rows just inserted, so this must come after the
        // seed block.
        session.getActiveSelection().addAsset(AirportContext.context().getAssetManager().getAsset(1));
        OrderFacade facade = new OrderFacade(session, null);

        System.out.println("New order: " + names(facade.getOrderAssets("NewOrder", null)));
        System.out.println("Edit order 7: " + names(facade.getOrderAssets("EditOrder", "7")));
        System.out.println("Add to order 7: " + names(facade.getOrderAssets("AddToOrder", "7")));
        // Keys end in a row index, so row 0 describes asset 1 with size, unit and media, and row 1
        // describes asset 2 with only a name.
        System.out.println(facade.setAssetListParameters("confirm", Map.of("assetId0", "1", "width0", "10", "height0", "5",
            "unitText0", "3", "media0", "PRINT", "name0", "beach", "assetId1", "2", "name1", "report")));
        System.out.println("Archive: " + facade.getOrderZipFileName(AirportContext.context().getOrderManager().retrieveOrder(7)));

        // TreeUtilsTest expects one node per separator-split segment, here archive and 2026, and
        // the loop below gives them ids 100 and 101.
        TreePath path = TreeUtils.filePathToTreePath("archive" + File.separator + "2026", "anna");
        for (int i = 0; i < path.getPathCount(); i++) {
            ((XMTreeNode) path.getPathComponent(i)).setId(100 + i);
        }
        System.out.println(path + " has the ids " + TreeUtils.toString(path, "."));
    }

    /**
     * Joins the assets' names with single spaces; trim drops the last space, and an empty set
     * yields an empty string.
     */
    private static String names(AssetSet assets) {
        StringBuilder names = new StringBuilder();
        for (Asset asset : Collections.list(assets.assets())) {
            names.append(asset.getCorrectName()).append(' ');
        }
        return names.toString().trim();
    }
}
