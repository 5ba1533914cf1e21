/*
 * Loads a video thumbnail with jcodec off the main thread. doInBackground opens the file, reads
 * the video track's total duration, takes the first native frame and converts it to an ARGB
 * bitmap, closing the channel whatever happens. onPostExecute then fills whichever views still
 * exist. The views are held through weak references, so a task still running does not keep a
 * closed screen's views in memory.
 */
package thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import app.slideshow.DurationFormatter;
import app.slideshow.Logger;

/**
 * Loads the first frame of the video at the given path into the ImageView and its duration (mm:ss)
 * into the TextView; either view may be null. When no frame can be read the ImageView keeps what it
 * shows. The third constructor argument is unused (every caller passes null).
 */
public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    private final WeakReference<TextView> timeViewRef;
    private final WeakReference<ImageView> imageViewRef;
    /**
     * Set in the background and read in onPostExecute; it stays null if opening failed before it
     * was set, and the text view is then left alone.
     */
    private String duration;

    public ThumbnailTask(TextView timeView, ImageView imageView, Object unused) {
        this.timeViewRef = new WeakReference<>(timeView);
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        FileChannelWrapper channel = null;
        try {
            // Only the first path passed to execute is used.
            channel = NIOUtils.readableChannel(new File(paths[0]));
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            // The track duration comes in seconds and is scaled to ms, so 83.4 s becomes 83400.
            duration = DurationFormatter.formatDuration((long) (grab.getVideoTrack().getMeta().getTotalDuration() * 1000));
            Picture frame = grab.getNativeFrame();
            // cropped() trims the frame to its crop area before conversion, so the bitmap has the
            // visible size.
            return frame == null ? null : toBitmap(frame.cropped());
        } catch (Exception e) {
            Logger.log("No thumbnail for " + paths[0] + ": " + e);
            return null;
        } finally {
            NIOUtils.closeQuietly(channel);
        }
    }

    /** jcodec keeps RGB samples as signed bytes offset by -128. */
    private static Bitmap toBitmap(Picture frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        Picture rgb = Picture.create(width, height, ColorSpace.RGB);
        // Converts from the frame's own colour space into a packed RGB picture of the same size.
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        // Plane 0 holds three bytes per pixel in R, G, B order.
        byte[] data = rgb.getPlaneData(0);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Adding 128 maps a stored -128 to 0 and 127 to 255; each channel is shifted into an
            // opaque 0xFFRRGGBB value.
            pixels[i] = 0xFF000000 | ((data[3 * i] + 128) << 16) | ((data[3 * i + 1] + 128) << 8) | (data[3 * i + 2] + 128);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        TextView timeView = timeViewRef.get();
        // The two views are updated independently, so a duration can appear without a thumbnail.
        if (timeView != null && duration != null) {
            timeView.setText(duration);
        }
        ImageView imageView = imageViewRef.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
