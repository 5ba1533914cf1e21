/*
 * Encodes a slideshow in one pass. configure sets the session, output path and optional music.
 * encode then renders each frame, converts it from ARGB to YUV, H.264-encodes it and adds it to an
 * MP4 video track, reporting progress after every frame. The video track is sized from the first
 * rendered frame. After the last frame, or an early stop, the music is decoded to PCM, trimmed to
 * the video's length and added as a second track before the file is finished. A failing music file
 * costs only the audio track; a failing video step propagates out of encode.
 */
package encoder;

import android.content.Context;
import android.graphics.Bitmap;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.codecs.wav.WavDemuxer;
import org.jcodec.common.AudioDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.Demuxer;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.Format;
import org.jcodec.common.JCodecUtil;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.project.Selection;
import app.project.Session;
import app.slideshow.Logger;
import g8.PhotoStickerRenderer;

/**
 * Makes the slideshow video: every frame of the Session's duration is drawn by
 * PhotoStickerRenderer as in playback, at FRAME_RATE frames a second, encoded as H.264 and
 * written to an MP4 file. The music, when given, goes in as its audio track: the selected file
 * (WAV, MP3 or AAC in MP4) from the selection's start, cut to the video's length, as PCM.
 */
public class VideoEncoder {
    /**
     * Frames per second, and also the timescale of video packets, so one frame lasts 1/25 s.
     */
    public static final int FRAME_RATE = 25;

    private final Context context;
    private final EncodeProgressListener listener;
    private Session session;
    private String outputPath;
    private Selection music;

