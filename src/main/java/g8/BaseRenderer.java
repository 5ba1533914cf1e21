/*
 * Software renderer base. Subclasses implement onDrawFrame and draw through the protected helpers
 * into one 640 × 640 ARGB bitmap that lives as long as the renderer. The first drawFrame after
 * construction or attachSurface runs reset first. Masking takes three steps: between beginMask and
 * endMask, rect and circle draws add to a path instead of painting; clipToMask saves the canvas
 * and clips to that path; restoreClip undoes it. The colour filter set by setFilter applies only
 * to bitmaps drawn while clipped.
 */
package g8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Surface;

import app.render.Viewport;

/**
 * The drawing engine under the slideshow renderer: every frame is drawn with a Canvas into one
 * frame bitmap of the Screen's size (640 x 640), which swapBuffers shows on the attached surface
 * and which getFrame hands to callers without one (the encoder). Shapes drawn between beginMask
 * and endMask make the frame mask; clipToMask limits the next draws to it.
 */
public abstract class BaseRenderer {
    /**
     * Side of the square frame in pixels, and also its virtual size, so Screen's ratio and scale
     * are both 1.
     */
    private static final int FRAME_SIZE = 640;

    // saturation and red, green, blue gains of filters 1 to 19; 0 is no filter
    private static final float[][] FILTERS = {
            {0f, 1f, 1f, 1f}, {0f, 1.1f, 0.9f, 0.7f}, {1.2f, 1.1f, 1f, 0.85f}, {1.2f, 0.85f, 1f, 1.1f},
            {0.5f, 1f, 1f, 1f}, {1.6f, 1f, 1f, 1f}, {1f, 1.15f, 1f, 1f}, {1f, 1f, 1.15f, 1f},
            {1f, 1f, 1f, 1.2f}, {0.7f, 1.1f, 1.05f, 0.9f}, {0.7f, 0.9f, 1f, 1.1f}, {1.3f, 1.1f, 0.95f, 1.05f},
            {0.3f, 1.05f, 1f, 0.9f}, {1.4f, 0.95f, 1.05f, 0.9f}, {0f, 0.9f, 1f, 1.15f}, {1.2f, 1.2f, 1.1f, 1f},
            {0.8f, 1f, 0.9f, 1.1f}, {1.5f, 1.05f, 0.9f, 0.95f}, {0.6f, 0.95f, 0.95f, 1f}};

    protected Context context;
    protected Viewport Screen;

    /**
     * The single frame bitmap; every draw writes into it through canvas.
     */
    private final Bitmap frame;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    /**
     * True between beginMask and endMask, when rect and circle draws go into mask.
     */
    private boolean masking;
    /**
     * True between clipToMask and restoreClip; only then is the filter applied.
     */
    private boolean clipped;
    /**
     * Starts at 0 with filter null, which matches filter 0.
     */
    private int filterId;
    private ColorMatrixColorFilter filter;
    private Surface surface;
    private Viewport surfaceViewport;
    /**
     * False until the first drawFrame after construction or attachSurface, which then runs reset.
     */
    private boolean started;

    public BaseRenderer(Context context) {
        this.context = context;
        this.Screen = new Viewport(FRAME_SIZE, FRAME_SIZE, FRAME_SIZE, FRAME_SIZE);
        this.frame = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(frame);
    }

    /**
     * Shows the frames on the surface, scaled to the viewport's surface size.
     */
    public void attachSurface(Surface surface, Viewport viewport) {
        this.surface = surface;
        this.surfaceViewport = viewport;
        // Forces reset before the next frame drawn for this surface.
        this.started = false;
    }

    public void drawFrame() {
        if (!started) {
            reset();
            started = true;
        }
        onDrawFrame();
    }

    public void swapBuffers() {
        // Without a usable surface the call does nothing, and the frame stays available through
        // getFrame.
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas target = surface.lockCanvas(null);
        try {
            // Surface size in pixels: for a Viewport of 1080 px over 640 units, 640 × 1.6875 =
            // 1080, so the frame is stretched to 1080 × 1080.
            int w = Math.round(surfaceViewport.getWidth() * surfaceViewport.getScaleX());
            int h = Math.round(surfaceViewport.getHeight() * surfaceViewport.getScaleY());
            target.drawBitmap(frame, null, new Rect(0, 0, w, h), null);
        } finally {
            // In finally so that the canvas is posted and the surface unlocked even when drawing
            // throws.
            surface.unlockCanvasAndPost(target);
        }
    }

