package se.c2.util.file;

public class MimeTypeMapper {

    private MimeTypeMapper() {
    }

    /**
     * @return the extension of the file name with its dot, in lower case, such as ".jpg"; "" when
     * it has none
     */
    public static String toExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).toLowerCase();
    }
}
