/*
 * One row of an executive report parsed from JSON: a name and date, distances over four periods,
 * parking and overspeed counts, odometer readings, and running and idle durations. Only shortName
 * and distanceToday have setters, so after parsing code can relabel a row or change its day's
 * distance but nothing else.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecutiveReportData {

    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("distanceToday")
    @Expose
    private double distanceToday;
    @SerializedName("distanceYest")
    @Expose
    private double distanceYest;
    @SerializedName("distanceWeek")
    @Expose
    private double distanceWeek;
    @SerializedName("distanceMonth")
    @Expose
    private double distanceMonth;
    /**
     * Counts are ints and read as 0 when the key is absent, which looks the same as a real zero.
     */
    @SerializedName("parkingCount")
    @Expose
    private int parkingCount;
    @SerializedName("overSpeedInstances")
    @Expose
    private int overSpeedInstances;
    /**
     * The odometer readings are boxed Double, so an absent key yields null; unboxing one into a
     * double without a check throws NullPointerException, unlike the primitive fields that default
     * to 0.
     */
    @SerializedName("odoOpeningReading")
    @Expose
    private Double odoOpeningReading;
    @SerializedName("odoClosingReading")
    @Expose
    private Double odoClosingReading;
    @SerializedName("totalRunningTime")
    @Expose
    private long totalRunningTime;
    @SerializedName("totalIdleTime")
    @Expose
    private long totalIdleTime;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDate() {
        return date;
    }

    public double getDistanceToday() {
        return distanceToday;
    }

    public void setDistanceToday(double distanceToday) {
        this.distanceToday = distanceToday;
    }

    public double getDistanceYest() {
        return distanceYest;
    }

    public double getDistanceWeek() {
        return distanceWeek;
    }

    public double getDistanceMonth() {
        return distanceMonth;
    }

    public int getParkingCount() {
        return parkingCount;
    }

    public int getOverSpeedInstances() {
        return overSpeedInstances;
    }

    public Double getOdoOpeningReading() {
        return odoOpeningReading;
    }

    public Double getOdoClosingReading() {
        return odoClosingReading;
    }

    public long getTotalRunningTime() {
        return totalRunningTime;
    }

    public long getTotalIdleTime() {
        return totalIdleTime;
    }
}
