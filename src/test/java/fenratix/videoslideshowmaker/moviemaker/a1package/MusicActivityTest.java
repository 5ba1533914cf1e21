/*
 * Tests the song picker: songs go into Robolectric's MediaStore with real WAV files and are
 * registered with ShadowMediaPlayer, MusicActivity is started, and the rows, the preview dialog,
 * playback and the Session's Selection are checked. Setup runs AsyncTasks inline and records every
 * MediaPlayer created, so a test can take the latest one as the preview's player and tearDown can
 * release them all. addSong, tap and idle are static so other tests can reuse them.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.project.Selection;
import app.project.Session;
import media.ToneWav;
import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Players in creation order; tests treat the last one as the preview dialog's player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by start so tests can pause, resume or recreate the same activity.
     */
    private ActivityController<MusicActivity> controller;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so their work finishes within the same looper
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A new Session per test, so a Selection left by an earlier test never reaches the
        // getSelection checks.
        Session.create(context);
    }

    @After
    public void tearDown() {
        // Releases every recorded player, including those the activity created.
        for (MediaPlayer p : players) p.release();
    }

    private String addSong(String title, String artist, int durationMs) throws IOException {
        return addSong(context, title, artist, durationMs);
    }

    /** Puts a song into the MediaStore with a small WAV file at its path; returns the path. */
    public static String addSong(Context context, String title, String artist, int durationMs) throws IOException {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".wav");
        v.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/x-wav");
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        // The row's time label comes from this millisecond value: 125500 ms is 125 whole seconds,
        // 2 min 5 s, shown as 02:05.
        v.put(MediaStore.Audio.Media.DURATION, durationMs);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        String path;
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        // The store's Music folder may not exist yet, so it is created before the WAV is written.
        file.getParentFile().mkdirs();
        ToneWav.write(file, durationMs);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return path;
    }

    private MusicActivity start() {
        controller = Robolectric.buildActivity(MusicActivity.class).setup();
        // Runs the song loading posted during setup so the list is filled before the test looks at
        // it.
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AbsListView list(Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row i of the song list and returns the preview dialog. */
    public static Dialog tap(Activity activity, int i) {
        AbsListView list = list(activity);
        // A fresh row view is built for position i and passed to the click, since the list may
        // have no laid-out children in a test.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // The preview is taken as the most recently shown dialog, so any dialog shown later would
        // be returned instead.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheDeviceSongsAndWarnsOnMobileData() throws IOException {
        addSong("Morning", "Ann", 5000);
        addSong("Evening", "Bob", 125500);
        MusicActivity activity = start();

        AbsListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_title) + "|" + text(row, R.id.tv_sub) + "|" + text(row, R.id.tv_time));
        }
        // contains is used, so the rows' order is not checked.
        assertTrue(rows.toString(), rows.contains("Morning|Ann|00:05"));
        assertTrue(rows.toString(), rows.contains("Evening|Bob|02:05"));
        // Robolectric's network is mobile data: the download warning is shown
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(context.getString(R.string.music_download_alert),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void noSongsShowsTheEmptyStateAndWifiNoWarning() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi as the active network is what keeps the warning away; a null latest dialog means
        // no dialog was shown at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MusicActivity activity = start();

        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_frame).getVisibility());
        assertEquals(context.getString(R.string.music_empty_title),
                ((TextView) activity.findViewById(R.id.empty_title)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapPreviewsTheSong() throws IOException {
        addSong("Morning", "Ann", 5000);
        MusicActivity activity = start();

        Dialog dialog = tap(activity, 0);
        View use = dialog.findViewById(R.id.dialog_positive);
        assertEquals(context.getString(R.string.music_use), ((TextView) use).getText().toString());
        // Use starts disabled; the idle below lets the player prepare and start, after which it is
        // enabled.
        assertFalse(use.isEnabled());
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("Morning", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertTrue(use.isEnabled());

        View control = dialog.findViewById(R.id.btn_control);
        // btn_control toggles the same player between paused and playing.
        control.performClick();
        assertFalse(player.isPlaying());
        control.performClick();
        assertTrue(player.isPlaying());

        // Cancel must both close the dialog and stop playback.
        dialog.findViewById(R.id.dialog_negative).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.isPlaying());
    }

    @Test
    public void songsCanBeTappedAfterRecreation() throws IOException {
        addSong("Morning", "Ann", 5000);
        start();
        // After a recreate, a tap on the new activity's list must still open the preview, shown by
        // its btn_control being present.
        controller.recreate();
        idle();

        Dialog dialog = tap(controller.get(), 0);
        assertNotNull(dialog.findViewById(R.id.btn_control));
    }

    @Test
    public void useSelectsTheSongFromStartToItsLength() throws IOException {
        String path = addSong("Morning", "Ann", 5000);
        MusicActivity activity = start();

        Dialog dialog = tap(activity, 0);
        idle();
        dialog.findViewById(R.id.dialog_positive).performClick();
        idle();

        // Use picks the whole song: source name equals the file path, start is 0 and end the 5000
        // ms duration, then the activity finishes with RESULT_OK.
        Selection selection = Session.getInstance().getSelection();
        assertEquals(path, selection.getSourceName());
        assertEquals("Morning", selection.getSource().getTitle());
        assertEquals(0, selection.getStartTime());
        assertEquals(5000, selection.getEndTime());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void songChosenWhilePausedIsReturnedOnResume() throws IOException {
        addSong("Morning", "Ann", 5000);
        MusicActivity activity = start();
        Dialog dialog = tap(activity, 0);
        idle();

        dialog.findViewById(R.id.dialog_positive).performClick();
        // Use is pressed and the activity paused before idling: the selection is held back while
        // paused and only handed over, with finish, on resume.
        controller.pause();
        idle();
        assertNull(Session.getInstance().getSelection());
        assertFalse(activity.isFinishing());

        controller.resume();
        assertEquals("Morning", Session.getInstance().getSelection().getSource().getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unplayableSongShowsTheStartError() throws IOException {
        String path = addSong("Broken", "Ann", 5000);
        // Makes the shadow player throw for that path's data source, so starting the preview fails
        // and the error toast appears after idle.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unsupported"));
        MusicActivity activity = start();

        tap(activity, 0);
        idle();
        assertEquals(context.getString(R.string.error_music_start), ShadowToast.getTextOfLatestToast());
    }
}
