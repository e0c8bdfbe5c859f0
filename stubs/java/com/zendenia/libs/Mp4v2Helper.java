// Stand-in for the camera SDK's native MP4 writer (mp4v2): H.264 and AAC samples into an MP4 file through Android's MediaMuxer.
package com.zendenia.libs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The file starts at the first video frame that carries SPS and PPS (earlier frames are dropped);
 * an audio track is written when its format was given before that.
 */
public class Mp4v2Helper {
    private static String path;
    private static int width, height;
    private static MediaMuxer muxer;
    private static MediaFormat audioFormat;
    private static int videoTrack = -1, audioTrack = -1;

    public static synchronized int initMp4Encoder(String fileName, int w, int h) {
        closeMp4Encoder();
        path = fileName;
        width = w;
        height = h;
        return 0;
    }

    /**
     * One H.264 frame (Annex B); returns -1 while it is dropped.
     */
    public static synchronized int writeVideo(byte[] frame, int size, long ptsUs) {
        if (path == null) {
            return -1;
        }
        boolean key = false;
        byte[] sps = null, pps = null;
        for (int i = 0, start = -1; i <= size; i++) {
            boolean head = i + 4 <= size && frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 0 && frame[i + 3] == 1;
            if (start >= 0 && (head || i == size)) {
                int type = frame[start] & 0x1f;
                key |= type == 5;
                if (type == 7) sps = Arrays.copyOfRange(frame, start - 4, i);
                if (type == 8) pps = Arrays.copyOfRange(frame, start - 4, i);
                start = -1;
            }
            if (head) {
                start = i + 4;
                i += 3;
            }
        }
        try {
            if (muxer == null) {
                if (sps == null || pps == null) {
                    return -1;
                }
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
                videoTrack = muxer.addTrack(format);
                if (audioFormat != null) {
                    audioTrack = muxer.addTrack(audioFormat);
                }
                muxer.start();
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, size, ptsUs, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(videoTrack, ByteBuffer.wrap(frame, 0, size), info);
            return 0;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static synchronized void setAudioFormat(MediaFormat format) {
        audioFormat = format;
    }

    /**
     * One AAC frame; dropped when the file has no audio track.
     */
    public static synchronized int writeAudio(ByteBuffer aac, MediaCodec.BufferInfo info) {
        if (muxer == null || audioTrack < 0) {
            return -1;
        }
        muxer.writeSampleData(audioTrack, aac, info);
        return 0;
    }

    public static synchronized int closeMp4Encoder() {
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            muxer.release();
        }
        muxer = null;
        path = null;
        videoTrack = audioTrack = -1;
        return 0;
    }
}
