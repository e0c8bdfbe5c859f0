/*
 * Finds the phone's position, asks for a radius in kilometres and lists the group's vehicles from
 * Constant.VEHILCE_LIST_DATA that fall within it. findUserLocation checks permission, takes the
 * freshest last-known fix or subscribes to updates, and hands the fix to onLocationChanged. The
 * first fix opens the distance prompt in getKmsData, and a valid answer there feeds setData.
 * Tapping a row copies its data into the static fields and Constant before starting the OSM or
 * Google nearby map.
 */
package com.alvatia.vamos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alvatia.adapter.NearByVehiclesAdapter;
import com.alvatia.model.NearestVehicle;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The group's vehicles within a distance of the phone, nearest first. The chosen row opens the
 * NearBy map in user mode; it reads the row from the public static fields below (the OSM map the
 * vehicle's name from Constant.SELECTED_VEHICLE_SHORT_NAME) and the phone's position from
 * Constant.SELECTED_USER_LAT/LNG.
 */
public class UserLocationNearVehicleList extends Activity implements LocationListener {

    public static double mSELCETED_NEARBY_VEHICLE_LAT;
    public static double mSELCETED_NEARBY_VEHICLE_LNG;
    public static String mSELECTED_VEHICLE_SHORT_NAME;
    public static double mSELECTED_VEHICLE_DISTANCE;
    /** Circle radius in metres, from the typed kilometres. */
    public static int mCircleMeters = 10;
    private static final int LOCATION_REQUEST_CODE = 101;

    ListView lv;
    TextView mTxtNoRecord, mTxtUserLocation;
    List<NearestVehicle> mNearestVehicleList = new ArrayList<>();
    LocationManager mLocationManager;
    /**
     * Null until the first fix; the alert button and the row tap both depend on it.
     */
    Location mUserLocation;
    boolean isOsmEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.nearby_vehiclelist_layout);
        lv = findViewById(R.id.nearby_vehiclelist);
        mTxtNoRecord = findViewById(R.id.nearby_no_record_txt);
        mTxtUserLocation = findViewById(R.id.selected_vehicle_text);
        ((TextView) findViewById(R.id.tv_nearby_vehiclelist_title)).setText(R.string.menu_nearby);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (sp.getString("enabled_map", "").trim().length() > 0) {
            isOsmEnabled = sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm));
        }
        findViewById(R.id.nearby_vehiclelist_view_Back).setOnClickListener(v -> onBackPressed());
        // With a position known, the button asks for a new distance; without one, it tries again
        // to find the position.
        findViewById(R.id.img_nearby_showalert).setOnClickListener(v -> {
            if (mUserLocation != null) {
                getKmsData();
            } else {
                findUserLocation();
            }
        });
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Rows exist only after setData, which needs a position, so mUserLocation is set by
            // the time a row is tapped.
            NearestVehicle vehicle = mNearestVehicleList.get(position);
            mSELCETED_NEARBY_VEHICLE_LAT = vehicle.getLatitude();
            mSELCETED_NEARBY_VEHICLE_LNG = vehicle.getLongitude();
            mSELECTED_VEHICLE_SHORT_NAME = vehicle.getShortName();
            Constant.SELECTED_VEHICLE_SHORT_NAME = vehicle.getShortName();
            mSELECTED_VEHICLE_DISTANCE = vehicle.getDistance();
            Constant.mUserLocationNearby = true;
            Constant.mUserLocationNearbyActivityCalled = true;
            Constant.SELECTED_USER_LAT = String.valueOf(mUserLocation.getLatitude());
            Constant.SELECTED_USER_LNG = String.valueOf(mUserLocation.getLongitude());
            // The map type follows enabled_map as on the other screens: OSM unless the preference
            // holds a different, non-blank value.
            startActivity(new Intent(UserLocationNearVehicleList.this, isOsmEnabled ? NearByMapViewActivity.class : NearByGoogleMapViewActivity.class));
        });
        findUserLocation();
    }

    /** The newest last-known fix of an enabled provider, else the first fix that arrives. */
    void findUserLocation() {
        // Either fine or coarse permission is enough. Only when both are missing are both
        // requested, and the search resumes in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            return;
        }
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked.
        List<String> providers = mLocationManager.getProviders(true);
        Location lastKnown = null;
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp across all providers.
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        } else if (providers.isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_location), Toast.LENGTH_LONG).show();
        } else {
            mTxtUserLocation.setText(R.string.location_not_available);
            for (String provider : providers) {
                // Every enabled provider is asked for updates every 1000 ms with no minimum
                // distance; the first fix from any of them stops them all in onLocationChanged.
                mLocationManager.requestLocationUpdates(provider, 1000, 0, this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Granting either of the two requested permissions is enough to search again.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                findUserLocation();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removing updates at once makes this a one-shot fix; when findUserLocation calls it
        // directly, there are no updates to remove.
        mLocationManager.removeUpdates(this);
        boolean firstFix = mUserLocation == null;
        mUserLocation = location;
        mTxtUserLocation.setText(getString(R.string.near_me_location, location.getLatitude(), location.getLongitude()));
        // Only the first fix opens the prompt; later fixes just refresh the label.
        if (firstFix) {
            getKmsData();
        }
    }

    /** Asks for the distance in whole kilometres; anything else asks again. */
    void getKmsData() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.textview_layout, null);
        final EditText userInput = promptsView.findViewById(R.id.popup_edt_text);
        userInput.setHint(R.string.no_kms);
        new AlertDialog.Builder(this).setTitle(R.string.distance).setMessage(R.string.no_kms).setView(promptsView)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    try {
                        int kms = Integer.parseInt(userInput.getText().toString().trim());
                        // Zero, negative and non-numeric input all fall through to the toast and a
                        // new prompt. For example, 0 or abc asks again, while 3 lists vehicles
                        // within 3 and sets the circle to 3000 m.
                        if (kms > 0) {
                            mCircleMeters = kms * 1000;
                            setData(kms);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.correct_data), Toast.LENGTH_SHORT).show();
                    getKmsData();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The group's vehicles (with a position) within kms of the phone, nearest first. */
    void setData(int kms) {
        // A new list replaces the old one, so the rows show only this query's result.
        mNearestVehicleList = new ArrayList<>();
        for (VehicleData vehicle : Constant.VEHILCE_LIST_DATA) {
            try {
                double lat = Double.parseDouble(vehicle.getLatitude());
                double lng = Double.parseDouble(vehicle.getLongitude());
                double distance = Const.distance(mUserLocation.getLatitude(), mUserLocation.getLongitude(), lat, lng);
                // Keeps a vehicle when its Const.distance value is at most kms, so the comparison
                // treats that value as kilometres.
                if (distance <= kms) {
                    mNearestVehicleList.add(new NearestVehicle(vehicle.getVehicleId(), vehicle.getShortName(), lat, lng, distance, vehicle.getAddress()));
                }
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Ascending distance puts the nearest first; vehicles at equal distance keep their list
        // order because the sort is stable.
        Collections.sort(mNearestVehicleList, (a, b) -> Double.compare(a.getDistance(), b.getDistance()));
        lv.setAdapter(new NearByVehiclesAdapter(UserLocationNearVehicleList.this, mNearestVehicleList));
        // An empty result shows the no-record text in place of the list.
        mTxtNoRecord.setVisibility(mNearestVehicleList.isEmpty() ? View.VISIBLE : View.GONE);
        lv.setVisibility(mNearestVehicleList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permission was never available, since the manager is only obtained after the
        // permission check passes.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the vehicle list.
        startActivity(new Intent(UserLocationNearVehicleList.this, VehicleListNewActivity.class));
        finish();
    }
}
