/*
 * Encodes a three-photo slideshow to MP4 and reads the result back with jcodec to check frame
 * count, frame size, the music track and progress reports. Each test builds the session and music
 * with the helpers below, then calls configure before encode on a fresh VideoEncoder. The second
 * test shows that the progress listener's return value stops encoding, and the third grabs one
 * frame to check that the transition is drawn.
 */
package encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Selection;
import app.project.Session;
import media.SongInfo;
import media.ToneWav;

@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = context.getCacheDir();

    private Session threePhotos() throws IOException {
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, "p" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            // Each photo is one solid colour with 0x50 in a different channel, so neighbouring
            // photos differ within a frame.
            bitmap.eraseColor(0xFF000000 | (0x50 << (8 * i)));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(new ImageItem(file.getPath()));
        }
        Session session = Session.create(context);
        session.setItems(photos);
        // 3000 ms over three photos, with transition type 2 between them.
        session.setDuration(3000);
        session.setTransition(2);
        return session;
    }

    // 5 s of a tone
    private Selection music() throws IOException {
        File file = ToneWav.write(new File(dir, "m.wav"), 5000);
        SongInfo song = new SongInfo();
        song.setPath(file.getPath());
        Selection selection = new Selection(song);
        // The music starts 1500 ms into the 5 s tone, leaving 3500 ms, more than the 3 s video
        // needs.
        selection.setStartTime(1500);
        return selection;
    }

    @Test
    public void encodesEveryFrameWithTheMusic() throws Exception {
        File video = new File(dir, "v.mp4");
        ArrayList<Float> progress = new ArrayList<>();
        // Records each reported fraction; returning false lets encoding continue.
        VideoEncoder encoder = new VideoEncoder(context, fraction -> {
            progress.add(fraction);
            return false;
        });
        encoder.configure(threePhotos(), video.getPath(), music());
        encoder.encode();

        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        // 75 frames for 3000 ms is 25 frames per second, 40 ms each; the 8 x 6 photos are drawn
        // into a 640 x 640 frame.
        assertEquals(75, mp4.getVideoTrack().getMeta().getTotalFrames());
        Size size = mp4.getVideoTrack().getMeta().getVideoCodecMeta().getSize();
        assertEquals(640, size.getWidth());
        assertEquals(640, size.getHeight());
        assertEquals(1, mp4.getAudioTracks().size());
        // The audio track is cut to the 3 s of video, not the 3.5 s of music left after the start
        // time.
        assertEquals(3.0, mp4.getAudioTracks().get(0).getMeta().getTotalDuration(), 0.05);
        // There is one report per frame, strictly rising, and the last is exactly 1, so the
        // fraction is frames done over frames total.
        assertEquals(75, progress.size());
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        assertEquals(1f, progress.get(74), 0f);
    }

    @Test
    public void stopsWhenTheListenerSaysSo() throws Exception {
        File video = new File(dir, "s.mp4");
        // Returns true once the fraction reaches 0.2; at one report per frame that is frame 15 of
        // 75, and no frame after it is written.
        VideoEncoder encoder = new VideoEncoder(context, fraction -> fraction >= 0.2f);
        encoder.configure(threePhotos(), video.getPath(), null);
        encoder.encode();

        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        // The file is still finished as a readable MP4 after the early stop, and with no music
        // there is no audio track.
        assertEquals(15, mp4.getVideoTrack().getMeta().getTotalFrames());
        assertEquals(0, mp4.getAudioTracks().size());
    }

    // frame 24 (960 ms) is in the slide from the first photo to the second: both show, side by side
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsTheTransitionAsThePreviewPlaysIt() throws Exception {
        // Native graphics mode makes drawing produce real pixels to compare; a null listener is
        // accepted.
        File video = new File(dir, "t.mp4");
        VideoEncoder encoder = new VideoEncoder(context, null);
        encoder.configure(threePhotos(), video.getPath(), null);
        encoder.encode();

        Picture frame = FrameGrab.getFrameFromFile(video, 24);
        byte[] y = frame.getPlaneData(0);
        int w = frame.getWidth();
        // Offset of the start of the middle row in the luma plane.
        int row = w * frame.getHeight() / 2;
        // Compares luma a quarter and three quarters across that row; a gap over 20 means the two
        // halves come from different photos.
        assertTrue(Math.abs(y[row + w / 4] - y[row + w * 3 / 4]) > 20);
    }
}
