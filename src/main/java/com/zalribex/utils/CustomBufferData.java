/*
 * Holds a byte block and how many of its bytes are used.
 */
package com.zalribex.utils;

public class CustomBufferData {
    public byte[] data;
    public int length;

    public CustomBufferData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
