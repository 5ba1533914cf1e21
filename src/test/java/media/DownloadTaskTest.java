/*
 * Runs DownloadTask against a local HttpServer that serves 10000 known bytes at one path. The
 * song's base dir is the server URL plus a track path, and its path is the target file. The
 * listener records a song only on success. One test expects the bytes to land in a
 * not-yet-existing subdirectory. The other expects an unknown track to produce no callback and no
 * file.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private final byte[] audio = new byte[10000];
    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        // Casting i to byte wraps every 256, so the content varies and comparing it byte for byte
        // is meaningful.
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) i;
        }
        // Port 0 lets the system pick a free loopback port, which baseUrl reads back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /t/42/download is served, so the task must request the download path below the
        // track URL. The /t/404 track matches no context and gets a 404.
        server.createContext("/t/42/download", exchange -> {
            // The exact length is announced, so the client can read the whole body.
            exchange.sendResponseHeaders(200, audio.length);
            OutputStream out = exchange.getResponseBody();
            out.write(audio);
            out.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private SongInfo download(String track, File target) throws Exception {
        // DownloadTask is constructed with an activity, so a real one is built for each download.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SongInfo song = new SongInfo();
        song.setBaseDir(baseUrl + track);
        song.setPath(target.getPath());
        final ArrayList<SongInfo> done = new ArrayList<>();
        DownloadTask task = new DownloadTask(activity);
        task.setListener(s -> done.add(s));
        // get() waits for the background work, and the looper is idled so the listener can run on
        // the main thread.
        task.execute(song).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the listener was never called, which is how failure shows.
        return done.isEmpty() ? null : done.get(0);
    }

    @Test
    public void missingSongIsFetchedFromItsTrackUrl() throws Exception {
        // The music subdirectory does not exist beforehand, so success also proves the parent
        // directories are created.
        File target = new File(Files.createTempDirectory("dl").toFile(), "music/song.mp3");
        SongInfo song = download("/t/42", target);
        assertEquals(target.getPath(), song.getPath());
        assertArrayEquals(audio, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        File target = new File(Files.createTempDirectory("dl").toFile(), "song.mp3");
        // A 404 reply gives no listener call and leaves no partial file at the target.
        assertNull(download("/t/404", target));
        assertFalse(target.exists());
    }
}
