// Stand-in for Google Maps (com.google.android.gms.maps; play-services-maps needs Play services on the phone): the map's own controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private final Runnable changed;
    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled = true;

    UiSettings(Runnable changed) {
        this.changed = changed;
    }

    /** The + and - buttons at the bottom right. */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        changed.run();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
