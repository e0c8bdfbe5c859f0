package com.alvatia.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * The dashboard pie's value text: a slice's vehicle count as a whole number (the chart draws the
 * slice's name beside it).
 */
public class PiechartLabelFormatter implements IValueFormatter {

    /** The slice names, in slice order. */
    private final ArrayList<String> mLabels;

    public PiechartLabelFormatter(ArrayList<String> labels) {
        mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.valueOf(Math.round(value));
    }
}
