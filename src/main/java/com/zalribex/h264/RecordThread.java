package com.zalribex.h264;

import com.zendenia.libs.Mp4v2Helper;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Writes the video frames handed to it into the MP4 file that Mp4v2Helper has open (fileName).
 * type is CameraHelper.Video_A_RealData (frames stamped as they arrive) or Video_A_PlayBackData
 * (frames stamped at 15 fps, as a download arrives faster than it plays).
 */
public class RecordThread extends Thread {
    private static final long FRAME_US = 1000000 / 15;

    private final int type;
    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private volatile boolean recording = true;
    private volatile byte[] firstFrame;
    private long startUs = -1;
    private int count;

    public RecordThread(String fileName, int type) {
        super("RecordThread " + fileName);
        this.type = type;
    }

    /**
     * The last key frame before the recording: it opens the file when the first frame handed on
     * is not one.
     */
    public void initRecordFirstFrame(byte[] frame, int size) {
        if (firstFrame == null && size > 0) {
            firstFrame = Arrays.copyOf(frame, size);
        }
    }

    /**
     * timestamp in microseconds, 0 to stamp the frame here.
     */
    public void LocalRecordAVideo(byte[] data, int size, long timestamp) {
        if (!recording) {
            return;
        }
        long now = System.nanoTime() / 1000;
        if (startUs < 0) {
            startUs = now;
        }
        long pts = timestamp != 0 ? timestamp : type == CameraHelper.Video_A_PlayBackData ? count * FRAME_US : now - startUs;
        count++;
        frames.add(new Frame(Arrays.copyOf(data, size), pts));
    }

    /**
     * Returns once every frame handed on is written.
     */
    public void stopRecord() {
        recording = false;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            while (recording || !frames.isEmpty()) {
                Frame f = frames.poll(100, TimeUnit.MILLISECONDS);
                if (f != null && Mp4v2Helper.writeVideo(f.data, f.data.length, f.pts) < 0 && firstFrame != null
                        && Mp4v2Helper.writeVideo(firstFrame, firstFrame.length, f.pts) == 0) {
                    Mp4v2Helper.writeVideo(f.data, f.data.length, f.pts + 1);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static class Frame {
        final byte[] data;
        final long pts;

        Frame(byte[] data, long pts) {
            this.data = data;
            this.pts = pts;
        }
    }
}
