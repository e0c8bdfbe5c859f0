/*
 * Shows the vehicles of the currently selected group on either an osmdroid map or a Google map,
 * chosen once at creation from the "enabled_map" preference. init builds whichever map is active.
 * The spinner is then filled from the shared Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT by
 * setDropDownData. For OSM that happens once storage permission is held; for Google it happens in
 * onMapReady. Picking a spinner entry copies the matching VehicleData into mVehicleObj, and
 * setupOsmMap or setupGoogleMap redraws a single marker for it, remembering which data belongs to
 * that marker so a tap can open showVehicleInfoDialog. The refresh button runs
 * PullVehicleInformation, which replaces the shared list for Constant.SELECTED_GROUP and refills
 * the spinner.
 */
package com.alvatia.vamos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvatia.model.VehicleData;
import com.alvatia.model.VehicleLocationsEnv;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyCustomProgressDialog;
import com.alvatia.utils.TypefaceUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/***
 * Uses google or osm map based on the user settings and shows the vehicle selected in the spinner
 * Used to pull selected group and user vehicle information on refresh
 * Implemented spinner for going to each vehicle of the selected group
 * Tracking and history can be opened from the marker info dialog ( Here tracking navigate to VehicleTrackingGoogleMapActivity for google MAP and VehicleTrackingActivity for OSM)
 * In google MAP user can change the view type from the changeView image
 * Create Custom marker icon (red/Green/grey/yellow/black...based on the vehicle current status
 **/
public class MapViewActivity extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener, View.OnClickListener, OnMapReadyCallback {
    /**
     * Log tag; the log calls in this class pass their own literal tags instead.
     */
    private static final String TAG = "com.alvatia.vamos.MapViewActivity";
    Spinner spinnerNavigation;
    Const cons;
    ConnectionDetector cd;
    SharedPreferences sp;
    ImageView imageBack, changeView, mImgRefresh;
    TextView mTxtHeader, id_vehicleid, id_view_address, id_ignition_speed, id_view_speed, id_view_lastseentime, id_speed_limit_speed, id_online_vehicles_value, id_offline_vehicles_value, id_all_vehicles_value;
    int position = 0;
    private GoogleMap map;
    List<String> mSpinnerVehicleIdList = new ArrayList<>();
    List<String> mSpinnerVehicleShortNameList = new ArrayList<>();
    /**
     * Camera zoom used by setupGoogleMap when it centres on the chosen vehicle; the OSM path keeps
     * whatever zoom the map already has.
     */
    float vehicle_zoom_level = (float) 7.5;
    float group_zoom_level = (float) 13.5;
    ArrayList<String> child = new ArrayList<String>();
    ArrayList<String> vehicle = new ArrayList<String>();
    private ArrayList<Object> childelements = new ArrayList<Object>();
    RelativeLayout id_time_label_layout;
    ImageView id_vehicle_info_icon;
    TextView id_time_labelid;
    /**
     * Screen size in raw pixels, written by screenArrange and again by opptionPopUp, and used for
     * all the percentage-based sizes.
     */
    int height, width, map_marker_vechile_position;
    Dialog marker_info_dialog;
    /**
     * Created only in Google mode; maps each drawn marker to its vehicle so the marker click
     * listener in onMapReady can find the data to show.
     */
    private HashMap<Marker, VehicleData> mMarkersGoogleHashMap;
    /**
     * Created only in OSM mode; plays the same role for osmdroid markers as the Google map above,
     * read by the click listener set in setupOsmMap.
     */
    private HashMap<org.osmdroid.views.overlay.Marker, VehicleData> mMarkersOsmHashMap;
    /**
     * Vehicle currently drawn or shown in the dialog. Written by the spinner listener and by both
     * marker click listeners, and read by setupGoogleMap and setupOsmMap.
     */
    VehicleData mVehicleObj = new VehicleData();
    /**
     * selected_vehicleid is written both by the spinner and by showVehicleInfoDialog, and the
     * track and history buttons copy it into Constant.SELECTED_VEHICLE_ID.
     */
    String selected_vehicleid, mTotalVehicles, mOnlineVehicles, mOfflineVehicles;
    LinearLayout mGoogleMapLayout;
    TextView id_time;
    double lat, lng;
    /**
     * Shared between the activity and PullVehicleInformation, which creates it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    CommonPreference cp;
    /**
     * Request code passed by isStoragePermissionGranted and matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    /**
     * Non-null only in OSM mode, where init builds it in code. The null checks in the spinner
     * listener and setupOsmMap rely on this.
     */
    MapView mapview;
    private IMapController mapController;
    String mSelectedGroupId, mSelectedUserID;
    /**
     * Last chosen Google map type. opptionPopUp reads it to pre-check a radio button and its
     * listeners write it, so the four strings must be spelled the same in both places.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Defaults to OSM; it only turns false when the "enabled_map" preference is non-empty and
     * differs from the osm string resource.
     */
    boolean isOsmEnabled = true;

