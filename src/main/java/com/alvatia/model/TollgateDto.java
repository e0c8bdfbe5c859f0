/*
 * A mutable holder pairing a tollgate name with a short name, a date and a place, where each
 * setter stores its argument as given. The date is kept as text, so its format belongs to whoever
 * writes and reads it. The lat and lng fields are doubles that stay 0.0 until set.
 */
package com.alvatia.model;

public class TollgateDto {

    private String shortName;
    private String tollgateName;
    private String date;
    private String address;
    private double lat;
    private double lng;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTollgateName() {
        return tollgateName;
    }

    public void setTollgateName(String tollgateName) {
        this.tollgateName = tollgateName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
