/*
 * Draws a horizontally scrolling strip of square, centre-cropped photo thumbnails with a play
 * line, and lets the user drag caption or letter layers along the timeline. The single `progress`
 * value is shared state: scrolling, flinging and dragging the play line convert touch positions
 * into progress, and each `onDraw` turns progress back into a scroll offset and a play-line
 * position. `onDown` chooses a touch mode, and later scroll, fling and tap callbacks act on that
 * mode. Layer time ranges are mapped onto the strip in proportion to the session duration. Gesture
 * callbacks, public setters and drawing all work on shared fields under one lock.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import cache.BitmapCache;
import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Session;
import app.slideshow.DisplayUtils;
import fenratix.videoslideshowmaker.moviemaker.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class PhotoStreamView extends View {

    /**
     * Callbacks raised while drawing and handling touches; `onProgressChanged` and `onTimeChanged`
     * fire from `onDraw`, so they repeat on every redraw.
     */
    public interface PhotoStreamListener {
        void onProgressChanged(float progress);

        void onTimeChanged(long time);

        void onPhotoClicked(int position);

        void onSelectionCleared();
    }

    final int marginDp = 4;
    final int paddingDp = 2;
    final int handleWidthDp = 24;
    int lineWidthDp = 3;
    final int borderDp = 2;
    /**
     * Touch modes chosen in `onDown` and read by the later scroll and tap callbacks of the same
     * gesture.
     */
    private final int touchCaption = 1;
    private final int touchStartHandle = 2;
    private final int touchEndHandle = 3;
    private final int touchNone = -1;
    private final int touchPlayLine = 0;
    private ArrayList<ImageItem> photos;
    private Paint emptyPaint;
    private Paint fillPaint;
    private Paint numberPaint;
    private Paint textPaint;
    private Paint selectionPaint;
    private RectF photoRect;
    private int margin;
    private int padding;
    private int handleWidth;
    private int viewWidth;
    private int viewHeight;
    private RectF playLineRect;
    private RectF centerHandleRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF captionRect;
    /**
     * Position in the range 0 to 1; both the scroll offset and the play line position are derived
     * from it at draw time.
     */
    private float progress;
    /**
     * Play line x position in view pixels, recomputed from progress in every `onDraw`.
     */
    private float playLineOffset;
    /**
     * Horizontal scroll of the strip in pixels; 0 shows the first photo at the left edge.
     */
    private float offset;
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    private int touchMode;
    private Layer selectedCaption;
    private Layer selectedLetter;
    private Paint playLinePaint;
    private int frameWidth;
    private Path trianglePath;
    private boolean playLineVisible;
    private boolean deleteButtonVisible;
    private Rect tempRect;
    private VectorDrawableCompat deleteIcon;
    private PhotoStreamListener listener;
    private boolean progressLocked;
    /**
     * Guards the photo list, selection, progress and touch mode shared by gesture callbacks,
     * public setters and `onDraw`.
     */
    private final Object lock = new Object();

    public PhotoStreamView(Context context) {
        super(context);
        init(context);
    }

    public PhotoStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Starts from the first visible cell instead of index 0; returns -1 when the point is in no
     * thumbnail, for example in the margin or the padding gap between cells.
     */
    private int photoIndexAt(float x, float y) {
        int start = indexAt(offset);
        for (int i = start; i < getPhotoCount(); i++) {
            RectF rectF = getPhotoRect(i, offset);
            if (rectF.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws the layer text on a coloured band across the layer's time range, cut at the end of the
     * strip. When `top` is true the band sits at the bottom of the image area; otherwise it is
     * centred on the layer's scaled vertical offset.
     */
    private void drawCaption(Canvas canvas, Layer caption, float offset, int color, boolean top) {
        if (caption != null) {
            if (tempRect == null)
                tempRect = new Rect();
            RectF rect = getCaptionRect(offset, caption);
            float maxRight = getWholeLength() - this.offset;
            rect.right = rect.right <= maxRight ? rect.right : maxRight;
            // The text is fitted before its size is set, so the fit is measured with whatever size
            // the paint last had.
            String text = fitText(textPaint, caption.getText(), rect.width());
            textPaint.setColor(caption.getTextColor());
            textPaint.setTextSize(getCaptionTextSize(caption));
            textPaint.getTextBounds(text, 0, text.length(), tempRect);
            if (top)
                rect.top = getImageSize() - tempRect.height();
            else
                rect.top += getCaptionPadding(caption) - tempRect.height() / 2;
            rect.bottom = rect.top + tempRect.height();
            //draw background for caption
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, fillPaint);
            //draw the caption
            canvas.drawText(text, rect.left - tempRect.left, rect.top - tempRect.top, textPaint);
        }
    }

    /**
     * Dims the strip on both sides of the layer's time range, outlines the range, and draws round
     * handles at its edges plus a touch icon at its centre; these match the hit areas tested in
     * `onDown`.
     */
    private void drawSelectedCaption(Canvas canvas, Layer caption, float offset) {
        if (caption != null) {
            RectF rect = getCaptionRect(offset, caption);
            float maxRight = getWholeLength() - this.offset;
            rect.right = rect.right > maxRight ? maxRight : rect.right;
            //draw video position dim
            fillPaint.setColor(0xbb000000);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0f, rect.top, rect.left, rect.bottom, fillPaint);
            canvas.drawRect(rect.right, rect.top, maxRight, rect.bottom, fillPaint);
            //draw border
            fillPaint.setStrokeWidth(5);
            fillPaint.setColor(0xffffffff);
            fillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, fillPaint);
            //draw handles on edges
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.accent_trans));
            fillPaint.setStyle(Paint.Style.FILL);
            // The handles are drawn at the vertical centre, but their hit rectangles span the
            // caption's full height.
            canvas.drawCircle(rect.left, viewHeight / 2, handleWidth / 2, fillPaint);
            canvas.drawCircle(rect.right, viewHeight / 2, handleWidth / 2, fillPaint);
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.accent));
            canvas.drawCircle(rect.left, viewHeight / 2, handleWidth / 3, fillPaint);
            canvas.drawCircle(rect.right, viewHeight / 2, handleWidth / 3, fillPaint);
            VectorDrawableCompat touchIcon = VectorDrawableCompat.create(getResources(),
                    R.drawable.ic_touch_app_white_24dp, null);
            if (touchIcon != null) {
                touchIcon.setTint(ContextCompat.getColor(getContext(), R.color.primary_trans));
                touchIcon.setBounds((int) rect.centerX() - handleWidth, (int) rect.centerY() - handleWidth,
                        (int) rect.centerX() + handleWidth, (int) rect.centerY() + handleWidth);
                touchIcon.draw(canvas);
            }
        }
    }

    /**
     * Hit area for the start handle: `handleWidth` wide, centred on the caption's left edge.
     */
    private RectF getLeftHandleRect(RectF rect) {
        if (leftHandleRect == null)
            leftHandleRect = new RectF();
        leftHandleRect.set(rect.left - handleWidth / 2, rect.top, rect.left + handleWidth / 2, rect.bottom);
        return leftHandleRect;
    }

    private RectF getRightHandleRect(RectF rect) {
        if (rightHandleRect == null)
            rightHandleRect = new RectF();
        rightHandleRect.set(rect.right - handleWidth / 2, rect.top, rect.right + handleWidth / 2, rect.bottom);
        return rightHandleRect;
    }

    /**
     * Scales the layer's vertical offset from a 640-unit reference to the thumbnail size; for
     * example, a 160 px image with offset 320 gives 80 px.
     */
    private float getCaptionPadding(Layer c) {
        return getImageSize() * c.getOffsetY() / 640f;
    }

    private int getCaptionTextSize(Layer caption) {
        // Integer arithmetic: with a 160 px image and text size 40, 160*40 = 6400, 6400/640 = 10,
        // and 10*3 = 30 px.
        return getImageSize() * caption.getTextSize() / 640 * 3;
    }

    /**
     * Converts a strip position to a cell index and clamps it to the valid range. For example,
     * with 200 px cells, offset 450 gives index 2, and an offset past the last cell gives the last
     * index.
     */
    private int indexAt(float offset) {
        int index = (int) (offset / getImageRectSize());
        if (index < 0)
            return 0;
        else if (index >= getPhotoCount())
            return getPhotoCount() - 1;
        else
            return index;
    }

    private void init(Context context) {
        progress = 0;
        progressLocked = false;
        deleteIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_highlight_off_white_outline_24dp, null);
        setFocusable(false);
        setBackgroundResource(R.color.back_menu_detail_press);
        scroller = new OverScroller(context);
        // `onDown` decides what the rest of the gesture does; scroll, fling and tap only read the
        // mode it set.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                synchronized (lock) {
                    touchMode = touchNone;
                    // Any touch stops a running fling, so the strip halts under the finger.
                    scroller.forceFinished(true);
                    if (playLineVisible && getRectPlayLine().contains(e.getX(), e.getY()))
                        touchMode = touchPlayLine;
                    // The play line is tested first, and a caption handle hit then overrides it.
                    // Left is checked before right and then centre, so where handles overlap on a
                    // narrow caption the start handle wins.
                    if (selectedCaption != null) {
                        RectF rect = getCaptionRect(offset, selectedCaption);
                        RectF leftHandle = getLeftHandleRect(rect);
                        RectF rightHandle = getRightHandleRect(rect);
                        RectF centerHandle = getCenterHandleRect(rect);
                        if (leftHandle.contains(e.getX(), e.getY())) // Start handle
                            touchMode = touchStartHandle;
                        else if (rightHandle.contains(e.getX(), e.getY())) // End handle
                            touchMode = touchEndHandle;
                        else if (centerHandle.contains(e.getX(), e.getY())) // Caption moving
                            touchMode = touchCaption;
                    } else if (selectedLetter != null) {
                        RectF rect = getCaptionRect(offset, selectedLetter);
                        RectF leftHandle = getLeftHandleRect(rect);
                        RectF rightHandle = getRightHandleRect(rect);
                        RectF centerHandle = getCenterHandleRect(rect);
                        if (leftHandle.contains(e.getX(), e.getY())) // Start handle
                            touchMode = touchStartHandle;
                        else if (rightHandle.contains(e.getX(), e.getY())) // End handle
                            touchMode = touchEndHandle;
                        else if (centerHandle.contains(e.getX(), e.getY())) // Caption moving
                            touchMode = touchCaption;
                    }
                    // Runs on every touch-down, whatever mode was chosen.
                    notifySelectionCleared();
                }
                return super.onDown(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (touchMode == touchNone) {
                    scroller.forceFinished(true);
                    // The fling runs on the scroller in strip coordinates; `computeScroll` feeds
                    // each step back through `setOffset`, which clamps it.
                    scroller.fling((int) offset, 0, (int) -velocityX, 0,
                            0, getWholeLength(), 0, viewHeight, 0, 0);
                    ViewCompat.postInvalidateOnAnimation(PhotoStreamView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                synchronized (lock) {
                    if (touchMode == touchNone) {
                        // Adding `distanceX` moves the content opposite to the finger, the usual
                        // list scrolling direction.
                        setOffset(offset + distanceX);
                    } else if (touchMode == touchPlayLine) {
                        // Subtracting `distanceX` makes the play line follow the finger.
                        setPlayLineOffset(playLineOffset - distanceX);
                    } else if (selectedCaption != null || selectedLetter != null) {
                        if (touchMode == touchCaption) { // Caption moving
                            // Pixels are converted to a fraction of the whole strip; dragging 100
                            // px right on a 2000 px strip gives -0.05, negated to slide the layer
                            // 0.05 of the timeline later.
                            float offset = distanceX / getWholeLength();
                            if (selectedCaption != null)
                                selectedCaption.slideByRatio(-offset);
                            else if (selectedLetter != null)
                                selectedLetter.slideByRatio(-offset);
                        } else if (touchMode == touchStartHandle) { // Start handle
                            float offset = distanceX / getWholeLength();
                            if (selectedCaption != null)
                                selectedCaption.shiftTrimStartByRatio(-offset);
                            else if (selectedLetter != null)
                                selectedLetter.shiftTrimStartByRatio(-offset);
                        } else if (touchMode == touchEndHandle) { // End handle
                            float offset = distanceX / getWholeLength();
                            if (selectedCaption != null)
                                selectedCaption.shiftEndByRatio(-offset);
                            else if (selectedLetter != null)
                                selectedLetter.shiftEndByRatio(-offset);
                        }
                    }
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                synchronized (lock) {
                    if (touchMode == touchNone) {
                        // Photo taps are reported only when nothing is being dragged and no
                        // caption or letter is selected.
                        int clickedIndex = photoIndexAt(e.getX(), e.getY());
                        if (clickedIndex >= 0 && selectedCaption == null && selectedLetter == null)
                            listener.onPhotoClicked(clickedIndex);
                    }
                    // Resets the mode so the next gesture starts clean.
                    touchMode = touchNone;
                    return super.onSingleTapUp(e);
                }
            }
        });
        // Dimensions are converted to pixels once here; cell sizes are derived from `viewHeight`
        // at measure time.
        frameWidth = getResources().getDimensionPixelSize(R.dimen.edit_menu_back_frame_width);
        handleWidth = DisplayUtils.toPixels(getContext(), handleWidthDp);
        padding = DisplayUtils.toPixels(getContext(), paddingDp);
        margin = DisplayUtils.toPixels(getContext(), marginDp);
        offset = 0;
        viewWidth = 0;
        viewHeight = 0;
        touchMode = touchNone;
        playLineOffset = 0;
        int accent = ContextCompat.getColor(getContext(), R.color.accent);
        playLinePaint = new Paint();
        playLinePaint.setStrokeWidth(frameWidth);
        playLinePaint.setAntiAlias(false);
        playLinePaint.setStyle(Paint.Style.FILL);
        numberPaint = new Paint();
        numberPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        numberPaint.setAntiAlias(false);
        numberPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint = new Paint();
        selectionPaint.setColor(accent);
        selectionPaint.setStrokeWidth(padding);
        selectionPaint.setAntiAlias(false);
        selectionPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setColor(accent);
        fillPaint.setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint = new Paint();
        emptyPaint.setColor(0xFF000000);
        emptyPaint.setAntiAlias(false);
        emptyPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // The play line and delete icons stay hidden until a setter turns them on.
        playLineVisible = false;
        deleteButtonVisible = false;
    }

    private void notifySelectionCleared() {
        if (listener != null)
            listener.onSelectionCleared();
    }

    /**
     * Joins the text's lines with no separator, deducting each line's width from the space left.
     * The first line that does not fit is cut to what fits, and the loop stops there. For example,
     * with 100 px, a 60 px line is kept, leaving 40 px, and a 50 px second line is cut to about 40
     * px.
     */
    private String fitText(@NonNull Paint paint, @NonNull String text, float targetWidth) {
        StringBuilder sb = new StringBuilder();
        Rect bound = new Rect();
        String[] lines = text.split("\n");
        for (String line : lines) {
            paint.getTextBounds(line, 0, line.length(), bound);
            if (bound.width() >= targetWidth) {
                int index = paint.breakText(line, true, targetWidth, null);
                if (index > 0) {
                    String oneline = line.substring(0, index);
                    sb.append(oneline);
                }
                break;
            }
            sb.append(line);
            targetWidth -= bound.width();
        }
        return sb.toString();
    }

    /**
     * Each scroller step becomes a new progress through `setOffset`, and another frame is posted
     * until the fling ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        boolean needsInvalidate = false;
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            needsInvalidate = true;
        }

        if (needsInvalidate) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Each photo cell is square, with the view height minus top and bottom margins as its side.
     */
    private int getImageRectSize() {
        return viewHeight - margin * 2;
    }

    /**
     * Drawn thumbnail side: the cell minus padding on both sides, leaving a gap between
     * neighbours.
     */
    private int getImageSize() {
        return getImageRectSize() - padding * 2;
    }

    /**
     * Visible part of the strip: the whole strip if it is narrower than the view, otherwise the
     * view width.
     */
    private int getMaxLength() {
        int length = getWholeLength();
        return length > viewWidth ? viewWidth : length;
    }

    /**
     * Scroll offset derived from progress; it stays 0 while all photos fit in the view. For
     * example, with a 2000 px strip in a 1000 px view, progress 0.5 gives 0.5 * 1000 = 500 px.
     */
    private float getOffset() {
        float wholeLength = getWholeLength();
        float maxLength = getMaxLength();
        if (wholeLength <= 0 || wholeLength <= viewWidth)
            return 0;
        float ofs = progress * (wholeLength - maxLength);
        if (wholeLength - ofs < viewWidth)
            ofs = wholeLength - viewWidth;
        return ofs < 0 ? 0 : ofs;
    }

    private int getPhotoCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * Play line x position derived from the same progress: 0.5 on a 1000 px view gives 500 px,
     * clamped to the visible length.
     */
    private float getPlayLineOffset() {
        float maxLength = getMaxLength();
        float offset = progress * maxLength;
        if (offset < 0)
            offset = 0;
        if (offset > maxLength)
            return maxLength;
        return offset;
    }

    /**
     * Touch target around the play line, `2 * handleWidth` wide and the full view height.
     */
    private RectF getRectPlayLine() {
        if (playLineRect == null)
            playLineRect = new RectF();
        playLineRect.set(playLineOffset - handleWidth, 0, playLineOffset + handleWidth, viewHeight);
        return playLineRect;
    }

    /**
     * A unit triangle with its apex at the origin and its base from x -0.5 to 0.5 at y 1.
     */
    private Path getTrianglePath() {
        if (trianglePath == null) {
            trianglePath = new Path();
            trianglePath.setFillType(Path.FillType.EVEN_ODD);
        }
        trianglePath.reset();
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(-0.5f, 1);
        trianglePath.lineTo(0.5f, 1);
        trianglePath.close();
        return trianglePath;
    }

    private int getWholeLength() {
        return getImageRectSize() * getPhotoCount();
    }

    /**
     * Converts a scroll offset back into progress, clamped so the strip never scrolls past either
     * end. For example, with a 2000 px strip in a 1000 px view, 1200 px is clamped to 1000 px,
     * giving progress 1000/1000 = 1.
     */
    private void setOffset(float offset) {
        float wholeLength = getWholeLength();
        float maxLength = getMaxLength();
        // progress only changes when the photos are wider than the view
        if (wholeLength > 0 && wholeLength > viewWidth) {
            if (wholeLength - offset < viewWidth)
                offset = wholeLength - viewWidth;
            if (offset < 0)
                offset = 0;
            progress = offset / (wholeLength - maxLength);
        }
    }

    /**
     * Converts a play line x position into progress, clamped to the visible strip.
     */
    private void setPlayLineOffset(float playLineOffset) {
        float maxLength = getMaxLength();
        if (playLineOffset < 0)
            playLineOffset = 0;
        if (playLineOffset > maxLength)
            playLineOffset = maxLength;
        this.progress = playLineOffset / maxLength;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Thumbnail rectangle for cell `index`, shifted left by `offset` and inset by padding. The
     * returned object is reused by the next call.
     */
    private RectF getPhotoRect(int index, float offset) {
        if (photoRect == null)
            photoRect = new RectF();
        int size = getImageRectSize();
        int realSize = getImageSize();
        float l = index * size - offset + padding;
        float t = margin + padding;
        photoRect.set(l, t, l + realSize, t + realSize);
        return photoRect;
    }

    /**
     * Centre square crop of the bitmap: a 400x300 image gives left 50, right 350, top 0, bottom
     * 300. It shares `tempRect` with `drawCaption`, so the result must be used before the next
     * call.
     */
    private Rect getBitmapSrcRect(Bitmap bitmap) {
        if (tempRect == null)
            tempRect = new Rect();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int l, t, r, b;
        if (w > h) {
            l = (w - h) / 2;
            t = 0;
            r = l + h;
            b = h;
        } else if (w < h) {
            l = 0;
            t = (h - w) / 2;
            r = w;
            b = t + w;
        } else {
            l = 0;
            t = 0;
            r = w;
            b = h;
        }
        tempRect.set(l, t, r, b);
        return tempRect;
    }

    /**
     * Maps the layer's trim start and end times onto the strip in proportion to the session
     * duration. For example, on a 2000 px strip with duration 10000 and times 2500 to 5000, the
     * range is 500 to 1000 px before subtracting `offset`.
     */
    private RectF getCaptionRect(float offset, Layer caption) {
        if (captionRect == null)
            captionRect = new RectF();
        float w = getWholeLength();
        float duration = Session.getInstance().getDuration();
        float l = w * (caption.getTrimStart() / duration);
        float r = w * (caption.getEndTime() / duration);
        float t = margin + padding;
        captionRect.set(l - offset, t, r - offset, t + getImageSize());
        return captionRect;
    }

    private RectF getCenterHandleRect(RectF rect) {
        if (centerHandleRect == null)
            centerHandleRect = new RectF();
        centerHandleRect.set(rect.centerX() - handleWidth, rect.top, rect.centerX() + handleWidth, rect.bottom);
        return centerHandleRect;
    }

    /**
     * Suppresses only the next `onProgressChanged` report; `onDraw` clears the flag after one
     * frame.
     */
    public void lockProgress() {
        progressLocked = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are stored as the view size, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            int photoCount = getPhotoCount();
            // With no photos the view is filled with a random colour and nothing else is drawn or
            // reported.
            if (photoCount == 0) {
                Random random = new Random();
                canvas.drawRGB(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                return;
            }
            // Scroll and play line positions are recomputed from progress here, so the touch
            // handlers and setters only need to change progress.
            offset = getOffset();
            playLineOffset = getPlayLineOffset();
            // The highlighted photo is the one under the play line in strip coordinates.
            int selectedIndex = indexAt(offset + playLineOffset);
            final BitmapCache cache = BitmapCache.getInstance();
            // Drops to 0 when any visible photo has no cached bitmap yet, which schedules a redraw
            // below.
            int valid = 1;
            for (int i = indexAt(offset); i < photoCount; i++) {
                final Bitmap bmp = cache.get(photos.get(i).getPath());
                final RectF rect = getPhotoRect(i, offset);
                // Cells left of the view are skipped, and the loop stops at the first cell past
                // the right edge.
                if (rect.right < 0)
                    continue;
                if (rect.left >= viewWidth)
                    break;
                if (bmp != null) {
                    // A recycled bitmap is skipped entirely, leaving its cell blank, and it does
                    // not trigger a redraw.
                    if (!bmp.isRecycled()) {
                        canvas.drawBitmap(bmp, getBitmapSrcRect(bmp), rect, null);
                        //draw number
                        canvas.drawText(String.format(Locale.US, "%d", i + 1), rect.centerX(), rect.top + numberPaint.getTextSize() + 5, numberPaint);
                        if (selectedIndex == i && playLineVisible)
                            canvas.drawRect(rect, selectionPaint);
                        if (deleteButtonVisible) {
                            deleteIcon.setBounds((int) (rect.left + rect.width() / 4.0f), (int) (rect.top + rect.height() / 4.0f), (int) (rect.right - rect.width() / 4.0f), (int) (rect.bottom - rect.height() / 4.0f));
                            deleteIcon.draw(canvas);
                        }
                    }
                } else {
                    canvas.drawRect(rect, emptyPaint);
                    canvas.drawText(String.format(Locale.US, "%d", i + 1), rect.centerX(), rect.top + numberPaint.getTextSize() + 5, numberPaint);
                    canvas.drawRect(rect, selectionPaint);
                    if (deleteButtonVisible) {
                        deleteIcon.setBounds((int) (rect.left + rect.width() / 4.0f), (int) (rect.top + rect.height() / 4.0f), (int) (rect.right - rect.width() / 4.0f), (int) (rect.bottom - rect.height() / 4.0f));
                        deleteIcon.draw(canvas);
                    }
                    valid = 0;
                }
            }
            if (selectedCaption != null)
                drawSelectedCaption(canvas, selectedCaption, offset);
            else if (selectedLetter != null)
                drawSelectedCaption(canvas, selectedLetter, offset);
            // The session's focused layer is drawn as a band at the bottom unless a letter is
            // selected. Every other layer except the selected caption is drawn at its own vertical
            // offset.
            Layer focusLayer = Session.getInstance().getLayer();
            if (focusLayer != null && selectedLetter == null)
                drawCaption(canvas, focusLayer, offset, ContextCompat.getColor(getContext(), R.color.accent_trans), true);
            if (selectedLetter == null)
                for (ScalableLayer c : Session.getInstance().getLayers()) {
                    if (c != selectedCaption)
                        drawCaption(canvas, c, offset, 0x88000000, false);
                }
            if (playLineVisible) {
                //draw play line indicator
                playLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.back_teal));
                playLinePaint.setStrokeWidth(frameWidth * 2);
                canvas.drawLine(playLineOffset, 0, playLineOffset, viewHeight, playLinePaint);
            }
            if (listener != null) {
                // While a layer is selected, the listener gets that layer's start time instead of
                // progress.
                if (selectedCaption != null || selectedLetter != null) {
                    if (selectedCaption != null)
                        listener.onTimeChanged(selectedCaption.getTrimStart());
                    else if (selectedLetter != null)
                        listener.onTimeChanged(selectedLetter.getTrimStart());
                } else if (!progressLocked) {
                    listener.onProgressChanged(getProgress());
                }
            }
            if (valid == 0) {
                // Polls every 100 ms until all visible bitmaps are in the cache.
                postInvalidateDelayed(100);
            }
            progressLocked = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All gesture handling is in the detector; the event is always consumed so later events of
        // the gesture keep arriving.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    public void setListener(PhotoStreamListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a copy of the list; null is ignored and keeps the current photos.
     */
    public void setPhotos(ArrayList<ImageItem> photos) {
        synchronized (lock) {
            if (photos != null) {
                this.photos = new ArrayList<>();
                this.photos.addAll(photos);
                invalidate();
            }
        }
    }

    /**
     * No redraw is requested; the new value shows on the next draw.
     */
    public void setProgress(float progress) {
        synchronized (lock) {
            this.progress = progress;
        }
    }

    /**
     * Selecting a caption hides the play line, and clearing the selection shows it again.
     */
    public void setSelectedCaption(Layer caption) {
        synchronized (lock) {
            if (caption == null) {
                selectedCaption = null;
                playLineVisible = true;
            } else {
                selectedCaption = caption;
                playLineVisible = false;
            }
            invalidate();
        }
    }

    public void setSelectedLetter(Layer letter) {
        synchronized (lock) {
            if (letter == null) {
                selectedLetter = null;
                playLineVisible = true;
            } else {
                selectedLetter = letter;
                playLineVisible = false;
            }
            invalidate();
        }
    }

    /**
     * Neither visibility setter requests a redraw; the change appears on the next draw.
     */
    public void setVisibleDeleteBtn(boolean visibleDeleteBtn) {
        deleteButtonVisible = visibleDeleteBtn;
    }

    public void setVisiblePlayLine(boolean visiblePlayLine) {
        playLineVisible = visiblePlayLine;
    }

    /**
     * Returns the view's own copy made in `setPhotos`, not the list passed in.
     */
    public ArrayList<ImageItem> getPhotos() {
        return photos;
    }

    public Layer getSelectedCaption() {
        return selectedCaption;
    }

    public Layer getSelectedLetter() {
        return selectedLetter;
    }
}
