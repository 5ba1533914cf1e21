/*
 * Exercises export end to end: helpers write two solid-colour PNGs and a WAV tone into the cache,
 * fill the Session with them, start EditActivity and press its confirm item. The tests then
 * inspect the single MP4 in the video folder, its audio track count, the project file beside it
 * and the dialog that follows. Storage setup, the video folder lookup and looper idling come from
 * StorageActivityTest.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import app.project.ImageItem;
import app.project.Selection;
import app.project.Session;
import fenratix.videoslideshowmaker.moviemaker.R;
import media.SongInfo;
import media.ToneWav;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    @Before
    public void setUp() throws Exception {
        // Shares StorageActivityTest's host setup, which the video and project folder lookups
        // below depend on.
        StorageActivityTest.setUpHost();
    }

    private static ImageItem photo(File dir, String name, int rgb) throws IOException {
        // A 32x24 image filled pixel by pixel: index i maps to column i % 32 and row i / 32, so i
        // = 33 sets pixel (1, 1).
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 24; i++) {
            image.setRGB(i % 32, i / 32, rgb);
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        // The item holds only the path, so the PNG must be written before the editor reads it.
        return new ImageItem(file.getPath());
    }

    /**
     * Counts audio tracks with jcodec's MP4 demuxer; the finally closes the channel even when
     * parsing throws.
     */
    private static int audioTracks(File video) throws IOException {
        FileChannelWrapper channel = NIOUtils.readableChannel(video);
        try {
            return MP4Demuxer.createMP4Demuxer(channel).getAudioTracks().size();
        } finally {
            channel.close();
        }
    }

    /** Starts the editor on two photos with music and presses its confirm; returns the video written. */
    private static EditActivity export(boolean muted) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(photo(context.getCacheDir(), "red.png", 0xFF0000));
        items.add(photo(context.getCacheDir(), "blue.png", 0x0000FF));
        Session session = Session.create(context);
        session.setItems(items);
        // The same 2000 ms goes to the tone below, and the result dialog is expected to show
        // 00:02.
        session.setDuration(2000);
        SongInfo song = new SongInfo();
        song.setPath(ToneWav.write(new File(context.getCacheDir(), "tone.wav"), 2000).getPath());
        song.setPosition(2000);
        session.setSelection(new Selection(song));
        // Muted is the only input that differs between runs: the muted export is expected with
        // zero audio tracks, the other with exactly one.
        session.setMuted(muted);

        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Confirm starts the export; idling lets the queued work finish before the helper returns.
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        StorageActivityTest.idle();
        return activity;
    }

    private static File onlyVideo() {
        // Fails unless the video folder holds exactly one file.
        File[] videos = StorageActivityTest.videoDir().listFiles();
        assertEquals(1, videos.length);
        return videos[0];
    }

    @Test
    public void confirmExportsVideoAndNextOpensSaveActivity() throws Exception {
        EditActivity activity = export(false);

        File video = onlyVideo();
        // Drops the 4-character .mp4 suffix, so a name of 8 digits, underscore, 6 digits and .mp4
        // leaves its 15-character stem.
        String stamp = video.getName().substring(0, video.getName().length() - 4);
        assertTrue(video.getName(), video.getName().matches("\\d{8}_\\d{6}\\.mp4"));
        assertEquals(1, audioTracks(video));
        // The project record shares the video's stem, with a .dat extension, in the project
        // folder.
        assertTrue(new File(StoragePaths.getProjectDir(activity), stamp + ".dat").exists());

        // The result dialog is expected with card1 hidden and card2 shown, naming the file, giving
        // its length as 00:02 and holding a bitmap thumbnail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.card1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.card2).getVisibility());
        assertEquals(video.getName(), ((TextView) dialog.findViewById(R.id.txtName)).getText().toString());
        assertEquals("00:02", ((TextView) dialog.findViewById(R.id.txtSize)).getText().toString());
        assertTrue(((ImageView) dialog.findViewById(R.id.imgThumb)).getDrawable() instanceof BitmapDrawable);

        // Next closes the dialog and starts SaveActivity, which, built from that intent, must show
        // the video's full path.
        dialog.findViewById(R.id.btnNext).performClick();
        StorageActivityTest.idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        SaveActivity saved = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        assertEquals(video.getPath(), ((TextView) saved.findViewById(R.id.file_path)).getText().toString());
    }

    @Test
    public void mutedMusicIsLeftOutOfTheVideo() throws Exception {
        export(true);
        assertEquals(0, audioTracks(onlyVideo()));
    }

    @Test
    public void failedExportShowsToastAndExitDialog() throws Exception {
        // a file stands where the video folder should be, so the MP4 cannot be written
        StorageActivityTest.videoDir().delete();
        // Guards the setup: if the name were not taken by a plain file, the export could succeed
        // and the test would check the wrong thing.
        assertTrue(StorageActivityTest.videoDir().createNewFile());
        EditActivity activity = export(false);

        // The exact toast text is compared, so rewording the message breaks this test.
        assertEquals("Failed to Save Video", ShadowToast.getTextOfLatestToast());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit dialog's positive button is expected to lead to FirstPage.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StorageActivityTest.idle();
        assertEquals(FirstPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