    /**
     * Order matters here: the locale is applied before the layout is inflated, and the preferences
     * are read before init, which branches on isOsmEnabled. screenArrange must come after init
     * because it sizes views that init looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        String language = cp.getLanguage();
        // Called before setContentView, so whatever locale it sets is already in place when the
        // layout's strings are loaded.
        LocaleHelper.setLocale(this, language);
        setContentView(R.layout.map_view_activity_layout);
        cons = new Const();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Retrieve Server URL from Shared Preference
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            // A stored, non-blank server address overrides Const.API_URL, which
            // PullVehicleInformation uses to build its request URL.
            Const.API_URL = sp.getString("ip_adds", "");
        }
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            // The comparison ignores case. Any other non-blank value, for example a Google entry,
            // selects the Google map; a blank value leaves the OSM default.
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }
        init();
        screenArrange();
        // Spinner item selections drive all redrawing of the map; setDropDownData's setAdapter and
        // setSelection calls are what bring the spinner to its first selection.
        spinnerNavigation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the id list, which setDropDownData keeps in step with the short-name
                // list shown in the spinner. Position 1 in the visible names is therefore the id
                // at index 1.
                selected_vehicleid = mSpinnerVehicleIdList.get(pos);
                Log.d("selected_vehicleid", "" + selected_vehicleid);
                Log.d("selected_vehicleid", "" + mSpinnerVehicleIdList.size());
                /**When selected as Select**/
                if (selected_vehicleid.equalsIgnoreCase("Select")) {
                    if (isOsmEnabled) {
                        /*update Osm map*/
                        if (mapview != null) {
                            mapview.getOverlays().clear();
                            mapview.invalidate();
                            // Clearing the overlays also removes the tile layer, so it is added
                            // back to keep the base map visible.
                            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
                        }

                    } else {
                        if (map != null) {
                            map.clear();
                        }
                    }
                } else {
                    try {
                        /*Find the selected vehicle in the current group list*/
                        for (int i = 0; i < Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.size(); i++) {
                            Log.d("mVehicleObj", i + " " + Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i).getVehicleId());
                            if (Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i).getVehicleId().equalsIgnoreCase(selected_vehicleid)) {
                                mVehicleObj = Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i);
                                Log.d("mVehicleObj", "" + mVehicleObj);
                                if (isOsmEnabled) {
                                    setupOsmMap();
                                } else {
                                    setupGoogleMap();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("mVehicleObj", "" + ex.getMessage());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Set up the OSM or google map layout
     * For OSM, check storage permission in API 23 or above and set the dropdown data with the vehicles of the selected group
     * Icon to change map view type is shown only for google map
     */

    public void init() {
        // Looks up the header views and wires the three header icons to onClick before building
        // whichever map is enabled.
        changeView = (ImageView) findViewById(R.id.map_changeViewIcon);
        mTxtHeader = (TextView) findViewById(R.id.map_title);
        imageBack = (ImageView) findViewById(R.id.map_view_Back);
        spinnerNavigation = (Spinner) findViewById(R.id.map_spinner);
        mImgRefresh = (ImageView) findViewById(R.id.map_view_refresh);
        imageBack.setOnClickListener(this);
        mImgRefresh.setOnClickListener(this);
        changeView.setOnClickListener(this);
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);
        RelativeLayout mOsmMapLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);

        if (isOsmEnabled) {
            changeView.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mOsmMapLayout.setVisibility(View.VISIBLE);
            // The osmdroid MapView is created in code and added to fill the relative layout,
            // starting at zoom 10 with touch zoom and no on-screen zoom buttons.
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            mOsmMapLayout.addView(mapview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(10);
            // The tile layer comes from Constant. Every later call that clears the overlays adds
            // this layer back first.
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
            mMarkersOsmHashMap = new HashMap<org.osmdroid.views.overlay.Marker, VehicleData>();
            changeView.setVisibility(View.GONE);
            // If permission is not yet held, the spinner stays empty for now;
            // onRequestPermissionsResult fills it once the user grants access.
            if (isStoragePermissionGranted()) {
                setDropDownData();
            }
        } else {
            changeView.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mOsmMapLayout.setVisibility(View.GONE);
            mMarkersGoogleHashMap = new HashMap<Marker, VehicleData>();
            // The map arrives asynchronously through onMapReady, which is also where the spinner
            // is filled. The spinner therefore cannot lead to setupGoogleMap before map is set.
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_layout_map);
            mapFrag.getMapAsync(this);
        }
    }

    /**
     * requestCode 101 is for checking permission accessed in init method
     **/

