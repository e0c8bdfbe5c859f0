/*
 * Holds one stoppage row: stoppage and end times, a sat value, address and coordinates, with plain
 * getters and setters.
 */
package com.alvatia.model;

public class StoppageReportDto {

    /**
     * Both times are longs and read as 0 when unset; nothing here checks that endTime comes after
     * stoppageTime.
     */
    private long stoppageTime;
    private long endTime;
    private String sat;
    private String address;
    /**
     * Coordinates are strings, so a null or non-numeric value must be handled where they are
     * parsed.
     */
    private String latitude;
    private String longitude;

    public long getStoppageTime() {
        return stoppageTime;
    }

    public void setStoppageTime(long stoppageTime) {
        this.stoppageTime = stoppageTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSat() {
        return sat;
    }

    public void setSat(String sat) {
        this.sat = sat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
