package com.zalribex.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A queue of decoded audio blocks between the decoder and the thread that plays or encodes them.
 */
public class CustomBuffer {
    private final ConcurrentLinkedQueue<CustomBufferData> queue = new ConcurrentLinkedQueue<>();

    public void addData(byte[] data) {
        queue.add(new CustomBufferData(data, data.length));
    }

    /**
     * The oldest block, or null when none waits.
     */
    public CustomBufferData RemoveData() {
        return queue.poll();
    }

    public void ClearAll() {
        queue.clear();
    }
}
