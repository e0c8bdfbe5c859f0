package com.alvatia.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvatia.model.LatLngDto;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.vamos.Const;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the phone's location fixes in lat_lng_data and sends the stored rows to the backend
 * host through TcpClient (port 9965), one line "userId,lat,lng,time" each, deleting a row once it
 * is sent. Rows wait in the table while there is no connection.
 */
public class BackgroundService extends Service implements LocationListener {
    private LocationManager mLocationManager;
    private TcpClient mTcpClient;
    private Thread mConnection;
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // The permission may be granted only after the first start, so each start retries.
        if (mLocationManager == null && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, Constant.db_refresh_rate * 1000, 0, this);
                }
            }
            mLocationManager = locationManager;
        }
        mSender.execute(this::sendStored);
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        final String latitude = String.valueOf(location.getLatitude());
        final String longitude = String.valueOf(location.getLongitude());
        final String dateTime = String.valueOf(location.getTime());
        mSender.execute(() -> {
            new DaoHandler(getApplicationContext(), true).insertLiveTrackingData(latitude, longitude, dateTime);
            sendStored();
        });
    }

    /**
     * Sends the stored rows oldest first while the connection takes them; without a connection it
     * starts one, and the rows go with a later fix or start.
     */
    private void sendStored() {
        if (mConnection == null || !mConnection.isAlive()) {
            connect();
            return;
        }
        if (!mTcpClient.isConnectedWithTCP()) {
            return;
        }
        while (true) {
            List<LatLngDto> stored = new DaoHandler(getApplicationContext(), false).getOfflineStoredLatLng();
            if (stored.isEmpty()) {
                return;
            }
            LatLngDto row = stored.get(0);
            String line = Constant.mDbUserId + "," + row.getLat() + "," + row.getLng() + "," + row.getmDateTime() + "\n";
            if (!mTcpClient.sendMessage(line.getBytes(StandardCharsets.UTF_8))) {
                return;
            }
            new DaoHandler(getApplicationContext(), true).deleteLocationData(row.getId());
        }
    }

    private void connect() {
        final String host = Uri.parse(Const.API_URL).getHost();
        final TcpClient client = new TcpClient(message -> Log.d("BackgroundService", "TCP " + message));
        mTcpClient = client;
        // run() blocks for the whole connection, so the thread lives as long as it.
        mConnection = new Thread(() -> client.run(host));
        mConnection.start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        if (mTcpClient != null) {
            mTcpClient.stopClient();
        }
        mSender.shutdown();
        super.onDestroy();
    }
}
