/*
 * Reports a file's size and works out how long an MP3 plays. getDuration reads the whole file,
 * skips any leading ID3v2 tag, then walks the MPEG audio frame headers. For each frame it adds the
 * frame's samples divided by its sample rate, then jumps ahead by the frame's byte length. A byte
 * that does not start a valid Layer III header is passed over one at a time until the next sync.
 */
package lib.media.audio.core.record.util;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;

/**
 * Size and length of recorded audio files.
 */
public class FileUtils {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    /** Bytes; 0 when there is no such file. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Milliseconds of an MP3 (MPEG audio layer III) file, from its frames; 0 when the file is
     * missing or holds no frame.
     */
    public static long getDuration(String path) {
        byte[] data = FileIOUtils.readFile2BytesByStream(path);
        if (data == null) {
            return 0;
        }
        int i = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3v2 size is four 7-bit bytes after the 10-byte tag header: bytes 00 00 02 01
            // give 2×128+1 = 257, so scanning starts at 267.
            i = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | data[9] & 0x7F);
        }
        double seconds = 0;
        while (i + 4 <= data.length) {
            int b1 = data[i + 1] & 0xFF;
            int b2 = data[i + 2] & 0xFF;
            int version = b1 >> 3 & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
            int bitrateIndex = b2 >> 4;
            int rateIndex = b2 >> 2 & 3;
            // Rejected: no 11-bit sync, the reserved version 1, a layer other than III, a free (0)
            // or bad (15) bitrate, or the reserved rate index 3.
            if ((data[i] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0 || version == 1 || (b1 >> 1 & 3) != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                i++;
                continue;
            }
            boolean v1 = version == 3;
            // MPEG-2 halves the MPEG-1 rate and MPEG-2.5 quarters it, so index 0 gives 22050 or
            // 11025.
            int sampleRate = SAMPLE_RATES_V1[rateIndex] >> (v1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (v1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
            int samples = v1 ? 1152 : 576;
            seconds += (double) samples / sampleRate;
            // Frame length in bytes plus one padding byte. MPEG-1 at 128 kbps and 44100 Hz gives
            // 144×128000/44100 = 417 by integer division, or 418 when padded, and each such frame
            // adds 1152/44100 ≈ 26.1 ms.
            i += samples / 8 * bitrate / sampleRate + (b2 >> 1 & 1);
        }
        return Math.round(seconds * 1000);
    }
}
