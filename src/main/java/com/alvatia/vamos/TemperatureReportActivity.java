/*
 * Shows a vehicle's temperature report as a table that scrolls sideways, and lets the user open
 * any row's position on a map. onCreate picks the map engine from preferences (osmdroid unless a
 * non-empty preference names something else, in which case a Google map fragment). It then sizes
 * the views from the screen and starts a background request covering the last seven days. The
 * request's JSON fills a static list that TableAdapter renders. A date dialog replaces the period,
 * clears the list and runs the request again. Tapping a row's location link stores that row's
 * coordinates in static fields and draws them through setupOsmMap or setupGoogleMap, and a toggle
 * icon switches between map and table.
 */
package com.alvatia.vamos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.ViewGroup.LayoutParams;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.model.TemperatureReportDto;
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
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Lint's API-level check is turned off for the whole class, which calls getDrawable with a theme
 * argument and setScrollX on rows.
 */
@SuppressLint("NewApi")
public class TemperatureReportActivity extends FragmentActivity implements OnMapReadyCallback {

    ListView lv;
    /**
     * Static and replaced on every onCreate; the dialog uses it to build the default date and to
     * format picked dates.
     */
    static Const cons;
    SharedPreferences sp;
    CommonPreference cp;
    Dialog marker_info_dialog;
    ConnectionDetector cd;
    String mStrUtcFromDate, mStrUtcToDate;
    TextView mTxtVehicleName, mTxtVehicleNameValue, mTxtCumulativeFuel, mTxtCumulativeFuelValue,
            id_from_date, id_from_time, id_to_date, id_to_time, mTxtNoRecord, mHeadTitle;
    /**
     * Hold the query period as date text and "HH:mm:ss" text. doInBackground joins each pair and
     * parses it with the pattern "yyyy-MM-dd HH:mm:ss", so any value stored here must keep that
     * shape or the request is skipped.
     */
    String mStrToDate, mStrToTime, mStrFromDate, mStrFromTime;
    View v1, v2;
    /**
     * Static screen size in pixels. screenArrange sets it, and opptionPopUp and both info-window
     * builders refresh it. Every percentage layout reads it; for example, a width of 1080 makes a
     * 35% column 378 px wide.
     */
    static int height, width;
    ImageView mBackArrow, mImgChangeDate, mImgDataViewChange, mImgDataTableMapViewChange, mChangeView;
    /**
     * Static, so it outlives the activity and is shared by the adapter and the task. onPostExecute
     * only appends to it, which is why onCreate and the dialog's Done button clear it first.
     */
    private static List<TemperatureReportDto> mTemperatureData = new ArrayList<TemperatureReportDto>();
    /**
     * Guards setTableLayoutData so the table header is added to the ListView once, however many
     * reports are loaded.
     */
    boolean isHeaderPresent = false;
    TableAdapter adapter;
    /**
     * Application context kept statically; setupGoogleMap takes its layout inflater from it.
     */
    static Context mFuelContext;

    LinearLayout mFuelDataMapLayout;
    /**
     * True while the map container is showing instead of the list. The toggle icon reads it to
     * decide which way to switch.
     */
    boolean mIsBarChartEnabled = false;
    String mTotalFuelValue = null;
    boolean mIsMapPresent = false;
    /**
     * Coordinates of the row most recently opened on the map. The link click writes them, and both
     * map setup methods read them instead of taking them as arguments.
     */
    static double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * Camera zoom for the Google map only; the osmdroid view keeps the zoom that init() sets.
     */
    static float vehicle_zoom_level = Float.valueOf(15.5f);
    FrameLayout mMapContainer;
    private GoogleMap map;
    /**
     * Name of the map type last chosen in the popup. The strings "Normal", "Satelite", "Terrain"
     * and "Hybrid" are both stored and matched here, so they must stay spelled alike in both
     * places.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    LinearLayout mGoogleMapLayout;

    MapView mapview;
    private IMapController mapController;
    /**
     * Defaults to osmdroid. onCreate changes it only for a non-empty preference, and it must be
     * settled before init() runs, because init() builds one map or the other.
     */
    boolean isOsmEnabled = true;


    /**
     * Renders the static temperature list as rows that are each a HorizontalScrollView. It keeps
     * every visible row and the header at the same horizontal offset, so the columns stay aligned
     * while the user pans across the wide table.
     */
    public class TableAdapter extends BaseAdapter {

