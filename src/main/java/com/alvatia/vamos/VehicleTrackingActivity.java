/*
 * Shows the selected vehicle's live position on an osmdroid map and extends a trail as new
 * positions arrive. Two callers both run readTrackedPositions: a Handler task that repeats itself,
 * and a local broadcast receiver. That method takes the rows VehicleTrackingService wrote to the
 * local database, moves the marker through them in order, then deletes them. Each tick also starts
 * the service again. onResume starts the loop and registers the receiver, and onPause cancels both
 * and stops the service. The static helpers selectedVehicle, vehicleName and describe are reused
 * by the Google map screen.
 */
package com.alvatia.vamos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvatia.model.GetSelectedVehicleLocation;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;
import com.google.gson.Gson;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

/**
 * Follows the selected vehicle on the OSM map: every refresh period (the user's refresh rate)
 * it starts VehicleTrackingService, which stores the vehicle's live position in
 * current_running_vehicle and tells so, and moves the marker along the stored positions, drawing the trail.
 */
public class VehicleTrackingActivity extends AppCompatActivity {

    MapView mapview;
    Marker mVehicleMarker;
    /**
     * Holds the distinct consecutive positions shown so far; moveTo adds no vertex for a point
     * equal to the last one.
     */
    Polyline mTrail;
    TextView mTxtInfo;
    DBHelper dbhelper;
    /**
     * Created with the activity, so posted tasks run on the main thread, where the map and text
     * views may be changed.
     */
    final Handler mHandler = new Handler();
    final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // Reads first, so positions stored since the previous tick show before the service is
            // started again.
            readTrackedPositions();
            startService(new Intent(VehicleTrackingActivity.this, VehicleTrackingService.class));
            // Math.max keeps the period at one second or more even when the rate is zero or
            // negative; a rate of 10 reschedules after 10000 ms.
            mHandler.postDelayed(this, Math.max(Constant.db_refresh_rate, 1) * 1000);
        }
    };
    final BroadcastReceiver mTracked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets a newly stored position show at once instead of waiting for the next tick.
            readTrackedPositions();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so that the layout and the title use the chosen
        // language.
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        Context ctx = getApplicationContext();
        // osmdroid reads its settings from these preferences, and they must be loaded before the
        // MapView below is built.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_vehicle_route_osm);
        setTitle(vehicleName());
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A saved server address replaces Const.API_URL only when it is not blank; otherwise the
        // current value stays.
        if (sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        mTxtInfo = findViewById(R.id.route_info_txt);
        mTxtInfo.setText(R.string.route_waiting);
        // The map is built in code and added to fill the layout's container.
        mapview = new MapView(this);
        ((RelativeLayout) findViewById(R.id.route_osm_map_layout)).addView(mapview,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapview.setMultiTouchControls(true);
        mapview.getController().setZoom(15.0);
        // Overlays draw in list order, so the tiles go first and the trail and marker draw on top.
        mapview.getOverlays().add(Constant.getTilesOverlay(ctx));
        mTrail = new Polyline(mapview);
        mTrail.getOutlinePaint().setColor(ContextCompat.getColor(this, R.color.history_polyline_color));
        // The trail is added here and the marker only on the first moveTo, so the marker always
        // sits above the line.
        mapview.getOverlays().add(mTrail);
        mVehicleMarker = new Marker(mapview);
        mVehicleMarker.setIcon(ContextCompat.getDrawable(this, R.drawable.green_custom_marker_icon));
        mVehicleMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        mVehicleMarker.setTitle(vehicleName());
        // Starts from the last position in the vehicle list. Latitude or longitude text that is
        // null or not numeric is only logged, and the map keeps its default center.
        VehicleData vehicle = selectedVehicle();
        if (vehicle != null) {
            try {
                moveTo(new GeoPoint(Double.parseDouble(vehicle.getLatitude()), Double.parseDouble(vehicle.getLongitude())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The database must be open before onResume posts the refresh task, which reads and clears
        // it.
        dbhelper = new DBHelper(ctx);
        dbhelper.createDataBase();
        dbhelper.openDataBase();
        // Positions left from an earlier tracking belong to another run (or vehicle).
        dbhelper.deletecurrent_vehicleinfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mTracked, new IntentFilter(VehicleTrackingService.TRACKED));
        // Posting runs the first read after onResume returns, and each later tick follows from the
        // task rescheduling itself.
        mHandler.post(mRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the pending post ends the loop, because the task only continues by posting
        // itself again.
        mHandler.removeCallbacks(mRefresh);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTracked);
        // Stopping the service here means tracking requests run only while this screen is visible.
        stopService(new Intent(this, VehicleTrackingService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbhelper.close();
    }

    /** Takes the positions the service stored since the last reading, in order, and clears them. */
    void readTrackedPositions() {
        // Column 0 of each row holds one position as JSON. Rows are applied in cursor order, so
        // the trail gets every intermediate point and the text ends on the last one.
        Cursor cursor = dbhelper.get_current_vehicle_details();
        try {
            while (cursor.moveToNext()) {
                GetSelectedVehicleLocation location = new Gson().fromJson(cursor.getString(0), GetSelectedVehicleLocation.class);
                // A fix at (0.0, 0.0) counts as no position and is skipped, while (0.0, 12.9) is
                // kept because only one coordinate needs to be non-zero.
                if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
                    moveTo(new GeoPoint(location.getLatitude(), location.getLongitude()));
                    mTxtInfo.setText(describe(this, location));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // The table is emptied after the loop however it ended, so the next read sees only rows
        // stored after this one.
        dbhelper.deletecurrent_vehicleinfo();
    }

    /**
     * Adds a vertex only when the point differs from the last one, so two identical reports in a
     * row give one vertex. Puts the marker on the map on the first call, and recenters and redraws
     * on every call.
     */
    void moveTo(GeoPoint point) {
        if (mTrail.getActualPoints().isEmpty() || !mTrail.getActualPoints().get(mTrail.getActualPoints().size() - 1).equals(point)) {
            mTrail.addPoint(point);
        }
        mVehicleMarker.setPosition(point);
        if (!mapview.getOverlays().contains(mVehicleMarker)) {
            mapview.getOverlays().add(mVehicleMarker);
        }
        mapview.getController().setCenter(point);
        mapview.invalidate();
    }

    /** The vehicle the map screen chose (Constant.SELECTED_VEHICLE_ID), as the group's list has it, or null. */
    static VehicleData selectedVehicle() {
        // A linear search with a case-insensitive match on the id. It returns the first match, or
        // null when the list is null or has no match.
        if (Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT != null) {
            for (VehicleData vehicle : Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT) {
                if (vehicle.getVehicleId().equalsIgnoreCase(Constant.SELECTED_VEHICLE_ID)) {
                    return vehicle;
                }
            }
        }
        return null;
    }

    /** The short name of the vehicle the map screen chose. */
    static String vehicleName() {
        VehicleData vehicle = selectedVehicle();
        // Falls back to Constant.SELECTED_VEHICLE_SHORT_NAME when the vehicle is not in the list.
        return vehicle != null ? vehicle.getShortName() : Constant.SELECTED_VEHICLE_SHORT_NAME;
    }

    /** Speed, time of the position and address of a tracked position, one per line. */
    static String describe(Context context, GetSelectedVehicleLocation location) {
        // The speed line is always present, and a null speed shows as 0; a speed of 42 fills
        // info_value_line with the speed label and "42 " followed by the KMSHR string.
        StringBuilder text = new StringBuilder(context.getString(R.string.info_value_line, context.getString(R.string.Speed),
                (location.getSpeed() == null ? 0 : location.getSpeed()) + " " + context.getString(R.string.KMSHR)));
        // The time line and the address line are added only when their values are non-null; the
        // time goes through Const.getTripTimefromserver as text.
        if (location.getDate() != null) {
            text.append("\n").append(context.getString(R.string.info_value_line, context.getString(R.string.last_seen),
                    Const.getTripTimefromserver(String.valueOf(location.getDate()))));
        }
        if (location.getAddress() != null) {
            text.append("\n").append(context.getString(R.string.info_value_line, context.getString(R.string.address), location.getAddress()));
        }
        return text.toString();
    }

    @Override
    public void onBackPressed() {
        // Opens MapViewActivity explicitly and finishes, instead of returning through the back
        // stack.
        startActivity(new Intent(VehicleTrackingActivity.this, MapViewActivity.class));
        finish();
    }
}