    public boolean isStoragePermissionGranted() {
        /*Below API 23 the permission is granted on installation, so no need to check */
        if (Build.VERSION.SDK_INT >= 23) {
            // Both write and read access must already be granted. If either is missing, both are
            // requested under code 101, and the method returns false so init waits for the
            // callback.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            return false;
        }
        // Below API 23 runtime checks do not apply, so the method reports the permission as
        // granted.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Only the first entry, the WRITE_EXTERNAL_STORAGE result, decides. A denial shows a
            // toast and asks again, unless the user chose not to be asked again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setDropDownData();
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.per_map), Toast.LENGTH_SHORT).show();
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Asking again sends the user back through the same callback, so each further
                    // denial repeats the toast.
                    isStoragePermissionGranted();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_changeViewIcon:
                // Only reachable in Google mode, because init hides this icon when OSM is active.
                opptionPopUp();
                break;
            case R.id.map_view_Back:
                // Back in the header returns to MapMenuActivity and finishes this activity rather
                // than leaving it on the stack.
                startActivity(new Intent(MapViewActivity.this, MapMenuActivity.class));
                finish();
                break;
            case R.id.map_view_refresh:
                // Starts a new fetch each time the icon is tapped. The non-cancelable progress
                // dialog shown by the task keeps further taps away until it is dismissed.
                new PullVehicleInformation().execute();
                break;
            default:
                break;
        }
    }

    /**
     * Setup the values for drop down
     * Called initially and also when the vehicle data is refreshed
     **/

    public void setDropDownData() {
        // Both lists are cleared and refilled in the same loop, and an entry with a null id is
        // skipped in both. Index i in one list therefore always matches index i in the other.
        mSpinnerVehicleIdList.clear();
        mSpinnerVehicleShortNameList.clear();
        for (int i = 0; i < Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.size(); i++) {
            if (Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i).getVehicleId() != null) {
                mSpinnerVehicleIdList.add(Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i).getVehicleId());
                mSpinnerVehicleShortNameList.add(Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT.get(i).getShortName());
            }
        }
        // With no usable vehicles, each list holds the single "Select" entry, which the spinner
        // listener treats as "clear the map".
        if (mSpinnerVehicleIdList.size() <= 0) {
            mSpinnerVehicleIdList.add("Select");
        }
        if (mSpinnerVehicleShortNameList.size() <= 0) {
            mSpinnerVehicleShortNameList.add("Select");
        }
        ArrayAdapter<String> adapter;
        // The adapter shows short names only; ids are looked up by position in the spinner
        // listener.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, mSpinnerVehicleShortNameList)

        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNavigation.setAdapter(adapter);
        // getPosition finds the first entry equal to the remembered short name. For names ["A1",
        // "B2"] and "B2" it returns 1, and the listener then reads the id at index 1. A name that
        // is absent gives -1.
        int spinnerPosition = ((ArrayAdapter<String>) spinnerNavigation.getAdapter()).getPosition(Constant.SELECTED_VEHICLE_SHORT_NAME);
        spinnerNavigation.setSelection(spinnerPosition);

    }

    /**
     * To manipulate info window layout.
     * Setup the layout to have back button and close button based on the provided argument isFromList
     * Next and previous icons are hidden
     * Inorder to view information in full screen used boolean condition
     * In almost all action button of info window we have dismiss()
     * isFromList true --> The dialog info widow will have backButton
     * isFromList false --> The dialog info widow will have closeButton
     **/

    private boolean showVehicleInfoDialog(final VehicleData mVehiObj, final boolean isFromList) {
        // custom dialog
        if (isFromList) {
            // Opened from a list, the dialog uses a full-screen theme; from a marker it uses the
            // default dialog window.
            marker_info_dialog = new Dialog(MapViewActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            marker_info_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            marker_info_dialog = new Dialog(MapViewActivity.this);
        }
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Each call builds a new dialog and reassigns the activity's view fields to this dialog's
        // views, so those fields always point at the latest dialog.
        marker_info_dialog.setContentView(R.layout.custominfolayout);
        // The dialog cannot be cancelled by touch or back; only the close, back, track and history
        // buttons dismiss it.
        marker_info_dialog.setCancelable(false);
        ImageView id_back_icon = (ImageView) marker_info_dialog.findViewById(R.id.id_back_icon);
        id_vehicleid = (TextView) marker_info_dialog.findViewById(R.id.id_vehicleid);
        id_vehicle_info_icon = (ImageView) marker_info_dialog.findViewById(R.id.id_vehicle_info_icon);
        Button trackButton = (Button) marker_info_dialog.findViewById(R.id.id_vehicle_track);
        Button historyButton = (Button) marker_info_dialog.findViewById(R.id.id_vehicle_history_btn);
        Button close = (Button) marker_info_dialog.findViewById(R.id.id_close);
        id_view_address = (TextView) marker_info_dialog.findViewById(R.id.id_view_address);
        id_view_speed = (TextView) marker_info_dialog.findViewById(R.id.id_view_speed);
        id_view_lastseentime = (TextView) marker_info_dialog.findViewById(R.id.id_view_lastseentime);
        id_speed_limit_speed = (TextView) marker_info_dialog.findViewById(R.id.id_view_spped_lastactive);
        id_ignition_speed = (TextView) marker_info_dialog.findViewById(R.id.id_ignition_speed);
        TextView lastseentime = (TextView) marker_info_dialog.findViewById(R.id.id_lastseentime_labelid);
        TextView speed = (TextView) marker_info_dialog.findViewById(R.id.id_speed_labelid);
        TextView ignition = (TextView) marker_info_dialog.findViewById(R.id.id_ignition_labelid);
        TextView address = (TextView) marker_info_dialog.findViewById(R.id.id_address_text_labelid);
        TextView lastseen_label = (TextView) marker_info_dialog.findViewById(R.id.id_lastseentime_label_separator);
        TextView speed_label = (TextView) marker_info_dialog.findViewById(R.id.id_speed_labelid_separator);
        id_time_label_layout = (RelativeLayout) marker_info_dialog.findViewById(R.id.id_time_label_layout);
        id_time_labelid = (TextView) marker_info_dialog.findViewById(R.id.id_time_labelid);
        id_time = (TextView) marker_info_dialog.findViewById(R.id.id_time);
        ImageView next = (ImageView) marker_info_dialog.findViewById(R.id.id_vehicle_next);
        ImageView prev = (ImageView) marker_info_dialog.findViewById(R.id.id_vehicle_previous);
        // Next and previous arrows are always hidden here; this dialog shows a single vehicle.
        next.setVisibility(View.GONE);
        prev.setVisibility(View.GONE);
        ImageView id_vehicle_next = (ImageView) marker_info_dialog.findViewById(R.id.id_vehicle_next);
        ImageView id_vehicle_previous = (ImageView) marker_info_dialog.findViewById(R.id.id_vehicle_previous);
        TextView id_txtview_total_km = (TextView) marker_info_dialog.findViewById(R.id.id_txtview_total_km);
        TextView id_total_km_labelid = (TextView) marker_info_dialog.findViewById(R.id.id_total_km_labelid);
        id_vehicle_next.setVisibility(View.GONE);
        id_vehicle_previous.setVisibility(View.GONE);
        // Every label, value and button in the dialog gets the same typeface from TypefaceUtil.
        id_time_labelid.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_time.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        lastseen_label.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        speed_label.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        lastseentime.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        speed.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        ignition.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        address.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_vehicleid.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        trackButton.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        historyButton.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_view_address.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_view_speed.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_view_lastseentime.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_speed_limit_speed.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_ignition_speed.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_total_km_labelid.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        id_txtview_total_km.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        // If the vehicle has no position code, the first equalsIgnoreCase throws. The catch then
        // prints the trace and the fields after that point keep their layout defaults.
        try {
            id_view_address.setText(mVehiObj.getAddress());
            // The dialog's vehicle becomes the selection, so track and history act on the vehicle
            // shown here even if it came from a marker tap.
            selected_vehicleid = mVehiObj.getVehicleId();
            // The icon depends on the position letter (M, P, S, N or U). Assets use the "avatar"
            // type instead of their vehicle type, and any other letter keeps the layout's default
            // icon.
            if (mVehiObj.getPosition().equalsIgnoreCase("M")) {
                if (mVehiObj.getAsset()) {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("M", getApplicationContext(), "avatar"));
                } else {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("M", getApplicationContext(), mVehiObj.getVehicleType()));
                }
            } else if (mVehiObj.getPosition().equalsIgnoreCase("P")) {
                if (mVehiObj.getAsset()) {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("P", getApplicationContext(), "avatar"));
                } else {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("P", getApplicationContext(), mVehiObj.getVehicleType()));
                }
            } else if (mVehiObj.getPosition().equalsIgnoreCase("S")) {
                if (mVehiObj.getAsset()) {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("S", getApplicationContext(), "avatar"));
                } else {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("S", getApplicationContext(), mVehiObj.getVehicleType()));
                }
            } else if (mVehiObj.getPosition().equalsIgnoreCase("N")) {
                if (mVehiObj.getAsset()) {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("N", getApplicationContext(), "avatar"));
                } else {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("N", getApplicationContext(), mVehiObj.getVehicleType()));
                }
            } else if (mVehiObj.getPosition().equalsIgnoreCase("U")) {
                if (mVehiObj.getAsset()) {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("U", getApplicationContext(), "avatar"));
                } else {
                    id_vehicle_info_icon.setImageDrawable(Constant.setVehicleImage("U", getApplicationContext(), mVehiObj.getVehicleType()));
                }
            }
            id_vehicleid.setText(mVehiObj.getShortName());
            // Speed is an integer with the km/h unit string appended, e.g. 42 becomes "42" plus
            // the unit.
            id_view_speed.setText(Integer.toString(mVehiObj.getSpeed()) + " " + getResources().getString(R.string.KMSHR));
            id_view_lastseentime.setText(Const.getTripTimefromserver(String.valueOf(mVehiObj.getLastComunicationTime())));
            id_speed_limit_speed.setText(getResources().getString(R.string.speedLimit) + mVehiObj.getOverSpeedLimit() + " " + getResources().getString(R.string.KMSHR));
            id_txtview_total_km.setText(Double.toString(mVehiObj.getDistanceCovered()) + " " + getResources().getString(R.string.Kms));
            id_ignition_speed.setText(mVehiObj.getIgnitionStatus());

            // The time row shows the duration that matches the state: parked, moving, no-data or
            // idle. N and any other letter hide the row entirely.
            if (mVehiObj.getPosition().equalsIgnoreCase("P")) {
                id_time_labelid.setText("" + getResources().getString(R.string.ParkedTime));
                id_time.setText(Const.getVehicleTime(String.valueOf(mVehiObj.getParkedTime())));
            } else if (mVehiObj.getPosition().equalsIgnoreCase("M")) {
                id_time_labelid.setText("" + getResources().getString(R.string.MovingTime));
                id_time.setText(Const.getVehicleTime(String.valueOf(mVehiObj.getMovingTime())));
            } else if (mVehiObj.getPosition().equalsIgnoreCase("U")) {
                id_time_labelid.setText("" + getResources().getString(R.string.NoDataTime));
                id_time.setText(Const.getVehicleTime(String.valueOf(mVehiObj.getNoDataTime())));
            } else if (mVehiObj.getPosition().equalsIgnoreCase("S")) {
                id_time_labelid.setText("" + getResources().getString(R.string.IdleTime));
                id_time.setText(Const.getVehicleTime(String.valueOf(mVehiObj.getIdleTime())));
            } else {
                id_time_label_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (child.size() != 1) {
                int currentPosition = map_marker_vechile_position;
                int lastPosition = child.size() - 1;
            }
        } catch (Exception e) {
            if (vehicle.size() != 1) {
                vehicle.size();
            }
        }

        // Dismisses the dialog, publishes the vehicle id for the next screen, then opens the
        // tracking screen that matches the active map and finishes this activity.
        trackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marker_info_dialog.dismiss();
                /*set the id of vehicle for tracking and history*/
                Constant.SELECTED_VEHICLE_ID = selected_vehicleid;
                if (isOsmEnabled) {
                    /* navigate to VehicleTracking activity*/
                    Intent intent = new Intent(MapViewActivity.this, VehicleTrackingActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MapViewActivity.this, VehicleTrackingGoogleMapActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        // Same hand-off as the track button, but it opens the history screen for the active map.
        historyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marker_info_dialog.dismiss();
                /*set the id of vehicle for tracking and history*/
                Constant.SELECTED_VEHICLE_ID = selected_vehicleid;
                if (isOsmEnabled) {
                    /* navigate to History activity*/
                    Intent intent = new Intent(MapViewActivity.this, HistoryNewActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MapViewActivity.this, HistoryNewGoogleMapActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                marker_info_dialog.dismiss();
            }
        });
        id_back_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                marker_info_dialog.dismiss();

            }
        });
        // From a list, track and history are INVISIBLE, so they keep their space in the layout,
        // and a back icon replaces the close button.
        if (isFromList) {
            // The dialog info widow will have backButton.
            historyButton.setVisibility(View.INVISIBLE);
            trackButton.setVisibility(View.INVISIBLE);
            id_back_icon.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);

        } else {
            id_back_icon.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
        }

        // now that the dialog is set up, it's time to show it
        marker_info_dialog.show();
        return true;
    }


    /**
     * Renders an inflated view to a bitmap without attaching it to a window. The screen sizes are
     * passed as raw measure specs, which carry the UNSPECIFIED mode bits, so the view measures at
     * its natural wrap-content size. The bitmap takes that measured size. The context must be an
     * Activity because of the cast.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Same rendering as createDrawableFromView, wrapped in a BitmapDrawable because osmdroid
     * markers take a Drawable icon.
     */
    public static Drawable createDrawableFromViewNew(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Update the google map based on the selected value in spinner
     * First will check whether the hashMap has any values (initially null)
     */

    public void setupGoogleMap() {
        // The previous marker and its lookup entry are removed first, so the map shows only the
        // selected vehicle.
        if (mMarkersGoogleHashMap != null) {

            mMarkersGoogleHashMap.clear();

        }
        if (map != null) {
            map.clear();
        }
        String mRightsVehicleId = null;
        // Coordinates default to 0.0. If parsing or anything else in the try throws, the code
        // after the catch still runs with whatever values were reached.
        double vehicleLatitude = 0.0;
        double vehicleLongitude = 0.0;
        View marker = null;
        try {
            vehicleLatitude = Double.parseDouble(mVehicleObj.getLatitude());
            vehicleLongitude = Double.parseDouble(mVehicleObj.getLongitude());
            mRightsVehicleId = mVehicleObj.getShortName();
            mTxtHeader.setText(mRightsVehicleId);
            // Centres the camera on the vehicle at vehicle_zoom_level (7.5) with an animated move.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(vehicleLatitude, vehicleLongitude)).zoom(vehicle_zoom_level).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            marker = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custommarker, null);
            // Initialize icons that are loaded into image resources in the custom marker layout
            ImageView markerImage = (ImageView) marker.findViewById(R.id.id_custom_marker_icon);
            ImageView vehicleDirectionImage = (ImageView) marker.findViewById(R.id.id_vehicle_in_marker);
            // The direction arrow is chosen by Constant from the vehicle type, or from "avatar"
            // for assets, and tinted white to stand out on the coloured pin.
            if (mVehicleObj.getDirection() != null) {
                if (mVehicleObj.getAsset()) {
                    Constant.vehicle_direction_in_map("avatar", mVehicleObj.getDirection(), vehicleDirectionImage);
                } else {
                    Constant.vehicle_direction_in_map(mVehicleObj.getVehicleType(), mVehicleObj.getDirection(), vehicleDirectionImage);
                }
                vehicleDirectionImage.setColorFilter(Color.WHITE);
            }
            // The checks run in priority order: over-speed, then geofence, then position. A moving
            // vehicle flagged "Y" for over-speed is drawn red, not green.
            if (mVehicleObj.getIsOverSpeed().equalsIgnoreCase("Y")) {
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            } else if (mVehicleObj.getInsideGeoFence().equalsIgnoreCase("Y")) {
                // if the vehicle has crossed any geo fence. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("M")) {
                // if the vehicle has is in moving state. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.green_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("P")) {
                // if the vehicle has is in parking state. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.black_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("S")) {
                // if the vehicle has is in stopped stateUpdate the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.yellow_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("N")) {
                // if the vehicle has is in no data stateUpdate the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.grey_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("U")) {
                // any vehicles with invalid data. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(vehicleLatitude, vehicleLongitude));
        markerOptions.title(mRightsVehicleId);

        // The marker icon is a snapshot bitmap of the inflated custom view, built after its images
        // were set above.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(MapViewActivity.this, marker)));
        Marker googleMarkerNew = map.addMarker(markerOptions);
        // Keep the vehicle data of the marker for the marker click
        mMarkersGoogleHashMap.put(googleMarkerNew, mVehicleObj);

    }

    /**
     * Update the OSM map based on the selected value in spinner
     * First will check whether the hashMap has any values(initially null)
     * Add the marker view to MapView
     */

    public void setupOsmMap() {
        // Clears the old marker and its lookup entry so only the selected vehicle remains.
        if (mMarkersOsmHashMap != null) {
            mMarkersOsmHashMap.clear();
        }
        if (mapview != null) {
            // Removing all overlays also drops the tile layer. It is added back first so the
            // marker added later is drawn above it.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }
        String mRightsVehicleId = null;
        double vehicleLatitude = 0.0;
        double vehicleLongitude = 0.0;
        View marker = null;
        try {
            vehicleLatitude = Double.parseDouble(mVehicleObj.getLatitude());
            vehicleLongitude = Double.parseDouble(mVehicleObj.getLongitude());
            mRightsVehicleId = mVehicleObj.getShortName();
            mTxtHeader.setText(mRightsVehicleId);
            GeoPoint startPoint = new GeoPoint(vehicleLatitude, vehicleLongitude);
            // Only the centre moves; the zoom stays where the user or init left it.
            mapController.setCenter(startPoint);
            marker = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custommarker_osm, null);
            // Initialize icons that are loaded into image resources in the custom marker layout
            ImageView markerImage = (ImageView) marker.findViewById(R.id.id_custom_marker_icon);
            ImageView vehicleDirectionImage = (ImageView) marker.findViewById(R.id.id_vehicle_in_marker);
            if (mVehicleObj.getDirection() != null) {
                if (mVehicleObj.getAsset()) {
                    Constant.vehicle_direction_in_map("avatar", mVehicleObj.getDirection(), vehicleDirectionImage);
                } else {
                    Constant.vehicle_direction_in_map(mVehicleObj.getVehicleType(), mVehicleObj.getDirection(), vehicleDirectionImage);
                }
                vehicleDirectionImage.setColorFilter(Color.WHITE);
            }
            if (mVehicleObj.getIsOverSpeed().equalsIgnoreCase("Y")) {
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            } else if (mVehicleObj.getInsideGeoFence().equalsIgnoreCase("Y")) {
                // if the vehicle has crossed any geo fence. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("M")) {
                // if the vehicle has is in moving state. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.green_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("P")) {
                // if the vehicle has is in parking state. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.black_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("S")) {
                // if the vehicle has is in stopped stateUpdate the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.yellow_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("N")) {
                // if the vehicle has is in no data stateUpdate the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.grey_custom_marker_icon);

            } else if (mVehicleObj.getPosition().equalsIgnoreCase("U")) {
                // any vehicles with invalid data. Update the image to different user desired icon in custom marker
                markerImage.setImageResource(R.drawable.red_custom_marker_icon);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        org.osmdroid.views.overlay.Marker osmMarker = new org.osmdroid.views.overlay.Marker(mapview);
        osmMarker.setPosition(new GeoPoint(vehicleLatitude, vehicleLongitude));
        // The icon is centred horizontally and its bottom edge sits on the coordinate, so the
        // pin's tip marks the vehicle.
        osmMarker.setAnchor(org.osmdroid.views.overlay.Marker.ANCHOR_CENTER, 1.0f);
        osmMarker.setTitle(mRightsVehicleId);
        // Keep the vehicle data of the marker for the marker click
        mMarkersOsmHashMap.put(osmMarker, mVehicleObj);
        osmMarker.setIcon(createDrawableFromViewNew(MapViewActivity.this, marker));
        mapview.getOverlays().add(osmMarker);
        mapview.invalidate();
        // A tap on a known marker opens the info dialog and returns true to consume the event. For
        // an unknown marker it returns false, leaving the tap to osmdroid's default handling.
        osmMarker.setOnMarkerClickListener(new org.osmdroid.views.overlay.Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(org.osmdroid.views.overlay.Marker marker, MapView mapView) {
                if (mMarkersOsmHashMap.containsKey(marker)) {
                    mVehicleObj = (VehicleData) mMarkersOsmHashMap.get(marker);
                    showVehicleInfoDialog(mVehicleObj, false);
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * To provide radio buttons to change the google map view type
     * Normal , Satelite , Terrain and Hybrid
     **/

    private void opptionPopUp() {
        // The dialog is shown before its views are looked up. Its layout holds two radio groups,
        // and only the home group is used here.
        final Dialog dialog = new Dialog(MapViewActivity.this);
        dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        RadioGroup radiogroup_home_views = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup radiogroup_history_views = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        radiogroup_history_views.clearCheck();
        radiogroup_history_views.setVisibility(View.GONE);
        radiogroup_home_views.setVisibility(View.VISIBLE);
        final RadioButton normal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        RadioButton satelite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        RadioButton terrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        RadioButton hybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);

        // Check the radio button as per the previous selection of map type
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            normal.setChecked(true);
            satelite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            normal.setChecked(false);
            satelite.setChecked(true);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            normal.setChecked(false);
            satelite.setChecked(false);
            terrain.setChecked(true);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            normal.setChecked(false);
            satelite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(true);
        }

        normal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each button applies its map type, records its name for the next opening and
                // closes the dialog; no separate confirm step exists.
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();

            }
        });

        satelite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });

        terrain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";

                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });

        hybrid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Sizes come from the screen. With width 1080 and height 1920, each button is 540 by 108
        // pixels, and integer division gives 1920*4/100 = 76 for the top and left margins.
        LinearLayout.LayoutParams lpNormal = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpNormal.width = (width * 50) / 100;
        lpNormal.height = (width * 10) / 100;
        lpNormal.topMargin = (int) ((height * 4) / 100);
        lpNormal.gravity = Gravity.CENTER;
        lpNormal.leftMargin = (int) ((height * 4) / 100);
        normal.setLayoutParams(lpNormal);
        satelite.setLayoutParams(lpNormal);
        terrain.setLayoutParams(lpNormal);
        // The last button uses the same sizes plus a bottom margin, so the dialog has space below
        // hybrid.
        LinearLayout.LayoutParams lpNormal1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpNormal1.width = (width * 50) / 100;
        lpNormal1.height = (width * 10) / 100;
        lpNormal1.topMargin = (int) ((height * 4) / 100);
        lpNormal1.gravity = Gravity.CENTER;
        lpNormal1.leftMargin = (int) ((height * 4) / 100);
        lpNormal1.bottomMargin = (int) ((height * 4) / 100);
        hybrid.setLayoutParams(lpNormal1);

        // Text size is picked from the raw pixel width: 1080 gets 16, 550 gets 15, 400 gets 14 and
        // 260 gets 13.
        if (width >= 600) {
            normal.setTextSize(16f);
            satelite.setTextSize(16f);
            terrain.setTextSize(16f);
            hybrid.setTextSize(16f);
        } else if (width >= 500 && width < 600) {
            normal.setTextSize(15f);
            satelite.setTextSize(15f);
            terrain.setTextSize(15f);
            hybrid.setTextSize(15f);
        } else if (width > 260 && width < 500) {
            normal.setTextSize(14f);
            satelite.setTextSize(14f);
            terrain.setTextSize(14f);
            hybrid.setTextSize(14f);
        } else if (width <= 260) {
            normal.setTextSize(13f);
            satelite.setTextSize(13f);
            terrain.setTextSize(13f);
            hybrid.setTextSize(13f);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before anything else, because setDropDownData can lead to
        // setupGoogleMap, which uses it.
        map = googleMap;
        // A 150-pixel bottom padding keeps the map's controls and camera centre clear of the
        // bottom of the view.
        map.setPadding(1, 1, 1, 150);
        map.setOnInfoWindowClickListener(this);
        System.out.println("Hi google map setup on ready");
        // In Google mode this is where the spinner is first filled, so no vehicle is drawn until
        // the map exists.
        setDropDownData();
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            /**
             * This call back method happens when MarkerView in map is touched.
             * Used (mMarkersGoogleHashMap) to find the corresponding VehicleDataObject for this marker and pass that
             * VehicleDataObject to information dialog
             */
            @Override
            public boolean onMarkerClick(Marker mark) {
                // Returns true on every tap, which stops the map's default camera move and info
                // window. The dialog opens only for a marker in the lookup and only while
                // connected.
                if (mMarkersGoogleHashMap.containsKey(mark)) {
                    if (cd.isConnectingToInternet()) {
                        mVehicleObj = (VehicleData) mMarkersGoogleHashMap.get(mark);
                        showVehicleInfoDialog(mVehicleObj, false);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }

                }
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; MapMenuActivity is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(MapViewActivity.this, MapMenuActivity.class));
        finish();
    }



    /*getting the screen height and width to maintain the UI dynamically*/

    private void screenArrange() {
        /*Getting the Height and Width*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Sizes the header, spinner and map-type icon as percentages of the screen.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        /*Header*/
        LinearLayout.LayoutParams image_history = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For a 1080x1920 screen the back icon is 162 by 192 pixels, with 10- and 19-pixel
        // padding.
        image_history.width = (width * 15) / 100;
        image_history.height = (height * 10) / 100;
        image_history.gravity = Gravity.CENTER;
        imageBack.setLayoutParams(image_history);
        imageBack.setPadding((width * 1) / 100, (height * 1) / 100, (width * 1) / 100, (height * 1) / 100);

        /*TextView Header*/
        LinearLayout.LayoutParams text_header = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header takes 70% of the width (756 pixels for a 1080-wide screen) and the full
        // header height.
        text_header.width = (width * 70) / 100;
        text_header.height = (height * 10) / 100;
        mTxtHeader.setLayoutParams(text_header);
        mTxtHeader.setPadding((width * 2) / 100, 0, 0, 0);
        mTxtHeader.setGravity(Gravity.CENTER);


        /*Refresh*/
        LinearLayout.LayoutParams refresh = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The refresh icon uses 5% of the height for both sides, keeping it square: 96 by 96 for a
        // 1920-tall screen.
        refresh.height = (height * 5) / 100;
        refresh.width = (height * 5) / 100;
        refresh.gravity = Gravity.CENTER;
        refresh.leftMargin = (width * 1) / 100;
        refresh.rightMargin = (width * 1) / 100;
        mImgRefresh.setLayoutParams(refresh);
        /*Spinner*/
        LinearLayout.LayoutParams spinner_nav = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinner_nav.width = width;
        spinner_nav.height = (height * 7) / 100;
        spinner_nav.gravity = Gravity.TOP | Gravity.CENTER;
        // The top margin is computed in double and truncated: 1920 * 0.6 / 100 = 11.52 becomes 11.
        spinner_nav.topMargin = (int) ((height * 0.6) / 100);
        spinnerNavigation.setLayoutParams(spinner_nav);
        /*Changing View*/
        FrameLayout.LayoutParams view_change = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The map-type icon sits at the top right, sized 108 by 288 for a 1080x1920 screen with a
        // 5-pixel right margin.
        view_change.width = (width * 10) / 100;
        view_change.height = (height * 15) / 100;
        view_change.gravity = Gravity.RIGHT | Gravity.TOP;
        view_change.rightMargin = (int) ((double) (width * 0.5) / 100);
        changeView.setLayoutParams(view_change);


        /*==================================== Screen size based design ==============================*/
        // device configuration values
        if (width >= 600) {
            // tablet mode
            mTxtHeader.setTextSize(18);

        } else if (width >= 500 && width < 600) {
            // large mode
            mTxtHeader.setTextSize(17);
        } else if (width > 260 && width < 500) {
            // normal mode
            mTxtHeader.setTextSize(16);
        } else if (width <= 260) {
            // small_mode
            mTxtHeader.setTextSize(15);
        }


    }

    /**
     * Registered as the info-window listener in onMapReady. Because the marker click listener
     * returns true, marker taps do not open the map's own info window.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * To pull all the vehicle information for the selected vehicle group
     */

    public class PullVehicleInformation extends AsyncTask<String, Integer, String> {
        String current_group_name;
        int current_group_pos;

        @Override
        public String doInBackground(String... param) {
            // Builds a GET for the current user and the URL-encoded group name. Any exception
            // yields "", which onPostExecute treats as having no new data.
            String response;
            try {
                String httpURL = Const.API_URL + "mobile/getVehicleLocations?userId=" + Constant.SELECTED_USER_ID + "&group=" + Uri.encode(Constant.SELECTED_GROUP) + "&macid=00000&appid=00000";
                HttpConfig httpConfig = new HttpConfig();
                response = httpConfig.httpGet(httpURL, MapViewActivity.this.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                response = "";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the user waits until onPostExecute
            // dismisses it.
            progressDialog = MyCustomProgressDialog.ctor(MapViewActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            runOnUiThread(new Runnable() {
                public void run() {
                    publishProgress(Integer.valueOf(0));
                }
            });
        }

        @Override
        public void onPostExecute(String result) {

            try {
                Date dt = new Date();
                List<VehicleLocationsEnv> vehicleGroup = new ArrayList<>();

                // An empty response skips parsing, but the spinner is still refilled below from
                // the list already held.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    ByteArrayInputStream in = new ByteArrayInputStream(result.getBytes());
                    Type type = new TypeToken<List<VehicleLocationsEnv>>() {
                    }.getType();
                    // The response is parsed as a list of groups. Only groups whose name matches
                    // Constant.SELECTED_GROUP, ignoring case, are used.
                    vehicleGroup = gson.fromJson(new InputStreamReader(in), type);
                    for (int i = 0; i < vehicleGroup.size(); i++) {
                        if (vehicleGroup.get(i).getGroup() != null && vehicleGroup.get(i).getGroup().equalsIgnoreCase(Constant.SELECTED_GROUP)) {
                            if (vehicleGroup.get(i).getVehicleLocations() != null) {
                                // The shared list is replaced only when the matching group has
                                // locations. If several groups match, the last one wins; a match
                                // without locations leaves the old list.
                                Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT = vehicleGroup.get(i).getVehicleLocations();
                            }
                        }
                    }
                }
                progressDialog.dismiss();
                // Refilling the spinner reselects the remembered short name, which lets the
                // listener redraw that vehicle from the new data.
                setDropDownData();
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A parse or UI error keeps the previous list and only informs the user with a
                // toast.
                Toast.makeText(getApplicationContext(), "Unable to refresh vehicle information", Toast.LENGTH_LONG).show();
            } finally {
                // Runs on every path, so the progress dialog never stays open after the task ends.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
    }


}
