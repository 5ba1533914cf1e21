/*
 * Tests the saved-videos list and holds helpers that other screen tests share: writeVideo encodes
 * real MP4 files, videoDir gives the folder the app saves to, idle drains the main looper, and
 * setUpHost prepares storage and AsyncTask execution under Robolectric. The list test writes its
 * files into videoDir before it builds StorageActivity, since the screen reads the folder when it
 * opens. It then checks the order, labels, intents and deletion. The empty test checks the
 * placeholder and starting a new project with an empty Session.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import app.project.Session;
import app.slideshow.FileSizeFormatter;
import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {

    /** Writes a real H.264 MP4 of 64x48 at 5 fps: 10 frames last 2 s. */
    static File writeVideo(File file, int frames) throws IOException {
        // The encoder writes into this folder, so it must exist before the file is created.
        file.getParentFile().mkdirs();
        // 5 is the frame rate, so the length is frames / 5 seconds: 10 frames give 2 s and 15 give
        // 3 s, which matches the 00:02 and 00:03 labels checked below.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 5);
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(64, 48, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            // Fills plane 0 with a pattern that shifts from frame to frame so the frames differ;
            // the cast to byte wraps values above 127.
            for (int k = 0; k < data.length; k++) {
                data[k] = (byte) (k * 7 + i);
            }
            encoder.encodeNativeFrame(picture);
        }
        // Completes the MP4; a file is only read back after this returns.
        encoder.finish();
        return file;
    }

    /**
     * The app's own folder inside public Downloads, named by the app_name string; SaveActivityTest
     * places its videos here too.
     */
    static File videoDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Runs every task queued on the paused main looper, such as list updates posted after loading
     * or deleting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs AsyncTasks at once, and puts the public folders under the external storage root, as on
     * a device (Robolectric keeps them apart, where FileProvider's external-path finds nothing).
     * The root is new in each test, so FileProvider's cache of roots from an earlier test is cleared.
     */
    static void setUpHost() throws ReflectiveOperationException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        setUpHost();
    }

    /**
     * Finds the laid-out row for a position; this fails with a null pointer if that row has no
     * view holder.
     */
    private static View row(StorageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recAlbum);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsVideosNewestFirstAndDeletesAfterConfirm() throws Exception {
        File older = writeVideo(new File(videoDir(), "a.mp4"), 10);
        File newer = writeVideo(new File(videoDir(), "b.mp4"), 15);
        // Fixed modification times make b.mp4 the newer file, so it must be listed first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        // not listed: a file of 1 KB or less, and one that is no video
        try (FileOutputStream out = new FileOutputStream(new File(videoDir(), "c.mp4"))) {
            out.write(new byte[1024]);
        }
        new File(videoDir(), "notes.txt").createNewFile();

        StorageActivity activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recAlbum);
        // Only a.mp4 and b.mp4 pass the filters, so the empty panel is hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linNoVideo).getVisibility());
        View first = row(activity, 0);
        assertEquals("b.mp4", text(first, R.id.file_name));
        // The size label is compared with the same formatter, called with false, rather than with
        // fixed text.
        assertEquals(FileSizeFormatter.formatFileSize(newer.length(), false), text(first, R.id.file_size));
        assertEquals("00:03", text(first, R.id.file_time));
        assertEquals("a.mp4", text(row(activity, 1), R.id.file_name));
        assertEquals("00:02", text(row(activity, 1), R.id.file_time));

        // play and share send content URIs of the row's file
        row(activity, 1).findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        // The content URI keeps the file name at the end of its path, so the right row's file is
        // sent.
        assertTrue(play.getData().getPath().endsWith("/a.mp4"));
        first.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/b.mp4"));
        // WhatsApp is not installed here
        first.findViewById(R.id.btn_whats).performClick();
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Delete asks first: the file still exists while the dialog shows and goes only after the
        // positive button, and then the list shrinks to one row with a.mp4 at position 0.
        first.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(newer.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("a.mp4", text(row(activity, 0), R.id.file_name));
    }

    @Test
    public void withNoVideoShowsEmptyStateAndStartsNewVideo() {
        Session.getInstance().setDuration(5000);
        StorageActivity activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
        // With no video in videoDir, the empty panel shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linNoVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recAlbum).getVisibility());

        activity.findViewById(R.id.lin_newVideo).performClick();
        // New video opens the photo picker with CLEAR_TOP and leaves the Session with no photos.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, Session.getInstance().getItemCount());
    }
}
