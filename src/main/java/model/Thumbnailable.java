/*
 * Lets callers turn photos and stickers alike into a Bitmap and a title without knowing where each
 * image comes from.
 */
package model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An asset that can decode its own image: photos from their file, stickers from their resource.
 */
public interface Thumbnailable {
    Bitmap loadBitmap(Context context);

    String getTitle();
}
