/*
 * Process-wide thumbnail store keyed by file path, with one background thread that decodes misses
 * in request order. get returns what is cached or null, and queues a decode only for a path that
 * is neither cached nor already queued. Results appear on a later call, with no notification.
 * Entries are never evicted, only dropped together by clear, and the shared maps are guarded by
 * the instance lock.
 */
package cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.slideshow.BitmapUtils;

/**
 * Thumbnails of the photos on the timeline, by path. A miss starts a background decode and
 * returns null; the caller asks again later.
 */
public class BitmapCache {
    private static final int THUMBNAIL_SIZE = 256;
    /**
     * Created lazily on the first getInstance and kept for the life of the process.
     */
    private static BitmapCache instance;

    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();
    /**
     * Paths queued or decoding, so repeated get calls for a missing thumbnail queue one decode.
     */
    private final HashSet<String> loading = new HashSet<>();
    /**
     * One worker thread, so decodes run one at a time in the order requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public synchronized Bitmap get(final String path) {
        Bitmap bitmap = bitmaps.get(path);
        // A null path is never queued and always returns null.
        if (bitmap == null && path != null && loading.add(path)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Decoded outside the lock, so get and clear are not blocked while a file is
                    // read.
                    Bitmap decoded = BitmapUtils.decodeSampled(path, THUMBNAIL_SIZE);
                    synchronized (BitmapCache.this) {
                        // A clear() while decoding drops the result; a file that can't be decoded
                        // stays marked, so it is not tried again until the next clear().
                        if (decoded != null && loading.remove(path)) {
                            bitmaps.put(path, decoded);
                        }
                    }
                }
            });
        }
        return bitmap;
    }

    public synchronized void clear() {
        bitmaps.clear();
        loading.clear();
    }
}
