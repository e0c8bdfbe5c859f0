/*
 * Shows the selected vehicle's on/off periods for a chosen date and time range. The periods are
 * built by pairing "A/C ON" and "A/C OFF" alarms returned by a report endpoint, and any period's
 * start or end can be pinned on a map. onCreate reads the map-provider preference before init
 * builds either an osmdroid MapView or a Google map fragment, then fetches the default range from
 * midnight to now. The bottom sheet's pickers and Done button rewrite the range fields and rerun
 * getPrimaryEngineOnData, whose onPostExecute replaces the static list that TableAdapter renders.
 * A row's G-Map link stores coordinates in static fields, hides the table and calls setupOsmMap or
 * setupGoogleMap.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.alvatia.model.AcReportDto;
import com.alvatia.model.EngineReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.ListViewWrap;
import com.alvatia.utils.TypefaceUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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
 * Implements View.OnClickListener for the date, time, Done and map-type icon taps wired up in
 * init. Implements OnMapReadyCallback for the Google map fragment, which only reaches onMapReady
 * when the Google provider was chosen at startup.
 */
public class SecondaryEngineOnReportActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    ListView lv;
    /**
     * Screen size in pixels, re-read by init, opptionPopUp and both info-window builders. It is
     * static, so every instance of this activity shares it, and TableAdapter sizes new rows from
     * whatever value was stored last.
     */
    static int height;
    static int width;
    Toolbar mToolbar;
    ImageView mChangeView;
    MapView mapview;
    private IMapController mapController;
    String mFromDate = null;
    ProgressDialog pDialog;
    ConnectionDetector cd;
    SharedPreferences sp;
    /**
     * Camera zoom used by setupGoogleMap; the osmdroid path starts at zoom 8 in init and
     * afterwards only recentres.
     */
    static float vehicle_zoom_level = 15.5f;
    /**
     * Static row list that TableAdapter reads directly rather than through a copy. onPostExecute
     * replaces it with a new list, setData points it at the list passed in, and the Done button
     * clears it before refetching. Being static, it outlives the activity instance that filled it.
     */
    private static ArrayList<EngineReportDto> mPrimaryEngineReportData = new ArrayList<EngineReportDto>();
    private GoogleMap map;
    LinearLayout mAcReportDataMapLayout;
    /**
     * Coordinates of the point to pin. A row's G-Map click writes them just before it calls
     * setupOsmMap or setupGoogleMap, and both methods read them, so that order must be kept.
     */
    static double mLatitude = 0.0;
    static double mLongitude = 0.0;
    private Menu menu;
    TextView mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime, mTxtSelectedVehicle, mTxtNoRecord, mTxtDateTime, mTxtStatus, mTxtAddress, mTxtDuration, mTxtMap;
    Button mBtnSubmit;
    BottomSheetBehavior behavior;
    View bottomSheet;
    /**
     * Whether the calendar menu item last expanded the sheet; onOptionsItemSelected flips it and
     * Done resets it to false.
     */
    boolean bottomSheetEnabled = false;
    TableAdapter adapter;
    /**
     * timeFormat (12-hour clock with seconds and an am/pm marker) builds the time part sent to the
     * server and must match the yyyy-MM-dd hh:mm:ss aa parser in doInBackground. timeFormatShow
     * drops the seconds for display. Both use the default locale and are used only on the UI
     * thread; doInBackground builds its own formatter.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    /**
     * mStartDate and mEndDate hold year-month-day text, which showDateDialog splits on dashes.
     * mStartTime and mEndTime hold the request form from timeFormat, and mStartTimeValue and
     * mEndTimeValue hold the displayed form.
     */
    String mStartDate, mEndDate, mStartTime, mEndTime, mStartTimeValue, mEndTimeValue, mToTime, mFromTime, mEndDateValue, mFromDateTxtValue;
    private int year, month, day, hour, minute;
    /**
     * Tell the shared picker listeners which side a pick belongs to. onClick sets them before
     * opening a dialog, so the callback writes into the field whose label was tapped.
     */
    boolean isFromTime = false;
    boolean isFromDate = false;
    /**
     * Dialog ids recognised by the onCreateDialog hook.
     */
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    boolean isMapPresent = false;
    boolean isHeaderPresent = false;
    /**
     * Last chosen times in 24-hour form, used to seed the time picker. The start defaults to 0:00,
     * and the end is set to the current time by the updateTime call in onCreate.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0, mToMinuteValue = 0;
    private RecyclerView mRecyclerView;
    ScrollView mMainScrollView;
    LinearLayout mGoogleMapLayout;
    /**
     * Map type last chosen in opptionPopUp; the same strings are used there both to restore the
     * check marks and in the click listeners, so they must stay identical.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Defaults to osmdroid when the enabled_map preference is empty; onCreate may switch it off
     * before init reads it.
     */
    boolean isOsmEnabled = true;
    TextView mtotalDuration;

    /**
     * Preference wrapper; onCreate reads the saved language from it.
     */
    CommonPreference cp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  Getting the language from the shared preference.
        final Context context = this.getApplicationContext();
        cp = new CommonPreference(getApplicationContext());
        // Called before setContentView, so any locale LocaleHelper applies is already in place
        // when the layout and its strings are inflated.
        LocaleHelper.setLocale(this, cp.getLanguage());
        // osmdroid's configuration is loaded from the default preferences here, before init can
        // create a MapView.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
        setContentView(R.layout.activity_secondary_engine_report);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must run before init, which picks the OSM or Google map layout from isOsmEnabled. An
        // empty preference keeps the OSM default, and any value other than the osm string
        // resource, compared ignoring case, selects Google.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            System.out.println("hi enabled map is " + sp.getString("enabled_map", ""));
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }

        init();
        mToolbar = findViewById(R.id.toolbar);
        // setSupportActionBar hands this toolbar to the activity, so onCreateOptionsMenu inflates
        // the calendar and close items into it.
        mToolbar.setTitle(getResources().getString(R.string.secondary_engine_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        cd = new ConnectionDetector(getApplicationContext());

        // A stored server address overrides the static Const.API_URL, on which every later request
        // URL is built.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Created before any fetch, so the Done button and onPostExecute can both rely on it
        // existing.
        adapter = new TableAdapter(this);
        // Start and end dates both default to today, so the initial range runs from midnight to
        // the current minute.
        mStartDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        // Start time defaults to the beginning of the current day
        long date = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        // Midnight of today; the start hour and minute fields are set to 0 to match it, so the
        // picker opens at 12:00 AM.
        Calendar mCurrentTime3 = Calendar.getInstance();
        mCurrentTime3.set(Calendar.HOUR_OF_DAY, 0);
        mCurrentTime3.set(Calendar.MINUTE, 0);
        mCurrentTime3.set(Calendar.SECOND, 0);
        mCurrentTime3.set(Calendar.MILLISECOND, 0);
        mFromHourValue = 0;
        mFromMinuteValue = 0;
        mStartTimeValue = timeFormatShow.format(mCurrentTime3.getTime());
        mStartTime = timeFormat.format(mCurrentTime3.getTime());
        /* get the current time */
        final Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);

        // With isFromTime false, updateTime writes the current hour and minute into the end-time
        // fields. This completes the default range before setBottomLayoutData shows it.
        isFromTime = false;
        updateTime(hour, minute);
        // Runs only after the four range fields above are filled, because it copies them into the
        // sheet labels.
        setBottomLayoutData();
        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Both callbacks are empty; the sheet's state is driven only from the calendar item and
        // the Done button.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Do nothing
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // Do nothing
            }
        });
        // Toolbar navigation starts MapMenuActivity and finishes this activity, matching
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SecondaryEngineOnReportActivity.this, MapMenuActivity.class));
                finish();
            }
        });
        // Loads the default range once on creation; without a connection only a toast is shown and
        // nothing is fetched.
        if (cd.isConnectingToInternet()) {
            new getPrimaryEngineOnData().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the views, sizes the header from the screen and builds the map chosen by isOsmEnabled,
     * so onCreate must set that flag before calling it.
     */
    private void init() {
        mtotalDuration = findViewById(R.id.totalDuration);
        //Getting width and height of the device
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel size of the display, kept in this class's static fields and copied into Constant's
        // static fields.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;
        // A non-cancelable spinner shown for the whole fetch; hideProgress is the only place that
        // dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("" + getResources().getString(R.string.loading));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        mAcReportDataMapLayout = findViewById(R.id.temperature_data_map_view_layout);
        // The map panel starts hidden; a G-Map click shows it and the close menu item hides it
        // again.
        mAcReportDataMapLayout.setVisibility(View.GONE);
        mChangeView = findViewById(R.id.temperature_data_map_ViewIcon);
        mChangeView.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.card_recycler_view);          // Engine Report Recycler View
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mMainScrollView = findViewById(R.id.scrollview_layout);
        mMainScrollView.setVisibility(View.VISIBLE);
        lv = findViewById(R.id.tstoppage_report_listView1);

        lv.setVisibility(View.VISIBLE);
        mTxtNoRecord = findViewById(R.id.temperature_report_no_record_txt);
        mTxtNoRecord.setVisibility(View.GONE);
        mTxtDateTime = findViewById(R.id.engine_report_datetime_textView_header);
        mTxtStatus = findViewById(R.id.engine_report_status_textView_header);
        mTxtDuration = findViewById(R.id.engine_report_duration_textView_header);
        mTxtAddress = findViewById(R.id.engine_report_nearest_location_textView_header);
        mTxtMap = findViewById(R.id.engine_report_gmap_textView_header);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mBtnSubmit = findViewById(R.id.btn_done);
        mTxtSelectedVehicle = findViewById(R.id.selected_vehicle_txt);
        // Shows the vehicle short name held in Constant, the same value the map info windows
        // display.
        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        //Getting width and height of the device
        DisplayMetrics metrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        height = metrics1.heightPixels;
        width = metrics1.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;
        mGoogleMapLayout = findViewById(R.id.google_map_layout);
        RelativeLayout mapViewLayout = findViewById(R.id.map_view_relativelayout);
        // OSM mode builds a MapView in code and adds it to the relative layout. It hides the
        // Google layout and the map-type icon, because the map-type choices only set types on the
        // Google map. Zoom starts at 8, and the overlays are reset to just the tiles overlay from
        // Constant.
        if (isOsmEnabled) {
            mChangeView.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mapViewLayout.setVisibility(View.VISIBLE);
            mapview = new MapView(this);                            //Initialize Map View
            mapview.setTilesScaledToDpi(true);
            RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mapViewLayout.addView(mapview, mapParams);
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(8);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(this.getApplicationContext()));
        } else {
            // Google mode shows the fragment and the map-type icon. getMapAsync delivers the map
            // to onMapReady later, so map stays null until then.
            mChangeView.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mapViewLayout.setVisibility(View.GONE);
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.temperature_data_map);
            supportMapFragment.getMapAsync(this);
        }
        // Relies on width and height having been read just above.
        arrangeHeaderview();

    }


    /**
     * Sizes the header cells as percentages of the screen width. On a 1080-pixel-wide screen,
     * date/time is 378 px, status, duration and map are 324 px each, and the address is 648 px.
     * Side padding is 2% with integer division, so 1080 gives 21 px.
     */
    private void arrangeHeaderview() {
        LinearLayout.LayoutParams scanformdate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scanformdate.width = width * 35 / 100;
        mTxtDateTime.setLayoutParams(scanformdate);
        mTxtDateTime.setPadding(width * 2 / 100, height * 2 / 100, width * 2 / 100, height * 2 / 100);
        mTxtDateTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // One LayoutParams instance is shared by the status, duration and map headers, so changing
        // it resizes all three.
        LinearLayout.LayoutParams scanforstatus = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scanforstatus.width = width * 30 / 100;
        mTxtStatus.setLayoutParams(scanforstatus);
        mTxtStatus.setPadding(width * 2 / 100, height * 2 / 100, width * 2 / 100, height * 2 / 100);
        mTxtStatus.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        mTxtDuration.setLayoutParams(scanforstatus);
        mTxtDuration.setPadding(width * 2 / 100, height * 2 / 100, width * 2 / 100, height * 2 / 100);
        mTxtDuration.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        mTxtMap.setLayoutParams(scanforstatus);
        mTxtMap.setPadding(width * 2 / 100, height * 2 / 100, width * 2 / 100, height * 2 / 100);
        mTxtMap.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams scanforAdds = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scanforAdds.width = width * 60 / 100;
        mTxtAddress.setLayoutParams(scanforAdds);
        mTxtAddress.setPadding(width * 2 / 100, height * 2 / 100, width * 2 / 100, height * 2 / 100);
        mTxtAddress.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Keeps the menu in a field so a row's G-Map click can show the close item; that click depends
     * on this having run.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendaricon_closeicon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_calendar:
                // bottomSheetEnabled only follows taps on this item and Done; the sheet callback
                // does not update it.
                if (!bottomSheetEnabled) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // Flipped after the state is set, so the next tap does the opposite: a collapsed
                // sheet expands and the flag becomes true, then the next tap collapses it and sets
                // the flag false.
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
                break;
            // Closes the map panel and brings back the scroll view and the table. The item then
            // hides itself until the next G-Map click shows it again.
            case R.id.action_map_close:
                mAcReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                mMainScrollView.setVisibility(View.VISIBLE);
                lv.setVisibility(View.VISIBLE);
                item.setVisible(false);
                break;

        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.temperature_data_map_ViewIcon:
                opptionPopUp();
                break;
            // Each picker case sets the side flag first, because the shared listeners read it only
            // when the user confirms the dialog.
            case R.id.txt_start_date_value:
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
            // Done collapses the sheet and resets the toggle flag, so the next calendar tap
            // expands it. It then empties the shared list and detaches the adapter before fetching
            // the new range.
            case R.id.btn_done:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    // Clearing the static list also empties what the adapter sees, because setData
                    // made the adapter read this same list.
                    mPrimaryEngineReportData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    new getPrimaryEngineOnData().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the picker on the chosen side's last 24-hour values; the false argument selects the
     * 12-hour display.
     */
    private void showTimeDialog() {
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        new TimePickerDialog(SecondaryEngineOnReportActivity.this, timePickerListener, hour, minute, false).show();
    }

    /**
     * Show Date Picker Dialog
     */
    private void showDateDialog() {
        // Stored dates are year-month-day, and the date listener appends a trailing space, so each
        // part is trimmed before parsing. A month part of 03 becomes 2 because DatePickerDialog
        // counts months from 0.
        if (isFromDate) {
            String[] mDatePart = mStartDate.split("-");
            year = Integer.parseInt(mDatePart[0].trim());
            month = Integer.parseInt(mDatePart[1].trim()) - 1;
            day = Integer.parseInt(mDatePart[2].trim());
        } else {
            String[] mDatePart = mEndDate.split("-");
            year = Integer.parseInt(mDatePart[0].trim());
            month = Integer.parseInt(mDatePart[1].trim()) - 1;
            day = Integer.parseInt(mDatePart[2].trim());
        }
        // The month is passed zero-based, as DatePickerDialog expects.
        new DatePickerDialog(SecondaryEngineOnReportActivity.this, datePickerListener, year, month, day).show();
    }

    /**
     * Writes the chosen date as zero-padded year-month-day plus a trailing space into the side
     * chosen by isFromDate. Months arrive zero-based, so month 0 is written as 01. doInBackground
     * trims the trailing space before appending the time.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            int number = year;
            String monthActual = getMonthValue(month + 1);
            String date = getMonthValue(day);
            // Show selected date
            String mCenterDate = new StringBuilder().append(year).append("-")
                    .append(getMonthValue(month + 1)).append("-").append(getMonthValue(day)).append(" ").toString();
            if (isFromDate) {
                mStartDate = String.valueOf(mCenterDate);
                mTxtFromDate.setText(mCenterDate);
            } else {
                mEndDate = String.valueOf(mCenterDate);
                mTxtEndDate.setText(mCenterDate);
            }
        }
    };
    /**
     * Stores the pick and lets updateTime format it into the side chosen by isFromTime.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            // set current time into textview
            updateTime(hour, minute);
        }
    };

    // Show progress dialog on background of API call
    public void showProgress() {
        // Called from onPreExecute on the UI thread before the request starts.
        pDialog.show();
    }

    // Hide progress dialog on response of API call
    public void hideProgress(final boolean isNoRecord) {
        // With records, the dialog stays up another 3000 ms after the table is filled. With no
        // records or a failed response, it is dismissed at once. The isShowing check skips a
        // dialog that is already closed.
        if (!isNoRecord) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }, 3000);
        } else {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Attaches the adapter and refreshes it. setData here points the static list at itself, so the
     * adapter simply redraws. ListViewWrap then runs on the list after the change, so it sees the
     * new rows.
     */
    public void setTableLayoutData() {
        lv.setAdapter(adapter);
        adapter.setData(mPrimaryEngineReportData);
        adapter.notifyDataSetChanged();
        ListViewWrap.setListViewHeightBasedOnChildren(lv);
        System.out.println("Hi layout created ");
    }

    /**
     * Copies the four range fields into the sheet labels; the end labels have values only because
     * updateTime ran first in onCreate.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }


    /**
     * Pads a one-digit number with a leading zero, so 7 gives 07 and 12 stays 12. It is used for
     * both months and days.
     */
    private String getMonthValue(int val) {
        String retVal = null;
        String strVal = String.valueOf(val);
        if (strVal.length() == 1) {
            // An int added to a String concatenates, giving the digit 0 followed by strVal.
            retVal = 0 + strVal;
        } else {
            retVal = strVal;
        }
        return retVal;
    }

    /**
     * Hook for legacy showDialog ids. The time case seeds the picker the same way showTimeDialog
     * does. The date case opens on today's date taken from Calendar. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                if (isFromTime) {
                    hour = mFromHourValue;
                    minute = mFromMinuteValue;
                } else {
                    hour = mToHourValue;
                    minute = mToMinuteValue;
                }
                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
            case DATE_DIALOG_ID:
                if (isFromDate) {
                    String[] mDatePart = mStartDate.split("-");
                    year = Integer.parseInt(mDatePart[0]);
                    month = Integer.parseInt(mDatePart[0]);
                    day = Integer.parseInt(mDatePart[0]);
                } else {
                    String[] mDatePart = mEndDate.split("-");
                    year = Integer.parseInt(mDatePart[0]);
                    month = Integer.parseInt(mDatePart[0]);
                    day = Integer.parseInt(mDatePart[0]);
                }
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    /**
     * Formats one picked time three ways: display text, request text, and a 24-hour hour and
     * minute for reseeding the picker. For 14:05 this gives 02:05 with the afternoon marker,
     * 02:05:00 with the marker, and 14 and 5. Seconds are always set to 0.
     */
    private void updateTime(int hours, int mins) {
        Calendar mCurrentTime3 = Calendar.getInstance();
        mCurrentTime3.set(Calendar.HOUR_OF_DAY, hours);
        mCurrentTime3.set(Calendar.MINUTE, mins);
        mCurrentTime3.set(Calendar.SECOND, 0);
        mCurrentTime3.set(Calendar.MILLISECOND, 0);
        String des1 = timeFormatShow.format(mCurrentTime3.getTime());
        String des = timeFormat.format(mCurrentTime3.getTime());
        // HH and mm read back the 24-hour hour and minute, so 2 PM is stored as 14, which
        // TimePickerDialog expects as its seed.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH");
        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("mm");
        // set current time into textview
        if (isFromTime) {
            mStartTime = des;
            mStartTimeValue = des1;
            mFromHourValue = Integer.valueOf(simpleDateformat.format(mCurrentTime3.getTime()));
            mFromMinuteValue = Integer.valueOf(simpleDateformat1.format(mCurrentTime3.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mEndTime = des;
            mEndTimeValue = des1;
            mTxtEndTime.setText(des1);
            mToHourValue = Integer.valueOf(simpleDateformat.format(mCurrentTime3.getTime()));
            mToMinuteValue = Integer.valueOf(simpleDateformat1.format(mCurrentTime3.getTime()));
        }
    }


    /**
     * Shows the Google map-type chooser with the current type checked. Each choice sets the type
     * on map, records it in mSELECTED_MAP_TYPE and closes the dialog. It is reached only from the
     * map-type icon, which init shows only in Google mode.
     */
    private void opptionPopUp() {
        final Dialog dlg = new Dialog(SecondaryEngineOnReportActivity.this);
        dlg.getWindow();
        // The window feature is requested before setContentView, as Dialog requires.
        dlg.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.radio_popup);
        dlg.show();
        RadioGroup mRadioGroupHome = dlg.findViewById(R.id.rg_home_views);
        RadioGroup mRadioGroupReplay = dlg.findViewById(R.id.rg_history_views);
        // The history group is cleared and hidden, so only the home group's four buttons are used
        // here.
        mRadioGroupReplay.clearCheck();
        mRadioGroupReplay.setVisibility(View.GONE);
        mRadioGroupHome.setVisibility(View.VISIBLE);
        RadioButton mNormalViewRadioButton = dlg.findViewById(R.id.rb_home_normal);
        final RadioButton mSateliteViewRadioButton = dlg.findViewById(R.id.rb_home_satellite);
        final RadioButton mRbTerrainView = dlg.findViewById(R.id.rb_home_terrain);
        final RadioButton mRbHybridView = dlg.findViewById(R.id.rb_home_hybrid);
        // Restores the check marks from the last choice; a value matching none of the four leaves
        // the buttons as the layout defines them.
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            mNormalViewRadioButton.setChecked(true);
            mSateliteViewRadioButton.setChecked(false);
            mRbTerrainView.setChecked(false);
            mRbHybridView.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            mNormalViewRadioButton.setChecked(false);
            mSateliteViewRadioButton.setChecked(true);
            mRbTerrainView.setChecked(false);
            mRbHybridView.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            mNormalViewRadioButton.setChecked(false);
            mSateliteViewRadioButton.setChecked(false);
            mRbTerrainView.setChecked(true);
            mRbHybridView.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            mNormalViewRadioButton.setChecked(false);
            mSateliteViewRadioButton.setChecked(false);
            mRbTerrainView.setChecked(false);
            mRbHybridView.setChecked(true);
        }
        // Each listener calls setMapType on the Google map received in onMapReady, then stores the
        // matching name for the next restore.
        mNormalViewRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dlg.dismiss();
            }
        });
        mSateliteViewRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dlg.dismiss();
            }
        });
        mRbTerrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dlg.dismiss();
            }
        });
        mRbHybridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dlg.dismiss();
            }
        });
        //Getting width and height of the device
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // Buttons are half the screen width wide and a tenth of the width tall, with top and left
        // margins of 4% of the screen height. On a 1080 by 1920 screen that is 540 by 108 px with
        // 76 px margins.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.width = width * 50 / 100;
        imageParams.height = width * 10 / 100;
        imageParams.topMargin = height * 4 / 100;
        imageParams.gravity = Gravity.CENTER;
        imageParams.leftMargin = height * 4 / 100;
        // The first three buttons share one LayoutParams object; the hybrid button gets its own so
        // it can also take a bottom margin.
        mNormalViewRadioButton.setLayoutParams(imageParams);
        mSateliteViewRadioButton.setLayoutParams(imageParams);
        mRbTerrainView.setLayoutParams(imageParams);
        LinearLayout.LayoutParams hybridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hybridParams.width = width * 50 / 100;
        hybridParams.height = width * 10 / 100;
        hybridParams.topMargin = height * 4 / 100;
        hybridParams.gravity = Gravity.CENTER;
        hybridParams.leftMargin = height * 4 / 100;
        hybridParams.bottomMargin = height * 4 / 100;
        mRbHybridView.setLayoutParams(hybridParams);
        // Text size steps by pixel width: 1080 gives 16, 540 gives 15, 480 gives 14 and 240 gives
        // 13. The four ranges together cover every width.
        if (width >= 600) {
            mNormalViewRadioButton.setTextSize(16);
            mSateliteViewRadioButton.setTextSize(16);
            mRbTerrainView.setTextSize(16);
            mRbHybridView.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            mNormalViewRadioButton.setTextSize(15);
            mSateliteViewRadioButton.setTextSize(15);
            mRbTerrainView.setTextSize(15);
            mRbHybridView.setTextSize(15);
        } else if (width > 260 && width < 500) {
            mNormalViewRadioButton.setTextSize(14);
            mSateliteViewRadioButton.setTextSize(14);
            mRbTerrainView.setTextSize(14);
            mRbHybridView.setTextSize(14);
        } else if (width <= 260) {
            mNormalViewRadioButton.setTextSize(13);
            mSateliteViewRadioButton.setTextSize(13);
            mRbTerrainView.setTextSize(13);
            mRbHybridView.setTextSize(13);
        }
    }

    /**
     * Replaces the map contents with one marker at mLatitude and mLongitude and opens its info
     * window showing the vehicle name and addressValue. Callers must set the coordinates first.
     */
    public void setupOsmMap(final String addressValue) {
        // Closes open info windows and drops all overlays, then puts the tiles overlay back first.
        // osmdroid draws overlays in list order, so the marker added later draws above the tiles.
        if (mapview != null) {
            MapView mapTmp = mapview;
            InfoWindow.closeAllInfoWindowsOn(mapTmp);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(this.getApplicationContext()));
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.marker_image_view, null);
        ImageView imgMarker = customMarkerView.findViewById(R.id.img_marker_icon);
        // The OSM marker uses the green icon, drawn from an inflated view through
        // Constant.createDrawableFromViewNew.
        imgMarker.setImageResource(R.drawable.green_custom_marker_icon);
        Marker startMarker = new Marker(mapview);
        startMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the point, so the tip of the pin
        // marks the location.
        startMarker.setAnchor(0.5f, 1.0f);
        startMarker.setIcon(Constant.createDrawableFromViewNew(SecondaryEngineOnReportActivity.this, customMarkerView));
        MyInfoWindow s = new MyInfoWindow(R.layout.map_info_txt_layout, mapview, addressValue);
        startMarker.setInfoWindow(s);
        startMarker.showInfoWindow();
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        });
        // Added after the tiles overlay; invalidate then redraws the view with the new marker.
        mapview.getOverlays().add(startMarker);
        mapview.invalidate();
    }

    /**
     * Replaces any previous marker with one at the stored coordinates and opens its info window.
     * Before onMapReady has set map it does nothing.
     */
    public void setupGoogleMap(final String addressValue) {
        if (map == null) {
            return;
        }
        map.clear();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.custommarker, null);
        ImageView imgMarker = customMarkerView.findViewById(R.id.id_custom_marker_icon);
        imgMarker.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView imgInMarkerVehicle = customMarkerView.findViewById(R.id.id_vehicle_in_marker);
        imgInMarkerVehicle.setVisibility(View.GONE);
        // Animates the camera to the stored point at vehicle_zoom_level.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // getInfoWindow returns null, so the Maps SDK keeps its default frame and takes the inner
        // content from getInfoContents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker arg0) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                View v;
                v = getLayoutInflater().inflate(R.layout.map_info_txt_layout, null);
                LatLng ll = marker.getPosition();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                height = metrics.heightPixels;
                width = metrics.widthPixels;
                LinearLayout mTxtHeaderLayout = v.findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams scanforHeaderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The info content is 80% of the screen width, for example 864 px on a 1080-pixel
                // screen.
                scanforHeaderParams.width = width * 80 / 100;
                scanforHeaderParams.gravity = Gravity.CENTER;
                mTxtHeaderLayout.setLayoutParams(scanforHeaderParams);
                TextView tvInfo = v.findViewById(R.id.tv_txt_content);
                tvInfo.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                List<Address> addresses = null;
                StringBuffer address = new StringBuffer();
                Geocoder geocoder;
                String result = "";
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (addresses != null && addresses.size() > 0) {
                    Address returnAddress = addresses.get(0);
                    for (int i = 0; i < returnAddress.getMaxAddressLineIndex(); i++) {
                        address.append(returnAddress.getAddressLine(i)).append(",");
                    }
                } else {
                    result = "" + getResources().getString(R.string.no_address);
                }
                // The text shown is the vehicle short name followed by the row's address, which is
                // passed in as addressValue.
                tvInfo.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + addressValue);
                return v;
            }
        });
        // Uses the default azure marker and opens its info window at once, so the address shows
        // without a tap.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
        com.google.android.gms.maps.model.Marker marker1 = map.addMarker(markerOptions);
        marker1.showInfoWindow();
    }

    /**
     * Stores the map for setupGoogleMap and opptionPopUp. It adds 150 px of bottom padding, which
     * shifts the map's controls and camera centre up from the bottom edge, and turns on the zoom
     * buttons.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setPadding(1, 1, 1, 150);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

    }

    /**
     * super finishes this activity, and MapMenuActivity is then started, so back lands on that
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SecondaryEngineOnReportActivity.this, MapMenuActivity.class));
        finish();
    }

    /**
     * Renders mPrimaryEngineReportData as table rows, reading the outer static list directly. Each
     * row shows the start and, when present, the end time, status, address and map link, with the
     * duration computed while binding the row.
     */
    public class TableAdapter extends BaseAdapter {
        private String[] mHeader;
        ViewHolder holder;
        private Context mContext;
        private int[] mColResources = {R.id.engine_report_datetime_textView, R.id.engine_report_end_datetime_textView, R.id.engine_report_status_textView,
                R.id.engine_report_end_status_textView, R.id.engine_report_duration_textView, R.id.engine_report_nearest_location_textView,
                R.id.engine_report_nearest_end_location_textView, R.id.engine_report_gmap_textView, R.id.engine_report_end_gmap_textView};
        private int mCurrentScroll;

        /**
         * Caches a row's nine cells in the convertView tag, so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            public TextView mTxtStartDateTime = null;
            public TextView mTxtEndDateTime = null;
            public TextView mTxtStartStaus = null;
            public TextView mTxtEndStatus = null;
            public TextView mTxtDuration = null;
            public TextView mTxtStartMap = null;
            public TextView mTxtEndMap = null;
            public TextView mTxtEndAdds = null;
            public TextView mTxtStartAdds = null;
        }

        /**
         * The context is used only to get the layout inflater for new rows.
         */
        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Reports zero rows when the list is null.
            return (mPrimaryEngineReportData != null) ? mPrimaryEngineReportData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the static list's element itself.
            return mPrimaryEngineReportData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and sized once. Every cell is 11% of the screen height tall.
            // Date cells take 35% of the width, status, duration and map cells 30%, and address
            // cells 60%.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.secondary_engine_report_list_adapter, null);
                // Creating ViewHolder and binding the row views from the xml layout
                holder = new ViewHolder();
                holder.mTxtStartDateTime = convertView.findViewById(R.id.engine_report_datetime_textView);
                holder.mTxtEndDateTime = convertView.findViewById(R.id.engine_report_end_datetime_textView);
                holder.mTxtStartStaus = convertView.findViewById(R.id.engine_report_status_textView);
                holder.mTxtEndStatus = convertView.findViewById(R.id.engine_report_end_status_textView);
                holder.mTxtDuration = convertView.findViewById(R.id.engine_report_duration_textView);
                holder.mTxtStartAdds = convertView.findViewById(R.id.engine_report_nearest_location_textView);
                holder.mTxtEndAdds = convertView.findViewById(R.id.engine_report_nearest_end_location_textView);
                holder.mTxtStartMap = convertView.findViewById(R.id.engine_report_gmap_textView);
                holder.mTxtEndMap = convertView.findViewById(R.id.engine_report_end_gmap_textView);
                LinearLayout.LayoutParams scanforStartDateTime = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scanforStartDateTime.width = width * 35 / 100;
                scanforStartDateTime.height = height * 11 / 100;
                holder.mTxtStartDateTime.setLayoutParams(scanforStartDateTime);
                holder.mTxtStartDateTime.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtStartDateTime.setGravity(Gravity.CENTER);

                holder.mTxtEndDateTime.setLayoutParams(scanforStartDateTime);
                holder.mTxtEndDateTime.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtEndDateTime.setGravity(Gravity.CENTER);

                // Status, duration and both map cells share one LayoutParams object.
                LinearLayout.LayoutParams scanforStatus = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scanforStatus.width = width * 30 / 100;
                scanforStatus.height = height * 11 / 100;
                holder.mTxtStartStaus.setLayoutParams(scanforStatus);
                holder.mTxtStartStaus.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtStartStaus.setGravity(Gravity.CENTER);

                holder.mTxtEndStatus.setLayoutParams(scanforStatus);
                holder.mTxtEndStatus.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtEndStatus.setGravity(Gravity.CENTER);

                holder.mTxtDuration.setLayoutParams(scanforStatus);
                holder.mTxtDuration.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtDuration.setGravity(Gravity.CENTER);

                holder.mTxtStartMap.setLayoutParams(scanforStatus);
                holder.mTxtStartMap.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtStartMap.setGravity(Gravity.CENTER);

                holder.mTxtEndMap.setLayoutParams(scanforStatus);
                holder.mTxtEndMap.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtEndMap.setGravity(Gravity.CENTER);

                LinearLayout.LayoutParams scanforAdds = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                scanforAdds.width = width * 60 / 100;
                scanforAdds.height = height * 11 / 100;
                holder.mTxtStartAdds.setLayoutParams(scanforAdds);
                holder.mTxtStartAdds.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtStartAdds.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                holder.mTxtEndAdds.setLayoutParams(scanforAdds);
                holder.mTxtEndAdds.setPadding(width * 2 / 100, height * 0 / 100, width * 2 / 100, height * 0 / 100);
                holder.mTxtEndAdds.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // Stores the holder on the row so the else branch can reuse it when the row is
                // recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows alternate white and light gray: position 0 is white, 1 is gray, 2 is white
            // again.
            if (position % 2 == 0)
                convertView.setBackgroundColor(Color.WHITE);
            else
                convertView.setBackgroundColor(Color.LTGRAY);

            EngineReportDto info = mPrimaryEngineReportData.get(position);
            // Start and end times are epoch milliseconds from alarmTime, formatted by
            // Const.getAcReportTime.
            holder.mTxtStartDateTime.setText(Const.getAcReportTime(Long.valueOf(info.getStartTime())));
            holder.mTxtEndDateTime.setText(Const.getAcReportTime(Long.valueOf(info.getEndTime())));
            holder.mTxtStartStaus.setText(info.getStartStatus());
            holder.mTxtEndStatus.setText(info.getEndStatus());
            // When both times are above zero, the duration is end minus start, or stays 0 if the
            // end is not after the start. Otherwise it counts from the start to now, so start 9000
            // with end 0 gives the current time minus 9000.
            long duration = 0;
            if (info.getEndTime() > 0 && info.getStartTime() > 0) {
                if (info.getEndTime() > info.getStartTime()) {
                    duration = info.getEndTime() - info.getStartTime();
                }
            } else {
                duration = System.currentTimeMillis() - info.getStartTime();
            }
            holder.mTxtDuration.setText(Const.getreportTimeValue(duration));
            holder.mTxtStartAdds.setText(info.getStartingAddress());
            holder.mTxtEndAdds.setText(info.getEndAddress());

            // Both map links show the same underlined G-Map label.
            String my = "G-Map";
            SpannableString content = new SpannableString(my);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.mTxtStartMap.setText(content);
            holder.mTxtEndMap.setText(content);

            // The listener captures this bind's position and is replaced on every bind, so a
            // recycled row points at its new position. A click shows the close item and the map
            // panel, hides the table, stores the start coordinates, then draws with the provider
            // chosen at startup.
            holder.mTxtStartMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    mMainScrollView.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    mLatitude = Double.valueOf(mPrimaryEngineReportData.get(position).getStartLatitude());
                    mLongitude = Double.valueOf(mPrimaryEngineReportData.get(position).getStartLongitude());
                    if (isOsmEnabled) {
                        setupOsmMap(mPrimaryEngineReportData.get(position).getStartingAddress());
                    } else {
                        setupGoogleMap(mPrimaryEngineReportData.get(position).getStartingAddress());
                    }
                }
            });
            // Same as the start link, but it uses the end coordinates and the end address.
            holder.mTxtEndMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    mMainScrollView.setVisibility(View.GONE);
                    mLatitude = Double.valueOf(mPrimaryEngineReportData.get(position).getEndLatitude());
                    mLongitude = Double.valueOf(mPrimaryEngineReportData.get(position).getEndLongitude());
                    if (isOsmEnabled) {
                        setupOsmMap(mPrimaryEngineReportData.get(position).getEndAddress());
                    } else {
                        setupGoogleMap(mPrimaryEngineReportData.get(position).getEndAddress());
                    }
                }
            });

            // Checking End Data available or not
            View mView1 = convertView.findViewById(R.id.view1);
            View mView2 = convertView.findViewById(R.id.view2);
            View mView3 = convertView.findViewById(R.id.view3);
            View mView4 = convertView.findViewById(R.id.view4);
            // The end cells and their separators are set visible or gone on every bind, because a
            // recycled row keeps whatever visibility its previous row had. A row without a paired
            // OFF alarm has no end address and shows only its start.
            if (mPrimaryEngineReportData.get(position).getEndAddress() != null) {
                holder.mTxtEndDateTime.setVisibility(View.VISIBLE);
                holder.mTxtEndStatus.setVisibility(View.VISIBLE);
                holder.mTxtEndAdds.setVisibility(View.VISIBLE);
                mView1.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.VISIBLE);
                mView3.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtEndDateTime.setVisibility(View.GONE);
                holder.mTxtEndStatus.setVisibility(View.GONE);
                holder.mTxtEndAdds.setVisibility(View.GONE);
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
            }
            // The end map link needs both end coordinates, which come only from an OFF alarm that
            // carried lat and lng.
            if (mPrimaryEngineReportData.get(position).getEndLatitude() != null && mPrimaryEngineReportData.get(position).getEndLongitude() != null) {
                holder.mTxtEndMap.setVisibility(View.VISIBLE);
                mView4.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtEndMap.setVisibility(View.GONE);
                mView4.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Points the outer static list at the given list and refreshes. Later clears or
         * replacements of that static field therefore change what this adapter shows.
         */
        public void setData(ArrayList<EngineReportDto> mEngineOnOffReportList) {
            mPrimaryEngineReportData = mEngineOnOffReportList;
            notifyDataSetChanged();
        }
    }

    /**
     * osmdroid info window whose onOpen fills the inflated layout (mView) with the vehicle short
     * name and the address given at construction; onClose does nothing.
     */
    private class MyInfoWindow extends InfoWindow {
        String text;

        public MyInfoWindow(int layoutResId, MapView mapView, String mAddressValue) {
            super(layoutResId, mapView);
            text = mAddressValue;
        }

        @Override
        public void onOpen(Object item) {
            LinearLayout mTxtHeaderLayout = mView.findViewById(R.id.map_info_layout);
            TextView tvInfo = mView.findViewById(R.id.tv_txt_content);
            //Getting width and height of the device
            DisplayMetrics metrics = new DisplayMetrics();
            // The width is re-read, so the bubble is 80% of the current screen width.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
            LinearLayout.LayoutParams scanforHeaderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scanforHeaderParams.width = width * 80 / 100;
            scanforHeaderParams.gravity = Gravity.CENTER;
            mTxtHeaderLayout.setLayoutParams(scanforHeaderParams);
            tvInfo.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            tvInfo.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + text);
        }


        @Override
        public void onClose() {

        }
    }

    /**
     * Fetches the alarms for the range in the background, pairs them into rows and refreshes the
     * table on the UI thread. The progress dialog stays up from onPreExecute until hideProgress.
     */
    private class getPrimaryEngineOnData extends AsyncTask<String, String, String> {

        /**
         * Runs on the UI thread before doInBackground starts, so the spinner is visible for the
         * whole request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String mResponse = null;
            try {
                // Dates carry a trailing space from the date listener, and trim removes it so the
                // text matches the parse pattern: year-month-day, one space, then a time such as
                // 12:00:00 with its marker.
                String mStartDateTime = mStartDate.trim() + " " + mStartTime.trim();
                String mEndDateTime = mEndDate.trim() + " " + mEndTime.trim();
                // Parsed in the device's default time zone into epoch milliseconds, which are sent
                // as fromTimeUtc and toTimeUtc.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                long mUtcTimeStart = formatter.parse(mStartDateTime).getTime();
                long mUtcTimeEnd = formatter.parse(mEndDateTime).getTime();
                // The query carries the selected vehicle id, both epoch-millisecond bounds and the
                // user id, all taken from Constant.
                String mAppendUrl = "/mobile/getAcReport?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromTimeUtc=" + mUtcTimeStart + "&toTimeUtc=" + mUtcTimeEnd + "&userId=" + Constant.SELECTED_USER_ID;
                mResponse = new HttpConfig().httpGet(Const.API_URL + mAppendUrl, getApplicationContext());
            } catch (Exception e) {
                // Any failure, such as an unparsable date or a network error, leaves mResponse
                // null, which onPostExecute shows as no records.
                e.printStackTrace();
            }
            return mResponse;           // API response Returned
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list and the total duration are reset first, so a JSON error part-way through
            // leaves an empty list and the no-record view.
            mPrimaryEngineReportData = new ArrayList<>();
            mtotalDuration.setText("");
            ArrayList<EngineReportDto> mAcOnOffDataList;
            if (result != null && result.length() > 0) {
                try {
                    JSONObject JsonResults = new JSONObject(result.trim());
                    // An error string longer than five characters goes into the no-record text.
                    // The list stays empty, so the empty-list branch below makes that text
                    // visible.
                    if (JsonResults.has("error") && JsonResults.getString("error") != null && JsonResults.getString("error").length() > 5) {
                        mTxtNoRecord.setText(JsonResults.getString("error"));
                        mTxtNoRecord.setVisibility(View.VISIBLE);
                    } else if (JsonResults.has("alarmList")) {
                        // Each kept alarm becomes an AcReportDto holding only start fields for an
                        // ON or only end fields for an OFF, with lat and lng stored as strings.
                        JSONArray jsonArray = JsonResults.getJSONArray("alarmList");
                        ArrayList<AcReportDto> mSecondaryEngineReportData = new ArrayList<>();
                        // isAcOnRcvd makes the filter alternate: an ON is kept only when no ON is
                        // open, and an OFF only after a kept ON. Alarms ON 1000, ON 2000, OFF
                        // 5000, OFF 6000, ON 9000 keep ON 1000, OFF 5000 and ON 9000.
                        boolean isAcOnRcvd = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AcReportDto infoObj = new AcReportDto();
                            // Alarms without alarmType, and types other than A/C ON or A/C OFF,
                            // are skipped.
                            if (jsonObject.has("alarmType")) {
                                if (!isAcOnRcvd) {
                                    if (jsonObject.getString("alarmType") != null && (jsonObject.getString("alarmType")).trim().equalsIgnoreCase("A/C ON")) {
                                        isAcOnRcvd = true;
                                        if (jsonObject.has("lat")) {
                                            infoObj.setStartLatitude(String.valueOf(jsonObject.getDouble("lat")));
                                        }
                                        if (jsonObject.has("lng")) {
                                            infoObj.setStartLongitude(String.valueOf(jsonObject.getDouble("lng")));
                                        }
                                        if (jsonObject.has("alarmTime")) {
                                            infoObj.setStartTime(jsonObject.getLong("alarmTime"));
                                        }
                                        if (jsonObject.has("alarmType")) {
                                            infoObj.setStartStatus(jsonObject.getString("alarmType"));
                                        }
                                        if (jsonObject.has("address")) {
                                            infoObj.setStartingAddress(jsonObject.getString("address"));
                                        }
                                        mSecondaryEngineReportData.add(infoObj);
                                    }
                                } else {
                                    if (jsonObject.getString("alarmType") != null && (jsonObject.getString("alarmType")).trim().equalsIgnoreCase("A/C OFF")) {
                                        isAcOnRcvd = false;
                                        if (jsonObject.has("lat")) {
                                            infoObj.setEndLatitude(String.valueOf(jsonObject.getDouble("lat")));
                                        }
                                        if (jsonObject.has("lng")) {
                                            infoObj.setEndLongitude(String.valueOf(jsonObject.getDouble("lng")));
                                        }
                                        if (jsonObject.has("alarmTime")) {
                                            infoObj.setEndTime(jsonObject.getLong("alarmTime"));
                                        }
                                        if (jsonObject.has("alarmType")) {
                                            infoObj.setEndStatus(jsonObject.getString("alarmType"));
                                        }
                                        if (jsonObject.has("address")) {
                                            infoObj.setEndAddress(jsonObject.getString("address"));
                                        }
                                        mSecondaryEngineReportData.add(infoObj);
                                    }
                                }
                            }
                        }
                        // Consecutive kept entries are paired, with j as an ON and j+1 as its OFF.
                        // The example above yields a row from 1000 to 5000 and a row starting at
                        // 9000 with no end, because for a final unmatched ON, j+1 is past the end.
                        mAcOnOffDataList = new ArrayList<>();
                        for (int j = 0; j < mSecondaryEngineReportData.size(); j = j + 2) {
                            EngineReportDto infoObj1 = new EngineReportDto();
                            if (j < mSecondaryEngineReportData.size()) {
                                System.out.println("Hi start adds 00 " + mSecondaryEngineReportData.get(j).getStartingAddress());
                                if (mSecondaryEngineReportData.get(j).getStartStatus() != null && (mSecondaryEngineReportData.get(j).getStartStatus()).equalsIgnoreCase("A/C ON")) {
                                    infoObj1.setStartingAddress(mSecondaryEngineReportData.get(j).getStartingAddress());
                                    infoObj1.setStartTime(mSecondaryEngineReportData.get(j).getStartTime());
                                    infoObj1.setStartLatitude(mSecondaryEngineReportData.get(j).getStartLatitude());
                                    infoObj1.setStartLongitude(mSecondaryEngineReportData.get(j).getStartLongitude());
                                    // The status shown is the ON string resource, not the raw
                                    // alarm text; the end side likewise uses the OFF resource.
                                    infoObj1.setStartStatus("" + getResources().getString(R.string.ON));
                                }
                            }
                            if (j + 1 < mSecondaryEngineReportData.size()) {
                                System.out.println("Hi end adds 00 " + mSecondaryEngineReportData.get(j + 1).getEndAddress());
                                if (mSecondaryEngineReportData.get(j + 1).getEndStatus() != null && (mSecondaryEngineReportData.get(j + 1).getEndStatus()).equalsIgnoreCase("A/C OFF")) {
                                    infoObj1.setEndAddress(mSecondaryEngineReportData.get(j + 1).getEndAddress());
                                    infoObj1.setEndTime(mSecondaryEngineReportData.get(j + 1).getEndTime());
                                    infoObj1.setEndLatitude(mSecondaryEngineReportData.get(j + 1).getEndLatitude());
                                    infoObj1.setEndLongitude(mSecondaryEngineReportData.get(j + 1).getEndLongitude());
                                    infoObj1.setEndStatus("" + getResources().getString(R.string.OFF));
                                }
                            }
                            mAcOnOffDataList.add(infoObj1);
                        }
                        // Replaces the static list; setTableLayoutData then hands it to the
                        // adapter through setData.
                        mPrimaryEngineReportData = mAcOnOffDataList;

                        // totalDuration is read as text, parsed to a long and formatted by
                        // Const.getreportTimeValue, the same formatter the rows use.
                        if (JsonResults.has("totalDuration")) {
                            mtotalDuration.setText(Const.getreportTimeValue(Long.parseLong(JsonResults.getString("totalDuration"))));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("Hi ac on off list size is 22222:::" + mPrimaryEngineReportData.size());
                // A non-empty list fills the table and dismisses the dialog after the 3-second
                // delay. An empty one detaches the adapter and shows the no-record text at once.
                if (mPrimaryEngineReportData != null && mPrimaryEngineReportData.size() > 0) {
                    mMainScrollView.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    setTableLayoutData();
                    hideProgress(false);
                } else {
                    mMainScrollView.setVisibility(View.GONE);
                    lv.setAdapter(null);
                    lv.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                    hideProgress(true);
                }
            } else {
                // A null or empty response, as produced by any exception in doInBackground, shows
                // the no-record text and dismisses the dialog immediately.
                mMainScrollView.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
                hideProgress(true);
            }
        }
    }
}
