// Stand-in for Google Play services location's LocationListener (com.google.android.gms.location; needs Play services on the phone).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
