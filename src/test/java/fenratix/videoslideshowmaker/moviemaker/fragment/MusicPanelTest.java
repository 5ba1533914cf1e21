/*
 * Drives the editor's music button and panel in Robolectric against a session of two tiny photos.
 * setUp fills the session, builds EditActivity and keeps its EditFragment. The helpers tap the
 * music button, look up views inside the opened panel, and pull the next activity the editor
 * started. One test follows a song from MusicActivity back into the panel. The other checks the
 * seek bar, the mute toggle and the search button.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import static fenratix.videoslideshowmaker.moviemaker.a1package.MusicActivityTest.addSong;
import static fenratix.videoslideshowmaker.moviemaker.a1package.MusicActivityTest.idle;
import static fenratix.videoslideshowmaker.moviemaker.a1package.MusicActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Selection;
import app.project.Session;
import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.a1package.EditActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.MusicActivity;
import media.SongInfo;

/** The editor's music button and panel, on a session of two photos. */
@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Session session;
    private EditActivity editor;
    private EditFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Background AsyncTask work is run inline on the calling thread, so each task has finished
        // by the time the next step checks its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        session = Session.create(context);
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each photo is a 4x3 ARGB bitmap written as PNG into the cache dir. The quality value
            // 100 has no effect on the lossless PNG format.
            File file = new File(context.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new ImageItem(file.getPath()));
        }
        // The items are set before the activity is built, so the editor is created against a
        // session that already holds the two photos.
        session.setItems(photos);
        editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        fragment = (EditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idle();
    }

    private void tapMusic() {
        // findViewWithTag compares with equals, so the autoboxed Integer 1 matches the music
        // button's tag in the first child of the menu frame.
        fragment.mMenuFrame.getChildAt(0).findViewWithTag(1).performClick();
        idle();
    }

    private View panel(int id) {
        // Works only after tapMusic, because the panel's views are looked up in the first child of
        // the full-screen menu frame.
        return fragment.mMenuFullFrame.getChildAt(0).findViewById(id);
    }

    private Intent startedMusicScreen() {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // nothing was started, in which case the following getComponent call fails.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chosenSongShowsInTheMusicPanel() throws Exception {
        // The song's duration of 5000 is what later shows as the end time "5.000 s".
        addSong(context, "Morning", "Ann", 5000);
        tapMusic();
        Intent request = startedMusicScreen();

        // The music screen is built from the very intent the editor started, so it receives the
        // editor's request.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, request).setup().get();
        idle();
        Dialog preview = tap(music, 0);
        idle();
        preview.findViewById(R.id.dialog_positive).performClick();
        idle();
        // Confirming the preview dialog must close the music screen.
        assertTrue(music.isFinishing());

        // The result carries null data, so the song title checked next cannot come from the result
        // intent.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals("Morning", ((TextView) panel(R.id.text_search)).getText().toString());
        assertEquals("5.000 s", ((TextView) panel(R.id.tv_endtime)).getText().toString());
    }

    @Test
    public void panelSetsTheStartMutesAndSearches() {
        SongInfo song = new SongInfo();
        song.setPath(new File(context.getCacheDir(), "photo0.png").getPath());
        song.setPosition(5000);
        // The boolean returned by isValid is ignored.
        song.isValid();
        Selection selection = new Selection(song);
        // The selection is placed on the session before the panel opens, so the panel is built
        // from this song.
        session.setSelection(selection);
        tapMusic();

        SeekBar bar = (SeekBar) panel(R.id.seekbar);
        // The seek bar's max is taken from the song position of 5000.
        assertEquals(5000, bar.getMax());
        // setProgress fires the change listener even though the user did not move the bar. Setting
        // 2000 moves the selection's start time to 2000 and the start label to "2.000 s".
        bar.setProgress(2000);
        assertEquals(2000, selection.getStartTime());
        assertEquals("2.000 s", ((TextView) panel(R.id.tv_starttime)).getText().toString());

        panel(R.id.btn_delete).performClick();
        idle();
        assertTrue(session.isMuted());
        // The music button is tapped again before the second delete press, and that second press
        // turns muting off again, so the button toggles.
        tapMusic();
        panel(R.id.btn_delete).performClick();
        idle();
        assertFalse(session.isMuted());

        // The search button starts MusicActivity, which startedMusicScreen asserts.
        panel(R.id.btn_search).performClick();
        idle();
        startedMusicScreen();
    }
}
