package se.c2.business.util;

public class BusinessConstants {

    /** The asset custom field that holds its resolution in pixels per inch. */
    public static final String RESOLUTION = "Resolution";
    /** The asset custom field that holds its original file name. */
    public static final String FILE_NAME = "FileName";

    private BusinessConstants() {
    }
}
