/*
 * The top-level response that Gson builds for a group's vehicle locations: the group name,
 * per-state counts, support contacts and a list of VehicleData entries. Gson creates each list
 * element as a VehicleData from the field's generic type. Every value is set only by
 * deserialization, as there are no setters.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleLocationsEnv {

    @SerializedName("group")
    @Expose
    private String group;
    /**
     * totalVehicles is a string while the other totals are ints, so it must be parsed before any
     * arithmetic with them.
     */
    @SerializedName("totalVehicles")
    @Expose
    private String totalVehicles;
    @SerializedName("totalParkedVehicles")
    @Expose
    private int totalParkedVehicles;
    @SerializedName("totalIdleVehicles")
    @Expose
    private int totalIdleVehicles;
    @SerializedName("totalNoDataVehicles")
    @Expose
    private int totalNoDataVehicles;
    @SerializedName("totalMovingVehicles")
    @Expose
    private int totalMovingVehicles;
    @SerializedName("supportDetails")
    @Expose
    private String supportDetails;
    @SerializedName("supportMobileNo")
    @Expose
    private String supportMobileNo;
    @SerializedName("supportEmail")
    @Expose
    private String supportEmail;
    @SerializedName("supportName")
    @Expose
    private String supportName;
    /**
     * This is null, not empty, when the key is missing, so callers check it before iterating. The
     * per-state totals are read as sent and are not recomputed from this list.
     */
    @SerializedName("vehicleLocations")
    @Expose
    private List<VehicleData> vehicleLocations;

    public String getGroup() {
        return group;
    }

    public String getTotalVehicles() {
        return totalVehicles;
    }

    public int getTotalParkedVehicles() {
        return totalParkedVehicles;
    }

    public int getTotalIdleVehicles() {
        return totalIdleVehicles;
    }

    public int getTotalNoDataVehicles() {
        return totalNoDataVehicles;
    }

    public int getTotalMovingVehicles() {
        return totalMovingVehicles;
    }

    public String getSupportDetails() {
        return supportDetails;
    }

    public String getSupportMobileNo() {
        return supportMobileNo;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportName() {
        return supportName;
    }

    public List<VehicleData> getVehicleLocations() {
        return vehicleLocations;
    }
}
