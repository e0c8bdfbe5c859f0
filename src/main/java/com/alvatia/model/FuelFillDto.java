/*
 * Holds one fuel event row: start and end times, litres, speed and ignition text, two odometer
 * values, address, fuel level before and after, amount consumed, an odo value and a position.
 * Accessors only store and return values; nothing here derives fuelConsume from fuelFrom and
 * fuelTo or checks that endTime follows startTime.
 */
package com.alvatia.model;

public class FuelFillDto {

    /**
     * Times are long values; an unset one reads as 0.
     */
    private long startTime;
    private long endTime;
    /**
     * fuelLtr and newSpeed are strings while the other measures are doubles, so unset text reads
     * as null and unset numbers as 0.
     */
    private String fuelLtr;
    private String newSpeed;
    private String ignitionStatus;
    /**
     * odoMeterReading, odoMeterDevice and odo are three separate values; none is copied into
     * another.
     */
    private double odoMeterReading;
    private double odoMeterDevice;
    private String address;
    private double fuelFrom;
    private double fuelTo;
    private double fuelConsume;
    private double odo;
    /**
     * Coordinates are doubles, so a missing position reads as 0.0, 0.0, which is a real point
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFuelLtr() {
        return fuelLtr;
    }

    public void setFuelLtr(String fuelLtr) {
        this.fuelLtr = fuelLtr;
    }

    public String getNewSpeed() {
        return newSpeed;
    }

    public void setNewSpeed(String newSpeed) {
        this.newSpeed = newSpeed;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public double getOdoMeterReading() {
        return odoMeterReading;
    }

    public void setOdoMeterReading(double odoMeterReading) {
        this.odoMeterReading = odoMeterReading;
    }

    public double getOdoMeterDevice() {
        return odoMeterDevice;
    }

    public void setOdoMeterDevice(double odoMeterDevice) {
        this.odoMeterDevice = odoMeterDevice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getFuelFrom() {
        return fuelFrom;
    }

    public void setFuelFrom(double fuelFrom) {
        this.fuelFrom = fuelFrom;
    }

    public double getFuelTo() {
        return fuelTo;
    }

    public void setFuelTo(double fuelTo) {
        this.fuelTo = fuelTo;
    }

    public double getFuelConsume() {
        return fuelConsume;
    }

    public void setFuelConsume(double fuelConsume) {
        this.fuelConsume = fuelConsume;
    }

    public double getOdo() {
        return odo;
    }

    public void setOdo(double odo) {
        this.odo = odo;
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