    /**
     * The last frame drawn.
     */
    public Bitmap getFrame() {
        // Always the same bitmap object, overwritten by the next drawFrame, so a caller holding it
        // sees it change.
        return frame;
    }

    public void release() {
    }

    protected abstract void onDrawFrame();

    protected void reset() {
    }

    protected void clear(float red, float green, float blue, float alpha) {
        // Components in 0 to 1 become 0 to 255, so 0.5 rounds to 128. drawColor blends with
        // source-over, so an alpha below 1 tints the previous content rather than replacing it.
        canvas.drawColor(Color.argb(Math.round(alpha * 255), Math.round(red * 255),
                Math.round(green * 255), Math.round(blue * 255)));
    }

    protected void beginMask() {
        // Drops the previous frame's mask shape.
        mask.reset();
        masking = true;
    }

    protected void endMask() {
        masking = false;
    }

    /**
     * Limits the draws up to restoreClip to the frame mask; the filter colours them.
     */
    protected void clipToMask() {
        // Each clipToMask must be matched by one restoreClip, which restores this save.
        canvas.save();
        canvas.clipPath(mask);
        clipped = true;
    }

    /**
     * Narrows the clip to the shape.
     */
    protected void clipTo(FillRect shape) {
        Path path = new Path();
        shape.addTo(path);
        // Nothing is saved here, so the narrowed clip lasts until the restore of the enclosing
        // save, such as restoreClip.
        canvas.clipPath(path);
    }

    protected void restoreClip() {
        canvas.restore();
        clipped = false;
    }

    /**
     * Filter 0 draws photos as they are; each other id through its colour matrix.
     */
    protected void setFilter(int filterId) {
        // The same id as last time keeps the filter already built.
        if (filterId == this.filterId) {
            return;
        }
        this.filterId = filterId;
        this.filter = null;
        // Ids outside 1 to 19, 0 included, leave no filter.
        if (filterId > 0 && filterId <= FILTERS.length) {
            float[] f = FILTERS[filterId - 1];
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(f[0]);
            ColorMatrix gains = new ColorMatrix();
            gains.setScale(f[1], f[2], f[3], 1f);
            // Saturation is applied first, then the gains. Filter 2 uses {0, 1.1, 0.9, 0.7}: the
            // photo is turned grey, then red is raised 10% and green and blue are lowered 10% and
            // 30%.
            matrix.postConcat(gains);
            this.filter = new ColorMatrixColorFilter(matrix);
        }
    }

    protected TextLine createTextLine(Bitmap bitmap, int width, int height) {
        return new TextLine(bitmap, width, height);
    }

    protected void draw(ItemWrapper wrapper) {
        Bitmap bitmap = wrapper.getBitmap();
        // Missing or recycled bitmaps are skipped silently.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Half sizes of the quad: 200 × 100 draws into (-100, -50, 100, 50), centred on the origin
        // that the wrapper's transform then places.
        float w = wrapper.quadWidth() / 2;
        float h = wrapper.quadHeight() / 2;
        paint.reset();
        // reset clears the flags given at construction, so they are set again.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Negative alphas become 0, and 0.5 gives 128.
        paint.setAlpha(Math.round(Math.max(0f, wrapper.getAlpha()) * 255));
        paint.setColorFilter(clipped ? filter : null);
        // Saved and restored so that the wrapper's transform does not reach later draws.
        canvas.save();
        canvas.concat(wrapper.getTransform());
        canvas.drawBitmap(bitmap, null, new RectF(-w, -h, w, h), paint);
        canvas.restore();
        if (wrapper instanceof SubtitleWrapper) {
            ((SubtitleWrapper) wrapper).onLineDrawn();
        }
    }

    protected void draw(FillRect shape) {
        // While masking, the rect only extends the mask and nothing is painted.
        if (masking) {
            shape.addTo(mask);
            return;
        }
        Path path = new Path();
        shape.addTo(path);
        fill(path, shape.getPaintColor());
    }

    protected void draw(StencilCircle circle) {
        if (masking) {
            circle.addTo(mask);
            return;
        }
        Path path = new Path();
        circle.addTo(path);
        // Circles outside a mask are painted white.
        fill(path, Color.WHITE);
    }

    /**
     * Meshes are stroked 2 px wide in their colour, whether or not a mask is being built.
     */
    protected void draw(ShapeMesh mesh) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(mesh.getColor());
        canvas.drawPath(mesh.toPath(), paint);
    }

    /**
     * The shared paint is reset first, so state from an earlier draw, such as a colour filter or
     * stroke style, does not carry over.
     */
    private void fill(Path path, int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
