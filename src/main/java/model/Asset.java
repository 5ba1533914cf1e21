/*
 * Holds the state shared by every canvas item: a source path, the editable transform and, once
 * setupTexture has run, the decoded bitmap and its resting rectangle. Edits go through
 * setTransform, translate, scale and rotate, which accumulate into the fields. remove checks the
 * runtime type to take the item out of the Session singleton. Subclasses set themselves up in
 * onPrepare, which the constructor calls before any subclass field initialiser runs.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.File;

import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Session;
import app.project.StickerItem;
import app.render.Viewport;

/**
 * Base of everything placed on the 640 x 640 slideshow canvas: photos, stickers and text layers.
 * It keeps the source string and the transform (alpha, angle in degrees, scale, position) that
 * ProjectWriter saves and the renderer draws with.
 */
public abstract class Asset {
    private String source;
    private float alpha = 1f;
    private float angle = 0f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float posX = 0f;
    private float posY = 0f;
    protected boolean textureReady = false;
    private Bitmap texture;
    private RectF baseRect;

    public Asset(String source) {
        this.source = source;
        // onPrepare runs before the subclass constructor body and field initialisers. It cannot
        // rely on them, and any value it gives a subclass field that has an initialiser is
        // overwritten afterwards.
        onPrepare();
    }

    /**
     * Called once at the end of the constructor.
     */
    protected abstract void onPrepare();

    /**
     * The file name of the source, e.g. "a.jpg" for "/sdcard/DCIM/a.jpg".
     */
    public String getName() {
        return (source == null) ? null : new File(source).getName();
    }

    /**
     * The name without its extension.
     */
    public String getDisplayName() {
        String name = getName();
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot whole, and "a.b.jpg" gives "a.b".
        return (dot > 0) ? name.substring(0, dot) : name;
    }

    public String getPath() {
        return source;
    }

    /**
     * Copies the transform onto target.
     */
    public void copyTo(Asset target) {
        // Copies only the six transform values. The source, texture and base rectangle stay as
        // they are on the target.
        target.setTransform(alpha, angle, scaleX, scaleY, posX, posY);
    }

    public void setTransform(float alpha, float angle, float scaleX, float scaleY, float posX, float posY) {
        this.alpha = alpha;
        this.angle = angle;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.posX = posX;
        this.posY = posY;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAngle() {
        return angle;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getX() {
        return posX;
    }

    public float getOffsetY() {
        return posY;
    }

    /**
     * Places the asset's centre on the canvas; a new text layer starts at 320, 320, the middle.
     */
    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * Moves by the opposite of (dx, dy): gesture scroll distances are previous minus current, so
     * translate(x - left, 0) brings x back to left.
     */
    public void translate(float dx, float dy) {
        posX -= dx;
        posY -= dy;
    }

    /**
     * Multiplies the scale; -1 on one axis mirrors the asset.
     */
    public void scale(float sx, float sy) {
        // Multiplies, so scale(-1, 1) applied twice restores the original.
        scaleX *= sx;
        scaleY *= sy;
    }

    public void scaleBy(float s) {
        scale(s, s);
    }

    public void rotate(float degrees) {
        angle += degrees;
    }

    public void rotateBy(float degrees) {
        rotate(degrees);
    }

    /**
     * Takes this asset out of the current Session: a photo, a sticker, a subtitle or the caption.
     */
    public void remove() {
        Session session = Session.getInstance();
        // Only the first matching branch runs. A Layer that is none of the earlier types is
        // cleared only if it is the session's current layer, and otherwise nothing happens.
        if (this instanceof ImageItem) {
            session.getItems().remove(this);
        } else if (this instanceof StickerItem) {
            session.removeSticker((StickerItem) this);
        } else if (this instanceof ScalableLayer) {
            session.removeLayer((ScalableLayer) this);
        } else if ((this instanceof Layer) && (session.getLayer() == this)) {
            session.setLayer(null);
        }
    }

    public boolean isTextureReady() {
        return textureReady;
    }

    /**
     * Binds the decoded image to this asset and works out its quad at rest, centred on the
     * screen: scale type 1 covers the screen (crop), 2 fits inside it, 3 makes the longer side
     * size units long. The asset's own position is an offset from that centre.
     */
    public void setupTexture(Viewport screen, int textureId, Bitmap bitmap, int scaleType, int size) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float scale;
        if (scaleType == 1) {
            // Example on a 640 x 640 screen with a 1280 x 960 bitmap: type 1 takes max(0.5, 0.667)
            // and gives about 853 x 640, so the sides are cropped. Type 2 takes 0.5 and gives 640
            // x 480. Type 3 with size 200 gives 200 x 150.
            scale = Math.max(screen.getWidth() / w, screen.getHeight() / h);
        } else if (scaleType == 2) {
            scale = Math.min(screen.getWidth() / w, screen.getHeight() / h);
        } else {
            scale = size / Math.max(w, h);
        }
        w *= scale;
        h *= scale;
        this.texture = bitmap;
        // Centred on the screen, so the stored position is an offset from the screen centre, which
        // is how ItemWrapper adds it.
        this.baseRect = new RectF(screen.getCenterX() - w / 2, screen.getCenterY() - h / 2,
                screen.getCenterX() + w / 2, screen.getCenterY() + h / 2);
        // Once this is true, ItemWrapper sizes the quad from the base rectangle instead of the
        // cached bitmap.
        this.textureReady = true;
    }

    public Bitmap getTexture() {
        return texture;
    }

    /**
     * The quad set up by setupTexture, or null before.
     */
    public RectF getBaseRect() {
        return baseRect;
    }
}
