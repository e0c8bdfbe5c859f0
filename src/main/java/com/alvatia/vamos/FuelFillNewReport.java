/*
 * Shows a fuel report for the selected vehicle over a chosen date-time range and sampling
 * interval, as a table, as a fuel-and-speed line chart, or as one tab per fuel sensor. A bottom
 * sheet collects the start and end date, time and interval. Done parses them into epoch
 * milliseconds and starts two background requests: getKmsSummaryData replaces mFuelFillData with
 * raw samples and hands it to setTableLayoutData, which drives the table or formLineChartNew,
 * while getfuelmachinery fills the totals. Vehicles with two or more sensors skip both requests
 * and load SensorFuelFillFragment instead. The range survives recreation through static fields in
 * Constant, written in onSaveInstanceState and read then cleared in onResume.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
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
import com.google.android.material.tabs.TabLayout;
import com.alvatia.adapter.FuelFillNewAdapter;
import com.alvatia.model.FuelFillDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyMarkerFuelView;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.utils.UnCaughtException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;

/**
 * Acts as its own click, chart-gesture, chart-selection and map-ready listener, and as the
 * FuelFillNewAdapter address callback, so a table row tap arrives in mapClicked. Most state lives
 * in instance fields that the pickers, the two AsyncTasks and the chart code read and write on the
 * main thread. The date and time fields are mostly static so that the static date-picker fragments
 * can write them.
 */
