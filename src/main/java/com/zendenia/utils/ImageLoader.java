/*
 * Keeps one process-wide map from device ID to the last snapshot put; a null bitmap is skipped, so
 * the previous image stays.
 */
package com.zendenia.utils;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The cameras' latest snapshots, by device ID.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ConcurrentHashMap<String, Bitmap> images = new ConcurrentHashMap<>();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void putImage(String devId, Bitmap bitmap) {
        if (bitmap != null) {
            images.put(devId, bitmap);
        }
    }

    /**
     * Returns null for an ID with no snapshot yet.
     */
    public Bitmap getImage(String devId) {
        return images.get(devId);
    }
}
