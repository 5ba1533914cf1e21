/*
 * Runs the editor on a Session of four 4x4 photos lasting 12 s, then opens the title, caption and
 * sticker screens as the editor does and feeds their results back to it. open taps an editor menu
 * button by its tag, checks which screen the started intent names and builds that screen from it.
 * confirm taps the screen's confirm item and passes its result code and intent to the editor
 * through receiveResult, so each test sees what the editor does with the result. openEditor must
 * run first, because every helper reads the editor field and the Session it sets up.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Session;
import app.project.StickerItem;
import app.slideshow.SlideshowPrefs;
import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.GlPhotoSlideView2;
import storage.StoragePaths;

/**
 * Title, caption and sticker screens, opened from the editor on four photos over 12 s.
 */
@RunWith(RobolectricTestRunner.class)
public class TextAndStickerScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Session session;
    private EditActivity editor;

    @Before
    public void openEditor() throws Exception {
        // Kept so the tests can read the layers and stickers that the editor and screens write
        // into this Session.
        session = Session.create(context);
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            File file = new File(context.getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new ImageItem(file.getPath()));
        }
        session.setItems(photos);
        // 12000 ms is the end that every title and caption below is measured against.
        session.setDuration(12000);
        editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View menuButton(int actionId) {
        // The menu frame holds one menu panel at a time, and its buttons are found by their
        // integer action tag, so a number means a different button once another menu shows, e.g. 0
        // opens the title screen from the title menu but the caption screen from the caption menu.
        return ((android.view.ViewGroup) editor.findViewById(R.id.menu_frame)).getChildAt(0).findViewWithTag(actionId);
    }

    private String menuLabel(int actionId) {
        return ((TextView) menuButton(actionId).findViewById(R.id.textview)).getText().toString();
    }

    private Object selected() {
        // What the preview currently has selected, or null when nothing is.
        return ((GlPhotoSlideView2) editor.findViewById(R.id.textureview)).getSelectData();
    }

    /** Taps an editor menu button and starts the screen it asks for. */
    private <T extends Activity> T open(int actionId, Class<T> screen) {
        menuButton(actionId).performClick();
        idle();
        // Builds the screen from the intent the editor actually sent, so it sees the same extras.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Confirms the screen and hands its result back to the editor. */
    private void confirm(Activity screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        assertTrue(screen.isFinishing());
        // Hands back the original intent with the screen's result code and data, as if the screen
        // had returned to the editor.
        shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static <T extends Activity> T type(T screen, String text) {
        ((EditText) screen.findViewById(R.id.et_letter)).setText(text);
        return screen;
    }

    private static String typed(Activity screen) {
        return ((EditText) screen.findViewById(R.id.et_letter)).getText().toString();
    }

    @Test
    public void titleBecomesTheSessionLayerWithTheSavedStyle() {
        // Button 7 opens the title screen; on a first title it shows an alert, which is closed
        // with its negative button before confirming.
        LetterActivity letter = type(open(7, LetterActivity.class), "My trip");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        confirm(letter, R.id.action_confirm);

        assertEquals(Activity.RESULT_OK, shadowOf(letter).getResultCode());
        Layer layer = session.getLayer();
        assertEquals("My trip", layer.getText());
        // A title spans the whole show, from 0 to the 12000 ms duration.
        assertEquals(0, layer.getTrimStart());
        assertEquals(12000, layer.getEndTime());
        // The typeface and size must match what SlideshowPrefs holds for titles.
        assertEquals(context.getString(R.string.font_yanolja_regular), layer.getTypefaceName());
        SlideshowPrefs prefs = SlideshowPrefs.getInstance(context);
        assertEquals(layer.getTypefaceName(), prefs.getLetterTypeface());
        assertEquals(prefs.getLetterTextSize(), layer.getTextSize());
        // The new title is also selected in the preview, and button 6 of the title menu then reads
        // Delete.
        assertSame(layer, selected());
        assertEquals(context.getString(R.string.menu_delete), menuLabel(6));

        // Edited from the title menu: the text comes back, no alert; empty text removes the title.
        int dialogs = ShadowDialog.getShownDialogs().size();
        letter = open(0, LetterActivity.class);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("My trip", typed(letter));
        // Clearing the text and confirming removes the title layer, and button 0 goes back to its
        // photo label.
        confirm(type(letter, ""), R.id.action_confirm);
        assertNull(session.getLayer());
        assertEquals(context.getString(R.string.menu_photo), menuLabel(0));
    }

    private SubtitleActivity openCaption(long time, int index) {
        // Builds the caption screen straight from a start time and an index, without the editor;
        // index -1 asks for a new caption.
        Intent intent = new Intent(context, SubtitleActivity.class)
                .putExtra("letter_time", time).putExtra("letter_index", index);
        return Robolectric.buildActivity(SubtitleActivity.class, intent).setup().get();
    }

    @Test
    public void captionTimingFollowsItsLinesAndTheSessionEnd() {
        // Rewinds the preview, so the caption is placed at time 0.
        editor.findViewById(R.id.slide_pre).performClick();
        SubtitleActivity caption = type(open(5, SubtitleActivity.class), "one\ntwo\nthree");
        confirm(caption, R.id.action_confirm);
        assertEquals(0, shadowOf(caption).getResultIntent().getIntExtra("letter_index", -1));
        ScalableLayer first = session.getLayerAt(0);
        assertEquals(0, first.getTrimStart());
        // 2000 ms per line plus 200: three lines give 3 * 2000 + 200 = 6200.
        assertEquals(3 * 2000 + 200, first.getEndTime());
        // Captions take a different typeface from titles.
        assertEquals(context.getString(R.string.font_swagger), first.getTypefaceName());
        assertSame(first, selected());

        // Edited from the caption menu: the text comes back and the times stay.
        caption = open(0, SubtitleActivity.class);
        assertEquals("one\ntwo\nthree", typed(caption));
        confirm(type(caption, "edited"), R.id.action_confirm);
        assertEquals("edited", first.getText());
        assertEquals(0, first.getTrimStart());
        assertEquals(6200, first.getEndTime());

        // One line lasts at least a photo's time (3 s), cut at the session's end.
        caption = type(openCaption(10000, -1), "late");
        shadowOf(caption).clickMenuItem(R.id.action_confirm);
        // Started at 10000, the 3000 ms minimum would end at 13000, past the 12000 ms show, so it
        // ends at 12000; started at 1000 it ends at 4000.
        assertEquals(12000, session.getLayerAt(1).getEndTime());
        caption = type(openCaption(1000, -1), "early");
        shadowOf(caption).clickMenuItem(R.id.action_confirm);
        assertEquals(4000, session.getLayerAt(2).getEndTime());

        // Empty text removes the caption and returns no index.
        caption = type(openCaption(10000, 1), "");
        shadowOf(caption).clickMenuItem(R.id.action_confirm);
        assertEquals(-1, shadowOf(caption).getResultIntent().getIntExtra("letter_index", 0));
        assertEquals(2, session.getLayers().size());
    }

    private static void tapCategory(Activity screen, int position) {
        RecyclerView tabs = screen.findViewById(R.id.listview);
        // The tab list is measured and laid out by hand so that its view holders exist to be
        // tapped.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tapSticker(GridView grid, int position) {
        // Builds the cell view from the adapter and passes the position as both position and id,
        // as a real tap on that cell would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void chosenStickersJoinTheSession() throws Exception {
        StickerActivity stickers = open(6, StickerActivity.class);
        GridView grid = stickers.findViewById(R.id.gridview);
        // Category 0 opens first and starts with the circle sticker; category 1 starts with the
        // star.
        assertEquals(R.drawable.sticker_circle, grid.getAdapter().getItem(0));
        tapCategory(stickers, 1);
        assertEquals(R.drawable.sticker_star, grid.getAdapter().getItem(0));
        // Four taps end in two stickers, so the repeated tap on one cell does not add a second
        // copy.
        tapSticker(grid, 0);
        tapSticker(grid, 1);
        tapSticker(grid, 1);
        tapCategory(stickers, 2);
        tapSticker(grid, 0);
        confirm(stickers, R.id.menu_sticker_confirm);

        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        ArrayList<StickerItem> added = session.getStickers();
        assertEquals(2, added.size());
        assertEquals("sticker_star", added.get(0).getName());
        assertEquals("sticker_heart", added.get(1).getName());
        // The last sticker added is selected, and button 2 of the sticker menu then reads
        // Duplicate.
        assertSame(added.get(1), selected());
        assertEquals(context.getString(R.string.menu_duplicate), menuLabel(2));

        // Saved by name, read back and drawn from the same picture.
        session.save(context, StoragePaths.DEFAULT_PROJECT_NAME);
        StickerItem read = Session.load(context).getLastSticker();
        assertEquals(R.drawable.sticker_heart, read.getResId());
        assertEquals(Color.rgb(236, 64, 122), read.loadBitmap(context).getPixel(32, 32));
    }

    @Test
    public void confirmingNoStickerCancelsAlsoAfterRotation() {
        StickerActivity stickers = open(6, StickerActivity.class);
        // Confirming with nothing picked returns RESULT_CANCELED, adds nothing and leaves the
        // preview with no selection.
        confirm(stickers, R.id.menu_sticker_confirm);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stickers).getResultCode());
        assertEquals(0, session.getStickerCount());
        assertNull(selected());

        // A screen rebuilt by recreate must still cancel when nothing was picked.
        stickers = Robolectric.buildActivity(StickerActivity.class).setup().recreate().get();
        shadowOf(stickers).clickMenuItem(R.id.menu_sticker_confirm);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(stickers).getResultCode());
    }
}
