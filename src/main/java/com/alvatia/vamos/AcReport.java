/*
 * Builds a vehicle report of busy periods from the server's location history. Each row runs from a
 * point where vehicleBusy turns "yes" to the next point where it turns "no", labelled ON and OFF,
 * with times, duration, addresses and map links. onCreate sets a default range from today's
 * midnight to the current time and starts getStoppageReportdata, which sends a GET to
 * Const.API_URL plus /mobile/getVehicleHistory; its onPostExecute pairs the transitions into
 * AcReportDto rows held in the static mStoppageData. TableAdapter draws those rows as horizontally
 * scrolling table rows that stay scrolled together with the header. A bottom sheet edits the
 * dates, times and interval, and its submit button clears the list and fetches again, while a
 * G-Map link hides the list and shows an osmdroid map with one marker at the stored static
 * coordinates.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.model.AcReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Every click handler registered with this (the toolbar icons, the map icon, the four date and
 * time fields and the submit button) is routed through onClick by view id.
 */
public class AcReport extends AppCompatActivity implements View.OnClickListener {
 TextView mTxtSelectedVehicle;
    Toolbar mToolbar;
    ImageView mChangeView,mImgMapViewClose;
    ImageView mCalendarImage;
    MapView mapview;
    private IMapController mapController;

    ConnectionDetector cd;
    SharedPreferences sp;
    DBHelper dbhelper;
    TableAdapter adapter;
    /**
     * Static, so the list outlives one activity instance, and a new instance starts with whatever
     * rows it held. The adapter reads this field directly rather than keeping its own copy, and
     * onPostExecute and setData both replace it.
     */
    private static ArrayList<AcReportDto> mStoppageData = new ArrayList<AcReportDto>();
    /**
     * True while the date bottom sheet has been opened by the calendar icon; the calendar click
     * flips it and submit resets it to false.
     */
    boolean bottomSheetEnabled = false;
    View bottomSheet;
    /**
     * Guards setTableLayoutData so the column header is added to the list once; ListView keeps
     * every header it is given, so each refresh would otherwise stack another one.
     */
    boolean isHeaderPresent = false;
    BottomSheetBehavior behavior;

    ListView lv;
    LinearLayout mAcReportDataMapLayout;
    /**
     * Screen size in pixels, refreshed by screenArrange, opptionPopUp and MyInfoWindow.onOpen.
     * TableAdapter sizes every column as a percentage of these, so screenArrange must run before
     * any row is drawn.
     */
    static int height, width;
    static Const cons;
    SimpleDateFormat dftime = new SimpleDateFormat("kk:mm");

    /**
     * mStartTime and mEndTime hold the "hh:mm:ss aa" form that the request parses, while
     * mStartTimeValue and mEndTimeValue hold the "hh:mm aa" form shown in the bottom sheet;
     * updateTime writes both members of a pair together.
     */
    String mStartDate, mEndDate, mStartTime, mEndTime, mStartTimeValue, mEndTimeValue;
    Spinner spinnerInterval;
    TextView mTxtFromDate, mTxtFromTime, mTxtEndDate, mTxtEndTime, mTxtNoRecord;
    Button mBtnSubmit;
    /**
     * Value sent as the interval parameter: empty while the spinner's first entry is chosen,
     * otherwise the entry of mIntervalList at the same position, so position 3 ("5 mins") sends
     * "5".
     */
    String mIntervalSpinnerSelectedValue = "";
    int mIntervalSpinnerSelectedPos = 0;
    /**
     * Parallel to the spinner labels: index i here holds the number sent for label i.
     */
    ArrayList<String> mIntervalList = new ArrayList<String>();
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Select which end of the range the shared time and date dialogs write to; onClick sets the
     * flag before showDialog, and the listeners read it when the user confirms.
     */
    boolean isFromTime = false;
    boolean isFromDate = false;
    /**
     * Set when the map panel replaces the list and cleared when the map is closed.
     */
    boolean isMapPresent = false;
    /**
     * One of "Normal", "Satelite", "Terrain" or "Hybrid". opptionPopUp both writes it and matches
     * it case-insensitively, so the "Satelite" spelling must stay the same in both places.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    /**
     * Both formats take the AM/PM marker from the default locale, and doInBackground parses with
     * the same default locale, so stored strings read back. Example: 14:05 becomes "02:05:00 PM"
     * and "02:05 PM" in an English locale.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    static float vehicle_zoom_level = (float) 15.5;
    /**
     * Coordinates for the next setupMap call; a G-Map click writes them just before calling
     * setupMap.
     */
    static double mLatitude = 0.0;
    static double mLongitude = 0.0;
    int mPopupStartCountNew = 1;


