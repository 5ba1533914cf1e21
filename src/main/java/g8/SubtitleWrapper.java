/*
 * Draws a text Layer line by line using ItemWrapper's quad logic. The renderer calls setLine
 * before each line's draw and onLineDrawn after it, so the quad size and bitmap are those of the
 * current line. Meanwhile the union of the lines' screen boxes builds up the text bounds. update
 * must run after setLines, both to size the box and to make the bounds restart at the next drawn
 * line.
 */
package g8;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

import app.project.Layer;

/**
 * The text of a Layer as rendered lines. Each draw shows the line set last with setLine; the box
 * is the size of all lines together, and the text bounds are where the lines were drawn since
 * the last update, so hit tests and outlines follow the text on the screen.
 */
public class SubtitleWrapper extends ItemWrapper {
    private List<TextLine> lines;
    private TextLine line;
    private int boxWidth;
    private int boxHeight;
    private final RectF textBounds = new RectF();
    /**
     * Set by update. The next onLineDrawn then replaces the old bounds instead of growing them.
     */
    private boolean boundsStale;

    public SubtitleWrapper(Layer layer) {
        super(layer);
    }

    public void setLines(List<TextLine> lines) {
        // The wrapper owns the lines' bitmaps: taking a new list recycles the bitmaps of the
        // previous one.
        release();
        this.lines = lines;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public void setLine(TextLine line) {
        this.line = line;
    }

    /**
     * Sizes the box from the lines: the widest line by the sum of the heights.
     */
    public void update() {
        boxWidth = 0;
        boxHeight = 0;
        if (lines != null) {
            for (TextLine l : lines) {
                boxWidth = Math.max(boxWidth, l.getWidth());
                // Example: lines of 300 x 40 and 200 x 50 give a box of 300 x 90.
                boxHeight += l.getHeight();
            }
        }
        boundsStale = true;
    }

    @Override
    public int getWidth() {
        return boxWidth;
    }

    @Override
    public int getHeight() {
        return boxHeight;
    }

    public void setTextScale(float scale) {
        setScale(scale);
    }

    public RectF getTextBounds() {
        return textBounds;
    }

    /**
     * Adds the line just drawn to the text bounds.
     */
    void onLineDrawn() {
        if (boundsStale) {
            textBounds.set(getBounds());
            boundsStale = false;
        } else {
            textBounds.union(getBounds());
        }
    }

    @Override
    public boolean contains(float px, float py) {
        // Uses the bounds from the last draws, so before any line has been drawn after an update
        // the bounds are stale or empty.
        return textBounds.contains(px, py);
    }

    @Override
    Bitmap getBitmap() {
        return (line == null) ? null : line.getBitmap();
    }

    @Override
    float quadWidth() {
        return (line == null) ? 0 : line.getWidth();
    }

    @Override
    float quadHeight() {
        return (line == null) ? 0 : line.getHeight();
    }

    public void release() {
        if (lines != null) {
            for (TextLine l : lines) {
                l.release();
            }
        }
        lines = null;
        line = null;
    }
}
