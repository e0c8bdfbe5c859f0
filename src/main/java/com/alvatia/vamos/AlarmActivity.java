/*
 * Shows an alarm report for the selected vehicle as a table, with a map view of any row's
 * location. On start it sets a range from seven days ago at 00:00:00 up to now and runs a
 * background task that calls the server's alarm report endpoint. The task parses the JSON reply
 * into the static mTemperatureData list, which the inner TableAdapter draws as horizontally
 * scrollable rows that stay aligned with one another. Tapping a row's Location cell stores its
 * coordinates in static fields and then calls the OSM or Google map setup, chosen by a saved
 * preference. The date dialog replaces the range, cancels any running fetch and starts a new one.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.model.AlarmReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Works as a single screen whose helpers share state through fields. The static list, screen size
 * and coordinates are read by the adapter, the fetch task and both map setups, so each must be set
 * before the code that reads it runs.
 */
public class AlarmActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Date helper made in onCreate and used by the date dialog and its pickers to build and format
     * the chosen dates.
     */
    static Const cons;
    /**
     * Rows of the report. Static, so it belongs to the class rather than to one screen. It is
     * cleared before each fetch because onPostExecute only appends to it.
     */
    private static List<AlarmReportDto> mTemperatureData = new ArrayList<AlarmReportDto>();
    /**
     * Application context kept for setupGoogleMap, which inflates its marker layout through it;
     * assigned in onCreate before any fetch can finish.
     */
    static Context mFuelContext;
    /**
     * Stays null until onMapReady runs, and is only ever set in Google mode.
     */
    private GoogleMap map;
    ImageView mImgChangeDate, mImgDataViewChange, mImgDataTableMapViewChange;
    /**
     * Dates use the "yyyy-MM-dd" pattern and times "HH:mm:ss". doInBackground joins and parses
     * them, so any other shape makes the fetch return null.
     */
    String mStrFromDate, mStrToDate, mStrUtcFromDate, mStrUtcToDate, mStrFromTime, mStrToTime;
    TextView mHeadTitle, id_from_date, id_to_date, id_from_time, id_to_time, mTxtVehicleName, mTxtVehicleNameValue, mTxtCumulativeFuel, mTxtCumulativeFuelValue, mTxtNoRecord;
    /**
     * Set once the table header is attached, so repeated fetches do not add a second header row.
     */
    boolean isHeaderPresent = false;
    ConnectionDetector cd;
    TableAdapter adapter;
    /**
     * Held so the dialog's OK button can cancel a fetch that is still running before it starts a
     * new one.
     */
    AsyncTask<String, String, String> mFetchTask;
    /**
     * Screen size in pixels, refreshed by several sizing steps. Every percentage-based layout and
     * text-size band in this class reads these values.
     */
    static int height, width;
    ListView lv;
    Dialog marker_info_dialog;
    SharedPreferences sp;
    LinearLayout mFuelDataMapLayout;
    /**
     * True while the map is showing instead of the table. The toggle icon then shows the
     * data_table image, which leads back to the list.
     */
    boolean mIsBarChartEnabled = false;
    String mTotalFuelValue = null;
    boolean mIsMapPresent = false;
    /**
     * One of "Normal", "Satelite", "Terrain" or "Hybrid", compared ignoring case when the map-type
     * popup opens. The spelling must match the strings set in that popup's listeners.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    ImageView changeViewIcon;
    LinearLayout mGoogleMapLayout;
    View vehicleNameView, cumulativeFuelView;
    ImageView mBackArrow;
    /**
     * Coordinates of the row whose Location cell was last tapped. Both map setups read them, so
     * they must be written before either setup is called.
     */
    static double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * Camera zoom used only by setupGoogleMap. The OSM controller starts at zoom 8 in init.
     */
    static float vehicle_zoom_level = 15.5f;
    CommonPreference cp;

    //osm
    boolean isOsmEnabled = true;
    /**
     * Only assigned on the OSM branch of init, together with mapview. isOsmEnabled, above, starts
     * true and is only overwritten by a non-blank "enabled_map" preference.
     */
    private IMapController mapController;
    MapView mapview;

    /**
     * Sets up language, map library and layout, reads preferences, sizes the screen, starts the
     * first fetch and wires the header icons. The order matters: init branches on isOsmEnabled,
     * and screenArrange sizes views that only init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp=new CommonPreference(getApplicationContext());
        // Applies the saved language before the layout is inflated, so the strings in the layout
        // use that language.
        LocaleHelper.setLocale(this, cp.getLanguage());
        //for osm
        Context ctx = getApplicationContext();
        // Loads osmdroid's configuration from the default preferences. This happens before init
        // can build a MapView.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_alarm);
        cons = new Const();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //for enable map swicth
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length()>0){
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))){
                isOsmEnabled = true;
            }else {
                isOsmEnabled = false;
            }
        }
        // Must come after the preference check, because init chooses which map view to build from
        // isOsmEnabled.
        init();
        // Needs the views that init looked up, and sets the static width and height that later
        // sizing code reads.
        screenArrange();
        cd = new ConnectionDetector(getApplicationContext());
        mFuelContext = getApplicationContext();
        adapter = new TableAdapter(this);
        // A non-blank saved "ip_adds" replaces the shared API base URL. This happens before the
        // first request is built from that URL.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = (sp.getString("ip_adds", ""));
        }
        // default range starts 7 days ago
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        Date newMonth = c.getTime();

        // For example, a launch at 14:05:30 gives a range from seven days earlier at 00:00:00 to
        // today at 14:05:30.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        String currentDate = sdf1.format(new Date());
        String currnetTime = sdf2.format(new Date());
        String currnetNewMonthDate = sdf1.format(newMonth);

        mStrFromDate = currnetNewMonthDate;
        mStrToDate = currentDate;

        mStrFromTime = "00:00:00";
        mStrToTime = currnetTime;

        // Empties rows the static list may still hold from an earlier screen before the first
        // fetch appends to it.
        mTemperatureData.clear();
        // Without a connection no task is started, mFetchTask stays null and the table is left
        // empty.
        if (cd.isConnectingToInternet()) {
            mFetchTask = new getKmsSummaryData().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }
        // Opens the menu screen and closes this one, matching onBackPressed.
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(AlarmActivity.this, MapMenuActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        mImgChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVehicleInfoDialog();
            }
        });

        // Opens the map-type popup. This icon is only made visible in Google mode, where the popup
        // has a map to change.
        changeViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opptionPopUp();

            }
        });
        mImgDataViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setListData();
            }
        });

        // Switches between map and table. The first branch returns to the list. The second branch
        // only hides the list and updates the flag and icon.
        mImgDataTableMapViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon hides itself on every tap. A Location tap in the adapter shows it
                // again.
                mImgDataTableMapViewChange.setVisibility(View.GONE);
                if (mIsBarChartEnabled) {
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = false;
                    mFuelDataMapLayout.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                } else {
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.data_table, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = true;
                    lv.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Looks up the header, summary and table views, hides icons that start hidden, and builds
     * either an OSM MapView or the Google map fragment. isOsmEnabled must already be final when
     * this runs.
     */
    public void init() {
        changeViewIcon = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        changeViewIcon.setVisibility(View.GONE);

        mFuelDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        lv = (ListView) findViewById(R.id.temperature_report_listView1);
        mImgDataViewChange = (ImageView) findViewById(R.id.temperature_report_change_to_data_view);
        mImgDataViewChange.setVisibility(View.GONE);
        vehicleNameView = (View) findViewById(R.id.temperature_vehicle_name_view);
        cumulativeFuelView = (View) findViewById(R.id.temperature_cumulative_fuel_view);

        mTxtVehicleName = (TextView) findViewById(R.id.temperature_vehicle_name_txt);
        mTxtVehicleNameValue = (TextView) findViewById(R.id.temperature_vehicle_name_value_txt);
        mTxtVehicleNameValue.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtCumulativeFuel = (TextView) findViewById(R.id.temperature_cumulative_fuel_txt);
        mTxtCumulativeFuelValue = (TextView) findViewById(R.id.temperature_cumulative_fuel_value_txt);
        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);

        mBackArrow = (ImageView) findViewById(R.id.temperature_report_view_Back);
        mHeadTitle = (TextView) findViewById(R.id.temperature_report_tvTitle);
        mImgChangeDate = (ImageView) findViewById(R.id.temperature_report_change_date);
        mImgDataTableMapViewChange = (ImageView) findViewById(R.id.temperature_report_change_to_table_view);
        mImgDataTableMapViewChange.setVisibility(View.GONE);
        mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);

        //for osm map
        RelativeLayout mapViewLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);
        // The OSM MapView is created in code and added full size to the relative layout, while the
        // Google layout is hidden.
        if (isOsmEnabled) {
            changeViewIcon.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mapViewLayout.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            mapViewLayout.addView(mapview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(8);
            // Clears any overlays and then adds the tile overlay from Constant. setupOsmMap
            // repeats this same sequence before each new marker.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        } else {
            changeViewIcon.setVisibility(View.VISIBLE);
            //for google map
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mapViewLayout.setVisibility(View.GONE);
            // The map arrives asynchronously through onMapReady. Until then map is null.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.temperature_data_map);
            mapFragment.getMapAsync(this);
        }

    }

    /**
     * Builds a fresh dialog on each tap, shows the four home map-type buttons with the current
     * type checked, and sizes them from the screen width.
     */
    private void opptionPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.radio_popup);

        dialog.show();

        RadioGroup group_header = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup group_sub = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        // The history group in the shared popup layout is cleared and hidden, so only the home map
        // types can be picked.
        group_sub.clearCheck();
        group_sub.setVisibility(View.GONE);
        group_header.setVisibility(View.VISIBLE);
        RadioButton mTxtNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        RadioButton mTxtSatelite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        RadioButton mTxtTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        RadioButton mTxtHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);
        // Exactly one button is checked, matching mSELECTED_MAP_TYPE. An unmatched value leaves
        // whatever the layout checks by default.
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            mTxtNormal.setChecked(true);
            mTxtSatelite.setChecked(false);
            mTxtTerrain.setChecked(false);
            mTxtHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            mTxtNormal.setChecked(false);
            mTxtSatelite.setChecked(true);
            mTxtTerrain.setChecked(false);
            mTxtHybrid.setChecked(false);

        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            mTxtNormal.setChecked(false);
            mTxtSatelite.setChecked(false);
            mTxtTerrain.setChecked(true);
            mTxtHybrid.setChecked(false);

        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            mTxtNormal.setChecked(false);
            mTxtSatelite.setChecked(false);
            mTxtTerrain.setChecked(false);
            mTxtHybrid.setChecked(true);

        }


        // Each listener changes the Google map type, remembers its name for the next popup, and
        // closes the dialog. This needs map to have been set by onMapReady.
        mTxtNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        mTxtSatelite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });

        mTxtTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });


        mTxtHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });


        // Example on a 1080 by 1920 screen: each button is 540 by 108 pixels with top and left
        // margins of 76, since 1920 * 4 / 100 is 76 in integer division.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParam.width = width * 50 / 100;
        mParam.height = width * 10 / 100;
        mParam.topMargin = height * 4 / 100;
        mParam.gravity = Gravity.CENTER;
        mParam.leftMargin = height * 4 / 100;
        mTxtNormal.setLayoutParams(mParam);
        mTxtSatelite.setLayoutParams(mParam);
        mTxtTerrain.setLayoutParams(mParam);

        // Same sizes as mParam plus a bottom margin, so only the last button, Hybrid, leaves space
        // above the dialog's bottom edge.
        LinearLayout.LayoutParams mParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParam2.width = width * 50 / 100;
        mParam2.height = width * 10 / 100;
        mParam2.topMargin = height * 4 / 100;
        mParam2.gravity = Gravity.CENTER;
        mParam2.leftMargin = height * 4 / 100;
        mParam2.bottomMargin = height * 4 / 100;
        mTxtHybrid.setLayoutParams(mParam2);

        // Text size depends on the pixel width: 600 and up gives 16, 500 to 599 gives 15, 261 to
        // 499 gives 14, and 260 or less gives 13. A width of 1080 gives 16.
        if (width >= 600) {
            mTxtNormal.setTextSize(16);
            mTxtSatelite.setTextSize(16);
            mTxtTerrain.setTextSize(16);
            mTxtHybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            mTxtNormal.setTextSize(15);
            mTxtSatelite.setTextSize(15);
            mTxtTerrain.setTextSize(15);
            mTxtHybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            mTxtNormal.setTextSize(14);
            mTxtSatelite.setTextSize(14);
            mTxtTerrain.setTextSize(14);
            mTxtHybrid.setTextSize(14);
        } else if (width <= 260) {
            mTxtNormal.setTextSize(13);
            mTxtSatelite.setTextSize(13);
            mTxtTerrain.setTextSize(13);
            mTxtHybrid.setTextSize(13);
        }

    }
    //for osm map method
    public void setupOsmMap(final String mAddress) {
        // Closes open info windows and rebuilds the overlay list from the tile layer alone, so
        // only the newly tapped row's marker stays on the map.
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker image is a view inflated from a layout and turned into a drawable by
        // Constant, so the pin's look comes from that layout.
        View markerView = mInflater.inflate(R.layout.marker_image_view, null);
        ImageView markerIcon = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        markerIcon.setImageResource(R.drawable.green_custom_marker_icon);
        Marker GPSMarker = new Marker(mapview);
        GPSMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        // Anchor (0.5, 1.0) is the bottom-centre of the icon, so the pin's tip sits on the
        // coordinate.
        GPSMarker.setAnchor(0.5f, 1.0f);
        GPSMarker.setIcon(Constant.createDrawableFromViewNew(this, markerView));
        // The info window gets the row's address and fills its text when it opens. showInfoWindow
        // is called right away, so it appears without a tap.
        GPSMarker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview,mAddress));
        GPSMarker.showInfoWindow();
        final  GeoPoint mGPS = new GeoPoint(mLatitude, mLongitude);

        // Centring is posted to the main looper, so it runs after the current click handling
        // completes rather than inside it.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mapview.getController().setCenter(mGPS);
            }
        });
        mapview.getOverlays().add(GPSMarker);
        mapview.invalidate();
    }
    /**
     * Uses the map set in onMapReady. It is only called when OSM is off, and clear()
     * removes the previous marker before the new one is added.
     */
    public void setupGoogleMap(final String mAddress) {
        if (map == null) {
            return;
        }
        // Removes the previous marker and its info window, so at most one marker built here is on
        // the map.
        map.clear();
        LayoutInflater inflater = (LayoutInflater) mFuelContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vanIconView = inflater.inflate(R.layout.custommarker, null);
        final ImageView ivInfoIcon = (ImageView) vanIconView.findViewById(R.id.id_custom_marker_icon);
        ivInfoIcon.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView mImgMarkerVehicleIcon = (ImageView) vanIconView.findViewById(R.id.id_vehicle_in_marker);
        mImgMarkerVehicleIcon.setVisibility(View.GONE);

        // Animates to the tapped row at the fixed vehicle_zoom_level of 15.5.
        CameraPosition googlePlex = CameraPosition.builder()
                .target(new LatLng(mLatitude, mLongitude))
                .zoom(vehicle_zoom_level)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));

        // Returning null from getInfoWindow keeps the map's default frame, and only the inner
        // contents come from getInfoContents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.map_info_txt_layout, null);
                marker.getPosition();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // Refreshes the shared static screen size that the adapter's column widths also
                // read.
                height = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;

                LinearLayout mMapInfoLayout = (LinearLayout) v.findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The info box is 80 percent of the screen width, for example 864 pixels on a
                // 1080-pixel screen.
                mParam.width = width * 80 / 100;
                mParam.gravity = Gravity.CENTER;
                mMapInfoLayout.setLayoutParams(mParam);

                final TextView tv_txt_content = (TextView) v.findViewById(R.id.tv_txt_content);
                tv_txt_content.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

                // Shows the selected vehicle's short name, a space, then the address captured when
                // the marker was set up.
                tv_txt_content.setText("" + Constant.SELECTED_VEHICLE_SHORT_NAME +" "+ mAddress);
                return v;
            }
        });
        MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        // Uses the map's built-in azure pin, not the inflated custom marker view prepared above.
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        com.google.android.gms.maps.model.Marker changeMarker = map.addMarker(marker);
        changeMarker.showInfoWindow();
    }
    /**
     * Builds a new non-cancelable dialog on every call. Both dates start at today, the from time
     * at 00:00:00 and the to time at the current time, not the range currently shown. It always
     * returns true.
     */
    private boolean showVehicleInfoDialog() {
        marker_info_dialog = new Dialog(AlarmActivity.this);
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        marker_info_dialog.setContentView(R.layout.fuel_popup_layout);
        marker_info_dialog.setCancelable(false);


        LinearLayout mVem_info_dialog_layout = (LinearLayout) marker_info_dialog.findViewById(R.id.id_popup_date_time_from_datetime_layout);
        final TextView id_trip_summ_vehicleid = (TextView) marker_info_dialog.findViewById(R.id.id_popup_date_time_vehicleid);

        TextView mTxtDateTime1 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_1);
        TextView mTxtDateTime2 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_2);
        TextView mTxtDateTime3 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_3);

        final TextView id_from_date_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_label);
        id_from_date = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_date);
        final TextView id_to_date_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_date_label);
        id_to_date = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_date);
        final TextView id_from_time_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_time_label);
        id_from_time = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_time);
        final TextView id_to_time_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_time_label);
        id_to_time = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_time);

        Button okbtn = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
        Button cancelbtn = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);
        //initialize the value while create the popup first time

        id_from_date.setText(cons.GetCurrentDate(Calendar.getInstance()));
        id_to_date.setText(cons.GetCurrentDate(Calendar.getInstance()));

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String currnetTime = df.format(new Date());
        id_from_time.setText("00:00:00");
        id_to_time.setText(currnetTime);

        // The sizes below come from the static width and height last set by another sizing step.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Constant.ScreenWidth = width;

        Constant.ScreenHeight = height;


        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Labels and values share one LayoutParams at 40 percent of the width, for example 432
        // pixels on a 1080-pixel screen.
        mParam.width = Constant.ScreenWidth * 40 / 100;
        mParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        id_from_date_label.setLayoutParams(mParam);
        id_from_date.setLayoutParams(mParam);
        id_to_date_label.setLayoutParams(mParam);
        id_to_date.setLayoutParams(mParam);
        id_to_date_label.setLayoutParams(mParam);
        id_to_date.setLayoutParams(mParam);
        id_to_date_label.setLayoutParams(mParam);
        id_to_date.setLayoutParams(mParam);

        id_from_time_label.setLayoutParams(mParam);
        id_from_time.setLayoutParams(mParam);
        id_to_time_label.setLayoutParams(mParam);
        id_to_time.setLayoutParams(mParam);
        // Date and time text is one step larger than in the map-type popup: 17, 16, 15 or 14
        // across the same width bands.
        if (width >= 600) {
            id_from_date.setTextSize(17f);
            id_to_date.setTextSize(17f);
            id_from_time.setTextSize(17f);
            id_to_time.setTextSize(17f);
        } else if (width >= 500 && width < 600) {
            id_from_date.setTextSize(16f);
            id_to_date.setTextSize(16f);
            id_from_time.setTextSize(16f);
            id_to_time.setTextSize(16f);
        } else if (width > 260 && width < 500) {
            id_from_date.setTextSize(15f);
            id_to_date.setTextSize(15f);
            id_from_time.setTextSize(15f);
            id_to_time.setTextSize(15f);
        } else if (width <= 260) {
            id_from_date.setTextSize(14f);
            id_to_date.setTextSize(14f);
            id_from_time.setTextSize(14f);
            id_to_time.setTextSize(14f);
        }
        id_trip_summ_vehicleid.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed. A new Dialog is built the next time the
                // date icon is tapped.
                marker_info_dialog.dismiss();
            }
        });

        // Without a connection the dialog stays open and only a toast appears. With one, the old
        // range is dropped and a fetch for the new one begins.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {

                    marker_info_dialog.dismiss();
                    // Cancels the earlier task so its result cannot append rows into the list that
                    // the new request fills.
                    if (mFetchTask != null) {
                        mFetchTask.cancel(true);
                    }
                    adapter = null;
                    adapter = new TableAdapter(AlarmActivity.this);
                    // Clearing comes before the new fetch because onPostExecute only appends. The
                    // adapter is detached so the list does not draw from the cleared data while
                    // waiting.
                    mTemperatureData.clear();
                    lv.setAdapter(null);
                    // Values are copied from the text views in the shapes the pickers write, which
                    // doInBackground later parses as "yyyy-MM-dd HH:mm:ss".
                    mStrFromDate = id_from_date.getText().toString().trim();
                    mStrToDate = id_to_date.getText().toString().trim();

                    mStrFromTime = id_from_time.getText().toString().trim();
                    mStrToTime = id_to_time.getText().toString().trim();
                    mFetchTask = new getKmsSummaryData().execute();

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        id_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                // The picker opens on today's date. Its month arrives zero-based, as in Calendar,
                // and is passed unchanged to the helper that builds the date.
                DatePickerDialog fromdateDialogue = new DatePickerDialog(AlarmActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                        id_from_date.setText(cons.getDateFormat(cons.getCalendarDate(year, month, date, 0, 0)));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                fromdateDialogue.show();
            }
        });

        id_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(AlarmActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        id_to_date.setText(cons.getDateFormat(cons.getCalendarDate(year, month, dayOfMonth, 0, 0)));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        id_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                // The picker shows a 12-hour clock, but onTimeSet gets a 0 to 23 hour. For
                // example, 9:05 PM arrives as 21 and 5 and is written as "21:05:00".
                TimePickerDialog fromDateTimePicker = new TimePickerDialog(AlarmActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        id_from_time.setText(new StringBuilder().append(pad(hour)).append(":").append(pad(minute)).append(":00"));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);

                fromDateTimePicker.show();
            }
        });

        id_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                TimePickerDialog toDatePickerDialog = new TimePickerDialog(AlarmActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        id_to_time.setText(new StringBuilder().append(pad(hour)).append(":")
                                .append(pad(minute)).append(":00"));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);

                toDatePickerDialog.show();
            }
        });

        marker_info_dialog.show();
        return true;

    }

    /**
     * Left-pads a single digit with a zero so times match "HH:mm", for example 7 gives "07" while
     * 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Attaches the header once, binds the adapter and hands it the static list. It is called after
     * every fetch that returned a non-empty body.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {
            // The header is added before setAdapter is called, and isHeaderPresent keeps later
            // fetches from adding it again.
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        lv.setAdapter(adapter);
        adapter.setData(mTemperatureData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns to the table view and clears the map-present flag.
     */
    public void setListData() {

        mImgDataViewChange.setVisibility(View.GONE);
        mIsMapPresent = false;
        lv.setVisibility(View.VISIBLE);
        mFuelDataMapLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // After the default handling, the menu screen is opened and this one is finished, the same
        // as the back arrow.
        super.onBackPressed();
        Intent mIntent = new Intent(this, MapMenuActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * Sizes the header, summary and list from screen percentages and picks text sizes by width
     * band. It also stores the size in Constant for code that reads it there.
     */
    private void screenArrange() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        Constant.ScreenWidth = width;

        Constant.ScreenHeight = height;
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // On a 1080 by 1920 screen the back arrow is 162 by 134 pixels, and the title is 669 wide.
        mParam.width = width * 15 / 100;
        mParam.height = height * 7 / 100;
        mParam.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(mParam);
        mBackArrow.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        LinearLayout.LayoutParams mHeadTitleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeadTitleParam.width = width * 62 / 100;
        mHeadTitleParam.height = height * 7 / 100;
        mHeadTitle.setLayoutParams(mHeadTitleParam);
        mHeadTitle.setPadding(width * 2 / 100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams mDataViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDataViewParam.width = width * 9 / 100;
        mDataViewParam.height = height * 7 / 100;
        mDataViewParam.gravity = Gravity.CENTER;
        mImgDataViewChange.setLayoutParams(mDataViewParam);
        mImgDataViewChange.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        LinearLayout.LayoutParams mChangeDateParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mChangeDateParam.width = width * 9 / 100;
        mChangeDateParam.height = height * 7 / 100;
        mChangeDateParam.gravity = Gravity.CENTER;
        mImgChangeDate.setLayoutParams(mChangeDateParam);
        mImgChangeDate.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        LinearLayout.LayoutParams moverSpeedParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moverSpeedParam.width = width * 45 / 100;
        // Multiplying by 9 and then halving gives 4.5 percent of the height, for example 8640 /
        // 100, which is 86 pixels on a 1920-pixel screen.
        moverSpeedParam.height = (height * 9 / 2) / 100;
        moverSpeedParam.topMargin = (int) (height * 0.25 / 100);
        moverSpeedParam.leftMargin = width * 2 / 100;
        moverSpeedParam.rightMargin = width * 2 / 100;
        mTxtVehicleName.setLayoutParams(moverSpeedParam);
        mTxtCumulativeFuel.setLayoutParams(moverSpeedParam);
        mTxtVehicleName.setGravity(Gravity.CENTER);
        mTxtCumulativeFuel.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams moverSpeedValueParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moverSpeedValueParam.width = width * 45 / 100;
        moverSpeedValueParam.height = (height * 9 / 2) / 100;
        moverSpeedValueParam.leftMargin = width * 2 / 100;
        moverSpeedValueParam.rightMargin = width * 2 / 100;
        moverSpeedValueParam.bottomMargin = (int) (height * 0.25 / 100);
        mTxtVehicleNameValue.setLayoutParams(moverSpeedValueParam);
        mTxtCumulativeFuelValue.setLayoutParams(moverSpeedValueParam);
        mTxtVehicleNameValue.setGravity(Gravity.CENTER);
        mTxtCumulativeFuelValue.setGravity(Gravity.CENTER);


        LinearLayout.LayoutParams moverSpeedUnderLineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moverSpeedUnderLineParam.width = width * 100 / 100;
        // Half a percent of the height, used for the divider lines, for example 9 pixels on a
        // 1920-pixel screen.
        moverSpeedUnderLineParam.height = (height * 1 / 2) / 100;
        vehicleNameView.setLayoutParams(moverSpeedUnderLineParam);
        cumulativeFuelView.setLayoutParams(moverSpeedUnderLineParam);

        //for list view
        LinearLayout.LayoutParams mListViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mListViewParam.width = width * 98 / 100;
        mListViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mListViewParam.topMargin = height * 2 / 100;
        mListViewParam.bottomMargin = height * 1 / 100;
        mListViewParam.leftMargin = width * 1 / 100;
        mListViewParam.rightMargin = width * 1 / 100;
        lv.setLayoutParams(mListViewParam);


        //for option view icon
        FrameLayout.LayoutParams mViewOptionIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewOptionIcon.width = width * 10 / 100;
        mViewOptionIcon.height = height * 15 / 100;
        // A right margin of half a percent of the width, for example 5 pixels on a 1080-pixel
        // screen.
        mViewOptionIcon.rightMargin = (int) (width * 0.50 / 100);
        mViewOptionIcon.gravity = Gravity.TOP | Gravity.RIGHT;
        changeViewIcon.setLayoutParams(mViewOptionIcon);

        // Values use 16, 15, 14 or 13 across the bands, while the title and the no-record text are
        // two steps larger.
        if (width >= 600) {
            mTxtVehicleNameValue.setTextSize(16f);
            mTxtVehicleName.setTextSize(16f);
            mTxtCumulativeFuelValue.setTextSize(16f);
            mTxtCumulativeFuel.setTextSize(16f);
            mTxtNoRecord.setTextSize(18f);
            mHeadTitle.setTextSize(18f);
        } else if (width >= 500 && width < 600) {
            mTxtVehicleNameValue.setTextSize(15f);
            mTxtVehicleName.setTextSize(15f);
            mTxtCumulativeFuelValue.setTextSize(15f);
            mTxtCumulativeFuel.setTextSize(15f);
            mTxtNoRecord.setTextSize(17f);
            mHeadTitle.setTextSize(17f);
        } else if (width > 260 && width < 500) {
            mTxtVehicleNameValue.setTextSize(14f);
            mTxtVehicleName.setTextSize(14f);
            mTxtCumulativeFuelValue.setTextSize(14f);
            mTxtCumulativeFuel.setTextSize(14f);
            mTxtNoRecord.setTextSize(16f);
            mHeadTitle.setTextSize(16f);
        } else if (width <= 260) {
            mTxtVehicleNameValue.setTextSize(13f);
            mTxtVehicleName.setTextSize(13f);
            mTxtCumulativeFuelValue.setTextSize(13f);
            mTxtCumulativeFuel.setTextSize(13f);
            mTxtNoRecord.setTextSize(15f);
            mHeadTitle.setTextSize(15f);
        }
    }

    /**
     * The map is kept in a field for setupGoogleMap and the map-type dialog. Until this
     * callback runs, map is null.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Pads the map by 150 pixels at the bottom, which moves its controls and centring area up
        // from that edge.
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * Adapter over the outer static list. Each row is a custom horizontal scroll view, and
     * scrolling any row or the header scrolls all the others to the same offset so the columns
     * stay aligned.
     */
    public class TableAdapter extends BaseAdapter {
        /**
         * Shared horizontal offset written by any scrolling row. New and recycled rows are set to
         * it when bound.
         */
        private int mCurrentScroll;
        private Context mContext;
        private String[] mHeader;
        /**
         * Column ids in row order: time, alarm type, address, and the Location link.
         */
        private int[] mColResources = {R.id.temperature_date_textView, R.id.temperature_value_textView,
                R.id.temperature_adds_textView, R.id.temperature_location_link_textView};

        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns zero when the list is null, so an empty or missing list gives an empty
            // table.
            return mTemperatureData != null ? mTemperatureData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTemperatureData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row with a scroll listener, or reuses a recycled row. It then restores the
         * shared scroll offset, colours, fills and sizes the cells, and wires the Location tap to
         * show the map.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            HorizontalScrollView view;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (HorizontalScrollView) inflater.inflate(R.layout.temperature_list_item_table_row, parent, false);
                view.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        mCurrentScroll = scrollX;
                        // A row's parent is the ListView. A row not attached to the list has no
                        // parent, and the sync is skipped.
                        ListView lv = (ListView) scrollView.getParent();
                        if (lv == null) return;
                        // Only rows currently on screen are children, so off-screen rows get the
                        // offset when they are bound.
                        for (int i = 0; i < lv.getChildCount(); ++i) {
                            View child = lv.getChildAt(i);
                            if ((child instanceof HorizontalScrollView) && (child != scrollView)) {
                                HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                                if (scrollView2.getScrollX() != mCurrentScroll) {
                                    scrollView2.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            } else {
                view = (HorizontalScrollView) convertView;
            }
            // A recycled row may keep an old offset, so it is reset to the shared one.
            view.setScrollX(mCurrentScroll);
            // Change the row background color
            if (position % 2 == 0) {
                // Even positions are white and odd ones light grey, for example position 0 is
                // white and position 1 is grey.
                view.setBackgroundColor(Color.WHITE);
            } else {
                view.setBackgroundColor(Color.LTGRAY);
            }

            AlarmReportDto data = mTemperatureData.get(position);

            TextView dateTV = (TextView) view.findViewById(mColResources[0]);
            // The alarm time is a long from the server and is formatted for display through Const.
            dateTV.setText(Const.getReportTimefromserver(String.valueOf(data.getStartTime())));
            TextView speedTV = (TextView) view.findViewById(mColResources[1]);
            speedTV.setText(String.valueOf(data.getAlaryType()));
            TextView addressTV = (TextView) view.findViewById(mColResources[2]);
            addressTV.setText(String.valueOf(data.getAddress()));
            TextView locationTV = (TextView) view.findViewById(mColResources[3]);
            // The cell always shows the same underlined word, and the coordinates behind it are
            // read from the row when tapped.
            SpannableString content = new SpannableString("Location");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            locationTV.setText(content);
            //setting
            LinearLayout.LayoutParams mSrNoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Columns take 35, 75, 30 and 30 percent of the width, 170 percent in all. On a
            // 1080-pixel screen that is 1836 pixels, which is why rows scroll sideways.
            mSrNoParam.width = width * 35 / 100;
            mSrNoParam.height = height * 9 / 100;
            dateTV.setLayoutParams(mSrNoParam);
            dateTV.setPadding(width * 2 / 100, 0, 0, 0);
            dateTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams mEngineStatusParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mEngineStatusParam.width = width * 75 / 100;
            mEngineStatusParam.height = height * 9 / 100;
            addressTV.setLayoutParams(mEngineStatusParam);
            addressTV.setPadding(width * 2 / 100, 0, 0, 0);
            addressTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams mSpeedParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSpeedParam.width = width * 30 / 100;
            mSpeedParam.height = height * 9 / 100;
            speedTV.setLayoutParams(mSpeedParam);
            speedTV.setPadding(width * 2 / 100, 0, 0, 0);
            speedTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            locationTV.setLayoutParams(mSpeedParam);
            locationTV.setPadding(width * 2 / 100, 0, 0, 0);
            locationTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            // Shows the map in place of the list, stores the tapped row's coordinates in the
            // static fields, then calls the map setup for the active library. The coordinates must
            // be written first because both setups read them.
            locationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgDataTableMapViewChange.setVisibility(View.VISIBLE);
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.data_table, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = true;
                    mIsMapPresent = true;
                    mFuelDataMapLayout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    mLatitude = mTemperatureData.get(position).getLatitude();
                    mLongitude = mTemperatureData.get(position).getLongitude();
                    if (isOsmEnabled){
                        setupOsmMap(mTemperatureData.get(position).getAddress());
                    }else {
                        setupGoogleMap(mTemperatureData.get(position).getAddress());
                    }
                }
            });
            return view;
        }

        /**
         * Builds the header row with the same column widths as getView so header and cells line
         * up. Its scroll listener drives the rows the same way the rows drive each other.
         */
        public View getHeaderView(ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView headerView = (HorizontalScrollView) inflater.inflate(R.layout.alarm_list_item_table_header, parent, false);
            headerView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView lv = (ListView) scrollView.getParent();
                    if (lv == null) return;
                    for (int i = 0; i < lv.getChildCount(); ++i) {
                        View child = lv.getChildAt(i);
                        if ((child instanceof HorizontalScrollView) && (child != scrollView)) {
                            HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                            if (scrollView2.getScrollX() != mCurrentScroll) {
                                scrollView2.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });

            TextView auditIdTV = (TextView) headerView.findViewById(R.id.alarm_date_textView_header);
            TextView deviceIdTV = (TextView) headerView.findViewById(R.id.alarm_value_textView_header);
            TextView auditTimeTV = (TextView) headerView.findViewById(R.id.alarm_adds_textView_header);
            TextView deviceStatusTV = (TextView) headerView.findViewById(R.id.alarm_link_textView_header);

            LinearLayout.LayoutParams mSrNoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSrNoParam.width = width * 35 / 100;
            mSrNoParam.height = height * 9 / 100;
            auditIdTV.setLayoutParams(mSrNoParam);
            auditIdTV.setPadding(width * 2 / 100, 0, 0, 0);
            auditIdTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams mEngineStatusParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mEngineStatusParam.width = width * 75 / 100;
            mEngineStatusParam.height = height * 9 / 100;
            auditTimeTV.setLayoutParams(mEngineStatusParam);
            auditTimeTV.setPadding(width * 2 / 100, 0, 0, 0);
            auditTimeTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams mSpeedParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSpeedParam.width = width * 30 / 100;
            mSpeedParam.height = height * 9 / 100;
            deviceIdTV.setLayoutParams(mSpeedParam);
            deviceIdTV.setPadding(width * 2 / 100, 0, 0, 0);
            deviceIdTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            deviceStatusTV.setLayoutParams(mSpeedParam);
            deviceStatusTV.setPadding(width * 2 / 100, 0, 0, 0);
            deviceStatusTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            return headerView;

        }

        /**
         * Replaces the outer static list reference with the given list and redraws.
         * setTableLayoutData passes that same static list.
         */
        public void setData(List<AlarmReportDto> data) {
            mTemperatureData = data;
            notifyDataSetChanged();


        }
    }

    /**
     * Background request for the current range. It shows a progress dialog, fetches over HTTP off
     * the main thread, then appends parsed alarms to the static list and refreshes the table on
     * the main thread.
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AlarmActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressDrawable(new ColorDrawable(
                    android.graphics.Color.BLUE));
            // Back can dismiss the dialog, but that does not cancel the task, which still fills
            // the table when it completes.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        /**
         * Joins each date and time into "yyyy-MM-dd HH:mm:ss", parses both in the device's default
         * time zone to epoch milliseconds, and sends them alongside the text values. Any
         * exception, including a parse or network failure, returns null.
         */
        @Override
        protected String doInBackground(String... params) {
            String url = null;
            try {
                String mGetFromDateTime = mStrFromDate.trim() + " " + mStrFromTime.trim();
                String mGetToDateTime = mStrToDate.trim() + " " + mStrToTime.trim();

                System.out.println("The from date  :::::" + mGetFromDateTime);
                System.out.println("The to date  :::::" + mGetToDateTime);

                SimpleDateFormat formatterStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateStart = formatterStart.parse(mGetFromDateTime);
                long fromDateTime = dateStart.getTime();


                SimpleDateFormat formatterEND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateEND = formatterEND.parse(mGetToDateTime);
                long toDateTime = dateEND.getTime();


                // The query carries the vehicle and user ids from Constant, the range as text, and
                // the same range as milliseconds in fromDateUTC and toDateUTC.
                url = Const.API_URL + "/mobile/getAlarmReport?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromDate=" + mStrFromDate + "&fromTime=" + mStrFromTime + "&toDate=" + mStrToDate + "&toTime=" + mStrToTime + "&fromDateUTC=" + fromDateTime + "&" +
                        "toDateUTC=" +toDateTime+  "&userId=" +Constant.SELECTED_USER_ID;

                String response = new HttpConfig().httpGet(url, getApplicationContext());
                return response;

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jObj = new JSONObject(result.trim());
                    // Without "alarmList" no rows are added, but the table is still bound and
                    // shows only its header.
                    if (jObj.has("alarmList")) {
                        JSONArray mainJsonArray = jObj.getJSONArray("alarmList");
                        for (int i = 0; i < mainJsonArray.length(); i++) {
                            JSONObject obj = mainJsonArray.getJSONObject(i);
                            AlarmReportDto mTemperatureDto = new AlarmReportDto();


                            // Each key is optional. A missing one leaves that field of the new row
                            // at its default.
                            if (obj.has("alarmTime")) {

                                mTemperatureDto.setStartTime(obj.getLong("alarmTime"));
                            }
                            if (obj.has("lat")) {
                                mTemperatureDto.setLatitude(obj.getDouble("lat"));

                            }

                            if (obj.has("lng")) {
                                mTemperatureDto.setLongitude(obj.getDouble("lng"));

                            }

                            if (obj.has("alarmType")) {
                                mTemperatureDto.setAlaryType(obj.getString("alarmType"));

                            }
                            if (obj.has("address")) {
                                mTemperatureDto.setAddress(obj.getString("address"));

                            }

                            mTemperatureData.add(mTemperatureDto);
                        }

                    }

                } catch (JSONException ex) {
                    // Rows parsed before the JSON error stay in the list, and the table below is
                    // still refreshed with them.
                    ex.printStackTrace();
                }
                // Runs after any non-empty reply, parsed or not, which attaches the header once
                // and binds the list.
                setTableLayoutData();
            }

        }


    }

    //osm map
    private class MyInfoWindow extends InfoWindow {
        /**
         * Address shown by the OSM info window, copied in from the tapped row when the marker is
         * built.
         */
        String text;

        /**
         * The layout id and map go to osmdroid's InfoWindow, which provides the inflated view as
         * mView that onOpen fills.
         */
        public MyInfoWindow(int layoutResId, MapView mapView,String mAddress) {
            super(layoutResId, mapView);
            this.text=mAddress;
        }

        /**
         * Sizes the box to 80 percent of the screen width and shows the vehicle short name, a
         * newline, then the address. It also refreshes the shared screen size.
         */
        @Override
        public void onOpen(Object item) {

            //get element form this view
            LinearLayout mMapInfoLayout = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView tv_txt_content = (TextView) mView.findViewById(R.id.tv_txt_content);

            DisplayMetrics d = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(d);
            height = d.heightPixels;
            width = d.widthPixels;

            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mParam.width = width * 80 / 100;
            mParam.gravity = Gravity.CENTER;
            mMapInfoLayout.setLayoutParams(mParam);
            tv_txt_content.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            tv_txt_content.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " " + "\n" + text);
        }

        /**
         * Nothing needs releasing on close, because the next setupOsmMap closes all windows and
         * rebuilds the overlays.
         */
        @Override
        public void onClose() {
        }
    }

    //for osm map end
}
