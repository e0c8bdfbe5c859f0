// Stand-in for Google Play services location's LocationServices (com.google.android.gms.location; needs Play services on the phone).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The location API, served by Android's LocationManager: fixes of the GPS provider (the network
 * provider for requests below high accuracy), and settings that are met when that provider is on.
 */
public final class LocationServices {
    /** Served by the phone's location service. */
    public static final Api API = new Api(Context.LOCATION_SERVICE);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, android.location.LocationListener> registered = new WeakHashMap<>();

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager manager = locationManager(client);
            removeLocationUpdates(client, listener);
            android.location.LocationListener forward = listener::onLocationChanged;
            registered.put(listener, forward);
            // The request's interval becomes the minimum time between fixes, with no minimum
            // distance. Its fastest interval is ignored, whereas the fused provider may deliver
            // fixes that often.
            manager.requestLocationUpdates(provider(request), request.getInterval(), 0f, forward, Looper.getMainLooper());
            return delivered(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationManager manager = locationManager(client);
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) {
                manager.removeUpdates(forward);
            }
            return delivered(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager manager = locationManager(client);
            // This checks only whether each request's provider is switched on, and alwaysShow is
            // ignored. When a provider is off, the resolution opens the system location settings
            // screen instead of the Play services dialog.
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                if (!manager.isProviderEnabled(provider(locationRequest))) {
                    Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    PendingIntent resolution = PendingIntent.getActivity(client.getContext(), 0, settings, PendingIntent.FLAG_IMMUTABLE);
                    return delivered(new LocationSettingsResult(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
                }
            }
            return delivered(new LocationSettingsResult(new Status(CommonStatusCodes.SUCCESS)));
        }
    };

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String provider(LocationRequest request) {
        return request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    /** A result that is already there: the callback gets it on the main thread. */
    private static <R extends Result> PendingResult<R> delivered(final R result) {
        return new PendingResult<R>() {
            @Override
            public void setResultCallback(final ResultCallback<? super R> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        };
    }
}
