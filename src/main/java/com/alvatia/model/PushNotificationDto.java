/*
 * Holds a message with id, content, time stamp, position and a selection flag; it has setters
 * only, so its values are written through this class but not read back by its methods.
 */
package com.alvatia.model;

public class PushNotificationDto {

    private String id;
    private String msgContent;
    private String timeStamp;
    private double lat;
    private double lng;
    private boolean alreadySelected;

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }
}
