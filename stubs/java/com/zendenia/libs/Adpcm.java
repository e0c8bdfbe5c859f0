// Stand-in for the camera SDK's native ADPCM decoder: IMA ADPCM blocks to 16-bit PCM.
package com.zendenia.libs;

/**
 * A block is a 4-byte header (first predictor as little-endian int16, step index, 0) followed by
 * 4-bit codes, low nibble first; each block decodes on its own.
 */
public class Adpcm {
    static final int[] STEPS = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337,
            371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878,
            2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630,
            9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};
    private static final int[] INDEX = {-1, -1, -1, -1, 2, 4, 6, 8};
    private static final Adpcm INSTANCE = new Adpcm();

    public static Adpcm getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the PCM (16-bit little-endian, mono) of one block.
     */
    public byte[] adpcm_decoder(byte[] data, int len) {
        if (len < 4) {
            return new byte[0];
        }
        int[] state = {(short) ((data[0] & 0xff) | (data[1] << 8)), Math.min(88, data[2] & 0xff)};
        byte[] pcm = new byte[(len - 4) * 4];
        int o = 0;
        for (int i = 4; i < len; i++) {
            for (int shift = 0; shift <= 4; shift += 4) {
                int sample = decode(state, (data[i] >> shift) & 0x0f);
                pcm[o++] = (byte) sample;
                pcm[o++] = (byte) (sample >> 8);
            }
        }
        return pcm;
    }

    /**
     * One 4-bit code: updates state {predictor, step index} and returns the sample.
     */
    static int decode(int[] state, int code) {
        int step = STEPS[state[1]];
        int diff = step >> 3;
        if ((code & 4) != 0) diff += step;
        if ((code & 2) != 0) diff += step >> 1;
        if ((code & 1) != 0) diff += step >> 2;
        state[0] = Math.max(-32768, Math.min(32767, state[0] + ((code & 8) != 0 ? -diff : diff)));
        state[1] = Math.max(0, Math.min(88, state[1] + INDEX[code & 7]));
        return state[0];
    }
}
