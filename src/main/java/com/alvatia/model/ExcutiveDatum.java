/*
 * Extends ExecutiveReportData with two more durations parsed from JSON, parked time and time
 * without data; missing keys leave them at 0.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExcutiveDatum extends ExecutiveReportData {

    @SerializedName("totalParkedTime")
    @Expose
    private long totalParkedTime;
    @SerializedName("totalNoDataTime")
    @Expose
    private long totalNoDataTime;

    public long getTotalParkedTime() {
        return totalParkedTime;
    }

    public long getTotalNoDataTime() {
        return totalNoDataTime;
    }
}
