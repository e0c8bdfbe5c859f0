// Stand-in for Google Maps (com.google.android.gms.maps; play-services-maps needs Play services on the phone): a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> polylines;
    private final Runnable changed;
    private List<LatLng> points;
    private float width;
    private int color;
    private final boolean geodesic;

    /** A line made from options that lives in the map's list polylines; changed redraws the map. */
    public Polyline(PolylineOptions options, List<Polyline> polylines, Runnable changed) {
        this.polylines = polylines;
        this.changed = changed;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        geodesic = options.geodesic;
    }

    /** A copy of the points: change the line with setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed.run();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        changed.run();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed.run();
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void remove() {
        polylines.remove(this);
        changed.run();
    }
}
