// Stand-in for Google Play services location's LocationSettingsStatusCodes (com.google.android.gms.location; needs Play services on the phone).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/** The answers to a settings check: SUCCESS, RESOLUTION_REQUIRED (both inherited) or this one. */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
