/*
 * Shows a fuel-sensor report for the selected vehicle over a time window, as a list or as a
 * fuel-and-speed line chart, with summary totals and a map of a chosen sample. The nine-argument
 * constructor stores its inputs as arguments, and onCreate copies them into fields. onCreateView
 * then calls init to bind views and prepare either an osmdroid MapView or a Google map, and starts
 * two AsyncTasks. getKmsSummaryData turns the raw samples into mFuelFillData and calls
 * setTableLayoutData, which builds the list adapter and, in chart mode, formLineChartNew and
 * setData. getfuelmachinery fills the summary totals that gate the fill and drop report links in
 * onClick. showLatLng stores a coordinate in static fields and redraws the active map around it.
 */
package com.alvatia.vamos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.adapter.SensorFuelAdapter;
import com.alvatia.interfaces.ShowMapInterface;
import com.alvatia.model.FuelFillDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyMarkerFuelView;
import com.alvatia.utils.TypefaceUtil;

import java.util.ArrayList;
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
 * A Fragment that also acts as its own click listener, map-ready callback, chart gesture and
 * selection listener, and ShowMapInterface, so the list adapter, chart and map all report back to
 * this one object.
 */
public class SensorFuelFillFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, OnChartGestureListener, ShowMapInterface, OnChartValueSelectedListener {
    /**
     * The static fields below are shared by every instance of this fragment, so each new instance
     * overwrites the previous one's values.
     */
    RecyclerView lv;
    ConnectionDetector cd;
    SensorFuelAdapter adapter;
    /**
     * Raw samples in server order. getKmsSummaryData fills it, and getfuelmachinery replaces it
     * with a new empty list in its own onPostExecute. Objects built from the raw data earlier,
     * such as the adapter and the chart marker view, were given the earlier list object, so that
     * replacement does not reach them.
     */
    private List<FuelFillDto> mFuelFillData = new ArrayList<>();
    TextView mTxtOdoStart, mTxtOdoEnd;
    /**
     * First and last odometer values of the sample list, set by formLineChartNew and shown in the
     * chart header.
     */
    double mOdoStart, mOdoEnd;
    /**
     * mTotalFuelFill and mTotalFuelDrop come from the summary request and stay 0 until it
     * succeeds. onClick opens the fill or drop report only when the matching total is above 0.
     */
    double mTotalFuelConsume, mTripDistance, mTotalFuelFill, mTotalFuelDrop;
    double mTotalMileage;
    TextView mTxtTotalFuelConsume, mTxtTripDistance, mTxtTotalMileage, mTxtTotalFuelFill, mTxtTotalFuelDrop;
    TextView mTxtNoRecord;
    /**
     * mIsLineChartEnabled comes from the "chart" argument. When true, the result is shown as a
     * chart and the list stays hidden.
     */
    boolean isHeaderPresent = false, mIsLineChartEnabled = false;
    TextView mTxtstartfuel, mTxtendfuel, mTxtVehicleName;
    TextView mTxtstart, mTxtend;
    private LineChart mChart;
    /**
     * The coordinate last passed to showLatLng. setupOsmMap and setupGoogleMap read it to place
     * the marker.
     */
    static double mLatitude;
    static double mLongitude;
    SupportMapFragment mapFragment;
    static Context mFuelContext;
    /**
     * Null until onMapReady runs, and never set when the OSM map is in use.
     */
    private GoogleMap map;
    TextView mTxtLabelDrop;
    SharedPreferences sp;
    /**
     * Stays true when the "enabled_map" preference is missing or blank. Only a non-blank value
     * that differs from R.string.osm switches to the Google map.
     */
    boolean isOsmEnabled = true;
    MapView mapview;
    private IMapController mapController;
    /**
     * Screen size in pixels, written by init and again by opptionPopUp, which sizes the radio
     * buttons from it.
     */
    static int height, width;
    ImageView changeViewIcon;
    LinearLayout mChartLayout;
    private ConstraintLayout mGoogleMapLayout;
    /**
     * The Google map type last chosen in opptionPopUp, as one of "Normal", "Satelite", "Terrain"
     * or "Hybrid". It decides which radio button starts checked.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    ConstraintLayout mFuelDataMapLayout;
    static Const cons;
    LinearLayoutCompat list_layout;
    /**
     * Zoom level setupGoogleMap uses for its camera. The OSM map keeps whatever zoom it has.
     */
    static float vehicle_zoom_level = 15.5f;
    /**
     * Sample indices 0 to n-1, rebuilt by getXAxisValues on each call.
     */
    ArrayList<Integer> xAxis;
    double myvlue;

    /**
     * Sensor number sent as the "sensor" query parameter on both requests and passed on to
     * FuelFillReport. It is always "1" or "2".
     */
    String post;

    // The system re-creates the fragment through this constructor after rotation or process
    // death; onCreate then reads the values from the arguments.
    public SensorFuelFillFragment() {
    }

