/*
 * Plain holder for one report row with a start event and an end event, each carrying a time,
 * status text, address and coordinates; the getters and setters only read and write fields, with
 * no checks or conversion.
 */
package com.alvatia.model;

public class AcReportDto {

    /**
     * Times are kept as long numbers; unset times read as 0 and unset strings as null.
     */
    private long startTime;
    private String startStatus;
    private String startingAddress;
    /**
     * Coordinates are strings, so a caller placing them on a map must parse them and handle null
     * or non-numeric text.
     */
    private String startLatitude;
    private String startLongitude;
    /**
     * The end half mirrors the start half field for field; nothing here checks that endTime comes
     * after startTime.
     */
    private long endTime;
    private String endStatus;
    private String endAddress;
    private String endLatitude;
    private String endLongitude;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartStatus() {
        return startStatus;
    }

    public void setStartStatus(String startStatus) {
        this.startStatus = startStatus;
    }

    public String getStartingAddress() {
        return startingAddress;
    }

    public void setStartingAddress(String startingAddress) {
        this.startingAddress = startingAddress;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }
}