    public VideoEncoder(Context context, EncodeProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * What encode makes: the session's video at outputPath, with music unless it is null.
     */
    public void configure(Session session, String outputPath, Selection music) {
        this.session = session;
        this.outputPath = outputPath;
        this.music = music;
    }

    /**
     * Requires configure first, since session and outputPath are read without checks.
     */
    public void encode() throws IOException {
        PhotoStickerRenderer renderer = new PhotoStickerRenderer(context);
        renderer.setData(session);
        renderer.setSelected(null);
        // Duration in ms is turned into whole frames, truncated: 12,030 ms gives 300 frames. Under
        // 40 ms gives 0 frames, so no video track is added.
        int frames = (int) (session.getDuration() * FRAME_RATE / 1000);

        // Closed in the finally below, as is the renderer, whether encoding ends normally or
        // throws.
        SeekableByteChannel out = NIOUtils.writableChannel(new File(outputPath));
        try {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Transform toYuv = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
            // These are created on the first frame, when its size is known, and reused for every
            // later frame.
            MuxerTrack video = null;
            Picture rgb = null;
            Picture yuv = null;
            int[] pixels = null;
            ByteBuffer buffer = null;

            int done = 0;
            while (done < frames) {
                // Frame n shows time n × 40 ms, so frame 3 is drawn at 120 ms.
                renderer.setAnimating(true);
                renderer.setPosition(done * 1000L / FRAME_RATE);
                renderer.drawFrame();
                // The renderer's shared frame bitmap is rewritten by each drawFrame, so it is
                // converted before the next draw.
                Bitmap frame = renderer.getFrame();
                int w = frame.getWidth();
                int h = frame.getHeight();
                if (video == null) {
                    video = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(w, h), ColorSpace.YUV420J));
                    rgb = Picture.create(w, h, ColorSpace.RGB);
                    yuv = Picture.create(w, h, ColorSpace.YUV420J);
                    pixels = new int[w * h];
                    // Output buffer for one encoded frame, sized to three bytes per pixel.
                    buffer = ByteBuffer.allocate(w * h * 3);
                }

                // jcodec keeps 8-bit samples less 128
                frame.getPixels(pixels, 0, w, 0, 0, w, h);
                byte[] data = rgb.getPlaneData(0);
                // i walks ARGB pixels and j three bytes per pixel in R, G, B order; alpha is
                // dropped. Example: a red of 0x33 (51) is stored as -77.
                for (int i = 0, j = 0; i < pixels.length; i++) {
                    int p = pixels[i];
                    data[j++] = (byte) (((p >> 16) & 0xff) - 128);
                    data[j++] = (byte) (((p >> 8) & 0xff) - 128);
                    data[j++] = (byte) ((p & 0xff) - 128);
                }
                // RGB to full-range YUV 4:2:0, the colour space declared for the track.
                toYuv.transform(rgb, yuv);
                // Reset so the encoder writes this frame from the start of the reused buffer.
                buffer.clear();
                org.jcodec.common.VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(yuv, buffer);
                // The pts and frame number are both the frame index, in FRAME_RATE ticks a second,
                // and each frame lasts one tick. The encoder's key-frame flag decides the packet
                // type.
                video.addFrame(Packet.createPacket(encoded.getData(), done, FRAME_RATE, 1, done,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                done++;

                // Checked after the frame is added. Returning true breaks the loop, but the music
                // and finish still run, giving a shorter file. Example: with 300 frames, the 150th
                // call reports 0.5.
                if (listener != null && listener.onProgress(done / (float) frames)) {
                    break;
                }
            }

            if (music != null) {
                // Audio length follows the frames actually encoded: 150 frames give 6000 ms.
                addMusic(muxer, done * 1000L / FRAME_RATE);
            }
            // Reached only when every frame and the music step returned normally; addMusic catches
            // its own exceptions.
            muxer.finish();
        } finally {
            NIOUtils.closeQuietly(out);
            renderer.release();
        }
    }

    /**
     * The file's detected format decides the demuxer, and the first audio track's codec decides
     * the decoder, with none for PCM. Any exception is logged and swallowed, leaving the video
     * without audio, and an opened demuxer is closed in the finally.
     */
    private void addMusic(MP4Muxer muxer, long lengthMs) {
        String path = music.getSourceName();
        Demuxer demuxer = null;
        try {
            File file = new File(path);
            Format format = JCodecUtil.detectFormat(file);
            // An unrecognised format is treated as WAV; MP3 and other formats jcodec detects get
            // their own demuxers.
            if (format == Format.MPEG_AUDIO) {
                demuxer = new MPEGAudioDemuxer(NIOUtils.readableChannel(file));
            } else if (format == null) {
                demuxer = new WavDemuxer(NIOUtils.readableChannel(file));
            } else {
                demuxer = JCodecUtil.createDemuxer(format, file);
            }
            if (demuxer == null || demuxer.getAudioTracks().isEmpty()) {
                throw new IOException("no audio track");
            }

            DemuxerTrack track = demuxer.getAudioTracks().get(0);
            DemuxerTrackMeta meta = track.getMeta();
            AudioDecoder decoder = null;
            // MP3 gets jcodec's Mp3Decoder and PCM stays undecoded. Any other codec, such as AAC,
            // comes from createAudioDecoder with the track's codec private data.
            if (meta.getCodec() == Codec.MP3) {
                decoder = new Mp3Decoder();
            } else if (meta.getCodec() != Codec.PCM) {
                decoder = JCodecUtil.createAudioDecoder(meta.getCodec(), meta.getCodecPrivate());
            }

            PCMMP4MuxerTrack audio = null;
            // skip counts the PCM bytes still to drop from the start; left counts the bytes still
            // to write.
            long skip = 0;
            long left = 0;
            Packet packet;
            // Stops at the end of the track or once left reaches 0. While audio is null, the first
            // packet is always taken so that the track can be set up.
            while ((packet = track.nextFrame()) != null && (audio == null || left > 0)) {
                ByteBuffer samples = packet.getData();
                if (audio == null) {
                    // The output PCM format comes from the first packet. It is read from the track
                    // meta when undecoded, otherwise from the decoder's reading of a duplicate,
                    // which leaves the packet's own position untouched.
                    AudioFormat pcm = (decoder == null) ? meta.getAudioCodecMeta().getFormat()
                            : decoder.getCodecMeta(samples.duplicate()).getFormat();
                    audio = muxer.addPCMAudioTrack(pcm);
                    // Milliseconds become sample frames, then bytes. Example: a start of 2000 ms
                    // at 44100 Hz is 88,200 frames, or 352,800 bytes for 16-bit stereo.
                    skip = pcm.framesToBytes((int) (music.getStartTime() * (long) pcm.getSampleRate() / 1000));
                    // The same conversion for the video's length: 6000 ms at 44100 Hz is 264,600
                    // frames.
                    left = pcm.framesToBytes((int) (lengthMs * pcm.getSampleRate() / 1000));
                }
                if (decoder != null) {
                    // Each packet decodes into a new 64 KiB buffer.
                    samples = decoder.decodeFrame(samples, ByteBuffer.allocate(1 << 16)).getData();
                }

                // Drops as much of the start offset as this packet holds; a packet that lies fully
                // inside the offset is emptied and not added.
                int drop = (int) Math.min(skip, samples.remaining());
                samples.position(samples.position() + drop);
                skip -= drop;
                // Trims the last packet so that exactly lengthMs of audio is written.
                if (samples.remaining() > left) {
                    samples.limit(samples.position() + (int) left);
                }
                left -= samples.remaining();
                if (samples.hasRemaining()) {
                    audio.addSamples(samples);
                }
            }
        } catch (Exception e) {
            // An exception ends the audio early, and whatever samples were already added stay in
            // the track.
            Logger.error("No audio track from " + path + " // " + e);
        } finally {
            if (demuxer != null) {
                NIOUtils.closeQuietly(demuxer);
            }
        }
    }
}
