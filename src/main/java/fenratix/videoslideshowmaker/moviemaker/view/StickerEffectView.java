/*
 * Draws one sticker centred in the view at 60% of its smaller side, and offsets, scales or fades
 * it by a ratio that sweeps 0 to 1 and back over two periods of the sticker's speed. While an
 * effect is set, the view redraws every animation frame, so the motion is driven by the uptime
 * clock alone. Setting the same sticker again keeps its loaded bitmap.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import app.project.StickerItem;

/**
 * Preview of one sticker effect: the sticker moves as the renderer animates it (1 sway sideways,
 * 2 sway up and down, 3 scale 0.8..1.2, 4 alpha), with the sticker's period.
 */
public class StickerEffectView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private StickerItem sticker;
    private Bitmap bitmap;
    /**
     * 0 draws the sticker still and stops the redraw loop.
     */
    private int effect;

    public StickerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffect(int effect) {
        this.effect = effect;
        invalidate();
    }

    public void setSticker(StickerItem sticker) {
        // Compared by identity, so the bitmap is loaded only when a different sticker object
        // arrives.
        if (this.sticker != sticker) {
            this.sticker = sticker;
            bitmap = (sticker == null) ? null : sticker.loadBitmap(getContext());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Period in ms, at least 1 so the modulo and division below never see zero.
        long speed = Math.max(1, sticker.getSpeed());
        // The same ping-pong ratio in [0, 1] over one period as the renderer.
        long pos = SystemClock.uptimeMillis() + speed / 2;
        // Example: a period of 1000 at uptime 3200 gives pos 3700 and ratio 0.7; 3700 / 1000 = 3
        // is odd, so the ratio becomes 0.3. The half-period offset puts the ratio at 0.5 whenever
        // the uptime is a whole number of periods.
        float ratio = (pos % speed) / (float) speed;
        if ((pos / speed) % 2 != 0) {
            ratio = 1 - ratio;
        }

        // In a 200 × 300 view the sticker is 120 px.
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float scale = 1f;
        float dx = 0, dy = 0;
        int alpha = 255;
        switch (effect) {
            case 1:
                // Up to ±12.5% of the size, which is ±15 px for a 120 px sticker.
                dx = (ratio - 0.5f) * size * 0.25f;
                break;
            case 2:
                dy = (ratio - 0.5f) * size * 0.25f;
                break;
            case 3:
                // Ratio 0 gives 0.8, 0.5 gives 1 and 1 gives 1.2.
                scale = 1f + (ratio - 0.5f) * 2 * 0.2f;
                break;
            case 4:
                // From 25 at ratio 0 up to full 255 from ratio 0.9 onward.
                alpha = (int) (255 * Math.min(1f, 0.1f + ratio));
                break;
        }
        float half = size * scale / 2;
        float cx = getWidth() / 2f + dx;
        float cy = getHeight() / 2f + dy;
        rect.set(cx - half, cy - half, cx + half, cy + half);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, null, rect, paint);
        // Keeps redrawing only while an effect is set; effect 0 draws once per invalidate.
        if (effect != 0) {
            postInvalidateOnAnimation();
        }
    }
}
