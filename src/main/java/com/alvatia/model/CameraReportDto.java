/*
 * Holds one camera capture entry: its time stamp, image name, address, coordinates and an error
 * text.
 */
package com.alvatia.model;

public class CameraReportDto {

    private long timeStamp;
    private String imageName;
    private String address;
    /**
     * lat and lng have setters but no getters here, so they can be written through this class yet
     * not read back by its methods.
     */
    private String lat;
    private String lng;
    private String error;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
