/*
 * Exercises OrderFacade methods that need no stored rows, using a facade built without a session.
 * Assets come from a helper whose FileName field repeats the asset's name. Two tests reach outside
 * the JVM. One points the application path at a temporary folder and checks the
 * customTransformation.js files written there. The other starts a GreenMail SMTP server on the
 * host and port of the Settings bundle to catch the notification mail. The application path set
 * through setApplicationPath is static, so it stays set for later tests in the same run.
 */
package se.c2.business.order;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.c2.business.customfield.CustomField;
import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.asset.Family;
import se.c2.business.results.AssetSet;
import se.c2.business.util.BusinessConstants;
import se.c2.util.resources.RM;

class OrderFacadeTest {

    private final OrderFacade facade = new OrderFacade();

    /**
     * Family is always PICTURE here, so the conversion checks can only turn on the file name.
     */
    private static Asset asset(String fileName) {
        CustomField field = new CustomField(1, BusinessConstants.FILE_NAME, "String", true);
        return new Asset(fileName, new Family("PICTURE"), List.of(new CustomFieldValue(field, fileName)));
    }

    @Test
    void isPhotoshopConvertibleByExtensionOrByType() {
        assertTrue(facade.isPhotoshopConvertible(asset("layers.psd")));
        // An upper-case .JPG extension is still expected to count as convertible.
        assertTrue(facade.isPhotoshopConvertible(asset("photo.JPG")));
        assertFalse(facade.isPhotoshopConvertible(asset("report.pdf")));
    }

    @Test
    void getOrderZipFileNameAppendsTheOrderId() {
        assertEquals("order_42", facade.getOrderZipFileName(new Order(42, "CustomOrder", "anna", new AssetSet())));
    }

    @Test
    void getMandatoryCustomFieldsGivesARowPerDateField() {
        // Mixes fields and values. Shot and the value of Expires are Date fields, and each yields
        // a row of its mandatory flag as yes or no followed by date_ plus the field id. Title is a
        // String field and yields nothing.
        List<?> fields = List.of(new CustomField(7, "Shot", "Date", true),
            new CustomFieldValue(new CustomField(8, "Expires", "Date", false), "2026-01-01"),
            new CustomField(9, "Title", "String", true));
        assertEquals(List.of(List.of("yes", "date_7"), List.of("no", "date_8")), OrderFacade.getMandatoryCustomFields(fields));
    }

    @Test
    void sendFileCopiesTheFileAndLogsAMissingOne(@TempDir Path dir) throws Exception {
        Path file = Files.write(dir.resolve("order.zip"), new byte[] {1, 2, 3});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        facade.sendFile(file.toString(), out);
        assertArrayEquals(new byte[] {1, 2, 3}, out.toByteArray());
        // A missing file throws nothing and writes nothing, so the stream still holds 3 bytes.
        facade.sendFile(dir.resolve("missing.zip").toString(), out);
        assertEquals(3, out.size());
    }

    @Test
    void createCustomTransformationJsFileRewritesOnlyExistingFiles(@TempDir Path dir) throws Exception {
        // Only en gets an existing customTransformation.js, so only that file is expected to be
        // rewritten, and sv stays without one.
        Files.createDirectories(dir.resolve("js/en"));
        Files.createDirectories(dir.resolve("js/sv"));
        Files.writeString(dir.resolve("js/en/customTransformation.js"), "old");
        RM.setApplicationPath(dir.toString());
        facade.createCustomTransformationJsFile(List.of("en", "sv"), null);
        String js = Files.readString(dir.resolve("js/en/customTransformation.js"));
        assertTrue(js.startsWith("var customTransformation = {"));
        // The key and value pairs come from the CustomOrder bundle and are written as JavaScript
        // object entries.
        assertTrue(js.contains("\"RESOLUTION.SCREEN\": \"72\""));
        assertTrue(js.contains("\"convert.3.2\": \"0.3937007874\""));
        assertFalse(Files.exists(dir.resolve("js/sv/customTransformation.js")));
    }

    @Test
    void sendNotificationMailsOnlyCustomOrders() throws Exception {
        // The server listens where Notifications will send, at the host and port of the Settings
        // bundle.
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(RM.getString("Settings", "mail.smtp.port")),
            RM.getString("Settings", "mail.smtp.host"), ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        try {
            facade.sendNotification(new Order(42, "CustomOrder", "anna", new AssetSet()));
            // A Download order must send nothing, so exactly one message arrives, addressed to the
            // XMOrderEMail setting.
            facade.sendNotification(new Order(43, "Download", "anna", new AssetSet()));
            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals(RM.getString("Settings", "XMOrderEMail"), received[0].getAllRecipients()[0].toString());
            assertTrue(received[0].getContent().toString().contains("Order 42 with delivery CustomOrder"));
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            smtp.stop();
        }
    }
}
