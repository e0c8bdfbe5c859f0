/*
 * Shows an engine ON/OFF report for the selected vehicle over a chosen date and time range, as a
 * table of rows with a map view for any row's location. onCreate reads the map and server
 * preferences, builds the views through init, and sets the range to start at midnight and end at
 * the current minute. getPrimaryData turns the range into milliseconds, asks PrimaryViewModel for
 * data and pairs the returned items into rows. Rows go into the static mPrimaryEngineReportData
 * list that TableAdapter reads. A G-Map cell stores the static mLatitude and mLongitude, then
 * calls setupOsmMap or setupGoogleMap according to isOsmEnabled.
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
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.alvatia.model.EngineReportDto;
import com.alvatia.model.PrimaryEngineModel.GetEngineDataItem;
import com.alvatia.model.PrimaryEngineModel.PrimaryEngineDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.ListViewWrap;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.viewModel.PrimaryViewModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Acts as its own click listener for the bottom-sheet fields, the submit button and the map-type
 * icon. It is also the Google Maps callback: onMapReady stores the map that setupGoogleMap and the
 * map-type popup draw on.
 */
public class PrimaryEngineOnReportActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    Toolbar mToolbar;
    CommonPreference cp;
    SharedPreferences sp;
    ProgressDialog pDialog;
    /**
     * Dates are held as yyyy-MM-dd text, and a picked date carries a trailing space that readers
     * trim. mStartTime and mEndTime are hh:mm:ss aa text that getPrimaryData joins to the dates
     * before parsing.
     */
    String mStartDate, mEndDate, mStartTime, mEndTime;
    String mFromDate = null;
    ConnectionDetector cd;

    MapView mapview;
    LinearLayout mGoogleMapLayout;

    BottomSheetBehavior behavior;
    View bottomSheet;
    boolean bottomSheetEnabled = false;
    LinearLayout mAcReportDataMapLayout;
    private RecyclerView mRecyclerView;

    /**
     * Total duration in milliseconds from the latest response, shown formatted in mtotalDuration.
     */
    private long totalDuration = 0;

    TextView mTxtSelectedVehicle, mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime,mtotalDuration;
    Button mBtnSubmit;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * The two formats differ only by seconds: timeFormat text goes into the request string and
     * timeFormatShow text is displayed. Both use the default locale, so the AM/PM marker follows
     * it.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    /**
     * isFromTime and isFromDate tell the shared picker listeners which end of the range a pick
     * belongs to; onClick sets them before opening a dialog. isMapPresent is true while the map
     * panel replaces the list.
     */
    boolean isFromTime = false, isFromDate = false, isMapPresent = false;
    private Menu menu;
    ListView lv;
    TableAdapter adapter;

    /**
     * Screen size in pixels, set in init and read again by the popup and both info windows. Every
     * column width and padding in the table is a percentage of these.
     */
    static int width;
    static int height;

    boolean isHeaderPresent = false;

    ProgressDialog progressDialog;
    String mFromTime, mToTime;
    /**
     * Hour (0 to 23) and minute of each range end, kept by updateTime so that the time dialogs
     * reopen on the last pick.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0,
            mToMinuteValue = 0;

    TextView mTxtNoRecord,mTxtDateTime, mTxtStatus,
    mTxtDuration, mTxtMap, mTxtAddress;

    /**
     * Map type picked in the popup, matched case-insensitively to preselect its radio button. The
     * satellite value is spelled Satelite both where it is set and where it is tested, so the two
     * must stay in step.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Stays true unless the enabled_map preference is non-blank and differs from the osm string;
     * init reads it to choose between osmdroid and Google Maps.
     */
    boolean isOsmEnabled = true;

    PrimaryViewModel viewModel;
    ImageView changeViewIcon;
    ScrollView mMainScrollView;
    /**
     * Ids handled by onCreateDialog.
     */
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;

    /**
     * Static, so it outlives this instance and is the single list TableAdapter reads. The response
     * observer replaces it, and the submit button clears it before a new request.
     */
    private static List<EngineReportDto> mPrimaryEngineReportData = new ArrayList<EngineReportDto>();

    static float vehicle_zoom_level = 15.5f;
    /**
     * Coordinates of the last G-Map cell clicked. The row listeners write them right before
     * calling setupOsmMap or setupGoogleMap, which read them.
     */
    static double mLatitude = 0, mLongitude = 0;
    private GoogleMap map;
    private IMapController mapController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(this, cp.getLanguage());
        Context ctx = getApplicationContext();
        // osmdroid loads its configuration from the default shared preferences. This must happen
        // before init creates the MapView.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_primary_engine_report);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Scoped to this activity, so the ViewModelProvider hands back the same instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(PrimaryViewModel.class);

        // Has to run before init, which reads isOsmEnabled to decide which map to build. A blank
        // or missing preference leaves the osmdroid default.
        if((sp.getString("enabled_map", "")!=null)&&(sp.getString("enabled_map", "").trim().length()>0)){
            System.out.println("hi enabled map is "+sp.getString("enabled_map", ""));
            if(sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled=true;
            } else {
                isOsmEnabled=false;
            }
        }
        // Needs setContentView to have run, since it looks up every view by id.
        init();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.primary_engine_report));
        Drawable drawableBack = getResources().getDrawable(
                R.drawable.ic_action_back);

        mToolbar.setNavigationIcon(drawableBack);
        setSupportActionBar(mToolbar);
        cd = new ConnectionDetector(getApplicationContext());

        // A non-blank ip_adds preference replaces the API base URL in Const.API_URL for all later
        // requests.
        if ((sp.getString("ip_adds", "") != null)
                && (sp.getString("ip_adds", "").trim().length() > 0)) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        adapter = new TableAdapter(this);

        // Start and end dates come from two Const helpers as yyyy-MM-dd text, which showDateDialog
        // later splits on dashes.
        mStartDate = Const.getTripYesterdayDate2();
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        long mCurrentTimeMillis = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mCurrentTimeMillis);

        // Today at midnight as the start time. In an English locale this gives 12:00:00 AM for the
        // request and 12:00 AM on screen, and the start picker values are 0 and 0.
        Calendar mCurrentTime = Calendar.getInstance();
        mCurrentTime.set(Calendar.HOUR_OF_DAY, 0);
        mCurrentTime.set(Calendar.MINUTE, 0);
        mCurrentTime.set(Calendar.SECOND, 0);
        mCurrentTime.set(Calendar.MILLISECOND, 0);

        mFromHourValue = 0;
        mFromMinuteValue = 0;
        mStartTimeValue = timeFormatShow.format(mCurrentTime.getTime());
        mStartTime = timeFormat.format(mCurrentTime.getTime());

        final Calendar mCalendar = Calendar.getInstance();
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);

        // With isFromTime false, updateTime writes the end fields, so the range ends at the
        // current hour and minute with seconds zero. It must come before setBottomLayoutData,
        // which shows mEndTimeValue.
        isFromTime = false;
        updateTime(hour, minute);

        setBottomLayoutData();

        bottomSheet = findViewById(R.id.bottom_sheet);

        behavior = BottomSheetBehavior.from(bottomSheet);
        // Both callbacks are empty. Whether the sheet is open is tracked by bottomSheetEnabled,
        // which onOptionsItemSelected and the submit button keep in step.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The back arrow here and the system back key in onBackPressed both open MapMenuActivity
        // and finish this activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        PrimaryEngineOnReportActivity.this, MapMenuActivity.class));
                finish();
            }
        });


        // Without a connection no request is made, and the list keeps the visibility init gave it.
        if (cd.isConnectingToInternet()) {
            getPrimaryData();
        } else {
            Toast.makeText(getApplicationContext(),
                    "" + getResources().getString(R.string.network_connection),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks up views and wires click listeners, then records the screen size in width and height
     * and the Constant copies. It builds one map: either an osmdroid MapView added in code, or the
     * layout's SupportMapFragment, whose map arrives later in onMapReady. The map-type icon is
     * hidden in the osmdroid case, so the popup is reached only with Google Maps.
     */
    private void init() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("" + getResources().getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        // The map panel starts hidden; a G-Map cell shows it in place of the list.
        mAcReportDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        mAcReportDataMapLayout.setVisibility(View.GONE);

        changeViewIcon = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        changeViewIcon.setOnClickListener(this);
        mRecyclerView = (RecyclerView)findViewById(R.id.card_recycler_view);
        mtotalDuration = (TextView) findViewById(R.id.totalDuration);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mMainScrollView = (ScrollView) findViewById(R.id.scrollview_layout);
        mMainScrollView.setVisibility(View.VISIBLE);

        lv = (ListView) findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);

        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mTxtNoRecord.setVisibility(View.GONE);

        mTxtDateTime = (TextView) findViewById(R.id.engine_report_datetime_textView_header);
        mTxtStatus = (TextView) findViewById(R.id.engine_report_status_textView_header);
        mTxtDuration = (TextView) findViewById(R.id.engine_report_duration_textView_header);
        mTxtAddress = (TextView) findViewById(R.id.engine_report_nearest_location_textView_header);
        mTxtMap = (TextView) findViewById(R.id.engine_report_gmap_textView_header);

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
        // Read before arrangeHeaderview, whose sizes are percentages of these values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        mGoogleMapLayout=(LinearLayout)findViewById(R.id.google_map_layout);
        RelativeLayout rlMapContainerOsm = (RelativeLayout) findViewById(R.id.map_view_relativelayout);

        if(isOsmEnabled){
            changeViewIcon.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            rlMapContainerOsm.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            rlMapContainerOsm.addView(mapview, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            // Zoom 8 is set only here; setupOsmMap recenters the map but keeps the zoom.
            mapController.setZoom(8);
            // Resets the overlay list so that it holds just the tile overlay from
            // Constant.getTilesOverlay.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }else{
            changeViewIcon.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            rlMapContainerOsm.setVisibility(View.GONE);
            SupportMapFragment temperatureMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.temperature_data_map);
            // Asynchronous: map stays null until onMapReady runs.
            temperatureMapFragment.getMapAsync(this);
        }
        arrangeHeaderview();
    }

    /**
     * Sizes the header cells with the same percentages that getView uses for row cells, so the
     * columns line up. Date-time gets 35% of the width; status, duration and map get 30%; address
     * gets 60%. On a 1080-pixel-wide screen that is 378, 324 and 648 pixels, with 21 pixels of
     * side padding (2% with integer division).
     */
    private void arrangeHeaderview() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (width * 35) / 100;
        mTxtDateTime.setLayoutParams(params);
        mTxtDateTime.setPadding((width * 2) / 100, (height * 2) / 100,
                (width * 2) / 100, (height * 2) / 100);
        mTxtDateTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.width = (width * 30) / 100;
        mTxtStatus.setLayoutParams(params2);
        mTxtStatus.setPadding((width * 2) / 100, (height * 2) / 100,
                (width * 2) / 100, (height * 2) / 100);
        mTxtStatus.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // One params2 object serves status, duration and map, so any later change to it resizes
        // all three.
        mTxtDuration.setLayoutParams(params2);
        mTxtDuration.setPadding((width * 2) / 100, (height * 2) / 100,
                (width * 2) / 100, (height * 2) / 100);
        mTxtDuration.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        mTxtMap.setLayoutParams(params2);
        mTxtMap.setPadding((width * 2) / 100, (height * 2) / 100,
                (width * 2) / 100, (height * 2) / 100);
        mTxtMap.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.width = (width * 60) / 100;
        mTxtAddress.setLayoutParams(params3);
        mTxtAddress.setPadding((width * 2) / 100, (height * 2) / 100,
                (width * 2) / 100, (height * 2) / 100);
        mTxtAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that the G-Map listeners can show the map-close item; those listeners depend on
        // this having run.
        this.menu=menu;
        getMenuInflater().inflate(R.menu.menu_calendaricon_closeicon,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Expands or collapses the sheet and flips bottomSheetEnabled to match. The submit
            // button sets the flag back to false when it collapses the sheet.
            case R.id.action_calendar:
                if (!bottomSheetEnabled)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                if (bottomSheetEnabled == true)
                    bottomSheetEnabled = false;
                else
                    bottomSheetEnabled = true;
                break;
            // Undoes a G-Map click: hides the map, shows the list and scroll view again, and hides
            // this item until the next G-Map click.
            case R.id.action_map_close: {
                mAcReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                lv.setVisibility(View.VISIBLE);
                mMainScrollView.setVisibility(View.VISIBLE);
                item.setVisible(false);
                break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.temperature_data_map_ViewIcon: {
                opptionPopUp();
                break;
            }
            case R.id.txt_start_time_value: {
                isFromTime = true;
                showTimeDialog();
                break;
            }
            case R.id.txt_end_time_value: {
                isFromTime = false;
                showTimeDialog();
                break;
            }
            case R.id.txt_start_date_value: {
                isFromDate = true;
                showDateDialog();
                break;
            }
            case R.id.txt_end_date_value: {
                isFromDate = false;
                showDateDialog();
                break;
            }
            // Collapses the sheet and reloads with the current range. The shared list is emptied
            // and the adapter detached first, so the old rows are gone while the new request runs.
            case R.id.btn_done: {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    mPrimaryEngineReportData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();
                        getPrimaryData();

                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            ""
                                    + getResources().getString(
                                    R.string.network_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Shown text for each range end, in hh:mm with the AM/PM marker.
     */
    String mStartTimeValue, mEndTimeValue;

    /**
     * Seeds the dialog from the saved 24-hour values of the end being edited. The last argument,
     * false, puts the picker in 12-hour mode. The pick goes to timePickerListener.
     */
    private void showTimeDialog() {
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                timePickerListener, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Parses the stored yyyy-MM-dd text; trim drops the trailing space a picked date carries.
     * DatePicker months count from 0, hence the minus one: text ending in -03-05 opens on month
     * index 2, day 5.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String[] fromDate = mStartDate.split("-");
            year = Integer.parseInt(fromDate[0].trim());
            month = Integer.parseInt(fromDate[1].trim()) - 1;
            day = Integer.parseInt(fromDate[2].trim());

        } else {
            String[] toDate = mEndDate.split("-");
            year = Integer.parseInt(toDate[0].trim());
            month = Integer.parseInt(toDate[1].trim()) - 1;
            day = Integer.parseInt(toDate[2].trim());

        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                datePickerListener, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Shared by the start and end time dialogs; updateTime routes the pick by isFromTime.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour,
                              int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            updateTime(hour, minute);
        }

    };

    /**
     * Works on pDialog, which is built in init and is a different dialog from the progressDialog
     * that getPrimaryData shows and dismisses.
     */
    public void showProgress() {
        pDialog.show();
    }

    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    /**
     * Builds epoch milliseconds for both ends and observes the ViewModel's result. Each end is the
     * date text, a space and the hh:mm:ss aa text, parsed with yyyy-MM-dd hh:mm:ss aa in the
     * device time zone and default locale. A parse failure lands in the outer catch and is
     * printed, and then no request is made.
     */
    private void getPrimaryData() {
        try {

            // A new dialog on each call. It is cancelable by back but not by touching outside, and
            // the observer dismisses it after handling a response.
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please Wait...");

            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            String startDate = mStartDate.trim() + " " + mStartTime.trim();
            String endDate = mEndDate.trim() + " " + mEndTime.trim();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            long startTime = sdf.parse(startDate).getTime();
            long endTime = sdf.parse(endDate).getTime();

            System.out.println("primaryEngineDataa " + Constant.SELECTED_VEHICLE_ID + " " + startTime + " " + endTime+" "+Constant.SELECTED_USER_ID);

            // Vehicle and user come from the static Constant selections. The activity is the
            // lifecycle owner, so LiveData stops calling this observer once the activity is
            // destroyed.
            viewModel.getData(Constant.SELECTED_VEHICLE_ID, startTime, endTime, Constant.SELECTED_USER_ID,
                    PrimaryEngineOnReportActivity.this).observe(PrimaryEngineOnReportActivity.this, new Observer<PrimaryEngineDto>() {
                @Override
                public void onChanged(PrimaryEngineDto primaryEngineDto) {
                    try {
                        Log.d("TAG", "onChanged: " + primaryEngineDto);

                        // Only one row object is pending at a time. It is added to the list when
                        // an OFF closes it, and then a new one is started. One still open at the
                        // end is added after the loop.
                        List<EngineReportDto> primaryEngineDtoDTOList = new ArrayList<>();
                        EngineReportDto getPrimaryEngineData = new EngineReportDto();


                        // A null response and an empty item list both hide the table and show the
                        // no-record text. The null case shows a total of 0; the empty case shows
                        // the response's own total.
                        if (primaryEngineDto != null) {
                            if (primaryEngineDto.getGetEngineData() != null && primaryEngineDto.getGetEngineData().size() > 0) {

                                lv.setVisibility(View.VISIBLE);
                                mMainScrollView.setVisibility(View.VISIBLE);
                                mTxtNoRecord.setVisibility(View.GONE);

                                // pair each ON entry with the following OFF entry into one row
                                for (int i = 0; i < primaryEngineDto.getGetEngineData().size(); i++) {

                                    GetEngineDataItem getEngineDataItem = primaryEngineDto.getGetEngineData().get(i);

                                    // Each ON entry fills the start fields of the pending row, and
                                    // the next OFF fills the end fields and closes it. Several ONs
                                    // in a row overwrite one another, so the last ON before an OFF
                                    // wins. An OFF with no ON before it gives a row with only end
                                    // fields. An ON after the last OFF is added after the loop
                                    // as a row with only start fields. Statuses
                                    // other than ON or OFF, and a missing one, are ignored.
                                    if ("ON".equalsIgnoreCase(getEngineDataItem.getIgnitionStatus())) {
                                        getPrimaryEngineData.setStartingAddress(getEngineDataItem.getAddress());
                                        getPrimaryEngineData.setStartTime(getEngineDataItem.getDateTime());
                                        getPrimaryEngineData.setStartLatitude(getEngineDataItem.getLatitude());
                                        getPrimaryEngineData.setStartLongitude(getEngineDataItem.getLongitude());
                                        getPrimaryEngineData.setStartStatus(getEngineDataItem.getIgnitionStatus());

                                    } else if ("OFF".equalsIgnoreCase(getEngineDataItem.getIgnitionStatus())) {
                                        getPrimaryEngineData.setEndAddress(getEngineDataItem.getAddress());
                                        getPrimaryEngineData.setEndTime(getEngineDataItem.getDateTime());
                                        getPrimaryEngineData.setEndLatitude(getEngineDataItem.getLatitude());
                                        getPrimaryEngineData.setEndLongitude(getEngineDataItem.getLongitude());
                                        getPrimaryEngineData.setEndStatus(getEngineDataItem.getIgnitionStatus());

                                        primaryEngineDtoDTOList.add(getPrimaryEngineData);

                                        getPrimaryEngineData = new EngineReportDto();
                                    }
                                    System.out.println("timevalue " + getEngineDataItem.getIgnitionStatus() + " " + getEngineDataItem.getAddress());
                                    System.out.println("timevalue " +primaryEngineDtoDTOList.size());
                                }
                                if (getPrimaryEngineData.getStartStatus() != null) {
                                    primaryEngineDtoDTOList.add(getPrimaryEngineData);
                                }
                                // Reverses arrival order, so the row built last comes first. Items
                                // ON a, OFF b, ON c give rows a→b and c→ (open), and after the
                                // reverse the open row c→ is listed first.
                                Collections.reverse(primaryEngineDtoDTOList);
                                // Replaces the static list that the adapter reads;
                                // setTableLayoutData then binds it.
                                mPrimaryEngineReportData =primaryEngineDtoDTOList;
                                setTableLayoutData();
                                // The total shown comes from the response itself, not from summing
                                // the row durations.
                                totalDuration = primaryEngineDto.getTotalDuration();
                                mtotalDuration.setText(Const.getreportTimeValue(totalDuration));

                            } else {

                                lv.setAdapter(null);
                                lv.setVisibility(View.GONE);
                                mMainScrollView.setVisibility(View.GONE);
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                mtotalDuration.setText(Const.getreportTimeValue(primaryEngineDto.getTotalDuration()));

                            }

                        } else {

                            lv.setAdapter(null);
                            lv.setVisibility(View.GONE);
                            mMainScrollView.setVisibility(View.GONE);
                            mTxtNoRecord.setVisibility(View.VISIBLE);
                            mtotalDuration.setText(Const.getreportTimeValue(0));

                        }

                        progressDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reattaches the adapter, which the submit button detaches, and hands it the current static
     * list. Then it calls ListViewWrap on the list after the data is in place.
     */
    public void setTableLayoutData() {
        lv.setAdapter(adapter);
        adapter.setData(mPrimaryEngineReportData);
        adapter.notifyDataSetChanged();
        ListViewWrap.setListViewHeightBasedOnChildren(lv);
    }

    // tablerow list adapter
    public class TableAdapter extends BaseAdapter {

        /**
         * Last horizontal offset of any row or header; getView sets new and recycled rows to it.
         */
        private int mCurrentScroll;
        private Context mContext;
        private String[] mHeader;

        /**
         * Cell ids in column order: start and end time, start and end status, duration, start and
         * end address, then start and end map link. getView reads them by index, so the order must
         * match its uses.
         */
        private int mColResources[] = {R.id.engine_report_datetime_textView,R.id.engine_report_end_datetime_textView,
                R.id.engine_report_status_textView,R.id.engine_report_end_status_textView,
                R.id.engine_report_duration_textView,
                R.id.engine_report_nearest_location_textView,R.id.engine_report_nearest_end_location_textView,
                R.id.engine_report_gmap_textView,R.id.engine_report_end_gmap_textView};

        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mPrimaryEngineReportData != null ? mPrimaryEngineReportData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mPrimaryEngineReportData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HorizontalScrollView row;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) inflater.inflate(
                        R.layout.engine_report_list_item_table_row, parent,
                        false);
                // Keep all rows horizontally scrolled in sync.
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {

                    @Override
                    public void onScrollChanged(View who, int l) {

                        // Remember the scroll amount so that newly
                        // inflated rows know the current scroll x position.
                        mCurrentScroll = l;
                        // Rows are direct children of the ListView, so the parent is the list. A
                        // row not yet attached has no parent, and then there is nothing to sync.
                        ListView list = (ListView) who.getParent();
                        if (list == null)
                            return;

                        // Scroll every other HorizontalScrollView row
                        // in the list to the same position.
                        for (int i = 0; i < list.getChildCount(); i++) {
                            View v = list.getChildAt(i);
                            if ((v instanceof HorizontalScrollView) && (v != who)) {
                                HorizontalScrollView h = (HorizontalScrollView) v;
                                if (h.getScrollX() != mCurrentScroll)
                                    h.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                });

            } else {
                row = (HorizontalScrollView) convertView;
            }

            // Recycled rows must show the current scroll amount.
            row.setScrollX(mCurrentScroll);
            // The color is set on every bind because a recycled row keeps the previous row's
            // color. Even positions are white and odd ones light gray.
            if (position % 2 == 0) {
                row.setBackgroundColor(Color.WHITE);
            } else {
                row.setBackgroundColor(Color.LTGRAY);
            }

            EngineReportDto primaryDto = mPrimaryEngineReportData.get(position);
            TextView startTime  = (TextView) row.findViewById(mColResources[0]);
// A start time of 0 or less counts as absent and shows as blank; the end time below follows the
// same rule.
if(primaryDto.getStartTime() >0) {
    startTime.setText(Const.getAcReportTime(primaryDto.getStartTime()));
} else {
    startTime.setText("");
}
            TextView endTime  = (TextView) row.findViewById(mColResources[1]);
            if(primaryDto.getEndTime() >0) {
                endTime.setText(Const.getAcReportTime(primaryDto.getEndTime()));
            } else {
                endTime.setText("");
            }
            TextView startStatus  = (TextView) row.findViewById(mColResources[2]);
            if(primaryDto.getStartStatus()!=null) {
                startStatus.setText(primaryDto.getStartStatus());
            } else {
                startStatus.setText("");
            }

            TextView EndStatus  = (TextView) row.findViewById(mColResources[3]);
            if(primaryDto.getEndStatus()!=null) {
                EndStatus.setText(primaryDto.getEndStatus());
            } else {
                EndStatus.setText("");
            }

            TextView mduratiion  = (TextView) row.findViewById(mColResources[4]);

            long value=0;

            // Duration rule: if both ends are set and end is after start, it is end minus start
            // (start 1,000,000 and end 4,600,000 give 3,600,000 ms). If both are set but end is
            // not after start, it is 0. If only the start is set, it is the time from start until
            // now, and otherwise 0.
            if((primaryDto.getEndTime() >0)&&(primaryDto.getStartTime() >0)){

                if(primaryDto.getEndTime() >primaryDto.getStartTime()) {
                    value =primaryDto.getEndTime() -primaryDto.getStartTime() ;
                    Log.d("timevalue",""+Const.getreportTimeValue(value));
                }
            }else if (primaryDto.getStartTime() > 0) {
                // An open row's duration uses the clock at bind time, so the shown value grows
                // only when the row is bound again.
                value = System.currentTimeMillis() - primaryDto.getStartTime();
            }
            mduratiion.setText(Const.getreportTimeValue(value));

            System.out.println("timevalue "+primaryDto.getStartTime()+" "+primaryDto.getEndTime()+value+" "+(primaryDto.getEndTime()-primaryDto.getStartTime()));
            TextView startAddress  = (TextView) row.findViewById(mColResources[5]);
            if(primaryDto.getStartingAddress()!=null) {
                startAddress.setText(primaryDto.getStartingAddress());
            } else {
                startAddress.setText("");
            }
            TextView endAddress  = (TextView) row.findViewById(mColResources[6]);
            if(primaryDto.getEndAddress()!=null) {
                endAddress.setText(primaryDto.getEndAddress());
            } else {
                endAddress.setText("");
            }

            TextView statGmap  = (TextView) row.findViewById(mColResources[7]);
            TextView endGmap  = (TextView) row.findViewById(mColResources[8]);


            // Both map links show the same underlined label, with one span covering the whole
            // text.
            SpannableString content2 = new SpannableString("G-Map");
            content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
            statGmap.setText(content2);
            endGmap.setText(content2);


            // Same widths as arrangeHeaderview and getHeaderView, so cells line up under the
            // header. Row height is 11% of screen height, 211 pixels on a 1920-pixel-high screen,
            // and vertical padding is 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.width = (width * 35) / 100;
            params.height = (height * 11) / 100;
            startTime.setLayoutParams(params);
            startTime.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            startTime.setGravity(Gravity.CENTER);

            endTime.setLayoutParams(params);
            endTime.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            endTime.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params2.width = (width * 30) / 100;
            params2.height = (height * 11) / 100;
            startStatus.setLayoutParams(params2);
            startStatus.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            startStatus.setGravity(Gravity.CENTER);

            EndStatus.setLayoutParams(params2);
            EndStatus.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            EndStatus.setGravity(Gravity.CENTER);

            mduratiion.setLayoutParams(params2);
            mduratiion.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            mduratiion.setGravity(Gravity.CENTER);

            statGmap.setLayoutParams(params2);
            statGmap.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            statGmap.setGravity(Gravity.CENTER);

            endGmap.setLayoutParams(params2);
            endGmap.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            endGmap.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params3.width = (width * 60) / 100;
            params3.height = (height * 11) / 100;
            startAddress.setLayoutParams(params3);
            startAddress.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            startAddress.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.LEFT);

            endAddress.setLayoutParams(params3);
            endAddress.setPadding((width * 2) / 100,
                    (height * 0) / 100, (width * 2) / 100,
                    (height * 0) / 100);
            endAddress.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.LEFT);


            // Listeners are set again on each bind, so on a recycled row they point at the current
            // position. They read menu, so onCreateOptionsMenu must have run, and they store the
            // coordinates before calling the map setup that reads them.
            statGmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);

                    isMapPresent = true;
                    mMainScrollView.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);

                    // The cell is shown only when both start coordinates are non-null, as checked
                    // further down in this method, so these values are present when it can be
                    // clicked.
                    mLatitude=Double.valueOf(mPrimaryEngineReportData.get(position).getStartLatitude());
                    mLongitude=Double.valueOf(mPrimaryEngineReportData.get(position).getStartLongitude());

                    if(isOsmEnabled){
                        setupOsmMap(mPrimaryEngineReportData.get(position).getStartingAddress());
                    } else {
                        setupGoogleMap(mPrimaryEngineReportData.get(position).getStartingAddress());
                    }
                }
            });

            endGmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent=true;
                    lv.setVisibility(View.GONE);
                    mMainScrollView.setVisibility(View.GONE);

                    mLatitude=Double.valueOf(mPrimaryEngineReportData.get(position).getEndLatitude());
                    mLongitude=Double.valueOf(mPrimaryEngineReportData.get(position).getEndLongitude());
                    if(isOsmEnabled){
                        setupOsmMap(mPrimaryEngineReportData.get(position).getEndAddress());
                    } else {
                        setupGoogleMap(mPrimaryEngineReportData.get(position).getEndAddress());
                    }
                }
            });
            // view1 to view4 are views from the row layout that hide and show along with the end
            // columns.
            View view1=(View)row.findViewById(R.id.view1);
            View view2=(View)row.findViewById(R.id.view2);
            View view3=(View)row.findViewById(R.id.view3);
            View view4=(View)row.findViewById(R.id.view4);
            // A row counts as closed when it has an end address. Without one, end time, end
            // status, end address and view1 to view3 are hidden, even if the row has an end time.
            if(mPrimaryEngineReportData.get(position).getEndAddress()!=null) {
                endTime.setVisibility(View.VISIBLE);
                EndStatus.setVisibility(View.VISIBLE);
                endAddress.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
            }else {
                endTime.setVisibility(View.GONE);
                EndStatus.setVisibility(View.GONE);
                endAddress.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            }

            // Each map link shows only when both of its coordinates are present; view4 follows the
            // end link.
            if((mPrimaryEngineReportData.get(position).getStartLatitude()!=null)&&(mPrimaryEngineReportData.get(position).getStartLongitude()!=null)) {
                statGmap.setVisibility(View.VISIBLE);
            }else {
                statGmap.setVisibility(View.GONE);
            }

            if((mPrimaryEngineReportData.get(position).getEndLatitude()!=null)&&(mPrimaryEngineReportData.get(position).getEndLongitude()!=null)) {
                endGmap.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
            }else {
                endGmap.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            }
            return row;
        }

        /**
         * Builds a separate header row with its own scroll listener feeding mCurrentScroll. Its
         * cells use the same width percentages as the data rows, with left padding only.
         */
        public View getHeaderView(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView row = (HorizontalScrollView) inflater.inflate(R.layout.engine_report_list_item_table_header, parent, false);
            row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View who, int l) {
                    mCurrentScroll = l;
                    ListView list = (ListView) who.getParent();
                    if (list == null)
                        return;

                    for (int i = 0; i < list.getChildCount(); i++) {
                        View v = list.getChildAt(i);
                        if ((v instanceof HorizontalScrollView) && (v != who)) {
                            HorizontalScrollView h = (HorizontalScrollView) v;
                            if (h.getScrollX() != mCurrentScroll)
                                h.setScrollX(mCurrentScroll);
                        }
                    }
                }
            });
            TextView txtDateTime, txtStatus, mTxtDuration, txtMap, txtAddress;

            txtDateTime = (TextView) row
                    .findViewById(R.id.engine_report_datetime_textView_header);
            txtStatus = (TextView) row
                    .findViewById(R.id.engine_report_status_textView_header);
            mTxtDuration = (TextView) row
                    .findViewById(R.id.engine_report_duration_textView_header);
            txtMap = (TextView) row
                    .findViewById(R.id.engine_report_gmap_textView_header);
            txtAddress = (TextView) row
                    .findViewById(R.id.engine_report_nearest_location_textView_header);



            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = (width * 35) / 100;
            txtDateTime.setLayoutParams(params);
            txtDateTime.setPadding((width * 2) / 100, 0, 0, 0);
            txtDateTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.width = (width * 30) / 100;
            txtStatus.setLayoutParams(params2);
            txtStatus.setPadding((width * 2) / 100, 0, 0, 0);
            txtStatus.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            mTxtDuration.setLayoutParams(params2);
            mTxtDuration.setPadding((width * 2) / 100, 0, 0, 0);
            mTxtDuration.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            txtMap.setLayoutParams(params2);
            txtMap.setPadding((width * 2) / 100, 0, 0, 0);
            txtMap.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.width = (width * 60) / 100;
            txtAddress.setLayoutParams(params3);
            txtAddress.setPadding((width * 2) / 100, 0, 0, 0);
            txtAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            return row;
        }

        /**
         * Stores the given list itself as the activity's static list and refreshes. The parameter
         * shadows the field, hence the class-qualified name.
         */
        public void setData(List<EngineReportDto> mPrimaryEngineReportData) {
            PrimaryEngineOnReportActivity.mPrimaryEngineReportData = mPrimaryEngineReportData;
            notifyDataSetChanged();
        }

    }

    /* arrange the bottom layout display view */
    private void setBottomLayoutData() {

        // Copies the range into the bottom-sheet fields. It needs updateTime to have set
        // mEndTimeValue and onCreate to have set mStartTimeValue first.
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    /**
     * Builds yyyy-MM-dd text with a trailing space, zero-padding month and day: month index 2 and
     * day 5 give -03-05. Because of the trailing space, every reader trims the date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String mMonth = getMonthValue(month + 1);
            String mDate = getMonthValue(day);

            StringBuilder fullDate = new StringBuilder().append(year)
                    .append("-").append(getMonthValue(month + 1)).append("-")
                    .append(getMonthValue(day)).append(" ");

            // isFromDate, set by onClick before the dialog opened, picks which end of the range
            // the date goes to.
            if (isFromDate) {

                mStartDate = String.valueOf(fullDate);
                mTxtFromDate.setText(fullDate);

            } else {
                mEndDate = String.valueOf(fullDate);
                mTxtEndDate.setText(fullDate);
            }

        }
    };

    /**
     * Zero-pads to two digits: 7 gives 07 and 12 stays 12. Used for both months and days.
     */
    private String getMonthValue(int month) {
        String mValue = String.valueOf(month);
        if (mValue.length() == 1) {
            return "0" + month;
        }
        return "" + month;
    }

    /**
     * Managed-dialog path for the two dialog ids. The time case seeds from the saved hour and
     * minute, as showTimeDialog does. The date case takes its final year, month and day from
     * Calendar, so that dialog opens on the current date.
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
                return new TimePickerDialog(this, timePickerListener, hour,
                        minute, false);

            case DATE_DIALOG_ID:
                if (isFromDate) {
                    String[] fromDate = mStartDate.split("-");
                    year = Integer.parseInt(fromDate[0]);
                    month = Integer.parseInt(fromDate[0]);
                    day = Integer.parseInt(fromDate[0]);

                } else {
                    String[] toDate = mEndDate.split("-");
                    year = Integer.parseInt(toDate[0]);
                    month = Integer.parseInt(toDate[0]);
                    day = Integer.parseInt(toDate[0]);

                }
                // set date picker as current date
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    /**
     * Turns a 24-hour pick into the three forms the activity keeps. In an English locale, 14 and 5
     * give the shown text 02:05 PM, the request text 02:05:00 PM, and the stored values 14 and 5.
     * Seconds and milliseconds are zeroed, so each end falls on a whole minute.
     */
    private void updateTime(int hours, int mins) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, hours);
        mCalendar.set(Calendar.MINUTE, mins);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat mSdfTime2 = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat mSdfTime = new SimpleDateFormat("hh:mm:ss aa");

        String mHoursTime = mSdfTime2.format(mCalendar.getTime());
        String mTime = mSdfTime.format(mCalendar.getTime());

        // HH and mm read the time back as 24-hour numbers, which the time dialogs reopen on.
        SimpleDateFormat sdfH = new SimpleDateFormat("HH");
        SimpleDateFormat sdfM = new SimpleDateFormat("mm");

        if (isFromTime) {
            mStartTime = mTime;
            mStartTimeValue = mHoursTime;
            mFromHourValue = Integer.valueOf(sdfH.format(mCalendar.getTime()));
            mFromMinuteValue = Integer.valueOf(sdfM.format(mCalendar.getTime()));
            mTxtFromTime.setText(mStartTimeValue);

        } else {
            mEndTime = mTime;
            mEndTimeValue = mHoursTime;
            mTxtEndTime.setText(mEndTimeValue);
            mToHourValue = Integer.valueOf(sdfH.format(mCalendar.getTime()));
            mToMinuteValue = Integer.valueOf(sdfM.format(mCalendar.getTime()));
        }
    }


    /*
     * Show a pop up dialog for map view selection
     */
    private void opptionPopUp() {
        // Opens the map-type picker with the current type checked. Each radio button sets the
        // Google map's type, records the choice in mSELECTED_MAP_TYPE and closes the dialog. The
        // buttons use map, which onMapReady sets.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();

        RadioGroup rgHomeMapView = (RadioGroup) dialog
                .findViewById(R.id.rg_home_views);
        RadioGroup rgHistoryMapView = (RadioGroup) dialog
                .findViewById(R.id.rg_history_views);

        // The popup layout holds two radio groups; the history group is cleared and hidden here,
        // so only the home choices show.
        rgHistoryMapView.clearCheck();
        rgHistoryMapView.setVisibility(View.GONE);
        rgHomeMapView.setVisibility(View.VISIBLE);

        RadioButton rbHomeNormal = (RadioButton) dialog
                .findViewById(R.id.rb_home_normal);
        RadioButton rbHomeSatellite = (RadioButton) dialog
                .findViewById(R.id.rb_home_satellite);
        RadioButton rbHomeTerrain = (RadioButton) dialog
                .findViewById(R.id.rb_home_terrain);
        RadioButton rbHomeHybrid = (RadioButton) dialog
                .findViewById(R.id.rb_home_hybrid);

        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            rbHomeNormal.setChecked(true);
            rbHomeSatellite.setChecked(false);
            rbHomeTerrain.setChecked(false);
            rbHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            rbHomeNormal.setChecked(false);
            rbHomeSatellite.setChecked(true);
            rbHomeTerrain.setChecked(false);
            rbHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            rbHomeNormal.setChecked(false);
            rbHomeSatellite.setChecked(false);
            rbHomeTerrain.setChecked(true);
            rbHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            rbHomeNormal.setChecked(false);
            rbHomeSatellite.setChecked(false);
            rbHomeTerrain.setChecked(false);
            rbHomeHybrid.setChecked(true);

        }

        rbHomeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });
        rbHomeSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });
        rbHomeTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        rbHomeHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        // Reads the screen size again into the shared width and height. Buttons are half the width
        // wide and a tenth of the width high, with margins of 4% of the height; only the last
        // button also gets a bottom margin.
        DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        height = dMetrics.heightPixels;
        width = dMetrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = (width * 50) / 100;
        params.height = (width * 10) / 100;
        params.topMargin = (height * 4) / 100;
        params.gravity = Gravity.CENTER;
        params.leftMargin = (height * 4) / 100;
        LinearLayout.LayoutParams paramsHybrid = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsHybrid.width = (width * 50) / 100;
        paramsHybrid.height = (width * 10) / 100;
        paramsHybrid.topMargin = (height * 4) / 100;
        paramsHybrid.gravity = Gravity.CENTER;
        paramsHybrid.leftMargin = (height * 4) / 100;
        paramsHybrid.bottomMargin = (height * 4) / 100;
        rbHomeNormal.setLayoutParams(params);
        rbHomeSatellite.setLayoutParams(params);
        rbHomeTerrain.setLayoutParams(params);
        rbHomeHybrid.setLayoutParams(paramsHybrid);

        // Text size steps with width in pixels: 16 from 600 up, 15 for 500 to 599, 14 for 261 to
        // 499, and 13 at 260 and below.
        if (width >= 600) {
            rbHomeNormal.setTextSize(16);
            rbHomeSatellite.setTextSize(16);
            rbHomeTerrain.setTextSize(16);
            rbHomeHybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            rbHomeNormal.setTextSize(15);
            rbHomeSatellite.setTextSize(15);
            rbHomeTerrain.setTextSize(15);
            rbHomeHybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            rbHomeNormal.setTextSize(14);
            rbHomeSatellite.setTextSize(14);
            rbHomeTerrain.setTextSize(14);
            rbHomeHybrid.setTextSize(14);
        } else if (width <= 260) {
            rbHomeNormal.setTextSize(13);
            rbHomeSatellite.setTextSize(13);
            rbHomeTerrain.setTextSize(13);
            rbHomeHybrid.setTextSize(13);
        }
    }

    /**
     * Draws a marker at mLatitude and mLongitude, with an info window holding the vehicle name and
     * addressValue. Open info windows are closed and overlays reset to the tile layer first, so a
     * marker from an earlier click does not stay.
     */
    public void setupOsmMap(String addressValue) {
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View markerView = layoutInflater.inflate(R.layout.marker_image_view, null);
        ImageView marker_icon = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        marker_icon.setImageResource(R.drawable.green_custom_marker_icon);

        final Marker startMarker = new Marker(mapview);
        startMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        // Anchor is horizontal center and vertical 1.0, the bottom edge, so the icon's bottom sits
        // on the point.
        startMarker.setAnchor(Marker.ANCHOR_CENTER, 1.0f);
        startMarker.setIcon(Constant.createDrawableFromViewNew(this, markerView));

        startMarker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout,
                mapview,addressValue));

        startMarker.showInfoWindow();
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        // The recenter is posted to the main looper, so it runs after this method returns and the
        // marker has been added.
        Handler innerHandler = new Handler(Looper.getMainLooper());
        innerHandler.post(new Runnable() {
            @Override
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        });
        mapview.getOverlays().add(startMarker);
        mapview.invalidate();
    }

    /**
     * Before onMapReady has set map there is nothing to mark, and it returns.
     * The previous marker is cleared so that only one marker shows.
     */
    public void setupGoogleMap(final String addressValue) {
        if (map == null) {
            return;
        }
        map.clear();
        LayoutInflater inflaterw = (LayoutInflater) getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflaterw.inflate(R.layout.custommarker, null);
        ImageView marker_icon = (ImageView) marker.findViewById(R.id.id_custom_marker_icon);
        marker_icon.setImageResource(R.drawable.grey_custom_marker_icon);

        ImageView marker_vehicle_icon = (ImageView) marker.findViewById(R.id.id_vehicle_in_marker);
        marker_vehicle_icon.setVisibility(View.GONE);

        // Animates the camera to the point at zoom 15.5, which is vehicle_zoom_level.
        CameraPosition cp = new CameraPosition.Builder()
                .target(new LatLng(mLatitude, mLongitude))
                .zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));

        // getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents
        // for the body.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(
                    com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(
                    com.google.android.gms.maps.model.Marker marker) {

                // Getting view from the layout file map_info_txt_layout
                View v = getLayoutInflater().inflate(
                        R.layout.map_info_txt_layout, null);

                // Getting the position from the marker
                LatLng latLng = marker.getPosition();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                height = displayMetrics.heightPixels;
                width = displayMetrics.widthPixels;

                LinearLayout mainLayout = (LinearLayout) v
                        .findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                pm.width = (width * 80) / 100;
                pm.gravity=Gravity.CENTER;
                mainLayout.setLayoutParams(pm);
                TextView tvLngLat = (TextView) v
                        .findViewById(R.id.tv_txt_content);
                tvLngLat.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                StringBuffer sb = new StringBuffer();
                // Geocoder errors are caught, and a null or empty result takes the no-address
                // branch.
                Geocoder geocoder=new Geocoder(getApplicationContext(),Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException illegalArgumentException) {
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {

                    Address address = addresses.get(0);

                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++)
                        sb.append(address.getAddressLine(i) + ",");

                } else {
                    sb.append("" + getResources().getString(R.string.no_address));
                }

                // The text shown is the selected vehicle's short name, then addressValue from the
                // clicked row on a new line.
                tvLngLat.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + addressValue);

                return v;
            }
        });

        MarkerOptions marker1 = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
        // Default pin tinted with hue 210 on the 0 to 360 scale; showInfoWindow opens its window
        // at once.
        marker1.icon(BitmapDescriptorFactory.defaultMarker(210));
        map.addMarker(marker1).showInfoWindow();

    }
    /**
     * Stores the map for setupGoogleMap and the popup. The 150-pixel bottom padding moves the
     * map's controls and camera center up from the bottom edge.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * osmdroid info window that fills its inflated layout, mView, with the vehicle name and the
     * address given at construction. Its width is 80% of the screen width.
     */
    private class MyInfoWindow extends InfoWindow {
        String text;
        public MyInfoWindow(int layoutResId, MapView mapView, String mAddressValue) {
            super(layoutResId, mapView);
            text=mAddressValue;
        }

        @Override
        public void onOpen(Object item) {
            LinearLayout mainLayout = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView mTxtCarname = (TextView) mView.findViewById(R.id.tv_txt_content);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            pm.width = (width * 80) / 100;
            pm.gravity=Gravity.CENTER;
            mainLayout.setLayoutParams(pm);
            mTxtCarname.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            mTxtCarname.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + text);
        }

        @Override
        public void onClose() {

        }
    }

    /**
     * Same exit as the toolbar arrow: opens MapMenuActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MapMenuActivity.class));
        finish();
    }
}
