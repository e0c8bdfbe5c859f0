/*
 * Decodes an H.264 byte stream on a thread with its own Looper and passes each decoded YUV frame
 * to an OnRenderListener. writeDate runs on the caller's thread: it gathers bytes, splits them at
 * start codes, paces frames to about 15 per second, and AddFrame copies each frame into one of
 * five pooled buffers. The first frame that begins with SPS followed by PPS configures and starts
 * the Decoder. On the looper thread, MSG_DECODE feeds the queued buffers to the decoder, drains
 * its output, converts it and posts itself again every 30 ms. mDecEncLock guards the two queues
 * and decoder setup across both threads. stopCodecThread quits the looper, joins, then releases.
 */
package com.zalribex.h264;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class CodecThread extends Thread {

    private String TAG = "CodecThread";

    /**
     * Free pool buffers; AddFrame takes from here, and the decode step returns buffers here once
     * the decoder accepts them.
     */
    private Queue<PreviewBufferInfo> mDecodeBuffers_clean;
    /**
     * Filled buffers waiting for the decoder, kept in arrival order; both queues become null after
     * releaseQueue.
     */
    private Queue<PreviewBufferInfo> mDecodeBuffers_dirty;
    private Decoder mDecoder;
    /**
     * Written on the codec thread in run and read from the producer thread and stopCodecThread.
     */
    private volatile Handler codecHandler;
    private final int MSG_DECODE = 1;
    private final int MSG_RESET = 2;
    /**
     * Five 3 MB buffers, 15 MB in all; once all five are queued, AddFrame drops new frames.
     */
    private int PREVIEW_POOL_CAPACITY = 5;
    private final int DECODE_UNI_SIZE = 3 * 1024 * 1024;
    /**
     * Reassembly buffer for incoming bytes; frameLen counts the valid bytes at its start.
     */
    private byte[] mReceveBuf = new byte[DECODE_UNI_SIZE];

    private int FRAME_RATE = 15;
    private final int FRAME_MIN_LEN = 512;
    private final int FRAME_MAX_LEN = 4096 * 1024;
    /**
     * Integer division: 1000 / 15 gives 66 ms between frames.
     */
    private int PRE_FRAME_TIME = 1000 / FRAME_RATE;

    /**
     * Fallback size used when parseSPS fails; it is replaced by each successful parse.
     */
    private int mWidth = 1920;
    private int mHeight = 1080;
    private OnRenderListener mRender = null;
    private Object mDecEncLock;
    int frameLen = 0;
    /**
     * Time of the last frame dispatch, used by sleepThread for pacing.
     */
    long startTime = System.currentTimeMillis();
    private String path = null;

    public CodecThread() {
        mRender = null;
        mDecEncLock = new Object();
        initQueues();
    }

    /**
     * A null argument detaches the listener, after which AddFrame ignores frames and DrawerYuvData
     * draws nothing.
     */
    public void SetStreamCallBack(OnRenderListener cb) {
        if (null != cb) {
            if (mRender != cb) {
                mRender = cb;
            }
        } else {//解码释放
            mRender = null;
        }
    }

    public boolean checkDeCodeAlive() {
        // True only once a decoder exists and reports itself alive, which follows a successful
        // start in initDecoder.
        return null != mDecoder && mDecoder.isAlive();
    }

    private void initQueues() {
        if (mDecodeBuffers_clean == null) {
            mDecodeBuffers_clean = new LinkedList<PreviewBufferInfo>();
        }
        if (mDecodeBuffers_dirty == null) {
            mDecodeBuffers_dirty = new LinkedList<PreviewBufferInfo>();
        }
        // Called once from the constructor, filling the free pool with PREVIEW_POOL_CAPACITY
        // buffers.
        for (int i = 0; i < PREVIEW_POOL_CAPACITY; i++) {
            PreviewBufferInfo info = new PreviewBufferInfo();
            info.buffer = new byte[DECODE_UNI_SIZE];
            info.size = 0;
            info.timestamp = 0;
            mDecodeBuffers_clean.add(info);
        }
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so the handler below and every message it handles run here.
        Looper.prepare();
        codecHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DECODE: {
                        int input = 0;
                        // Read once: reSetDecoder may null the field meanwhile, and a released
                        // decoder takes no input and gives no output.
                        Decoder decoder = mDecoder;
                        synchronized (mDecEncLock) {
                            if (mDecodeBuffers_dirty != null && null != mDecodeBuffers_clean) {
                                Iterator<PreviewBufferInfo> it = mDecodeBuffers_dirty.iterator();
                                while (it.hasNext()) {
                                    PreviewBufferInfo frame = it.next();
                                    // With no decoder, input stays 0, so each queued frame goes
                                    // back to the free pool and is dropped.
                                    if (null != decoder) {
                                        input = decoder.input(frame.buffer, frame.size, frame.timestamp);
                                    }
                                    // A nonzero result means the decoder took no more input; that
                                    // frame stays at the head so order is kept for the next round.
                                    if (input != 0) {
                                        break;
                                    }
                                    it.remove();
                                    mDecodeBuffers_clean.add(frame);
                                }
                            }
                        }
                        int[] offset = new int[1];
                        long[] timestamp = new long[1];
                        int[] width = new int[1];
                        int[] height = new int[1];
                        int[] yuvTpye = new int[1];
                        // Output is drained until output returns non-zero or there is no decoder.
                        // Each call allocates a fresh 3 MB array.
                        while (input == 0 && null != decoder) {
                            if (null != decoder) {
                                byte[] frame = new byte[1024 * 1024 * 3];
                                int ret = decoder.output(frame, offset, timestamp, width, height, yuvTpye);
                                if (0 == ret) {
                                    // Only output calls that return 0 produce a frame; the first
                                    // nonzero result ends the loop.
                                    DrawerYuvData(frame, offset[0], width[0], height[0], yuvTpye[0]);
                                }
                                input = ret;
                            }
                        }
                        // Reposts every 30 ms; once releaseCodecThread nulls codecHandler, the
                        // cycle stops.
                        if (codecHandler != null) {
                            codecHandler.sendEmptyMessageDelayed(MSG_DECODE, 30);
                        }
                    }
                    break;
                    case MSG_RESET:
                        // Returns every queued frame to the free pool without decoding it, then
                        // restarts the decode cycle if a decoder is running.
                        synchronized (mDecEncLock) {
                            if (mDecodeBuffers_dirty != null && null != mDecodeBuffers_clean) {
                                Iterator<PreviewBufferInfo> it = mDecodeBuffers_dirty.iterator();
                                while (it.hasNext()) {
                                    PreviewBufferInfo frame = it.next();
                                    it.remove();
                                    mDecodeBuffers_clean.add(frame);
                                }
                                if (null != codecHandler && null != mDecoder && mDecoder.isAlive()) {
                                    codecHandler.sendEmptyMessage(MSG_DECODE);
                                }
                            }
                        }
                        break;
                }
            }
        };
        // Holding the lock means initDecoder, which runs under the same lock, cannot start the
        // decoder between this check and the post.
        synchronized (mDecEncLock) {
            // A decoder started before the handler existed could not post the first decode message.
            if (checkDeCodeAlive() && !codecHandler.hasMessages(MSG_DECODE)) {
                codecHandler.sendEmptyMessage(MSG_DECODE);
            }
        }
        Looper.loop();
    }

    private void DrawerYuvData(byte[] mframe, int offset, int width, int height, int yuvTpye) {
        if (null != mRender) {
            switch (yuvTpye) {
                // Planar output: the first buffer is converted to NV21 and the second to I420.
                case 19://COLOR_FormatYUV420Planar
                    byte[] b_frmData1 = new byte[DECODE_UNI_SIZE];
                    byte[] nv21_data = new byte[DECODE_UNI_SIZE];
                    AvcUtils.YV12toNV21(mframe, nv21_data, width, height);
                    AvcUtils.swapYV12toI420(mframe, b_frmData1, width, height);
                    writeYuvData(nv21_data, b_frmData1, width, height);
                    break;
                case 39://COLOR_FormatYUV420PackedSemiPlanar
                case 21:
                case 18:
                case 20:
                case 17:
                default:
                    // Semi-planar and any unknown format: the decoder's frame is passed on as is,
                    // with a YV12 conversion as the second buffer; each call allocates new 3 MB
                    // arrays.
                    byte[] b_frmData = new byte[DECODE_UNI_SIZE];
                    AvcUtils.swapNV12toYV12(mframe, offset, b_frmData, width, height);
                    writeYuvData(mframe, b_frmData, width, height);
                    break;
            }
        }
    }

    private void writeYuvData(byte[] frmData, byte[] b_frmData, int sz1, int sz2) {
        if (null != mRender) {
            mRender.writeYuvData(frmData, b_frmData, sz1, sz2);
        }
    }

    private boolean initDecoder(byte[] data, int size) {
        // A Decoder is created only once; if init throws, the error is printed and the decoder is
        // kept.
        if (mDecoder == null) {
            mDecoder = new Decoder();
            try {
                mDecoder.init();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Parameter sets are searched for only while the decoder is not running, so this runs for
        // each frame until a start succeeds.
        if (mDecoder != null && !(mDecoder.isAlive())) {
            byte[] Sps_Data = null;
            byte[] Pps_Data = null;
            byte[] frame = data;
            ByteBuffer dbb = ByteBuffer.wrap(frame, 0, size);
            if (true == AvcUtils.goToPrefix(dbb)) {
                final int NAL_TYPE_SPS = 7;
                final int NAL_TYPE_PPS = 8;
                if (NAL_TYPE_SPS == AvcUtils.getNalType(dbb)) {
                    Log.d(TAG, "OutputAvcBuffer, AVC NAL type: SPS");
                    // Steps back five bytes from the position left after reading the NAL type. For
                    // a stream starting 00 00 00 01 with the position at 5 after reading, begin is
                    // 0, so the copy includes the start code.
                    int begin = dbb.position() - 4 - 1;
                    if (true == AvcUtils.goToPrefix(dbb)) {
                        int nalType = AvcUtils.getNalType(dbb);
                        if (NAL_TYPE_PPS != nalType) {
                            // This unchecked exception passes through AddFrame to the catch in
                            // writeDate, which prints it.
                            throw new UnsupportedOperationException("SPS is not followed by PPS, nal type :" + nalType);

                        }
                        dbb.position();
                        int end = dbb.position() - 4 - 1;
                        int size2 = end - begin;
                        Sps_Data = new byte[size2];
                        int posBkFrmDt = dbb.position();
                        dbb.position(begin);
                        dbb.get(Sps_Data, 0, size2);
                        dbb.position(posBkFrmDt);
                        // PPS runs from the end of the SPS to the next start code, or to the
                        // current position when none follows.
                        int begin2 = end;
                        if (true == AvcUtils.goToPrefix(dbb)) {
                            AvcUtils.getNalType(dbb);
                            end = dbb.position() - 4 - 1;
                        } else {
                            end = dbb.position();
                        }
                        size2 = end - begin2;
                        if (size2 > 0) {
                            Pps_Data = new byte[size2];
                            posBkFrmDt = dbb.position();
                            dbb.position(begin2);
                            dbb.get(Pps_Data, 0, size2);
                            dbb.position(posBkFrmDt);
                        }
                    }
                }
            }
            // Without both parameter sets the decoder stays stopped, so this returns false and
            // AddFrame drops the frame.
            if (Sps_Data != null && Pps_Data != null) {
                try {
                    int[] a = new int[1];
                    int[] b = new int[1];
                    // A successful parse sets the size; otherwise the decoder is configured with
                    // mWidth and mHeight, which are 1920x1080 or the last parsed size.
                    if (AvcUtils.parseSPS(Sps_Data, a, b)) {
                        mWidth = a[0];
                        mHeight = b[0];
                        mDecoder.configure(Sps_Data, Pps_Data, null);
                    } else {
                        mDecoder.configure(Sps_Data, mWidth, mHeight, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Start is called even when configure threw, and the error is only printed.
                mDecoder.start();
                if (null != codecHandler) {
                    // Posts the first decode message; if the handler does not exist yet, run posts
                    // it instead.
                    codecHandler.sendEmptyMessage(MSG_DECODE);
                }
            }
        }
        return mDecoder.isAlive();
    }

    public void writeDate(byte[] mframe, int size) {
        try {
            // Data that does not fit discards everything buffered, the new bytes included.
            // Example: with frameLen 3,000,000, 200,000 new bytes exceed the 145,728 free bytes,
            // so frameLen becomes 0.
            if (size >= 0 && size < mReceveBuf.length - frameLen) {
                System.arraycopy(mframe, 0, mReceveBuf, frameLen, size);
                frameLen += size;
                int start = AvcUtils.findHead(mReceveBuf, 0, frameLen);
                int end;
                while (start >= 0 && AvcUtils.isHead(mReceveBuf, start)) {
                    // The next start code is searched for at least 512 bytes after the current
                    // one, so any unit shorter than that stays in the same chunk as what follows
                    // it.
                    end = AvcUtils.findHead(mReceveBuf, start + FRAME_MIN_LEN, frameLen);
                    if (end >= 0 && AvcUtils.isHead(mReceveBuf, end)) {
                        int len = end - start;
                        AddFrame(mReceveBuf, len, 0);
                        // The bytes after the frame move to the front. Example: with end 5000 and
                        // frameLen 8000, 3000 bytes remain and frameLen becomes 3000.
                        byte[] temp = Arrays.copyOfRange(mReceveBuf, end, frameLen);
                        System.arraycopy(temp, 0, mReceveBuf, 0, temp.length);
                        frameLen = temp.length;
                        // Sleeps the caller's thread for what is left of 66 ms since the previous
                        // frame; if the last frame was 20 ms ago, it sleeps 46 ms.
                        sleepThread(startTime, System.currentTimeMillis());
                        startTime = System.currentTimeMillis();
                        // Splitting continues over the remaining bytes; a trailing incomplete
                        // frame waits for the next writeDate.
                        start = AvcUtils.findHead(mReceveBuf, 0, frameLen);
                    } else {
                        break;
                    }
                }
            } else {
                frameLen = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void AddFrame(byte[] mframe, int size, long timestamp) throws InterruptedException {
        synchronized (mDecEncLock) {
            // Frames are discarded while no listener is set, before any decoder work.
            if (null == mRender) {
                return;
            }
            if (initDecoder(mframe, size)) {
                // poll returns null when all five buffers are queued, and the frame is then
                // silently dropped.
                PreviewBufferInfo frame = mDecodeBuffers_clean.poll();
                if (frame != null) {
                    try {
                        // A frame larger than 3 MB throws here, and the buffer goes back to the
                        // free pool.
                        System.arraycopy(mframe, 0, frame.buffer, 0, size);
                        frame.size = size;
                        frame.timestamp = timestamp;
                        mDecodeBuffers_dirty.add(frame);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDecodeBuffers_clean.add(frame);
                    }
                }
            }
        }
    }

    private void releaseQueue() {
        if (mDecodeBuffers_clean != null) {
            // After this, both queues are null, which the null checks in the MSG_DECODE and
            // MSG_RESET handlers guard against.
            mDecodeBuffers_clean.clear();
            mDecodeBuffers_clean = null;
        }
        if (mDecodeBuffers_dirty != null) {
            mDecodeBuffers_dirty.clear();
            mDecodeBuffers_dirty = null;
        }
    }

    private void releseDecoder() {
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
    }

    private void releaseCodecThread() {
        if (null != codecHandler) {
            // Runs on the codec thread through post. Nulling codecHandler stops the 30 ms repost,
            // and nulling mRender stops drawing.
            codecHandler.getLooper().quit();
            codecHandler = null;
            mRender = null;
        }
    }

    public void stopCodecThread() {
        // The looper is quit from its own thread, after the message in progress, and this thread
        // is joined before the decoder and queues are released, so no handler message runs during
        // or after the release. A thread just started is first waited for to create the handler.
        while (null == codecHandler && isAlive()) {
            Thread.yield();
        }
        if (null != codecHandler) {
            codecHandler.post(this::releaseCodecThread);
        }
        try {
            join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the release below still runs, even if the thread has
            // not finished.
            Thread.currentThread().interrupt();
        }
        releseDecoder();
        releaseQueue();
    }

    public void reSetDecoder() {
        // Only releases the decoder; the next AddFrame creates a new one, which stays stopped
        // until a frame with SPS and PPS arrives.
        releseDecoder();
    }

    /**
     * Pool entry: buffer has a fixed capacity of 3 MB, and size counts its valid bytes.
     */
    private class PreviewBufferInfo {
        public byte[] buffer;
        public int size;
        public long timestamp;
    }

    /**
     * 睡眠时间
     */
    private void sleepThread(long start_time, long time) {
        // Example: 10 ms since the last frame gives 66 − 10 = 56 ms of sleep; 70 ms gives a
        // negative value and no sleep.
        long sleep_time = PRE_FRAME_TIME - (time - start_time);
        if (sleep_time > 0) {
            try {
                Thread.sleep(sleep_time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives each decoded frame as two converted buffers together with the frame width and
     * height.
     */
    public interface OnRenderListener {
        void writeYuvData(byte[] frmData, byte[] b_frmData, int w, int h);
    }
}
