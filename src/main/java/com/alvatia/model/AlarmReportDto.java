/*
 * Holds one alarm event: when it began, its type text, an address and the spot where it happened.
 */
package com.alvatia.model;

public class AlarmReportDto {

    private long startTime;
    private String alaryType;
    private String address;
    /**
     * Unlike the coordinates in AcReportDto, these are doubles, so an unset position reads as 0.0
     * rather than null.
     */
    private double latitude;
    private double longitude;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAlaryType() {
        return alaryType;
    }

    public void setAlaryType(String alaryType) {
        this.alaryType = alaryType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
