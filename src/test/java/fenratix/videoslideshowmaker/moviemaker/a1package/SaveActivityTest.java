/*
 * Checks the screen shown after a video is saved: it takes the file from the static
 * EditActivity.videoPath, shows the path and a thumbnail, and sends play and share intents with
 * content URIs from the app's FileProvider. Each test first runs StorageActivityTest.setUpHost, so
 * AsyncTasks run inline and the public folders lie under external storage. start then sets the
 * path, builds the activity and drains the main looper before any view is read.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    @Before
    public void setUp() throws Exception {
        StorageActivityTest.setUpHost();
    }

    /**
     * The screen gets its file only through this static field, not through an intent, so the field
     * is set before the activity is built.
     */
    private static SaveActivity start(File video) {
        EditActivity.videoPath = video.getPath();
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        // Drains queued main-thread work, such as the thumbnail load, before the views are
        // checked.
        StorageActivityTest.idle();
        return activity;
    }

    @Test
    public void showsVideoAndSendsPlayAndShareIntents() throws Exception {
        // Ten frames at 5 fps, encoded by writeVideo at 64x48, so a thumbnail taken from the file
        // must be 64 by 48.
        File video = StorageActivityTest.writeVideo(new File(StorageActivityTest.videoDir(), "v.mp4"), 10);
        SaveActivity activity = start(video);
        assertEquals(video.getPath(), ((TextView) activity.findViewById(R.id.file_path)).getText().toString());
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.thumnail_image)).getDrawable()).getBitmap();
        assertEquals(64, thumbnail.getWidth());
        assertEquals(48, thumbnail.getHeight());

        activity.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The URI comes from the provider whose authority is the package name plus .provider, and
        // the read-grant flag lets the receiving player open it.
        assertEquals(activity.getPackageName() + ".provider", play.getData().getAuthority());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps an ACTION_SEND whose stream is the same content
        // URI that play sent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(play.getData(), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // Back starts FirstPage with CLEAR_TOP, so the screens stacked above it are dropped.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstPage.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void deletedVideoKeepsPlaceholderAndShareShowsToast() throws Exception {
        // The file is never written, so no bitmap thumbnail is set; share then shows a toast and
        // starts nothing.
        SaveActivity activity = start(new File(StorageActivityTest.videoDir(), "gone.mp4"));
        assertFalse(((ImageView) activity.findViewById(R.id.thumnail_image)).getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("File Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
