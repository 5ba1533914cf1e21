/*
 * Copies an input stream to an output stream in 8192-byte chunks until end of stream, without
 * flushing or closing either.
 */
package app.slideshow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = 8192;
        byte[] bytes = new byte[buffer_size];

        for (;;) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1) break;
            os.write(bytes, 0, count);
        }
    }
}
