/*
 * Fuel summary for one vehicle parsed from JSON: overall consumption, filling and theft text, a
 * per-sensor breakdown and a combined sensor entry, plus duration, distance and an error message.
 * Having only getters, it is filled solely by the parser.
 */
package com.alvatia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FuelSumReportDto {

    @SerializedName("vehicleName")
    @Expose
    private String vehicleName;
    @SerializedName("sensor")
    @Expose
    private String sensor;
    /**
     * fuelsensors holds one Fuelsensor per entry of the JSON array; allSensor is a single object
     * of the same shape.
     */
    @SerializedName("fuelsensors")
    @Expose
    private List<Fuelsensor> fuelsensors;
    @SerializedName("allSensor")
    @Expose
    private Fuelsensor allSensor;
    @SerializedName("fuelConsumption")
    @Expose
    private String fuelConsumption;
    @SerializedName("fuelFilling")
    @Expose
    private String fuelFilling;
    @SerializedName("fuelTheft")
    @Expose
    private String fuelTheft;
    @SerializedName("ltrsPerHrs")
    @Expose
    private String ltrsPerHrs;
    /**
     * ignitionHrs is a long and dist a double, so both read as 0 when absent, while the string
     * fields read as null.
     */
    @SerializedName("ignitionHrs")
    @Expose
    private long ignitionHrs;
    @SerializedName("secondaryEngineDuration")
    @Expose
    private String secondaryEngineDuration;
    @SerializedName("dist")
    @Expose
    private double dist;
    @SerializedName("error")
    @Expose
    private String error;

    public String getVehicleName() {
        return vehicleName;
    }

    public String getSensor() {
        return sensor;
    }

    /**
     * Returns the held list itself, so changes the caller makes reach this object; null if the key
     * was absent.
     */
    public List<Fuelsensor> getFuelsensors() {
        return fuelsensors;
    }

    public Fuelsensor getAllSensor() {
        return allSensor;
    }

    public String getFuelConsumption() {
        return fuelConsumption;
    }

    public String getFuelFilling() {
        return fuelFilling;
    }

    public String getFuelTheft() {
        return fuelTheft;
    }

    public String getLtrsPerHrs() {
        return ltrsPerHrs;
    }

    public long getIgnitionHrs() {
        return ignitionHrs;
    }

    public String getSecondaryEngineDuration() {
        return secondaryEngineDuration;
    }

    public double getDist() {
        return dist;
    }

    public String getError() {
        return error;
    }

    /**
     * Static so the parser can create it without an enclosing FuelSumReportDto; its three strings
     * mirror the top-level fields of the same names.
     */
    public static class Fuelsensor {

        @SerializedName("fuelConsumption")
        @Expose
        private String fuelConsumption;
        @SerializedName("fuelFilling")
        @Expose
        private String fuelFilling;
        @SerializedName("fuelTheft")
        @Expose
        private String fuelTheft;

        public String getFuelConsumption() {
            return fuelConsumption;
        }

        public String getFuelFilling() {
            return fuelFilling;
        }

        public String getFuelTheft() {
            return fuelTheft;
        }
    }
}