public class FuelFillNewReport extends AppCompatActivity implements View.OnClickListener, OnChartGestureListener,
        OnChartValueSelectedListener, OnMapReadyCallback, FuelFillNewAdapter.FuelFillAddress {
    static final int DATE_DIALOG_ID = 2222;
    static final int TIME_DIALOG_ID = 1111;
    static Context mFuelContext;
    ConstraintLayout mFuelDataMapLayout;
    /**
     * Screen size in pixels, filled in init and again in opptionPopUp. Table columns and dialog
     * buttons are sized as percentages of these values, so they must be set before any row is
     * drawn.
     */
    static int width;
    static int height;
    RecyclerView lv;
    /**
     * Held as "yyyy-MM-dd" text, usually with a trailing space from the pickers, so every parser
     * trims before joining them with a time. They are static because DatePickerDialogTheme and
     * DatePickerDialogTheme1 write them directly.
     */
    static String mStartDate, mEndDate;
    static Const cons;
    /**
     * Coordinates of the last row whose address parsed. An address of "_" leaves them unchanged,
     * and before any parse both are the double default 0.0.
     */
    static double mLatitude, mLongitude;
    static float vehicle_zoom_level = 15.5f;
    private GoogleMap map;
    ImageView changeView;
    /**
     * Interval value and spinner label as last stored in preferences under "intervalvalue" and
     * "spinnervalue"; intervalue is the fallback when the spinner sits on its header entry.
     */
    String intervalue, spinnervalue;
    Dialog marker_info_dialog;
    TableAdapter adapter;
    BottomSheetBehavior behavior;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    Button mBtnSubmit;
    ImageView mImgMapViewClose, mCalendarImage;
    LinearLayout mGoogleMapLayout, mChartLayout;
    TextView mTxtVehicleName, mTxtNoRecord, mTxtTotalMileage, mTxtOdoStart, mTxtOdoEnd, mTxtTotalFuelFill,
            mTxtTotalFuelConsume, mTxtTotalFuelDrop, mTxtTripDistance, mTxtLabelDrop,
            mTxtstart, mTxtstartfuel, mTxtend, mTxtendfuel, mTxtFromDate, mTxtEndDate, mTxtFromTime, mTxtEndTime;
    Spinner spinnerInterval;
    Toolbar mToolbar;
    /**
     * Odometer bounds come from the first and last sample in formLineChartNew. The fill and drop
     * totals come from getfuelmachinery, and their values above zero turn the totals into links to
     * the detail reports.
     */
    double mOdoStart, mOdoEnd, mTotalFuelFill, mTotalFuelDrop;
    double myvlue;
    String mStrUtcFromDate, mStrUtcToDate, mEndTimeFuelReport;
    ConnectionDetector cd;
    MapView mapview;
    private IMapController mapController;
    boolean isOsmEnabled = true;
    boolean isHeaderPresent = false;
    boolean mIsLineChartEnabled = false;
    String mStartTimeFuelReport;
    ArrayList<Integer> xAxis;
    Boolean iserror;
    FuelFillNewAdapter fillNewAdapter;
    ScrollView mMainScrollView;
    CommonPreference cp;
    private LineChart mChart;
    /**
     * Owned by this activity but replaced wholesale by getKmsSummaryData.onPostExecute and
     * TableAdapter.setData. The table adapters, the chart series and the chart marker all read
     * whichever list is current when they run.
     */
    private List<FuelFillDto> mFuelFillData = new ArrayList<>();
    boolean mIsMapPresent = false;
    /**
     * mStartTime and mEndTime use "hh:mm:ss aa" and are joined with the dates for parsing. The
     * *Value fields hold the "hh:mm aa" text shown in the sheet, and the *FuelReport fields hold
     * "HH:mm:ss" for the detail reports. updateTime keeps all three forms of an end in step.
     */
    String mStartTime, mEndTime;
    String mStartTimeValue;
    String mEndDateValue;
    String mEndTimeValue;
    String mIntervalSpinnerSelectedValue;
    /**
     * Must match the literals compared in opptionPopUp, including the "Satelite" spelling, or no
     * radio button starts checked.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Three renderings of one time. For 14:05 they give "14:05:00", "02:05:00 PM" and "02:05 PM".
     * They use the default locale, as do the "yyyy-MM-dd hh:mm:ss aa" parsers, so the AM/PM
     * markers written here parse back on the same device.
     */
    SimpleDateFormat timeFormatFuelFillReport = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");

    /**
     * Tracks only the toolbar calendar toggle and the Done button; dragging the sheet does not
     * update it.
     */
    boolean bottomSheetEnabled = false;

    /**
     * Set by onClick just before a picker opens, so the shared listeners know which end of the
     * range to write.
     */
    boolean isFromTime = false, isFromDate = false;
    View bottomSheet;
    double mTripDistance, mTotalFuelConsume, mTotalMileage;
    ArrayList<String> mIntervalList, mSpinnerList;
    boolean isMapPresent = false;
    /**
     * Last hour (0-23) and minute chosen for each end, used to reopen the time picker where the
     * user left it.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0, mToMinuteValue = 0;
    int mIntervalSpinnerSelectedPos = 0;
    SharedPreferences sp;
    TabLayout mSensorTabs;
    /**
     * Writes a zero-padded date into the start or end field according to isFromDate. For
     * selectedMonth 2 and selectedDay 7 it appends "03" and "07", because the picker's month is
     * zero-based and gets +1 first. It is only attached by showDateDialog.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            int yearValue = year;
            String monthValue = getMonthValue(month + 1);
            String dayValue = getMonthValue(day);
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(year).append("-").append(getMonthValue(month + 1)).append("-")
                    .append(getMonthValue(day)).append(" ");
            if (isFromDate) {
                mStartDate = String.valueOf(dateBuilder);
                mTxtFromDate.setText(dateBuilder);
            } else {
                mEndDate = String.valueOf(dateBuilder);
                mTxtEndDate.setText(dateBuilder);
            }
        }
    };
    /**
     * Stores the chosen hour and minute and lets updateTime route them to the start or end fields
     * through isFromTime.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour,
                                      int selectedMinute) {
                    hour = selectedHour;
                    minute = selectedMinute;
                    updateTime(hour, minute);
                }
            };

    /**
     * init must run before the spinner listener and any other use of views, because it is where
     * the view fields are looked up. The default range runs from midnight of the start date to the
     * current minute of the end date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(FuelFillNewReport.this, cp.getLanguage());
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
        setContentView(R.layout.activity_fuel_fill_new_report);
        cons = new Const();
        mIntervalList = new ArrayList<>();
        mSpinnerList = new ArrayList<>();
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.fuel_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        mFuelContext = getApplicationContext();
        // A non-blank stored "ip_adds" replaces Const.API_URL, so every request built later in
        // this screen goes to that host.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        intervalue = sp.getString("intervalvalue", "");
        spinnervalue = sp.getString("spinnervalue", "");
        // Until the user picks from the spinner, requests use the stored interval, which is an
        // empty string when none was ever saved.
        mIntervalSpinnerSelectedValue = intervalue;
        init();


        // The start date comes from Const.getCurrentDate and the end date from Const.getTripDate
        // on the current time in milliseconds; both must yield text that parses with "yyyy-MM-dd".
        mStartDate = Const.getCurrentDate();
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        long millis = System.currentTimeMillis();
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(millis);

        Calendar calendar = Calendar.getInstance();

        // reset hour, minutes, seconds and millis
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight gives a start of "12:00:00 AM" for parsing, "12:00 AM" for display and
        // "00:00:00" for the detail reports, and resets the picker's remembered start to 0:00.
        mFromHourValue = 0;
        mFromMinuteValue = 0;
        mStartTimeValue = timeFormatShow.format(calendar.getTime());
        mStartTime = timeFormat.format(calendar.getTime());
        mStartTimeFuelReport = timeFormatFuelFillReport.format(calendar.getTime());
        // With isFromTime false, updateTime writes the current hour and minute, with seconds
        // zeroed, into all end fields. At 14:37 mEndTime becomes "02:37:00 PM".
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        isFromTime = false;
        updateTime(hour, minute);

        // Lets the caller open the screen directly in chart mode; without the extra it starts as a
        // table.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mIsLineChartEnabled = extras.getBoolean("is_chart_enabled", false);
        }
        // Parallel lists: index i of the labels matches index i of the values. Index 3 pairs "5
        // mins" with "5", and index 0 pairs the header label with "0".
        mIntervalList = intervalSpinnerDataValue();
        mSpinnerList = intervalSpinnerValue();

        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);


        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        adapter = new TableAdapter(FuelFillNewReport.this);
        // Position 0 is the "Interval" header entry. It falls back to the stored interval and
        // writes no new preference. Any other position stores both the numeric value and the
        // label, so setIntervalSpinnerValue can reselect the label later. Position 4, for example,
        // stores "10" and "10 mins". Selections made by setIntervalSpinnerValue also pass through
        // here.
        spinnerInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                mIntervalSpinnerSelectedPos = pos;

                SharedPreferences.Editor editor = sp.edit();
                if (pos != 0) {
                    editor.putString("intervalvalue", String.valueOf(mIntervalList.get(pos)));
                    editor.putString("spinnervalue", mSpinnerList.get(pos));
                    Log.d("Tamsin", "onItemSelected: " + mSpinnerList.get(pos));
                    mIntervalSpinnerSelectedValue = String.valueOf(mIntervalList.get(pos));
                } else {
                    mIntervalSpinnerSelectedValue = intervalue;

                }
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The toolbar back arrow opens MapMenuActivity and finishes this screen, the same as
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FuelFillNewReport.this, MapMenuActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Only single-sensor vehicles load data here. When showSensorTabs returns true, the
        // fragment it installs does its own loading.
        if (!showSensorTabs()) {
            new FuelFillNewReport.getKmsSummaryData().execute();
        }
    }

    /**
     * A vehicle with more than one fuel sensor gets one tab per sensor (sensor 1 and 2), each a
     * SensorFuelFillFragment over the chosen range, interval and view. Returns false for a vehicle
     * with one sensor, which this screen's own table and chart show.
     */
    private boolean showSensorTabs() {
        // A missing sensor count is treated like a single sensor.
        Integer sensorCount = Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getSensorCount();
        if (sensorCount == null || sensorCount < 2) {
            return false;
        }
        // The tabs and their listener are created only on the first multi-sensor call. Later calls
        // only swap the fragment for the current tab and range.
        if (mSensorTabs == null) {
            mSensorTabs = findViewById(R.id.sensor_tabs);
            for (int i = 1; i <= 2; i++) {
                mSensorTabs.addTab(mSensorTabs.newTab().setText(getString(R.string.fuel_sensor, i)));
            }
            mSensorTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabSelected(TabLayout.Tab tab) {
                    // Switching tabs re-enters this method, which replaces the fragment for the
                    // new tab position.
                    showSensorTabs();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }

                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            findViewById(R.id.sensor_layout).setVisibility(View.VISIBLE);
        }
        try {
            // The trimmed date and the "hh:mm:ss aa" time are joined and parsed in the default
            // time zone, so the millis passed on are epoch UTC instants for local times.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            long from = f.parse(mStartDate.trim() + " " + mStartTime.trim()).getTime();
            long to = f.parse(mEndDate.trim() + " " + mEndTime.trim()).getTime();
            // The fragment receives the tab index as text ("0" or "1"), both the "HH:mm:ss" times
            // and the parsed millis, the chart flag and the interval value.
            getSupportFragmentManager().beginTransaction().replace(R.id.sensor_fragment_container,
                    new SensorFuelFillFragment(String.valueOf(mSensorTabs.getSelectedTabPosition()), mIsLineChartEnabled, mStartDate,
                            mStartTimeFuelReport, mEndDate, mEndTimeFuelReport, from, to, mIntervalSpinnerSelectedValue)).commit();
        } catch (Exception e) {
            // If parsing fails, the current fragment stays and the method still returns true, so
            // callers skip their own table requests.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each stored value that is still null leaves what onCreate already set. The stored times
        // also rebuild their display and report forms through restoreTime.
        if (Constant.mFuelStoredFromDate != null) {
            mStartDate = Constant.mFuelStoredFromDate;
        }
        if (Constant.mFuelStoredToDate != null) {
            mEndDate = Constant.mFuelStoredToDate;
        }
        if (Constant.mFuelStoredFromTime != null) {
            mStartTime = Constant.mFuelStoredFromTime;
            restoreTime(mStartTime, true);
        }
        if (Constant.mFuelStoredToTime != null) {
            mEndTime = Constant.mFuelStoredToTime;
            restoreTime(mEndTime, false);
        }
        if (Constant.mFuelInterval != null) {
            mIntervalSpinnerSelectedValue = Constant.mFuelInterval;
        }
        // setBottomLayoutData shows the values in the sheet and then clears the stored copies, so
        // a restore is applied only once.
        setBottomLayoutData();
    }

    /**
     * Rebuilds the shown and report forms of a restored "hh:mm:ss aa" time through updateTime.
     */
    private void restoreTime(String time, boolean fromTime) {
        // isFromTime is saved and put back so that restoring does not change which end an open
        // time picker will write.
        boolean previous = isFromTime;
        try {
            Calendar c = Calendar.getInstance();
            // "02:37:00 PM" parses to HOUR_OF_DAY 14 and MINUTE 37. A parse failure skips
            // updateTime and keeps the previous forms.
            c.setTime(timeFormat.parse(time));
            isFromTime = fromTime;
            updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        isFromTime = previous;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("Hi saved instance state " + mIsLineChartEnabled);
        // The range is kept in static Constant fields rather than in outState. onResume reads them
        // back and setBottomLayoutData clears them.
        Constant.mFuelStoredFromDate = mStartDate;
        Constant.mFuelStoredToDate = mEndDate;
        Constant.mFuelStoredFromTime = mStartTime;
        Constant.mFuelStoredToTime = mEndTime;
        Constant.mFuelInterval = mIntervalSpinnerSelectedValue;
        Constant.mFuelIsChartView = mIsLineChartEnabled;
    }

    /**
     * Caches the screen size, looks up every view field and wires the click listeners. It also
     * starts the asynchronous map load that ends in onMapReady. The table shows first, and the
     * chart and map containers stay hidden.
     */
    public void init() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        changeView = findViewById(R.id.temperature_data_map_ViewIcon);
        changeView.setOnClickListener(this);
        mChart = findViewById(R.id.chart);
        // Starts the chart zoomed 4x along the x axis only, so a dense series opens spread out and
        // can be dragged.
        mChart.zoom(4f, 1f, 1, 1);
        mChartLayout = findViewById(R.id.chart_layout);
        mMainScrollView = findViewById(R.id.scrollview_layout);
        mMainScrollView.setVisibility(View.VISIBLE);

        mFuelDataMapLayout = findViewById(R.id.temperature_data_map_view_layout);
        // Hidden until a row's address link or mapClicked shows it in place of the scroll view and
        // list.
        mFuelDataMapLayout.setVisibility(View.GONE);
        lv = findViewById(R.id.tstoppage_report_listView1);
        mTxtVehicleName = findViewById(R.id.selected_vehicle_txt);
        mTxtVehicleName.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);

        mTxtNoRecord = findViewById(R.id.report_no_record_txt);
        spinnerInterval = findViewById(R.id.spinner_interval);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mTxtstart = findViewById(R.id.txt_date_start);
        mTxtend = findViewById(R.id.txt_date_end);
        mBtnSubmit = findViewById(R.id.btn_done);
        mTxtTotalFuelConsume = findViewById(R.id.txt_total_fuel_consume);
        mTxtTripDistance = findViewById(R.id.txt_trip_distance);
        mTxtTotalFuelFill = findViewById(R.id.txt_total_fuel_fill);
        mTxtTotalFuelDrop = findViewById(R.id.txt_total_fuel_drop);
        mTxtLabelDrop = findViewById(R.id.lab_fuelTheft);
        mTxtstartfuel = findViewById(R.id.txt_start_fuel);
        mTxtendfuel = findViewById(R.id.txt_end_fuel);
        mTxtOdoStart = findViewById(R.id.txt_odo_start);
        mTxtOdoEnd = findViewById(R.id.txt_odo_end);
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTxtTotalFuelFill.setOnClickListener(this);
        mTxtTotalFuelDrop.setOnClickListener(this);
        mChartLayout.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        Log.d("googlemap", "success");
        changeView.setVisibility(View.VISIBLE);
        // map stays null until onMapReady runs, and setupGoogleMap returns early until then.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.temperature_data_map);
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Shows the map-type chooser with the current mSELECTED_MAP_TYPE checked. Each button sets the
     * type on map, records the matching literal and closes the dialog. Because map is assigned
     * only in onMapReady, a button tapped before then has no map to act on.
     */
    private void opptionPopUp() {
        final Dialog dialog = new Dialog(FuelFillNewReport.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        RadioGroup g = dialog.findViewById(R.id.rg_home_views);
        RadioGroup g1 = dialog.findViewById(R.id.rg_history_views);
        g1.clearCheck();
        g1.setVisibility(View.GONE);
        g.setVisibility(View.VISIBLE);
        final RadioButton rb_home_normal = dialog.findViewById(R.id.rb_home_normal);
        final RadioButton rb_home_satellite = dialog.findViewById(R.id.rb_home_satellite);
        final RadioButton rb_home_terrain = dialog.findViewById(R.id.rb_home_terrain);
        final RadioButton rb_home_hybrid = dialog.findViewById(R.id.rb_home_hybrid);
        // Only one of the four buttons is checked; an unrecognised mSELECTED_MAP_TYPE leaves all
        // four unchecked.
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            rb_home_normal.setChecked(true);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(true);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(true);
            rb_home_hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            rb_home_normal.setChecked(false);
            rb_home_satellite.setChecked(false);
            rb_home_terrain.setChecked(false);
            rb_home_hybrid.setChecked(true);
        }
        rb_home_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });
        rb_home_satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                dialog.dismiss();
            }
        });
        rb_home_terrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Terrain";

                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                dialog.dismiss();
            }
        });
        rb_home_hybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Hybrid";

                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        // Set size for the dialog according to actual device size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Buttons are sized from the screen. With width 720 and height 1280 each is 360 by 72
        // pixels, with 51-pixel top and left margins.
        params.width = (width * 50) / 100;
        params.height = (width * 10) / 100;
        params.topMargin = (height * 4) / 100;
        params.gravity = Gravity.CENTER;
        params.leftMargin = (height * 4) / 100;

        rb_home_normal.setLayoutParams(params);
        rb_home_satellite.setLayoutParams(params);
        rb_home_terrain.setLayoutParams(params);
        LinearLayout.LayoutParams paramsTraffic = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTraffic.width = (width * 50) / 100;
        paramsTraffic.height = (width * 10) / 100;
        paramsTraffic.topMargin = (height * 4) / 100;
        paramsTraffic.gravity = Gravity.CENTER;
        paramsTraffic.leftMargin = (height * 4) / 100;
        // The hybrid button gets its own params only to add the bottom margin, which spaces the
        // last button from the dialog edge.
        paramsTraffic.bottomMargin = (height * 4) / 100;
        rb_home_hybrid.setLayoutParams(paramsTraffic);
        // Text size steps down with pixel width: 600 and above gets 16, 500 to 599 gets 15, 261 to
        // 499 gets 14, and 260 or less gets 13.
        if (width >= 600) {
            rb_home_normal.setTextSize(16f);
            rb_home_satellite.setTextSize(16f);
            rb_home_terrain.setTextSize(16f);
            rb_home_hybrid.setTextSize(16f);
        } else if (width >= 500 && width < 600) {
            rb_home_normal.setTextSize(15f);
            rb_home_satellite.setTextSize(15f);
            rb_home_terrain.setTextSize(15f);
            rb_home_hybrid.setTextSize(15f);
        } else if (width > 260 && width < 500) {
            rb_home_normal.setTextSize(14f);
            rb_home_satellite.setTextSize(14f);
            rb_home_terrain.setTextSize(14f);
            rb_home_hybrid.setTextSize(14f);
        } else if (width <= 260) {
            rb_home_normal.setTextSize(13f);
            rb_home_satellite.setTextSize(13f);
            rb_home_terrain.setTextSize(13f);
            rb_home_hybrid.setTextSize(13f);
        }
    }

    /**
     * Refreshes the odometer labels, configures gestures, axes, legend and marker, and loads the
     * series through setData. It reads mFuelFillData as it stands, so it draws whatever the last
     * getKmsSummaryData left there.
     */
    private void formLineChartNew() {
        Log.d("TAG", "formLineChartNew: " + Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getShortName());
        Log.d("TAG", "formLineChartNew: " + mFuelFillData.size());
        // Odometer bounds need at least two samples. With one or none, the labels keep their
        // earlier text.
        if (mFuelFillData.size() > 1) {
            // A default-mileage value of "yes" selects the device odometer; any other value
            // selects the odometer reading field.
            if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage().equalsIgnoreCase("yes")) {
                mOdoEnd = mFuelFillData.get(mFuelFillData.size() - 1).getOdoMeterDevice();
                mOdoStart = mFuelFillData.get(0).getOdoMeterDevice();
            } else {
                Log.d("TAG", "formLineChartNew: ");
                mOdoEnd = mFuelFillData.get(mFuelFillData.size() - 1).getOdoMeterReading();
                mOdoStart = mFuelFillData.get(0).getOdoMeterReading();
            }

            mTxtOdoStart.setText(getResources().getString(R.string.Odo_Start) + mOdoStart);
            mTxtOdoEnd.setText(getResources().getString(R.string.Odo_End) + mOdoEnd);
        }

        // Only x scaling and dragging are on, and double-tap zoom is off. The later
        // setPinchZoom(true) is the setting that remains in force.
        mChart.setOnChartValueSelectedListener(this);

        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDoubleTapToZoomEnabled(false);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        // enable pinch zooming to avoid scaling x and y axis separately
        mChart.setPinchZoom(true);

        Log.d("formlinechart", "" + mFuelFillData.size());
        // The data must be set before animateX so that there are values to animate.
        setData();

        mChart.animateX(500);

        Legend l = mChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // The marker view gets the sample indices and the same list, so a highlighted index maps
        // back to its FuelFillDto.
        MyMarkerFuelView mv = new MyMarkerFuelView(FuelFillNewReport.this, R.layout.custom_routeplayback_marker_fuel_view, getXAxisValues(), "" + getResources().getString(R.string.FuelLevel), mFuelFillData);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setGranularity(1f);
        // X values are sample indices rather than times, so the x axis is hidden and the marker
        // carries the time.
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        // The left axis is coloured like the speed series and the right axis like the fuel series,
        // matching the axis dependencies set in setData.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(TypefaceUtil.getTextBold(getApplicationContext()));
        leftAxis.setTextColor(Color.rgb(247, 163, 92));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(TypefaceUtil.getTextBold(getApplicationContext()));
        rightAxis.setTextColor(Color.rgb(135, 206, 250));
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

    }

    /**
     * Builds a fuel series and a speed series keyed by sample index. Samples with a null value are
     * skipped, which leaves gaps, and a value that is not numeric makes Float.valueOf throw.
     */
    private void setData() {
        if (mFuelFillData.size() == 0) {
            Log.d("mFuelFillsize", "success");
        } else if (mFuelFillData.size() > 0) {

            ArrayList<Entry> values = new ArrayList<>();
            String tempe = null;
            String speed = null;
            // For a sample at index 0 with fuel "12.5", the series gets Entry(0, 12.5).
            for (int i = 0; i < mFuelFillData.size(); i++) {
                Log.d("newspeed", "" + mFuelFillData.get(i).getNewSpeed());
                speed = mFuelFillData.get(i).getFuelLtr();
                Log.d("fuelvalue", "" + speed);
                if (mFuelFillData.get(i).getFuelLtr() == null) {
                    Log.d("fuelllll", "failure");
                } else {
                    values.add(new Entry(i, Float.valueOf(mFuelFillData.get(i).getFuelLtr())));
                }
            }

            ArrayList<Entry> tempvalues = new ArrayList<>();
            for (int i = 0; i < mFuelFillData.size(); i++) {
                tempe = mFuelFillData.get(i).getNewSpeed();
                Log.d("speedvalue", "" + tempe);
                if (mFuelFillData.get(i).getNewSpeed() == null) {
                    Log.d("newsppee", "failure");
                } else {
                    tempvalues.add(new Entry(i, Float.valueOf(mFuelFillData.get(i).getNewSpeed())));
                }
            }
            Log.d("speedvalue1", "" + tempe);
            Log.d("fuelvalue1", "" + speed);
            // tempe and speed hold the last sample's speed and fuel. The chart is filled only when
            // that last sample has at least one of them, even if earlier samples had values.
            if (tempe == null && speed == null) {
                Log.d("linechart", "failure");
            } else {
                Log.d("linechart", "success");
                LineDataSet set1;
                // On a chart that already has data, the existing sets are refilled by position.
                // Index 0 is fuel and index 1 is speed, in the order given to the LineData
                // constructor below.
                if (mChart.getData() != null &&
                        ((LineData) mChart.getData()).getDataSetCount() > 0) {
                    set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                    LineDataSet set2 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(1);
                    set1.setValues(values);
                    set2.setValues(tempvalues);
                    ((LineData) mChart.getData()).notifyDataChanged();
                    mChart.notifyDataSetChanged();
                } else {

                    set1 = new LineDataSet(values, "" + getResources().getString(R.string.Fuel));
                    // Fuel is plotted against the right axis and speed against the left, so the
                    // two scales do not compress each other.
                    set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    set1.setColor(Color.rgb(135, 206, 250));
                    set1.setLineWidth(1.5f);
                    set1.setDrawCircleHole(false);
                    set1.setCircleColor(Color.rgb(135, 206, 250));
                    set1.setCircleRadius(3f);
                    set1.setDrawCircles(true);
                    set1.setValueTextSize(9f);
                    set1.setDrawFilled(true);
                    set1.setFormLineWidth(1f);
                    set1.setFormSize(15.f);
                    set1.setDrawValues(true);
                    // The gradient fill drawable needs API 18. Older devices get a plain black
                    // fill.
                    if (Utils.getSDKInt() >= 18) {
                        // fill drawable only supported on api level 18 and above
                        Drawable drawable = ContextCompat.getDrawable(FuelFillNewReport.this, R.drawable.fade_red);
                        set1.setFillDrawable(drawable);
                    } else {
                        set1.setFillColor(Color.BLACK);
                    }


                    LineDataSet set2 = new LineDataSet(tempvalues, "" + getResources().getString(R.string.Speed));
                    set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                    set2.setColor(Color.rgb(247, 163, 92));
                    set2.setLineWidth(1.5f);
                    set2.setDrawCircleHole(false);
                    set2.setCircleColor(Color.rgb(247, 163, 92));
                    set2.setCircleRadius(3f);
                    set2.setDrawCircles(true);
                    set2.setValueTextSize(9f);
                    set2.setDrawFilled(false);
                    set2.setFormLineWidth(1f);
                    set2.setFormSize(15.f);
                    set2.setDrawValues(true);

                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set1);

                    // create a data object with the datasets
                    LineData data = new LineData(set1, set2);

                    mChart.setData(data);
                }
            }
        }
    }

    /**
     * Returns the indices 0 to n-1 and also stores them in the xAxis field. Three samples give [0,
     * 1, 2], and an empty list gives an empty result.
     */
    private ArrayList<Integer> getXAxisValues() {

        xAxis = new ArrayList<>();

        if (mFuelFillData.size() != 0) {
            for (int i = 0; i < mFuelFillData.size(); i++) {
                xAxis.add(i);
            }
        }

        return xAxis;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar_chart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // Opening the sheet first rebuilds the spinner so it shows the stored interval. The
            // flag then flips, so the next tap collapses the sheet.
            case R.id.action_calendar:
                if (!bottomSheetEnabled) {
                    setIntervalSpinnerValue();
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // bottomSheetEnabled follows this menu toggle and Done only; dragging the sheet
                // does not change it.
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
                break;
            // With sensor tabs present, only the flag and icon change, and the fragment is rebuilt
            // to show the new mode.
            case R.id.action_chart:
                if (mSensorTabs != null) {
                    mIsLineChartEnabled = !mIsLineChartEnabled;
                    item.setIcon(ContextCompat.getDrawable(FuelFillNewReport.this, mIsLineChartEnabled ? R.drawable.data_table : R.drawable.line_chart));
                    showSensorTabs();
                    break;
                }
                // Leaving chart mode fetches the raw data again, and setTableLayoutData then
                // rebuilds the table from the new list.
                if (mIsLineChartEnabled) {
                    item.setIcon(ContextCompat.getDrawable(FuelFillNewReport.this, R.drawable.line_chart));
                    mIsLineChartEnabled = false;
                    new FuelFillNewReport.getKmsSummaryData().execute();
                    mChartLayout.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    mMainScrollView.setVisibility(View.VISIBLE);
                } else {
                    // Entering chart mode draws the chart from the current mFuelFillData straight
                    // away; only the summary totals are fetched again.
                    item.setIcon(ContextCompat.getDrawable(FuelFillNewReport.this, R.drawable.data_table));
                    mIsLineChartEnabled = true;
                    mMainScrollView.setVisibility(View.GONE);
                    mChartLayout.setVisibility(View.VISIBLE);
                    mTxtstart.setVisibility(View.GONE);
                    mTxtend.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    new FuelFillNewReport.getfuelmachinery().execute();
                    Log.d("TAG", "onOptionsItemSelected: " + mFuelFillData.size());
                    formLineChartNew();
                }
                break;

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The start-date fragment writes mStartDate and its text view itself. isFromDate is
            // set for the shared datePickerListener.
            case R.id.txt_start_date_value:
                isFromDate = true;
                DialogFragment newFragment = new FuelFillNewReport.DatePickerDialogTheme();
                newFragment.show(getFragmentManager(), "Theme");
                break;
            // isFromTime decides whether updateTime fills the start or the end fields when the
            // picker returns.
            case R.id.txt_start_time_value:
                isFromTime = true;
                showTimeDialog();
                break;
            case R.id.txt_end_date_value:
                isFromDate = false;
                newFragment = new FuelFillNewReport.DatePickerDialogTheme1();
                newFragment.show(getFragmentManager(), "Theme");

                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showTimeDialog();
                break;
            //For submit button -->
            case R.id.btn_done:
                Log.d("check", "");
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    if (showSensorTabs()) {
                        break;
                    }
                    mTxtstart.setVisibility(View.VISIBLE);
                    mTxtend.setVisibility(View.VISIBLE);
                    mTxtstart.setText(getResources().getString(R.string.start_date) + mStartDate);
                    mTxtend.setText(getResources().getString(R.string.end_date) + " " + mEndDate);

                    // Old rows and the adapter are dropped first. The raw-data and summary
                    // requests then run in parallel, each with its own progress dialog, and either
                    // may finish first.
                    adapter = null;
                    adapter = new TableAdapter(FuelFillNewReport.this);
                    mFuelFillData.clear();
                    lv.setAdapter(null);
                    new FuelFillNewReport.getKmsSummaryData().execute();
                    new FuelFillNewReport.getfuelmachinery().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            //For total fuel fill report -->
            case R.id.txt_total_fuel_fill:
                // The total-fill link only acts when the total is above zero. The detail report
                // receives the dates with the "HH:mm:ss" times and the current view mode.
                if (mTotalFuelFill > 0) {
                    Intent i = new Intent(FuelFillNewReport.this, FuelFillReport.class);
                    i.putExtra("start_date", mStartDate);
                    i.putExtra("start_time", mStartTimeFuelReport);
                    i.putExtra("end_date", mEndDate);
                    i.putExtra("end_time", mEndTimeFuelReport);
                    i.putExtra("is_chart_enabled", mIsLineChartEnabled);
                    startActivity(i);
                }
                break;
            //For total fuel drop report -->
            case R.id.txt_total_fuel_drop:
                // The drop link is skipped when the vehicle mode is null or "Dispenser", because
                // the total then counts dispensed fuel.
                if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null) {
                    if (!Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser")) {
                        if (mTotalFuelDrop > 0) {
                            Intent i = new Intent(FuelFillNewReport.this, FuelTheftReportActivity.class);
                            i.putExtra("start_date", mStartDate);
                            i.putExtra("start_time", mStartTimeFuelReport);
                            i.putExtra("end_date", mEndDate);
                            i.putExtra("end_time", mEndTimeFuelReport);
                            i.putExtra("is_chart_enabled", mIsLineChartEnabled);
                            startActivity(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the spinner from the label list and selects the stored label. The stored label
     * comes from onItemSelected, so it matches one of the entries unless nothing was ever stored.
     */
    private void setIntervalSpinnerValue() {
        spinnervalue = sp.getString("spinnervalue", "");
        Log.d("Tamsin", "setIntervalSpinnerValue: " + spinnervalue);
        ArrayAdapter dataAdapter = new ArrayAdapter(FuelFillNewReport.this, R.layout.spinner_row, intervalSpinnerValue());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Log.d("dataAdapter", "" + intervalSpinnerDataValue());
        spinnerInterval.setAdapter(dataAdapter);
        int pos1 = dataAdapter.getPosition(spinnervalue);
        spinnerInterval.setSelection(pos1);
        Log.d("dataAdapter1", "" + mIntervalSpinnerSelectedPos);
    }

    /**
     * Display labels; index 0 is the header entry and the rest name minutes.
     */
    private ArrayList<String> intervalSpinnerValue() {
        ArrayList<String> mIntervalArray = new ArrayList<>();
        mIntervalArray.add(getResources().getString(R.string.Interval));
        mIntervalArray.add("1 mins");
        mIntervalArray.add("2 mins");
        mIntervalArray.add("5 mins");
        mIntervalArray.add("10 mins");
        mIntervalArray.add("15 mins");
        mIntervalArray.add("30 mins");
        return mIntervalArray;
    }

    /**
     * Request values in minutes, matched by index to intervalSpinnerValue. "0" at index 0 is never
     * sent, because position 0 falls back to the stored interval.
     */
    private ArrayList<String> intervalSpinnerDataValue() {
        ArrayList<String> mIntervalArray = new ArrayList<>();
        mIntervalArray.add("0");
        mIntervalArray.add("1");
        mIntervalArray.add("2");
        mIntervalArray.add("5");
        mIntervalArray.add("10");
        mIntervalArray.add("15");
        mIntervalArray.add("30");
        return mIntervalArray;
    }

    /**
     * BaseAdapter over the activity's mFuelFillData, giving one horizontally scrollable row per
     * sample. Its fixed column widths are based on the static screen width.
     */
    public class TableAdapter extends BaseAdapter {
        private String[] mHeader;
        private Context mContext;
        private int mCurrentScroll;
        /**
         * Column order is time, fuel, address link, speed and odometer; getView reads this array
         * by those positions.
         */
        private int[] mColResources = {R.id.fuelfill_date_textView, R.id.fuelfill_fuel_ltr_textView,
                R.id.fuelfill_adds_textView, R.id.fuelfill_speed_textView, R.id.fuelfill_odo_distance_textView};

        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return (mFuelFillData != null) ? mFuelFillData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mFuelFillData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when present, so each call must reset the scroll, background, texts
         * and listener of the recycled row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.d("Count", "" + getCount());
            HorizontalScrollView rowView = null;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = (HorizontalScrollView) inflater.inflate(
                        R.layout.fuelfill_list_item_table_row_new, parent, false);
            } else {
                rowView = (HorizontalScrollView) convertView;
            }

            rowView.setScrollX(mCurrentScroll);
            // Even positions are white and odd positions light grey, so the rows alternate.
            if (position % 2 == 0) {
                rowView.setBackgroundColor(Color.WHITE);
            } else {
                rowView.setBackgroundColor(Color.LTGRAY);
            }

            final FuelFillDto data = mFuelFillData.get(position);

            TextView tVFuelSummaryDate = (TextView) rowView.findViewById(mColResources[0]);
            // startTime holds epoch milliseconds, set from "dt" in getKmsSummaryData, and
            // Const.getAcReportTime formats it for display.
            tVFuelSummaryDate.setText(Const.getAcReportTime(Long.valueOf(data.getStartTime())));
            TextView tVFuelSummaryLtr = (TextView) rowView.findViewById(mColResources[1]);
            tVFuelSummaryLtr.setText(String.valueOf(data.getFuelLtr()));

            TextView tVFuelSummaryAdds = (TextView) rowView.findViewById(mColResources[2]);
            SpannableString content = new SpannableString("Link");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tVFuelSummaryAdds.setText(content);
            // The address is "lat,lng" text. "1.5,2.5" becomes 1.5 and 2.5, and "_" keeps the
            // previous coordinates. The map container then replaces the table and setupGoogleMap
            // centres on the point.
            tVFuelSummaryAdds.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         mFuelDataMapLayout.setVisibility(View.VISIBLE);
                                                         mMainScrollView.setVisibility(View.GONE);
                                                         lv.setVisibility(View.GONE);
                                                         String s = data.getAddress();
                                                         if (s.equalsIgnoreCase("_")) {
                                                             Log.d("addres", "" + s);
                                                         } else {
                                                             String[] splited = s.split(",");
                                                             mLatitude = Double.valueOf(splited[0]);
                                                             mLongitude = Double.valueOf(splited[1]);
                                                             Log.d("latlng", "" + mLatitude);
                                                             Log.d("latlng1", "" + mLongitude);
                                                         }
                                                         setupGoogleMap();
                                                     }
                                                 }
            );
            TextView tvFuelSummarySpeed = (TextView) rowView.findViewById(mColResources[3]);
            tvFuelSummarySpeed.setText(String.valueOf(data.getNewSpeed()));

            TextView tVFuelSummaryDistance = (TextView) rowView.findViewById(mColResources[4]);
            tVFuelSummaryDistance.setText(String.valueOf(data.getOdoMeterReading()));

            // Set column width dynamically
            LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Widths are percentages of the screen. At 1000 px the columns are 350, 300, 400, 300
            // and 300, which totals 1650 px, so each row scrolls sideways within its
            // HorizontalScrollView.
            paramsDate.width = (width * 35) / 100;
            tVFuelSummaryDate.setLayoutParams(paramsDate);
            tVFuelSummaryDate.setPadding((width * 2) / 100, 0, 0, 0);
            tVFuelSummaryDate.setGravity(Gravity.LEFT | Gravity.CENTER);

            LinearLayout.LayoutParams paramsFuelLtr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsFuelLtr.width = (width * 30) / 100;
            tVFuelSummaryLtr.setLayoutParams(paramsFuelLtr);
            tVFuelSummaryLtr.setPadding((width * 2) / 100, 0, 0, 0);
            tVFuelSummaryLtr.setGravity(Gravity.LEFT | Gravity.CENTER);

            // Speed and odometer share the fuel column's params object, so all three stay the same
            // width.
            tvFuelSummarySpeed.setLayoutParams(paramsFuelLtr);
            tvFuelSummarySpeed.setPadding((width * 2) / 100, 0, 0, 0);
            tvFuelSummarySpeed.setGravity(Gravity.LEFT | Gravity.CENTER);

            tVFuelSummaryDistance.setLayoutParams(paramsFuelLtr);
            tVFuelSummaryDistance.setPadding((width * 2) / 100, 0, 0, 0);
            tVFuelSummaryDistance.setGravity(Gravity.LEFT | Gravity.CENTER);

            LinearLayout.LayoutParams paramsAdds = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsAdds.width = (width * 40) / 100;
            tVFuelSummaryAdds.setLayoutParams(paramsAdds);
            tVFuelSummaryAdds.setPadding((width * 2) / 100, 0, 0, 0);
            tVFuelSummaryAdds.setGravity(Gravity.LEFT | Gravity.CENTER);


            return rowView;
        }

        /**
         * Inflates the header row with the same 30% and 40% widths as the data columns, so the
         * headings line up with the rows.
         */
        public View getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView rowView = (HorizontalScrollView) inflater.inflate(
                    R.layout.fuelfill_list_item_table_header_new, parent, false);

            TextView tvHeader = (TextView) rowView.findViewById(R.id.fuelsumm__textView_header);
            TextView tvFuel = (TextView) rowView.findViewById(R.id.fuelfill_fuel_ltr_textView_header);
            TextView tvAdds = (TextView) rowView.findViewById(R.id.fuelfill_adds_textView_header);
            TextView tvOdo = (TextView) rowView.findViewById(R.id.fuelfill_odo_distance_textView_header);
            TextView tvSpeed = (TextView) rowView.findViewById(R.id.fuelfill_speed_textView_header);
            LinearLayout.LayoutParams paramsHeader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsHeader.width = (width * 35) / 100;
            LinearLayout.LayoutParams paramsFuelLtr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsFuelLtr.width = (width * 30) / 100;
            tvFuel.setLayoutParams(paramsFuelLtr);
            tvFuel.setPadding((width * 2) / 100, 0, 0, 0);
            tvFuel.setGravity(Gravity.LEFT | Gravity.CENTER);

            tvOdo.setLayoutParams(paramsFuelLtr);
            tvOdo.setPadding((width * 2) / 100, 0, 0, 0);
            tvOdo.setGravity(Gravity.LEFT | Gravity.CENTER);

            tvSpeed.setLayoutParams(paramsFuelLtr);
            tvSpeed.setPadding((width * 2) / 100, 0, 0, 0);
            tvSpeed.setGravity(Gravity.LEFT | Gravity.CENTER);

            LinearLayout.LayoutParams paramsAdds = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsAdds.width = (width * 40) / 100;
            tvAdds.setLayoutParams(paramsAdds);
            tvAdds.setPadding((width * 2) / 100, 0, 0, 0);
            tvAdds.setGravity(Gravity.LEFT | Gravity.CENTER);

            return rowView;
        }

        /**
         * Replaces the activity's shared list, not a copy held by the adapter, so the chart and
         * the other adapter see it too.
         */
        public void setData(List<FuelFillDto> list) {
            mFuelFillData = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // After any gesture other than a single tap the highlight is cleared, so only a tapped
        // value keeps its marker shown.
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {


    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Left-pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map is assigned only here; setupGoogleMap and the map-type dialog both use
        // it.
        map = googleMap;
        // The 150-pixel bottom padding lifts the map controls and the camera's centre point by
        // that amount.
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    @Override
    public void mapClicked(FuelFillDto fuelFillDto) {
        mFuelDataMapLayout.setVisibility(View.VISIBLE);
        mMainScrollView.setVisibility(View.GONE);
        lv.setVisibility(View.GONE);
        String s = fuelFillDto.getAddress();
        if (s == null || s.equalsIgnoreCase("_")) {
            Log.d("addres", "" + s);
        } else {
            String[] splited = s.split(",");
            mLatitude = Double.valueOf(splited[0]);
            mLongitude = Double.valueOf(splited[1]);
            Log.d("latlng", "" + mLatitude);
            Log.d("latlng1", "" + mLongitude);
        }
        setupGoogleMap();
    }

    /**
     * Start-date picker that opens on today's date and writes the static mStartDate and the start
     * text view directly. It appends the month and day without zero padding, so month index 2 and
     * day 7 produce "-3-7 ".
     */
    public static class DatePickerDialogTheme extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        private boolean isFromDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            TextView mStartDateTxt = (TextView) getActivity().findViewById(R.id.txt_start_date_value);
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(year).append("-").append(month + 1).append("-")
                    .append(day).append(" ");

            mStartDateTxt.setText(dateBuilder);
            mStartDate = String.valueOf(dateBuilder);
        }
    }

    /**
     * End-date counterpart of DatePickerDialogTheme. It writes the static mEndDate and the
     * end-date text view in the same unpadded form.
     */
    public static class DatePickerDialogTheme1 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        private boolean isFromDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            TextView mStartDateTxt = (TextView) getActivity().findViewById(R.id.txt_end_date_value);
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(year).append("-").append(month + 1).append("-")
                    .append(day).append(" ");

            mStartDateTxt.setText(dateBuilder);
            mEndDate = String.valueOf(dateBuilder);

        }
    }

    /**
     * Fetches the raw fuel samples for the range and interval, parses each JSON entry into a
     * FuelFillDto, and hands the list to setTableLayoutData. Network and parse work happen in
     * doInBackground, and all view changes happen in onPostExecute.
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FuelFillNewReport.this, android.app.AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage("" + getResources().getString(R.string.please_wait));
            pDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The dialog can be dismissed with back but not by a touch outside it; the request
            // keeps running either way.
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);

            pDialog.show();

        }

        protected String doInBackground(String... params) {

            HttpConfig httpConfig = new HttpConfig();
            String response = null;

            try {
                String fromDspString = mStartDate.trim() + " " + mStartTime.trim();
                Log.d("fromtrim", "" + fromDspString);
                String toDspString = mEndDate.trim() + " " + mEndTime.trim();
                Log.d("totrim", "" + toDspString);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Date d = f.parse(fromDspString);
                long fromMilliseconds = d.getTime();

                Date d1 = f.parse(toDspString);
                long toMilliseconds = d1.getTime();

                // The interval is sent as its minute value, for example "5" for "5 mins". The user
                // id is appended from Constant.
                String url = Const.API_URL + "/mobile/getFuelRawData?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromTimeUtc="
                        + fromMilliseconds + "&toTimeUtc=" + toMilliseconds + "&interval=" +
                        mIntervalSpinnerSelectedValue + "&userId=" + Constant.SELECTED_USER_ID;
                Log.d("selectspinner1", "" + mIntervalSpinnerSelectedValue);
                response = httpConfig.httpGet(url, getApplicationContext());

            } catch (Exception e) {
                // Any failure, whether date parsing or the HTTP call, is logged and leaves the
                // response null, which onPostExecute reports as no data.
                Log.e("FuelFillNewReport", "getFuelRawData failed", e);
            }

            return response;
        }


        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            pDialog.dismiss();

            // The list is replaced before the result is checked, so a null or empty response
            // leaves it empty without redrawing the table.
            mFuelFillData = new ArrayList<FuelFillDto>();

            if (result != null && result.length() > 0) {
                try {
                    JSONArray mJsonArray = new JSONArray(result.trim());
                    String mAddress = null; // Last real address, reused for entries marked "P"
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject mJsonChildObject = mJsonArray.getJSONObject(i);
                        FuelFillDto fuelDto = new FuelFillDto();

                        // Each field is set only when its key is present, so a missing key leaves
                        // the DTO's default for that field.
                        if (mJsonChildObject.has("dt")) {
                            fuelDto.setStartTime(Long.valueOf(mJsonChildObject.getString("dt")));
                        }
                        if (mJsonChildObject.has("fuelLitr")) {
                            fuelDto.setFuelLtr(mJsonChildObject.getString("fuelLitr"));
                        }
                        if (mJsonChildObject.has("sp")) {
                            fuelDto.setNewSpeed(mJsonChildObject.getString("sp"));
                        }

                        if (mJsonChildObject.has("ignitionStatus")) {
                            fuelDto.setIgnitionStatus(mJsonChildObject.getString("ignitionStatus"));
                        }

                        if (mJsonChildObject.has("odoMeterReading")) {
                            fuelDto.setOdoMeterReading(mJsonChildObject.getDouble("odoMeterReading"));
                        }

                        if (mJsonChildObject.has("address")) { //Address "P" means the previous address is assigned
                            // A "P" that comes before any real address gets a null address, which
                            // mapClicked treats like "_".
                            if ((mJsonChildObject.getString("address")).equals("P")) {
                                fuelDto.setAddress(mAddress);
                            } else {
                                mAddress = mJsonChildObject.getString("address");
                                fuelDto.setAddress(mJsonChildObject.getString("address"));
                            }
                        }

                        if (mJsonChildObject.has("odoMeterDevice")) {
                            fuelDto.setOdoMeterDevice(mJsonChildObject.getDouble("odoMeterDevice"));
                        }
                        //Error
                        if (mJsonChildObject.has("error") && mJsonChildObject.getString("error") != null && mJsonChildObject.getString("error").length() > 0) {
                            Log.d("errorfound", "" + mJsonChildObject.getString("error"));
                            if (mJsonChildObject.getString("error").equalsIgnoreCase("No Data Found.")) {
                                lv.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                            } else if (mJsonChildObject.getString("error").equalsIgnoreCase("This report is not privileged for selected vehicle or group")) {
                                mMainScrollView.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                Toast.makeText(FuelFillNewReport.this, getResources().getString(R.string.vechile_grp_rst), Toast.LENGTH_SHORT).show();

                            } else if (mJsonChildObject.getString("error").contains("Please select date range ")) {
                                lv.setVisibility(View.GONE);
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                mMainScrollView.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                            }
                        }

                        mFuelFillData.add(fuelDto);
                    }
                    Log.d("TAG", "onPostExecute: " + mFuelFillData.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("errormsg", "null");


                setTableLayoutData();


            } else {

                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fetches the summary figures for the range, namely consumption, distance, start and end
     * levels, and fill and drop totals, and writes them into the labels.
     */
    private class getfuelmachinery extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FuelFillNewReport.this, android.app.AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage("" + getResources().getString(R.string.please_wait));
            pDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);

            pDialog.show();
        }

        protected String doInBackground(String... params) {
            String response = null;

            try {
                String fromDspString = mStartDate.trim() + " " + mStartTime.trim();
                String toDspString = mEndDate.trim() + " " + mEndTime.trim();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                long fromMilliseconds = f.parse(fromDspString).getTime();
                long toMilliseconds = f.parse(toDspString).getTime();

                // The same epoch-millisecond range is sent as fromDateTime and toDateTime, without
                // the interval.
                String url = Const.API_URL + "/mobile/getFuelDetailForMachinery?vehicleId=" + Constant.SELECTED_VEHICLE_ID
                        + "&fromDateTime=" + fromMilliseconds + "&toDateTime=" + toMilliseconds + "&userId="
                        + Constant.SELECTED_USER_ID;
                response = new HttpConfig().httpGet(url, getApplicationContext());
            } catch (Exception e) {
                Log.e("FuelFillNewReport", "getFuelDetailForMachinery failed", e);
            }

            return response;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            if (result != null && result.length() > 0) {
                try {
                    JSONObject mJsonObject = new JSONObject(result.trim());
                    // getString throws JSONException for a missing key, which skips every field
                    // after it, so these keys must all be present.
                    if (mJsonObject.getString("tFuelCon") != null) {
                        mTxtTotalFuelConsume.setText(mJsonObject.getString("tFuelCon") + " L");
                    }
                    if (mJsonObject.getString("tdistance") != null) {
                        mTxtTripDistance.setText(mJsonObject.getString("tdistance") + " kms");
                    }
                    if (mJsonObject.getString("sFuelLevel") != null) {
                        mTxtstartfuel.setText(mJsonObject.getString("sFuelLevel") + " L");
                    }
                    if (mJsonObject.getString("eFuelLevel") != null) {
                        mTxtendfuel.setText(mJsonObject.getString("eFuelLevel") + " L");
                    }
                    mTotalFuelFill = mJsonObject.getDouble("totalFuelFills");
                    // For a "Dispenser" vehicle the drop label and total describe dispensed fuel,
                    // read from "fuelDispenser" instead of "totalFuelDrops".
                    if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null
                            && Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser")) {
                        mTxtLabelDrop.setText(getResources().getString(R.string.TotalFuelDispense));
                        mTotalFuelDrop = mJsonObject.getDouble("fuelDispenser");
                    } else {
                        mTotalFuelDrop = mJsonObject.getDouble("totalFuelDrops");
                    }
                    // Values that are not above zero, including NaN, become 0.0. A total of -1.0
                    // is shown as 0.0 and is not a link.
                    if (!(mTotalFuelFill > 0)) {
                        mTotalFuelFill = 0.0;
                    }

                    // Underlined blue values link to the detail reports
                    if (mTotalFuelFill > 0) {
                        Log.d("TAG", "onPostExecute:mTotalFuelFill " + mTotalFuelFill);
                        // 12.5 becomes "<u>12.5</u>", which Html.fromHtml turns into underlined
                        // text, followed by a space and the litres label.
                        String fillHtml = "<u>" + mTotalFuelFill + "</u>";
                        mTxtTotalFuelFill.setText(TextUtils.concat(Html.fromHtml(fillHtml), " "
                                + getResources().getString(R.string.ltrs)));
                        mTxtTotalFuelFill.setTextColor(Color.BLUE);
                    } else {
                        mTxtTotalFuelFill.setText(mTotalFuelFill + " " + getResources().getString(R.string.ltrs));
                        mTxtTotalFuelFill.setTextColor(Color.BLACK);
                    }
                    if (mTotalFuelDrop > 0) {
                        Log.d("TAG", "onPostExecute:mTotalFuelFill " + mTotalFuelDrop);
                        String dropHtml = "<u>" + mTotalFuelDrop + "</u>";
                        mTxtTotalFuelDrop.setText(TextUtils.concat(Html.fromHtml(dropHtml), " "
                                + getResources().getString(R.string.ltrs)));
                        mTxtTotalFuelDrop.setTextColor(Color.BLUE);
                    } else {
                        mTxtTotalFuelDrop.setText(mTotalFuelDrop + " " + getResources().getString(R.string.ltrs));
                        mTxtTotalFuelDrop.setTextColor(Color.BLACK);
                    }
                    if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null
                            && Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser")) {
                        mTxtLabelDrop.setText(getResources().getString(R.string.TotalFuelDispense));
                    }
                    Log.d("totalFuelFill", "" + mJsonObject.getString("totalFuelFills"));
                    Log.d("tdistance", "" + mJsonObject.getString("tdistance"));
                    Log.d("tFuelCo n", "" + mJsonObject.getString("tFuelCon"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the current range in the sheet and rebuilds the spinner. It then clears the stored
     * Constant copies so that a later onResume does not restore them again.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
        setIntervalSpinnerValue();
        mIntervalList = intervalSpinnerDataValue();
        Constant.mFuelStoredFromDate = null;
        Constant.mFuelStoredToDate = null;
        Constant.mFuelStoredFromTime = null;
        Constant.mFuelStoredToTime = null;
        Constant.mFuelInterval = null;
    }


    /**
     * Opens in 12-hour mode at the last hour and minute chosen for the end selected by isFromTime.
     */
    private void showTimeDialog() {
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Splits the stored "yyyy-MM-dd" text and subtracts one from the month for the picker's
     * zero-based months. Parts "03" and "07" become month 2 and day 7.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String[] date = mStartDate.split("-");
            year = Integer.parseInt(date[0].trim());
            month = Integer.parseInt(date[1].trim()) - 1;
            day = Integer.parseInt(date[2].trim());
        } else {
            String[] date = mEndDate.split("-");

            year = Integer.parseInt(date[0].trim());
            month = Integer.parseInt(date[1].trim()) - 1;
            day = Integer.parseInt(date[2].trim());
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                datePickerListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Pads a single digit: 3 gives "03" and 11 stays "11".
     */
    private String getMonthValue(int month) {
        String monthValue = String.valueOf(month);
        if (monthValue.length() == 1) {
            monthValue = "0" + monthValue;
        }
        return monthValue;
    }

    /**
     * Builds today's date at the given hour and minute with seconds zeroed, then writes the
     * display, parse and report forms to the end chosen by isFromTime. Callers must set isFromTime
     * first. For 9 and 5 the forms are "09:05 AM", "09:05:00 AM" and "09:05:00".
     */
    private void updateTime(int hours, int mins) {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        String timeSetShow = timeFormatShow.format(calendar.getTime());
        String timeSet = timeFormat.format(calendar.getTime());
        String timeSetForFuel = timeFormatFuelFillReport.format(calendar.getTime());
        // Reading the hour and minute back from the Calendar yields values in 0-23 and 0-59. A
        // lenient Calendar rolls an hour of 25 over to 1 on the next day.
        SimpleDateFormat simpleDateFormatHour = new SimpleDateFormat("HH");
        SimpleDateFormat simpleDateFormatMinute = new SimpleDateFormat("mm");
        if (isFromTime) {

            mStartTime = timeSet;
            mStartTimeValue = timeSetShow;
            mStartTimeFuelReport = timeSetForFuel;
            mFromHourValue = Integer.valueOf(simpleDateFormatHour.format(calendar.getTime()));
            mFromMinuteValue = Integer.valueOf(simpleDateFormatMinute.format(calendar.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mEndTime = timeSet;
            mEndTimeValue = timeSetShow;
            mEndTimeFuelReport = timeSetForFuel;
            mTxtEndTime.setText(timeSetShow);
            mToHourValue = Integer.valueOf(simpleDateFormatHour.format(calendar.getTime()));
            mToMinuteValue = Integer.valueOf(simpleDateFormatMinute.format(calendar.getTime()));
        }
    }

    /**
     * Shows the result of getKmsSummaryData. A non-empty list gets a new FuelFillNewAdapter, with
     * this activity as the address callback, and chart mode then swaps the table for the chart. An
     * empty list shows a toast and hides or clears according to the mode.
     */
    public void setTableLayoutData() {

        Log.d("Marlo", "FuelFillNewReport" + mFuelFillData.size());

        Log.d("mFuelFillDatasize", "" + mFuelFillData.size());

        if (mFuelFillData != null) {

            if (mFuelFillData.size() > 0) {
                mMainScrollView.setVisibility(View.VISIBLE);
                fillNewAdapter = new FuelFillNewAdapter(mFuelFillData, FuelFillNewReport.this, FuelFillNewReport.this);
                lv.setAdapter(fillNewAdapter);
                fillNewAdapter.notifyDataSetChanged();

                // The list is made visible only for more than one sample; with exactly one it
                // keeps its earlier visibility.
                if (mFuelFillData.size() > 1) {
                    lv.setVisibility(View.VISIBLE);
                }

                if (mIsLineChartEnabled) {
                    mChartLayout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    mMainScrollView.setVisibility(View.GONE);
                    formLineChartNew();
                }
            } else {
                Toast.makeText(getApplicationContext(), "No record found.Please select different date time or interval", Toast.LENGTH_SHORT).show();
                // In chart mode an empty result hides the chart view itself as well as its
                // container.
                if (mIsLineChartEnabled) {
                    mChartLayout.setVisibility(View.GONE);
                    mChart.setVisibility(View.GONE);
                    mMainScrollView.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    mChart.clear();
                    mChart.setData(null);
                    mChart.notifyDataSetChanged();
                } else {
                    mChartLayout.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    mMainScrollView.setVisibility(View.VISIBLE);
                    lv.setAdapter(null);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always returns to MapMenuActivity and finishes, rather than to whatever screen came
        // before.
        Intent intent = new Intent(FuelFillNewReport.this, MapMenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing until onMapReady has set map. Otherwise it clears earlier markers, animates to
     * the stored coordinates at zoom 15.5 and adds an azure default marker with its info window
     * open. Without a parsed address the point is 0.0, 0.0.
     */
    public void setupGoogleMap() {
        if (map == null) {
            return;
        }
        map.clear();
        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomMarkerView = mInflater.inflate(R.layout.custommarker, null);
        ImageView mMarkerImageView = (ImageView) mCustomMarkerView.findViewById(R.id.id_custom_marker_icon);
        mMarkerImageView.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView mVehicleImageView = (ImageView) mCustomMarkerView.findViewById(R.id.id_vehicle_in_marker);
        mVehicleImageView.setVisibility(View.GONE);
        CameraPosition googlePlex = new CameraPosition.Builder()
                .target(new LatLng(mLatitude, mLongitude))
                .zoom(vehicle_zoom_level)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        LatLng llb = new LatLng(mLatitude, mLongitude);
        MarkerOptions markerOption = new MarkerOptions().position(llb);// position the marker on the map
        markerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));//setting the icon image
        Marker currentMarker = map.addMarker(markerOption);
        currentMarker.showInfoWindow();
    }
}
