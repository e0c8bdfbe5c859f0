/*
 * Shows an A/C on/off report for the selected vehicle over a chosen date and time range, as a
 * horizontally scrollable table with an optional map of a row's start or end point. onCreate reads
 * the language, map choice and server address from preferences and builds the views in init. It
 * presets the start to the date from Const.getTripYesterdayDate2 at midnight and the end to the
 * date from Const.getTripDate at the current minute, then starts getStoppageReportdata. That task
 * sends the range as epoch milliseconds to the getAcReport endpoint, pairs A/C ON and A/C OFF
 * alarms into rows and hands them to TableAdapter through the static mAcReportData list. Tapping a
 * row's G-Map cell stores its coordinates in the static mLatitude/mLongitude and draws them on an
 * osmdroid MapView or a Google map, chosen by the enabled_map preference.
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
import com.alvatia.model.AcReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.io.IOException;
import java.text.ParseException;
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
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Implements View.OnClickListener for the bottom sheet fields, the Done button and the map-type
 * icon, and OnMapReadyCallback so the Google map arrives asynchronously into map.
 */
public class AcReportNewActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady runs; setupGoogleMap returns early while it is still null.
     */
    private GoogleMap map;
    /**
     * Static list shared with TableAdapter: getCount, getView and the G-Map click handlers read
     * it, and onPostExecute and setData replace it. Because it is static, it outlives any one
     * activity instance.
     */
    private static ArrayList<AcReportDto> mAcReportData = new ArrayList<AcReportDto>();
    LinearLayout mAcReportDataMapLayout;
    BottomSheetBehavior behavior;
    TextView mTxtSelectedVehicle;
    ImageView changeView;
    LinearLayout mGoogleMapLayout;
    MapView mapview;
    private IMapController mapController;
    Button mBtnSubmit;
    /*Data Table*/
    TableAdapter adapter;
    private RecyclerView mRecyclerView;
    ListView lv;
    TextView mTxtNoRecord;

    /**
     * Camera zoom used by setupGoogleMap. mLatitude and mLongitude carry the point chosen by a
     * G-Map click into setupOsmMap or setupGoogleMap; both start at 0.0 and are set just before
     * either is called.
     */
    static float vehicle_zoom_level = 15.5f;
    static double mLatitude = 0.0;
    static double mLongitude = 0.0;

    //Date and Time
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    /**
     * Scratch values for the pickers: showTimeDialog and showDateDialog load them from the stored
     * start or end value, and the picker listeners write the picked value back before the stored
     * strings are rebuilt.
     */
    private int hour;
    private int minute;
    private int year;
    private int month;
    private int day;

    TextView mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime;

    String mFromDate = null;
    boolean bottomSheetEnabled = false;
    View bottomSheet;
    private Menu menu;
    Toolbar mToolbar;
    /**
     * timeFormat keeps seconds and the AM/PM marker so mStartTime/mEndTime can be joined to a
     * yyyy-MM-dd date and parsed with yyyy-MM-dd hh:mm:ss aa in doInBackground; timeFormatShow is
     * the shorter form shown in the fields. Both use the default locale.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    /**
     * mStartDate/mEndDate hold yyyy-MM-dd (picked dates carry a trailing space),
     * mStartTime/mEndTime hold the 12-hour time with seconds used for the request, and
     * mStartTimeValue/mEndTimeValue hold the displayed time.
     */
    String mStartDate, mEndDate, mStartTimeValue, mEndTimeValue, mStartTime, mEndTime, mFromTime, mToTime, mFromDateTxtValue, mEndDateValue;
    /**
     * Set by onClick just before a picker opens; the shared picker listeners consult them when the
     * user confirms, so they decide whether the start or the end value is written.
     */
    boolean isFromTime = false, isFromDate = false;
    static int width;
    static int height;
    boolean isMapPresent = false;
    ConnectionDetector cd;
    SharedPreferences sp;
    boolean isHeaderPresent = false;
    /**
     * 24-hour hour and minute of the current start and end times, used to open the time picker at
     * the stored value; the start begins at 0:00.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0, mToMinuteValue = 0;
    CommonPreference cp;
    /**
     * Map type name matched case-insensitively in opptionPopUp; the names written by the radio
     * handlers and the ones checked there must stay spelled alike, including Satelite.
     */
    String mSELECTED_MAP_TYPE = "Normal";

    /**
     * Stays true unless the enabled_map preference is non-empty and differs from the osm string;
     * init and the G-Map handlers read it to pick osmdroid or Google Maps.
     */
    boolean isOsmEnabled = true;
    /**
     * 24-hour HH:mm:ss form of the last end time set through updateTime; the adapter measures rows
     * whose A/C is still on up to this time.
     */
    private String aTime3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getApplicationContext();
        cp = new CommonPreference(getApplicationContext());
        String lang_code = cp.getLanguage();
        // The locale is applied before setContentView so the layout and the strings it pulls in
        // resolve in the chosen language.
        LocaleHelper.setLocale(this, lang_code);
        // osmdroid reads its configuration from the default shared preferences; it is loaded
        // before setContentView and init, where a MapView may be created.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        setContentView(R.layout.activity_ac_report_new);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The map choice must be known before init runs, because init builds only one of the two
        // map views.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            System.out.println("hi enabled map is " + sp.getString("enabled_map", ""));
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }

        init();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.ac_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        cd = new ConnectionDetector(getApplicationContext());

        // A non-empty ip_adds preference replaces the static Const.API_URL, so every request built
        // after this point goes to that base address.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Created here but attached to the list only in setTableLayoutData, once report rows
        // arrive.
        adapter = new TableAdapter(this);
        /*Date*/
        mStartDate = Const.getTripYesterdayDate2();
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));

        /*Time*/
        long ltime = System.currentTimeMillis();
        Calendar greg = Calendar.getInstance();
        greg.setTimeInMillis(ltime);
        // The start time defaults to midnight of the current day: hour, minute, second and
        // millisecond are zeroed, giving 12:00 AM for display and 12:00:00 AM for the request.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        mFromHourValue = 0;
        mFromMinuteValue = 0;
        mStartTimeValue = timeFormatShow.format(cal.getTime());
        mStartTime = (timeFormat.format(cal.getTime()));

        // The end time defaults to the current hour and minute; with isFromTime false, updateTime
        // stores it as the end value and sets aTime3. For 14:05 it shows 02:05 PM, stores 02:05:00
        // PM and sets aTime3 to 14:05:00.
        Calendar cal2 = Calendar.getInstance();
        hour = cal2.get(Calendar.HOUR_OF_DAY);
        minute = cal2.get(Calendar.MINUTE);
        isFromTime = false;
        updateTime(hour, minute);

        // Must run after the start and end values above are set, since it only copies them into
        // the four fields.
        setBottomLayoutData();


        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);

        // The sheet state is driven only from the calendar item and Done; these callbacks take no
        // action.
        BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
        behavior.setBottomSheetCallback(mBottomSheetCallback);

        // The toolbar back arrow and onBackPressed both open MapMenuActivity and finish this
        // activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AcReportNewActivity.this, MapMenuActivity.class));
                finish();
            }
        });
        // The first report loads at once for the default range; without a connection only a toast
        // is shown and the table stays empty.
        if (cd.isConnectingToInternet()) {
            new getStoppageReportdata().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }

    }

    private void init() {
        mAcReportDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        // The map panel starts hidden; a G-Map tap shows it and the close menu item hides it
        // again.
        mAcReportDataMapLayout.setVisibility(View.GONE);
        changeView = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        changeView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);  // Assigning the RecyclerView Object to the xml View
        mRecyclerView.setHasFixedSize(true);          // Letting the system know that the list objects are of fixed size
        final LinearLayoutManager layout_manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layout_manager);
        lv = (ListView) findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);
        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mTxtNoRecord.setVisibility(View.GONE);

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

        // Screen size in pixels is stored in the static width/height and in Constant; the row,
        // header, popup and info window sizes in this class are percentages of these values.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);
        RelativeLayout mapview_RelaiveLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);
        // With osmdroid, a MapView is created in code to fill the relative layout, and the Google
        // map layout and map-type icon are hidden because map types apply only to the Google map.
        // Zoom is set to 8 here; setupOsmMap later moves only the center.
        if (isOsmEnabled) {
            changeView.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mapview_RelaiveLayout.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            mapview_RelaiveLayout.addView(mapview, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            mapController.setZoom(8);
            // Overlays are cleared and the tile overlay from Constant.getTilesOverlay is added
            // first, so markers added later draw above it.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));

        } else {
            changeView.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mapview_RelaiveLayout.setVisibility(View.GONE);
            // getMapAsync delivers the map later through onMapReady, so map stays null until then.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.temperature_data_map);
            mapFragment.getMapAsync(this);
        }
    }


    /*Menu*/


    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so G-Map taps can reveal the map close item later; those taps rely on
        // this having run first.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_calendaricon_closeicon, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The close item hides the map panel, shows the list again and hides itself until the
            // next G-Map tap.
            case R.id.action_map_close: {
                mAcReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                lv.setVisibility(View.VISIBLE);
                menuItem.setVisible(false);
                break;
            }
            case R.id.action_calendar: {
                // bottomSheetEnabled records which state was last requested from the calendar
                // item or Done. Each tap flips between expanded and collapsed.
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
            break;
        }
        // Every item id returns true, so the selection is reported as handled.
        return true;
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_start_date_value: {
                isFromDate = true;
                showDateDialog();
                break;
            }
            //time
            case R.id.txt_start_time_value: {
                isFromTime = true;
                showTimeDialog();
                break;
            }
            case R.id.txt_end_date_value: {
                isFromDate = false;
                showDateDialog();
                break;
            }

            //time
            case R.id.txt_end_time_value: {
                isFromTime = false;

                showTimeDialog();
                break;
            }
            // Done collapses the sheet and clears bottomSheetEnabled so the next calendar tap
            // expands it again. It then empties the shared list and detaches the adapter before
            // fetching the chosen range, so earlier rows are not shown while the request runs.
            case R.id.btn_done: {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;

                if (cd.isConnectingToInternet()) {
                    mAcReportData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();
                    new getStoppageReportdata().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Reachable only with Google Maps, since init hides this icon in osmdroid mode.
            case R.id.temperature_data_map_ViewIcon: {
                opptionPopUp();
            }
            break;
        }
    }

    /*Date and Time*/

    //show time dialog
    private void showTimeDialog() {

        // The picker opens at the stored 24-hour start or end time; the false argument makes it a
        // 12-hour picker with AM/PM.
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        TimePickerDialog tpd = new TimePickerDialog(this, timePickerListener, hour, minute, false);
        tpd.show();
    }


    /**
     * Dates are stored as yyyy-MM-dd; parts are trimmed because picked dates end with a space, and
     * the month is lowered by one because DatePickerDialog months count from 0, so a month part of
     * 03 opens the picker at index 2.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String fromdateValue[] = mStartDate.split("-");
            year = Integer.parseInt(fromdateValue[0].trim());
            month = Integer.parseInt(fromdateValue[1].trim());
            month = month - 1;
            day = Integer.parseInt(fromdateValue[2].trim());
        } else {
            String todateValue[] = mEndDate.split("-");
            year = Integer.parseInt(todateValue[0].trim());
            month = Integer.parseInt(todateValue[1].trim());
            month = month - 1;
            day = Integer.parseInt(todateValue[2].trim());
        }
        DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
        dpd.show();
    }

    /**
     * Writes the picked date into mStartDate or mEndDate as yyyy-MM-dd plus a trailing space,
     * zero-padded through getMonthValue, so month index 2 and day 7 give -03-07. doInBackground
     * trims that space before joining the time.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into Date TextView
            int m = month + 1;
            String mm = getMonthValue(m);
            String dd = getMonthValue(day);

            StringBuilder sbDatePicker = new StringBuilder().append(year)
                    .append("-").append(getMonthValue(month + 1)).append("-")
                    .append(getMonthValue(day)).append(" ");

            if (isFromDate) {
                mStartDate = String.valueOf(sbDatePicker);
                mTxtFromDate.setText(sbDatePicker);
            } else {
                mEndDate = String.valueOf(sbDatePicker);
                mTxtEndDate.setText(sbDatePicker);
            }
        }
    };

    /**
     * Copies the current range into the four fields; called once from onCreate.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    /**
     * Left-pads a one-digit number with a zero: 7 becomes 07 and 12 stays 12. Used for both month
     * and day.
     */
    private String getMonthValue(int h) {
        String mValue = String.valueOf(h);
        if (mValue.length() == 1) {
            mValue = "0" + mValue;
        }
        return mValue;
    }

    //time and date picker dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar cal;
        switch (id) {
            case DATE_DIALOG_ID:
                if (isFromDate) {
                    String fromdateValue[] = mStartDate.split("-");
                    year = Integer.parseInt(fromdateValue[0]);
                    month = Integer.parseInt(fromdateValue[0]);
                    day = Integer.parseInt(fromdateValue[0]);
                } else {
                    String todateValue[] = mEndDate.split("-");
                    year = Integer.parseInt(todateValue[0]);
                    month = Integer.parseInt(todateValue[0]);
                    day = Integer.parseInt(todateValue[0]);
                }
                // set date picker as current date
                cal = Calendar.getInstance();
                // The year, month and day passed to the date picker come from the current
                // Calendar, so this dialog opens on today's date; the time dialog below opens at
                // the stored start or end time, and other ids return null.
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
            case TIME_DIALOG_ID:
                if (isFromTime) {
                    hour = mFromHourValue;
                    minute = mFromMinuteValue;
                } else {
                    hour = mToHourValue;
                    minute = mToMinuteValue;
                }
                // set time picker to the stored from/to time
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        return null;
    }


    /**
     * Only updates the stored hour and minute; isFromTime, set when the picker was opened, decides
     * in updateTime whether they become the start or the end time.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            // set selected time into TextView
            updateTime(hour, minute);
        }
    };

    /**
     * Builds a Calendar for today at the given hour and minute with zero seconds, then formats it
     * as hh:mm aa for display, hh:mm:ss aa for the request, and HH and mm to refresh the integers
     * used to reopen the picker. Picking 18:30 for the end gives 06:30 PM, 06:30:00 PM,
     * mToHourValue 18 and mToMinuteValue 30.
     */
    private void updateTime(int hours, int mins) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // set selected time into textview
        String timeValue = timeFormatShow.format(calendar.getTime());
        String timeValue2 = timeFormat.format(calendar.getTime());
        // aTime3 holds the most recently set end time. The adapter uses it as the end point for
        // open intervals.
        if (!isFromTime) {
            aTime3 = new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());
        }
        SimpleDateFormat tHH = new SimpleDateFormat("HH");
        SimpleDateFormat tmm = new SimpleDateFormat("mm");
        if (isFromTime) {
            mStartTime = timeValue2;
            mStartTimeValue = timeValue;
            mFromHourValue = Integer.valueOf(tHH.format(calendar.getTime()));
            mFromMinuteValue = Integer.valueOf(tmm.format(calendar.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {

            mEndTime = timeValue2;
            mEndTimeValue = timeValue;

            mTxtEndTime.setText(timeValue);
            mToHourValue = Integer.valueOf(tHH.format(calendar.getTime()));
            mToMinuteValue = Integer.valueOf(tmm.format(calendar.getTime()));
        }

    }


    /**
     * Shows the Google map type chooser: the radio matching mSELECTED_MAP_TYPE starts checked, and
     * a tap applies its type to map, records its name and dismisses the dialog.
     */
    private void opptionPopUp() {

        Dialog dialog = new Dialog(AcReportNewActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        final RadioGroup radioGroup2 = (RadioGroup) dialog.findViewById(R.id.rg_history_views);

        // Only the home map-type group is used here; the history group is cleared and hidden.
        radioGroup2.clearCheck();
        radioGroup2.setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);

        final RadioButton rbNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        final RadioButton rbSatellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        final RadioButton rbTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        final RadioButton rbHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);


        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            rbNormal.setChecked(true);
            rbSatellite.setChecked(false);
            rbTerrain.setChecked(false);
            rbHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            rbNormal.setChecked(false);
            rbSatellite.setChecked(true);
            rbTerrain.setChecked(false);
            rbHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            rbNormal.setChecked(false);
            rbSatellite.setChecked(false);
            rbTerrain.setChecked(true);
            rbHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            rbNormal.setChecked(false);
            rbSatellite.setChecked(false);
            rbTerrain.setChecked(false);
            rbHybrid.setChecked(true);
        }
        rbNormal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });
        rbSatellite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });
        rbTerrain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        rbHybrid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        // Sizes are percentages of the screen in pixels: on 1080 by 1920 each button is 540 wide
        // and 108 high with top and left margins of 76, since integer division drops the .8 of
        // 76.8. Only the last button also gets a bottom margin.
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonparams.width = width * 50 / 100;
        buttonparams.height = width * 10 / 100;
        buttonparams.topMargin = height * 4 / 100;
        buttonparams.gravity = Gravity.CENTER;
        buttonparams.leftMargin = height * 4 / 100;
        rbNormal.setLayoutParams(buttonparams);
        rbSatellite.setLayoutParams(buttonparams);
        rbTerrain.setLayoutParams(buttonparams);

        LinearLayout.LayoutParams buttonparams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonparams2.width = width * 50 / 100;
        buttonparams2.height = width * 10 / 100;
        buttonparams2.topMargin = height * 4 / 100;
        buttonparams2.gravity = Gravity.CENTER;
        buttonparams2.leftMargin = height * 4 / 100;
        buttonparams2.bottomMargin = height * 4 / 100;
        rbHybrid.setLayoutParams(buttonparams2);

        // Text size steps by screen width in pixels: 600 and up gives 16, 500 to 599 gives 15, 261
        // to 499 gives 14, and 260 or less gives 13; a 1080-wide screen gets 16.
        if (width >= 600) {
            rbNormal.setTextSize(16);
            rbSatellite.setTextSize(16);
            rbTerrain.setTextSize(16);
            rbHybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            rbNormal.setTextSize(15);
            rbSatellite.setTextSize(15);
            rbTerrain.setTextSize(15);
            rbHybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            rbNormal.setTextSize(14);
            rbSatellite.setTextSize(14);
            rbTerrain.setTextSize(14);
            rbHybrid.setTextSize(14);
        } else if (width <= 260) {
            rbNormal.setTextSize(13);
            rbSatellite.setTextSize(13);
            rbTerrain.setTextSize(13);
            rbHybrid.setTextSize(13);
        }

    }

    /**
     * Fetches and parses the report for mStartDate/mStartTime to mEndDate/mEndTime; the network
     * call runs off the main thread, and all view changes happen in onPreExecute and
     * onPostExecute.
     */
    private class getStoppageReportdata extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AcReportNewActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));

            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // Back can cancel the dialog but an outside touch cannot; cancelling only closes the
            // dialog and leaves the task running.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays null when parsing or the request throws, since the catch below only prints the
            // trace; onPostExecute then treats it as no result.
            String response = null;
            try {
                //date and time
                String startDate = mStartDate.trim();
                String startTime = mStartTime.trim();
                String endDate = mEndDate.trim();
                String endTime = mEndTime.trim();

                startDate += " " + startTime;
                endDate += " " + endTime;

                // Parsed in the device's default time zone, so the epoch milliseconds sent as
                // fromTimeUtc and toTimeUtc are the instants of those local wall-clock times.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Date sDate = sdfDate.parse(startDate);
                long longStartTime = sDate.getTime();
                Date eDate = sdfDate.parse(endDate);
                long longEndTime = eDate.getTime();
                response = new HttpConfig().httpGet(Const.API_URL + "/mobile/getAcReport?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromTimeUtc=" + longStartTime + "&toTimeUtc=" + longEndTime + "&userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            // A fresh empty list replaces the shared one before parsing, so an error reply or a
            // reply without alarmList ends with zero rows. When result is null or empty, only the
            // dialog is dismissed and the list and no-record text keep their current state.
            super.onPostExecute(result);
            progressDialog.dismiss();
            mAcReportData = new ArrayList<AcReportDto>();
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(result.trim());
                    // An error string longer than 5 characters is shown in the no-record text; the
                    // list stays empty, so the check below then hides the table.
                    if (jObject.has("error") && jObject.getString("error") != null && jObject.getString("error").length() > 5) {
                        mTxtNoRecord.setVisibility(View.VISIBLE);
                        mTxtNoRecord.setText(jObject.getString("error"));
                    } else if (jObject.has("alarmList")) {
                        JSONArray jsonArray = jObject.getJSONArray("alarmList");
                        ArrayList<AcReportDto> mIgnitionList = new ArrayList<>();
                        // iSTART 0 means waiting for the next A/C ON and 1 means waiting for the
                        // next A/C OFF. Alarms that do not match the awaited type are skipped, so
                        // mIgnitionList alternates ON, OFF, ON and may end on an ON: for ON at
                        // 100, ON at 150, OFF at 200, ON at 300 it holds ON 100, OFF 200, ON 300.
                        int iSTART = 0;


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            AcReportDto dto = new AcReportDto();
                            if (json.has("alarmType")) {
                                if (iSTART == 0) {
                                    if (json.getString("alarmType") != null && json.getString("alarmType").trim().equalsIgnoreCase("A/C ON")) {
                                        if (json.has("lat")) {
                                            // Coordinates are kept as strings; the G-Map handlers
                                            // parse them back with Double.valueOf.
                                            dto.setStartLatitude(String.valueOf(json.getDouble("lat")));
                                        }
                                        if (json.has("lng")) {
                                            dto.setStartLongitude(String.valueOf(json.getDouble("lng")));
                                        }
                                        if (json.has("alarmTime")) {
                                            dto.setStartTime(json.getLong("alarmTime"));
                                        }
                                        if (json.has("alarmType")) {
                                            dto.setStartStatus(json.getString("alarmType"));
                                        }
                                        if (json.has("address")) {
                                            dto.setStartingAddress(json.getString("address"));
                                        }
                                        mIgnitionList.add(dto);
                                        iSTART = 1;
                                    }
                                } else {
                                    if (json.getString("alarmType") != null && json.getString("alarmType").trim().equalsIgnoreCase("A/C OFF")) {
                                        if (json.has("lat")) {
                                            dto.setEndLatitude(String.valueOf(json.getDouble("lat")));
                                        }
                                        if (json.has("lng")) {
                                            dto.setEndLongitude(String.valueOf(json.getDouble("lng")));
                                        }
                                        if (json.has("alarmTime")) {
                                            dto.setEndTime(json.getLong("alarmTime"));
                                        }
                                        if (json.has("alarmType")) {
                                            dto.setEndStatus(json.getString("alarmType"));
                                        }
                                        if (json.has("address")) {
                                            dto.setEndAddress(json.getString("address"));
                                        }
                                        mIgnitionList.add(dto);
                                        iSTART = 0;
                                    }
                                }

                            }
                        }

                        // Each row pairs the ON at index i with the OFF at i + 1, as iEnd stays 1.
                        // With ON 100, OFF 200, ON 300 this gives rows 100 to 200 and 300 with no
                        // end values set. Statuses are replaced with the localized Ac_on and
                        // Ac_off strings.
                        ArrayList<AcReportDto> mReportList = new ArrayList<AcReportDto>();
                        int iEnd = 1;

                        for (int i = 0; i < mIgnitionList.size(); i = i + 2) {
                            AcReportDto s = new AcReportDto();

                            if (i < mIgnitionList.size() && mIgnitionList.get(i).getStartStatus() != null && mIgnitionList.get(i).getStartStatus().equalsIgnoreCase("A/C ON")) {
                                s.setStartingAddress(mIgnitionList.get(i).getStartingAddress());
                                s.setStartTime(mIgnitionList.get(i).getStartTime());
                                s.setStartLatitude(mIgnitionList.get(i).getStartLatitude());
                                s.setStartLongitude(mIgnitionList.get(i).getStartLongitude());
                                s.setStartStatus(getResources().getString(R.string.Ac_on));
                            }
                            if (i + iEnd < mIgnitionList.size() && mIgnitionList.get(i + iEnd).getEndStatus() != null && mIgnitionList.get(i + iEnd).getEndStatus().equalsIgnoreCase("A/C OFF")) {
                                s.setEndAddress(mIgnitionList.get(i + iEnd).getEndAddress());
                                s.setEndTime(mIgnitionList.get(i + iEnd).getEndTime());
                                s.setEndLatitude(mIgnitionList.get(i + iEnd).getEndLatitude());
                                s.setEndLongitude(mIgnitionList.get(i + iEnd).getEndLongitude());
                                s.setEndStatus(getResources().getString(R.string.Ac_off));
                            }
                            mReportList.add(s);
                        }
                        mAcReportData = mReportList;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException leaves mAcReportData as the empty list set above, because it is
                // replaced only after both loops finish. A non-empty list fills the table through
                // setTableLayoutData; an empty one detaches the adapter and shows the no-record
                // text.
                if (mAcReportData != null && mAcReportData.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    setTableLayoutData();
                } else {
                    lv.setAdapter(null);
                    lv.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    /**
     * The header is added only once across reloads, because each addHeaderView call adds another
     * header view; it goes in before setAdapter, which older platform versions require.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {

            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        lv.setAdapter(adapter);
        adapter.setData(mAcReportData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each row is a HorizontalScrollView from com.alvatia.utils; every row and the header share
     * one horizontal offset, so the columns scroll together.
     */
    public class TableAdapter extends BaseAdapter {

        private String[] mHeader;
        private Context mContext;

        /**
         * Last horizontal offset reported by any row or the header; getView applies it to new and
         * recycled rows.
         */
        private int mCurrentScroll;

        public TableAdapter(Context context) {
            mContext = context;
        }

        /**
         * Cell ids by column: 0 start time, 1 duration, 2 start location, 3 start map link, 4 end
         * time, 5 end location, 6 end map link.
         */
        private int[] mColResources = {
                R.id.ac_report_datetime_textView, R.id.ac_report_duration_textView,
                R.id.ac_report_nearest_location_textView, R.id.ac_report_gmap_textView, R.id.ac_report_end_datetime_textView, R.id.ac_report_nearest_end_location_textView, R.id.ac_report_end_gmap_textView
        };


        @Override
        public int getCount() {
            // Reads the shared static list, so clearing or replacing it elsewhere changes the
            // count at once.
            return mAcReportData != null ? mAcReportData.size() : 0;
        }

        @Override
        public Object getItem(int pos) {
            return mAcReportData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            HorizontalScrollView horizontalScrollView;
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.ac_report_list_item_table_row_new, parent, false);
                horizontalScrollView = (HorizontalScrollView) view;
                // The listener is attached only when a row is first inflated, and recycled rows
                // keep it. It records the offset and copies it to every other HorizontalScrollView
                // child of the ListView whose offset differs.
                horizontalScrollView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        mCurrentScroll = scrollX;

                        ListView listView = (ListView) scrollView.getParent();
                        // getParent returns null while the row is not attached to a list, and then
                        // nothing is synced.
                        if (listView == null) {
                            return;
                        }

                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View child = listView.getChildAt(i);
                            if (child instanceof HorizontalScrollView && child != scrollView) {
                                HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                                if (scrollView2.getScrollX() != mCurrentScroll) {
                                    scrollView2.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            } else {
                horizontalScrollView = (HorizontalScrollView) view;
            }

            horizontalScrollView.setScrollX(mCurrentScroll);

            // Alternating backgrounds: even adapter positions are white and odd ones light gray.
            // Positions count from the first data row, not the header.
            if (pos % 2 == 0) {
                horizontalScrollView.setBackgroundColor(Color.WHITE);
            } else {
                horizontalScrollView.setBackgroundColor(Color.LTGRAY);
            }
            long mDuration = 0;
            //DATA
            AcReportDto mReportTabelData = mAcReportData.get(pos);


            TextView dateTimeTxt = (TextView) horizontalScrollView.findViewById(mColResources[0]);
            TextView durationTxt = (TextView) horizontalScrollView.findViewById(mColResources[1]);
            TextView locationTxt = (TextView) horizontalScrollView.findViewById(mColResources[2]);
            TextView gMapTxt = (TextView) horizontalScrollView.findViewById(mColResources[3]);

            TextView dateTimeEndTxt = (TextView) horizontalScrollView.findViewById(mColResources[4]);
            TextView locationEndTxt = (TextView) horizontalScrollView.findViewById(mColResources[5]);
            TextView gMapEndTxt = (TextView) horizontalScrollView.findViewById(mColResources[6]);
            System.out.println("mACReportData tabel" + mAcReportData.size());
            // The start cell is written only when the start time is positive.
            if (mReportTabelData.getStartTime() > 0) {
                dateTimeTxt.setText(Const.getAcReportTime(mReportTabelData.getStartTime()));
            }

            // Closed interval: duration is end minus start in milliseconds, or 0 when the end is
            // not after the start; start 1,000,000 and end 4,600,000 give 3,600,000, which
            // Const.getreportTimeValue formats.
            if (mReportTabelData.getEndTime() > 0 && mReportTabelData.getStartTime() > 0) {
                if (mReportTabelData.getEndTime() > mReportTabelData.getStartTime()) {
                    System.out.println("inside adapter calculation" + Const.getAcReportTime(mReportTabelData.getEndTime()) + " " + Const.getAcReportTime(mReportTabelData.getStartTime()));
                    mDuration = mReportTabelData.getEndTime() - mReportTabelData.getStartTime();
                } else {
                    mDuration = 0;
                }
            } else if (mReportTabelData.getEndTime() <= 0 && mReportTabelData.getStartTime() > 0) {
                String currentTime = Const.getCurrentTime();
                SimpleDateFormat timefrmat = new SimpleDateFormat("HH:mm");
                Date d2;
                try {
                    d2 = timefrmat.parse(aTime3);
                    Date d1 = timefrmat.parse(currentTime);
                    if (d1.compareTo(d2) == 0) {
                        String starttime1 = new SimpleDateFormat("HH:mm:ss ").format(new Date(mReportTabelData.getStartTime()));
                        System.out.println(" start time " + starttime1);
                        mDuration = Const.getDifferentValue(currentTime, starttime1);
                    } else {
                        String starttime1 = new SimpleDateFormat("HH:mm:ss ").format(new Date(mReportTabelData.getStartTime()));
                        mDuration = Const.getDifferentValue(aTime3, starttime1);
                        System.out.println(" start time " + starttime1);
                    }
                } catch (ParseException e) {
                    // A parse failure leaves the duration at 0.
                    e.printStackTrace();
                }
            }
            durationTxt.setText(Const.getreportTimeValue(mDuration));

            if (mReportTabelData.getStartingAddress() != null) {
                locationTxt.setText(mReportTabelData.getStartingAddress());
            }
            // Rows without an end time hide the end cells and the three views with these ids, and
            // rows with one show them again; both branches are needed because rows are recycled.
            if (mReportTabelData.getEndTime() <= 0) {
                System.out.println(mReportTabelData.getEndTime());
                System.out.println("last data " + Const.getAcReportTime(mReportTabelData.getEndTime()));
                dateTimeEndTxt.setVisibility(View.GONE);
                gMapEndTxt.setVisibility(View.GONE);
                locationEndTxt.setVisibility(View.GONE);
                View v1 = horizontalScrollView.findViewById(R.id.ac_report_datetime_View);
                View v2 = horizontalScrollView.findViewById(R.id.ac_report_nearest_location_View);
                View v3 = horizontalScrollView.findViewById(R.id.ac_report_gmap_View);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
            } else {
                dateTimeEndTxt.setVisibility(View.VISIBLE);
                gMapEndTxt.setVisibility(View.VISIBLE);
                locationEndTxt.setVisibility(View.VISIBLE);
                horizontalScrollView.findViewById(R.id.ac_report_datetime_View).setVisibility(View.VISIBLE);
                horizontalScrollView.findViewById(R.id.ac_report_nearest_location_View).setVisibility(View.VISIBLE);
                horizontalScrollView.findViewById(R.id.ac_report_gmap_View).setVisibility(View.VISIBLE);
            }
            if (mReportTabelData.getEndTime() > 0) {
                dateTimeEndTxt.setText(Const.getAcReportTime(mReportTabelData.getEndTime()));
            }
            // The end location is set only when an end status exists, which the pairing in
            // onPostExecute sets together with the end address.
            if (mReportTabelData.getEndStatus() != null) {
                locationEndTxt.setText(String.valueOf(mReportTabelData.getEndAddress()));
            }

            // Both map cells show the same underlined G-Map label.
            String mapText = "G-Map";
            SpannableString st = new SpannableString(mapText);
            st.setSpan(new UnderlineSpan(), 0, st.length(), 0);
            gMapTxt.setText(st);
            gMapEndTxt.setText(st);

            // Cell widths are screen-width percentages: 35 for times, 30 for duration and map
            // links, 60 for locations, each with a 2 percent left padding. On a 1080-pixel screen
            // that is 378, 324, 648 and 21 pixels.
            LinearLayout.LayoutParams lpView1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView1.width = width * 35 / 100;
            dateTimeTxt.setLayoutParams(lpView1);
            dateTimeTxt.setPadding(width * 2 / 100, 0, 0, 0);
            dateTimeTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            dateTimeEndTxt.setLayoutParams(lpView1);
            dateTimeEndTxt.setPadding(width * 2 / 100, 0, 0, 0);
            dateTimeEndTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams lpView2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView2.width = width * 30 / 100;
            durationTxt.setLayoutParams(lpView2);
            durationTxt.setPadding(width * 2 / 100, 0, 0, 0);
            durationTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            gMapTxt.setLayoutParams(lpView2);
            gMapTxt.setPadding(width * 2 / 100, 0, 0, 0);
            gMapTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            gMapEndTxt.setLayoutParams(lpView2);
            gMapEndTxt.setPadding(width * 2 / 100, 0, 0, 0);
            gMapEndTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams lpView3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView3.width = width * 60 / 100;
            locationTxt.setLayoutParams(lpView3);
            locationTxt.setPadding(width * 2 / 100, 0, 0, 0);
            locationTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            locationEndTxt.setLayoutParams(lpView3);
            locationEndTxt.setPadding(width * 2 / 100, 0, 0, 0);
            locationEndTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Shows the map panel in place of the list and draws the row's start point. menu must
            // already be set by onCreateOptionsMenu, and the start coordinates are parsed from the
            // stored strings into the static mLatitude/mLongitude before the setup method reads
            // them.
            gMapTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);

                    mLatitude = Double.valueOf(mAcReportData.get(pos).getStartLatitude());
                    mLongitude = Double.valueOf(mAcReportData.get(pos).getStartLongitude());
                    if (isOsmEnabled) {
                        setupOsmMap(mAcReportData.get(pos).getStartingAddress());
                    } else {
                        setupGoogleMap(mAcReportData.get(pos).getStartingAddress());
                    }

                }
            });
            // Same as the start link but uses the end coordinates and address, which are set only
            // on rows paired with an A/C OFF; this link is hidden on rows without an end time.
            gMapEndTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu.findItem(R.id.action_map_close).setVisible(true);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);

                    mLatitude = Double.valueOf(mAcReportData.get(pos).getEndLatitude());
                    mLongitude = Double.valueOf(mAcReportData.get(pos).getEndLongitude());
                    if (isOsmEnabled) {
                        setupOsmMap(mAcReportData.get(pos).getEndAddress());
                    } else {
                        setupGoogleMap(mAcReportData.get(pos).getEndAddress());
                    }

                }
            });
            return horizontalScrollView;
        }

        /**
         * Builds the header row with the same scroll syncing as data rows, so dragging the header
         * moves every row too. Four header cells are sized here, each 7 percent of the screen
         * height tall, which is 134 pixels on a 1920-pixel screen.
         */
        public View getHeaderView(ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView view = (HorizontalScrollView) layoutInflater.inflate(R.layout.ac_report_list_item_table_header_new, parent, false);
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view;
            horizontalScrollView.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView listView = (ListView) scrollView.getParent();
                    if (listView == null) {
                        return;
                    }
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View child = listView.getChildAt(i);
                        if (child instanceof HorizontalScrollView && child != scrollView) {
                            HorizontalScrollView scrollView2 = (HorizontalScrollView) child;
                            if (scrollView2.getScrollX() != mCurrentScroll) {
                                scrollView2.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });
            TextView dateTimeTxt = (TextView) horizontalScrollView.findViewById(R.id.ac_report_datetime_textView_header);
            TextView durationTxt = (TextView) horizontalScrollView.findViewById(R.id.ac_report_duration_textView_header);
            TextView locationTxt = (TextView) horizontalScrollView.findViewById(R.id.ac_report_nearest_location_textView_header);
            TextView gMapTxt = (TextView) horizontalScrollView.findViewById(R.id.ac_report_gmap_textView_header);


            LinearLayout.LayoutParams lpView1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView1.width = width * 35 / 100;
            lpView1.height = height * 7 / 100;
            dateTimeTxt.setLayoutParams(lpView1);
            dateTimeTxt.setPadding(width * 2 / 100, 0, 0, 0);
            dateTimeTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView.width = width * 15 / 100;
            lpView.height = height * 7 / 100;

            LinearLayout.LayoutParams lpView2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView2.width = width * 30 / 100;
            lpView2.height = height * 7 / 100;
            durationTxt.setLayoutParams(lpView2);
            durationTxt.setPadding(width * 2 / 100, 0, 0, 0);
            durationTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            gMapTxt.setLayoutParams(lpView2);
            gMapTxt.setPadding(width * 2 / 100, 0, 0, 0);
            gMapTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            LinearLayout.LayoutParams lpView3 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpView3.width = width * 60 / 100;
            lpView3.height = height * 7 / 100;
            locationTxt.setLayoutParams(lpView3);
            locationTxt.setPadding(width * 2 / 100, 0, 0, 0);
            locationTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);


            return view;
        }

        /**
         * Points the shared static list at items and refreshes; setTableLayoutData passes the list
         * it already holds.
         */
        public void setData(ArrayList<AcReportDto> items) {
            mAcReportData = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces any earlier marker: info windows are closed and overlays cleared, then the tile
     * overlay goes back in before the new marker so it stays underneath. The marker's icon is
     * drawn from a layout, anchored at its bottom center so the tip sits on mLatitude/mLongitude,
     * and it opens a MyInfoWindow with the address.
     */
    public void setupOsmMap(final String mAddressValue) {
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View markerView = inflater.inflate(R.layout.marker_image_view, null);
        ImageView imgMarkerIcon = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        imgMarkerIcon.setImageResource(R.drawable.green_custom_marker_icon);

        Marker marker = new Marker(mapview);
        GeoPoint geoPoint = new GeoPoint(mLatitude, mLongitude);
        marker.setPosition(geoPoint);
        marker.setAnchor(0.5f, 1.0f);
        marker.setIcon(Constant.createDrawableFromViewNew(this, markerView));
        marker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview, mAddressValue));

        marker.showInfoWindow();
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        // The centering is posted to the main looper, so it runs in a later message after the
        // current click handling has finished.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        });

        mapview.getOverlays().add(marker);

        mapview.invalidate();
    }

    /**
     * osmdroid info window that shows the selected vehicle's short name and the given address,
     * sized to 80 percent of the screen width when it opens.
     */
    private class MyInfoWindow extends InfoWindow {

        String text;

        public MyInfoWindow(int layoutResId, MapView mapView, String mAddressValue) {

            super(layoutResId, mapView);
            text = mAddressValue;
        }


        @Override
        public void onOpen(Object arg0) {

            // mView is the layout that InfoWindow inflated from the id passed to the constructor.
            LinearLayout layoutInfo = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView txt_TruckNo = (TextView) mView
                    .findViewById(R.id.tv_txt_content);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(
                    displaymetrics);
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.width = width * 80 / 100;
            lparams.gravity = Gravity.CENTER;
            layoutInfo.setLayoutParams(lparams);

            txt_TruckNo.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            txt_TruckNo.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + text);
        }

        @Override
        public void onClose() {

        }
    }

    /**
     * Does nothing until onMapReady has supplied map. Otherwise it clears earlier markers,
     * animates the camera to mLatitude/mLongitude at zoom 15.5, installs an info window adapter
     * and adds an azure default marker whose info window opens at once.
     */
    public void setupGoogleMap(final String mAddressValue) {
        if (map == null) {
            return;
        }
        map.clear();
        final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View markerView = inflater.inflate(R.layout.custommarker, null);

        ImageView imgCustomMarkerIcon = (ImageView) markerView.findViewById(R.id.id_custom_marker_icon);
        imgCustomMarkerIcon.setImageResource(R.drawable.grey_custom_marker_icon);

        ImageView imgVehicleMarkerIcon = (ImageView) markerView.findViewById(R.id.id_vehicle_in_marker);
        imgVehicleMarkerIcon.setVisibility(View.GONE);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(mLatitude, mLongitude)).zoom(vehicle_zoom_level)
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker arg0) {

                // Returning null keeps the default info window frame and asks getInfoContents for
                // the body.
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {

                LayoutInflater inflater = getLayoutInflater();
                View infoWindow = inflater.inflate(R.layout.map_info_txt_layout, null);
                marker.getPosition();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(
                        displaymetrics);
                height = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;

                LinearLayout layoutInfo = (LinearLayout) infoWindow.findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.width = width * 80 / 100;
                lparams.gravity = Gravity.CENTER;
                layoutInfo.setLayoutParams(lparams);

                TextView tv = (TextView) infoWindow.findViewById(R.id.tv_txt_content);

                tv.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                StringBuffer addressBuffer = new StringBuffer();
                List<Address> addresses = null;
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(mLatitude, mLongitude, 1);
                } catch (IOException e) {

                    e.printStackTrace();
                } catch (IllegalArgumentException ex) {
                    // Catch invalid latitude or longitude values.

                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {
                    // If an address is found, read its lines into the buffer
                    Address address = addresses.get(0);

                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                        addressBuffer.append(address.getAddressLine(i) + ",");
                    }
                }
                // The body text is the vehicle short name and the address passed in by the G-Map
                // click.
                tv.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + mAddressValue);
                return infoWindow;
            }
        });

        MarkerOptions markerOpt = new MarkerOptions()
                .position(new LatLng(mLatitude, mLongitude));
        markerOpt.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

        map.addMarker(markerOpt).showInfoWindow();
    }

    /**
     * Stores the map for setupGoogleMap and opptionPopUp. The 150-pixel bottom padding moves the
     * map controls and the camera's center up from the bottom edge.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * Back always leads to MapMenuActivity rather than to whatever is below in the task, matching
     * the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(AcReportNewActivity.this, MapMenuActivity.class));
        finish();
    }
}
