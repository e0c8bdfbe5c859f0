/*
 * Holds one fuel summary row: vehicle id and name, date, start and end fuel, consumption, filling,
 * theft, distance and a kmpl figure, all stored as strings.
 */
package com.alvatia.model;

public class FuelsumDto {

    /**
     * vehicleId and date have setters but no getters, so once set they cannot be read back through
     * this class.
     */
    private String vehicleId;
    private String vehicleName;
    private String date;
    /**
     * Every measure is text, so callers parse before arithmetic and must handle null for any value
     * never set.
     */
    private String startFuel;
    private String endFuel;
    private String fuelConsumption;
    private String fuelfilling;
    private String fuelTheft;
    private String dist;
    /**
     * kmpl is stored as given; nothing here derives it from dist and fuelConsumption.
     */
    private String kmpl;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartFuel() {
        return startFuel;
    }

    public void setStartFuel(String startFuel) {
        this.startFuel = startFuel;
    }

    public String getEndFuel() {
        return endFuel;
    }

    public void setEndFuel(String endFuel) {
        this.endFuel = endFuel;
    }

    public String getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(String fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public String getFuelfilling() {
        return fuelfilling;
    }

    public void setFuelfilling(String fuelfilling) {
        this.fuelfilling = fuelfilling;
    }

    public String getFuelTheft() {
        return fuelTheft;
    }

    public void setFuelTheft(String fuelTheft) {
        this.fuelTheft = fuelTheft;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getKmpl() {
        return kmpl;
    }

    public void setKmpl(String kmpl) {
        this.kmpl = kmpl;
    }
}
