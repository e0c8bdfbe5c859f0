// Stand-in for Google Maps (com.google.android.gms.maps; play-services-maps needs Play services on the phone): an image laid on the ground of the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<GroundOverlay> overlays;
    private final Runnable changed;
    private final BitmapDescriptor image;
    private final LatLng position;
    private final float width;
    private final float height;
    private final float transparency;

    /** An overlay made from options that lives in the map's list overlays; changed redraws the map. */
    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> overlays, Runnable changed) {
        this.overlays = overlays;
        this.changed = changed;
        image = options.image;
        position = options.location;
        width = options.width;
        height = options.height;
        transparency = options.transparency;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getPosition() {
        return position;
    }

    /** In metres. */
    public float getWidth() {
        return width;
    }

    /** In metres. */
    public float getHeight() {
        return height;
    }

    public float getTransparency() {
        return transparency;
    }

    public void remove() {
        overlays.remove(this);
        changed.run();
    }
}
