/*
 * Loads image files into display-sized Bitmaps. decodeOptions reads only the bounds to pick a
 * power-of-two sample size, and decodeSampled decodes with those options. readExifRotation then
 * supplies the EXIF turn, which rotateAndScale applies while shrinking the shorter side to
 * maxSize.
 */
package app.slideshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static Bitmap decodeSampled(String path, int maxSize) {
        BitmapFactory.Options opt = decodeOptions(path, maxSize);

        // Returns null when the file is missing or not a decodable image, so callers must handle
        // null.
        Bitmap original = BitmapFactory.decodeFile(path, opt);
        if (original == null) {
            Logger.logError("Bitmap decode error // " + path);
            return null;
        }

        float degrees = readExifRotation(path);
        Bitmap scaled = rotateAndScale(original, degrees, maxSize);

        // Bitmap.createBitmap may return the same instance when nothing changes, and recycling it
        // then would destroy the result.
        if (original != scaled) {
            original.recycle();
        }

        return scaled;
    }

    public static BitmapFactory.Options decodeOptions(String path, int maxSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, opt);

        int inSampleSize = 1;

        // Subsampling starts only when both sides exceed maxSize, and the loop stops once either
        // side fits. Example: 4000x3000 with maxSize 1000 tries 2 (2000x1500), then 4 gives width
        // 1000, so inSampleSize is 4.
        if (opt.outWidth > maxSize && opt.outHeight > maxSize) {
            inSampleSize = 2;
            int width = opt.outWidth;
            int height = opt.outHeight;

            // Double the sample size until either side fits into maxSize
            while (width > 8 || height > 8) {
                width = opt.outWidth / inSampleSize;
                if (width <= maxSize) break;
                height = opt.outHeight / inSampleSize;
                if (height <= maxSize) break;
                inSampleSize *= 2;
            }
        }

        opt.inSampleSize = inSampleSize;

        if (isJpeg(path)) {
            // RGB_565 uses two bytes per pixel and no alpha, half the memory of the default
            // ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        opt.inJustDecodeBounds = false;

        return opt;
    }

    public static float readExifRotation(String path) {
        int orientation;
        float degrees = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (Exception e) {
            Logger.logException(e);
            return degrees;
        }

        // Only the three plain rotations map to degrees. Mirrored or unknown orientations, and any
        // read failure, give 0.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        }

        return degrees;
    }

    public static boolean isJpeg(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith("jpg") || lower.endsWith("jpeg");
    }

    public static Bitmap rotateAndScale(Bitmap original, float degrees, int maxSize) {
        int width = original.getWidth();
        int height = original.getHeight();
        float scale = 1;

        // Scale makes the shorter side equal maxSize and never enlarges. Example: 2000x1500 with
        // maxSize 1000 gives scale 0.667, about 1333x1000, before rotation, which swaps the sides
        // for 90 or 270.
        if (width > height) {
            if (maxSize < height) {
                scale = (float)maxSize / (float)height;
            }

        } else if (maxSize < width) {
            scale = (float)maxSize / (float)width;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    public static Bitmap decodeRawResource(Context context, int rawResourceId) throws IOException {
        InputStream is = context.getResources().openRawResource(rawResourceId);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }
}
