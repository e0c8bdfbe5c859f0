/*
 * One vehicle entry of a locations response, filled by Gson from the keys in @SerializedName and
 * then read only through getters, since there are no setters. Constant.setVehicleImage and
 * vehicle_direction_in_map read position, vehicleType and direction to draw the vehicle's map
 * icon. Most flags and coordinates arrive as strings, so callers compare or parse text. Primitive
 * fields read 0 or false when their key is missing.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleData {

    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("vehicleId")
    @Expose
    private String vehicleId;
    /**
     * Constant.setVehicleImage reads this as a one-letter code after upper-casing it, so "m" and
     * "M" both pick green, and any letter other than M, P, S or N falls to red.
     */
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Constant's icon lookup trims and lower-cases this value; null, or an unknown type such as
     * "van", gets the car icon.
     */
    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("driverMobile")
    @Expose
    private String driverMobile;
    @SerializedName("expired")
    @Expose
    private String expired;
    /**
     * This flag, like expired, insideGeoFence and vehicleBusy, is a string rather than a boolean,
     * so its values are compared as text.
     */
    @SerializedName("isOverSpeed")
    @Expose
    private String isOverSpeed;
    @SerializedName("insideGeoFence")
    @Expose
    private String insideGeoFence;
    @SerializedName("ignitionStatus")
    @Expose
    private String ignitionStatus;
    /**
     * vehicle_direction_in_map parses this as degrees: " 90" turns the icon to 90, and text that
     * is not a number leaves the rotation at 0.
     */
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("vehicleBusy")
    @Expose
    private String vehicleBusy;
    /**
     * Coordinates here are strings, unlike the double fields of TemperatureReportDto, so callers
     * parse them before placing a marker.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("vehicleMode")
    @Expose
    private String vehicleMode;
    @SerializedName("defaultMileage")
    @Expose
    private String defaultMileage;
    /**
     * Boxed, so a missing key leaves null instead of 0, and unboxing that null into an int throws.
     */
    @SerializedName("sensorCount")
    @Expose
    private Integer sensorCount;
    /**
     * The JSON key isAsset fills the field asset, which is read through getAsset.
     */
    @SerializedName("isAsset")
    @Expose
    private boolean asset;
    @SerializedName("speed")
    @Expose
    private int speed;
    @SerializedName("distanceCovered")
    @Expose
    private double distanceCovered;
    @SerializedName("odoDistance")
    @Expose
    private double odoDistance;
    @SerializedName("overSpeedLimit")
    @Expose
    private double overSpeedLimit;
    @SerializedName("lastComunicationTime")
    @Expose
    private long lastComunicationTime;
    @SerializedName("parkedTime")
    @Expose
    private long parkedTime;
    @SerializedName("movingTime")
    @Expose
    private long movingTime;
    @SerializedName("noDataTime")
    @Expose
    private long noDataTime;
    @SerializedName("idleTime")
    @Expose
    private long idleTime;

    public String getShortName() {
        return shortName;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getAddress() {
        return address;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getExpired() {
        return expired;
    }

    public String getIsOverSpeed() {
        return isOverSpeed;
    }

    public String getInsideGeoFence() {
        return insideGeoFence;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public String getDirection() {
        return direction;
    }

    public String getVehicleBusy() {
        return vehicleBusy;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getVehicleMode() {
        return vehicleMode;
    }

    public String getDefaultMileage() {
        return defaultMileage;
    }

    public Integer getSensorCount() {
        return sensorCount;
    }

    public boolean getAsset() {
        return asset;
    }

    public int getSpeed() {
        return speed;
    }

    public double getDistanceCovered() {
        return distanceCovered;
    }

    public double getOdoDistance() {
        return odoDistance;
    }

    public double getOverSpeedLimit() {
        return overSpeedLimit;
    }

    public long getLastComunicationTime() {
        return lastComunicationTime;
    }

    public long getParkedTime() {
        return parkedTime;
    }

    public long getMovingTime() {
        return movingTime;
    }

    public long getNoDataTime() {
        return noDataTime;
    }

    public long getIdleTime() {
        return idleTime;
    }
}