    /**
     * Order matters here. init binds the views that setBottomLayoutData fills, the start and end
     * strings must be set before setBottomLayoutData shows them, the API URL override must precede
     * the first fetch, and adapter must exist before that fetch's onPostExecute draws rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getApplicationContext();
        // Loading osmdroid's configuration before setContentView lets the MapView inflated from
        // the layout start with the stored settings.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));

        setContentView(R.layout.activity_ac_report);

        init();
        screenArrange();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.ac_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        mCalendarImage = (ImageView) mToolbar.findViewById(R.id.img_calendar);
         mImgMapViewClose = (ImageView) mToolbar.findViewById(R.id.img_map_close);
        mImgMapViewClose.setOnClickListener(this);
        mCalendarImage.setOnClickListener(this);
        // Both ends of the default range fall on today. For the request to parse, the string
        // Const.getTripDate returns must fit the "yyyy-MM-dd" part of the pattern used in
        // doInBackground, as the date picker's output does.
        mStartDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));

//Start time set
        long currentmilllis = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentmilllis);
        // The start time defaults to 00:00:00.000 today, which formats as "12:00:00 AM" and "12:00
        // AM" in an English locale.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        System.out.println("Hi date is :::" + timeFormat.format(calendar.getTime()));
        mStartTimeValue = timeFormatShow.format(calendar.getTime());
        mStartTime = timeFormat.format(calendar.getTime());
//-----------End time set----------
        Calendar c = Calendar.getInstance();
        // The end time defaults to the current hour and minute; isFromTime is cleared first so
        // updateTime writes the end fields, not the start ones.
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        isFromTime = false;
        updateTime(hour, minute);

        // The back arrow, like onBackPressed, opens MapMenuActivity and finishes this activity
        // instead of returning to whatever screen was below.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainDashboardIntent = new Intent(AcReport.this, MapMenuActivity.class);
                startActivity(mainDashboardIntent);
                finish();
            }
        });

        cd = new ConnectionDetector(getApplicationContext());

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank host saved under "ip_adds" replaces Const.API_URL for every later request;
        // this must run before the first fetch below.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        dbSetup();
        setBottomLayoutData();
        adapter = new TableAdapter(this);
        // Without a connection no request is made and the list is left as it was.
        if (cd.isConnectingToInternet()) {
            System.out.println("Hi data get method calling");
            new getStoppageReportdata().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your network connection", Toast.LENGTH_SHORT).show();
        }

        // behavior is used by the calendar icon and submit handlers, so it has to be assigned
        // before those clicks can arrive.
        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);

        // set callback for changes
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Keeps the chosen position and its request value in step; position 0 is the "Interval"
        // placeholder and maps to an empty value.
        spinnerInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
     * Closes the database opened in dbSetup before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (dbhelper != null) {
            dbhelper.close();
        }
        super.onDestroy();
    }

    /**
     * createDataBase must precede openDataBase. A failure in either is only printed and leaves
     * dbhelper set, so getStdTableValue later reports it through its own catch.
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


    /**
     * Binds views and sets the first display: MAPNIK tiles at zoom 6 with pinch zoom and no zoom
     * buttons, the map panel hidden, the list visible and the no-record text hidden. The selected
     * vehicle's short name comes from Constant.SELECTED_VEHICLE_SHORT_NAME.
     */
    private void init() {
        mapview = (MapView) findViewById(R.id.osm_ac_report_map);
        mapview.setTileSource(TileSourceFactory.MAPNIK);
        mapview.setBuiltInZoomControls(false);
        mapview.setMultiTouchControls(true);
        mapController = mapview.getController();
        mapController.setZoom(6);
        mChangeView = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        mChangeView.setOnClickListener(this);
        mAcReportDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        mAcReportDataMapLayout.setVisibility(View.GONE);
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
        mTxtSelectedVehicle=(TextView)findViewById(R.id.selected_vehicle_txt);
        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Shows a dialog for picking the map's tile source. The radio button for the current
     * mSELECTED_MAP_TYPE is preselected; a click sets the tile source and the stored type together
     * and dismisses the dialog, so the next opening preselects the new choice.
     */
    private void opptionPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        // requestWindowFeature must be called before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        RadioGroup mRadioHomeGroup = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup mRadioHistoryGroup = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        // The layout carries a second radio group that this screen does not use; it is cleared and
        // hidden so only the four home choices appear.
        mRadioHistoryGroup.clearCheck();
        mRadioHistoryGroup.setVisibility(View.GONE);
        mRadioHomeGroup.setVisibility(View.VISIBLE);
        final RadioButton mRadioHomeNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);

