package se.c2.web.order.advancedorder.htmladvancedorderbuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * Writes the CustomOrder settings as JavaScript, so that the advanced order page converts sizes
 * with the same figures as the server.
 */
public class CustomTransJSCreate {

    public void createFile(String fileName) throws IOException {
        ResourceBundle settings = ResourceBundle.getBundle("CustomOrder");
        List<String> entries = new ArrayList<String>();
        for (String key : new TreeSet<String>(settings.keySet())) {
            entries.add("    \"" + key + "\": \"" + settings.getString(key) + "\"");
        }
        Files.writeString(Paths.get(fileName), "var customTransformation = {\n" + String.join(",\n", entries) + "\n};\n");
    }
}
