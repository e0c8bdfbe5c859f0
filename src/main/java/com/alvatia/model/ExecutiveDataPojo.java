/*
 * Read-only summary parsed from JSON: a date range, totals, and a list of ExcutiveDatum rows under
 * the key "excutiveData".
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExecutiveDataPojo {

    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("toDate")
    @Expose
    private String toDate;
    /**
     * kms and the two counts arrive as strings, so callers must parse them before doing
     * arithmetic.
     */
    @SerializedName("kms")
    @Expose
    private String kms;
    @SerializedName("totalParkCount")
    @Expose
    private String totalParkCount;
    @SerializedName("overSpeedCount")
    @Expose
    private String overSpeedCount;
    /**
     * The move and idle totals are longs and read as 0 when absent.
     */
    @SerializedName("totalMoveTime")
    @Expose
    private long totalMoveTime;
    @SerializedName("totalIdleTime")
    @Expose
    private long totalIdleTime;
    @SerializedName("excutiveData")
    @Expose
    private ArrayList<ExcutiveDatum> excutiveData;

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getKms() {
        return kms;
    }

    public String getTotalParkCount() {
        return totalParkCount;
    }

    public String getOverSpeedCount() {
        return overSpeedCount;
    }

    public long getTotalMoveTime() {
        return totalMoveTime;
    }

    public long getTotalIdleTime() {
        return totalIdleTime;
    }

    /**
     * Returns the held list itself, or null when the key was missing, so check before iterating.
     */
    public ArrayList<ExcutiveDatum> getExcutiveData() {
        return excutiveData;
    }
}
