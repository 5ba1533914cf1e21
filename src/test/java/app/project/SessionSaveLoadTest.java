/*
 * Round-trips a full project through the autosave file and checks how the reader handles a
 * hand-written file. The first test builds a session with photos, music, a caption, a subtitle and
 * a sticker, saves it under the default project name and compares every field after Session.load.
 * The second writes JSON straight to the project file to show which entries are dropped and which
 * defaults fill the gaps.
 */
package app.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;
import media.SongInfo;
import model.Asset;
import storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionSaveLoadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Compares the six transform values with a delta of zero, so saving and loading must return
     * the same floats, not merely close ones.
     */
    private static void assertTransform(Asset expected, Asset actual) {
        assertEquals(expected.getAlpha(), actual.getAlpha(), 0f);
        assertEquals(expected.getAngle(), actual.getAngle(), 0f);
        assertEquals(expected.getScaleX(), actual.getScaleX(), 0f);
        assertEquals(expected.getScaleY(), actual.getScaleY(), 0f);
        assertEquals(expected.getX(), actual.getX(), 0f);
        assertEquals(expected.getOffsetY(), actual.getOffsetY(), 0f);
    }

    @Test
    public void savedProjectLoadsBackFromTheAutosaveFile() throws Exception {
        // Before anything is saved there is no project file, and load returns null instead of an
        // empty session.
        assertNull(Session.load(context));
        Session session = Session.create(context);
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(new ImageItem("/sdcard/DCIM/a.jpg"));
        photos.add(new ImageItem("/sdcard/DCIM/b.jpg"));
        // Only the second photo gets a non-default transform, including a negative y scale. The
        // check at the end therefore shows that the transform is saved per photo and that a
        // mirrored scale survives.
        photos.get(1).setTransform(0.5f, 30f, 1.5f, -1f, 100f, 200f);
        session.setItems(photos);
        session.setDuration(6000);
        session.setColor(0xFF102030);
        session.setFilter(3);
        session.setBorderSize(10);
        session.setCornerSize(25);
        session.setTransition(12);
        session.setScaleType(2);
        session.setMuted(true);

        SongInfo song = new SongInfo();
        // Non-ASCII text in the title, and in the caption below, checks that the file keeps
        // characters beyond ASCII.
        song.setTitle("Tïtle");
        song.setTag("Artist");
        song.setPath("/sdcard/Music/t.mp3");
        song.setDuration("02:05");
        // The song position comes back as the selection's end time, 125000, while the start time
        // set below stays 1000.
        song.setPosition(125000);
        song.setAlbumArt(Uri.parse("content://media/external/audio/albumart/3"));
        // On load, the source's URL is this base directory with a download segment appended, so
        // the URL is derived from the base directory.
        song.setBaseDir("http://127.0.0.1/t/42");
        Selection selection = new Selection(song);
        selection.setStartTime(1000);
        session.setSelection(selection);

        Layer caption = new Layer("The Énd");
        caption.setPosition(320f, 320f);
        caption.setTextSize(44);
        caption.setTextColor(0xFFFF0000);
        caption.setTypefaceName("font_x");
        caption.setTrimStart(500);
        caption.setEndTime(5500);
        session.setLayer(caption);
        ScalableLayer subtitle = new ScalableLayer("Hello");
        subtitle.setEffect(6);
        subtitle.setAlign(2);
        subtitle.setFadeDuration(900);
        subtitle.setTrimStart(1000);
        subtitle.setEndTime(3000);
        subtitle.setTransform(1f, -15f, 2f, 2f, 300f, 100f);
        session.addLayer(subtitle);
        // The sticker is stored with both a resource id and a name; after loading, getResId
        // matches the drawable again.
        StickerItem sticker = new StickerItem(R.drawable.sticker_star, "sticker_star");
        sticker.setEffect(3);
        sticker.setSpeed(900);
        sticker.setTransform(0.8f, 45f, 0.5f, 0.5f, 50f, 60f);
        session.addSticker(sticker);

        // Saved under the default project name, which is the file that Session.load reads back
        // when given only a context.
        session.save(context, StoragePaths.DEFAULT_PROJECT_NAME);
        Session loaded = Session.load(context);

        assertEquals(6000, loaded.getDuration());
        assertEquals(0xFF102030, loaded.getColor());
        assertEquals(3, loaded.getFilter());
        assertEquals(10, loaded.getBorderSize());
        assertEquals(25, loaded.getCornerSize());
        assertEquals(12, loaded.getTransition());
        assertEquals(2, loaded.getScaleType());
        assertTrue(loaded.isMuted());
        // A freshly loaded session reports no unsaved changes.
        assertFalse(loaded.isChanged());
        assertEquals(2, loaded.getItemCount());
        assertEquals("/sdcard/DCIM/b.jpg", loaded.getItems().get(1).getPath());
        assertTransform(photos.get(1), loaded.getItems().get(1));

        Selection music = loaded.getSelection();
        assertEquals(1000, music.getStartTime());
        assertEquals(125000, music.getEndTime());
        assertEquals("/sdcard/Music/t.mp3", music.getSourceName());
        assertEquals("Tïtle", music.getSource().getTitle());
        assertEquals("Artist", music.getSource().getTag());
        assertEquals("02:05", music.getSource().getDuration());
        assertEquals(song.getAlbumArt(), music.getSource().getAlbumArt());
        assertEquals("http://127.0.0.1/t/42/download", music.getSource().getUrl());

        Layer letter = loaded.getLayer();
        assertEquals("The Énd", letter.getText());
        assertEquals(44, letter.getTextSize());
        assertEquals(0xFFFF0000, letter.getTextColor());
        assertEquals("font_x", letter.getTypefaceName());
        assertEquals(500, letter.getTrimStart());
        assertEquals(5500, letter.getEndTime());
        assertTransform(caption, letter);

        // The one subtitle added is the first entry of the layer list.
        ScalableLayer text = loaded.getLayerAt(0);
        assertEquals("Hello", text.getText());
        assertEquals(6, text.getEffect());
        assertEquals(2, text.getAlign());
        assertEquals(900, text.getFadeDuration());
        assertEquals(1000, text.getTrimStart());
        assertEquals(3000, text.getEndTime());
        assertTransform(subtitle, text);

        StickerItem star = loaded.getLastSticker();
        assertEquals(R.drawable.sticker_star, star.getResId());
        assertEquals(3, star.getEffect());
        assertEquals(900, star.getSpeed());
        assertTransform(sticker, star);
    }

    @Test
    public void readerDropsUnknownStickersAndEndsACaptionWithTheProject() throws Exception {
        // Writes raw JSON straight into the file that load reads, bypassing save, to see how the
        // reader treats incomplete entries.
        File file = StoragePaths.getProjectFile(context);
        FileOutputStream out = new FileOutputStream(file);
        out.write(("{\"duration\":4000,\"photos\":[{\"path\":\"/a.jpg\"},{\"angle\":1}],"
                + "\"stickers\":[{\"name\":\"no_such_sticker\"},{\"name\":\"sticker_star\"}],"
                + "\"letter_origin\":{\"letter\":\"End\"},\"letters\":[{\"letter\":\"\"}]}").getBytes("UTF-8"));
        out.close();

        Session loaded = Session.load(context);
        // The photo entry with only an angle and no path is not loaded, leaving one photo.
        assertEquals(1, loaded.getItemCount());
        // The sticker whose name matches no drawable is dropped; the known one is kept with a
        // default speed of 600.
        assertEquals(1, loaded.getStickerCount());
        assertEquals(600, loaded.getLastSticker().getSpeed());
        // The caption has no times in the file, so its end falls on the 4000 ms project duration,
        // and its text size defaults to 50.
        assertEquals(4000, loaded.getLayer().getEndTime());
        assertEquals(50, loaded.getLayer().getTextSize());
        // The one entry under letters is not kept as a subtitle.
        assertTrue(loaded.getLayers().isEmpty());
    }
}
