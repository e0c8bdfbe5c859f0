// Stand-in for Google Maps (com.google.android.gms.maps; play-services-maps needs Play services on the phone): an image for a marker or overlay.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A bitmap, or the default pin in a hue (0..360). */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getHue() {
        return hue;
    }
}
