/*
 * Checks editing rules for project assets. A sticker copy keeps its animation and moves on its
 * own. remove() takes an item out of the session it was added to. A layer's start and end times
 * stay inside the project length.
 */
package app.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetEditTest {

    /**
     * The copy must carry the effect and speed yet stay separate from the original: the last
     * assertion shows that moving the copy leaves the sticker's x at 100.
     */
    @Test
    public void duplicatedStickerKeepsItsAnimationAndEditsMoveTheAsset() {
        StickerItem sticker = new StickerItem(1, "sticker_star");
        sticker.setEffect(2);
        sticker.setSpeed(1500);
        sticker.setTransform(1f, 10f, 1f, 1f, 100f, 100f);
        StickerItem copy = sticker.copy();
        assertEquals(2, copy.getEffect());
        assertEquals(1500, copy.getSpeed());

        // translate takes scroll distances (previous minus current), so it subtracts
        copy.translate(10f, -20f);
        copy.rotate(90f);
        copy.scale(-1f, 1f);
        copy.scaleBy(2f);
        // Traced from x 100, y 100, angle 10, scale 1: translate gives x 100-10=90 and y
        // 100+20=120. rotate adds 90 to reach 100, scale(-1, 1) flips x to -1, and scaleBy(2)
        // doubles both to -2 and 2.
        assertEquals(90f, copy.getX(), 0f);
        assertEquals(120f, copy.getOffsetY(), 0f);
        assertEquals(100f, copy.getAngle(), 0f);
        assertEquals(-2f, copy.getScaleX(), 0f);
        assertEquals(2f, copy.getScaleY(), 0f);
        assertEquals(100f, sticker.getX(), 0f);
    }

    @Test
    public void removeTakesStickerSubtitleOrCaptionOutOfTheSession() {
        Session session = Session.create(null);
        StickerItem sticker = new StickerItem(1, "sticker_star");
        ScalableLayer subtitle = new ScalableLayer("sub");
        Layer caption = new Layer("caption");
        session.addSticker(sticker);
        session.addLayer(subtitle);
        session.setLayer(caption);

        // The items are never given the session, so remove() acts on the one Session.create just
        // made.
        sticker.remove();
        subtitle.remove();
        // Removing a layer that was never added changes nothing: the caption is still set
        // afterwards.
        new Layer("other").remove();
        assertEquals(caption, session.getLayer());
        // Removing the caption clears the session's single caption slot to null, apart from the
        // emptied sticker and layer lists.
        caption.remove();
        assertEquals(0, session.getStickerCount());
        assertTrue(session.getLayers().isEmpty());
        assertNull(session.getLayer());
    }

    @Test
    public void subtitleTimesStayWithinTheProject() {
        Session session = Session.create(null);
        session.setItems(new ArrayList<ImageItem>());
        session.setDuration(10000);
        Layer layer = new Layer("t");
        layer.setTrimStart(2000);
        layer.setEndTime(5000);

        // With start 2000 and end 5000, shifting by -4000 would put the end at 1000, before the
        // start; instead the end lands at 3000, 1000 ms past the start.
        layer.shiftEndTime(-4000);
        assertEquals(3000, layer.getEndTime());
        // A full ratio moves the end out to the 10000 ms project length and no further.
        layer.shiftEndByRatio(1f);
        assertEquals(10000, layer.getEndTime());
        // With the end already at 10000, sliding 500 later is refused and the start stays at 2000.
        // Sliding 3000 earlier stops at 0, so the layer moves only 2000 and keeps its 8000 ms
        // length.
        layer.slide(500);
        assertEquals(2000, layer.getTrimStart());
        layer.slide(-3000);
        assertEquals(0, layer.getTrimStart());
        assertEquals(8000, layer.getEndTime());
    }
}
