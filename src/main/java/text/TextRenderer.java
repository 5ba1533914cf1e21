/*
 * Keeps one Paint that setStyle configures from a Layer. setStyle should run before splitLines or
 * renderLine, since both measure with that paint. renderLine records the size of the bitmap it
 * makes in fields, so getLineWidth and getLineHeight describe only the most recent line. Rendering
 * switches the paint between stroke and fill and leaves it in fill style with the fill colour.
 */
package text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.project.Layer;

/**
 * Renders text in a Layer's style: size, fill colour, outline colour and width, and typeface.
 * splitLines wraps a text to a width; renderLine draws one line into a bitmap just large enough,
 * whose size getLineWidth and getLineHeight then give.
 */
public class TextRenderer {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor = Color.WHITE;
    private int outlineColor = Color.BLACK;
    /**
     * Outline thickness in pixels, added on each side of a line, both in wrapping and in bitmap
     * size.
     */
    private int outlineWidth;
    private int lineWidth;
    private int lineHeight;

    public TextRenderer(Context context) {
        this.context = context;
    }

    public void setStyle(Layer layer) {
        paint.setTextSize(layer.getTextSize());
        paint.setTypeface(FontLoader.load(context, layer.getTypefaceName()));
        fillColor = layer.getTextColor();
        outlineColor = layer.getOutlineColor();
        outlineWidth = layer.getOutlineWidth();
    }

    /**
     * The text's lines, each paragraph wrapped at spaces (or inside a word too long) so that no
     * line is wider than maxWidth with its outline.
     */
    public List<String> splitLines(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // The room left for glyphs once the outline on both sides is taken off, never below 1;
        // with maxWidth 100 and outline 4 it is 92.
        float width = Math.max(1, maxWidth - 2 * outlineWidth);
        // A limit of -1 keeps empty trailing parts, so "a\n" yields two lines, the second empty,
        // and double spaces keep an empty word.
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                // The first word of a line is always taken even if too wide; the loop below then
                // breaks it.
                if (line.isEmpty() || paint.measureText(joined) <= width) {
                    line = joined;
                } else {
                    lines.add(line);
                    line = word;
                }
                // Cuts an overlong line into pieces that fit; a single character is left whole
                // even if it is wider than the room.
                while (line.length() > 1 && paint.measureText(line) > width) {
                    // breakText returns how many characters fit; the floor of 1 makes each pass
                    // shorten the line even when no character fits.
                    int n = Math.max(1, paint.breakText(line, true, width, null));
                    lines.add(line.substring(0, n));
                    line = line.substring(n);
                }
            }
            // Always adds each paragraph's remainder, so empty text still gives one empty line.
            lines.add(line);
        }
        return lines;
    }

    public Bitmap renderLine(String line) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Text measuring 50.2 px with outline 3 gives ceil 51 plus 6, so 57 px.
        lineWidth = Math.max(1, (int) Math.ceil(paint.measureText(line)) + 2 * outlineWidth);
        // Ascent is negative, so descent minus ascent is the full glyph height, padded by the
        // outline top and bottom.
        lineHeight = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * outlineWidth);
        Bitmap bitmap = Bitmap.createBitmap(lineWidth, lineHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the baseline down by the ascent, so the top of the glyphs sits just below the
        // outline margin.
        float baseline = outlineWidth - metrics.ascent;
        if (outlineWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // A stroke is centred on the glyph edge, so twice the width puts a full outlineWidth
            // outside the glyph.
            paint.setStrokeWidth(outlineWidth * 2);
            paint.setColor(outlineColor);
            canvas.drawText(line, outlineWidth, baseline, paint);
        }
        // Fill is drawn after the stroke, so it covers the stroke's inner half and the letters
        // keep their shape.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawText(line, outlineWidth, baseline, paint);
        return bitmap;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Lets go of the typeface; setStyle sets one again.
     */
    public void release() {
        paint.setTypeface(null);
    }
}