        final RadioButton mRadioHomeSatellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);

        final RadioButton mRadioHomeTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);

        final RadioButton mRadioHomeHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);

        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            mRadioHomeNormal.setChecked(true);
            mRadioHomeSatellite.setChecked(false);
            mRadioHomeTerrain.setChecked(false);
            mRadioHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            mRadioHomeNormal.setChecked(false);
            mRadioHomeSatellite.setChecked(true);
            mRadioHomeTerrain.setChecked(false);
            mRadioHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            mRadioHomeNormal.setChecked(false);
            mRadioHomeSatellite.setChecked(false);
            mRadioHomeTerrain.setChecked(true);
            mRadioHomeHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            mRadioHomeNormal.setChecked(false);
            mRadioHomeSatellite.setChecked(false);
            mRadioHomeTerrain.setChecked(false);
            mRadioHomeHybrid.setChecked(true);
        }
        // Normal uses MAPNIK, Satelite uses USGS_SAT, Terrain uses HIKEBIKEMAP and Hybrid uses
        // USGS_TOPO.
        mRadioHomeNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapview.setTileSource(TileSourceFactory.MAPNIK);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        mRadioHomeSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Satelite";
                mapview.setTileSource(TileSourceFactory.USGS_SAT);
                dialog.dismiss();
            }
        });
        mRadioHomeTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Terrain";
                mapview.setTileSource(TileSourceFactory.HIKEBIKEMAP);
                dialog.dismiss();
            }
        });
        mRadioHomeHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSELECTED_MAP_TYPE = "Hybrid";
                mapview.setTileSource(TileSourceFactory.USGS_TOPO);
                dialog.dismiss();
            }
        });


        // Sizes come from the live screen: on a 1080 by 1920 screen each button is 540 wide and
        // 108 tall, with top and left margins of 76, both taken from the height.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        LinearLayout.LayoutParams radioButnparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        radioButnparam.width = width * 50 / 100;
        radioButnparam.height = width * 10 / 100;
        radioButnparam.topMargin = height * 4 / 100;
        radioButnparam.gravity = Gravity.CENTER;
        radioButnparam.leftMargin = height * 4 / 100;
        mRadioHomeNormal.setLayoutParams(radioButnparam);
        mRadioHomeSatellite.setLayoutParams(radioButnparam);
        mRadioHomeTerrain.setLayoutParams(radioButnparam);


        // Same sizes for the last button, plus a bottom margin of the same 4% of height so the
        // dialog keeps space below it.
        LinearLayout.LayoutParams radiobtnparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        radiobtnparam.width = width * 50 / 100;
        radiobtnparam.height = width * 10 / 100;
        radiobtnparam.topMargin = height * 4 / 100;
        radiobtnparam.gravity = Gravity.CENTER;
        radiobtnparam.leftMargin = height * 4 / 100;
        radiobtnparam.bottomMargin = height * 4 / 100;

        mRadioHomeHybrid.setLayoutParams(radiobtnparam);

        // Text size steps down with screen width: 16 at 600 and above, 15 from 500 to 599, 14 from
        // 261 to 499, 13 at 260 and below.
        if (width >= 600) {
            mRadioHomeNormal.setTextSize(16.0f);
            mRadioHomeSatellite.setTextSize(16.0f);
            mRadioHomeTerrain.setTextSize(16.0f);
            mRadioHomeHybrid.setTextSize(16.0f);
        } else if (width >= 500 && width < 600) {
            mRadioHomeNormal.setTextSize(15.0f);
            mRadioHomeSatellite.setTextSize(15.0f);
            mRadioHomeTerrain.setTextSize(15.0f);
            mRadioHomeHybrid.setTextSize(15.0f);
        } else if (width > 260 && width < 500) {
            mRadioHomeNormal.setTextSize(14.0f);
            mRadioHomeSatellite.setTextSize(14.0f);
            mRadioHomeTerrain.setTextSize(14.0f);
            mRadioHomeHybrid.setTextSize(14.0f);
        } else if (width <= 260) {
            mRadioHomeNormal.setTextSize(13.0f);
            mRadioHomeSatellite.setTextSize(13.0f);
            mRadioHomeTerrain.setTextSize(13.0f);
            mRadioHomeHybrid.setTextSize(13.0f);
        }


    }


    /**
     * Draws a single marker at the stored mLatitude and mLongitude. Existing overlays are removed
     * first so repeated G-Map clicks never leave older markers behind, and the map is centred on
     * the point at its current zoom.
     */
    public void setupMap() {
        if (mapview != null) {
            mapview.getOverlays().clear();
            mapview.invalidate();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; createDrawableFromViewNew gives it wrap-content layout params
        // before measuring.
        View markerView = inflater.inflate(R.layout.marker_image_view, null);
        ImageView mImgTemperatureMarker = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        mImgTemperatureMarker.setImageResource(R.drawable.green_custom_marker_icon);
        Marker startMarker = new Marker(mapview);

        startMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        startMarker.setTitle(Constant.SELECTED_VEHICLE_SHORT_NAME);
        startMarker.setIcon(createDrawableFromViewNew(this, markerView));
        MyInfoWindow infoWindow = new MyInfoWindow(R.layout.map_info_txt_layout, mapview);
        startMarker.setInfoWindow(infoWindow);
        // Opening the info window at once makes MyInfoWindow.onOpen fill in the vehicle name
        // without a tap.
        startMarker.showInfoWindow();

        GeoPoint point=new GeoPoint(mLatitude,mLongitude);
        mapController.setCenter(point);
        mapview.getOverlays().add(startMarker);
        mapview.invalidate();


    }


    /**
     * Renders a view to a bitmap drawable for use as a marker icon. context must be an Activity,
     * because the cast reads the display metrics from its window manager.
     */
    public static Drawable createDrawableFromViewNew(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Raw pixel counts passed as measure specs carry zero mode bits, which is
        // MeasureSpec.UNSPECIFIED, so the view measures to its content's own size; the bitmap is
        // then created at exactly that size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        System.out.println("Hi view width " + displayMetrics.widthPixels + " " + view.getMeasuredWidth() + "" + " height " + displayMetrics.heightPixels + " " + view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Fills the bottom sheet from the current range strings and builds the interval spinner;
     * mIntervalList is set here so the spinner listener can look values up by position.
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
     * Restores the last chosen position; on the first build this is 0, the placeholder.
     */
    private void setIntervalSpinnerValue() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row,
                intervalSpinnerValue());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerInterval.setAdapter(dataAdapter);
        spinnerInterval.setSelection(mIntervalSpinnerSelectedPos);
    }

    /**
     * Labels must stay in the same order and count as intervalSpinnerDataValue, since one list is
     * read at the position selected in the other.
     */
    private ArrayList<String> intervalSpinnerValue() {
        ArrayList<String> arraySpinner = new ArrayList<String>();
        arraySpinner.add("Interval");
        arraySpinner.add("1 mins");
        arraySpinner.add("2 mins");
        arraySpinner.add("5 mins");
        arraySpinner.add("10 mins");
        arraySpinner.add("15 mins");
        arraySpinner.add("30 mins");
        return arraySpinner;
    }


    private ArrayList<String> intervalSpinnerDataValue() {
        ArrayList<String> arraySpinner = new ArrayList<String>();
        arraySpinner.add("0");
        arraySpinner.add("1");
        arraySpinner.add("2");
        arraySpinner.add("5");
        arraySpinner.add("10");
        arraySpinner.add("15");
        arraySpinner.add("30");
        return arraySpinner;
    }

    private ArrayList<String> filterSpinnerValue() {
        ArrayList<String> arraySpinner = new ArrayList<String>();
        arraySpinner.add("All");
        arraySpinner.add(">1 mins");
        arraySpinner.add(">2 mins");
        arraySpinner.add(">5 mins");
        arraySpinner.add(">10 mins");
        arraySpinner.add(">15 mins");
        arraySpinner.add(">30 mins");
        arraySpinner.add(">1 hr");
        return arraySpinner;
    }


    /**
     * Zero-pads a one-digit number to two digits and is used for both month and day: 3 becomes
     * "03", while 12 stays "12".
     */
    private String getMonthValue(int monthOfYear) {
        String month = String.valueOf(monthOfYear);
        if (month.length() == 1) {
            month = "0" + month;
        }
        return month;
    }

    /**
     * The managed-dialog mechanism calls this once per id and reuses the dialog on later
     * showDialog calls. The date picker therefore starts on today only the first time it opens;
     * after that it keeps the last picked date, shared by start and end. The time dialog starts
     * from the hour and minute fields, in 12-hour mode.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        return null;
    }

    /**
     * Writes the picked date as year, month and day joined by hyphens with a trailing space. The
     * month is selectedMonth plus 1 because DatePicker months start at 0, so selectedMonth 0 and
     * selectedDay 7 give the parts "01" and "07". isFromDate chooses the start or the end field.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // The trailing space is dropped again by the trim in doInBackground before the time is
            // appended.
            StringBuilder dateBuilder = new StringBuilder().append(year).append("-").append(getMonthValue(month + 1)).append("-").append(getMonthValue(day)).append(" ");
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
     * Stores the picked time and hands it to updateTime, which routes it by isFromTime. The stored
     * hour and minute are also the time dialog's starting value when it is first created.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            updateTime(hour, minute);
        }
    };

    private String utilTime(int value) {
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Builds today's date at the given hour and minute with seconds zeroed and formats it twice,
     * once for the request and once for display. For example, hours 0 and mins 30 give "12:30:00
     * AM" and "12:30 AM" in an English locale.
     */
    private void updateTime(int hours, int mins) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        System.out.println("Hi date is 222:::" + timeFormat.format(calendar.getTime()));
        String timeValueShow = timeFormatShow.format(calendar.getTime());
        String timeValue = timeFormat.format(calendar.getTime());
        if (isFromTime) {
            mStartTime = timeValue;
            mStartTimeValue = timeValueShow;
            mTxtFromTime.setText(timeValueShow);
        } else {
            mEndTime = timeValue;
            mEndTimeValue = timeValueShow;
            mTxtEndTime.setText(timeValueShow);
        }
    }


    /**
     * Stores the screen size in this class's static fields and also publishes it in
     * Constant.ScreenWidth and Constant.ScreenHeight.
     */
    private void screenArrange() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;
    }


    /**
     * Adds the header only once and attaches the adapter after it, which is the order older
     * ListView versions require for headers. setData then points mStoppageData at the same list
     * and refreshes the rows.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        lv.setAdapter(adapter);
        adapter.setData(mStoppageData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Back always opens MapMenuActivity before this activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent mainDashboard = new Intent(AcReport.this, MapMenuActivity.class);
        startActivity(mainDashboard);
        finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Submit collapses the sheet, empties the current rows and detaches the adapter so no
            // old rows show while the new request runs.
            case R.id.btn_done:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    mStoppageData.clear();
                    lv.setAdapter(null);
                    adapter.notifyDataSetChanged();

                    new getStoppageReportdata().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your network connection", Toast.LENGTH_SHORT).show();
                }
                break;
            // Closing the map brings the list back and hides this close icon until the next G-Map
            // click.
            case R.id.img_map_close:
                mAcReportDataMapLayout.setVisibility(View.GONE);
                isMapPresent = false;
                lv.setVisibility(View.VISIBLE);
                mImgMapViewClose.setVisibility(View.GONE);

                break;
            // The sheet state follows the flag before it is flipped: false opens the sheet and
            // true collapses it.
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
            case R.id.temperature_data_map_ViewIcon:
                opptionPopUp();
                break;

            // Each date or time field sets its direction flag first; the dialog listener reads the
            // flag only when the user confirms.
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
            default:
                break;
        }
    }


    /**
     * Fetches the history for the selected vehicle and range, then builds and shows the report
     * rows. onPreExecute shows a progress dialog on the UI thread, doInBackground makes the
     * request, and onPostExecute dismisses the dialog and fills the table.
     */
    private class getStoppageReportdata extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responseStr = null;
            try {
                // Example: a date of the form yyyy-MM-dd joined with "12:00:00 AM" reads as
                // midnight under this pattern. getTime gives epoch milliseconds in the device's
                // default time zone, and those are what fromDateUTC and toDateUTC receive.
                String mStartDateTime = mStartDate.trim() + " " + mStartTime.trim();
                String mEndDateTime = mEndDate.trim() + " " + mEndTime.trim();
                SimpleDateFormat dateFormatServer = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Date dateStartServer = dateFormatServer.parse(mStartDateTime);
                long startTimeLongServer = dateStartServer.getTime();

                Date dateEndServer = dateFormatServer.parse(mEndDateTime);
                long endTimeLongServer = dateEndServer.getTime();

                HttpConfig httpConfig = new HttpConfig();
                // The interval goes in as chosen, empty for the placeholder; the vehicle and user
                // ids come from Constant.
                responseStr = httpConfig.httpGet(Const.API_URL + "/mobile/getVehicleHistory?vehicleId=" + Constant.SELECTED_VEHICLE_ID
                        + "&interval=" + mIntervalSpinnerSelectedValue + "&fromDateUTC=" + startTimeLongServer + "&toDateUTC=" + endTimeLongServer + "&userId=" + Constant.SELECTED_USER_ID, getApplicationContext());


            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // A null or empty result means the request or the date parse failed in doInBackground.
            // The progress dialog is dismissed, the list is hidden and the no-record text is
            // shown.
            if(result!=null && result.length()>0) {
                try {
                    JSONObject jsonObjMain = new JSONObject(result.trim());
                    if(jsonObjMain.has("vehicleLocations")) {
                        JSONArray jsonArray = jsonObjMain.getJSONArray("vehicleLocations");
                        ArrayList<AcReportDto> data = new ArrayList<>();
                        // First pass: depositCnt 0 means waiting for a "yes" row and 1 means
                        // waiting for a "no" row. Only a row that changes the state is kept, as a
                        // start entry for "yes" or an end entry for "no", so data alternates
                        // start, end, start and so on. Example: busy values yes, yes, no, no, yes
                        // keep the first yes, the first no and the last yes.
                        int depositCnt = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            AcReportDto dto = new AcReportDto();
                            // Rows without vehicleBusy, and rows whose value is not the one
                            // awaited, are skipped without changing state.
                            if (jsonObject.has("vehicleBusy")) {
                                if (depositCnt == 1) {
                                    if (jsonObject.getString("vehicleBusy") != null && jsonObject.getString("vehicleBusy").equalsIgnoreCase("no")) {
                                        System.out.println("Vehicle busy noo :::" + jsonObject.getString("vehicleBusy") + " : " + i);
                                        depositCnt = 0;
                                        if (jsonObject.has("latitude")) {
                                            dto.setEndLatitude(jsonObject.getString("latitude"));
                                        }
                                        if (jsonObject.has("longitude")) {
                                            dto.setEndLongitude(jsonObject.getString("longitude"));
                                        }
                                        if (jsonObject.has("date")) {
                                            dto.setEndTime(jsonObject.getLong("date"));
                                        }
                                        if (jsonObject.has("vehicleBusy")) {
                                            dto.setEndStatus(jsonObject.getString("vehicleBusy"));
                                        }
                                        if (jsonObject.has("address")) {
                                            dto.setEndAddress(jsonObject.getString("address"));
                                        }
                                        data.add(dto);
                                    }
                                } else {
                                    if (jsonObject.getString("vehicleBusy") != null && jsonObject.getString("vehicleBusy").equalsIgnoreCase("yes")) {
                                        System.out.println("Vehicle busy yess:::" + jsonObject.getString("vehicleBusy") + " : " + i);
                                        depositCnt = 1;
                                        if (jsonObject.has("latitude")) {
                                            dto.setStartLatitude(jsonObject.getString("latitude"));
                                        }
                                        if (jsonObject.has("longitude")) {
                                            dto.setStartLongitude(jsonObject.getString("longitude"));
                                        }
                                        if (jsonObject.has("date")) {
                                            dto.setStartTime(jsonObject.getLong("date"));
                                        }
                                        if (jsonObject.has("vehicleBusy")) {
                                            dto.setStartStatus(jsonObject.getString("vehicleBusy"));
                                        }
                                        if (jsonObject.has("address")) {
                                            dto.setStartingAddress(jsonObject.getString("address"));
                                        }
                                        data.add(dto);
                                    }
                                }
                            }
                        }

                        // Second pass: walks data two at a time, taking start fields from index
                        // and end fields from index plus 1, and labels the statuses ON and OFF.
                        // For the five-value example above, data has three entries and yields two
                        // rows: the first with both ends, the second with a start only because no
                        // later "no" arrived.
                        ArrayList<AcReportDto> finalData = new ArrayList<>();
                        int index = 0;
                        while (index < data.size()) {
                            AcReportDto dto = new AcReportDto();
                            if (index < data.size() && data.get(index).getStartStatus() != null && data.get(index).getStartStatus().equalsIgnoreCase("yes")) {
                                dto.setStartingAddress(data.get(index).getStartingAddress());
                                dto.setStartTime(data.get(index).getStartTime());
                                dto.setStartLatitude(data.get(index).getStartLatitude());
                                dto.setStartLongitude(data.get(index).getStartLongitude());
                                dto.setStartStatus("ON");
                            }
                            if (index + 1 < data.size() && data.get(index + 1).getEndStatus() != null && data.get(index + 1).getEndStatus().equalsIgnoreCase("no")) {
                                dto.setEndAddress(data.get(index + 1).getEndAddress());
                                dto.setEndTime(data.get(index + 1).getEndTime());
                                dto.setEndLatitude(data.get(index + 1).getEndLatitude());
                                dto.setEndLongitude(data.get(index + 1).getEndLongitude());
                                dto.setEndStatus("OFF");
                            }
                            System.out.println("Hi time 000 st ::" + dto.getStartTime() + "  ed " + dto.getEndTime());
                            finalData.add(dto);
                            index = index + 2;
                        }
                        // Only a response containing vehicleLocations replaces the rows; otherwise
                        // mStoppageData keeps its current contents, which submit empties before
                        // each request.
                        mStoppageData = finalData;
                    }
                } catch (JSONException e) {
                    // A malformed response is printed, and the code falls through to the size
                    // check below with mStoppageData unchanged.
                    e.printStackTrace();
                }
                if (mStoppageData.size() > 0) {
                    lv.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    setTableLayoutData();
                } else {
                    // With no rows the adapter is detached and the list is hidden in favour of the
                    // no-record text.
                    lv.setAdapter(null);
                    lv.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);

                }

            } else {
                lv.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The progress dialog can be dismissed with back but not by touching outside it; the
         * request keeps running either way, and onPostExecute calls dismiss regardless.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AcReport.this, 3);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Info window for the single marker. onOpen sizes its layout to 80% of the screen width and
     * shows the selected vehicle's short name in the app font; a 1080-pixel-wide screen gives an
     * 864-pixel layout.
     */
    private class MyInfoWindow extends InfoWindow {

        public MyInfoWindow(int layoutResId, MapView mapView) {
            super(layoutResId, mapView);
        }

        @Override
        public void onOpen(Object item) {
            LinearLayout ll = (LinearLayout) mView.findViewById(R.id.map_info_layout);


            TextView txt_content = (TextView) mView.findViewById(R.id.tv_txt_content);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;

            LinearLayout.LayoutParams imgar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgar.width = width * 80 / 100;
            imgar.gravity = Gravity.CENTER;
            txt_content.setTypeface(TypefaceUtil.getMyFont(AcReport.this.getApplicationContext()));
            ll.setLayoutParams(imgar);
            txt_content.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);

        }

        @Override
        public void onClose() {

        }
    }


    /**
     * Adapter over the static mStoppageData rather than a copy of its own, so whatever list that
     * field holds is what getCount and getView read. Each row and the header carry a scroll
     * listener, and they share mCurrentScroll to keep all columns aligned.
     */
    public class TableAdapter extends BaseAdapter {


        private String[] mHeader;
        private Context mContext;
        /**
         * Horizontal offset last reported by any row or by the header; getView applies it to every
         * row it binds so that rows scrolled into view line up.
         */
        private int mCurrentScroll;


        public TableAdapter(Context context) {
            mContext = context;

        }

        @Override
        public int getCount() {
            // Guards only against a null list; getItem and getView index the list directly.
            return mStoppageData != null ? mStoppageData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mStoppageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Column ids in display order: start time, start status, duration, start address, start
         * map link, end time, end status, end address and end map link. getView reads them by
         * index, so this order must match that code.
         */
        private int[] mColResources = {
                R.id.ac_report_datetime_textView,
                R.id.ac_report_status_textView,
                R.id.ac_report_duration_textView,
                R.id.ac_report_nearest_location_textView,
                R.id.ac_report_gmap_textView,
                R.id.ac_report_end_datetime_textView,
                R.id.ac_report_end_status_textView,
                R.id.ac_report_nearest_end_location_textView,
                R.id.ac_report_end_gmap_textView


        };


        /**
         * Reuses convertView when the list offers one, so the scroll listener is attached only on
         * first inflation. Every bound value, width and click listener is set again on each call,
         * because the row may now show a different position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HorizontalScrollView row = null;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) inflater.inflate(R.layout.ac_report_list_item_table_row,
                        parent, false);
                // The HorizontalScrollView will notify us when the user has scrolled a column
                // row. We keep track of the current scroll amount and set those to all the
                // column rows
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        mCurrentScroll = scrollX;
                        ListView listView = (ListView) scrollView.getParent();
                        if (listView == null) {
                            return;
                        }
                        // Go through all the children and scroll them to the specified location
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View child = listView.getChildAt(i);
                            // Do not scroll the child that has already been scrolled
                            if ((child instanceof HorizontalScrollView) && (child != scrollView)) {
                                HorizontalScrollView scrollChild = (HorizontalScrollView) child;
                                if (scrollChild.getScrollX() != mCurrentScroll) {
                                    scrollChild.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            } else {
                row = (HorizontalScrollView) convertView;
            }
            // A recycled row may carry an old offset, so it is moved to the shared offset before
            // it is displayed.
            row.setScrollX(mCurrentScroll);
            // Rows alternate white and light gray, starting with white at position 0.
            int color = position % 2 == 0 ? Color.WHITE : Color.LTGRAY;
            row.setBackgroundColor(color);
            AcReportDto acReport = mStoppageData.get(position);
            TextView txt_value1 = (TextView) row.findViewById(mColResources[0]);
            // A start time of 0 or less shows as empty; otherwise the epoch milliseconds are
            // passed to cons as a string for formatting.
            if(acReport.getStartTime() > 0){


                txt_value1.setText(cons.getReport24HourTimefromserver(String.valueOf(acReport.getStartTime())));

            } else {
                txt_value1.setText("");
            }
            TextView txt_value2 = (TextView) row.findViewById(mColResources[1]);

            if(acReport.getStartStatus()!=null) {

                txt_value2.setText(acReport.getStartStatus());

            } else {
                txt_value2.setText("");
            }

            TextView txt_value3 = (TextView) row.findViewById(mColResources[2]);
            // Duration is end minus start in milliseconds, and 0 unless the end is later than the
            // start. Example: start 1,000,000 and end 1,600,000 give 600,000, which is ten
            // minutes, passed to getreportTimeValue.
            long d = 0;
            if(acReport.getEndTime() > acReport.getStartTime()) {

              d= acReport.getEndTime()-acReport.getStartTime();
            }

            txt_value3.setText(cons.getreportTimeValue(d));

            TextView txt_value4 = (TextView) row.findViewById(mColResources[3]);
            if(acReport.getStartingAddress()!=null) {

                txt_value4.setText(acReport.getStartingAddress());

            } else {
                txt_value4.setText("");
            }
            TextView txt_value5 = (TextView) row.findViewById(mColResources[4]);

            TextView txt_value6 = (TextView) row.findViewById(mColResources[5]);
            if(acReport.getEndTime() > 0){

                txt_value6.setText(String.valueOf(cons.getReport24HourTimefromserver(String.valueOf(acReport.getEndTime()))));
            } else {
                txt_value6.setText("");
            }
            TextView txt_value7 = (TextView) row.findViewById(mColResources[6]);
            if(acReport.getEndStatus()!=null){

                txt_value7.setText(String.valueOf(acReport.getEndStatus()));
            } else {
                txt_value7.setText("");
            }
            TextView txt_value8 = (TextView) row.findViewById(mColResources[7]);
            if(acReport.getEndAddress()!=null){

                txt_value8.setText(String.valueOf(acReport.getEndAddress()));
            } else {
                txt_value8.setText("");
            }

            TextView txt_value9 = (TextView) row.findViewById(mColResources[8]);

            // Both map columns show the same underlined "G-Map" text, with the underline covering
            // the whole string.
            SpannableString contentGmap = new SpannableString("G-Map");
            contentGmap.setSpan(new UnderlineSpan(), 0, contentGmap.length(), 0);
            txt_value5.setText(contentGmap);
            txt_value9.setText(contentGmap);

            // Column widths are a share of screen width, each with 2% left padding: times 35%,
            // statuses 15%, duration and map links 30%, addresses 60%. On a 1080-pixel screen that
            // is 378, 162, 324 and 648 pixels, with 21 pixels of padding.
            LinearLayout.LayoutParams timeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeparams.width = width * 35 / 100;
            txt_value1.setLayoutParams(timeparams);
            txt_value1.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            txt_value6.setLayoutParams(timeparams);
            txt_value6.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value6.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);




            LinearLayout.LayoutParams speedparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            speedparams.width = width * 15 / 100;
            txt_value2.setLayoutParams(speedparams);
            txt_value2.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            txt_value7.setLayoutParams(speedparams);
            txt_value7.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value7.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            LinearLayout.LayoutParams durparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            durparams.width = width * 30 / 100;
            txt_value3.setLayoutParams(durparams);
            txt_value3.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            txt_value5.setLayoutParams(durparams);
            txt_value5.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            txt_value9.setLayoutParams(durparams);
            txt_value9.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value9.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);



            LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addparams.width = width * 60 / 100;
            txt_value4.setLayoutParams(addparams);
            txt_value4.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            txt_value8.setLayoutParams(addparams);
            txt_value8.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            // The listener is set on every bind so it captures the current position. A click swaps
            // the list for the map, stores the start coordinates and draws the marker there.
            txt_value5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mImgMapViewClose.setVisibility(View.VISIBLE);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    // Coordinates arrive as strings and Double.valueOf parses them; mLatitude and
                    // mLongitude must be set before setupMap reads them.
                    mLatitude = Double.valueOf(mStoppageData.get(position).getStartLatitude());
                    mLongitude = Double.valueOf(mStoppageData.get(position).getStartLongitude());
                    setupMap();

                }
            });





            txt_value9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with no matching end has no end coordinates, so the click does nothing
                    // and the list stays visible.
                    if (mStoppageData.get(position).getEndLatitude() == null || mStoppageData.get(position).getEndLongitude() == null) {
                        return;
                    }

                    mImgMapViewClose.setVisibility(View.VISIBLE);
                    mAcReportDataMapLayout.setVisibility(View.VISIBLE);
                    isMapPresent = true;
                    lv.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    mLatitude = Double.valueOf(mStoppageData.get(position).getEndLatitude());
                    mLongitude = Double.valueOf(mStoppageData.get(position).getEndLongitude());
                    setupMap();

                }
            });

            return row;
        }

        // View that has the titles for the columns
        public View getHeaderView(ViewGroup parent) {
            // Builds the header fresh on each call, with its own scroll listener updating the same
            // mCurrentScroll as the rows; setTableLayoutData calls this only once.
            HorizontalScrollView header = null;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            header = (HorizontalScrollView) inflater.inflate(R.layout.ac_report_list_item_table_header,
                    parent, false);
            // The HorizontalScrollView will notify us when the user has scrolled a column
            // row. We keep track of the current scroll amount and set those to all the
            // column rows
            header.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView listView = (ListView) scrollView.getParent();
                    if (listView == null) {
                        return;
                    }
                    // Go through all the children and scroll them to the specified location
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View child = listView.getChildAt(i);
                        // Do not scroll the child that has already been scrolled
                        if ((child instanceof HorizontalScrollView) && (child != scrollView)) {
                            HorizontalScrollView scrollChild = (HorizontalScrollView) child;
                            if (scrollChild.getScrollX() != mCurrentScroll) {
                                scrollChild.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });

            // Only the first five columns are looked up and sized here, each also given a height
            // of 7% of screen height. The widths repeat the row percentages so header and cells
            // line up; a 1920-pixel-tall screen gives headers 134 pixels tall.
            TextView txt_value1 = (TextView) header.findViewById(R.id.ac_report_datetime_textView_header);
            TextView txt_value2 = (TextView) header.findViewById(R.id.ac_report_status_textView_header);

            TextView txt_value3 = (TextView) header.findViewById(R.id.ac_report_duration_textView_header);
            TextView txt_value4 = (TextView) header.findViewById(R.id.ac_report_nearest_location_textView_header);
            TextView txt_value5 = (TextView) header.findViewById(R.id.ac_report_gmap_textView_header);


            LinearLayout.LayoutParams timeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeparams.width = width * 35 / 100;
            timeparams.height = height * 7 / 100;
            txt_value1.setLayoutParams(timeparams);

            txt_value1.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams speedparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            speedparams.width = width * 15 / 100;
            speedparams.height = height * 7 / 100;
            txt_value2.setLayoutParams(speedparams);
            txt_value2.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams durparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            durparams.width = width * 30 / 100;
            durparams.height = height * 7 / 100;
            txt_value3.setLayoutParams(durparams);
            txt_value3.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txt_value5.setLayoutParams(durparams);
            txt_value5.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


            LinearLayout.LayoutParams addparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addparams.width = width * 60 / 100;
            addparams.height = height * 7 / 100;
            txt_value4.setLayoutParams(addparams);
            txt_value4.setPadding(width * 2 / 100, 0, 0, 0);
            txt_value4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            return header;
        }

        /**
         * Replaces the shared list and refreshes the rows; setTableLayoutData passes back the same
         * list, so there the only effect is the refresh.
         */
        public void setData(ArrayList<AcReportDto> data) {
            mStoppageData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up value through dbhelper and returns the first column of the first row. A failed
     * query or read, including an empty result, shows a toast and returns null, and the cursor is
     * closed in every case.
     */
    public String getStdTableValue(String value) {
        String mVehicle = null;
        Cursor cursor = null;
        try {
            cursor = dbhelper.get_std_table_info(value);
            cursor.moveToFirst();

            mVehicle = cursor.getString(0);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mVehicle;


    }


}
