/*
 * Wraps one Asset as a quad for drawing and hit testing. It copies the asset's transform into its
 * own fields, lets the editor adjust them for a draw, and turns them into a Matrix. getVertices
 * gives the quad around the origin, and getTransform scales it, rotates it and moves it to the
 * centre. getBounds and contains use the same matrix, so drawing and touches agree. The quad size
 * comes from the asset's base rectangle once its texture is set up, and from the cached bitmap
 * before that.
 */
package g8;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import model.Asset;

/**
 * A textured quad drawn for one Asset. resetTransform takes the asset's own transform; the other
 * setters change it for the next draw only. Positions are quad centres in screen units and, as
 * on Asset, translate moves by the opposite of its arguments.
 */
public class ItemWrapper {
    private Asset item;
    protected float x;
    protected float y;
    private float scaleX;
    private float scaleY;
    private float rotation;
    private float alpha;
    private final Matrix transform = new Matrix();
    /**
     * Scratch buffer reused by every contains call, so a hit test needs no new point array.
     */
    private final float[] point = new float[2];

    public ItemWrapper(Asset item) {
        this.item = item;
        resetTransform();
    }

    public Asset getItem() {
        return item;
    }

    public void setItem(Asset item) {
        this.item = item;
    }

    public void resetTransform() {
        RectF base = item.getBaseRect();
        // The centre is the asset's offset plus the base rectangle's centre, for example posX 10
        // on a base centred at 320 gives x 330. Before setupTexture the base is null and the raw
        // offset is used.
        x = item.getPosX() + (base == null ? 0 : base.centerX());
        y = item.getPosY() + (base == null ? 0 : base.centerY());
        scaleX = item.getScaleX();
        scaleY = item.getScaleY();
        rotation = item.getAngle();
        alpha = item.getAlpha();
    }

    public void translate(float dx, float dy) {
        x -= dx;
        y -= dy;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Scales the asset's own scale by s.
     */
    public void setScale(float s) {
        // Computed from the asset each time rather than from the current scale, so calling
        // setScale(2) twice stays at twice the asset's scale instead of four times.
        scaleX = item.getScaleX() * s;
        scaleY = item.getScaleY() * s;
    }

    /**
     * Turns the asset's own angle by degrees.
     */
    public void setRotation(float degrees) {
        rotation = item.getAngle() + degrees;
    }

    /**
     * The asset's own alpha times a, at most 1.
     */
    public void setAlpha(float a) {
        // Example: asset alpha 0.8 and a 1.5 give 1.2, which is clamped to 1.
        alpha = Math.min(1f, item.getAlpha() * a);
    }

    float getAlpha() {
        return alpha;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return (int) quadWidth();
    }

    public int getHeight() {
        return (int) quadHeight();
    }

    /**
     * The image drawn: the asset's texture, or for an asset not set up (the handles) its cached
     * texture at its own pixel size.
     */
    Bitmap getBitmap() {
        if (item.isTextureReady()) {
            return item.getTexture();
        }
        TextureCache.TextureInfo info = TextureCache.getInstance().find(item);
        return (info == null) ? null : info.getBitmap();
    }

    float quadWidth() {
        if (item.isTextureReady()) {
            return item.getBaseRect().width();
        }
        Bitmap bitmap = getBitmap();
        return (bitmap == null) ? 0 : bitmap.getWidth();
    }

    float quadHeight() {
        if (item.isTextureReady()) {
            return item.getBaseRect().height();
        }
        Bitmap bitmap = getBitmap();
        return (bitmap == null) ? 0 : bitmap.getHeight();
    }

    /**
     * The quad around its own centre, in strip order: top-left, top-right, bottom-left,
     * bottom-right. getTransform places it on the screen.
     */
    public float[] getVertices() {
        float w = quadWidth() / 2;
        float h = quadHeight() / 2;
        return new float[]{-w, -h, w, -h, -w, h, w, h};
    }

    public Matrix getTransform() {
        // setScale resets the matrix, so each call builds scale, then rotate about the origin,
        // then translate. Because the quad is centred on the origin, it turns about its own
        // centre.
        transform.setScale(scaleX, scaleY);
        transform.postRotate(rotation);
        transform.postTranslate(x, y);
        return transform;
    }

    /**
     * The screen rectangle around the transformed quad.
     */
    public RectF getBounds() {
        float w = quadWidth() / 2;
        float h = quadHeight() / 2;
        RectF rect = new RectF(-w, -h, w, h);
        // mapRect returns the axis-aligned box around the rotated quad, so a square turned 45
        // degrees gets bounds about 1.41 times its side.
        getTransform().mapRect(rect);
        return rect;
    }

    public boolean contains(float px, float py) {
        Matrix inverse = new Matrix();
        // A zero scale makes the matrix singular, and then no point counts as inside.
        if (!getTransform().invert(inverse)) {
            return false;
        }
        point[0] = px;
        point[1] = py;
        inverse.mapPoints(point);
        // The touch is mapped back into the quad's own frame, where the quad is axis-aligned
        // around the origin, so the test is a half-size comparison with the edges counted as
        // inside.
        return Math.abs(point[0]) <= quadWidth() / 2 && Math.abs(point[1]) <= quadHeight() / 2;
    }
}
