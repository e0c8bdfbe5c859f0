/*
 * Room maps each field, through its getter and setter, to a same-named column in table notify.
 * NotifyDao's SQL names userId, alreadySelected and id directly, so renaming those fields breaks
 * its queries.
 */
package com.alvatia.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored push message of a user, with its place and its tick in the inbox.
 */
@Entity(tableName = "notify")
public class NotifyEntity {

    /**
     * Left at 0 before insert so the database assigns the next id; NotifyDao's ORDER BY id
     * therefore returns rows in insertion order.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private long time;
    private String body;
    /**
     * Coordinates are stored as text, and nothing here checks that they parse as numbers.
     */
    private String lat;
    private String lng;
    private String notificationType;
    private String userId;
    private boolean alreadySelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAlreadySelected() {
        return alreadySelected;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }
}
