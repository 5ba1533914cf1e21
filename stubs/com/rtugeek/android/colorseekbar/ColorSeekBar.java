// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (rtugeek's colour slider, served from
// JitPack only, not from Maven Central): a bar of colours; dragging on it picks a position
// 0..100 and reports it with the colour there. Only the members the editor calls.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barHeight;
    private int colorBarPosition;
    private int alphaBarPosition;
    private boolean initDone;
    private OnColorChangeListener colorChangeListener;
    private OnInitDoneListener initDoneListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public interface OnInitDoneListener {
        void done();
    }

    /**
     * This stub reads nothing from attrs, while rtugeek's ColorSeekBar takes its colour seeds,
     * maximum position and alpha bar setting from layout attributes.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBarHeight(2);
    }

    /** The bar's height in dp. */
    public void setBarHeight(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    /** 0 is opaque, 255 fully transparent. */
    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(255, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        colorChangeListener = listener;
    }

    public void setOnInitDoneListener(OnInitDoneListener listener) {
        initDoneListener = listener;
        if (initDone && listener != null) {
            listener.done();
        }
    }

    public int getColor() {
        float scaled = colorBarPosition / (float) MAX_POSITION * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        int alpha = 255 - alphaBarPosition;
        return (alpha << 24) | (mix(from >> 16, to >> 16, t) << 16) | (mix(from >> 8, to >> 8, t) << 8) | mix(from, to, t);
    }

    private static int mix(int from, int to, float t) {
        return Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(new LinearGradient(getPaddingLeft(), 0, w - getPaddingRight(), 0, COLORS, null, Shader.TileMode.CLAMP));
        if (!initDone) {
            initDone = true;
            if (initDoneListener != null) {
                initDoneListener.done();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        canvas.drawRect(left, cy - barHeight / 2, right, cy + barHeight / 2, barPaint);
        thumbPaint.setColor(getColor() | 0xFF000000);
        float x = left + (right - left) * colorBarPosition / MAX_POSITION;
        canvas.drawCircle(x, cy, Math.max(barHeight, getHeight() / 4f), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A touch here only sets the colour position, and no alpha bar is drawn or
                // dragged, while rtugeek's view lets the user drag its alpha bar when it is shown.
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                float fraction = width > 0 ? (event.getX() - getPaddingLeft()) / width : 0;
                setColorBarPosition(Math.round(fraction * MAX_POSITION));
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
