/*
 * Holds a vehicle's id, short name and coordinates, all as strings. It has only setters, named in
 * lower case such as setlatitude, and no getters.
 */
package com.alvatia.model;

public class VehicleStructure {

    private String latitude;
    private String longitude;
    private String vehicleid;
    private String shortname;

    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setvehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public void setshortname(String shortname) {
        this.shortname = shortname;
    }
}
