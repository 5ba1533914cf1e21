/*
 * Tests PhotoStickerRenderer's hit-testing and the time window of layers over a session of two 8x6
 * photos lasting 4000. The listener records each callback as a pair of a kind code and its
 * argument in messages. frameAndTap sets a position, draws a frame, drains the main looper, clears
 * the record, then taps and expects exactly one callback. Taps prove which item, whether sticker,
 * subtitle or photo, lies under a point at a given time.
 */
package g8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.project.ImageItem;
import app.project.ScalableLayer;
import app.project.Session;
import app.project.StickerItem;
import fenratix.videoslideshowmaker.moviemaker.R;
import model.Asset;

@RunWith(RobolectricTestRunner.class)
public class PhotoStickerRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The kind codes are 0 for selected, 1 for clicked, 2 for start, 3 for progress and 4 for
     * stop.
     */
    private final List<Object[]> messages = new ArrayList<>();
    private Session session;
    private PhotoStickerRenderer renderer;

    @Before
    public void setUp() throws Exception {
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(context.getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new ImageItem(file.getPath()));
        }
        session = Session.create(context);
        session.setItems(photos);
        session.setDuration(4000);

        renderer = new PhotoStickerRenderer(context);
        renderer.setListener(new RenderListener() {
            public void onSlideSelected(Asset asset) { messages.add(new Object[]{0, asset}); }
            public void onSlideClicked(Asset asset) { messages.add(new Object[]{1, asset}); }
            public void onSlideStart(int max) { messages.add(new Object[]{2, max}); }
            public void onSlideProgress(int progress) { messages.add(new Object[]{3, progress}); }
            public void onSlideStop() { messages.add(new Object[]{4, null}); }
        });
        // The listener is set before setData and before any frame, so no callback is missed.
        renderer.setData(session);
    }

    /**
     * The looper is drained before clearing, so callbacks from drawing the frame are discarded and
     * only the tap's single callback remains.
     */
    private Object[] frameAndTap(long position, float x, float y) {
        renderer.setPosition(position);
        renderer.drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        messages.clear();
        renderer.onTap(x, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void loadsPhotosAndAnswersTapsOnStickers() {
        StickerItem sticker = new StickerItem(R.drawable.sticker_resize, "sticker_resize");
        session.addSticker(sticker);
        renderer.drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        // The first frame gives four callbacks: a start with max 2 for the two photos, then two
        // entries carrying 1 and 2, then a stop. The kinds of the middle two entries are not
        // checked.
        assertEquals(4, messages.size());
        assertEquals(2, messages.get(0)[1]);
        assertEquals(1, messages.get(1)[1]);
        assertEquals(2, messages.get(2)[1]);
        assertEquals(4, messages.get(3)[0]);

        // the sticker is centred with its longer side 256 units long
        Object[] tap = frameAndTap(0, 420, 420);
        // A tap on an unselected sticker reports kind 0, onSlideSelected.
        assertEquals(0, tap[0]);
        assertSame(sticker, tap[1]);
        // A tap away from the sticker falls through to the photo shown at position 0.
        assertSame(session.getItems().get(0), frameAndTap(0, 20, 20)[1]);

        // Once the sticker is selected, a tap on it reports kind 1, onSlideClicked, instead of
        // selecting it again.
        renderer.setSelected(sticker);
        tap = frameAndTap(0, 192, 192);
        assertEquals(1, tap[0]);
        assertSame(sticker, tap[1]);
    }

    @Test
    public void showsASubtitleOnlyBetweenItsTimes() {
        ScalableLayer subtitle = new ScalableLayer("Hello");
        // The subtitle sits at the tapped point and is shown only from 1000 to 2000. Taps at 500,
        // 1500 and 2500 check the time before, inside and after that window.
        subtitle.setPosition(320, 320);
        subtitle.setTrimStart(1000);
        subtitle.setEndTime(2000);
        session.addLayer(subtitle);

        assertSame(session.getItems().get(0), frameAndTap(500, 320, 320)[1]);
        // Before its window the subtitle is not drawn, and it stays dirty.
        assertTrue(subtitle.isDirty());

        assertSame(subtitle, frameAndTap(1500, 320, 320)[1]);
        // A frame inside the window clears the dirty flag.
        assertFalse(subtitle.isDirty());

        // The flag is set again, so that the check at 2500 shows a frame after the window leaves
        // it dirty.
        subtitle.markDirty();
        assertSame(session.getItems().get(1), frameAndTap(2500, 320, 320)[1]);
        assertTrue(subtitle.isDirty());
    }
}
