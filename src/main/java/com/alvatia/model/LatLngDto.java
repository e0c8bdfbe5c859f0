/*
 * Holds an id, a latitude and longitude pair and a time value, with plain getters and setters.
 */
package com.alvatia.model;

public class LatLngDto {

    private String id;
    private double lat;
    private double lng;
    /**
     * The time is a long and reads as 0 until setmDateTime is called; the coordinates likewise
     * start at 0.0.
     */
    private long mDateTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setmDateTime(long mDateTime) {
        this.mDateTime = mDateTime;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getmDateTime() {
        return mDateTime;
    }
}
