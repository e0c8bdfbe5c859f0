/*
 * Tracks the selected vehicle on a Google map, using the same refresh loop, broadcast and database
 * table as the osmdroid screen. The map arrives asynchronously, and moveTo needs both map and
 * mTrail, so the loop starts only after onMapReady stores them. Google's Polyline takes its whole
 * point list on each change, so the trail points are kept in a separate list and pushed again on
 * each change. The marker is created when the first position is shown and only moved after that.
 */
package com.alvatia.vamos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvatia.model.GetSelectedVehicleLocation;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the selected vehicle on the Google map, as VehicleTrackingActivity does on OSM: every
 * refresh period it starts VehicleTrackingService and moves the marker along the positions the
 * service stored in current_running_vehicle as it tells so, drawing the trail.
 */
public class VehicleTrackingGoogleMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap map;
    Marker mVehicleMarker;
    Polyline mTrail;
    /**
     * The full trail, handed to mTrail.setPoints on every change because that call replaces the
     * polyline's points.
     */
    final List<LatLng> mTrailPoints = new ArrayList<>();
    TextView mTxtInfo;
    DBHelper dbhelper;
    final Handler mHandler = new Handler();
    final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            readTrackedPositions();
            startService(new Intent(VehicleTrackingGoogleMapActivity.this, VehicleTrackingService.class));
            // The period is at least one second; a rate of 5 reschedules after 5000 ms.
            mHandler.postDelayed(this, Math.max(Constant.db_refresh_rate, 1) * 1000);
        }
    };
    final BroadcastReceiver mTracked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            readTrackedPositions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_vehicle_route_google);
        setTitle(VehicleTrackingActivity.vehicleName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        mTxtInfo = findViewById(R.id.route_info_txt);
        mTxtInfo.setText(R.string.route_waiting);
        // Opened before getMapAsync so the database is ready when onMapReady starts the loop that
        // reads it.
        dbhelper = new DBHelper(getApplicationContext());
        dbhelper.createDataBase();
        dbhelper.openDataBase();
        // Positions left from an earlier tracking belong to another run (or vehicle).
        dbhelper.deletecurrent_vehicleinfo();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.route_google_map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The trail is 6 pixels wide, in the same color as the history route.
        mTrail = map.addPolyline(new PolylineOptions().width(6).color(ContextCompat.getColor(this, R.color.history_polyline_color)));
        // Starts from the last known position in the vehicle list; bad coordinate text is only
        // logged.
        VehicleData vehicle = VehicleTrackingActivity.selectedVehicle();
        if (vehicle != null) {
            try {
                moveTo(new LatLng(Double.parseDouble(vehicle.getLatitude()), Double.parseDouble(vehicle.getLongitude())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing the task first keeps a single copy queued, whichever of onMapReady and onResume
        // posts it.
        mHandler.removeCallbacks(mRefresh);
        mHandler.post(mRefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mTracked, new IntentFilter(VehicleTrackingService.TRACKED));
        // Before the map exists the loop is left for onMapReady to start, because moveTo needs map
        // and mTrail.
        if (map != null) {
            mHandler.removeCallbacks(mRefresh);
            mHandler.post(mRefresh);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefresh);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTracked);
        // Tracking requests stop while this screen is not visible.
        stopService(new Intent(this, VehicleTrackingService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbhelper.close();
    }

    /** Takes the positions the service stored since the last reading, in order, and clears them. */
    void readTrackedPositions() {
        // Reads the JSON positions in order, skips those at (0,0), moves through the rest, then
        // empties the table.
        Cursor cursor = dbhelper.get_current_vehicle_details();
        try {
            while (cursor.moveToNext()) {
                GetSelectedVehicleLocation location = new Gson().fromJson(cursor.getString(0), GetSelectedVehicleLocation.class);
                if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
                    moveTo(new LatLng(location.getLatitude(), location.getLongitude()));
                    mTxtInfo.setText(VehicleTrackingActivity.describe(this, location));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        dbhelper.deletecurrent_vehicleinfo();
    }

    void moveTo(LatLng point) {
        // Only a point that differs from the last one is appended, and then the whole list is sent
        // to the polyline again.
        if (mTrailPoints.isEmpty() || !mTrailPoints.get(mTrailPoints.size() - 1).equals(point)) {
            mTrailPoints.add(point);
            mTrail.setPoints(mTrailPoints);
        }
        // The first shown position creates the marker, with the vehicle name as title and an icon
        // decoded from the drawable; later positions only move it.
        if (mVehicleMarker == null) {
            mVehicleMarker = map.addMarker(new MarkerOptions().position(point).title(VehicleTrackingActivity.vehicleName())
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.green_custom_marker_icon))));
        } else {
            mVehicleMarker.setPosition(point);
        }
        // Animates the camera to each new point at zoom level 15.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }

    @Override
    public void onBackPressed() {
        // Goes back to MapViewActivity explicitly and finishes this screen.
        startActivity(new Intent(VehicleTrackingGoogleMapActivity.this, MapViewActivity.class));
        finish();
    }
}
