/*
 * Holds one fuel drop record: start and end dates as text, litre values before and after, the
 * litres lost, an odo figure and the position.
 */
package com.alvatia.model;

public class FuelTheftDto {

    private String startdate;
    private String date;
    /**
     * prevLitr and currLitr are strings while theftLitr and odoLitr are doubles; nothing here
     * computes theftLitr from the other two.
     */
    private String prevLitr;
    private String currLitr;
    private double theftLitr;
    private double odoLitr;
    private String latitude;
    private String longitude;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrevLitr() {
        return prevLitr;
    }

    public void setPrevLitr(String prevLitr) {
        this.prevLitr = prevLitr;
    }

    public String getCurrLitr() {
        return currLitr;
    }

    public void setCurrLitr(String currLitr) {
        this.currLitr = currLitr;
    }

    public double getTheftLitr() {
        return theftLitr;
    }

    public void setTheftLitr(double theftLitr) {
        this.theftLitr = theftLitr;
    }

    public double getOdoLitr() {
        return odoLitr;
    }

    public void setOdoLitr(double odoLitr) {
        this.odoLitr = odoLitr;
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

    /** Where the drop happened: its coordinates, "lat,lng". */
    public String getTheftLoc() {
        // Joins the two strings with a comma, so "12.5" and "80.1" give "12.5,80.1"; an unset side
        // appears as "null" in the text.
        return latitude + "," + longitude;
    }
}
