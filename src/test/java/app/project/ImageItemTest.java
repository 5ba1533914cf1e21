/*
 * Checks that loading a photo both scales it down by sampling and applies its EXIF orientation,
 * using a JPEG written for the test.
 */
package app.project;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageItemTest {

    /**
     * Writes a blank bitmap as a JPEG at quality 90 and closes the stream, then adds the
     * orientation tag with ExifInterface, which saves into the finished file.
     */
    private static File writeJpeg(int width, int height, String orientation) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        return file;
    }

    @Test
    public void photoIsSampledTo720AndTurnedUpright() throws Exception {
        File file = writeJpeg(1600, 1000, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // With a 90-degree rotate tag the loaded bitmap swaps width and height, so a 1600 x 1000
        // source comes back taller than wide.
        Bitmap bitmap = new ImageItem(file.getPath()).loadBitmap(RuntimeEnvironment.getApplication());
        // sampled by 2 to 800 x 500, where a side first fits 720, then turned a quarter
        assertEquals(500, bitmap.getWidth());
        assertEquals(800, bitmap.getHeight());
    }
}
