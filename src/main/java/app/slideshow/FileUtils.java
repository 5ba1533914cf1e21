/*
 * Copies a file byte for byte, creating or overwriting the destination. Try-with-resources closes
 * both streams even when copying throws.
 */
package app.slideshow;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyFile(String pathSrc, String pathDst) throws IOException {
        try (InputStream in = new FileInputStream(pathSrc); OutputStream out = new FileOutputStream(pathDst)) {
            StreamUtils.copyStream(in, out);
        }
    }
}
