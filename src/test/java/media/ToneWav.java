/*
 * Writes a 44-byte RIFF/WAVE header and then the sine samples through a DataOutputStream, which
 * writes big-endian, so every multi-byte field is byte-reversed into the little-endian order WAV
 * expects.
 */
package media;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes real audio for tests: a 440 Hz tone as a 16-bit mono 8 kHz WAV file. */
public final class ToneWav {
    private static final int RATE = 8000;

    public static File write(File file, int durationMs) throws IOException {
        // Integer division truncates, so 250 ms gives 2000 samples; RATE * durationMs overflows
        // int above 268435 ms.
        int samples = RATE * durationMs / 1000;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            // The int packs two 16-bit fields: after reversal the low half (1, PCM) is written
            // before the high half (1 channel).
            out.writeInt(Integer.reverseBytes(1 | 1 << 16)); // PCM, mono
            out.writeInt(Integer.reverseBytes(RATE));
            // Byte rate is 8000 samples per second times 2 bytes per sample.
            out.writeInt(Integer.reverseBytes(RATE * 2));
            out.writeInt(Integer.reverseBytes(2 | 16 << 16)); // block align 2, 16 bits
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // A peak of 8000 stays well inside the 16-bit range.
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / RATE))));
            }
        }
        return file;
    }
}
