/*
 * Sticker asset that carries both a raw resource id, used to decode its bitmap, and the resource
 * name, which ProjectWriter saves and ProjectReader resolves back to an id. It adds an effect and
 * a speed on top of the Asset transform.
 */
package app.project;

import android.content.Context;
import android.graphics.Bitmap;

import model.Asset;
import model.Thumbnailable;
import app.slideshow.BitmapUtils;

public class StickerItem extends Asset implements Thumbnailable {
    private int effect;
    private String name;
    private int resId;
    private long speed;

    public StickerItem(int resId, String name) {
        super(name);
        this.effect = 0;
        this.speed = 600L;
        this.name = name;
        this.resId = resId;
    }

    /**
     * Builds a new item with the same id and name, copies effect and speed, and lets the base
     * class's copyTo carry over the state held by Asset.
     */
    public StickerItem copy() {
        StickerItem stickerItem = new StickerItem(this.resId, this.name);
        stickerItem.effect = this.effect;
        stickerItem.speed = this.speed;
        copyTo(stickerItem);
        return stickerItem;
    }

    public int getResId() {
        return this.resId;
    }

    public String getName() {
        return this.name;
    }

    public int getEffect() {
        return this.effect;
    }

    public long getSpeed() {
        return this.speed;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public Bitmap loadBitmap(Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.decodeRawResource(context, this.resId);
            return bitmap;
        } catch (Exception e) {
            // No bitmap when the resource cannot be decoded
            return bitmap;
        }
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    public String getTitle() {
        // The title comes from Asset's display name.
        return getDisplayName();
    }
}
