package com.alvatia.interfaces;

/**
 * A list row asks its screen to show a point on the map.
 */
public interface ShowMapInterface {
    void showLatLng(double latitude, double longitude);
}
