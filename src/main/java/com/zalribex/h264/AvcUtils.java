/*
 * Static helpers for H.264 streams and decoded frames: start-code search, NAL type reading, SPS
 * parsing to a picture size and YUV 4:2:0 plane rearranging. parseSPS strips emulation-prevention
 * bytes, then walks the SPS fields with the nested BitReader up to the cropping window;
 * Decoder.configure uses it for its format size. The copy helpers assume width*height luma bytes
 * followed by two quarter-size chroma planes or one interleaved half-size plane.
 */
package com.zalribex.h264;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * H.264 Annex B helpers (4-byte start codes), the SPS picture size and the YUV 4:2:0 layouts the
 * decoder output is turned into.
 */
public class AvcUtils {

    /**
     * Four bytes, little-endian, as the camera's packet header holds them.
     */
    public static int byteArrayToInt(byte[] b) {
        // Masking with 0xff stops bytes of 0x80 and above from sign-extending; {0x10, 0x02, 0, 0}
        // gives 0x0210 = 528.
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    public static boolean isHead(byte[] data, int offset) {
        return offset >= 0 && offset + 4 <= data.length && data[offset] == 0 && data[offset + 1] == 0
                && data[offset + 2] == 0 && data[offset + 3] == 1;
    }

    /**
     * The first start code in [from, to), or -1.
     */
    public static int findHead(byte[] data, int from, int to) {
        // The end is exclusive and the whole four-byte code must fit before it, so a code
        // straddling the end is not found.
        for (int i = Math.max(from, 0); i + 4 <= to; i++) {
            if (isHead(data, i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the position past the next start code; false when there is none.
     */
    public static boolean goToPrefix(ByteBuffer buffer) {
        // Three or more zeros followed by 1 count as a start code, so a three-byte 00 00 01 is
        // passed over; on true the position sits on the NAL header.
        int zeros = 0;
        while (buffer.hasRemaining()) {
            byte b = buffer.get();
            if (b == 1 && zeros >= 3) {
                return true;
            }
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return false;
    }

    /**
     * Reads the NAL header at the position.
     */
    public static int getNalType(ByteBuffer buffer) {
        // Advances the position by one; 0x67 gives 7 (SPS), 0x68 gives 8, 0x65 gives 5.
        return buffer.get() & 0x1f;
    }

    /**
     * The cropped picture size of an SPS (with or without its start code).
     */
    public static boolean parseSPS(byte[] sps, int[] width, int[] height) {
        int at = 0;
        while (at < sps.length && sps[at] == 0) {
            at++;
        }
        // A start code counts only with at least two zeros before the 1; otherwise byte 0 is taken
        // as the NAL header.
        int header = at >= 2 && at < sps.length && sps[at] == 1 ? at + 1 : 0;
        if (header >= sps.length || (sps[header] & 0x1f) != 7) {
            return false;
        }
        ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        for (int i = header + 1, zeros = 0; i < sps.length; i++) {
            // Emulation prevention: in 00 00 03 the 03 is dropped and the zero count restarts.
            if (zeros >= 2 && sps[i] == 3) {
                zeros = 0;
                continue;
            }
            rbsp.write(sps[i]);
            zeros = sps[i] == 0 ? zeros + 1 : 0;
        }
        try {
            BitReader r = new BitReader(rbsp.toByteArray());
            int profile = r.u(8);
            // Skips the constraint flags and level, eight bits each, then the SPS id.
            r.u(16);
            r.ue();
            int chroma = 1;
            // Only these profiles carry chroma format, bit depths and scaling lists; the rest keep
            // 4:2:0.
            if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44 || profile == 83
                    || profile == 86 || profile == 118 || profile == 128 || profile == 138 || profile == 139 || profile == 134) {
                chroma = r.ue();
                if (chroma == 3) {
                    r.u(1);
                }
                r.ue();
                r.ue();
                r.u(1);
                if (r.u(1) == 1) {
                    // Lists 0 to 5 hold 16 entries, the rest 64; the deltas are read only to move
                    // the reader on.
                    for (int i = 0; i < (chroma != 3 ? 8 : 12); i++) {
                        if (r.u(1) == 1) {
                            for (int j = 0, last = 8, next = 8; j < (i < 6 ? 16 : 64) && next != 0; j++) {
                                next = (last + r.se() + 256) % 256;
                                last = next == 0 ? last : next;
                            }
                        }
                    }
                }
            }
            r.ue();
            int pocType = r.ue();
            if (pocType == 0) {
                r.ue();
            } else if (pocType == 1) {
                r.u(1);
                r.se();
                r.se();
                for (int i = r.ue(); i > 0; i--) {
                    r.se();
                }
            }
            r.ue();
            r.u(1);
            // Width in macroblocks: 119 gives 1920.
            int w = (r.ue() + 1) * 16;
            int mapUnits = r.ue() + 1;
            int frameMbsOnly = r.u(1);
            if (frameMbsOnly == 0) {
                r.u(1);
            }
            // With frame_mbs_only 0 each map unit is two macroblock rows; 68 units with
            // frame_mbs_only 1 give 1088.
            int h = (2 - frameMbsOnly) * mapUnits * 16;
            r.u(1);
            if (r.u(1) == 1) {
                // Crop offsets are in chroma units: a 4:2:0 frame with bottom offset 4 loses 8
                // rows, 1088 becoming 1080.
                int cropX = chroma == 3 ? 1 : 2, cropY = (chroma == 1 ? 2 : 1) * (2 - frameMbsOnly);
                w -= (r.ue() + r.ue()) * cropX;
                h -= (r.ue() + r.ue()) * cropY;
            }
            width[0] = w;
            height[0] = h;
            return w > 0 && h > 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Y, V, U planes to Y and interleaved V/U.
     */
    public static void YV12toNV21(byte[] yv12, byte[] nv21, int width, int height) {
        // For 4x4: y = 16, q = 4, and bytes 16 to 23 alternate V, U.
        int y = width * height, q = y / 4;
        System.arraycopy(yv12, 0, nv21, 0, y);
        for (int i = 0; i < q; i++) {
            nv21[y + 2 * i] = yv12[y + i];
            nv21[y + 2 * i + 1] = yv12[y + q + i];
        }
    }

    /**
     * Swaps the two chroma planes (YV12 to I420 and back).
     */
    public static void swapYV12toI420(byte[] src, byte[] dst, int width, int height) {
        int y = width * height, q = y / 4;
        System.arraycopy(src, 0, dst, 0, y);
        // The copy is symmetric, so the same call converts both ways.
        System.arraycopy(src, y + q, dst, y, q);
        System.arraycopy(src, y, dst, y + q, q);
    }

    /**
     * Y and interleaved U/V starting at offset to Y, V, U planes.
     */
    public static void swapNV12toYV12(byte[] nv12, int offset, byte[] yv12, int width, int height) {
        // offset lets the chroma start after decoder padding (Decoder.output gives stride * rows);
        // luma is copied as width*height bytes from 0.
        int y = width * height, q = y / 4;
        System.arraycopy(nv12, 0, yv12, 0, y);
        for (int i = 0; i < q; i++) {
            // Even bytes (U) fill the second plane and odd bytes (V) the first, as YV12 stores V
            // first.
            yv12[y + q + i] = nv12[offset + 2 * i];
            yv12[y + i] = nv12[offset + 2 * i + 1];
        }
    }

    private static class BitReader {
        private final byte[] data;
        private int bit;

        BitReader(byte[] data) {
            this.data = data;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++, bit++) {
                // Reads most significant bit first: bit >> 3 picks the byte, 7 - (bit & 7) the bit
                // within it.
                v = v << 1 | (data[bit >> 3] >> (7 - (bit & 7))) & 1;
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0) {
                zeros++;
            }
            // Example: 00111 has two zeros, then u(2) = 3, giving 3 + 3 = 6.
            return (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int v = ue();
            // Maps 1 to 1, 2 to -1, 3 to 2, 4 to -2.
            return (v & 1) == 1 ? (v + 1) / 2 : -v / 2;
        }
    }
}
