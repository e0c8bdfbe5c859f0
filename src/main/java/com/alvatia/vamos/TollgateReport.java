package com.alvatia.vamos;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.model.TollgateDto;
import com.alvatia.model.Tollmodel;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.utils.UnCaughtException;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Implements View.OnClickListener for the date, time, map-close and done controls wired in init
 * and onCreate. Implements OnMapReadyCallback so that, on the Google branch of init, the map
 * handle arrives later in onMapReady instead of being available at once.
 */
public class TollgateReport extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    private static final int SERIES_NR = 2;
    /**
     * Shared Const instance created in onCreate. The date picker callbacks use it to format picked
     * dates, while doInBackground builds its own local Const for the request.
     */
    static Const cons;
    /**
     * Screen size in pixels, filled by screenArrange. Every percentage-based size here reads it,
     * including the table rows, the header and the popup dialog, so it stays zero until
     * screenArrange has run.
     */
    static int width, height;
    ListView lv;
    /**
     * Chooses between the osmdroid MapView and the Google map fragment. onCreate overwrites it
     * from the enabled_map preference before init reads it, so the initial value only matters
     * until then.
     */
    static boolean isOsmEnabled = true;
    MapView mapview;
    LinearLayout mFuelDataMapLayout;
    /**
     * Camera zoom used by setupGoogleMap when it centres on a tollgate; the osmdroid map keeps the
     * zoom of 8 set in init.
     */
    static float vehicle_zoom_level = 15.5f;
    private GoogleMap map;
    ImageView mBackArrow;
    ImageView changeViewIcon;
    LinearLayout mGoogleMapLayout;
    /**
     * Connection checker used by the done and popup submit paths before a request; the spinner
     * listener builds its own instance instead.
     */
    ConnectionDetector cd;
    BarChart chart;
    SharedPreferences sp;
    Spinner groupSpinner;
    CommonPreference cp;
    TextView fromdate, todate, fromdatevalue, todatevalue;
    /**
     * Coordinates of the tollgate whose link was tapped last. The link handler writes them just
     * before it calls setupOsmMap or setupGoogleMap, which read them to place the marker and
     * camera.
     */
    static double mLatitude = 0.0;
    static double mLongitude = 0.0;
    TextView mHeadTitle;
    ImageView mImgChangeDate;
    ImageView mImgDataViewChange;
    LinearLayout bottomlyt;
    TextView mTxtFromDate;
    TextView mTxtFromTime;
    TextView mTxtEndDate;
    TextView mTxtEndTime;
    TextView mTxtNoRecord;
    TextView mBtnSubmit;
    /**
     * The range sent to the server. The dates are year-month-day strings, since the pickers split
     * them on '-', and the times follow timeFormat, so doInBackground can join each pair and parse
     * both with one pattern.
     */
    String mStrFromDate, mStrToDate, mStrFromTime, mStrToTime;
    View v1, v2, v3;
    /**
     * The popup built by showVehicleInfoDialog; its cancel and submit handlers hide it through
     * this field.
     */
    Dialog marker_info_dialog;
    boolean from_date, to_date;
    private int day, year, month;
    /**
     * Tells updateTime and the shared time picker whether the chosen time belongs to the start or
     * the end of the range. It must be set before showTimeDialog is called, because the listener
     * reads it again when the user confirms.
     */
    boolean isFromTime = false;
    private int hour;
    private int minute;
    /**
     * Text fields of the popup dialog, assigned each time showVehicleInfoDialog runs and read by
     * its submit handler.
     */
    TextView id_from_date, id_to_date, id_from_time, id_to_time;
    boolean ischecked = false;
    /**
     * Hour (0 to 23) and minute of the start and end times, kept so that showTimeDialog can reopen
     * the picker at the value chosen last.
     */
    int mFromHourValue = 0;
    int mFromMinuteValue = 0;
    int mToHourValue = 0;
    int mToMinuteValue = 0;
    private static List<TollgateDto> mData = new ArrayList<TollgateDto>();
    /**
     * Table adapter; the done and submit paths replace it with a fresh instance before each new
     * request, which also resets its shared scroll offset to 0.
     */
    TableAdapter adapter;

    /**
     * Parallel lists. mGroupList holds the full group entries from the database, and
     * mGroupSpinnerList holds the part of each entry before the first ':', shown in the spinner. A
     * spinner position therefore indexes both lists.
     */
    List<String> mGroupList = new ArrayList<>();
    List<String> mGroupSpinnerList = new ArrayList<>();
    /**
     * The full entry of the chosen group. It is set only by the spinner listener and is
     * URL-encoded into each request.
     */
    String mSelectedGroup;

    /**
     * Controller of the osmdroid map, created in init only when osmdroid is the chosen backend.
     */
    private IMapController mapController;


    static String musername;
    private static List<TollgateDto> mDatalis = new ArrayList<TollgateDto>();

    /**
     * Display forms of the start and end time (hh:mm aa), which onResume puts back into the bottom
     * panel.
     */
    String mEndTimeValue, mStartTimeValue;

    /**
     * timeFormat gives the hh:mm:ss aa form stored in mStrFromTime and mStrToTime and expected
     * after the date by the parser in doInBackground. timeFormatShow is the shorter form shown on
     * screen. Both use the default locale for the AM/PM marker.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa"),
            timeFormatShow = new SimpleDateFormat("hh:mm aa");
    BottomSheetBehavior behavior;
    /**
     * True while the bottom date-time panel is shown instead of the list. The change-date icon
     * toggles it and the done button resets it to false.
     */
    boolean bottomSheetEnabled = false;
    View bottomSheet;
    TextView mTxtend, mTxtstart;
    String firstname, lastname;
    /**
     * Set once the table header has been added. ListView would stack another header on each
     * addHeaderView call, so this flag keeps it to one per activity.
     */
    boolean isHeaderPresent = false;
    /**
     * Rows of the current report, one per tollgate pass. onPostExecute fills it, the submit paths
     * clear it, and TableAdapter reads it directly.
     */
    private List<TollgateDto> mtollgateData = new ArrayList<>();
    List<Tollmodel> mtollGroupList=new ArrayList<>(),mtolldataList=new ArrayList<>();
    /**
     * User id read from Constant after the database query and sent as the userId request
     * parameter.
     */
    String mUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The preference helper is created and the locale applied before super.onCreate and
        // setContentView, so the layout below is inflated after the language change.
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(this, cp.getLanguage());
        super.onCreate(savedInstanceState);
        // Installs UnCaughtException as the process-wide handler for threads that have no handler
        // of their own.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(TollgateReport.this));
        setContentView(R.layout.activity_tollgate_report);
        cons = new Const();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        // A non-blank ip_adds preference replaces the server base URL used by every report
        // request. Otherwise Const.API_URL keeps the value it already has.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Must run before init, which builds either the osmdroid view or the Google map fragment
        // depending on this flag.
        if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
            isOsmEnabled = true;
        } else {
            isOsmEnabled = false;
        }
        // init binds the views and screenArrange sizes them, so both must come before the
        // listeners and text updates below, which use those views.
        init();
        screenArrange();

        adapter = new TableAdapter(this);
        // Both default dates come from Const helpers: the start from the current date and the end
        // from the current time in milliseconds.
        mStrFromDate = Const.getCurrentDate();
        mStrToDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        long mCurrentTime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mCurrentTime);

        // c is today's midnight, which becomes the default start time, for example 12:00:00 AM in
        // an English locale.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);



        mFromHourValue = 0;
        mFromMinuteValue = 0;
        mStrFromTime = timeFormat.format(c.getTime());
        // With isFromTime false, updateTime writes the current hour and minute into the end-time
        // fields and labels, so the default range runs from midnight to now.
        final Calendar ec = Calendar.getInstance();
        hour = ec.get(Calendar.HOUR_OF_DAY);
        minute = ec.get(Calendar.MINUTE);
        isFromTime = false;
        updateTime(hour, minute);

        fromdatevalue.setText(mStrFromDate);
        todatevalue.setText(mStrToDate);
        // Loads the user id and groups and fills the spinner. An SQLException here is only logged,
        // and the spinner keeps whatever was filled so far.
        try {
                queryUserDB();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // These five views share the activity's onClick switch below.
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // The back arrow does the same as onBackPressed: it reopens the vehicle list and closes
        // this screen.
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TollgateReport.this, VehicleListNewActivity.class));
                finish();
            }
        });
        // Toggles between the report list and the bottom date-time panel. Opening the panel shows
        // the current range dates, 00:00:00 as the start time text and the current HH:mm:ss as the
        // end time text. Only the displayed text changes; mStrFromTime and mStrToTime keep their
        // values until a time is picked.
        mImgChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bottomSheetEnabled) {
                    lv.setVisibility(View.GONE);
                    bottomlyt.setVisibility(View.VISIBLE);
                    mTxtFromDate.setText(mStrFromDate);
                    mTxtEndDate.setText(mStrToDate);
                    String format = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    mTxtFromTime.setText("00:00:00");
                    mTxtEndTime.setText(format);
                } else {
                    bottomlyt.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
            }
        });

        // A group choice saves the shown name. Unless the entry is the Select placeholder, it then
        // requests the report for the current range when a connection is available, or shows a
        // toast when there is none.
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // mSelectedGroup takes the full entry, which goes into the request. The preference
                // keeps the shorter spinner text, which setDropDownData looks up on the next
                // start.
                mSelectedGroup = mGroupList.get(pos);
                saveSelectedGroup(mGroupSpinnerList.get(pos));
                if (!mSelectedGroup.equalsIgnoreCase("Select")) {
                    Context context = getApplicationContext();
                    ConnectionDetector cd = new ConnectionDetector(context);
                    if (cd.isConnectingToInternet()) {
                        getTollgateReport tollgateReport = new getTollgateReport();
                        tollgateReport.execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Builds today's date at the given hour and minute with zero seconds, then stores the time
     * both as hh:mm:ss aa for the request and as hh:mm aa for display. isFromTime picks the side.
     * For hours 14 and mins 5 on the end side, mStrToTime becomes 02:05:00 PM, the label becomes
     * 02:05 PM, mToHourValue becomes 14 and mToMinuteValue becomes 5.
     */
    private void updateTime(int hours, int mins) {
        final Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, hours);
        datetime.set(Calendar.MINUTE, mins);
        datetime.set(Calendar.SECOND, 0);
        datetime.set(Calendar.MILLISECOND, 0);
        String timeToShow = timeFormatShow.format(datetime.getTime());
        String timeToPass = timeFormat.format(datetime.getTime());
        // The separate HH and mm formatters turn the stored time back into a 24-hour hour and a
        // minute, which the picker uses the next time it opens.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat mins1 = new SimpleDateFormat("mm");

        if (isFromTime) {
            mStrFromTime = timeToPass;
            mStartTimeValue = timeToShow;
            mFromHourValue = Integer.valueOf(hour.format(datetime.getTime()));
            mFromMinuteValue = Integer.valueOf(mins1.format(datetime.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mStrToTime = timeToPass;
            mEndTimeValue = timeToShow;
            mTxtEndTime.setText(timeToShow);
            mToHourValue = Integer.valueOf(hour.format(datetime.getTime()));
            mToMinuteValue = Integer.valueOf(mins1.format(datetime.getTime()));
        }


    }

    /**
     * Binds the views, applies the shared typeface, and builds one map backend. With osmdroid, a
     * MapView is added to the relative layout at zoom 8 with a tiles overlay; otherwise the Google
     * SupportMapFragment is used, and it reports back through onMapReady. The map layout starts
     * hidden until a row's link is tapped.
     */
    public void init() {
        lv = findViewById(R.id.executive_report_listView1);
        chart = findViewById(R.id.chart);
        groupSpinner = findViewById(R.id.executive_report_groupspinner);
        mGoogleMapLayout = findViewById(R.id.google_map_layout);
        RelativeLayout mRelativeLayout = findViewById(R.id.map_view_relativelayout);
        changeViewIcon = findViewById(R.id.temperature_data_map_ViewIcon);
        changeViewIcon.setOnClickListener(this);

        fromdate = findViewById(R.id.from_date_text);
        todate = findViewById(R.id.to_date_text);
        fromdatevalue = findViewById(R.id.from_date_value);
        todatevalue = findViewById(R.id.to_date_value);
        bottomlyt = findViewById(R.id.bottom_layout);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mBtnSubmit = findViewById(R.id.btn_done);
        mFuelDataMapLayout = findViewById(R.id.temperature_data_map_view_layout);
        mFuelDataMapLayout.setVisibility(View.GONE);

        v1 = findViewById(R.id.view_vertical);
        v2 = findViewById(R.id.view_vertical1);
        mTxtNoRecord = findViewById(R.id.executive_report_no_record_txt);
        mBackArrow = findViewById(R.id.executive_report_view_Back);
        mHeadTitle = findViewById(R.id.executive_report_tvTitle);
        mImgChangeDate = findViewById(R.id.executive_report_change_date);

        fromdate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        fromdatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mHeadTitle.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

        if (isOsmEnabled) {
            mGoogleMapLayout.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            RelativeLayout.LayoutParams mapViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mRelativeLayout.addView(mapview, mapViewParams);
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(8);
            // Overlays are cleared before the tiles overlay from Constant is added. The tiles are
            // therefore the bottom overlay, and markers added later by setupOsmMap draw above
            // them.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));

        } else {
            Log.d("googlemap", "success");
            changeViewIcon.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
            // getMapAsync returns at once, and map stays null until onMapReady runs.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.temperature_data_map);
            mapFragment.getMapAsync(this);
        }


    }


    /**
     * Stores the spinner text under selected_group with commit, which writes synchronously. Any
     * failure is only logged.
     */
    private void saveSelectedGroup(String mGroupName) {

        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("selected_group", mGroupName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a popup for picking the range, with its own date and time fields and a submit button.
     * On submit, the field texts are copied into mStrFromDate, mStrToDate, mStrFromTime and
     * mStrToTime before getTollgateReport starts. Each call creates a new Dialog that back and
     * outside taps cannot cancel, and the method returns true once the dialog is shown.
     */
    private boolean showVehicleInfoDialog() {
        marker_info_dialog = new Dialog(TollgateReport.this);
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        marker_info_dialog.setContentView(R.layout.trip_summary_popup_layout);

        marker_info_dialog.setCancelable(false);
        LinearLayout mLytDateTimeSelectionLay = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_datetime_layout);
        TextView mTxtTripSummVehicleId = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_vehicleid);
        TextView mTxtTripSummFirstDivider = marker_info_dialog.findViewById(R.id.trip_summ_divider_txt_1);
        TextView mTxtTripSummSecondDivider = marker_info_dialog.findViewById(R.id.trip_summ_divider_txt_2);
        TextView mTxtTripSummFromDateLabel = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_label);
        TextView mTxtTripSummFromTimeLabel = marker_info_dialog.findViewById(R.id.id_date_time_to_time_label);
        id_from_date = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_date);
        TextView mTxtTripSummToDateLabel = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_to_date_label);
        TextView mTxtTripSummToTimeLabel = marker_info_dialog.findViewById(R.id.id_date_time_from_time_label);
        id_to_date = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_to_date);
        id_from_time = marker_info_dialog.findViewById(R.id.id_date_time_from_time);
        id_to_time = marker_info_dialog.findViewById(R.id.id_date_time_to_time);
        Button mBtnTripSummSubmit = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
        Button mBtnTripSummCancel = marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);

        // The fields start at the current range dates, 00:00:00, and the current time as HH:mm:ss.
        id_from_date.setText(mStrFromDate);
        id_to_date.setText(mStrToDate);
        String format = new SimpleDateFormat("HH:mm:ss").format(new Date());
        id_from_time.setText("00:00:00");
        id_to_time.setText(format);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Each label and value gets 40 percent of the screen width, for example 432 px on a 1080
        // px screen. One params object is shared by all of them.
        editTextParams.width = (width * 40) / 100;
        editTextParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        mTxtTripSummFromDateLabel.setLayoutParams(editTextParams);
        id_from_date.setLayoutParams(editTextParams);
        mTxtTripSummToDateLabel.setLayoutParams(editTextParams);
        id_to_date.setLayoutParams(editTextParams);
        mTxtTripSummToDateLabel.setLayoutParams(editTextParams);
        id_to_date.setLayoutParams(editTextParams);
        mTxtTripSummToDateLabel.setLayoutParams(editTextParams);
        id_to_date.setLayoutParams(editTextParams);
        mTxtTripSummToTimeLabel.setLayoutParams(editTextParams);
        id_from_time.setLayoutParams(editTextParams);
        mTxtTripSummFromTimeLabel.setLayoutParams(editTextParams);
        id_to_time.setLayoutParams(editTextParams);


        {
            // Text size steps down by pixel width: 17 from 600, 16 from 500, 15 above 260, and 14
            // at or below 260. A 540 px screen gets 16.
            if (width >= 600) {
                id_from_date.setTextSize(17);
                id_to_date.setTextSize(17);
                id_from_time.setTextSize(17);;
                id_to_time.setTextSize(17);;

            } else if (width >= 500 && width < 600) {
                id_from_date.setTextSize(16);
                id_to_date.setTextSize(16);
                id_from_time.setTextSize(16);
                id_to_time.setTextSize(16);

            } else if (width > 260 && width < 500) {
                id_from_date.setTextSize(15);
                id_to_date.setTextSize(15);
                id_from_time.setTextSize(15);
                id_to_time.setTextSize(15);
            } else if (width <= 260) {
                id_from_date.setTextSize(14);
                id_to_date.setTextSize(14);
                id_from_time.setTextSize(14);
                id_to_time.setTextSize(14);
            }
        }


        mTxtTripSummVehicleId.setText("" + getResources().getString(R.string.executive_report));
        mBtnTripSummCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hide only makes the dialog invisible; the Dialog object stays referenced in
                // marker_info_dialog.
                marker_info_dialog.hide();
            }
        });
        mBtnTripSummSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submitting clears the old rows and detaches the adapter before reading the new
                // range, so the list is empty while the request runs. The time texts are taken as
                // shown, in the HH:mm:ss form that the pickers below produce.
                if (cd.isConnectingToInternet()) {
                    marker_info_dialog.hide();
                    adapter = null;
                    adapter = new TableAdapter(TollgateReport.this);
                    mtollgateData.clear();
                    lv.setAdapter(null);
                    mStrFromDate = id_from_date.getText().toString().trim();
                    mStrToDate = id_to_date.getText().toString().trim();
                    Log.d("fromdate", "" + mStrFromDate);
                    Log.d("todate", "" + mStrToDate);

                    mStrFromTime = id_from_time.getText().toString().trim();
                    mStrToTime = id_to_time.getText().toString().trim();
                    Log.d("fromtime", "" + mStrFromTime);
                    Log.d("totime", "" + mStrToTime);
                    Toast.makeText(TollgateReport.this, "selectbutton", Toast.LENGTH_SHORT).show();
                    getTollgateReport tollgateReport = new getTollgateReport();
                    tollgateReport.execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_LONG).show();
                }
            }
        });


        // Opens a date picker at the date in mStrFromDate. The string is split on '-' into year,
        // month and day. The month is lowered by one because Calendar months start at 0, so a
        // month part of 03 opens the picker on March.
        id_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on clicking that show date dialog
                Calendar myCalendar = Calendar.getInstance();
                if (mStrFromDate != null) {
                    String[] mStartDate = mStrFromDate.split("-");
                    int mPickedYear = 0, mPickedMonth = 0, mPickedDay = 0;
                    if (mStartDate.length > 0) {
                        mPickedYear = Integer.valueOf(mStartDate[0]);
                        mPickedMonth = Integer.valueOf(mStartDate[1]);
                        mPickedDay = Integer.valueOf(mStartDate[2]);
                        if (mPickedMonth > 0) {
                            mPickedMonth--;
                        }
                    }
                    myCalendar.set(mPickedYear, mPickedMonth, mPickedDay);
                }

                // The picked date, with its zero-based month, goes through cons.getCalendarDate
                // and getDateFormat before it is shown in the field. mStrFromDate itself changes
                // only on submit.
                new DatePickerDialog(TollgateReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        id_from_date.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear,
                                dayOfMonth, 0, 0)));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Same as the start date handler, but seeded from mStrToDate and writing into id_to_date.
        id_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on clicking that show date dialog
                Calendar myCalendar = Calendar.getInstance();
                if (mStrToDate != null) {
                    String[] mStartDate = mStrToDate.split("-");
                    int mPickedYear = 0, mPickedMonth = 0, mPickedDay = 0;
                    if (mStartDate.length > 0) {
                        mPickedYear = Integer.valueOf(mStartDate[0]);
                        mPickedMonth = Integer.valueOf(mStartDate[1]);
                        mPickedDay = Integer.valueOf(mStartDate[2]);
                        if (mPickedMonth > 0) {
                            mPickedMonth--;
                        }
                    }
                    myCalendar.set(mPickedYear, mPickedMonth, mPickedDay);
                }

                new DatePickerDialog(TollgateReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        id_to_date.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear,
                                dayOfMonth, 0, 0)));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Opens a 12-hour time picker at the current time and writes the choice as zero-padded
        // 24-hour text with :00 seconds; for example, 9 and 5 give 09:05:00. These popup listeners
        // set isFromTime but write the field directly instead of going through updateTime.
        id_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on clicking that show time dialog
                isFromTime = true;
                Calendar myCalendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(TollgateReport.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        id_from_time.setText(new StringBuilder().append(pad(selectedHour)).append(":")
                                .append(pad(selectedMinute)).append(":00"));
                    }
                }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();

            }
        });
        // Same as the start time handler, but for the end time field, and it sets isFromTime to
        // false.
        id_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // on clicking that show time dialog
                isFromTime = false;
                Calendar myCalendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(TollgateReport.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        id_to_time.setText(new StringBuilder().append(pad(selectedHour)).append(":")
                                .append(pad(selectedMinute)).append(":00"));
                    }
                }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        });


        // show it
        marker_info_dialog.show();
        return true;
    }

    /**
     * Opens the shared time picker at the stored hour and minute of the side that isFromTime
     * names. timePickerListener then passes the choice to updateTime, which reads isFromTime again
     * to decide where to store it.
     */
    private void showTimeDialog() {

        // Whether the time chosen is for fromTime item or the toTime item, we need
        // to show the current time value we have for that item.
        // We can grab the hour and the minutes value here.
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }

        // Create the dialog
        final TimePickerDialog mTimePicker = new TimePickerDialog(this, timePickerListener, hour, minute,
                false);

        mTimePicker.show();
    }

    /**
     * Zero-pads to two digits for the picker text: 7 gives 07, and 12 stays 12.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * DaoHandler.queryUserDB runs first because it leaves the user id in Constant.mDbUserId and
     * the groups in Constant.mUserGroupList, both read right after it.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public void queryUserDB() {
        DaoHandler dh = new DaoHandler(getApplicationContext(), false);
        dh.queryUserDB();
        mUserId = Constant.mDbUserId;
        // This assigns a copy of Constant's shared list, so the "Select" placeholder added in
        // setDropDownData stays out of Constant.mUserGroupList.
        mGroupList = new ArrayList<>(Constant.mUserGroupList);
        setDropDownData();
    }

    /**
     * With no groups, the single Select entry is added, which the spinner listener treats as no
     * choice. Each entry is split on ':' and only the first part is shown, so an entry alpha:7
     * appears as alpha. The saved selected_group name then picks the initial position.
     */
    public void setDropDownData() {
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }

        for (int i = 0; i < mGroupList.size(); i++) {
            String[] mSplitData = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(mSplitData[0]);
        }


        // The overrides only call the base class, so rows use spinner_row and the dropdown uses
        // the platform's simple_spinner_dropdown_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_row, mGroupSpinnerList) {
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
        groupSpinner.setAdapter(adapter);

        // getPosition compares the saved text with the spinner texts, not the full entries, which
        // matches what saveSelectedGroup stored.
        int spinnerPosition = adapter.getPosition(sp.getString("selected_group", ""));
        groupSpinner.setSelection(spinnerPosition);
    }

    /**
     * Reads the display size into width and height, copies it into Constant, and sizes the
     * toolbar, spinner, date labels, list and dividers as percentages of it. On a 1080 by 2160 px
     * screen, the back arrow is 162 by 151 px and the title is 669 px wide, because integer
     * division drops the fraction of 669.6.
     */
    private void screenArrange() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        // ---------------------Toolbar Gravity---------------------------
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.width = (width * 15) / 100;
        textParams.height = (height * 7) / 100;
        textParams.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(textParams);
        mBackArrow.setPadding((width * 1) / 100, (height * 1) / 100, ((width * 1) / 100),
                (height * 1) / 100);

        textParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.width = (width * 62) / 100;
        textParams.height = (height * 7) / 100;
        mHeadTitle.setLayoutParams(textParams);
        mHeadTitle.setPadding((width * 2) / 100, 0,
                0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        textParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.width = (width * 9) / 100;
        textParams.height = (height * 7) / 100;
        textParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams textParams_previous = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams_previous.width = (width * 9) / 100;
        textParams_previous.height = (height * 7) / 100;
        textParams_previous.gravity = Gravity.CENTER;

        mImgChangeDate.setLayoutParams(textParams_previous);
        mImgChangeDate.setPadding((width * 1) / 100, (height * 1) / 100, ((width * 1) / 100),
                (height * 1) / 100);


        //FIRST LAYOUT
        LinearLayout.LayoutParams textParams_Spinner = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams_Spinner.width = (width * 95) / 100;
        textParams_Spinner.height = (height * 6) / 100;
        // Fractional percentages use double arithmetic and are truncated by the int cast. With a
        // height of 2160, 2160 × 1.25 / 100 gives a 27 px top margin, and 2160 × 0.25 / 100 = 5.4
        // is cut to a 5 px bottom margin.
        textParams_Spinner.topMargin = (int) ((height * 1.25) / 100);
        textParams_Spinner.leftMargin = (width * 2) / 100;
        textParams_Spinner.rightMargin = (width * 2) / 100;
        textParams_Spinner.bottomMargin = (int) ((height * 0.25) / 100);
        groupSpinner.setLayoutParams(textParams_Spinner);

        //SECOND LAYOUT
        LinearLayout.LayoutParams textParams_FromDate = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams_FromDate.width = (width * 45) / 100;
        textParams_FromDate.height = (height * 5) / 100;
        textParams_FromDate.topMargin = (int) ((height * 0.25) / 100);
        textParams_FromDate.leftMargin = (width * 2) / 100;
        textParams_FromDate.rightMargin = (width * 2) / 100;
        fromdate.setLayoutParams(textParams_FromDate);
        todate.setLayoutParams(textParams_FromDate);
        fromdate.setGravity(Gravity.CENTER);
        todate.setGravity(Gravity.CENTER);
        //THIRD LAYOUT
        LinearLayout.LayoutParams textParams_FromDayDate = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams_FromDayDate.width = (width * 45) / 100;
        textParams_FromDayDate.height = (height * 5) / 100;
        textParams_FromDayDate.leftMargin = (width * 2) / 100;
        textParams_FromDayDate.rightMargin = (width * 2) / 100;
        textParams_FromDayDate.bottomMargin = (int) ((height * 0.25) / 100);
        fromdatevalue.setLayoutParams(textParams_FromDayDate);
        todatevalue.setLayoutParams(textParams_FromDayDate);
        fromdatevalue.setGravity(Gravity.CENTER);
        todatevalue.setGravity(Gravity.CENTER);
        //FOURTH LAYOUT
        LinearLayout.LayoutParams textParams_reportView = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The list spans 98 percent of the width with 1 percent side margins, so 1080 px gives a
        // 1058 px list with 10 px margins.
        textParams_reportView.width = (width * 98) / 100;
        textParams_reportView.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        textParams_reportView.topMargin = (int) ((height * 0.25) / 100);
        textParams_reportView.bottomMargin = (height * 1) / 100;
        textParams_reportView.leftMargin = (width * 1) / 100;
        textParams_reportView.rightMargin = (width * 1) / 100;

        lv.setLayoutParams(textParams_reportView);

        LinearLayout.LayoutParams textParams_Divider = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams_Divider.width = (width * 1) / 100;
        textParams_Divider.height = FrameLayout.LayoutParams.MATCH_PARENT;
        v1.setLayoutParams(textParams_Divider);
        v2.setLayoutParams(textParams_Divider);

        // Text sizes step down with pixel width at the same 600, 500 and 260 thresholds used by
        // the popup dialog. The value texts are one step smaller than their labels, and the title
        // and no-record text are two steps larger.
        if (width >= 600) {
            fromdate.setTextSize(16);
            todate.setTextSize(16);
            fromdatevalue.setTextSize(15);
            todatevalue.setTextSize(15);
            mTxtNoRecord.setTextSize(18);
            mHeadTitle.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            fromdate.setTextSize(15);
            todate.setTextSize(15);
            fromdatevalue.setTextSize(14);
            todatevalue.setTextSize(14);
            mTxtNoRecord.setTextSize(17);
            mHeadTitle.setTextSize(17);
        } else if (width > 260 && width < 500) {
            fromdate.setTextSize(14);
            todate.setTextSize(14);
            fromdatevalue.setTextSize(13);
            todatevalue.setTextSize(13);
            mTxtNoRecord.setTextSize(16);
            mHeadTitle.setTextSize(16);
        } else if (width <= 260) {
            fromdate.setTextSize(13);
            todate.setTextSize(13);
            fromdatevalue.setTextSize(12);
            todatevalue.setTextSize(12);
            mTxtNoRecord.setTextSize(15);
            mHeadTitle.setTextSize(15);
        }


    }

    /**
     * Handles the bottom panel controls and the map close icon. The date cases parse the current
     * range date exactly like the popup handlers and put the picked date only into the panel's
     * text. The time cases go through showTimeDialog with isFromTime set for the chosen side.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.txt_start_date_value:
                Calendar myCalendar = Calendar.getInstance();
                if (mStrFromDate != null) {
                    String[] mStartDate = mStrFromDate.split("-");
                    int mPickedYear = 0, mPickedMonth = 0, mPickedDay = 0;
                    if (mStartDate.length > 0) {
                        mPickedYear = Integer.valueOf(mStartDate[0]);
                        mPickedMonth = Integer.valueOf(mStartDate[1]);
                        mPickedDay = Integer.valueOf(mStartDate[2]);
                        if (mPickedMonth > 0) {
                            mPickedMonth--;
                        }
                    }
                    myCalendar.set(mPickedYear, mPickedMonth, mPickedDay);
                }

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        mTxtFromDate.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear,
                                dayOfMonth, 0, 0)));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txt_end_date_value:
                Calendar mCalendar1 = Calendar.getInstance();
                if (mStrToDate != null) {
                    String[] mStartDate = mStrToDate.split("-");
                    int mPickedYear = 0, mPickedMonth = 0, mPickedDay = 0;
                    if (mStartDate.length > 0) {
                        mPickedYear = Integer.valueOf(mStartDate[0]);
                        mPickedMonth = Integer.valueOf(mStartDate[1]);
                        mPickedDay = Integer.valueOf(mStartDate[2]);
                        if (mPickedMonth > 0) {
                            mPickedMonth--;
                        }
                    }
                    mCalendar1.set(mPickedYear, mPickedMonth, mPickedDay);
                }

                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        mTxtEndDate.setText(cons.getDateFormat(cons.getCalendarDate(year, monthOfYear,
                                dayOfMonth, 0, 0)));
                    }
                }, mCalendar1.get(Calendar.YEAR), mCalendar1.get(Calendar.MONTH),
                        mCalendar1.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txt_start_time_value:
                isFromTime = true;
                showTimeDialog();
                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showTimeDialog();
                break;
            // Closing the map brings the list back; the map content stays as drawn until the next
            // link tap.
            case R.id.temperature_data_map_ViewIcon:
                mFuelDataMapLayout.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                break;
            // Done closes the panel, clears the old rows and starts a new request. The dates are
            // read from the panel texts, but the times come from mStrFromTime and mStrToTime,
            // which only updateTime changes. The 00:00:00 text the panel shows after opening is
            // therefore not what gets sent.
            case R.id.btn_done:
                if (cd.isConnectingToInternet()) {
                    bottomlyt.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    bottomSheetEnabled = false;
                    adapter = null;
                    adapter = new TableAdapter(TollgateReport.this);
                    mtollgateData.clear();
                    lv.setAdapter(null);
                    mStrFromDate = mTxtFromDate.getText().toString().trim();
                    mStrToDate = mTxtEndDate.getText().toString().trim();
                    Log.d("fromdate", "" + mStrFromDate);
                    Log.d("todate", "" + mStrToDate);
                    Log.d("fromtime", "" + mStrFromTime);
                    Log.d("totime", "" + mStrToTime);
                    getTollgateReport tollgateReport = new getTollgateReport();
                    tollgateReport.execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    /**
     * Stores the picked values in hour and minute and passes them to updateTime, whose isFromTime
     * check decides which side they go to.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            // set current time into textview
            updateTime(hour, minute);
        }
    };


    /**
     * Keeps the GoogleMap handle for setupGoogleMap. The 150 px bottom padding moves the map's
     * controls and centre point up from the bottom edge, and the built-in zoom buttons are turned
     * on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.setPadding(1, 1, 1, 150);
        UiSettings mapSettings;
        mapSettings = map.getUiSettings();
        mapSettings.setZoomControlsEnabled(true);

    }


    /**
     * Runs one report request. onPreExecute shows a progress dialog, doInBackground sends the GET
     * off the main thread and returns the reply text or null, and onPostExecute parses the reply
     * into mtollgateData and refreshes the table. The task reads the activity's range and group
     * fields when it runs, not when it was created.
     */
    private class getTollgateReport extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                Log.d("tollgateresu", "sucess");
                // Each date and time are joined and parsed in the default time zone. The range
                // start date plus 12:00:00 AM therefore becomes that day's local midnight in epoch
                // milliseconds, which is sent as fromTimeUtc.
                String current_from_date_value = mStrFromDate.trim() + " " + mStrFromTime.trim();
                Log.d("fromtrim", "" + current_from_date_value);
                String current_to_date_value = mStrToDate.trim() + " " + mStrToTime.trim();
                Log.d("totrim", "" + current_to_date_value);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                long fromMilisec = sdf.parse(current_from_date_value).getTime();
                long toMilisec = sdf.parse(current_to_date_value).getTime();
                Const cons = new Const();


                Log.d("from_date", ""+mStrFromDate);
                Log.d("to_date", ""+mStrToDate);
                Log.d("from_time", ""+mStrFromTime);
                Log.d("to_time", ""+mStrToTime);
                Log.d("mSelectedGroup", ""+mSelectedGroup);
                Log.d("fromMilliSeconds", ""+fromMilisec);
                Log.d("toMilliSeconds", ""+toMilisec);
                Log.d("mUserId", ""+mUserId);

                // The group name is URL-encoded as UTF-8, while the millisecond values and user id
                // are appended as they are. Any exception, from parsing or from the request, is
                // logged and leaves result null.
                result = cons.sendGet(Const.API_URL + "/mobile/getTollgateReport?group=" + URLEncoder.encode(mSelectedGroup, "UTF-8") +
                        "&fromTimeUtc=" + fromMilisec + "&toTimeUtc=" + toMilisec + "&userId=" + mUserId, 30000);



                // The logged URL shows the group unencoded, so it can differ from the one actually
                // sent.
                Log.d("TAG", "doInBackground:toll "+Const.API_URL + "/mobile/getTollgateReport?group=" + mSelectedGroup +
                        "&fromTimeUtc=" + fromMilisec + "&toTimeUtc=" + toMilisec + "&userId=" + mUserId);


            } catch (Exception e) {
                e.printStackTrace();
                Log.d("tollgate ", "errr "+e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the progress dialog first, then parses only replies longer than two
            // characters. A null reply, an empty string and an empty array [] skip straight to the
            // label update and setTableLayoutData, which then draws nothing.
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                JSONArray jsonArray = null;
                if (result != null && result.length() > 2) {
                    try {
                        jsonArray = new JSONArray(result.trim());
                        JSONObject jsonObject1 = new JSONObject();
                        Log.d("tollgate", "null history "+jsonArray);
                        mtollgateData.clear();
                        // Each array element is one vehicle. A multi-day error message clears the
                        // rows, shows the no-record text and a toast, and returns at once,
                        // skipping the date labels and the table update. No Data Found and a
                        // history equal to the string null are skipped. Any other element must
                        // have a shortName and a history string that parses as a JSON array.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String shortname;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            Log.d("TAG", "onPostExecute:Toll  "+jsonObject.toString());


                            if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("Tollgate Report will be sent to the registered email Id as you selected more than 1 day")) {
                                Log.d("tollgate", "error1"+jsonObject.getString("error"));
                                mtollgateData.clear();
                                lv.setVisibility(View.GONE);
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                Toast.makeText(TollgateReport.this,
                                        "Tollgate Report will be sent to the registered email Id as you selected more than 1 day",
                                        Toast.LENGTH_LONG).show();

                                return;
                            } else if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("No Data Found")) {
                                Log.d("tollgate", "error2"+jsonObject.getString("error")+" "+jsonObject);
                            } else if (jsonObject.has("history") && (jsonObject.getString("history")).equals("null")) {
                                Log.d("tollgate", "null history");

                            } else {
                                mTxtNoRecord.setVisibility(View.GONE);
                                shortname = jsonObject.getString("shortName");
                                Log.d("tollgate", "history");

                                String history = jsonObject.getString("history");
                                System.out.println("tollgate "+history);
                                JSONArray jsonArrhis = new JSONArray(history.trim());
                                // Each history entry becomes one TollgateDto holding address,
                                // tollgate name, date and coordinates, tagged with the vehicle's
                                // shortName. Rows of one vehicle therefore stay together, in reply
                                // order.
                                for (int m = 0; m < jsonArrhis.length(); m++) {
                                    Log.d("tollgate", "print "+m);
                                    JSONObject jsonObjectData = jsonArrhis.getJSONObject(m);
                                    Log.d("tollgate", "print 1 "+m);
                                    String tollName = jsonObjectData.getString("tollgateName");
                                    String date1=jsonObjectData.getString("date");
                                    Log.d("historydetail","tollgateName "+tollName+" date"+date1);

                                    TollgateDto mTollgateDto = new TollgateDto();
                                    mTollgateDto.setAddress(jsonObjectData.getString("address"));
                                    mTollgateDto.setTollgateName(jsonObjectData.getString("tollgateName"));
                                    mTollgateDto.setDate(jsonObjectData.getString("date"));
                                    mTollgateDto.setLat(jsonObjectData.getDouble("lat"));
                                    mTollgateDto.setLng(jsonObjectData.getDouble("lng"));
                                    mTollgateDto.setShortName(shortname);
                                    mtollgateData.add(mTollgateDto);
                                }
                                Log.d("tollgate", "history length"+String.valueOf(mtollgateData.size()));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("TAG", "onPostExecute:error "+e.getMessage());
                    }
                }
                // The header date labels now show the range that was actually requested.
                fromdatevalue.setText(mStrFromDate);
                todatevalue.setText(mStrToDate);
                setTableLayoutData();

            } catch (Exception e) {
                // Other exceptions in this method end with the generic error toast instead of a
                // table update.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.oops_error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request starts. Back can cancel the dialog but an
            // outside touch cannot, and cancelling it does not stop the task.
            progressDialog = new ProgressDialog(TollgateReport.this, 3);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            ColorDrawable mColorDrawable = new ColorDrawable(Color.BLUE);
            progressDialog.setProgressDrawable(mColorDrawable);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
    }

    private void getNewMethod(String result) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(result.trim());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String historyName = jsonObject.getString("shortName");
                String historyValue = jsonObject.getString("history");
                JSONArray jsonArray1 = new JSONArray(historyValue);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject valueObject = jsonArray1.getJSONObject(j);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows only when there are some; with none, the list is left as it is. The header is
     * added once, before setAdapter. Because TableAdapter reads the activity's mtollgateData,
     * setData here passes it the same list and mainly triggers the refresh.
     */
    public void setTableLayoutData() {

        Log.d("TAG", "setTableLayoutData: "+mtollgateData.size());
        if (mtollgateData.size() > 0) {
            if (!isHeaderPresent) {
                lv.addHeaderView(adapter.getHeaderView(lv));
                isHeaderPresent = true;
            }
            lv.setVisibility(View.VISIBLE);
            lv.setAdapter(adapter);
            adapter.setData(mtollgateData);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Redraws the osmdroid map with only the tiles overlay and one green marker at mLatitude and
     * mLongitude. Open info windows are closed before the overlays are cleared. The anchor 0.5,
     * 1.0 puts the bottom centre of the icon on the point, so the marker's tip marks the tollgate.
     */
    public void setupOsmMap() {
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.marker_image_view, null);
        ImageView mVehicleMarker = v.findViewById(R.id.img_marker_icon);
        mVehicleMarker.setImageResource(R.drawable.green_custom_marker_icon);

        Marker vehicleMarker = new Marker(mapview);
        vehicleMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        vehicleMarker.setAnchor(0.5f, 1.0f);
        vehicleMarker.setIcon(Constant.createDrawableFromViewNew(this, v));

        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        // The centring is posted to the main looper, so it runs after the current work finishes,
        // once the marker has been added and the view invalidated.
        Handler refresh = new Handler(Looper.getMainLooper());
        refresh.post(new Runnable() {
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        });

        mapview.getOverlays().add(vehicleMarker);
        mapview.invalidate();
    }

    /**
     * Clears earlier markers, drops one default pin with hue 210 (azure) at the tapped
     * coordinates, opens its info window, and animates the camera there at vehicle_zoom_level. It
     * relies on map, which is set only once onMapReady has run.
     */
    public void setupGoogleMap() {
        if (map != null)
            map.clear();

        LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.custommarker, null);
        ImageView mVehicleMarker = (ImageView) v.findViewById(R.id.id_custom_marker_icon);
        mVehicleMarker.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView mVehInMarker = (ImageView) v.findViewById(R.id.id_vehicle_in_marker);
        mVehInMarker.setVisibility(View.GONE);
        MarkerOptions marker = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        marker.icon(BitmapDescriptorFactory.defaultMarker((float) 210.0));
        map.addMarker(marker).showInfoWindow();

        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude))
                .zoom(vehicle_zoom_level).build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * Feeds the report table from the activity's mtollgateData. Every row, and the header, is a
     * custom HorizontalScrollView, and all of them share mCurrentScroll. Scrolling one row
     * sideways scrolls the others, and newly bound rows start at the same offset.
     */
    public class TableAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mHeader;
        private int mCurrentScroll;
        /**
         * Column view ids in the order vehicle name, date, tollgate name, address and map link;
         * getView indexes them 0 to 4.
         */
        private int[] mColResources = new int[]{R.id.vehicle_name_textView, R.id.date_time_textView, R.id.tollname_textView,
                R.id.address_textView, R.id.gmap_count_textView};

        public TableAdapter(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return mtollgateData != null ? mtollgateData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mtollgateData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled row when one is given. The scroll listener is attached only when a
         * row is inflated, since a recycled row keeps its listener.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            HorizontalScrollView hScrollView;
            if (view != null) {
                hScrollView = (HorizontalScrollView) view;
            } else {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hScrollView = (HorizontalScrollView) inflater.inflate(
                        R.layout.tollgate_list_item_table_row, viewGroup, false);
                hScrollView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {

                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        mCurrentScroll = scrollX;
                        // Row views sit directly in the ListView, so their parent is the list. A
                        // row that has been detached has no parent and stops here.
                        ListView lv = (ListView) scrollView.getParent();
                        if (lv == null) {
                            return;
                        }
                        for (int i = 0; i < lv.getChildCount(); i++) {
                            View child = lv.getChildAt(i);
                            if (child instanceof HorizontalScrollView
                                    && child != scrollView) {
                                HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                                // The inequality check ends the chain: each setScrollX fires the
                                // target's own listener, which then finds every other row already
                                // at mCurrentScroll and changes nothing.
                                if (scrollView2.getScrollX() != mCurrentScroll) {
                                    scrollView2.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            }
            // A recycled row may still be at another offset, so it is set to the shared one before
            // binding.
            hScrollView.setScrollX(mCurrentScroll);

            final TollgateDto data = mtollgateData.get(position);
            Log.d("tollsize", "" + data.getShortName().length());
            // The background is derived from the row's position, so it does not depend on the
            // order rows are drawn. All rows of the first vehicle are grey, the next vehicle's
            // rows white, and the colour flips at each change of shortName.
            // Alternate the row background between vehicles
            int vehicleChanges = 0;
            for (int i = 1; i <= position; i++) {
                if (!mtollgateData.get(i).getShortName().equals(mtollgateData.get(i - 1).getShortName())) {
                    vehicleChanges++;
                }
            }
            // For example, shortNames A, A, B, B, A give change counts 0, 0, 1, 1, 2, so rows 0, 1
            // and 4 are light grey and rows 2 and 3 are white.
            hScrollView.setBackgroundColor(vehicleChanges % 2 == 0 ? Color.LTGRAY : Color.WHITE);


            TextView vehicleName = (TextView) hScrollView.findViewById(mColResources[0]);
            if (data.getShortName() != null) {
                Log.d("musername", "" + data.getShortName());
                vehicleName.setText(data.getShortName());
            }


            Log.d("tollname", "" + data.getTollgateName());
            TextView datetime = (TextView) hScrollView.findViewById(mColResources[1]);
            String date = String.valueOf(data.getDate());
            datetime.setText(date);
            TextView name = (TextView) hScrollView.findViewById(mColResources[2]);
            name.setText(data.getTollgateName());


            TextView address = (TextView) hScrollView.findViewById(mColResources[3]);
            address.setText(data.getAddress());
            // The last column always shows the underlined word Link rather than row data.
            TextView linkTxt = (TextView) hScrollView.findViewById(mColResources[4]);
            SpannableString content = new SpannableString("Link");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            linkTxt.setText(content);
            Log.d("mDataaaa", "" + String.valueOf(mtollgateData));
            Log.d("mDatasize1", "" + mtollgateData.size());
            // Each bind sets a new listener that captures this row's data, so a recycled view
            // opens the coordinates of the row it now shows. A tap hides the list, shows the map
            // layout and redraws the chosen map backend.
            linkTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLatitude = data.getLat();
                    mLongitude = data.getLng();
                    mFuelDataMapLayout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    if (isOsmEnabled) {
                        setupOsmMap();
                    } else {
                        setupGoogleMap();
                    }
                }
            });


            LinearLayout.LayoutParams textParams_vehicleName = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // The name, tollgate and address columns take 37 percent of width and 12 percent of
            // height, for example 399 by 259 px on a 1080 by 2160 screen. The date and link
            // columns take 25 and 7 percent, giving 270 by 151 px.
            textParams_vehicleName.width = (width * 37) / 100;
            textParams_vehicleName.height = (height * 12) / 100;
            vehicleName.setLayoutParams(textParams_vehicleName);
            vehicleName.setPadding((width * 2) / 100, 0, 0, 0);
            vehicleName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            name.setLayoutParams(textParams_vehicleName);
            name.setPadding((width * 2) / 100, 0, 0, 0);
            name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            address.setLayoutParams(textParams_vehicleName);
            address.setPadding((width * 2) / 100, 0, 0, 0);
            address.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.width = (width * 25) / 100;
            textParams.height = (height * 7) / 100;
            datetime.setLayoutParams(textParams);
            datetime.setPadding((width * 2) / 100, 0, 0, 0);
            datetime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            linkTxt.setLayoutParams(textParams);
            linkTxt.setPadding((width * 2) / 100, 0, 0, 0);
            linkTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            return hScrollView;
        }

        /**
         * Builds the header row and gives it the same scroll listener, so dragging the header also
         * moves the rows. Its name, tollgate and address headers are 35 percent of width, its date
         * and map headers 25 percent, and all are 7 percent of height.
         */
        public View getHeaderView(ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView hScrollView = (HorizontalScrollView) inflater.inflate(
                    R.layout.tollgate_list_item_table_header, viewGroup, false);

            hScrollView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {

                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView lv = (ListView) scrollView.getParent();
                    if (lv == null) {
                        return;
                    }
                    // The header is a child of the ListView while it is visible, so this same loop
                    // covers both the header and the rows.
                    for (int i = 0; i < lv.getChildCount(); i++) {
                        View child = lv.getChildAt(i);
                        if (child instanceof HorizontalScrollView
                                && child != scrollView) {
                            HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                            if (scrollView2.getScrollX() != mCurrentScroll) {
                                scrollView2.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });

            TextView vehicleName = (TextView) hScrollView.findViewById(R.id.vehicle_name_textView_header);
            TextView days = (TextView) hScrollView.findViewById(R.id.date_time_textView_header);
            TextView dayDistance = (TextView) hScrollView.findViewById(R.id.tollgatename_textView_header);
            TextView address = (TextView) hScrollView.findViewById(R.id.address_textView_header);
            TextView goMaps = (TextView) hScrollView.findViewById(R.id.gmap_textView_header);

            LinearLayout.LayoutParams textParams_vehicleName = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams_vehicleName.width = (width * 35) / 100;
            textParams_vehicleName.height = (height * 7) / 100;
            vehicleName.setLayoutParams(textParams_vehicleName);
            vehicleName.setPadding((width * 2) / 100, 0, 0, 0);
            vehicleName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            dayDistance.setLayoutParams(textParams_vehicleName);
            dayDistance.setPadding((width * 2) / 100, 0, 0, 0);
            dayDistance.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            address.setLayoutParams(textParams_vehicleName);
            address.setPadding((width * 2) / 100, 0, 0, 0);
            address.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams textParams_days = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams_days.width = (width * 25) / 100;
            textParams_days.height = (height * 7) / 100;
            days.setLayoutParams(textParams_days);
            days.setPadding((width * 2) / 100, 0, 0, 0);
            days.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            goMaps.setLayoutParams(textParams_days);
            goMaps.setPadding((width * 2) / 100, 0, 0, 0);
            goMaps.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            return hScrollView;
        }

        /**
         * mtollgateData here is the activity's field, so this replaces the list that both the
         * activity and the adapter read, then refreshes the table.
         */
        public void setData(List<TollgateDto> data) {
            mtollgateData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Each return to the screen rewrites the bottom panel from the stored range. Until a start
     * time is picked, mStartTimeValue is null, so the start time text is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setBottomLayoutData();
    }


    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStrFromDate);
        mTxtEndDate.setText(mStrToDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    /**
     * Back reopens the vehicle list after the default back handling, matching the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(TollgateReport.this, VehicleListNewActivity.class));
        finish();
    }
}
