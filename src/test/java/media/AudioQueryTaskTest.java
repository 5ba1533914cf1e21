/*
 * Inserts audio rows into Robolectric's MediaStore through the content resolver and runs
 * AudioQueryTask over them. Results are collected through the callback. Only rows marked as music
 * are returned. A maxSize of -1 returns every song, while 1 caps the list at one. The test checks
 * the title, artist tag, formatted duration, file path and album art URI of a returned song.
 */
package media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioQueryTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * isMusic is stored as IS_MUSIC. A row with 0 must be left out of the result.
     */
    private void addSong(String title, String artist, long duration, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    private ArrayList<SongInfo> query(int maxSize) throws Exception {
        final ArrayList<ArrayList<SongInfo>> results = new ArrayList<>();
        AudioQueryTask task = new AudioQueryTask(context, new AudioQueryTask.QueryCallback() {
            @Override
            public void onResult(ArrayList<SongInfo> result) {
                results.add(result);
            }

            @Override
            public void onStart() {
            }
        });
        // get() blocks until the background work ends, but onResult runs on the main looper, so
        // the looper is idled before the result is read.
        task.execute(maxSize).get();
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(0);
    }

    @Test
    public void listsTheDeviceSongsUpToMaxSize() throws Exception {
        addSong("One", "Ann", 125500, 1);
        addSong("Ring", "Phone", 3000, 0);
        addSong("Two", "Bob", 3725000, 1);

        // Three rows are inserted and the non-music one is dropped, which leaves two.
        ArrayList<SongInfo> songs = query(-1);
        assertEquals(2, songs.size());
        // The order of the result is not assumed, so the song titled "One" is picked out by its
        // title.
        SongInfo song = songs.get(0).getTitle().equals("One") ? songs.get(0) : songs.get(1);
        // The artist comes back as the song's tag.
        assertEquals("Ann", song.getTag());
        // 125500 ms is 125 whole seconds, that is 2 minutes and 5 seconds, shown as "02:05". The
        // 500 ms remainder is dropped.
        assertEquals("02:05", song.getDuration());
        assertTrue(song.getPath().endsWith(".mp3"));
        assertTrue(song.getAlbumArt().toString().startsWith("content://media/external/audio/albumart/"));

        // maxSize 1 caps the list at one song even though two would match.
        assertEquals(1, query(1).size());
    }
}
