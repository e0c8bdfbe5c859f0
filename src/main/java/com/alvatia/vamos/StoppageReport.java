/*
 * Shows one vehicle's stoppages over a chosen time range as a table that scrolls sideways, and
 * puts a tapped stop on a map. onCreate picks an osmdroid MapView or a Google map fragment from a
 * stored preference and builds the views. It then sets the range to today from midnight to now and
 * starts getStoppageReportdata; the date, time and interval controls in the bottom sheet, with its
 * submit button, start the same task again. The task turns the stored date and time strings into
 * epoch milliseconds, fetches the vehicle history, keeps entries with a nonzero stoppageTime and
 * passes them to TableAdapter through the static mStoppageData list. Tapping a row's G-Map cell
 * copies that stop's coordinates and address into shared fields, which setupOsmMap or
 * setupGoogleMap and the info windows then read.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.model.StoppageReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Serves as the click listener for the toolbar and bottom-sheet views, sending each click to a
 * branch by view id in onClick. It is also the Google map callback that sets map in onMapReady.
 */
public class StoppageReport extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    Toolbar mToolbar;
    ConnectionDetector cd;
    static Const cons;
    CommonPreference cp;
    static int height, width;
    SharedPreferences sp;
    ImageView mCalendarImage;
    boolean isHeaderPresent = false;
    DBHelper dbhelper;
    View bottomSheet;
    BottomSheetBehavior behavior;
    boolean bottomSheetEnabled = false;
    SimpleDateFormat dftime = new SimpleDateFormat("kk:mm");
    Spinner spinnerInterval;
    /**
     * Interval sent with the request. It is empty while the spinner shows its first entry, which
     * is only a label; otherwise it is the minute count at the same position in mIntervalList, so
     * position 3 gives "5".
     */
    String mIntervalSpinnerSelectedValue = "";
    int mIntervalSpinnerSelectedPos = 0;
    ArrayList<String> mIntervalList = new ArrayList<>();
    /**
     * Start-or-end switches for the shared picker dialogs. onClick sets them just before
     * showDialog, and the picker listeners read them to choose which fields and which text view
     * get the result.
     */
    boolean isFromTime = false;
    boolean isFromDate = false;
    TextView mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime;
    Button mBtnSubmit;
    /**
     * Dates are "yyyy-MM-dd" text, and dates set by the picker carry a trailing space that
     * doInBackground trims. mStartTime and mEndTime use "hh:mm:ss aa" and are parsed for the
     * request, while mStartTimeValue and mEndTimeValue use "hh:mm aa" and are only displayed.
     */
    String mStartDate, mStartTime, mEndDate, mEndTime;
    String mEndDateValue, mEndTimeValue, mStartTimeValue;
    /**
     * Last values chosen in the pickers. hour and minute also seed the time dialog when it is
     * first built.
     */
    private int day, month, year, hour, minute;
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    boolean isMapPresent = false;
    ImageView changeViewIcon, mImgMapViewClose;
    LinearLayout mGoogleMapLayout;
    LinearLayout mStoppageReportDataMapLayout;
    /**
     * Set only in onMapReady. In OSM mode it stays unset, and the map-type icon that
     * leads to opptionPopUp is hidden.
     */
    private GoogleMap map;
    /**
     * Coordinates of the most recently tapped stop, 0 until a row's G-Map cell is tapped. They are
     * static and are passed to the map setup methods and info windows through these fields, not
     * through parameters.
     */
    static float vehicle_zoom_level = 15.5f;
    static double mLatitude = 0, mLongitude = 0;
    /**
     * Spelled exactly as opptionPopUp compares it, including "Satelite". A new value must match
     * one of its branches, or no radio button is pre-checked.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Server-supplied address of the last tapped stop, shown by MyInfoWindow in OSM mode.
     */
    String mLocationData = null;
    /**
     * doInBackground parses the timeFormat output together with the date, so this pattern must
     * match the tail of the formatter there. timeFormatShow only feeds the text views.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    /**
     * Static list used by both the fetch task and TableAdapter. onPostExecute puts in a new list
     * instead of filling this one, and setData then points the adapter at it.
     */
    private static ArrayList<StoppageReportDto> mStoppageData = new ArrayList<StoppageReportDto>();
    TextView mTxtSelectedVehicle, mTxtNoRecord;
    /**
     * Stays true unless the stored map preference is set and differs from the OSM label string.
     * init reads it, so it must be settled before init runs.
     */
    boolean isOsmEnabled = true;
    MapView mapview;
    ListView lv;
    private IMapController mapController;
    TableAdapter adapter;
    int mPopupStartCountNew = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        String language = cp.getLanguage();
        // The saved language is applied before setContentView, so the layout is inflated after the
        // switch.
        LocaleHelper.setLocale(this, language);
        Context ctx = getApplicationContext();
        // osmdroid reads its settings from the default preferences here. This must happen before
        // init builds the MapView.
        Configuration.getInstance().load(ctx,
                PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_stoppage_report);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing or blank preference keeps the OSM default. Any stored value other than the OSM
        // label, compared without case, chooses the Google map.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }
        // init depends on isOsmEnabled. screenArrange fills the static width and height that the
        // table adapter and popups use to size their views.
        init();
        dbSetup();
        screenArrange();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.stoppage_report));
        Drawable myDrawable = getResources().getDrawable(R.drawable.ic_action_back);
        mToolbar.setNavigationIcon(myDrawable);

        setSupportActionBar(mToolbar);
        mCalendarImage = (ImageView) mToolbar.findViewById(R.id.img_calendar);
        mImgMapViewClose = (ImageView) mToolbar.findViewById(R.id.img_map_close);
        mImgMapViewClose.setOnClickListener(this);
        mCalendarImage.setOnClickListener(this);
        // Both ends of the range default to the same day, taken from the current time.
        mStartDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        // The start time is midnight today, so the display field becomes "12:00 AM" and the parse
        // field "12:00:00 AM".
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        mStartTimeValue = timeFormatShow.format(c.getTime());
        mStartTime = timeFormat.format(c.getTime());
        // The end time defaults to now. With isFromTime false, updateTime writes the end fields,
        // so 14:05 becomes "02:05 PM" on screen and "02:05:00 PM" for the request.
        Calendar cal = Calendar.getInstance();
        int curr_hour = cal.get(Calendar.HOUR_OF_DAY);
        int curr_min = cal.get(Calendar.MINUTE);
        hour = curr_hour;
        minute = curr_min;
        isFromTime = false;
        updateTime(hour, minute);
        // Toolbar back opens MapMenuActivity and finishes this screen instead of returning through
        // the back stack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tripIntent = new Intent(StoppageReport.this, MapMenuActivity.class);
                startActivity(tripIntent);
                finish();
            }
        });

        cd = new ConnectionDetector(getApplicationContext());
        // A stored server address replaces the static API base before the first request is built.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // setBottomLayoutData needs mStartTimeValue and mEndTimeValue set above, and it rebuilds
        // the spinner at the saved position.
        mIntervalList = intervalSpinnerDataValue();
        setBottomLayoutData();
        adapter = new TableAdapter(this);
        // The first request runs without opening the sheet. The shared list is emptied first
        // because it is static and may still hold an earlier screen's rows.
        if (cd.isConnectingToInternet()) {
            mStoppageData.clear();
            new getStoppageReportdata().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Both callbacks are empty; whether the sheet is open is tracked only through
        // bottomSheetEnabled.
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }
        };
        behavior.setBottomSheetCallback(bottomSheetCallback);
        // Replaces the listener set earlier in onCreate, so calendar taps come here. Each tap
        // expands the sheet if the flag is false and collapses it otherwise, then inverts the
        // flag.
        mCalendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bottomSheetEnabled) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }

            }
        });
        spinnerInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the label entry, so it clears the interval. Other positions map
                // through mIntervalList, so position 4 sends "10".
                mIntervalSpinnerSelectedPos = position;
                if (position != 0) {
                    mIntervalSpinnerSelectedValue = String.valueOf(mIntervalList.get(position));
                } else {
                    mIntervalSpinnerSelectedValue = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Opens the local database that getStdTableValue uses. A failure is only printed, which can
     * leave dbhelper unopened.
     */
    void dbSetup() {
        dbhelper = new DBHelper(this);
        try {
            dbhelper.createDataBase();
            dbhelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Looks up every view the screen uses, and starts with the map panel hidden and the table
        // shown.
        changeViewIcon = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        changeViewIcon.setOnClickListener(this);
        mStoppageReportDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        mStoppageReportDataMapLayout.setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);
        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mTxtNoRecord.setVisibility(View.GONE);
        spinnerInterval = (Spinner) findViewById(R.id.spinner_interval);
        mTxtFromDate = (TextView) findViewById(R.id.txt_start_date_value);
        mTxtFromTime = (TextView) findViewById(R.id.txt_start_time_value);
        mTxtEndDate = (TextView) findViewById(R.id.txt_end_date_value);
        mTxtEndTime = (TextView) findViewById(R.id.txt_end_time_value);
        mBtnSubmit = (Button) findViewById(R.id.btn_done);
        mTxtSelectedVehicle = (TextView) findViewById(R.id.selected_vehicle_txt);
        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);
        // In OSM mode the map-type icon is hidden, because its popup only drives a Google map. The
        // MapView is created in code, fills the relative layout, starts at zoom 6 and carries the
        // overlay from Constant.getTilesOverlay.
        if (isOsmEnabled) {
            changeViewIcon.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            mRelativeLayout.addView(mapview, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setTileSource(TileSourceFactory.MAPNIK);
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(6);
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        } else {
            // In Google mode the fragment loads asynchronously, and map stays unset until
            // onMapReady.
            changeViewIcon.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.temperature_data_map);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Lets the user choose the Google map type. The radio button matching mSELECTED_MAP_TYPE is
     * pre-checked, and a click applies that type, records its name and closes the dialog.
     */
    private void opptionPopUp() {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        // Only the home group is shown; the history group is cleared and hidden.
        RadioGroup home_views = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup history_views = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        history_views.clearCheck();
        history_views.setVisibility(View.GONE);
        home_views.setVisibility(View.VISIBLE);
        final RadioButton normal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        final RadioButton satellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        final RadioButton terrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        final RadioButton hybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);
        // setChecked property
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            normal.setChecked(true);
            satellite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            normal.setChecked(false);
            satellite.setChecked(true);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            normal.setChecked(false);
            satellite.setChecked(false);
            terrain.setChecked(true);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            normal.setChecked(false);
            satellite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(true);
        }
        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });
        satellite.setOnClickListener(new View.OnClickListener() {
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
        // Sizes come from the screen in pixels. On a 1080 by 1920 screen each option is 540 wide
        // and 108 tall, with 76-pixel top and left margins, and the last option adds the same
        // margin at the bottom.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp.width = (width * 50 / 100);
        lllp.height = (width * 10 / 100);
        lllp.topMargin = (height * 4 / 100);
        lllp.gravity = Gravity.CENTER;
        lllp.leftMargin = (height * 4 / 100);
        normal.setLayoutParams(lllp);
        satellite.setLayoutParams(lllp);
        terrain.setLayoutParams(lllp);
        LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lllp1.width = (width * 50 / 100);
        lllp1.height = (width * 10 / 100);
        lllp1.topMargin = (height * 4 / 100);
        lllp1.gravity = Gravity.CENTER;
        lllp1.leftMargin = (height * 4 / 100);
        lllp1.bottomMargin = (height * 4 / 100);
        hybrid.setLayoutParams(lllp1);
        // Text size steps with pixel width: 1080 gives 16, 540 gives 15, 480 gives 14 and 240
        // gives 13.
        if (width >= 600) {
            normal.setTextSize(16);
            satellite.setTextSize(16);
            terrain.setTextSize(16);
            hybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            normal.setTextSize(15);
            satellite.setTextSize(15);
            terrain.setTextSize(15);
            hybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            normal.setTextSize(14);
            satellite.setTextSize(14);
            terrain.setTextSize(14);
            hybrid.setTextSize(14);
        } else if (width <= 260) {
            normal.setTextSize(13);
            satellite.setTextSize(13);
            terrain.setTextSize(13);
            hybrid.setTextSize(13);
        }
    }

    public void setupGoogleMap() {
        // Before onMapReady there is no map to mark. Clearing removes the previous stop's marker,
        // so only the tapped row is marked.
        if (map == null) {
            return;
        }
        map.clear();
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = layoutInflater.inflate(R.layout.custommarker, null);
        ImageView image = (ImageView) marker.findViewById(R.id.id_custom_marker_icon);
        image.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView vehicle_in_image = (ImageView) marker.findViewById(R.id.id_vehicle_in_marker);
        vehicle_in_image.setVisibility(View.GONE);
        // The camera animates to the stop at vehicle_zoom_level.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // getInfoWindow returns null, so the default bubble frame is kept and getInfoContents
        // supplies only its contents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.map_info_txt_layout, null);
                marker.getPosition();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                height = dm.heightPixels;
                width = dm.widthPixels;
                LinearLayout lLayout = (LinearLayout) view.findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The contents take 80% of screen width, which is 864 pixels on a 1080-pixel
                // screen.
                llp.width = (width * 80 / 100);
                llp.gravity = Gravity.CENTER;
                lLayout.setLayoutParams(llp);
                TextView locationTxt = (TextView) view.findViewById(R.id.tv_txt_content);
                locationTxt.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                StringBuffer locationName = new StringBuffer();
                List<Address> addresses = null;
                // Reverse geocoding runs every time the contents are built, on the calling thread.
                // I/O, argument and null failures leave addresses null, so the no-address text is
                // shown.
                Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                try {
                    addresses = gcd.getFromLocation(mLatitude, mLongitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {
                    Address returnAddress = addresses.get(0);
                    // A comma follows every address line, so lines "A" and "B" give "A,B,".
                    for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
                        String addrStr = returnAddress.getAddressLine(i) + ",";
                        locationName.append(addrStr);
                    }
                } else {
                    locationName.append("" + getResources().getString(R.string.no_address));
                }
                // The vehicle short name comes first, then a space and the joined address.
                String busStopStr = Constant.SELECTED_VEHICLE_SHORT_NAME + " " + locationName;
                locationTxt.setText(busStopStr);
                return view;
            }
        });
        // The marker uses the default pin in azure. showInfoWindow makes the adapter above build
        // its contents at once.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(mLatitude, mLongitude));
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        Marker locationMarker = map.addMarker(markerOptions);
        locationMarker.showInfoWindow();
    }

    /**
     * Called only in OSM mode, where init created mapview. Clearing every overlay removes the
     * previous stop's marker and also the tile overlay, so the tile overlay is added back first
     * and the new marker ends up on top.
     */
    public void setupOsmMap() {
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }
        LayoutInflater layoutInflater_chat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker icon is a view inflated from a layout with the green icon, turned into a
        // drawable by Constant.createDrawableFromViewNew.
        View marker = layoutInflater_chat.inflate(R.layout.marker_image_view, null);
        ImageView markerImageView = (ImageView) marker.findViewById(R.id.img_marker_icon);
        markerImageView.setImageResource(R.drawable.green_custom_marker_icon);
        org.osmdroid.views.overlay.Marker myLocMarker = new org.osmdroid.views.overlay.Marker(mapview);
        myLocMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        myLocMarker.setAnchor(0.5f, 1.0f);  // Anchor refers to which point in the Graphic physically points to the geolocation
        myLocMarker.setTitle(Constant.SELECTED_VEHICLE_SHORT_NAME);
        myLocMarker.setIcon(Constant.createDrawableFromViewNew(this, marker));
        // MyInfoWindow shows the address stored in mLocationData rather than geocoding the point.
        myLocMarker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview));
        // The info window opens at once, before the marker is added to the overlays below.
        myLocMarker.showInfoWindow();
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        // Centering is posted to the main looper, so it runs after the click handling that made
        // the map panel visible has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        });
        mapview.getOverlays().add(myLocMarker);
        mapview.invalidate();
    }

    /**
     * Copies the current range strings into the sheet's text views and rebuilds the interval
     * spinner. mIntervalList is rebuilt too, with the same contents onCreate gave it.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
        setIntervalSpinnerValue();
        mIntervalList = intervalSpinnerDataValue();

    }

    /**
     * Pads months and days to two digits: 3 gives "03", and 12 stays "12".
     */
    private String getMonthValue(int mnth) {
        String month = String.valueOf(mnth);
        if (month.length() == 1)
            month = "0" + month;
        return month;
    }

    /**
     * The picker gives a zero-based month, so month 0 is written as "01". The listener builds
     * "yyyy-MM-dd " with a trailing space and stores it as the start or end date, depending on
     * isFromDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String dftime2 = getMonthValue(month + 1);
            String dftime3 = getMonthValue(day);
            StringBuilder sb = new StringBuilder();
            sb.append(year).append("-");
            sb.append(getMonthValue(month + 1)).append("-");
            sb.append(getMonthValue(day)).append(" ");
            if (isFromDate) {
                mStartDate = String.valueOf(sb);
                mTxtFromDate.setText(sb);
            } else {
                mEndDate = String.valueOf(sb);
                mTxtEndDate.setText(sb);
            }

        }
    };

    /**
     * showDialog builds each managed dialog once and reuses it. So the today seed for the date
     * dialog, and the hour and minute seed for the time dialog, apply only the first time, and
     * start and end share each dialog. The time dialog uses a 12-hour clock.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this,
                        timePickerListener, hour, minute, false);
            case DATE_DIALOG_ID:
                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
                return datePickerDialog;
        }
        return null;

    }

    /**
     * Stores the picked hour and minute, then updateTime sends them to the start or end fields by
     * isFromTime.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            // set selected time into textview
            updateTime(hour, minute);
        }
    };

    private String utilTime(int value) {
        if (value < 10) return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Only the time part is used. Today's date is set to the given hour and minute with zero
     * seconds, then formatted twice: for 13 and 7 the display text is "01:07 PM" and the parse
     * text "01:07:00 PM".
     */
    private void updateTime(int hours, int mins) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, mins);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String timeShow = timeFormatShow.format(c.getTime());
        String timeActual = timeFormat.format(c.getTime());
        if (isFromTime) {
            mStartTime = timeActual;
            mStartTimeValue = timeShow;
            mTxtFromTime.setText(timeShow);
        } else {
            mEndTime = timeActual;
            mEndTimeValue = timeShow;
            mTxtEndTime.setText(timeShow);
        }

    }

    /**
     * Labels come from intervalSpinnerValue. The selection is restored from
     * mIntervalSpinnerSelectedPos, which stays 0 until the user picks an entry.
     */
    private void setIntervalSpinnerValue() {
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, intervalSpinnerValue());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerInterval.setAdapter(adapter);
        spinnerInterval.setSelection(mIntervalSpinnerSelectedPos);
    }

    /**
     * Labels shown to the user. Each position must line up with the same position in
     * intervalSpinnerDataValue, because the listener converts by index.
     */
    private ArrayList<String> intervalSpinnerValue() {
        ArrayList<String> listIntervalValue = new ArrayList<>();
        listIntervalValue.add(getString(R.string.Interval));
        listIntervalValue.add("1 mins");
        listIntervalValue.add("2 mins");
        listIntervalValue.add("5 mins");
        listIntervalValue.add("10 mins");
        listIntervalValue.add("15 mins");
        listIntervalValue.add("30 mins");
        return listIntervalValue;
    }

    /**
     * Minute values sent as the interval parameter, in the same order as the labels. The "0" at
     * index 0 is never sent, because the listener maps position 0 to an empty string.
     */
    private ArrayList<String> intervalSpinnerDataValue() {
        ArrayList<String> listIntervalValue = new ArrayList<>();
        listIntervalValue.add("0");
        listIntervalValue.add("1");
        listIntervalValue.add("2");
        listIntervalValue.add("5");
        listIntervalValue.add("10");
        listIntervalValue.add("15");
        listIntervalValue.add("30");
        return listIntervalValue;
    }

    private ArrayList<String> filterSpinnerValue() {
        ArrayList<String> listFilterValue = new ArrayList<>();
        listFilterValue.add("All");
        listFilterValue.add(">1 mins");
        listFilterValue.add(">2 mins");
        listFilterValue.add(">5 mins");
        listFilterValue.add(">10 mins");
        listFilterValue.add(">15 mins");
        listFilterValue.add(">30 mins");
        listFilterValue.add(">1 hr");
        return listFilterValue;
    }

    /**
     * Stores the screen size in pixels in the static fields used for view sizing here, and in
     * Constant.
     */
    private void screenArrange() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Submit collapses the sheet, empties the shared list and detaches the adapter so the
            // old rows disappear. It then fetches again with the current range and interval.
            case R.id.btn_done:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    mStoppageData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    new getStoppageReportdata().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.temperature_data_map_ViewIcon:
                opptionPopUp();
                break;
            // Closing the map returns to the table and hides the close icon again.
            case R.id.img_map_close:
                mStoppageReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                lv.setVisibility(View.VISIBLE);
                mImgMapViewClose.setVisibility(View.GONE);
                break;
            // Each date or time field sets which end it edits before opening the shared picker.
            case R.id.txt_start_date_value:
                isFromDate = true;
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.txt_start_time_value:
                isFromTime = true;
                showDialog(TIME_DIALOG_ID);
                break;
            case R.id.txt_end_date_value:
                isFromDate = false;
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showDialog(TIME_DIALOG_ID);
                break;
            case R.id.img_calendar:
                if (!bottomSheetEnabled) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent tripIntent = new Intent(StoppageReport.this, MapMenuActivity.class);
        startActivity(tripIntent);
        finish();
    }

    /**
     * A bottom padding of 150 pixels moves the map controls and the camera's center up from the
     * lower edge.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * Fills rows from the static mStoppageData. Every row and the header is a
     * HorizontalScrollView, and mCurrentScroll holds one shared offset, so scrolling any of them
     * scrolls the others too.
     */
    public class TableAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mHeader;
        private int mCurrentScroll;
        /**
         * Column order used by getView: start, end, G-Map link, gsmLevel, address, duration.
         */
        private int[] mColResources = {R.id.stoppage_starttime_textView, R.id.stoppage_endtime_textView, R.id.stoppage_gmap_textView, R.id.stoppage_sat_textView, R.id.stoppage_location_textView, R.id.stoppage_duration_textView};

        public TableAdapter(Context ctx) {
            mContext = ctx;
        }

        @Override
        public int getCount() {
            return (mStoppageData != null) ? mStoppageData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mStoppageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HorizontalScrollView row;
            // The scroll listener is attached only when a row is inflated; recycled rows keep the
            // one they already have.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) inflater.inflate(R.layout.stoppage_list_item_table_row, parent, false);
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View view, int scrollX) {
                        // Records the new offset and moves every other HorizontalScrollView among
                        // the ListView's current children to match, including the header while it
                        // is on screen. Rows already at that offset are skipped.
                        mCurrentScroll = scrollX;
                        ListView parent = (ListView) view.getParent();
                        if (parent == null) return;
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child instanceof HorizontalScrollView && child != view) {
                                HorizontalScrollView scrollView = (HorizontalScrollView) child;
                                if (scrollView.getScrollX() != mCurrentScroll) {
                                    scrollView.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });

            } else {
                row = (HorizontalScrollView) convertView;
            }
            // New and recycled rows take the shared offset, so rows that scroll into view line up
            // with the rest.
            row.setScrollX(mCurrentScroll);
            // Even positions are white and odd ones light grey.
            if (position % 2 == 0) {
                row.setBackgroundColor(Color.WHITE);
            } else {
                row.setBackgroundColor(Color.LTGRAY);
            }
            final StoppageReportDto rowData = (StoppageReportDto) mStoppageData.get(position);
            //set data to each column
            TextView mStartText = (TextView) row.findViewById(mColResources[0]);
            // The start time is the end time minus the stoppage duration, so an end of 5000 with a
            // stoppage of 1200 formats 3800.
            mStartText.setText(Const.getReport24HourTimefromserver(String.valueOf(rowData.getEndTime() - rowData.getStoppageTime())));
            TextView mEndText = (TextView) row.findViewById(mColResources[1]);
            mEndText.setText(String.valueOf(Const.getReportTimefromserver(String.valueOf(rowData.getEndTime()))));
            TextView mGMapText = (TextView) row.findViewById(mColResources[2]);
            TextView mSatText = (TextView) row.findViewById(mColResources[3]);
            // This column shows the gsmLevel value that onPostExecute stores through setSat.
            mSatText.setText(String.valueOf(rowData.getSat()));
            TextView mAddress = (TextView) row.findViewById(mColResources[4]);
            mAddress.setText(String.valueOf(rowData.getAddress()));
            TextView mDuration = (TextView) row.findViewById(mColResources[5]);
            mDuration.setText(Const.getreportTimeValue(rowData.getStoppageTime()));

            // The underline makes the G-Map cell look like a link.
            SpannableString gMapText = new SpannableString("G-Map");
            gMapText.setSpan(new UnderlineSpan(), 0, gMapText.length(), 0);
            mGMapText.setText(gMapText);
            // Widths are shares of the screen width in pixels. On a 1080-pixel screen start, end
            // and duration get 378, G-Map and the gsmLevel column get 324, and the address gets
            // 648, each with 21 pixels of left padding.
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp.width = (width * 35 / 100);
            mStartText.setLayoutParams(lllp);
            mStartText.setPadding(width * 2 / 100, 0, 0, 0);
            mStartText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mEndText.setLayoutParams(lllp);
            mEndText.setPadding(width * 2 / 100, 0, 0, 0);
            mEndText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mDuration.setLayoutParams(lllp);
            mDuration.setPadding(width * 2 / 100, 0, 0, 0);
            mDuration.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp1.width = (width * 30 / 100);
            mGMapText.setLayoutParams(lllp1);
            mGMapText.setPadding(width * 2 / 100, 0, 0, 0);
            mGMapText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mSatText.setLayoutParams(lllp1);
            mSatText.setPadding(width * 2 / 100, 0, 0, 0);
            mSatText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp2.width = (width * 60 / 100);
            mAddress.setLayoutParams(lllp2);
            mAddress.setPadding(width * 2 / 100, 0, 0, 0);
            mAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Tapping hides the table and shows the map panel, copies the row's address and
            // coordinates into the shared fields, and draws the stop on whichever map is active.
            // The coordinates are stored as strings and parsed here.
            mGMapText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgMapViewClose.setVisibility(View.VISIBLE);
                    mStoppageReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    mLocationData = mStoppageData.get(position).getAddress();
                    mLatitude = Double.valueOf(mStoppageData.get(position).getLatitude());
                    mLongitude = Double.valueOf(mStoppageData.get(position).getLongitude());
                    if (isOsmEnabled) {
                        setupOsmMap();
                    } else {
                        setupGoogleMap();
                    }

                }
            });
            return row;
        }

        /**
         * Builds the header row with the same scroll sync as the rows. Its cells are sized from
         * screen width and are 9% of screen height tall, so a 1920-pixel screen gives 172.
         */
        public View getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView header = (HorizontalScrollView) inflater.inflate(R.layout.stoppage_list_item_table_header, parent, false);
            header.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View view, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView parent = (ListView) view.getParent();
                    if (parent == null) return;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View child = parent.getChildAt(i);
                        if (child instanceof HorizontalScrollView && child != view) {
                            HorizontalScrollView scrollView = (HorizontalScrollView) child;
                            if (scrollView.getScrollX() != mCurrentScroll) {
                                scrollView.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });
            TextView mDataTimeHeader = (TextView) header.findViewById(R.id.stoppage_datetime_textView_header);
            TextView mEndTimeHeader = (TextView) header.findViewById(R.id.stoppage_endtime_textView_header);
            TextView mGMapHeader = (TextView) header.findViewById(R.id.stoppage_gmap_textView_header);
            TextView mLocationHeader = (TextView) header.findViewById(R.id.stoppage_location_textView_header);
            TextView mDurationHeader = (TextView) header.findViewById(R.id.stoppage_duration_textView_header);
            TextView mLinkHeader = (TextView) header.findViewById(R.id.temperature_link_textView_header);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp.width = (width * 35 / 100);
            lllp.height = (height * 9 / 100);
            mDataTimeHeader.setLayoutParams(lllp);
            mDataTimeHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mDataTimeHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mEndTimeHeader.setLayoutParams(lllp);
            mEndTimeHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mEndTimeHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mLinkHeader.setLayoutParams(lllp);
            mLinkHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mLinkHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp1.width = (width * 30 / 100);
            lllp1.height = (height * 9 / 100);
            mGMapHeader.setLayoutParams(lllp1);
            mGMapHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mGMapHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mLocationHeader.setLayoutParams(lllp1);
            mLocationHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mLocationHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lllp2.width = (width * 60 / 100);
            lllp2.height = (height * 9 / 100);
            mDurationHeader.setLayoutParams(lllp2);
            mDurationHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mDurationHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            return header;
        }


        /**
         * Points the shared static field at the given list and refreshes the table.
         */
        public void setData(ArrayList<StoppageReportDto> data) {
            mStoppageData = data;
            notifyDataSetChanged();
        }


    }

    /**
     * The header must be added only once, so isHeaderPresent guards it across repeated fetches; it
     * is added before the adapter is set.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        // setAdapter runs on every fetch, and setData then points the adapter at the new list and
        // notifies it.
        lv.setAdapter(adapter);
        adapter.setData(mStoppageData);
        adapter.notifyDataSetChanged();


    }

    /**
     * Looks up a value in the local database by code and returns the first column of the first
     * row. An empty cursor makes getString throw; this is caught, a retry toast is shown and null
     * is returned. The cursor is closed either way.
     */
    public String getStdTableValue(String stdCode) {
        String modal = null;
        Cursor rsStdCode = null;
        try {
            rsStdCode = dbhelper.get_std_table_info(stdCode);
            rsStdCode.moveToFirst();
            modal = rsStdCode.getString(0);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        } finally {
            if (rsStdCode != null)
                rsStdCode.close();
        }
        return modal;
    }

    /**
     * Runs the report request. onPreExecute shows a progress dialog, doInBackground builds and
     * sends the request off the main thread, and onPostExecute parses the reply and updates the
     * table on the main thread.
     */
    private class getStoppageReportdata extends AsyncTask<String, String, String> {
        ProgressDialog Asycdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Asycdialog = new ProgressDialog(StoppageReport.this, 3);
            final ProgressDialog dialog = Asycdialog;
            dialog.setMessage("" + getResources().getString(R.string.please_wait));
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLUE);
            dialog.setProgressDrawable(colorDrawable);
            // Back can dismiss the dialog early, but the task continues and onPostExecute still
            // calls dismiss.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String str = null;
            long fromTime = 0, toTime = 0;
            try {
                // Joins the trimmed date and time, such as "yyyy-MM-dd" plus " 12:00:00 AM", and
                // parses them in the device's default time zone. 12 AM parses to hour 0, so the
                // start is local midnight as epoch milliseconds.
                String fromDate = mStartDate.trim();
                String fromTime2 = mStartTime.trim();
                String fromDateValue = (fromDate + " " + fromTime2);

                String toDate = mEndDate.trim();
                String toTime2 = mEndTime.trim();
                String toDateValue = (toDate + " " + toTime2);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Date fromD = formatter.parse(fromDateValue);
                fromTime = (fromD.getTime());
                Date toD = formatter.parse(toDateValue);
                toTime = (toD.getTime());
                HttpConfig httpConfig = new HttpConfig();
                // Both limits go out as epoch milliseconds, and interval is empty while the label
                // entry is selected. A parse or network failure returns null, and onPostExecute
                // then only closes the progress dialog.
                str = httpConfig.httpGet(Const.API_URL + "/mobile/getVehicleHistory?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&interval=" + mIntervalSpinnerSelectedValue + "&fromDateUTC=" + fromTime + "&toDateUTC=" + toTime + "&userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                str = null;
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so it also closes for empty and failed replies.
            Asycdialog.dismiss();
            if (result != null && result.length() > 0) {
                try {
                    // Entries without stoppageTime, or with a value of 0, are skipped. The list is
                    // replaced only after the whole array parses, so a JSONException partway
                    // through leaves mStoppageData as it was; after a submit that is the cleared
                    // list. A reply without vehicleLocations also leaves it unchanged.
                    JSONObject parentObj = new JSONObject(result.trim());
                    if (parentObj.has("vehicleLocations")) {
                        ArrayList<StoppageReportDto> mData = new ArrayList<>();
                        JSONArray vehicleLocationArray = parentObj.getJSONArray("vehicleLocations");
                        for (int i = 0; i < vehicleLocationArray.length(); i++) {
                            JSONObject dataObj = vehicleLocationArray.getJSONObject(i);
                            StoppageReportDto report = new StoppageReportDto();
                            if (dataObj.has("stoppageTime") && dataObj.getLong("stoppageTime") != 0) {
                                if (dataObj.has("latitude")) {
                                    report.setLatitude(dataObj.getString("latitude"));
                                }
                                if (dataObj.has("longitude")) {
                                    report.setLongitude(dataObj.getString("longitude"));
                                }
                                // endStoppageTime becomes the row's end time and stoppageTime its
                                // duration; getView derives the start from these two.
                                if (dataObj.has("endStoppageTime")) {
                                    report.setEndTime(dataObj.getLong("endStoppageTime"));
                                }
                                if (dataObj.has("stoppageTime")) {
                                    report.setStoppageTime(dataObj.getLong("stoppageTime"));
                                }
                                if (dataObj.has("gsmLevel")) {
                                    report.setSat(dataObj.getString("gsmLevel"));
                                }
                                if (dataObj.has("address")) {
                                    report.setAddress(dataObj.getString("address"));
                                }
                                mData.add(report);
                            }
                        }
                        // Replaces the static list reference; TableAdapter picks it up through
                        // setData in setTableLayoutData.
                        mStoppageData = mData;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list, including one left empty by failed parsing, shows the no-record
                // text instead of the table.
                if (mStoppageData.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    setTableLayoutData();
                } else {
                    // Detaching the adapter stops an earlier table from showing while the
                    // no-record text is visible.
                    lv.setAdapter(null);
                    lv.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * osmdroid info window built from map_info_txt_layout. onOpen sizes it to 80% of screen width
     * and writes the vehicle name, a line break and the stop's server address.
     */
    private class MyInfoWindow extends InfoWindow {

        public MyInfoWindow(int layoutResId, MapView mapView) {
            super(layoutResId, mapView);
        }


        @Override
        public void onClose() {

        }

        @Override
        public void onOpen(Object item) {
            LinearLayout layout = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView locationTxt = (TextView) mView.findViewById(R.id.tv_txt_content);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
            width = dm.widthPixels;
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // On a 1080-pixel screen the bubble is 864 pixels wide.
            llp.width = (width * 80 / 100);
            llp.gravity = Gravity.CENTER;
            layout.setLayoutParams(llp);
            locationTxt.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            String busStopStr = Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + mLocationData;
            locationTxt.setText(busStopStr);
        }
    }
}
