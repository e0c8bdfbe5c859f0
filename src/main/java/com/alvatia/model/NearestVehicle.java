/*
 * A vehicle entry with id, short name, position, distance and address, mapped from JSON keys of
 * the same names.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestVehicle {

    @SerializedName("vehicleId")
    @Expose
    private String vehicleId;
    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("distance")
    @Expose
    private double distance;
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * The empty constructor lets a reflective parser create the object before filling fields,
     * which keep their defaults for absent keys.
     */
    public NearestVehicle() {
    }

    /**
     * Sets all six fields at once; with no setters, this is the only way other code can give them
     * values.
     */
    public NearestVehicle(String vehicleId, String shortName, double latitude, double longitude, double distance, String address) {
        this.vehicleId = vehicleId;
        this.shortName = shortName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.address = address;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getShortName() {
        return shortName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }
}
