/*
 * Holds one line's bitmap with its size. The width and height stay fixed, while release recycles
 * the bitmap once and after that getBitmap returns null.
 */
package g8;

import android.graphics.Bitmap;

/**
 * One rendered line of text, made by BaseRenderer.createTextLine.
 */
public class TextLine {
    private Bitmap bitmap;
    private final int width;
    private final int height;

    TextLine(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
