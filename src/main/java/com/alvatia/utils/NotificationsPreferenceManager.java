/*
 * Stores notification text and a channel id in the private "Notifications" shared preferences
 * file. Notifications build up in one string, each new one appended after a "|" separator. One
 * editor is created in the constructor, and every write commits synchronously.
 */
package com.alvatia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationsPreferenceManager {
    private String TAG = NotificationsPreferenceManager.class.getSimpleName();
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "Notifications";
    private static final String KEY_NOTIFICATIONS = "notifications";


    // Constructor
    public NotificationsPreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * A missing key starts a new list; an empty stored string is not null, so adding "a" after
     * updateNotificationsNull stores "|a".
     */
    public void addNotification(String notification) {
        String notifications = getNotifications();
        if (notifications != null) {
            notifications = notifications + "|" + notification;
        } else {
            notifications = notification;
        }
        editor.putString(KEY_NOTIFICATIONS, notifications);
        editor.commit();
    }
    public void updateNotificationsNull() {
        editor.putString(KEY_NOTIFICATIONS, "");
        editor.commit();
    }


    /**
     * Removes every key in this file, including the channel id, not just the notifications.
     */
    public void clearNotification(){
        editor.clear();
        editor.commit();
    }

    public String getNotifications() {
        return pref.getString(KEY_NOTIFICATIONS, null);
    }


    /**
     * Returns 0 until setNotification has stored a channel id.
     */
    public int getNotification() {
        return pref.getInt("channelid", 0);
    }

    public void setNotification(int channelId) {
        editor.putInt("channelid", channelId);
        editor.commit();
    }

}
