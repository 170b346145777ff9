package se.c2.util.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The application's resources: the properties bundles on the classpath and the folder the
 * application serves its files from.
 */
public class RM {

    private static String applicationPath;

    private RM() {
    }

    /**
     * @return the value of key in the bundle of that name, null when the key is missing
     */
    public static String getString(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String getApplicationPath() {
        return applicationPath;
    }

    /** Set by the application's start. */
    public static void setApplicationPath(String path) {
        applicationPath = path;
    }
}
