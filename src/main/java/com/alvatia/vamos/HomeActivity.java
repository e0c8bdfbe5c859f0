/*
 * Shows the selected group's vehicles as markers on either an osmdroid MapView or a Google map,
 * chosen by the enabled_map preference. onCreate resolves the server address, the user and the
 * group, builds the chosen map and subscribes to HomeViewModel's list. Each emission that carries
 * the group replaces mVehicleList and the shared Constant lists, then showMarkers redraws. The
 * Google map arrives later through onMapReady, which redraws from whatever list is current, so the
 * two can come in either order. Marker taps go through the marker-to-vehicle maps into
 * openVehicle, which fills the Constant selection fields before it opens MapMenuActivity.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.model.VehicleData;
import com.alvatia.model.VehicleLocationsEnv;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.viewModel.HomeViewModel;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home: every vehicle of the selected group on one map, one marker each, from the same polled
 * vehicle locations as the vehicle list. A marker opens that vehicle as a list row does.
 */
public class HomeActivity extends AppCompatActivity implements OnMapReadyCallback {
    SharedPreferences sp;
    HomeViewModel homeViewModel;
    String mSelectedGroup;
    /**
     * True means osmdroid, and that is the default; only a non-blank enabled_map that differs from
     * the R.string.osm text (compared ignoring case) turns it false in onCreate.
     */
    boolean isOsmEnabled = true;
    /**
     * Becomes true once the first marker is placed, so only that first vehicle moves the camera;
     * later polls leave the user's pan and zoom alone.
     */
    boolean mCameraSet = false;
    MapView mapview;
    GoogleMap map;
    List<VehicleData> mVehicleList = new ArrayList<>();
    /**
     * Keyed by the marker objects the map returns, so a tap can be traced back to its vehicle;
     * both lookup maps are emptied whenever showMarkers redraws.
     */
    HashMap<Marker, VehicleData> mMarkersGoogleHashMap = new HashMap<>();
    HashMap<org.osmdroid.views.overlay.Marker, VehicleData> mMarkersOsmHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates its strings in the chosen language.
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_home);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank ip_adds saved in Settings overrides Const.API_URL for the requests that
        // follow; a blank value keeps the current address.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        if (sp.getString("enabled_map", "").trim().length() > 0) {
            isOsmEnabled = sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm));
        }
        // Runs before Constant.mDbUserId and Constant.mUserGroupList are read on the next lines.
        new DaoHandler(getApplicationContext(), false).queryUserDB();
        Constant.SELECTED_USER_ID = Constant.mDbUserId;
        // The view model polls the group stored under selected_group_id; without a valid one the
        // first group of the user is selected, as the vehicle list's spinner would.
        mSelectedGroup = sp.getString("selected_group_id", "");
        // When the user has no groups, the stored value is kept as it is, even if it is blank.
        if (!Constant.mUserGroupList.contains(mSelectedGroup) && Constant.mUserGroupList.size() > 0) {
            mSelectedGroup = Constant.mUserGroupList.get(0);
            // Group ids hold the display name before the first colon, so an id such as A:B is
            // titled and saved as A. commit writes synchronously, so the new values are in place
            // before the view model is created below.
            sp.edit().putString("selected_group", mSelectedGroup.split(":")[0]).putString("selected_group_id", mSelectedGroup).commit();
        }
        Constant.SELECTED_GROUP = mSelectedGroup;
        setTitle(mSelectedGroup.split(":")[0]);

        if (isOsmEnabled) {
            mapview = new MapView(this);
            mapview.setMultiTouchControls(true);
            mapview.getController().setZoom(10);
            // The tile overlay is added first, and osmdroid draws overlays in list order, so
            // markers added later sit on top of it; showMarkers removes only markers and never
            // this overlay.
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
            ((RelativeLayout) findViewById(R.id.home_osm_layout)).addView(mapview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            // For Google, the fragment already in the layout is shown and its map is requested
            // asynchronously; until onMapReady sets map, showMarkers returns without drawing.
            findViewById(R.id.home_osm_layout).setVisibility(View.GONE);
            findViewById(R.id.home_google_layout).setVisibility(View.VISIBLE);
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.home_google_map)).getMapAsync(this);
        }

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // getStdTableValue gives null for an id the asset database lacks; that value is passed on
        // as it is.
        homeViewModel.getHomeList(Constant.mDbUserId, mSelectedGroup, getStdTableValue("macid"), getStdTableValue("appid"), getApplicationContext()).observe(this, vehicleGroupList -> {
            for (VehicleLocationsEnv env : vehicleGroupList) {
                // Only an entry whose group equals mSelectedGroup (ignoring case) is used; if
                // several match, each one redraws and the last one stays.
                if (env.getGroup() != null && env.getGroup().equalsIgnoreCase(mSelectedGroup) && env.getVehicleLocations() != null) {
                    mVehicleList = env.getVehicleLocations();
                    // The shared lists let other screens, such as the nearby list that reads
                    // VEHILCE_LIST_DATA, work on this same poll.
                    Constant.VEHILCE_LIST_DATA = mVehicleList;
                    Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT = mVehicleList;
                    showMarkers();
                }
            }
        });
        homeViewModel.addDisposable();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Returning true consumes the tap, so the Google map neither shows an info window nor
        // moves the camera; a tap on a marker missing from the lookup map is ignored.
        map.setOnMarkerClickListener(marker -> {
            if (mMarkersGoogleHashMap.containsKey(marker)) {
                openVehicle(mMarkersGoogleHashMap.get(marker));
            }
            return true;
        });
        // Draws any list that arrived before the map was ready.
        showMarkers();
    }

    /**
     * Replaces the markers with one per vehicle that has a position. The camera is centred on the
     * first vehicle only once, so a later poll keeps the user's view.
     */
    private void showMarkers() {
        if (isOsmEnabled) {
            // Removes only this screen's markers from the overlay list, so the tile overlay stays.
            mapview.getOverlays().removeAll(mMarkersOsmHashMap.keySet());
            mMarkersOsmHashMap.clear();
        } else if (map != null) {
            // clear removes every marker on the Google map, matching the emptied lookup map.
            map.clear();
            mMarkersGoogleHashMap.clear();
        } else {
            // Google is chosen but its map is not ready yet, so there is nothing to draw into;
            // onMapReady redraws later.
            return;
        }
        for (VehicleData vehicle : mVehicleList) {
            double lat, lng;
            // A vehicle whose latitude or longitude is null or not a number is skipped, so it gets
            // no marker and cannot be opened from this screen.
            try {
                lat = Double.parseDouble(vehicle.getLatitude());
                lng = Double.parseDouble(vehicle.getLongitude());
            } catch (Exception e) {
                continue;
            }
            if (isOsmEnabled) {
                org.osmdroid.views.overlay.Marker osmMarker = new org.osmdroid.views.overlay.Marker(mapview);
                osmMarker.setPosition(new GeoPoint(lat, lng));
                osmMarker.setTitle(vehicle.getShortName());
                osmMarker.setOnMarkerClickListener((marker, mapView) -> {
                    // The lookup gives null for a marker it does not hold, and openVehicle ignores
                    // null.
                    openVehicle(mMarkersOsmHashMap.get(marker));
                    return true;
                });
                mMarkersOsmHashMap.put(osmMarker, vehicle);
                mapview.getOverlays().add(osmMarker);
                if (!mCameraSet) {
                    mapview.getController().setCenter(new GeoPoint(lat, lng));
                }
            } else {
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(vehicle.getShortName()));
                mMarkersGoogleHashMap.put(marker, vehicle);
                if (!mCameraSet) {
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(10).build()));
                }
            }
            // Set after the first vehicle that actually got a marker, so that vehicle is centred.
            // For example, if the first vehicle has no position and the second has one, the second
            // is centred.
            mCameraSet = true;
        }
        if (isOsmEnabled) {
            // The osmdroid view is redrawn after its overlays change; the Google map updates by
            // itself.
            mapview.invalidate();
        }
    }

    /**
     * Selects the vehicle as a tap on its vehicle-list row does, expiry check included.
     */
    private void openVehicle(VehicleData vehicle) {
        // Null comes from an OSM tap on a marker that is no longer in the lookup map.
        if (vehicle == null) {
            return;
        }
        // MapMenuActivity (for its title) and the per-vehicle screens read these shared fields, so
        // all of them are set before the menu starts.
        Constant.SELECTED_VEHICLE_LOCATION_OBJECT = vehicle;
        Constant.SELECTED_USER_ID = Constant.mDbUserId;
        Constant.VEHILCE_LIST_DATA = mVehicleList;
        Constant.SELECTED_VEHICLE_ID = vehicle.getVehicleId();
        Constant.SELECTED_VEHICLE_SHORT_NAME = vehicle.getShortName();
        Constant.SELECTED_ODO_DISTANCE = String.valueOf(vehicle.getOdoDistance());
        Constant.SELECTED_AC_STATUS = vehicle.getVehicleBusy();
        Constant.SELECTED_DRIVER_NAME = vehicle.getDriverName();
        Constant.SELECTED_DRIVER_CONTACT_NUMBER = vehicle.getDriverMobile();
        Constant.SELECTED_VEHICLE_TYPE = vehicle.getVehicleType();
        Constant.SELECTED_MAIN_VEHICLE_LAT = vehicle.getLatitude();
        Constant.SELECTED_MAIN_VEHICLE_LNG = vehicle.getLongitude();
        Constant.SELECTED_VEHICLE_ADDRESS = vehicle.getAddress();
        // Only a null or "No" expiry (any case) opens the menu; any other value shows the
        // contact-sales toast and stays on this screen.
        if (vehicle.getExpired() == null || vehicle.getExpired().equalsIgnoreCase("No")) {
            startActivity(new Intent(HomeActivity.this, MapMenuActivity.class));
        } else {
            Toast.makeText(HomeActivity.this, "" + getResources().getString(R.string.contact_sales), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads macid / appid from the asset database, as the vehicle list does; null when missing.
     */
    private String getStdTableValue(String id) {
        DBHelper dbhelper = new DBHelper(this);
        Cursor cursor = null;
        try {
            // createDataBase is called before openDataBase on every call, ahead of the query.
            dbhelper.createDataBase();
            dbhelper.openDataBase();
            cursor = dbhelper.get_std_table_info(id);
            // Takes the first column of the first row; an empty result or any exception gives
            // null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block closes the cursor and the helper on every path, including both
            // returns above.
            if (cursor != null) {
                cursor.close();
            }
            dbhelper.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the vehicle list and finishes this screen, so it is not kept on the
        // stack.
        startActivity(new Intent(HomeActivity.this, VehicleListNewActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Counterpart of the addDisposable call in onCreate, made before the activity is torn
        // down.
        homeViewModel.wrapItUp();
        super.onDestroy();
    }
}
