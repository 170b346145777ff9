package se.c2.extensions;

import se.c2.util.resources.RM;

public class ExtensionTypes {

    private ExtensionTypes() {
    }

    /**
     * @param extension such as ".jpg"
     * @return its type, such as IMAGE, from the ExtensionTypes bundle; null when unknown
     */
    public static String getExtensionType(String extension) {
        return RM.getString("ExtensionTypes", extension);
    }
}
