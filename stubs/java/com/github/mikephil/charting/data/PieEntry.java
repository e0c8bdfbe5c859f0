// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting, not served here): one pie slice.
package com.github.mikephil.charting.data;

/** A slice: its value (kept as y) and the label shown on it and in the legend. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