        private String[] mHeader;
        private Context mContext;
        /**
         * Last horizontal offset reported by any row or the header. getView applies it to new and
         * recycled rows, so rows that scroll into view line up with the rest.
         */
        private int mCurrentScroll;
        /**
         * View ids in column order: date, temperature, address, location link. getView indexes
         * this array by that order.
         */
        private int[] mColResources = {R.id.temperature_date_textView, R.id.temperature_value_textView,
                R.id.temperature_adds_textView, R.id.temperature_location_link_textView};

        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows only its header.
            return mTemperatureData != null ? mTemperatureData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTemperatureData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions. They are not stable across reloads, because the list is
            // cleared and refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            HorizontalScrollView row;
            // A listener is attached only when a row is inflated; it stays with the view through
            // recycling, so it is never added twice.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) inflater.inflate(
                        R.layout.temperature_list_item_table_row, parent, false);
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View v, int scrollX) {
                        // Records the offset before syncing, so rows bound later by getView pick
                        // up the same value.
                        mCurrentScroll = scrollX;

                        // The parent is the ListView while the row is attached. For a detached row
                        // only the offset is stored.
                        ListView list = (ListView) v.getParent();
                        if (list == null)
                            return;

                        // Walks the visible children, including the header row, which is also a
                        // HorizontalScrollView. Only rows not already at the offset are moved.
                        for (int i = 0; i < list.getChildCount(); i++) {
                            View view = list.getChildAt(i);
                            if (view instanceof HorizontalScrollView
                                    && (view != v)) {
                                HorizontalScrollView other = (HorizontalScrollView) view;
                                if (other.getScrollX() != mCurrentScroll)
                                    other.setScrollX(mCurrentScroll);
                            }
                        }

                    }
                });

            } else {
                row = (HorizontalScrollView) convertView;
            }

            // A recycled row may still hold the offset from its previous use, so it is reset to
            // the shared one on every bind.
            row.setScrollX(mCurrentScroll);

            // Zebra striping by data position: even rows are white, odd rows light grey. The
            // header is not counted in position.
            if (position % 2 == 0) {
                row.setBackgroundColor(Color.WHITE);
            } else {
                row.setBackgroundColor(Color.LTGRAY);
            }

            final TemperatureReportDto data = mTemperatureData.get(position);
            TextView date = (TextView) row.findViewById(mColResources[0]);
            // The numeric start time is passed as text to a Const helper, which turns the server
            // value into display form.
            date.setText(Const.getReportTimefromserver(String.valueOf(data
                    .getStartTime())));
            TextView value = (TextView) row.findViewById(mColResources[1]);
            value.setText(String.valueOf(data.getTemperature()));
            TextView adds = (TextView) row.findViewById(mColResources[2]);
            adds.setText(String.valueOf(data.getAddress()));
            TextView loc_link = (TextView) row.findViewById(mColResources[3]);
            // The localized "Location" label is underlined across its full length so that it reads
            // as a link.
            SpannableString content = new SpannableString("" + getResources().getString(R.string.Location));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            loc_link.setText(content);

            // Column widths are fixed shares of the screen: date 35%, temperature 30%, address
            // 75%, link 30%, which is 170% in all. On a 1080 x 1920 screen that gives 378, 324,
            // 810 and 324 px (1836 px), with each cell 172 px tall. The row is therefore wider
            // than the screen, which is why it scrolls sideways.
            LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dateParams.width = width * 35 / 100;
            dateParams.height = height * 9 / 100;
            date.setLayoutParams(dateParams);
            date.setPadding(width * 2 / 100, 0, 0, 0);
            date.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams addsParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addsParams.width = width * 75 / 100;
            addsParams.height = height * 9 / 100;
            adds.setLayoutParams(addsParams);
            adds.setPadding(width * 2 / 100, 0, 0, 0);
            adds.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            valueParams.width = width * 30 / 100;
            valueParams.height = height * 9 / 100;
            value.setLayoutParams(valueParams);
            value.setPadding(width * 2 / 100, 0, 0, 0);
            value.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // The link cell reuses the temperature cell's params, so both columns share the same
            // 30% width and 9% height.
            loc_link.setLayoutParams(valueParams);
            loc_link.setPadding(width * 2 / 100, 0, 0, 0);
            loc_link.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // Switches the screen to map mode for this row. position is final, so the listener
            // reads the row it was bound for, even after the view is recycled.
            loc_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open Address link in map
                    mImgDataTableMapViewChange.setVisibility(View.VISIBLE);
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.data_table, getApplicationContext().getTheme()));
                    // Marks the map as showing, so the next tap on the toggle icon returns to the
                    // table.
                    mIsBarChartEnabled = true;
                    mIsMapPresent = true;
                    mFuelDataMapLayout.setVisibility(View.VISIBLE);
                    mMapContainer.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    // Both coordinates must be stored before the setup call, because the setup
                    // methods read the static fields.
                    mLatitude = mTemperatureData.get(position).getLatitude();
                    mLongitude = mTemperatureData.get(position).getLongitude();
                    // The engine chosen in onCreate decides which map receives the marker; the
                    // row's address becomes the info-window text.
                    if (isOsmEnabled) {
                        setupOsmMap(mTemperatureData.get(position).getAddress());
                    } else {
                        setupGoogleMap(mTemperatureData.get(position).getAddress());
                    }

                }
            });

            return (row);
        }

        /**
         * Builds the header row with the same column widths as getView, so headings sit above
         * their data. It carries the same scroll-sync listener, so panning the header pans every
         * visible row.
         */
        public View getHeaderView(ViewGroup parent) {

            HorizontalScrollView row;

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (HorizontalScrollView) inflater.inflate(
                    R.layout.temperature_list_item_table_header, parent, false);
            row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {

                @Override
                public void onScrollChanged(View v, int scrollX) {
                    mCurrentScroll = scrollX;

                    ListView list = (ListView) v.getParent();
                    if (list == null)
                        return;

                    for (int i = 0; i < list.getChildCount(); i++) {
                        View view = list.getChildAt(i);
                        if (view instanceof HorizontalScrollView
                                && (view != v)) {
                            HorizontalScrollView other = (HorizontalScrollView) view;
                            if (other.getScrollX() != mCurrentScroll)
                                other.setScrollX(mCurrentScroll);
                        }
                    }

                }
            });

            TextView date = (TextView) row.findViewById(R.id.temperature_date_textView_header);
            TextView value = (TextView) row.findViewById(R.id.temperature_value_textView_header);
            TextView adds = (TextView) row.findViewById(R.id.temperature_adds_textView_header);
            TextView loc_link = (TextView) row.findViewById(R.id.temperature_link_textView_header);

            LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dateParams.width = width * 35 / 100;
            dateParams.height = height * 9 / 100;
            date.setLayoutParams(dateParams);
            date.setPadding(width * 2 / 100, 0, 0, 0);
            date.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams addsParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addsParams.width = width * 75 / 100;
            addsParams.height = height * 9 / 100;
            adds.setLayoutParams(addsParams);
            adds.setPadding(width * 2 / 100, 0, 0, 0);
            adds.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            valueParams.width = width * 30 / 100;
            valueParams.height = height * 9 / 100;
            value.setLayoutParams(valueParams);
            value.setPadding(width * 2 / 100, 0, 0, 0);
            value.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Only the temperature heading is set here, as the localized label followed by a
            // degree-Celsius suffix. The other headings come from the layout.
            value.setText(getResources().getString(R.string.Temperature)+" \u00B0C");

            loc_link.setLayoutParams(valueParams);
            loc_link.setPadding(width * 2 / 100, 0, 0, 0);
            loc_link.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            return row;
        }

        /**
         * Replaces the static list reference and redraws. setTableLayoutData passes in the same
         * static list, so in practice the reference is unchanged.
         */
        public void setData(List<TemperatureReportDto> mFuelData1) {
            mTemperatureData = mFuelData1;
            notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored language is applied before the layout is inflated below.
        cp = new CommonPreference(getApplicationContext());
        String lang = cp.getLanguage();
        LocaleHelper.setLocale(TemperatureReportActivity.this, lang);

        Context ctx = getApplicationContext();
        // Loads osmdroid's settings from the default preferences. This happens before init(),
        // which creates the MapView in osmdroid mode.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));

        setContentView(R.layout.activity_temperature_report);

        cons = new Const();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing or blank "enabled_map" keeps osmdroid. Any other value selects osmdroid only
        // if it matches the osm string ignoring case, and Google otherwise.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }

        // init() looks up the views and builds the chosen map. screenArrange then sizes those same
        // views, so the order of these two calls matters.
        init();
        screenArrange();

        cd = new ConnectionDetector(getApplicationContext());

        // A stored server address replaces the static Const.API_URL, which affects every later
        // request built from it, including those in other screens that read Const.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0){
            Const.API_URL = sp.getString("ip_adds", "");
        }

        mFuelContext = getApplicationContext();

        // Created but not attached. setTableLayoutData attaches it once a response with data
        // arrives.
        adapter = new TableAdapter(TemperatureReportActivity.this);

        // To get before week date
        Calendar cal = Calendar.getInstance();
        // Default period runs from seven days back at 00:00:00 up to the current moment. For
        // example, a screen opened at 14:30:05 asks for the date a week earlier from midnight,
        // through today at 14:30:05.
        cal.add(Calendar.DATE, -7);
        Date dateFromCal = cal.getTime();
        // These patterns match the one doInBackground parses with, so the defaults always parse.
        SimpleDateFormat currentdateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat currenttimeformat = new SimpleDateFormat("HH:mm:ss");
        // current Date & time
        String strCurDate1 = currentdateformat.format(new Date());
        String strCurTime1 = currenttimeformat.format(new Date());

        // Date before a week
        String strCurDate = currentdateformat.format(dateFromCal);

        mStrFromDate = strCurDate;
        mStrToDate = strCurDate1;
        mStrFromTime = "00:00:00";
        mStrToTime = strCurTime1;


        // Offline, only a toast appears; no request is made and the table stays empty until the
        // user picks a period again.
        if (cd.isConnectingToInternet()) {
            new getKmsSummaryData().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }


        // To redirect to map activity
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(TemperatureReportActivity.this,
                        MapMenuActivity.class);
                startActivity(in);
                finish();
            }
        });

        // Date & time selection
        mImgChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleInfoDialog();
            }
        });

        mChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opptionPopUp();
            }
        });

        mImgDataViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListData();
            }
        });

        // The icon hides itself, then flips between the map and the table according to
        // mIsBarChartEnabled, swapping its image to match the new mode.
        mImgDataTableMapViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mImgDataTableMapViewChange.setVisibility(View.GONE);
                if (mIsBarChartEnabled) {
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = false;
                    mMapContainer.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                } else {
                    mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.data_table, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = true;
                    mMapContainer.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }
        });

        // Empties the static list left by an earlier instance. This still runs before the
        // request's results are added, because onPostExecute is delivered on the main thread only
        // after onCreate returns.
        mTemperatureData.clear();
    }

    public void init() {
        mChangeView = (ImageView) findViewById(R.id.temperature_data_map_ViewIcon);
        mFuelDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        lv = (ListView) findViewById(R.id.temperature_report_listView1);
        mImgDataViewChange = (ImageView) findViewById(R.id.temperature_report_change_to_data_view);
        // The data-view icon starts hidden; setListData is wired to it.
        mImgDataViewChange.setVisibility(View.GONE);
        v1 = findViewById(R.id.temperature_vehicle_name_view);
        v2 = findViewById(R.id.temperature_cumulative_fuel_view);
        mTxtVehicleName = (TextView) findViewById(R.id.temperature_vehicle_name_txt);
        mTxtVehicleNameValue = (TextView) findViewById(R.id.temperature_vehicle_name_value_txt);
        // The vehicle short name comes from the static Constant selection made elsewhere.
        mTxtVehicleNameValue.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtCumulativeFuel = (TextView) findViewById(R.id.temperature_cumulative_fuel_txt);
        mTxtCumulativeFuelValue = (TextView) findViewById(R.id.temperature_cumulative_fuel_value_txt);
        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mBackArrow = (ImageView) findViewById(R.id.temperature_report_view_Back);
        mHeadTitle = (TextView) findViewById(R.id.temperature_report_tvTitle);
        mImgChangeDate = (ImageView) findViewById(R.id.temperature_report_change_date);
        mImgDataTableMapViewChange = (ImageView) findViewById(R.id.temperature_report_change_to_table_view);
        // The map/table toggle stays hidden until a row's location link is tapped.
        mImgDataTableMapViewChange.setVisibility(View.GONE);

        mImgDataTableMapViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));

        mMapContainer = (FrameLayout) findViewById(R.id.map_frame_container);
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);


        RelativeLayout mapViewRelativeLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);

        // osmdroid mode hides the map-type button, because the type popup only drives the Google
        // map. It also hides the Google layout and shows the container for the MapView.
        if (isOsmEnabled) {

            mChangeView.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            mapViewRelativeLayout.setVisibility(View.VISIBLE);

            // The MapView is created in code, rather than from the layout, and fills its relative
            // layout. Its tiles are scaled to the screen density.
            mapview = new MapView(TemperatureReportActivity.this);
            mapview.setTilesScaledToDpi(true);
            mapViewRelativeLayout.addView(mapview, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = mapview.getController();
            // Initial zoom 12. setupOsmMap recenters the view but never changes the zoom.
            mapController.setZoom(12);
            // Clearing first leaves the tiles overlay from Constant as the only overlay;
            // setupOsmMap repeats the same clear-and-add step before each marker.
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        } else {
            mChangeView.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            mapViewRelativeLayout.setVisibility(View.GONE);

            // Google mode asks the fragment for its map asynchronously. Until onMapReady assigns
            // map, setupGoogleMap returns without drawing.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.temperature_data_map);
            supportMapFragment.getMapAsync(this);
        }
    }

    private void opptionPopUp() {

        // Builds a new, untitled dialog on every call and shows it before its views are configured
        // and sized.
        final Dialog dialog = new Dialog(TemperatureReportActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();

        RadioGroup radioHomeView = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup radioHistoryView = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        // The popup layout holds two radio groups. Only the home group is used here, so the
        // history group is cleared and hidden.
        radioHistoryView.clearCheck();
        radioHistoryView.setVisibility(View.GONE);
        radioHomeView.setVisibility(View.VISIBLE);
        final RadioButton mapViewNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        final RadioButton mapViewSatellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        final RadioButton mapViewTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        final RadioButton mapViewHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);
        // Checks the radio button for the remembered type; a value outside the four names leaves
        // all four unchecked.
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            mapViewNormal.setChecked(true);
            mapViewSatellite.setChecked(false);
            mapViewTerrain.setChecked(false);
            mapViewHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            mapViewNormal.setChecked(false);
            mapViewSatellite.setChecked(true);
            mapViewTerrain.setChecked(false);
            mapViewHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            mapViewNormal.setChecked(false);
            mapViewSatellite.setChecked(false);
            mapViewTerrain.setChecked(true);
            mapViewHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            mapViewNormal.setChecked(false);
            mapViewSatellite.setChecked(false);
            mapViewTerrain.setChecked(false);
            mapViewHybrid.setChecked(true);
        }

        mapViewNormal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These listeners act on the Google map, the only engine for which init() shows
                // the button that opens this popup. Each one stores the chosen name and closes the
                // dialog.
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        mapViewSatellite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();

            }
        });

        mapViewTerrain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });

        mapViewHybrid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        // Refreshes the static screen size, which later percentage layouts also read.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams normalparam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // On a 1080 x 1920 screen each option is 540 px wide and 108 px tall; the height is taken
        // from width, not height. Top and left margins are both 76 px, 4% of the height.
        normalparam.width = width * 50 / 100;
        normalparam.height = width * 10 / 100;
        normalparam.topMargin = height * 4 / 100;
        normalparam.gravity = Gravity.CENTER;
        normalparam.leftMargin = height * 4 / 100;

        mapViewNormal.setLayoutParams(normalparam);
        mapViewSatellite.setLayoutParams(normalparam);
        mapViewTerrain.setLayoutParams(normalparam);

        LinearLayout.LayoutParams hybridparam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hybridparam.width = width * 50 / 100;
        hybridparam.height = width * 10 / 100;
        hybridparam.topMargin = height * 4 / 100;
        hybridparam.gravity = Gravity.CENTER;
        hybridparam.leftMargin = height * 4 / 100;
        // Hybrid is the last option, so only its params add a bottom margin below the group.
        hybridparam.bottomMargin = height * 4 / 100;

        mapViewHybrid.setLayoutParams(hybridparam);
        // Text size in sp depends on pixel width: 600 or more gives 16, 500 to 599 gives 15, 261
        // to 499 gives 14, and 260 or less gives 13. A 540 px screen gets 15.
        if (width >= 600) {
            mapViewNormal.setTextSize(16);
            mapViewSatellite.setTextSize(16);
            mapViewTerrain.setTextSize(16);
            mapViewHybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            mapViewNormal.setTextSize(15);
            mapViewSatellite.setTextSize(15);
            mapViewTerrain.setTextSize(15);
            mapViewHybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            mapViewNormal.setTextSize(14);
            mapViewSatellite.setTextSize(14);
            mapViewTerrain.setTextSize(14);
            mapViewHybrid.setTextSize(14);
        } else if (width <= 260) {
            mapViewNormal.setTextSize(13);
            mapViewSatellite.setTextSize(13);
            mapViewTerrain.setTextSize(13);
            mapViewHybrid.setTextSize(13);
        }
    }

    /**
     * Draws the selected row on the Google map as one blue default marker at the stored
     * coordinates, with its info window already open. The text shows the vehicle name and
     * mAddress.
     */
    public void setupGoogleMap(final String mAddress) {

        // map is null until onMapReady runs, so taps made earlier draw nothing.
        if (map == null) {
            return;
        }
        // Clearing removes the previous row's marker, so only the current one is shown.
        map.clear();


        LayoutInflater inflater = (LayoutInflater) mFuelContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.custommarker, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.id_custom_marker_icon);
        markerImage.setImageResource(R.drawable.grey_custom_marker_icon);
        ImageView vehicleInMarker = (ImageView) marker.findViewById(R.id.id_vehicle_in_marker);
        vehicleInMarker.setVisibility(View.GONE);

        // The camera animates to the static coordinates at zoom 15.5.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(mLatitude, mLongitude))
                .zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));

        // A new adapter is set on every call, capturing this call's address; the marker added
        // below reads it when its window opens.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {


            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.map_info_txt_layout, null);

                LatLng latLng = marker.getPosition();

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(
                        displaymetrics);
                // The info content is 80% of the screen width: 864 px on a 1080 px screen.
                height = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;

                LinearLayout infoLayout = (LinearLayout) v.findViewById(R.id.map_info_layout);
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                para.width = width * 80 / 100;
                para.gravity = Gravity.CENTER;
                infoLayout.setLayoutParams(para);

                TextView txt_content = (TextView) v
                        .findViewById(R.id.tv_txt_content);

                txt_content.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
                txt_content.setText(Constant.SELECTED_VEHICLE_SHORT_NAME+" "+mAddress );
                return v;

            }

            // Returning null keeps the default window frame, with getInfoContents filling its
            // inside.
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }
        });

        MarkerOptions marker1 = new MarkerOptions()
                .position(new LatLng(mLatitude, mLongitude));
        marker1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        // The window opens straight away, so the address is visible without tapping the marker.
        map.addMarker(marker1).showInfoWindow();
    }

    /**
     * Draws the selected row on the osmdroid map as a green custom marker with an open info window
     * showing the address. It then recenters the view on the stored coordinates, keeping the
     * current zoom.
     */
    public void setupOsmMap(String mAddress) {

        // Closes any open window and resets the overlays. Clearing also removes the tiles overlay,
        // so it is added back first, which keeps the marker drawn above the tiles.
        if (mapview != null) {
            InfoWindow.closeAllInfoWindowsOn(mapview);
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.marker_image_view, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.img_marker_icon);
        markerImage.setImageResource(R.drawable.green_custom_marker_icon);
        org.osmdroid.views.overlay.Marker myLocationMarker = new org.osmdroid.views.overlay.Marker(mapview);
        myLocationMarker.setPosition(new GeoPoint(mLatitude, mLongitude));
        // Anchor (0.5, 1) puts the bottom-middle of the icon, the pin's tip, on the point.
        myLocationMarker.setAnchor(0.5f, 1f);
        // The inflated view is turned into a drawable by Constant so it can serve as the marker
        // icon.
        myLocationMarker.setIcon(Constant.createDrawableFromViewNew(TemperatureReportActivity.this, marker));
        // Each marker gets its own window carrying this row's address for onOpen to display.
        myLocationMarker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview,mAddress));
        myLocationMarker.showInfoWindow();

        System.out.println("Hi the osm center value is " + mLatitude + " longi " + mLongitude);
        final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
        mapview.getOverlays().add(myLocationMarker);

        // Centering is posted to the main looper instead of being run inline, so it happens on a
        // later pass of the message loop, after the current click handling has finished.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                mapview.getController().setCenter(newPos);
            }
        };
        mainHandler.post(myRunnable);

        mapview.invalidate();
    }

    /**
     * Builds and shows the period dialog. Its fields start at today, and its Done button copies
     * the edited values into the period fields and reloads the report. It always returns true.
     */
    private boolean showVehicleInfoDialog() {

        // A new dialog is built on each call. It cannot be cancelled, so it closes only through
        // Cancel or a connected Done.
        marker_info_dialog = new Dialog(TemperatureReportActivity.this);
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        marker_info_dialog.setContentView(R.layout.fuel_popup_layout);
        marker_info_dialog.setCancelable(false);

        LinearLayout fuel_ll = (LinearLayout) marker_info_dialog.findViewById(R.id.id_popup_date_time_from_datetime_layout);
        TextView pop_value = (TextView) marker_info_dialog.findViewById(R.id.id_popup_date_time_vehicleid);

        TextView div1 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_1);
        TextView div2 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_2);
        TextView div3 = (TextView) marker_info_dialog.findViewById(R.id.date_time_divider_txt_3);

        TextView pop_type_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_label);
        // These activity fields are rebound to the current dialog's views; Done and the picker
        // callbacks read and write them.
        id_from_date = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_date);
        TextView pop_tomax_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_date_label);
        id_to_date = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_date);

        TextView pop_type_tolabel = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_time_label);
        id_from_time = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_from_time);
        TextView pop_tomin_label = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_time_label);

        id_to_time = (TextView) marker_info_dialog.findViewById(R.id.id_date_time_to_time);

        Button done = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
        Button Cancel = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);

        // The dialog proposes today from 00:00:00 up to now, not the seven-day period used at
        // start-up, so pressing Done without edits loads only today. cons must format the date as
        // yyyy-MM-dd for doInBackground to parse it.
        String strCurDate1 = cons.GetCurrentDate(Calendar.getInstance());
        SimpleDateFormat currenttimeformat1 = new SimpleDateFormat("HH:mm:ss");
        String strCurTime1 = currenttimeformat1.format(new Date());

        // Show From & To date as current, current btn
        id_from_date.setText(strCurDate1);
        id_to_date.setText(strCurDate1);
        id_from_time.setText("00:00:00");
        id_to_time.setText(strCurTime1);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Publishes the static size from screenArrange to Constant for use elsewhere.
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        // Date
        LinearLayout.LayoutParams fuellabel_layoutparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Every label and value is 40% of the screen width: 432 px on a 1080 px screen.
        fuellabel_layoutparams.width = width * 40 / 100;
        fuellabel_layoutparams.height = LayoutParams.WRAP_CONTENT;

        pop_type_label.setLayoutParams(fuellabel_layoutparams);
        id_from_date.setLayoutParams(fuellabel_layoutparams);
        pop_tomax_label.setLayoutParams(fuellabel_layoutparams);
        id_to_date.setLayoutParams(fuellabel_layoutparams);
        pop_tomax_label.setLayoutParams(fuellabel_layoutparams);
        id_to_date.setLayoutParams(fuellabel_layoutparams);
        pop_tomax_label.setLayoutParams(fuellabel_layoutparams);
        id_to_date.setLayoutParams(fuellabel_layoutparams);
        // Time
        pop_type_tolabel.setLayoutParams(fuellabel_layoutparams);
        id_from_time.setLayoutParams(fuellabel_layoutparams);
        pop_tomin_label.setLayoutParams(fuellabel_layoutparams);
        id_to_time.setLayoutParams(fuellabel_layoutparams);



        // Same width brackets as elsewhere, one size larger: 17, 16, 15 and 14 sp.
        if (width >= 600) {
            id_from_date.setTextSize(17);
            id_to_date.setTextSize(17);
            id_from_time.setTextSize(17);
            id_to_time.setTextSize(17);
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


        pop_value.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismissed, since each call to showVehicleInfoDialog builds a new dialog.
                marker_info_dialog.dismiss();
            }
        });

        // Proceeds only when connected. Offline, a long toast appears and the dialog stays open
        // with its edits.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (cd.isConnectingToInternet()) {
                    marker_info_dialog.dismiss();

                    // A fresh adapter, an emptied static list and a detached ListView reset the
                    // table before the new request. The header remains, because isHeaderPresent is
                    // already true.
                    adapter = null;
                    adapter = new TableAdapter(TemperatureReportActivity.this);

                    mTemperatureData.clear();
                    lv.setAdapter(null);

                    // Copies the edited texts into the period fields that doInBackground reads
                    // when the request runs.
                    mStrFromDate = id_from_date.getText().toString().trim();
                    mStrToDate = id_to_date.getText().toString().trim();
                    mStrFromTime = id_from_time.getText().toString().trim();
                    mStrToTime = id_to_time.getText().toString().trim();

                    new getKmsSummaryData().execute();

                } else {
                    Toast.makeText(getApplicationContext(),
                            "" + getResources().getString(R.string.connect_internet),
                            Toast.LENGTH_LONG).show();
                }
            }
        });


        id_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on today's date, not on the date already shown in the field.
                Calendar mCurrent_from_Cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = null;


                datePickerDialog = new DatePickerDialog(TemperatureReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // cons builds a Calendar at midnight of the picked day and formats it as
                        // the field's text.
                        Calendar calneder = cons.getCalendarDate(year,
                                monthOfYear, dayOfMonth, 0, 0);
                        String strdate = cons.getDateFormat(calneder);

                        id_from_date.setText(strdate);
                    }
                }, mCurrent_from_Cal.get(Calendar.YEAR), mCurrent_from_Cal.get(Calendar.MONTH), mCurrent_from_Cal.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        id_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mCurrent_to_Cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = null;


                datePickerDialog = new DatePickerDialog(TemperatureReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        Calendar calneder = cons.getCalendarDate(year,
                                monthOfYear, dayOfMonth, 0, 0);
                        String strdate = cons.getDateFormat(calneder);

                        id_to_date.setText(strdate);
                    }
                }, mCurrent_to_Cal.get(Calendar.YEAR), mCurrent_to_Cal.get(Calendar.MONTH), mCurrent_to_Cal.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        id_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = null;
                // The picker shows a 12-hour clock (the false flag), but the callback gets hours
                // from 0 to 23. So 9:05 PM is written as "21:05:00", and seconds are always "00".
                timePickerDialog = new TimePickerDialog(TemperatureReportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        String strhour = pad(hourOfDay);
                        String strmin = pad(minute);

                        id_from_time.setText(strhour + ":" + strmin + ":" + "00");

                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        });

        id_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = null;
                timePickerDialog = new TimePickerDialog(TemperatureReportActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        String strhour = pad(hourOfDay);
                        String strmin = pad(minute);
                        id_to_time.setText(strhour + ":" + strmin + ":" + "00");

                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                timePickerDialog.show();
            }
        });
        // The dialog is shown only after all listeners are set.
        marker_info_dialog.show();
        return true;
    }


    /**
     * Zero-pads to two digits for the time text: 7 gives "07", and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }


    /**
     * Attaches the loaded data to the ListView, or shows the no-record text when nothing came
     * back.
     */
    public void setTableLayoutData() {

        // The header is added before setAdapter, the order ListView has required on older platform
        // versions, and only once for this activity.
        if (!isHeaderPresent) {
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        // With data present, the adapter is attached and the no-record text hidden.
        if (mTemperatureData.size() > 0) {
            lv.setAdapter(adapter);
            mTxtNoRecord.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);

            // Hands the adapter the same static list and redraws it.
            adapter.setData(mTemperatureData);
            adapter.notifyDataSetChanged();
        } else {
            // With an empty list, the no-record text is shown while the ListView stays visible,
            // showing just its header.
            mTxtNoRecord.setVisibility(View.VISIBLE);
            lv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns to table mode: the map and its layout are hidden, the list is shown, and the
     * data-view icon hides itself.
     */
    public void setListData() {
        System.out.println("Hi set list data called ");
        mMapContainer.setVisibility(View.GONE);
        mImgDataViewChange.setVisibility(View.GONE);
        mIsMapPresent = false;
        lv.setVisibility(View.VISIBLE);
        mFuelDataMapLayout.setVisibility(View.GONE);
    }


    /**
     * Loads the temperature report for the selected vehicle and period in the background
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        /**
         * Shown from onPreExecute and dismissed at the start of onPostExecute.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(TemperatureReportActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(""+getResources().getString(R.string.please_wait));
            Drawable drawable = new ColorDrawable(Color.BLUE);
            pDialog.setProgressDrawable(drawable);
            // Back closes only the dialog, not the request, but a touch outside the dialog does
            // not close it.
            pDialog.setCancelable(true);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        /**
         * Fetches the report from the server and returns the raw response
         */
        @Override
        protected String doInBackground(String... urls) {
            String response = null;
            try {

                // Each date and its time are joined and parsed in the device's default time zone
                // to epoch milliseconds. For example, "00:00:00" on a device set to UTC+5:30 gives
                // a value 5.5 hours earlier than the same text read as UTC.
                String mStrFPFromDate = mStrFromDate.trim() + " " + mStrFromTime.trim();
                String mStrFPToDate = mStrToDate.trim() + " " + mStrToTime.trim();
                SimpleDateFormat formatter;
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                long mLongFDateTime = formatter.parse(mStrFPFromDate).getTime();
                long mLongTDateTime = formatter.parse(mStrFPToDate).getTime();

                HttpConfig ht = new HttpConfig();
                // The query sends the period twice: as the raw date and time texts and as the
                // parsed milliseconds. It also sends the selected vehicle and user ids and
                // interval=-1.
                response = ht.httpGet(Const.API_URL + "/mobile/getTemperatureReport?vehicleId="
                        + Constant.SELECTED_VEHICLE_ID
                        + "&fromDate="
                        + mStrFromDate + "&fromTime=" + mStrFromTime
                        + "&toDate="+ mStrToDate+ "&toTime="
                        + mStrToTime +"&interval=-1"+ "&fromDateUTC=" + mLongFDateTime
                        + "&toDateUTC=" + mLongTDateTime + "&userId=" + Constant.SELECTED_USER_ID,getApplicationContext());

            } catch (Exception ignored) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog closes before parsing, so a parse failure never leaves it on screen.
            pDialog.dismiss();

            // A null result covers both a failed request and a date that would not parse, because
            // doInBackground swallows every exception. In that case the no-record text is shown.
            if (result != null && result.length() > 0) {
                String mstr = result.trim();

                try {
                    JSONObject jsonmaplocation = new JSONObject(mstr);
                    // A non-empty "error" value replaces the list with the server's message in the
                    // no-record text.
                    if (jsonmaplocation.has("error")
                            && jsonmaplocation.getString("error") != null && jsonmaplocation.getString("error").length() > 0) {
                        mTxtNoRecord.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        mTxtNoRecord.setText(jsonmaplocation.getString("error"));

                    } else if (jsonmaplocation.has("temperature")) {
                        JSONArray tfuelsummary = jsonmaplocation
                                .getJSONArray("temperature");

                        for (int i = 0; i < tfuelsummary.length(); i++) {

                            JSONObject tfuel = tfuelsummary
                                    .getJSONObject(i);

                            TemperatureReportDto dto = new TemperatureReportDto();

                            // Each field is optional. A missing key leaves that DTO property at
                            // its default, and the entry is still added.
                            if (tfuel.has("date")) {
                                // The date is read as a long, which TableAdapter later formats
                                // through Const.
                                dto.setStartTime(tfuel.getLong("date"));
                            }

                            if (tfuel.has("lat")) {
                                dto.setLatitude(tfuel.getDouble("lat"));
                            }

                            if (tfuel.has("lng")) {
                                dto.setLongitude(tfuel.getDouble("lng"));
                            }
                            if (tfuel.has("temperature")) {
                                // The temperature is kept as text, so the table shows it exactly
                                // as the server sent it.
                                dto.setTemperature(tfuel.getString("temperature"));
                            }

                            if (tfuel.has("address")) {
                                dto.setAddress(tfuel.getString("address"));
                            }

                            // These reads accept entries lacking date, temperature or address.
                            Log.d("date", "" + tfuel.optString("date"));
                            Log.d("temperature", "" + tfuel.optString("temperature"));
                            Log.d("address", "" + tfuel.optString("address"));

                            // Appended to the static list, which was emptied before this request
                            // started.
                            mTemperatureData.add(dto);

                        }
                        // The table is refreshed once, after every entry has been added.
                        setTableLayoutData();
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the no-record text but leaves the list's visibility as
                    // it was.
                    e.printStackTrace();
                    Log.d("TAG", "onPostExecute : " + e.getMessage());
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                }

            } else {
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }

        }
    }



    /**
     * The default back handling runs first, then MapMenuActivity is started and this screen is
     * finished, matching the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in = new Intent(TemperatureReportActivity.this, MapMenuActivity.class);
        startActivity(in);
        finish();

    }


    /**
     * Stores the screen size statically and in Constant, then sizes the header bar, vehicle
     * labels, divider lines, list and map-type button as shares of it. It finishes by picking text
     * sizes from the width.
     */
    private void screenArrange() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        //  Back arrow
        LinearLayout.LayoutParams backImglayoutparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The header bar splits its width into back 15%, title 62%, data icon 9% and date icon 9%,
        // for 95% in all.
        backImglayoutparams.width = width * 15 / 100;
        backImglayoutparams.height = height * 7 / 100;
        backImglayoutparams.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(backImglayoutparams);
        mBackArrow.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        //  Head Title Label
        LinearLayout.LayoutParams labelvalueparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelvalueparams.width = width * 62 / 100;
        labelvalueparams.height = height * 7 / 100;
        mHeadTitle.setLayoutParams(labelvalueparams);
        mHeadTitle.setPadding(width * 2 / 100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        //  Data View
        LinearLayout.LayoutParams gpsTrckimglayoutparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gpsTrckimglayoutparams.width = width * 9 / 100;
        gpsTrckimglayoutparams.height = height * 7 / 100;
        gpsTrckimglayoutparams.gravity = Gravity.CENTER;
        mImgDataViewChange.setLayoutParams(gpsTrckimglayoutparams);
        mImgDataViewChange.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        //  Change Date
        LinearLayout.LayoutParams dateimglayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateimglayout.width = width * 9 / 100;
        dateimglayout.height = height * 7 / 100;
        dateimglayout.gravity = Gravity.CENTER;
        mImgChangeDate.setLayoutParams(dateimglayout);
        mImgChangeDate.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);

        //  Vehicle Name & Cumulative Fuel
        LinearLayout.LayoutParams vehicletxtparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vehicletxtparams.width = width * 45 / 100;
        // Integer arithmetic gives 4.5% of the height: 1920 × 9 = 17280, / 2 = 8640, / 100 = 86
        // px.
        vehicletxtparams.height = height * 9 / 2 / 100;
        // The 0.25% margin is computed in double, then truncated: 1920 gives 4 px.
        vehicletxtparams.topMargin = (int) (height * 0.25 / 100);
        vehicletxtparams.leftMargin = width * 2 / 100;
        vehicletxtparams.rightMargin = width * 2 / 100;

        mTxtVehicleName.setLayoutParams(vehicletxtparams);
        mTxtCumulativeFuel.setLayoutParams(vehicletxtparams);
        mTxtVehicleName.setGravity(Gravity.CENTER);
        mTxtCumulativeFuel.setGravity(Gravity.CENTER);


        //  Vehicle Name value & Cumulative Fuel value
        LinearLayout.LayoutParams vehiclevaluetxtparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vehiclevaluetxtparams.width = width * 45 / 100;
        vehiclevaluetxtparams.height = height * 9 / 2 / 100;
        vehiclevaluetxtparams.leftMargin = width * 2 / 100;
        vehiclevaluetxtparams.rightMargin = width * 2 / 100;
        vehiclevaluetxtparams.bottomMargin = (int) (height * 0.25 / 100);

        mTxtVehicleNameValue.setLayoutParams(vehiclevaluetxtparams);
        mTxtCumulativeFuelValue.setLayoutParams(vehiclevaluetxtparams);
        mTxtVehicleNameValue.setGravity(Gravity.CENTER);
        mTxtCumulativeFuelValue.setGravity(Gravity.CENTER);

        //  View Line
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        viewParam.width = width;
        // Divider lines are 0.5% of the height: 1920 gives 9 px.
        viewParam.height = height * 1 / 2 / 100;
        v1.setLayoutParams(viewParam);
        v2.setLayoutParams(viewParam);


        // List View Value
        LinearLayout.LayoutParams lvParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The list takes 98% of the width, with 1% margins on each side, so together they fill the
        // screen.
        lvParam.width = (width * 98 / 100);
        lvParam.height = LayoutParams.WRAP_CONTENT;
        lvParam.topMargin = height * 2 / 100;
        lvParam.bottomMargin = height * 1 / 100;
        lvParam.leftMargin = width * 1 / 100;
        lvParam.rightMargin = width * 1 / 100;
        lv.setLayoutParams(lvParam);

        // Map Type Change
        FrameLayout.LayoutParams changeView = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The map-type button sits in the map's FrameLayout at the top right, 10% wide and 15%
        // tall.
        changeView.width = width * 10 / 100;
        changeView.height = height * 15 / 100;
        changeView.gravity = Gravity.TOP | Gravity.RIGHT;
        changeView.rightMargin = (int) (width * 0.5 / 100);
        mChangeView.setLayoutParams(changeView);


        // Title and no-record text are two sizes above the vehicle labels within each width
        // bracket; for example, 16 against 14 on a 400 px screen.
        if (width >= 600) {
            mTxtVehicleNameValue.setTextSize(16);
            mTxtVehicleName.setTextSize(16);
            mTxtCumulativeFuelValue.setTextSize(16);
            mTxtCumulativeFuel.setTextSize(16);
            mTxtNoRecord.setTextSize(18);
            mHeadTitle.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            mTxtVehicleNameValue.setTextSize(15);
            mTxtVehicleName.setTextSize(15);
            mTxtCumulativeFuelValue.setTextSize(15);
            mTxtCumulativeFuel.setTextSize(15);
            mTxtNoRecord.setTextSize(17);
            mHeadTitle.setTextSize(17);
        } else if (width > 260 && width < 500) {
            mTxtVehicleNameValue.setTextSize(14);
            mTxtVehicleName.setTextSize(14);
            mTxtCumulativeFuelValue.setTextSize(14);
            mTxtCumulativeFuel.setTextSize(14);
            mTxtNoRecord.setTextSize(16);
            mHeadTitle.setTextSize(16);
        } else if (width <= 260) {
            mTxtVehicleNameValue.setTextSize(13);
            mTxtVehicleName.setTextSize(13);
            mTxtCumulativeFuelValue.setTextSize(13);
            mTxtCumulativeFuel.setTextSize(13);
            mTxtNoRecord.setTextSize(15);
            mHeadTitle.setTextSize(15);
        }

    }

    /**
     * Receives the Google map requested in init(). setupGoogleMap relies on this field being set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        // The 150 px bottom padding moves the map's controls and camera center up, clear of the
        // screen's bottom edge.
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

    /**
     * osmdroid info window that shows the vehicle short name and the address of the tapped row.
     */
    private class MyInfoWindow extends InfoWindow {

        String text;

        public MyInfoWindow(int layoutResId, MapView mapView, String mAddressValue) {
            super(layoutResId, mapView);
            // The address is kept here for onOpen, which may run more than once for the same
            // marker.
            text = mAddressValue;
        }

        @Override
        public void onOpen(Object item) {
            // mView is the layout the superclass inflated from the resource id passed to the
            // constructor.
            LinearLayout infoLayout = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView txt_content = (TextView) mView
                    .findViewById(R.id.tv_txt_content);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(
                    displaymetrics);
            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;

            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The same 80% width as the Google info contents: 864 px on a 1080 px screen.
            para.width = width * 80 / 100;
            para.gravity = Gravity.CENTER;
            infoLayout.setLayoutParams(para);

            txt_content.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
            // The name and address are split by a line break here, while the Google variant joins
            // them with a space.
            txt_content.setText(Constant.SELECTED_VEHICLE_SHORT_NAME+" \n"+text);
        }

        /**
         * Nothing was acquired in onOpen, so there is nothing to release.
         */
        @Override
        public void onClose() {
        }
    }

}
