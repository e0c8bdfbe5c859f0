/*
 * Fills the MPAndroidChart marker's text view each time a bar is highlighted and places the marker
 * centered above the touched point.
 */
package com.alvatia.utils;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.vamos.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

/**
 * Chart marker of a bar: the bar's name (labels, indexed by the entry's x) and the title with the
 * bar's value.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ArrayList<String> mLabels;
    private final String mTitle;

    public MyMarkerView(Context context, int layoutResource, ArrayList<String> labels, String title) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        mLabels = labels;
        mTitle = title;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is truncated to pick the label: with three labels, x 2.0 puts the third name
        // on its own line; x 5 or a negative x gives no name line, only the title followed by the
        // y value.
        int index = (int) e.getX();
        String name = index >= 0 && index < mLabels.size() ? mLabels.get(index) + "\n" : "";
        tvContent.setText(name + mTitle + e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A 200 x 80 marker gets offset (-100, -80), which centers it horizontally and puts its
        // bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
