/*
 * Chart marker that shows the fuel record behind a highlighted point. The entry's x value indexes
 * the x-axis list, and the integer found there indexes the fuel record list. That record becomes
 * multiline text with time, fuel litres, speed, ignition and one odometer value. The marker is
 * drawn centred above the point.
 */
package com.alvatia.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.gpsvts.R;
import com.alvatia.model.FuelFillDto;
import com.alvatia.vamos.Const;

import java.util.ArrayList;
import java.util.List;

public class MyMarkerFuelView extends MarkerView {

    private TextView tvContent;
    private String mAlertText;
    private ArrayList<Integer> mXAxisData;
    private List<FuelFillDto> mFuelFillData;

    /**
     * Both lists must match the chart: entry x values index xAxisValue, and its elements index
     * mFuelFillData1.
     */
    public MyMarkerFuelView(Context context, int layoutResource, ArrayList<Integer> xAxisValue, String alertText, List<FuelFillDto> mFuelFillData1) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.mXAxisData = xAxisValue;
        this.mFuelFillData = mFuelFillData1;
        this.mAlertText = alertText;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is truncated to an index, so x 3.0 reads mXAxisData.get(3); when
        // getMarkerText returns null, the previous text stays shown.
        int val = (int) e.getX();
        if (getMarkerText(mXAxisData.get(val)) != null) {
            tvContent.setText("" + getMarkerText(mXAxisData.get(val)));
        }
        super.refreshContent(e, highlight);
    }

    public String getMarkerText(int mXaxisValue) {
        String alertText = null;
        // An index past the list end or a null record returns null; an exception part way through
        // returns the text built so far.
        if (mFuelFillData.size() > mXaxisValue) {
            FuelFillDto alertHistoryDto = mFuelFillData.get(mXaxisValue);
            if (alertHistoryDto != null) {
                try {
                    alertText = Const.getAcReportTime(alertHistoryDto.getStartTime()) + "\n";
                    alertText = alertText + getResources().getString(R.string.Fuel) + " :" + alertHistoryDto.getFuelLtr() + " ltrs\n";
                    alertText = alertText + getResources().getString(R.string.Speed) + " : " + alertHistoryDto.getNewSpeed() + " Kmph\n";
                    alertText = alertText + getResources().getString(R.string.ignition) + " : " + alertHistoryDto.getIgnitionStatus() + "\n";
                    Log.d("TAG", "getMarkerText: " + Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage());
                    // A default mileage of "yes", in any case, shows the device odometer; any
                    // other value shows the odometer reading.
                    if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage().equalsIgnoreCase("yes")) {
                        alertText = alertText + "Device Odo : " + alertHistoryDto.getOdoMeterDevice();
                    } else {
                        alertText = alertText + getResources().getString(R.string.Odo) + " : " + alertHistoryDto.getOdoMeterReading();
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }

        return alertText;
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so 200x80 gives
        // (-100, -80) and centres it above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
