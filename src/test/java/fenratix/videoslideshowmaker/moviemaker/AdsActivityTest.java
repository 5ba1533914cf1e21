/*
 * Runs the more-apps screen against a local HttpServer that answers the feed request with a chosen
 * status and body. serve must run first in each test: it starts the server and points the JVM's
 * HTTP proxy properties at it, which tearDown clears before stopping the server. The tests then
 * idle the main looper between short sleeps until the fetched result shows.
 */
package fenratix.videoslideshowmaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenratix.videoslideshowmaker.moviemaker.a1package.AdsActivity;

/**
 * The more-apps list, fetched from a loopback server: the feed's host is reached through an HTTP
 * proxy setting that points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    /**
     * Set by serve and stopped by tearDown, so every test must call serve.
     */
    private HttpServer server;

    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is then used as the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to the feed path gets the same status and body, with the length declared
        // in the headers before the bytes are written.
        server.createContext("/feed/list.php", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /**
     * Polls up to 200 times at 50 ms (about 10 s) until the view is visible, idling the main
     * looper each time so that results posted from the background fetch are applied.
     */
    private static void waitFor(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void feedShowsGridAndTapOpensLink() throws Exception {
        serve(200, "{\"frame\":[{\"name_url\":\"One\",\"img_url\":\"http://www.listing-host.example/icon.png\",\"link_url\":\"https://apps.example/one\"},"
                + "{\"name_url\":\"Two\",\"img_url\":\"http://www.listing-host.example/icon.png\",\"link_url\":\"https://apps.example/two\"}]}");
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recAds);
        // Waits the same way, but for the adapter to be set rather than for a view to appear.
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        // Measuring and laying out the grid creates the view holders that
        // findViewHolderForAdapterPosition needs.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Clicking the second entry must start an activity whose data is that entry's link, and
        // the bottom bar stays hidden after a good fetch.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://apps.example/two", intent.getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.linBottom).getVisibility());
    }

    @Test
    public void failedFetchShowsBottomBar() throws Exception {
        // A 404 with no body counts as a failed fetch: the bottom bar appears and the top area is
        // hidden.
        serve(404, "");
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        View bottom = activity.findViewById(R.id.linBottom);
        waitFor(bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linTop).getVisibility());
    }
}
