/*
 * Feeds raw PCM chunks into one shared, lazily created AAC-LC encoder and writes each encoded
 * frame to Mp4v2Helper's audio track. putPCMData creates the encoder on first use, spreads the
 * chunk over as many input buffers as it needs, stamps each with a time derived from the running
 * sample count and drains output after every queue. drain is called only from the synchronized
 * putPCMData, so one thread at a time touches the codec.
 */
package com.zalribex.h264;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.zalribex.utils.CustomBufferData;
import com.zendenia.libs.Mp4v2Helper;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the camera's PCM (8 kHz mono) to AAC with the phone's encoder and writes it to the
 * recording's audio track.
 */
public class AACEncoder {
    /**
     * Must match the PCM fed in: 8000 samples per second, one channel.
     */
    private static final int SAMPLE_RATE = 8000;
    private static final long TIMEOUT_US = 10000;
    private static AACEncoder instance;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Total samples queued so far; nothing in this class resets it, so timestamps continue from
     * one chunk to the next.
     */
    private long samples;

    public static synchronized AACEncoder getInstance() {
        if (instance == null) {
            instance = new AACEncoder();
        }
        return instance;
    }

    public synchronized void putPCMData(CustomBufferData data) {
        try {
            // On a setup failure codec goes back to null, this chunk is dropped and the next call
            // tries again.
            if (codec == null) {
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            codec = null;
            return;
        }
        for (int done = 0; done < data.length; ) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer, draining output frees the encoder, and the same offset is
            // retried.
            if (index < 0) {
                drain();
                continue;
            }
            ByteBuffer in = codec.getInputBuffer(index);
            in.clear();
            int n = Math.min(in.remaining(), data.length - done);
            in.put(data.data, done, n);
            // Example: after 1600 bytes, samples is 800, so the next buffer is stamped 800 *
            // 1000000 / 8000 = 100000 µs.
            codec.queueInputBuffer(index, 0, n, samples * 1000000 / SAMPLE_RATE, 0);
            // Two bytes per sample, as for 16-bit mono PCM.
            samples += n / 2;
            done += n;
            drain();
        }
    }

    private void drain() {
        // Polls with no wait until the encoder has nothing ready; other negative codes are passed
        // over.
        for (int index; (index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Mp4v2Helper.setAudioFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                // Codec-config buffers and empty ones are not written as audio; the format given
                // to setAudioFormat carries that setup.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    Mp4v2Helper.writeAudio(codec.getOutputBuffer(index), info);
                }
                // Every dequeued buffer is released, written or not, or the encoder runs out of
                // output slots.
                codec.releaseOutputBuffer(index, false);
            }
        }
    }
}
