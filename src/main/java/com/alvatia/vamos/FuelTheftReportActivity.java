/*
 * Shows fuel-drop events for the selected vehicle over a chosen date and time range, as a
 * horizontally scrolling table with an optional map of each event's location. onCreate sets the
 * range from intent extras or from defaults, then getFuelTheftReport turns the range into epoch
 * milliseconds, fetches JSON over HTTP and fills the static list mFuelTheftReportData, which
 * TableAdapter reads directly. A bottom sheet holds the date and time fields; the shared picker
 * listeners write into the start or end fields according to isFromDate and isFromTime, and the
 * submit button clears the table and fetches again. Tapping a row's map cell stores that row's
 * coordinates in static fields and draws a marker on either an osmdroid MapView or a Google map,
 * chosen once from the enabled_map preference.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.model.FuelTheftDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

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
 * The activity is its own click listener for the range fields, the submit button and the map-type
 * icon, and its own OnMapReadyCallback for the Google map path.
 */
public class FuelTheftReportActivity  extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    TextView mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime, mTxtNoRecord, mTxtSelectedVehicle;
    Button mBtnSubmit;
    Toolbar mToolbar;
    CommonPreference cp;
    /**
     * Scratch values for the pickers. Both dialogs and both listeners overwrite them, so they hold
     * only the value last opened or picked, not the start or end of the range.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Ids understood by onCreateDialog; showTimeDialog and showDateDialog build their dialogs
     * directly rather than through these ids.
     */
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    /**
     * mStartDate and mEndDate hold "yyyy-MM-dd" text, with a trailing space after a pick in
     * datePickerListener. mStartTime and mEndTime hold the form that is parsed for the request,
     * and mStartTimeValue and mEndTimeValue hold the form shown in the bottom sheet.
     */
    String mFromDate = null, mStartDate, mStartTime, mEndDate, mEndTime, mFromDateTxtValue;
    String mFromTime, mToTime;
    /**
     * Static, so it outlives this activity instance. TableAdapter reads this field on every call
     * instead of keeping its own copy, so replacing the list here changes what the table shows.
     */
    private static ArrayList<FuelTheftDto> mFuelTheftReportData = new ArrayList<>();
    BottomSheetBehavior behavior;
    View bottomSheet;
    String mEndDateValue;
    /**
     * Mirrors the bottom sheet only as the menu toggle and the submit button set it; the sheet
     * callback is empty, so dragging the sheet leaves this flag unchanged.
     */
    boolean bottomSheetEnabled = false;
    /**
     * Request form of a time, with seconds, for example "02:30:00 PM"; timeForma must use the same
     * 12-hour layout to parse it.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    /**
     * Display form without seconds, for example "02:30 PM", shown in the time fields.
     */
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    String mStartTimeValue;
    String mEndTimeValue;
    /**
     * Set by onClick before a time picker opens, so that showTimeDialog and updateTime know
     * whether the start or the end time is being edited.
     */
    boolean isFromTime = false;
    /**
     * Set by onClick before a date picker opens, so that showDateDialog and datePickerListener
     * read and write the start or the end date.
     */
    boolean isFromDate = false;
    /**
     * Kept from onCreateOptionsMenu so that a row's map cell can show the close item; it is null
     * until the menu has been created.
     */
    private Menu menu;
    ConnectionDetector cd;
    /**
     * Pattern used to turn the date and time strings into epoch milliseconds for the request. It
     * must match how mStartTime and mEndTime were built: "hh:mm:ss aa" strings from updateTime
     * need the 12-hour pattern. Times passed in through the intent extras are converted to that
     * form, and keep the 24-hour one only when they cannot be parsed.
     */
    SimpleDateFormat timeForma;
    TableAdapter adapter;
    ListView lv;
    ImageView changeView;
    LinearLayout mAcReportDataMapLayout;
    LinearLayout mGoogleMapLayout;
    boolean isMapPresent = false;
    /**
     * Guards setTableLayoutData so the header row is added to the ListView only once, however many
     * fetches follow.
     */
    boolean isHeaderPresent = false;
    /**
     * The last chosen hour (0 to 23) and minute for each end of the range, used to open the time
     * picker where the user left it.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0, mToMinuteValue = 0;
    /**
     * Selected Google map type. The spelling "Satelite" is written and compared in opptionPopUp,
     * so both places must keep the same text.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Zoom used when the Google map camera moves to a row's location.
     */
    static float vehicle_zoom_level = 15.5f;
    private GoogleMap map;
    /**
     * Static coordinates of the row whose map cell was tapped last; written by the row click
     * listener and read by both map setup methods.
     */
    static double mLatitude = 0, mLongitude = 0;
    private RecyclerView mRecyclerView;
    SharedPreferences sp;
    MapView mapview;
    /**
     * Static screen size in pixels. init sets it, and opptionPopUp and MyInfoWindow.onOpen read it
     * again; every proportional width and height in this class is computed from it.
     */
    static int width, height;
    private IMapController mapController;
    /**
     * Defaults to OSM; only a non-empty enabled_map preference that differs from the osm string
     * turns the Google map on.
     */
    boolean isOsmEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getApplicationContext();
        cp = new CommonPreference(getApplicationContext());
        // The locale is applied before setContentView so that the inflated layout and the strings
        // read below use the saved language.
        LocaleHelper.setLocale(FuelTheftReportActivity.this, cp.getLanguage());

        // osmdroid reads its configuration from the default preferences here; this has to happen
        // before init creates the MapView.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_fuel_theft_report);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An absent or blank preference leaves isOsmEnabled at its default of true; any other
        // non-blank value turns OSM on only when it equals the osm string, ignoring case.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {

            System.out.println("hi enabled map is " + sp.getString("enabled_map", ""));
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }
        // init runs after isOsmEnabled is settled because it chooses which map to build from that
        // flag.
        init();
        mToolbar = findViewById(R.id.toolbar);
        // Dispenser vehicles get the dispensed-fuel title; every other mode, including a null
        // mode, gets the theft title.
        if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null && Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser")) {
            mToolbar.setTitle(getResources().getString(R.string.fuel_dispensed_report));
        } else {
            mToolbar.setTitle(getResources().getString(R.string.fuel_theft_report));
        }
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));

        setSupportActionBar(mToolbar);
        cd = new ConnectionDetector(getApplicationContext());
        // A non-blank ip_adds preference replaces the base address that every request URL starts
        // with.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Created before the first fetch, because onPostExecute calls setTableLayoutData, which
        // uses this adapter.
        adapter = new TableAdapter(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the range runs from the date returned by Const.getTripYesterdayDate2 to
        // the date returned by Const.getTripDate for now.
        if (bundle == null) {
            String date = Const.getTripYesterdayDate2();
            mStartDate = date;
            mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));

            final long intialTime = System.currentTimeMillis();
            final Calendar c11 = Calendar.getInstance();
            c11.setTimeInMillis(intialTime);

            // Start time defaults to midnight of the current day
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 0);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            calendar1.set(Calendar.MILLISECOND, 0);
            // The start picker fields are set to match the midnight start, so the start time
            // picker opens at 00:00; at midnight the formats give "12:00 AM" to show and "12:00:00
            // AM" to send.
            mFromHourValue = 00;
            mFromMinuteValue = 00;
            mStartTimeValue = timeFormatShow.format(calendar1.getTime());
            mStartTime = timeFormat.format(calendar1.getTime());

            // End time defaults to the current time
            Calendar calendar2 = Calendar.getInstance();

            // isFromTime is cleared before updateTime so that the current hour and minute are
            // written into the end fields and shown in the end time view.
            hour = calendar2.get(Calendar.HOUR_OF_DAY);
            minute = calendar2.get(Calendar.MINUTE);
            isFromTime = false;
            updateTime(hour, minute);
            // Matches the 12-hour request form that updateTime has just produced for both ends of
            // the range.
            timeForma = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        } else {
            mStartDate = bundle.getString("start_date");
            mStartTimeValue = bundle.getString("start_time");
            mStartTime = bundle.getString("start_time");
            mEndDate = bundle.getString("end_date");
            mEndTime = bundle.getString("end_time");
            mEndTimeValue = bundle.getString("end_time");
            // With extras, start_time and end_time arrive in 24-hour form and are shown as they
            // arrive. The dates must be "yyyy-MM-dd" so showDateDialog can
            // split them. The picker hour and minute fields stay at 0 here, so the time pickers
            // open at midnight.
            timeForma = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Turns the 24-hour extras into the 12-hour request form, for example "14:30:00"
            // becomes "02:30:00 PM"; the shown values stay in the 24-hour form they arrived in.
            try {
                SimpleDateFormat time24 = new SimpleDateFormat("HH:mm:ss");
                String startTime12 = timeFormat.format(time24.parse(mStartTime.trim()));
                String endTime12 = timeFormat.format(time24.parse(mEndTime.trim()));
                mStartTime = startTime12;
                mEndTime = endTime12;
                // The pattern switches to 12-hour only after both times have parsed, so the
                // pattern always agrees with the form the strings are in.
                timeForma = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both branches so that the bottom sheet shows whichever range was chosen.
        setBottomLayoutData();
        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Both callback methods are empty, so sheet state changes made by dragging are not tracked
        // anywhere in this class.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation opens MapMenuActivity as a new activity and finishes this one,
                // rather than returning along the back stack.
                Intent intsMapMenu = new Intent(FuelTheftReportActivity.this, MapMenuActivity.class);
                startActivity(intsMapMenu);
                finish();
            }
        });
        // The first report is fetched at once for the starting range; with no connection only a
        // toast is shown and the table stays empty.
        if (cd.isConnectingToInternet()) {
            new getFuelTheftReport().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        mAcReportDataMapLayout = findViewById(R.id.temperature_data_map_view_layout);
        // The map panel stays hidden until a row's map cell is tapped.
        mAcReportDataMapLayout.setVisibility(View.GONE);
        changeView = findViewById(R.id.temperature_data_map_ViewIcon);
        changeView.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.card_recycler_view);
        // The RecyclerView is given a layout manager here, but the report rows are shown through
        // the ListView below.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        lv = findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);
        mTxtNoRecord = findViewById(R.id.temperature_report_no_record_txt);
        mTxtNoRecord.setVisibility(View.GONE);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mBtnSubmit = findViewById(R.id.btn_done);
        mTxtSelectedVehicle = findViewById(R.id.selected_vehicle_txt);
        // The vehicle label is read once at creation and is not refreshed later.
        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Screen size in raw pixels; column widths, padding and dialog sizes are all derived from
        // these two values.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        mGoogleMapLayout = findViewById(R.id.google_map_layout);


        //Map Implementation

        RelativeLayout relativelayout_for_maps = (RelativeLayout)
                findViewById(R.id.map_view_relativelayout);
        // The OSM path hides the Google map layout and the map-type icon, because the map types in
        // opptionPopUp apply only to the Google map.
        if (isOsmEnabled) {
            changeView.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            relativelayout_for_maps.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            // The MapView is created in code and added to fill the relative layout.
            relativelayout_for_maps.addView(mapview, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            // Starting zoom for the OSM map; the marker is later centred without changing the zoom
            // level.
            mapController.setZoom(8);

            // The overlays are cleared first so that the tiles overlay from Constant is the only
            // overlay until a marker is added.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        } else {
            changeView.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            relativelayout_for_maps.setVisibility(View.GONE);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.temperature_data_map);
            // map stays null until onMapReady runs, so setupGoogleMap returns early if a row is
            // tapped before then.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The reference is stored before inflating so that other methods can look up the close
        // item later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_calendaricon_closeicon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calendar:
                // The calendar item toggles the sheet, opening it if the flag says closed and
                // closing it otherwise, then flips the flag to match.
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
            case R.id.action_map_close:
                // Closing the map shows the list again and hides this close item until a row's map
                // cell makes it visible once more.
                mAcReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                lv.setVisibility(View.VISIBLE);
                item.setVisible(false);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // The sheet is collapsed and its flag reset whether or not the network is
                // available.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    // The old rows are cleared and the adapter detached before the fetch, so the
                    // table is empty while the request runs.
                    mFuelTheftReportData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    // The pattern is reset to the 12-hour request form that updateTime and the
                    // extras conversion produce.
                    timeForma = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");

                    new getFuelTheftReport().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_start_date_value:
                // The flag must be set before showDateDialog, which reads it to choose the date to
                // open on, and datePickerListener reads it again to choose where to store the
                // result.
                isFromDate = true;
                showDateDialog();
                break;
            case R.id.txt_start_time_value:
                isFromTime = true;
                showTimeDialog();
                break;
            case R.id.txt_end_date_value:
                isFromDate = false;
                showDateDialog();
                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showTimeDialog();
                break;
            case R.id.temperature_data_map_ViewIcon:
                opptionPopUp();
                break;
            default:
                break;

        }
    }

    /**
     * Opens the picker at the last hour and minute chosen for the side being edited; both are 0
     * until that side has been picked or defaulted.
     */
    private void showTimeDialog() {
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        // The last argument false asks for a 12-hour clock; onTimeSet still reports the hour as 0
        // to 23.
        TimePickerDialog dialog = new TimePickerDialog(this, timePickerListener, hour, minute, false);
        dialog.show();
    }

    /**
     * Expects a date string with year, month and day separated by "-". trim removes the trailing
     * space left by datePickerListener, and the month is lowered by one because DatePickerDialog
     * counts months from 0, so a month part of "03" opens on index 2.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String date[] = mStartDate.split("-");
            year = Integer.parseInt(date[0].trim());
            month = Integer.parseInt(date[1].trim()) - 1;
            day = Integer.parseInt(date[2].trim());
        } else {
            String date[] = mEndDate.split("-");
            year = Integer.parseInt(date[0].trim());
            month = Integer.parseInt(date[1].trim()) - 1;
            day = Integer.parseInt(date[2].trim());
        }
        DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
        dpd.show();
    }


    /**
     * Shared by both date pickers; isFromDate decides whether the start or the end date is
     * replaced.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // The 0-based month is raised by one and both parts are zero-padded, so year Y with
            // selectedMonth 2 and selectedDay 9 gives "Y-03-09 ", including the trailing space
            // that later code trims off.
            String dateTxtValue = year + "-" + getMonthValue(month + 1) + "-" + getMonthValue(day) + " ";
            if (isFromDate) {
                mStartDate = dateTxtValue;
                mTxtFromDate.setText(dateTxtValue);
            } else {
                mEndDate = dateTxtValue;
                mTxtEndDate.setText(dateTxtValue);
            }
        }
    };

    /**
     * Pads a single digit with a leading zero, so 9 becomes "09" while 12 stays "12"; it is used
     * for days as well as months.
     */
    private String getMonthValue(int val) {
        String mDate = String.valueOf(val);
        if (mDate.length() == 1) {
            mDate = "0" + mDate;
        }
        return mDate;
    }


    /**
     * Shared by both time pickers; updateTime decides from isFromTime which end of the range is
     * replaced.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            updateTime(hour, minute);
        }
    };

    /**
     * Legacy dialog factory keyed by TIME_DIALOG_ID and DATE_DIALOG_ID.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // The time case opens at the stored hour and minute of the side being edited, as
            // showTimeDialog does.
            case TIME_DIALOG_ID:
                if (isFromTime) {
                    hour = mFromHourValue;
                    minute = mFromMinuteValue;
                } else {
                    hour = mToHourValue;
                    minute = mToMinuteValue;
                }
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
            case DATE_DIALOG_ID:
                if (isFromDate) {
                    String date[] = mStartDate.split("-");
                    year = Integer.parseInt(date[0]);
                    month = Integer.parseInt(date[0]);
                    day = Integer.parseInt(date[0]);
                } else {
                    String date[] = mEndDate.split("-");
                    year = Integer.parseInt(date[0]);
                    month = Integer.parseInt(date[0]);
                    day = Integer.parseInt(date[0]);
                }
                // The date case ends by taking today's year, month and day, so its dialog always
                // opens on the current date whatever was parsed above.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Builds both forms of a picked time and stores them on the side chosen by isFromTime,
     * together with the 24-hour hour and minute for reopening the picker.
     */
    private void updateTime(int hours, int minutes) {
        String updatedTime = "";
        // Only the time of day matters here; the calendar keeps today's date, and seconds and
        // milliseconds are set to zero so the request form always ends in ":00".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String timeValue = timeFormatShow.format(calendar.getTime());
        updatedTime = timeFormat.format(calendar.getTime());
        // "HH" reads back the 24-hour hour, so a pick of 14:30 stores 14 and 30 while the strings
        // read "02:30 PM" and "02:30:00 PM".
        SimpleDateFormat HourForma = new SimpleDateFormat("HH");
        SimpleDateFormat MinuteForma = new SimpleDateFormat("mm");

        if (isFromTime) {
            mStartTime = updatedTime;
            mStartTimeValue = timeValue;
            mFromHourValue = Integer.valueOf(HourForma.format(calendar.getTime()));
            mFromMinuteValue = Integer.valueOf(MinuteForma.format(calendar.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mEndTime = updatedTime;
            mEndTimeValue = timeValue;
            mTxtEndTime.setText(timeValue);
            mToHourValue = Integer.valueOf(HourForma.format(calendar.getTime()));
            mToMinuteValue = Integer.valueOf(MinuteForma.format(calendar.getTime()));
        }
    }


    /**
     * Fetches the report off the main thread and fills the table on completion; each fetch creates
     * a new instance.
     */
    private class getFuelTheftReport extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            String response = null;

            try {
                // Joins date and time with one space, for example "yyyy-MM-dd" text followed by
                // "02:30:00 PM"; trim drops the trailing space from datePickerListener, so the
                // result matches timeForma.
                String mFromDateTxtValue = mStartDate.trim() + " " + mStartTime.trim();
                String mToDateTxtValue = mEndDate.trim() + " " + mEndTime.trim();
                // The parsed instants are epoch milliseconds in the device's default time zone,
                // and they are sent as the fromDateTime and toDateTime parameters.
                long mStartTimeValue = timeForma.parse(mFromDateTxtValue).getTime();
                long mEndTimeValue = timeForma.parse(mToDateTxtValue).getTime();

                String url = Const.API_URL + "/mobile/getFuelDetailForMachinery?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromDateTime=" + mStartTimeValue + "&toDateTime=" + mEndTimeValue + "&userId=" + Constant.SELECTED_USER_ID;
                response = new HttpConfig().httpGet(url, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("getFuelDetail", "doInBackground: " + e.getMessage());
                System.out.println("Hi exception is ::::" + e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is created in onPreExecute, which always runs before this
            // method.
            progressDialog.dismiss();

            // Replaced before parsing so rows from an earlier request never mix with this one. A
            // null or empty response hides the list view and shows the no-record text.
            mFuelTheftReportData = new ArrayList<>();
            // Only a non-empty response is parsed; anything else goes straight to the no-record
            // view.
            if (s != null && s.length() > 0) {
                try {
                    JSONObject object = new JSONObject(s.trim());
                    Log.d("jordan", "onPostExecute: " + object.has("fuelDrops"));
                    // A response without "fuelDrops" adds no rows and so ends in the no-record
                    // view.
                    if (object.has("fuelDrops")) {
                        JSONArray fuelDropsArray = object.getJSONArray("fuelDrops");
                        Log.d("jordan", "onPostExecute: " + object.has("fuelDrops") + " " + fuelDropsArray.length());
                        ArrayList<FuelTheftDto> ft = new ArrayList<>();
                        // Every field is optional; a missing key leaves the value at whatever
                        // FuelTheftDto starts with, and numeric keys are read with getDouble.
                        for (int i = 0; i < fuelDropsArray.length(); i++) {
                            JSONObject fuelObj = fuelDropsArray.getJSONObject(i);
                            FuelTheftDto dto = new FuelTheftDto();
                            if (fuelObj.has("pFuel")) {
                                dto.setPrevLitr(fuelObj.getString("pFuel"));
                            }
                            if (fuelObj.has("cFuel")) {
                                dto.setCurrLitr(fuelObj.getString("cFuel"));
                            }
                            if (fuelObj.has("lt")) {
                                dto.setTheftLitr(fuelObj.getDouble("lt"));
                            }
                            if (fuelObj.has("odo")) {
                                dto.setOdoLitr(fuelObj.getDouble("odo"));
                            }
                            if (fuelObj.has("time")) {
                                dto.setDate(fuelObj.getString("time"));
                            }
                            if (fuelObj.has("startTime")) {
                                dto.setStartdate(fuelObj.getString("startTime"));
                            }
                            if (fuelObj.has("lat")) {
                                dto.setLatitude(fuelObj.getString("lat"));
                            }
                            if (fuelObj.has("lng")) {
                                dto.setLongitude(fuelObj.getString("lng"));
                            }
                            Log.d("theftltr",""+fuelObj.optString("lt"));
                            // Rows go straight into the shared list, so if a JSONException stops
                            // the loop partway, the rows parsed before it are still shown.
                            mFuelTheftReportData.add(dto);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("jordan", "onPostExecute: " + e.getMessage());
                }
                Log.d("jordan", "onPostExecute: " + mFuelTheftReportData.size());
                // A non-empty list shows the table; an empty one detaches the adapter and shows
                // the no-record text instead.
                if (mFuelTheftReportData != null && mFuelTheftReportData.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    setTableLayoutData();
                } else {
                    lv.setAdapter(null);
                    lv.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                }
            } else {
                lv.setAdapter(null);
                lv.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FuelTheftReportActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The user may cancel with back but not by touching outside; cancelling closes only
            // the dialog, and onPostExecute still runs and dismisses it again.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * ListView adapter whose rows are horizontal scroll views kept at one shared offset, so the
     * columns stay lined up with the header while the user scrolls sideways.
     */
    public class TableAdapter extends BaseAdapter {

        /**
         * Cell ids in column order: start time, end time, previous litres, current litres, theft
         * litres, odometer and the map link.
         */
        private int[] mColResources = {R.id.ft_report_datetime_textView, R.id.ft_report_todatetime_textView, R.id.ft_report_prevltrs_textView, R.id.ft_report_curltrs_textView, R.id.ft_report_theftltrs_textView, R.id.ft_report_odo_textView, R.id.ft_report_gmap_textView};
        private Context mContext;
        private String[] mHeader;
        /**
         * Horizontal offset shared by the header and every row; the last scrolled view sets it,
         * and getView applies it to each row it binds.
         */
        private int mCurrentScroll;

        public TableAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Reads the activity's static list on every call, so replacing that list changes the count
         * without calling setData.
         */
        public int getCount() {
            return (mFuelTheftReportData != null) ? mFuelTheftReportData.size() : 0;
        }

        public Object getItem(int position) {
            return mFuelTheftReportData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one row from the DTO at position, sizes its cells from the screen width and wires
         * the map link for that position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {


            HorizontalScrollView rowView = (HorizontalScrollView) convertView;
            // The scroll listener is attached only when a row is first inflated; recycled rows
            // keep the listener they already have.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = (HorizontalScrollView) inflater.inflate(
                        R.layout.fuel_theft_report_list_item_table_row, parent, false);

                // Keep every row of the list scrolled horizontally in sync
                rowView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        mCurrentScroll = scrollX;
                        // The row's parent is taken to be the ListView; once the row is detached
                        // the parent is null and the loop is skipped.
                        ListView listView = (ListView) scrollView.getParent();
                        if (listView == null) return;

                        for (int i = 0; i < listView.getChildCount(); i++) {
                            final View child = listView.getChildAt(i);

                            // The row that is scrolling is skipped, and other rows are moved only
                            // when their offset differs, which avoids needless scroll changes.
                            if (child instanceof HorizontalScrollView && child != scrollView) {
                                final HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                                if (scrollView2.getScrollX() != mCurrentScroll) {
                                    scrollView2.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            }
            // A new or recycled row takes the shared offset so that it appears lined up with the
            // rows already on screen.
            rowView.setScrollX(mCurrentScroll);
            // Alternating backgrounds by position, so the first data row is white and the second
            // light grey.
            if (position % 2 == 0) {
                rowView.setBackgroundColor(Color.WHITE);
            } else {
                rowView.setBackgroundColor(Color.LTGRAY);
            }
            FuelTheftDto dto = mFuelTheftReportData.get(position);
            TextView mTextViewDateTime = rowView.findViewById(mColResources[0]);
            TextView mTextViewToDateTime = rowView.findViewById(mColResources[1]);
            TextView mTextViewPreviousLtrs = rowView.findViewById(mColResources[2]);
            TextView mTextViewCurrentLtrs = rowView.findViewById(mColResources[3]);
            TextView mTextViewTheftLtrs = rowView.findViewById(mColResources[4]);
            TextView mTextViewODO = rowView.findViewById(mColResources[5]);
            TextView mTextViewMap = rowView.findViewById(mColResources[6]);

            // The start column shows the "startTime" field and the end column shows the "time"
            // field, each passed through Const.getTimefromserver.
            mTextViewDateTime.setText(Const.getTimefromserver(dto.getStartdate()));
            mTextViewToDateTime.setText(Const.getTimefromserver(dto.getDate()));
            mTextViewPreviousLtrs.setText(dto.getPrevLitr());
            mTextViewCurrentLtrs.setText(dto.getCurrLitr());
            double theftltr = dto.getTheftLitr();
            // "##.##" with US symbols rounds to at most two decimals and drops trailing zeros, and
            // the value is then parsed back to a double, so 3.456 shows as "3.46" and 5.0 shows as
            // "5.0".
            mTextViewTheftLtrs.setText(String.valueOf(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(theftltr))));
            Log.d("theftltr",""+theftltr);
            Log.d("theftltr1",""+Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(theftltr)));

            double odoltr = dto.getOdoLitr();
            mTextViewODO.setText(String.valueOf(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(odoltr))));
            SpannableString content = new SpannableString("G-Map");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            mTextViewMap.setText(content);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Column sizes are fractions of the screen width; on a 1080 px wide screen the first
            // column is 378 px, the others 270 px, and each cell has 21 px of left padding.
            layoutParams.width = width * 35 / 100;
            mTextViewDateTime.setLayoutParams(layoutParams);
            mTextViewDateTime.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewDateTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.width = width * 25 / 100;
            mTextViewToDateTime.setLayoutParams(layoutParams1);
            mTextViewToDateTime.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewToDateTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // One LayoutParams object is shared by all the narrower cells, so changing it changes
            // every one of them.
            mTextViewPreviousLtrs.setLayoutParams(layoutParams1);
            mTextViewPreviousLtrs.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewPreviousLtrs.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewCurrentLtrs.setLayoutParams(layoutParams1);
            mTextViewCurrentLtrs.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewCurrentLtrs.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewTheftLtrs.setLayoutParams(layoutParams1);
            mTextViewTheftLtrs.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewTheftLtrs.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewMap.setLayoutParams(layoutParams1);
            mTextViewMap.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewMap.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewODO.setLayoutParams(layoutParams1);
            mTextViewODO.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewODO.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams0.width = width * 65 / 100;

            // A new listener is set on every bind so that it captures this row's position, which
            // stays correct when rows are recycled.
            mTextViewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // menu must already exist here; the close item shown here is hidden again by
                    // onOptionsItemSelected.
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    // Double.valueOf throws NumberFormatException on non-numeric text and
                    // NullPointerException when no lat or lng was parsed for the row.
                    mLatitude = Double.valueOf(mFuelTheftReportData.get(position).getLatitude());
                    mLongitude = Double.valueOf(mFuelTheftReportData.get(position).getLongitude());
                    // The tapped row's theft location is passed on as the text for the marker's
                    // info window.
                    if (isOsmEnabled) {
                        setupOsmMap(mFuelTheftReportData.get(position).getTheftLoc());
                    } else {
                        setupGoogleMap(mFuelTheftReportData.get(position).getTheftLoc());
                    }
                }
            });

            return rowView;
        }

        /**
         * Builds the header row with the same scroll sync as the data rows; as a child of the
         * ListView it both drives and follows the shared offset.
         */
        public View getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView rowView = (HorizontalScrollView) inflater.inflate(
                    R.layout.fuel_theft_report_list_item_table_header, parent, false);
            rowView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView listView = (ListView) scrollView.getParent();
                    if (listView == null) return;

                    for (int i = 0; i < listView.getChildCount(); i++) {
                        final View child = listView.getChildAt(i);

                        if (child instanceof HorizontalScrollView && child != scrollView) {
                            final HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                            if (scrollView2.getScrollX() != mCurrentScroll) {
                                scrollView2.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });
            TextView mTextViewDateTimeHeader = rowView.findViewById(R.id.ft_report_datetime_textView_header);
            TextView mTextViewToDateTimeHeader = rowView.findViewById(R.id.ft_report_todatetime_textView_header);
            TextView mTextViewPreviousLtrsHeader = rowView.findViewById(R.id.ft_report_prevltrs_textView_header);
            TextView mTextViewCurrentLtrsHeader = rowView.findViewById(R.id.ft_report_curltrs_textView_header);
            TextView mTextViewTheftLtrsHeader = rowView.findViewById(R.id.ft_report_theftltrs_textView_header);
            // For dispenser vehicles the theft column header is relabelled as fuel dispensed; the
            // row values themselves are unchanged.
            if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null && Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser")) {
                mTextViewTheftLtrsHeader.setText(getResources().getString(R.string.fuel_dispensed));
            }
            TextView mTextViewODOHeader = rowView.findViewById(R.id.ft_report_odo_textView_header);
            TextView mTextViewMapHeader = rowView.findViewById(R.id.ac_report_gmap_textView_header);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width * 35 / 100;
            // Header cells also get a fixed height of 7 percent of the screen height, for example
            // 163 px on a 2340 px tall screen; data rows keep their wrapped height.
            layoutParams.height = height * 7 / 100;
            mTextViewDateTimeHeader.setLayoutParams(layoutParams);
            mTextViewDateTimeHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewDateTimeHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.width = width * 25 / 100;
            layoutParams1.height = height * 7 / 100;

            mTextViewToDateTimeHeader.setLayoutParams(layoutParams1);
            mTextViewToDateTimeHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewToDateTimeHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewPreviousLtrsHeader.setLayoutParams(layoutParams1);
            mTextViewPreviousLtrsHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewPreviousLtrsHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewCurrentLtrsHeader.setLayoutParams(layoutParams1);
            mTextViewCurrentLtrsHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewCurrentLtrsHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewTheftLtrsHeader.setLayoutParams(layoutParams1);
            mTextViewTheftLtrsHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewTheftLtrsHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewMapHeader.setLayoutParams(layoutParams1);
            mTextViewMapHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewMapHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTextViewODOHeader.setLayoutParams(layoutParams1);
            mTextViewODOHeader.setPadding(width * 2 / 100, 0, 0, 0);
            mTextViewODOHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams0.width = width * 60 / 100;
            layoutParams0.height = height * 7 / 100;
            return rowView;
        }

        /**
         * Replaces the activity's static list, not a field of the adapter, then asks the list to
         * redraw.
         */
        public void setData(ArrayList<FuelTheftDto> mTripReportData) {
            mFuelTheftReportData = mTripReportData;
            notifyDataSetChanged();
        }

    }

    /**
     * Attaches the header once and then the adapter; the header is added before setAdapter because
     * older ListView versions refuse headers after an adapter is set.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        lv.setAdapter(adapter);
        // setData here passes in the list that is already stored, so its effect is the redraw
        // request.
        adapter.setData(mFuelTheftReportData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the current range into the four bottom sheet fields.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    /**
     * Shows a dialog of four map types for the Google map; the history group is hidden and the
     * radio matching mSELECTED_MAP_TYPE is checked.
     */
    private void opptionPopUp() {
        final Dialog dialog = new Dialog(FuelTheftReportActivity.this);
        final Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        RadioGroup mMapTypeHomeView = dialog
                .findViewById(R.id.rg_home_views);
        RadioGroup mMapTypeHistoryView = dialog
                .findViewById(R.id.rg_history_views);
        mMapTypeHistoryView.clearCheck();
        mMapTypeHistoryView.setVisibility(View.GONE);
        mMapTypeHomeView.setVisibility(View.VISIBLE);
        RadioButton rb_home_normal = dialog
                .findViewById(R.id.rb_home_normal);
        RadioButton rb_home_satellite = dialog
                .findViewById(R.id.rb_home_satellite);
        RadioButton rb_home_terrain = dialog
                .findViewById(R.id.rb_home_terrain);
        RadioButton rb_home_hybrid = dialog
                .findViewById(R.id.rb_home_hybrid);
        // An unknown stored value matches no branch and leaves all four radios unchecked.
        if (mSELECTED_MAP_TYPE
                .equalsIgnoreCase("Normal")) {
            rb_home_normal.setChecked(true);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE
                .equalsIgnoreCase("Satelite")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(true);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE
                .equalsIgnoreCase("Terrain")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(true);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE
                .equalsIgnoreCase("Hybrid")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(true);
        }
        rb_home_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice changes the Google map at once, stores its name for the next time
                // the dialog opens, and closes the dialog; map must already be set by onMapReady.
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        rb_home_satellite.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });

        rb_home_terrain.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        rb_home_hybrid.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        // The screen size is read again here and written back into the static fields used across
        // the class.
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each radio is half the screen width, a tenth of the width tall, and has a top and left
        // margin of 4 percent of the screen height; the last radio also gets the same bottom
        // margin.
        params.width = width * 50 / 100;
        params.height = width * 10 / 100;
        params.topMargin = height * 4 / 100;
        params.gravity = Gravity.CENTER;
        params.leftMargin = height * 4 / 100;
        rb_home_normal.setLayoutParams(params);
        rb_home_satellite.setLayoutParams(params);
        rb_home_terrain.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.width = width * 50 / 100;
        params1.height = width * 10 / 100;
        params1.topMargin = height * 4 / 100;
        params1.gravity = Gravity.CENTER;
        params1.leftMargin = height * 4 / 100;
        params1.bottomMargin = height * 4 / 100;
        rb_home_hybrid.setLayoutParams(params1);

        // Text size steps down with width in pixels, and the four ranges cover every width; for
        // example 1080 gives 16 and 480 gives 14.
        if (width >= 600) {

            rb_home_normal.setTextSize(16);
            rb_home_satellite.setTextSize(16);
            rb_home_terrain.setTextSize(16);
            rb_home_hybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {

            rb_home_normal.setTextSize(15);
            rb_home_satellite.setTextSize(15);
            rb_home_terrain.setTextSize(15);
            rb_home_hybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {

            rb_home_normal.setTextSize(14);
            rb_home_satellite.setTextSize(14);
            rb_home_terrain.setTextSize(14);
            rb_home_hybrid.setTextSize(14);
        } else if (width <= 260) {
            rb_home_normal.setTextSize(13);
            rb_home_satellite.setTextSize(13);
            rb_home_terrain.setTextSize(13);
            rb_home_hybrid.setTextSize(13);
        }

    }

    /**
     * Redraws the OSM map with a single marker at mLatitude and mLongitude whose info window shows
     * the vehicle name and the given address text.
     */
    public void setupOsmMap(String mAddressValue) {

        if (mapview != null) {
            // Open info windows are closed and the overlays cleared first, so only one marker
            // shows; the tiles overlay is added back before the marker so that the marker is drawn
            // above it.
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker icon is built by inflating a layout and drawing that view into a drawable via
        // Constant.createDrawableFromViewNew.
        View bitmap = inflater.inflate(R.layout.marker_image_view, null);
        final ImageView markerImageView = bitmap.findViewById(R.id.img_marker_icon);
        markerImageView.setImageResource(R.drawable.green_custom_marker_icon);
        Marker marker = new Marker(mapview);
        marker.setPosition(new GeoPoint(mLatitude, mLongitude));
        // The anchor puts the bottom centre of the icon on the coordinate.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setIcon(Constant.createDrawableFromViewNew(this, bitmap));
        marker.setInfoWindow(new FuelTheftReportActivity.MyInfoWindow(R.layout.map_info_txt_layout, mapview, mAddressValue));
        marker.showInfoWindow();
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        // Centring is posted to the main looper so it runs after the current work, by which time
        // the panel made visible by the row click has begun to lay out.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        };
        mainHandler.post(myRunnable);
        // The marker is added after its info window was opened above, and invalidate redraws the
        // map with it.
        mapview.getOverlays().add(marker);
        mapview.invalidate();

    }

    /**
     * Info window for the OSM marker; the address text is passed in at construction and shown when
     * the window opens.
     */
    private class MyInfoWindow extends InfoWindow {
        String text;

        public MyInfoWindow(int layoutResId, MapView mapView,
                            String mAddressValue) {
            super(layoutResId, mapView);
            text = mAddressValue;

        }

        @Override
        public void onOpen(Object arg0) {
            // mView is the window's inflated layout from the InfoWindow base class.
            LinearLayout layout = mView
                    .findViewById(R.id.map_info_layout);
            TextView txtTitle = mView.findViewById(R.id.tv_txt_content);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            // Opening the window also refreshes the static screen size fields.
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;
            LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The window is 80 percent of the screen width, for example 864 px on a 1080 px wide
            // screen.
            linearparams.width = width * 80 / 100;
            linearparams.gravity = Gravity.CENTER;
            layout.setLayoutParams(linearparams);
            txtTitle.setTypeface(TypefaceUtil.getMyFont(FuelTheftReportActivity.this.getApplicationContext()));
            // The title is the vehicle's short name, then a newline, then the address text.
            txtTitle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + text);

        }

        /**
         * Nothing to release when the window closes.
         */
        @Override
        public void onClose() {
        }

    }

    /**
     * Moves the Google map camera to mLatitude and mLongitude and places one azure default marker
     * there.
     */
    public void setupGoogleMap(String mAddressValue) {
        // Returns without drawing anything if onMapReady has not yet delivered the map.
        if (map == null) {
            return;
        }
        // Clearing removes the marker from any earlier row, so only the tapped location is shown.
        map.clear();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bitmap = inflater.inflate(R.layout.custommarker, null);

        final ImageView markerImageView = bitmap.findViewById(R.id.id_custom_marker_icon);
        markerImageView.setImageResource(R.drawable.grey_custom_marker_icon);
        final ImageView vehicleStatusIcon = bitmap.findViewById(R.id.id_vehicle_in_marker);
        vehicleStatusIcon.setVisibility(View.GONE);

        // The camera animates to the row's point at vehicle_zoom_level.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        // The marker uses the library's default pin tinted azure, not the custom marker layout
        // inflated above.
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        com.google.android.gms.maps.model.Marker mMarker = map.addMarker(markerOptions);
        mMarker.showInfoWindow();


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map stays null until this callback arrives. It belongs to this activity instance.
        map = googleMap;

        // The map padding is 1 px on three sides and 150 px at the bottom, which moves the zoom
        // controls and the camera centre up by that bottom padding.
        googleMap.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * Back follows the normal activity behaviour, unlike the toolbar navigation, which opens
     * MapMenuActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