    /**
     * Position "1" selects sensor "2", and any other number selects sensor "1": "0" gives "1", "1"
     * gives "2", "3" gives "1". Integer.parseInt throws on null or non-numeric text, so postion
     * must be a whole number.
     */
    public SensorFuelFillFragment(String postion, Boolean chart, String mStartDate, String mStartTime, String mEndDate, String mEndTime, long from, long to, String interval) {

        Log.d("fuelreport", "pos " + postion + " chart " + chart + " from " + from + " to " + to + " interval " + interval);
        if(Integer.parseInt(postion) == 1){
            post = "2";
        }else {
            post = "1";
        }
        // The values go into the arguments, which the system keeps when it re-creates the fragment.
        Bundle args = new Bundle();
        // Each key written here must match the key onCreate reads. A renamed key reads back as
        // null, or false or 0 for the primitive values.
        args.putString("sensor", post);
        args.putBoolean("chart", chart);
        args.putLong("from", from);
        args.putLong("to", to);
        args.putString("interval", interval);
        args.putString("start_date", mStartDate);
        args.putString("start_time", mStartTime);
        args.putString("end_date", mEndDate);
        args.putString("end_time", mEndTime);
        setArguments(args);

    }

    /**
     * Restores the request window and display settings from the arguments. getArguments returns
     * null when none were set, so this needs the arguments the nine-argument constructor sets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        post = args.getString("sensor");
        mIsLineChartEnabled = args.getBoolean("chart");
        // from and to are sent unchanged as fromTimeUtc/toTimeUtc on the raw-data request and as
        // fromDateTime/toDateTime on the summary request.
        from = args.getLong("from");
        to = args.getLong("to");
        interval = args.getString("interval");
        mStartDate = args.getString("start_date");
        mStartTimeFuelReport = args.getString("start_time");
        mEndDate = args.getString("end_date");
        mEndTimeFuelReport = args.getString("end_time");
    }

    String mStartDate, mStartTimeFuelReport, mEndDate, mEndTimeFuelReport;
    long from, to;
    String interval;
    /**
     * Kept as fields so onDestroyView can cancel both requests and close their dialogs.
     */
    getKmsSummaryData mKmsSummaryTask;
    getfuelmachinery mFuelMachineryTask;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sensor_fuelfill_fragment, container, false);
        try {
            // A new Const is stored in the static field each time the view is built. The request
            // URLs read Const.API_URL through the class itself.
            cons = new Const();

            // init must bind the views before the tasks start, because both onPostExecute methods
            // write to those views.
            init(view);

            // load the raw fuel data and the fuel summary
            mKmsSummaryTask = new getKmsSummaryData();
            // execute runs onPreExecute at once, so each task shows its own progress dialog. Under
            // AsyncTask's default serial executor the raw-data request completes before the
            // summary request starts, so the summary's onPostExecute runs after the raw data has
            // been handled.
            mKmsSummaryTask.execute();
            mFuelMachineryTask = new getfuelmachinery();
            mFuelMachineryTask.execute();
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
        return view;
    }

    /**
     * Cancels the loads of a page that is left and closes their dialogs; a cancelled task skips
     * onPostExecute, which needs this fragment attached. onCreateView starts them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mKmsSummaryTask != null) {
            mKmsSummaryTask.cancel(true);
            // progressDialog is never null here, because execute runs onPreExecute, which creates
            // the dialog, before it returns to onCreateView.
            mKmsSummaryTask.progressDialog.dismiss();
        }
        if (mFuelMachineryTask != null) {
            mFuelMachineryTask.cancel(true);
            mFuelMachineryTask.progressDialog.dismiss();
        }
    }

    /**
     * Reads the map preference and screen size, binds every view and listener, and prepares
     * exactly one of the two map kinds. The list starts visible, and the chart and map panel start
     * hidden.
     */
    private void init(View view) {

        try {
            cd = new ConnectionDetector(getContext());
            sp = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Compared case-insensitively with R.string.osm. A missing key reads as "", which
            // fails the length test and leaves the default OSM choice.
            if (((sp.getString("enabled_map", "")) != null) && (sp.getString("enabled_map", "")).trim().length() > 0) {
                System.out.println("hi enabled map is " + sp.getString("enabled_map", ""));
                if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                    isOsmEnabled = true;
                } else {
                    isOsmEnabled = false;
                }
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;

            list_layout = view.findViewById(R.id.list_layout);
            // The map panel stays hidden until showLatLng makes it visible and hides the list.
            list_layout.setVisibility(View.VISIBLE);
            mFuelDataMapLayout = view.findViewById(R.id.temperature_data_map_view_layout);
            mFuelDataMapLayout.setVisibility(View.GONE);
            lv = view.findViewById(R.id.tstoppage_report_listView1);
            changeViewIcon = view.findViewById(R.id.temperature_data_map_ViewIcon);
            changeViewIcon.setOnClickListener(this);
            mChart = view.findViewById(R.id.chart);
            // Zooms the x axis by 4 and leaves y at 1, so about a quarter of the x range is
            // visible at first and the rest is reached by dragging.
            mChart.zoom(4f, 1f, 1f, 1f);
            mChartLayout = view.findViewById(R.id.chart_layout);
            mTxtNoRecord = view.findViewById(R.id.report_no_record_txt);
            mTxtTotalFuelConsume = view.findViewById(R.id.txt_total_fuel_consume);
            mTxtTripDistance = view.findViewById(R.id.txt_trip_distance);
            mTxtTotalFuelFill = view.findViewById(R.id.txt_total_fuel_fill);
            mTxtTotalFuelDrop = view.findViewById(R.id.txt_total_fuel_drop);
            mTxtLabelDrop = view.findViewById(R.id.lab_fuelTheft);
            mTxtstartfuel = view.findViewById(R.id.txt_start_fuel);
            mTxtendfuel = view.findViewById(R.id.txt_end_fuel);
            mTxtOdoStart = view.findViewById(R.id.txt_odo_start);
            mTxtOdoEnd = view.findViewById(R.id.txt_odo_end);
            mTxtstart = view.findViewById(R.id.txt_date_start);
            mTxtend = view.findViewById(R.id.txt_date_end);
            // Both totals are always clickable, but onClick acts only when the matching total is
            // above 0.
            mTxtTotalFuelFill.setOnClickListener(this);
            mTxtTotalFuelDrop.setOnClickListener(this);
            // The chart stays hidden until setTableLayoutData or an error result shows it in chart
            // mode.
            mChartLayout.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            Log.d("googlemap", "success");
            changeViewIcon.setVisibility(View.VISIBLE);
            mGoogleMapLayout = view.findViewById(R.id.google_map_layout);
            RelativeLayout relativeLayout = view.findViewById(R.id.map_view_relativelayout);
            // OSM mode hides the map-type icon, because opptionPopUp changes only the Google map.
            // The MapView is created here and added to the RelativeLayout, filling it.
            if (isOsmEnabled) {
                changeViewIcon.setVisibility(View.GONE);
                mGoogleMapLayout.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                mapview = new MapView(getContext());
                mapview.setTilesScaledToDpi(true);
                relativeLayout.addView(mapview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mapview.setBuiltInZoomControls(false);
                mapview.setMultiTouchControls(true);
                mapController = mapview.getController();
                // Initial zoom only. setupOsmMap later recentres the map but does not change the
                // zoom.
                mapController.setZoom(8);
                // The tile overlay from Constant is the first overlay, and setupOsmMap rebuilds
                // the overlays in the same order before adding its marker.
                mapview.getOverlays().clear();
                mapview.invalidate();
                mapview.getOverlays().add(Constant.getTilesOverlay(getContext()));
            } else {
                changeViewIcon.setVisibility(View.VISIBLE);
                mGoogleMapLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
                // The Google map arrives asynchronously in onMapReady; until then the map
                // field is null.
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.temperature_data_map);
                // onMapReady receives the map and stores it in the map field.
                mapFragment.getMapAsync(this);
                mTxtNoRecord = view.findViewById(R.id.report_no_record_txt);
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

    /**
     * Replaces all overlays with the tile overlay plus one marker at mLatitude/mLongitude and
     * centres the map there. Earlier markers and open info windows are removed first, so only the
     * latest sample is shown.
     */
    public void setupOsmMap() {
        try {
            if (mapview != null) {
                InfoWindow.closeAllInfoWindowsOn(mapview);
                mapview.getOverlays().clear();
                mapview.invalidate();
                mapview.getOverlays().add(Constant.getTilesOverlay(getContext()));
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.marker_image_view, null);
            ImageView iv = v.findViewById(R.id.img_marker_icon);
            iv.setImageResource(R.drawable.green_custom_marker_icon);
            // The marker's icon is a drawable rendered from the inflated marker layout. Anchor
            // (0.5, 1.0) puts the bottom centre of the icon on the point.
            Marker firstMarker = new Marker(mapview);
            GeoPoint mCurrentGeoPoint = new GeoPoint(mLatitude, mLongitude);
            firstMarker.setPosition(mCurrentGeoPoint);
            firstMarker.setAnchor(0.5f, 1.0f);
            firstMarker.setIcon(Constant.createDrawableFromViewNew(getContext(), v));
            final GeoPoint newPos = new GeoPoint(mLatitude, mLongitude);
            // setCenter is posted to the main looper, so it runs on a later pass, after this
            // method and the calling showLatLng have returned.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mapview.getController().setCenter(newPos);
                }
            });
            mapview.getOverlays().add(firstMarker);
            mapview.invalidate();
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }


    /**
     * Clears the Google map, moves the camera to mLatitude/mLongitude at vehicle_zoom_level, and
     * adds one azure default marker there. Until onMapReady has set map, map is null, so the
     * camera call throws, the catch logs it, and nothing is drawn.
     */
    public void setupGoogleMap() {
        try {
            if (map != null) {
                map.clear();
            }
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.custommarker, null);
            ImageView img = v.findViewById(R.id.id_custom_marker_icon);
            img.setImageResource(R.drawable.grey_custom_marker_icon);
            ImageView imgVehicle = v.findViewById(R.id.id_vehicle_in_marker);
            imgVehicle.setVisibility(View.GONE);
            CameraPosition googlePlex = new CameraPosition.Builder()
                    .target(new LatLng(mLatitude, mLongitude))
                    .zoom(vehicle_zoom_level)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            MarkerOptions options = new MarkerOptions().position(new LatLng(mLatitude, mLongitude));
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            map.addMarker(options).showInfoWindow();
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
        Log.d("fueldata", "setupGoogleMap()");
    }

    /**
     * Stores the map for setupGoogleMap and opptionPopUp. The padding is in pixels: 150 at the
     * bottom lifts the zoom controls and the camera centre above the bottom edge.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d("fueldata", "onmapready");
        try {
            map = googleMap;
            map.setPadding(1, 1, 1, 150);
            map.getUiSettings().setZoomControlsEnabled(true);
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }


    /**
     * Dispatches by view id. The fill and drop totals open their report activities with the same
     * date, time and chart-mode extras. Only the fill report also gets the sensor number. The icon
     * opens the map-type dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.txt_total_fuel_fill) {
                // While the summary has not arrived, or reported no fills, the total is 0 and the
                // tap does nothing.
                if (mTotalFuelFill > 0) {
                    Intent intent = new Intent(getContext(), FuelFillReport.class);
                    intent.putExtra("start_date", mStartDate);
                    intent.putExtra("start_time", mStartTimeFuelReport);
                    intent.putExtra("end_date", mEndDate);
                    intent.putExtra("end_time", mEndTimeFuelReport);
                    intent.putExtra("is_chart_enabled", mIsLineChartEnabled);
                    intent.putExtra("sensor", post);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.temperature_data_map_ViewIcon) {
                opptionPopUp();
            } else if (v.getId() == R.id.txt_total_fuel_drop) {
                if (mTotalFuelDrop > 0) {
                    Intent intent = new Intent(getContext(), FuelTheftReportActivity.class);
                    intent.putExtra("start_date", mStartDate);
                    intent.putExtra("start_time", mStartTimeFuelReport);
                    intent.putExtra("end_date", mEndDate);
                    intent.putExtra("end_time", mEndTimeFuelReport);
                    intent.putExtra("is_chart_enabled", mIsLineChartEnabled);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

    /**
     * Any gesture other than a single tap, such as a drag or pinch, clears the highlighted point,
     * which also hides the chart marker view.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        try {
            if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
                mChart.highlightValues(null);
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

    /**
     * These gesture callbacks are required by OnChartGestureListener and do nothing here.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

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


    /**
     * ShowMapInterface callback that swaps the list for the map panel and draws the given point on
     * whichever map kind init prepared. The coordinate goes into static fields, which the setup
     * methods read. list_layout itself stays visible.
     */
    @Override
    public void showLatLng(double lattitude, double longitude) {
        Log.d("fuelData", "show map " + lattitude + " " + longitude);
        try {
            mLatitude = lattitude;
            mLongitude = longitude;
            lv.setVisibility(View.GONE);
            mFuelDataMapLayout.setVisibility(View.VISIBLE);
            if (isOsmEnabled) {
                setupOsmMap();
            } else {
                setupGoogleMap();
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }


    /**
     * Fetches the raw fuel samples for the window, interval and sensor, and turns them into
     * mFuelFillData and the list or chart. Any request failure yields null, which onPostExecute
     * treats as no data.
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String kmssummary = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                Log.d("selectspinner1", "" + interval);
                // from and to go as UTC milliseconds-style longs, unformatted. interval and post
                // are appended as given, without URL encoding.
                kmssummary = httpConfig.httpGet(Const.API_URL + "/mobile/getFuelRawData?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromTimeUtc=" + from + "&toTimeUtc=" + to + "&interval=" + interval + "&userId=" + Constant.SELECTED_USER_ID + "&sensor=" + post, getContext());
            } catch (Exception e) {

            }
            return kmssummary;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog before parsing, so it is closed on every path, including a
            // JSONException. The later dismiss calls repeat this.
            progressDialog.dismiss();
            mFuelFillData = new ArrayList<>();
            JSONArray resultArray = null;
            if (result != null && result.length() > 0) {
                try {
                    resultArray = new JSONArray(result.trim());
                    // "P" marks a packet without its own address; it reuses the last known one
                    String lastAddress = null;
                    for (int i = 0; i < resultArray.length(); i++) {

                        JSONObject jsonObject = resultArray.getJSONObject(i);
                        FuelFillDto fuelFillDto = new FuelFillDto();
                        if (jsonObject.has("dt")) {
                            // dt arrives as a string and is parsed to a long with Long.valueOf.
                            fuelFillDto.setStartTime(Long.valueOf(jsonObject.getString("dt")));
                        }
                        if (jsonObject.has("fuelLitr")) {
                            fuelFillDto.setFuelLtr(jsonObject.getString("fuelLitr"));
                        }
                        if (jsonObject.has("sp")) {
                            fuelFillDto.setNewSpeed(jsonObject.getString("sp"));
                        }
                        if (jsonObject.has("ignitionStatus")) {
                            fuelFillDto.setIgnitionStatus(jsonObject.getString("ignitionStatus"));
                        }
                        if (jsonObject.has("odoMeterReading")) {
                            fuelFillDto.setOdoMeterReading(jsonObject.getDouble("odoMeterReading"));
                        }
                        if (jsonObject.has("odoMeterDevice")) {
                            fuelFillDto.setOdoMeterDevice(jsonObject.getDouble("odoMeterDevice"));
                        }
                        if (jsonObject.has("address")) {
                            // If the first address seen is "P", lastAddress is still null, so that
                            // sample gets a null address. A sample with no "address" key keeps
                            // null and does not change lastAddress.
                            if (jsonObject.getString("address").equals("P")) {
                                fuelFillDto.setAddress(lastAddress);
                            } else {
                                lastAddress = jsonObject.getString("address");
                                fuelFillDto.setAddress(jsonObject.getString("address"));
                            }
                        }

                        // Matches three known server messages case-insensitively. Any other error
                        // text is only logged, and the record still counts toward the list size.
                        if (jsonObject.has("error")) {
                            // In chart mode the chart panel and date labels are shown even for an
                            // error. These labels have no space after the prefix, unlike those in
                            // setTableLayoutData.
                            if (mIsLineChartEnabled) {
                                mChartLayout.setVisibility(View.VISIBLE);
                                mTxtstart.setVisibility(View.VISIBLE);
                                mTxtend.setVisibility(View.VISIBLE);
                                mTxtstart.setText(getResources().getString(R.string.start_date) + mStartDate);
                                mTxtend.setText(getResources().getString(R.string.end_date) + mEndDate);
                            }

                            Log.d("errorfound", "" + jsonObject.getString("error"));
                            // "No Data Found." leaves list_layout visible, but an error-only reply
                            // has one record, so the size check below hides it anyway.
                            if (jsonObject.getString("error").equalsIgnoreCase("No Data Found.")) {
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                            if (jsonObject.getString("error").equalsIgnoreCase("This report is not privileged for selected vehicle or group.")) {
                                list_layout.setVisibility(View.GONE);
                                lv.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                            if (jsonObject.getString("error").equalsIgnoreCase("Please select date range within 3 days.")) {
                                lv.setVisibility(View.GONE);
                                list_layout.setVisibility(View.GONE);
                                mChart.clear();
                                mChart.setData(null);
                                mChart.notifyDataSetChanged();
                                mTxtNoRecord.setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                        mFuelFillData.add(fuelFillDto);
                    }
                    // At least two records are needed to show anything. For example, [{"error":"No
                    // Data Found."}] gives size 1 and lands in the no-record branch.
                    if (mFuelFillData.size() > 1) {
                        setTableLayoutData();
                        progressDialog.dismiss();
                    } else {
                        lv.setVisibility(View.GONE);
                        list_layout.setVisibility(View.GONE);
                        mChart.clear();
                        mChart.setData(null);
                        mChart.notifyDataSetChanged();
                        mTxtNoRecord.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                Log.d("errormsg", "null");
            } else {
                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                lv.setVisibility(View.GONE);
                list_layout.setVisibility(View.GONE);
                mChart.clear();
                mChart.setData(null);
                mChart.notifyDataSetChanged();
                mTxtNoRecord.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressDrawable(new ColorDrawable(android.graphics.Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Shows the samples in the RecyclerView, or in chart mode builds the chart instead and hides
     * the list. The only shown caller checks for more than one sample first. The else branch
     * handles a list of at most one entry by hiding both views and showing the no-record text.
     */
    public void setTableLayoutData() {
        try {
            Log.d("mFuelFillDatasize", "" + mFuelFillData.size());
            if (mFuelFillData != null && mFuelFillData.size() > 1) {
                Log.d("mFuelFillDatasize", "1 " + mFuelFillData.size());
                mTxtNoRecord.setVisibility(View.GONE);
                list_layout.setVisibility(View.VISIBLE);
                lv.setHasFixedSize(true);
                lv.setLayoutManager(new LinearLayoutManager(getContext()));
                // The adapter receives this fragment, which implements ShowMapInterface and so
                // provides showLatLng.
                adapter = new SensorFuelAdapter(getContext(), mFuelFillData, this);
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // In chart mode the adapter is still attached, but the list is hidden and only the
                // chart is visible.
                if (mIsLineChartEnabled) {
                    mTxtstart.setVisibility(View.VISIBLE);
                    mTxtend.setVisibility(View.VISIBLE);
                    mTxtstart.setText(getResources().getString(R.string.start_date) + " " + mStartDate);
                    mTxtend.setText(getResources().getString(R.string.end_date) + " " + mEndDate);
                    mChartLayout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    list_layout.setVisibility(View.GONE);
                    formLineChartNew();
                }
            } else {
                Log.d("mFuelFillDatasize", "0 " + mFuelFillData.size());
                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
                if (mIsLineChartEnabled) {
                    Log.d("mFuelFillDatasize", "2 " + mFuelFillData.size());
                    mTxtstart.setVisibility(View.VISIBLE);
                    mTxtend.setVisibility(View.VISIBLE);
                    mTxtstart.setText(getResources().getString(R.string.start_date) + " " + mStartDate);
                    mTxtend.setText(getResources().getString(R.string.end_date) + " " + mEndDate);
                    mChartLayout.setVisibility(View.GONE);
                    mChart.setVisibility(View.GONE);
                    list_layout.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    mChart.clear();
                    mChart.setData(null);
                    mChart.notifyDataSetChanged();
                } else {
                    Log.d("mFuelFillDatasize", "3 " + mFuelFillData.size());
                    mChartLayout.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    list_layout.setVisibility(View.GONE);
                    lv.setAdapter(null);
                }
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Log.d("try", "error " + ex.getMessage());
        }
    }

    /**
     * Fetches the fuel summary for the same window and sensor, without the interval, and writes
     * the totals, start and end fuel levels and distance into the header views.
     */
    private class getfuelmachinery extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String kmssummary = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                kmssummary = httpConfig.httpGet(Const.API_URL + "/mobile/getFuelDetailForMachinery?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromDateTime=" + from + "&toDateTime=" + to + "&userId=" + Constant.SELECTED_USER_ID + "&sensor=" + post, getContext());
            } catch (Exception e) {

            }
            return kmssummary;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Replaces the shared sample list with an empty one, even though this task does not
            // use it.
            mFuelFillData = new ArrayList<>();
            JSONObject resultobject = null;
            if (result != null && result.length() > 0) {
                try {
                    resultobject = new JSONObject(result.trim());
                    // A missing key makes getString throw JSONException, which skips every later
                    // field in this block, including the fill and drop totals.
                    if (resultobject.getString("tFuelCon") != null) {
                        mTxtTotalFuelConsume.setText(resultobject.getString("tFuelCon") + " L");
                    }
                    if (resultobject.getString("tdistance") != null) {
                        mTxtTripDistance.setText(resultobject.getString("tdistance") + " kms");
                    }

                    if (resultobject.getString("sFuelLevel") != null) {
                        mTxtstartfuel.setText(resultobject.getString("sFuelLevel") + " L");
                    }
                    if (resultobject.getString("eFuelLevel") != null) {
                        mTxtendfuel.setText(resultobject.getString("eFuelLevel") + " L");
                    }

                    // getInt truncates a decimal, so 12.7 becomes 12. The value is kept as a
                    // double, so 40 is later printed as "40.0".
                    mTotalFuelFill = resultobject.getInt("totalFuelFills");
                    mTotalFuelDrop = resultobject.getDouble("totalFuelDrops");
                    // A negative fill total is shown as 0, for example -3 becomes 0.
                    if (mTotalFuelFill > 0) {
                    } else {
                        mTotalFuelFill = 0;
                    }
                    // Positive totals are coloured blue, matching onClick, which opens the report
                    // only for a total above 0. Zero stays black.
                    if (mTotalFuelFill > 0) {
                        String text = "<u>" + mTotalFuelFill + "</u>";
                        mTxtTotalFuelFill.setText(Html.fromHtml(text) + " " + getResources().getString(R.string.ltr1));
                        mTxtTotalFuelFill.setTextColor(Color.BLUE);
                    } else {
                        mTxtTotalFuelFill.setText(mTotalFuelFill + " " + getResources().getString(R.string.ltr1));
                        mTxtTotalFuelFill.setTextColor(Color.BLACK);
                    }
                    if (mTotalFuelDrop > 0) {

                        Log.d("TAG", "onPostExecute:mTotalFuelFill " + mTotalFuelDrop);
                        String text1 = "<u>" + mTotalFuelDrop + "</u>";
                        mTxtTotalFuelDrop.setText(Html.fromHtml(text1) + " " + getResources().getString(R.string.ltrs));
                        mTxtTotalFuelDrop.setTextColor(Color.BLUE);
                    } else {
                        mTxtTotalFuelDrop.setText(mTotalFuelDrop + " " + getResources().getString(R.string.ltrs));
                        mTxtTotalFuelDrop.setTextColor(Color.BLACK);
                    }
                    // For a vehicle in "Dispenser" mode the drop label is renamed to fuel
                    // dispensed. The value shown is the same totalFuelDrops.
                    if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode() != null
                            && Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getVehicleMode().equalsIgnoreCase("Dispenser"))
                        mTxtLabelDrop.setText(getResources().getString(R.string.TotalFuelDispense));

                    Log.d("totalFuelFill", "" + resultobject.getString("totalFuelFills"));
                    Log.d("tdistance", "" + resultobject.getString("tdistance"));
                    Log.d("tFuelCo n", "" + resultobject.getString("tFuelCon"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no reply the summary views keep their layout defaults, and the totals stay
                // 0, so the report links do nothing.
                Toast.makeText(getContext(), "" + getResources().getString(R.string.No_data_interval), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext(), AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(android.graphics.Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * Sets the odometer header from the first and last samples, configures chart interaction,
     * loads the data through setData, and then sets up the legend, marker view and axes. The
     * legend and marker are set after the data because the legend is only built from data.
     */
    private void formLineChartNew() {
        try {
            Log.d("TAG", "formLineChartNew: " + Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage());
            if (mFuelFillData.size() > 1) {
                Log.d("TAG", "formLineChartNew: ");
                // "yes", compared case-insensitively, takes the device odometer, and anything else
                // takes the odometer reading. A null getDefaultMileage throws, and the catch then
                // skips all chart setup below.
                if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage().equalsIgnoreCase("yes")) {
                    mOdoEnd = mFuelFillData.get(mFuelFillData.size() - 1).getOdoMeterDevice();
                    mOdoStart = mFuelFillData.get(0).getOdoMeterDevice();
                    Log.d("TAG", "formLineChartNew: " + mFuelFillData.get(mFuelFillData.size() - 1).getOdoMeterDevice());
                } else {
                    mOdoEnd = mFuelFillData.get(mFuelFillData.size() - 1).getOdoMeterReading();
                    mOdoStart = mFuelFillData.get(0).getOdoMeterReading();
                }
                // The prefix and value are joined without a space.
                mTxtOdoStart.setText(getResources().getString(R.string.Odo_Start) + mOdoStart);
                mTxtOdoEnd.setText(getResources().getString(R.string.Odo_End) + mOdoEnd);
            }

            mChart.setOnChartValueSelectedListener(this);

            mChart.getDescription().setEnabled(false);

            // enable touch gestures
            mChart.setTouchEnabled(true);

            // Friction between 0 and 1 controls how long a fling keeps scrolling. 0.9 keeps it
            // moving for a while.
            mChart.setDragDecelerationFrictionCoef(0.9f);

            // enable scaling and dragging
            mChart.setDoubleTapToZoomEnabled(false);
            mChart.setDragEnabled(true);
            mChart.setScaleXEnabled(true);
            // Only horizontal scaling is allowed, so the fuel and speed ranges stay fixed while
            // zooming.
            mChart.setScaleYEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            mChart.setPinchZoom(false);

            mChart.setDrawGridBackground(false);
            mChart.setHighlightPerDragEnabled(true);

            // This later call decides the setting, so pinch zoom ends up enabled.
            mChart.setPinchZoom(true);
            Log.d("formlinechart", "" + mFuelFillData.size());
            // add data
            setData();

            mChart.animateX(500);

            // get the legend (only possible after setting data)
            Legend l = mChart.getLegend();
            l.setForm(Legend.LegendForm.SQUARE);
            l.setTextSize(11f);
            l.setTextColor(Color.BLACK);

            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            // The marker view gets the index list, a label and the sample list, and is drawn over
            // a highlighted point.
            MyMarkerFuelView mv = new MyMarkerFuelView(getContext(), R.layout.custom_routeplayback_marker_fuel_view, getXAxisValues(), "Fuel level", mFuelFillData);
            mv.setChartView(mChart); // For bounds control
            mChart.setMarker(mv);

            XAxis xAxis = mChart.getXAxis();
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setGranularity(1f);
            // x values are list positions, not timestamps, and the axis is hidden.
            xAxis.setEnabled(false);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);


            // The left axis is coloured like the Speed set and the right axis like the Fuel set,
            // matching the axis each set depends on in setData.
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(TypefaceUtil.getTextBold(getContext()));
            leftAxis.setTextColor(Color.rgb(247, 163, 92));
            leftAxis.setDrawGridLines(true);
            leftAxis.setGranularityEnabled(true);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setTypeface(TypefaceUtil.getTextBold(getContext()));
            rightAxis.setTextColor(Color.rgb(135, 206, 250));
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(false);
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

    /**
     * Returns 0 to n-1 for n samples, for example [0, 1, 2] for three. An empty list gives an
     * empty result, and the result is also stored in the xAxis field.
     */
    private ArrayList<Integer> getXAxisValues() {
        try {
            xAxis = new ArrayList<>();
            if (mFuelFillData.size() != 0) {
                for (int i = 0; i < mFuelFillData.size(); i++) {
                    xAxis.add(i);
                }
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
        return xAxis;
    }

    /**
     * Selection needs no handling here. The marker view shows the selected point.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Builds the Fuel entries from fuelLtr and the Speed entries from newSpeed, using each
     * sample's index as x. A null value is skipped but keeps its index: fuel ["10.5", null, "9.8"]
     * gives points (0, 10.5) and (2, 9.8). A non-numeric value makes Float.valueOf throw, and the
     * catch leaves the chart as it was.
     */
    private void setData() {
        try {
            if (mFuelFillData.size() == 0) {
                Log.d("mFuelFillsize", "success");
            } else if (mFuelFillData.size() > 0) {
                ArrayList<Entry> view1 = new ArrayList<>();
                String fuelvalue = null;
                ArrayList<Entry> yVals = new ArrayList<>();
                String speedvalue = null;
                for (int i = 0; i < mFuelFillData.size(); i++) {
                    Log.d("newspeed", "" + mFuelFillData.get(i).getNewSpeed());
                    fuelvalue = mFuelFillData.get(i).getFuelLtr();
                    Log.d("fuelvalue", "" + fuelvalue);
                    if (mFuelFillData.get(i).getFuelLtr() == null) {
                        Log.d("fuelllll", "failure");
                    } else {
                        view1.add(new Entry(i, Float.valueOf(mFuelFillData.get(i).getFuelLtr())));
                    }
                }
                for (int i = 0; i < mFuelFillData.size(); i++) {
                    speedvalue = mFuelFillData.get(i).getNewSpeed();
                    Log.d("speedvalue", "" + speedvalue);
                    if (mFuelFillData.get(i).getNewSpeed() == null) {
                        Log.d("newsppee", "failure");
                    } else {
                        yVals.add(new Entry(i, Float.valueOf(mFuelFillData.get(i).getNewSpeed())));
                    }
                }
                Log.d("speedvalue1", "" + speedvalue);
                Log.d("fuelvalue1", "" + fuelvalue);
                // After the loops these hold the last sample's values, so drawing is skipped only
                // when that last sample has neither fuel nor speed.
                if (speedvalue == null && fuelvalue == null) {
                    Log.d("linechart", "failure");
                } else {
                    Log.d("linechart", "success");
                    // Reuses existing data sets when the chart already holds data. This relies on
                    // index 0 being Fuel and index 1 being Speed, the order the else branch
                    // creates them in.
                    if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                        LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                        LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
                        set1.setValues(view1);
                        set2.setValues(yVals);
                        ((LineData) mChart.getData()).notifyDataChanged();
                        mChart.notifyDataSetChanged();
                    } else {
                        // create a dataset and give it a type
                        LineDataSet set1 = new LineDataSet(view1, "Fuel");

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


                        if (Utils.getSDKInt() >= 18) {
                            // fill drawable only supported on api level 18 and above
                            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                            set1.setFillDrawable(drawable);
                        } else {
                            set1.setFillColor(Color.BLACK);
                        }

                        // Speed is plotted against the left axis in orange, without a fill.
                        LineDataSet set2 = new LineDataSet(yVals, "Speed");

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


                        // The argument order fixes Fuel at index 0 and Speed at index 1, which the
                        // reuse branch above depends on.
                        LineData data = new LineData(set1, set2);
                        // set data
                        mChart.setData(data);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

    /**
     * Map-type picker for the Google map. Its icon is hidden in OSM mode, so it opens only when
     * init chose Google. Each radio button sets the map type, records the choice and closes the
     * dialog.
     */
    private void opptionPopUp() {

        try {
            Dialog dialog = new Dialog(getContext());
            Window inboxwindow = dialog.getWindow();
            // requestWindowFeature must come before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.radio_popup);
            dialog.show();

            RadioGroup rg1 = dialog.findViewById(R.id.rg_home_views);
            RadioGroup rg2 = dialog.findViewById(R.id.rg_history_views);

            // The layout holds two radio groups. Only the home group is used, and the history
            // group is cleared and hidden.
            rg2.clearCheck();
            rg2.setVisibility(View.GONE);
            rg1.setVisibility(View.VISIBLE);

            RadioButton rb1 = dialog.findViewById(R.id.rb_home_normal);
            RadioButton rb2 = dialog.findViewById(R.id.rb_home_satellite);
            RadioButton rb3 = dialog.findViewById(R.id.rb_home_terrain);
            RadioButton rb4 = dialog.findViewById(R.id.rb_home_hybrid);

            // These four strings are exactly the ones the click listeners below store, including
            // the "Satelite" spelling. Any other value leaves no button checked.
            if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
                rb1.setChecked(true);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(false);

            } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
                rb1.setChecked(false);
                rb2.setChecked(true);
                rb3.setChecked(false);
                rb4.setChecked(false);

            } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(true);
                rb4.setChecked(false);

            } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(true);

            }

            rb1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mSELECTED_MAP_TYPE = "Normal";
                    dialog.dismiss();
                }
            });

            rb2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSELECTED_MAP_TYPE = "Satelite";
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    dialog.dismiss();
                }
            });
            rb3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSELECTED_MAP_TYPE = "Terrain";
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    dialog.dismiss();
                }
            });
            rb4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSELECTED_MAP_TYPE = "Hybrid";
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    dialog.dismiss();
                }
            });


            // Sizes are percentages of the screen's pixel size with integer division. On a 1080 x
            // 1920 screen each button is 540 wide and 108 high, with top and left margins of 76.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            parms.width = 50 * (width) / 100;
            parms.height = 10 * (width) / 100;
            parms.topMargin = 4 * (height) / 100;
            parms.gravity = Gravity.CENTER;
            parms.leftMargin = 4 * (height) / 100;
            rb1.setLayoutParams(parms);
            rb2.setLayoutParams(parms);
            rb3.setLayoutParams(parms);

            // The last button gets the same size plus a bottom margin of the same 4 percent of
            // height.
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parms1.width = 50 * (width) / 100;
            parms1.height = 10 * (width) / 100;
            parms1.topMargin = 4 * (height) / 100;
            parms1.gravity = Gravity.CENTER;
            parms1.leftMargin = 4 * (height) / 100;
            parms1.bottomMargin = 4 * (height) / 100;
            rb4.setLayoutParams(parms1);
            // Text size in sp is chosen by pixel width: up to 260 gives 13, 261 to 499 gives 14,
            // 500 to 599 gives 15, and 600 or more gives 16. For example, a width of 1080 gives
            // 16.
            if (width >= 600) {
                rb1.setTextSize(16);
                rb2.setTextSize(16);
                rb3.setTextSize(16);
                rb4.setTextSize(16);
            } else if (width >= 500 && width < 600) {
                rb1.setTextSize(15);
                rb2.setTextSize(15);
                rb3.setTextSize(15);
                rb4.setTextSize(15);
            } else if (width > 260 && width < 500) {
                rb1.setTextSize(14);
                rb2.setTextSize(14);
                rb3.setTextSize(14);
                rb4.setTextSize(14);
            } else if (width <= 260) {
                rb1.setTextSize(13);
                rb2.setTextSize(13);
                rb3.setTextSize(13);
                rb4.setTextSize(13);
            }
        } catch (Exception e) {
            Log.d("try", "error " + e.getMessage());
        }
    }

}
