/*
 * Paints soft shadows. drawCorner fills an arc sector with a radial gradient, and drawEdge fills a
 * strip with a linear gradient, both in a space set by the caller's matrix. setColor derives three
 * alpha levels of one color that every gradient steps through, and getFillPaint exposes a paint in
 * the darkest level.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawer {

    /**
     * Static scratch arrays shared by all instances; each draw call refills them just before
     * building its shader.
     */
    private static final int[] colors3 = new int[3];
    private static final float[] stops3 = new float[] { 0f, 0.5f, 1f };

    private static final int[] colors4 = new int[4];
    private static final float[] stops4 = new float[] { 0f, 0f, 0.5f, 1f };

    private final Path path = new Path();
    private final Paint clipPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private final Paint cornerPaint;
    private final Paint edgePaint;

    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int color) {
        setColor(color);
        clipPaint.setColor(Color.TRANSPARENT);

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(cornerPaint);
    }

    /**
     * A negative sweep means an inside corner: the rect is used as given and the gradient darkens
     * toward the rim. Otherwise the wedge of the original rect is clipped out and the rect grows
     * by offset on each side, so the shadow sits only outside the shape and fades outward.
     */
    public void drawCorner(final Canvas canvas, final Matrix matrix, RectF rect, int offset, float startAngle, float sweepAngle) {
        final boolean inside = sweepAngle < 0;

        if (inside) {
            colors4[0] = Color.TRANSPARENT;
            colors4[1] = endColor;
            colors4[2] = midColor;
            colors4[3] = startColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();

            rect.inset(-offset, -offset);
            colors4[0] = Color.TRANSPARENT;
            colors4[1] = startColor;
            colors4[2] = midColor;
            colors4[3] = endColor;
        }

        float radius = rect.width() / 2;
        // Returns before the division by radius below.
        if (radius <= 0f) {
            return;
        }

        // Stop 1 marks where the shadow begins. An outside rect 20 wide with offset 10 grows to
        // 40, giving radius 20, so p is 0.5 and the stops are 0, 0.5, 0.75 and 1.
        final float p = 1f - offset / radius;
        stops4[1] = p;
        stops4[2] = p + (1f - p) / 2;

        RadialGradient radialGradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, colors4, stops4, Shader.TileMode.CLAMP);
        cornerPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // y is scaled by height over width, which leaves a square rect unchanged.
        canvas.scale(1f, rect.height() / rect.width());

        if (!inside) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clipPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, cornerPaint);
        canvas.restore();
    }

    public void drawEdge(final Canvas canvas, final Matrix matrix, RectF rect, int offset) {
        // The net effect moves the top up by offset and keeps the bottom: top 10, bottom 20 and
        // offset 5 give top 5, bottom 20.
        rect.bottom += offset;
        rect.offset(0, -offset);

        // The strip runs from transparent at the top, through mid, to the darkest color at the
        // bottom.
        colors3[0] = endColor;
        colors3[1] = midColor;
        colors3[2] = startColor;
        float x = rect.left;
        Shader linearGradient = new LinearGradient(x, rect.top, x, rect.bottom, colors3, stops3, Shader.TileMode.CLAMP);
        edgePaint.setShader(linearGradient);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, edgePaint);
        canvas.restore();
    }


    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setColor(int color) {
        // Alpha values are on the 0 to 255 scale, and the fill paint uses the darkest one.
        startColor = ColorUtils.setAlphaComponent(color, 68);
        midColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(startColor);
    }
}
