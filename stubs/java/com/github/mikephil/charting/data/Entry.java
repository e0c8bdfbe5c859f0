// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): one data point.
package com.github.mikephil.charting.data;

/** A point of a data set: x (here the row index) and y (the value). */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
