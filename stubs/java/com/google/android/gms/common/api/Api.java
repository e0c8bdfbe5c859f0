// Stand-in for Google Play services base's Api (com.google.android.gms.common.api; play-services-base needs Play services on the phone).
package com.google.android.gms.common.api;

/** A service a GoogleApiClient can connect to, known by its name. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
