/*
 * Wraps one MediaCodec AVC decoder: init creates it, a configure overload sets the format and
 * surface, start runs it, and input and output then exchange byte arrays with short waits until
 * release. alive, set by start and cleared by release, gates input and output, and these are
 * synchronized, so a release cannot fall between the steps of one frame.
 */
package com.zalribex.h264;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The phone's H.264 decoder (MediaCodec) with byte-array input and output. input and output
 * return 0 when a frame went in or came out, -1 otherwise.
 */
public class Decoder {
    /**
     * 10000 µs, so each dequeue waits at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private boolean alive;

    public void init() throws IOException {
        codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    public synchronized boolean isAlive() {
        return alive;
    }

    public void configure(byte[] sps, byte[] pps, Surface surface) {
        // 1920x1080 remains only when parseSPS stops early: not an SPS, or its bits run out.
        int[] width = {1920};
        int[] height = {1080};
        AvcUtils.parseSPS(sps, width, height);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width[0], height[0]);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        codec.configure(format, surface, null, 0);
    }

    /**
     * The caller gives the size, and only csd-0 is set.
     */
    public void configure(byte[] sps, int width, int height, Surface surface) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        codec.configure(format, surface, null, 0);
    }

    public synchronized void start() {
        codec.start();
        alive = true;
    }

    public synchronized int input(byte[] data, int size, long timestamp) {
        if (!alive) {
            return -1;
        }
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return -1;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        if (buffer.capacity() < size) {
            // A frame bigger than the buffer is dropped; the empty buffer is queued so its slot
            // goes back to the codec.
            codec.queueInputBuffer(index, 0, 0, timestamp, 0);
            return -1;
        }
        buffer.clear();
        buffer.put(data, 0, size);
        codec.queueInputBuffer(index, 0, size, timestamp, 0);
        return 0;
    }

    /**
     * One decoded frame into frame; offset gets where its chroma starts, colorFormat the
     * MediaCodecInfo colour format.
     */
    public synchronized int output(byte[] frame, int[] offset, long[] timestamp, int[] width, int[] height, int[] colorFormat) {
        if (!alive) {
            return -1;
        }
        int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        // Negative codes include format-change notices; a later call picks up the frame.
        if (index < 0) {
            return -1;
        }
        MediaFormat format = codec.getOutputFormat();
        // The format is read per frame, so a size change mid-stream shows in the next result.
        width[0] = format.getInteger(MediaFormat.KEY_WIDTH);
        height[0] = format.getInteger(MediaFormat.KEY_HEIGHT);
        colorFormat[0] = format.containsKey(MediaFormat.KEY_COLOR_FORMAT) ? format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        // Without stride or slice height the plain size is used; 1920 by 1088 gives an offset of
        // 2088960.
        int stride = format.containsKey(MediaFormat.KEY_STRIDE) ? format.getInteger(MediaFormat.KEY_STRIDE) : width[0];
        int rows = format.containsKey(MediaFormat.KEY_SLICE_HEIGHT) ? format.getInteger(MediaFormat.KEY_SLICE_HEIGHT) : height[0];
        offset[0] = stride * rows;
        timestamp[0] = info.presentationTimeUs;
        ByteBuffer buffer = codec.getOutputBuffer(index);
        buffer.position(info.offset);
        // A frame array shorter than the output keeps only its first frame.length bytes.
        buffer.get(frame, 0, Math.min(info.size, frame.length));
        codec.releaseOutputBuffer(index, false);
        return 0;
    }

    public synchronized void release() {
        // stop is called only after start succeeded; release runs either way.
        if (alive) {
            codec.stop();
        }
        alive = false;
        codec.release();
    }
}
