/*
 * Fractions run from 1/frames up to 1; after a stop, the frames already encoded are still written
 * to the file.
 */
package encoder;

/**
 * Told the fraction of frames encoded after each frame; returning true stops the encode.
 */
public interface EncodeProgressListener {
    boolean onProgress(float fraction);
}
