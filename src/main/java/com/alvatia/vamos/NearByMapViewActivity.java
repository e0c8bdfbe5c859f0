/*
 * Shows an osmdroid map that sets a selected nearby vehicle against a reference point, which is
 * either the user's own position or a main vehicle, as chosen by Constant.mUserLocationNearby when
 * the activity is created. Each setup draws two markers, a ring around the reference point and a
 * straight line between the two points, all read from static fields of the list screens and
 * Constant. In user mode a toggle button starts live tracking: it connects a Google Play services
 * client, checks the location settings, and then each fused location fix moves the user's marker,
 * redraws the line and refreshes the distance title. An inner Animator and a self-reposting
 * Runnable, running on two separate Handlers, can slide the user's marker between the last two
 * points of mTrackLatLngList. Location updates are removed on pause, stop and back, and are
 * requested again on resume while tracking is on.
 */
package com.alvatia.vamos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Acts as its own click listener, Play services connection callback, settings-check callback and
 * fused location listener. The chain runs from locationCheck to onConnected, then onResult, and
 * onActivityResult if a settings dialog was needed, then startLocationUpdate and finally
 * onLocationChanged.
 */
public class NearByMapViewActivity extends FragmentActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    /**
     * Built in code inside init rather than found in the layout. Each redraw method clears its
     * overlays and adds the tile overlay back first.
     */
    MapView mapview;
    private IMapController mapController;
    SharedPreferences sharedPreferences;
    ConnectionDetector connectionDetector;
    Const constants;
    /**
     * Screen size in pixels. It is overwritten by screenArrange, opptionPopUp and
     * MyInfoWindow.onOpen, and each one reads it right after setting it.
     */
    int width, height;

    LinearLayout mGoogleMapLayout;  //GoogleMap
    ImageView imageBack;//BackArrow
    Button mBtnStartTracking;//StarTrack
    TextView mTxtHeader;
    ImageView changeView;
    ImageView mImgNavigation;

    String mAddsData1;
    String mAddsData2;
    /**
     * Request code passed to startResolutionForResult. onActivityResult matches it to pick out the
     * answer from the location-settings dialog.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Stays null until locationCheck first runs, so stopLocationUpdate and onResume check it for
     * null before use.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;
    /**
     * The user's marker. init gives it a placeholder, vehicletracking and Animator.initialize
     * replace it, and onLocationChanged moves it on each fix.
     */
    private Marker trackingMarker;
    private HashMap<Marker, VehicleData> mMarkersHashMap;

    double lat, lng;
    /**
     * Last fix received in onLocationChanged, used to work out the distance shown in the marker
     * title.
     */
    double mNewLat = 0.0, mNewLng = 0.0;
    double mOldLat = 0.0, mOldLng = 0.0;
    Dialog marker_info_dialog;
    int mTrackOldLatLngPosition = 0;
    boolean isTrackingStarted = false;
    /**
     * Points for the animation. runable takes the last two as the segment to animate, and
     * vehicletracking appends the user's starting point to it.
     */
    ArrayList<GeoPoint> mTrackLatLngList = new ArrayList<GeoPoint>();
    int position;
    /**
     * Chooses between a full Animator.initialize and a plain move. It is set by vehicletracking
     * and initialize, and cleared again in init.
     */
    boolean mCursorAlreadyInitialized = false;
    int currentPt;
    View mIconMarker = null;
    /**
     * Drives runable, which reposts itself here. cancelVehicleTracking empties this handler only.
     */
    Handler handler = new Handler();
    /**
     * Carries the Animator's 100 ms frames. Because cancelVehicleTracking clears only handler,
     * frames already posted here keep running after it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Ends of the segment being animated. runable sets them, and Animator.run moves the start up
     * to the end once a segment is done.
     */
    GeoPoint mStartLocation = null;
    GeoPoint mEndLocation = null;
    /**
     * Length of one animated segment in milliseconds. Animator.run divides the elapsed time by it
     * to get the progress fraction.
     */
    private static int ANIMATE_SPEEED = 2000;
    private static int ANIMATE_SPEEED_TURN = 2000;
    /**
     * Delay in milliseconds between two runs of runable.
     */
    private long startTime = 2000;
    /**
     * The one Animator in use. Its stop and startAnimation methods refer to this field rather than
     * to their own instance.
     */
    private Animator animator = new Animator();

    float vehicle_zoom_level = 13.50f;
    float group_zoom_level = 13.50f;

    int map_marker_vechile_position;
    /**
     * This is static, so its value outlives the activity. init() sets it from the list that opened
     * the map: UserLocationNearVehicleList in user mode, NearByVehicleListActivity otherwise.
     */
    public static int mCircleMetersNew = 10;
    ArrayList<String> child = new ArrayList<String>();
    ArrayList<String> vehicle = new ArrayList<String>();

    private ArrayList<Object> childelements = new ArrayList<Object>();

    VehicleData mVehicleObj = new VehicleData();

    /**
     * Remembers the tile choice so opptionPopUp can tick the matching radio button. The strings
     * set in the click handlers must match the ones compared there, including the "Satelite"
     * spelling.
     */
    String mSELECTED_MAP_TYPE = "Normal";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context ctx = getApplicationContext();
        // osmdroid's Configuration has to be loaded before any MapView exists, and init creates
        // one, so this call must stay ahead of init.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
        // init looks up views from this layout, so the content view must be set first.
        setContentView(R.layout.nearby_map_view_activity_layout);

        init();

        // screenArrange sizes views that init assigns. Calling it earlier would hit null fields.
        screenArrange();

        constants = new Const();

        connectionDetector = new ConnectionDetector(getApplicationContext());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A non-blank "ip_adds" preference replaces the static Const.API_URL for the whole
        // process. A blank or missing value keeps the current URL.
        if (sharedPreferences.getString("ip_adds", "") != null && sharedPreferences.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sharedPreferences.getString("ip_adds", "");
        }
    }

    public void init() {
        // Cleared so that a fresh activity takes the full Animator.initialize path rather than
        // just moving the marker.
        mCursorAlreadyInitialized = false;
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);
        RelativeLayout map_view_relativelayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);
        mGoogleMapLayout.setVisibility(View.GONE);
        map_view_relativelayout.setVisibility(View.VISIBLE);
        // The map is added in code to the relative layout and fills it. The layout's own map
        // container is hidden on the line above.
        mapview = new MapView(this);
        mapview.setTilesScaledToDpi(true);
        map_view_relativelayout.addView(mapview, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapview.setBuiltInZoomControls(false);
        mapview.setMultiTouchControls(true);

        mapController = mapview.getController();
        mapController.setZoom(10);
        // Starts from an empty overlay list holding only the tile overlay. The setup methods
        // called below repeat this before they draw.
        mapview.getOverlays().clear();
        mapview.invalidate();
        mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));

        // Placeholder, so that onLocationChanged and Animator.stop never see a null marker before
        // tracking replaces it.
        trackingMarker = new Marker(mapview);
        mMarkersHashMap = new HashMap<Marker, VehicleData>();

        mBtnStartTracking = (Button) findViewById(R.id.btn_start_tracking);
        mTxtHeader = (TextView) findViewById(R.id.nearby_map_title);
        imageBack = (ImageView) findViewById(R.id.nearby_map_view_Back);
        changeView = (ImageView) findViewById(R.id.nearby_map_changeViewIcon);
        changeView.setVisibility(View.GONE);
        mImgNavigation = (ImageView) findViewById(R.id.nearby_map_navigation);
        mImgNavigation.setVisibility(View.GONE);
        mBtnStartTracking.setVisibility(View.GONE);

        imageBack.setOnClickListener(this);
        changeView.setOnClickListener(this);
        mImgNavigation.setOnClickListener(this);
        mBtnStartTracking.setOnClickListener(this);


        // Builds the green user icon view once. setupUserNearbyMap, vehicletracking and the
        // Animator all render their user markers from this one view.
        LayoutInflater minflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = minflater.inflate(R.layout.custommarker_osm, null);
        ImageView img_custom_marker_icon = (ImageView) markerView.findViewById(R.id.id_custom_marker_icon);
        ImageView img_vehicle_in_marker = (ImageView) markerView.findViewById(R.id.id_vehicle_in_marker);
        img_custom_marker_icon.setImageResource(R.drawable.green_custom_marker_icon);
        img_vehicle_in_marker.setImageResource(R.drawable.ic_person);

        mIconMarker = markerView;

        // The flag decides both the data source and the layout. User mode reads
        // UserLocationNearVehicleList and shows the tracking button. The other mode reads
        // NearByVehicleListActivity and keeps the button hidden.
        if (Constant.mUserLocationNearby) {
            mCircleMetersNew =UserLocationNearVehicleList.mCircleMeters;
            setupUserNearbyMap();
        } else {
            mCircleMetersNew = NearByVehicleListActivity.mCircleMeters;
            setupMap();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_map_view_Back:
                // When this screen was not opened from the user-location flow, the vehicle list is
                // started again before finishing. Otherwise location updates are removed first, so
                // none arrive after finish.
                if (!Constant.mUserLocationNearbyActivityCalled) {
                    Intent backIntent = new Intent(this, NearByVehicleListActivity.class);
                    startActivity(backIntent);
                    finish();
                } else {
                    stopLocationUpdate();
                    finish();
                }
                break;
            case R.id.nearby_map_navigation:
                openNavigationApp();
                break;
            // The navigation icon and the tracking button run the same toggle. init hides the icon
            // and nothing shown here makes it visible again.
            case R.id.btn_start_tracking:
                openNavigationApp();
                break;
            case R.id.nearby_map_changeViewIcon:
                opptionPopUp();
                break;
        }
    }

    private void openNavigationApp() {
        // The button's current label is the toggle state. A label equal to the start_tracking
        // string, ignoring case, means tracking is off.
        if (mBtnStartTracking.getText().toString().equalsIgnoreCase(getString(R.string.start_tracking))) {
            // checkLocationPermission returns false when either permission is granted, so this
            // branch runs only when location access is allowed.
            if (!checkLocationPermission()) {
                // The connection is asynchronous. Updates begin only after onConnected and
                // onResult, or after onActivityResult if the settings dialog was needed.
                locationCheck();
                isTrackingStarted = true;
                mBtnStartTracking.setText(getString(R.string.stop_tracking));
                vehicletracking();
            } else {
                showP3rmAlert();
            }

        } else {
            // Stops fixes but leaves the markers and line where they are. The client stays
            // connected for the next toggle.
            stopLocationUpdate();
            mBtnStartTracking.setText(getString(R.string.start_tracking));
            isTrackingStarted = false;
        }
    }

    public void setupUserNearbyMap() {
        mImgNavigation.setVisibility(View.GONE);
        // The tracking button is made visible only here, so onLocationChanged and vehicletracking
        // always work with UserLocationNearVehicleList coordinates.
        mBtnStartTracking.setVisibility(View.VISIBLE);
        if (mapview != null) {
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        // The vehicle marker uses a separate inflated view with the red icon, while the user
        // marker uses the shared green mIconMarker.
        LayoutInflater listInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = listInflater.inflate(R.layout.marker_image_view, null);
        ImageView mapMarkerFrameImageView = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        mapMarkerFrameImageView.setImageResource(R.drawable.red_custom_marker_icon);

        Marker marker = new Marker(mapview);
        GeoPoint startPoint1 = new GeoPoint(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, (UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG));
        marker.setPosition(startPoint1);
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setTitle(Constant.SELECTED_VEHICLE_SHORT_NAME);
        marker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, markerView));

        Marker marker2 = new Marker(mapview);
        GeoPoint startPoint = new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
        marker2.setPosition(startPoint);
        marker2.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        // The distance is rounded to one decimal: 3.456 becomes Math.round(34.56) = 35, and 35 /
        // 10.0 = 3.5, giving "3.5" between the two strings.
        marker2.setTitle(getResources().getString(R.string.you_are) + Math.round(UserLocationNearVehicleList.mSELECTED_VEHICLE_DISTANCE * 10.0) / 10.0 + getResources().getString(R.string.kms_away));
        marker2.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, mIconMarker));

        GeoPoint startPoint2 = new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
        // Only the centre is set. The zoom stays at the 10 that init applied.
        mapController.setCenter(startPoint2);


        // osmdroid draws overlays in list order, so the circle and line added after these markers
        // are painted on top of them.
        mapview.getOverlays().add(marker);
        mapview.getOverlays().add(marker2);
        mapview.invalidate();

        // The ring is centred on the user, and the line joins the user to the selected nearby
        // vehicle.
        addCircleToMap(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
        createDefaultPolyLine(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG), UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);

    }

    public void setupMap() {
        // Mirrors setupUserNearbyMap for the vehicle-to-vehicle case. The tracking button stays
        // hidden, so no live location is used here.
        if (mapview != null) {
            mapview.getOverlays().clear();
            mapview.invalidate();
            mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
        }

        LayoutInflater listInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = listInflater.inflate(R.layout.marker_image_view, null);
        ImageView mapMarkerFrameImageView = (ImageView) markerView.findViewById(R.id.img_marker_icon);
        mapMarkerFrameImageView.setImageResource(R.drawable.red_custom_marker_icon);

        Marker marker = new Marker(mapview);
        GeoPoint startPoint1 = new GeoPoint(NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LAT, (NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LNG));
        marker.setPosition(startPoint1);
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker.setTitle(NearByVehicleListActivity.mSELECTED_VEHICLE_SHORT_NAME);
        marker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, markerView));

        Marker marker2 = new Marker(mapview);
        // The main vehicle is the reference point: the map centres on it and the ring and line
        // start from it.
        GeoPoint startPoint = new GeoPoint(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG));
        marker2.setPosition(startPoint);
        marker2.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        marker2.setTitle(Constant.SELECTED_VEHICLE_SHORT_NAME);
        // Both markers render from the same red markerView, so the two vehicles look alike and
        // differ only by title.
        marker2.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, markerView));


        GeoPoint startPoint2 = new GeoPoint(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT),
                Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG));
        mapController.setCenter(startPoint2);


        mapview.getOverlays().add(marker);
        mapview.getOverlays().add(marker2);
        mapview.invalidate();

        addCircleToMap(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG));
        createDefaultPolyLine(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG), NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LAT, NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LNG);


    }


    private void addCircleToMap(double lat, double lng){
        // Reads the static value copied in init, so the ring size comes from whichever list screen
        // opened the map.
        int diameter = mCircleMetersNew;

        GeoPoint circleCentre = new GeoPoint(lat, lng);
        System.out.println("Hi diameter of radius is " + diameter);

        Polygon circle = new Polygon();
        // pointsAsCircle takes a radius in metres, so the ring reaches mCircleMetersNew from the
        // centre. For example, the default 10 gives a ring of 10 m radius.
        circle.setPoints(Polygon.pointsAsCircle(circleCentre, diameter));

        circle.setStrokeColor(-0x10000);
        circle.setStrokeWidth(2);

        // The ring is added on top of the current overlays and stays until the next clear.
        mapview.getOverlays().add(circle);
        mapview.invalidate();
    }

    /**
     * Shared point list behind every line on this map. The two-point createDefaultPolyLine clears
     * it, while updatePolyLine and the JSON overload append to it.
     */
    ArrayList<GeoPoint> polylinePoints = new ArrayList<GeoPoint>();

    public void createDefaultPolyLine(double lat, double lng, double lat1, double lng1) {

        // Resets the shared list so the line always has exactly two points, the reference point
        // and the vehicle.
        if (polylinePoints.size() > 0) {
            polylinePoints.clear();
        }

        try {

            GeoPoint startPoint = new GeoPoint(lat, lng);
            GeoPoint ennPoint = new GeoPoint(lat1, lng1);
            polylinePoints.add(startPoint);
            polylinePoints.add(ennPoint);

            // Each call adds a new Polyline overlay. Lines from earlier calls stay in the overlay
            // list until a redraw method clears it.
            Polyline polyline = new Polyline();
            polyline.setColor(getResources().getColor(R.color.history_polyline_color));
            polyline.setPoints(polylinePoints);
            mapview.getOverlays().add(polyline);
            mapview.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void opptionPopUp() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Android needs window features requested before content is set, so this call must come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();
        RadioGroup mHomeViewRG, mHistoryViewRG;
        mHomeViewRG = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        mHistoryViewRG = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        // The layout holds two radio groups. Only the home-view group is used here.
        mHistoryViewRG.clearCheck();
        mHistoryViewRG.setVisibility(View.GONE);
        mHomeViewRG.setVisibility(View.VISIBLE);
        RadioButton mRadioNormal, mRadioSatellite, mRadioTerrain, mRadioHybrid;
        mRadioNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        mRadioSatellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        mRadioTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        mRadioHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);

        // Ticks the button for the current tile choice. An unknown value leaves all four unticked.
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            mRadioNormal.setChecked(true);
            mRadioSatellite.setChecked(false);
            mRadioTerrain.setChecked(false);
            mRadioHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            mRadioNormal.setChecked(false);
            mRadioSatellite.setChecked(true);
            mRadioTerrain.setChecked(false);
            mRadioHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            mRadioNormal.setChecked(false);
            mRadioSatellite.setChecked(false);
            mRadioTerrain.setChecked(true);
            mRadioHybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            mRadioNormal.setChecked(false);
            mRadioSatellite.setChecked(false);
            mRadioTerrain.setChecked(false);
            mRadioHybrid.setChecked(true);
        }
        mRadioNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each choice swaps the osmdroid tile source and records its name, then closes the
                // dialog. The map redraws with the new tiles.
                mapview.setTileSource(TileSourceFactory.MAPNIK);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        mRadioSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                mapview.setTileSource(TileSourceFactory.USGS_SAT);
                dialog.dismiss();
            }
        });
        mRadioTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                mapview.setTileSource(TileSourceFactory.HIKEBIKEMAP);
                dialog.dismiss();
            }
        });
        mRadioHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                mapview.setTileSource(TileSourceFactory.USGS_TOPO);
                dialog.dismiss();
            }
        });
        // The buttons are sized from screen pixels. For a 1080x1920 screen, each is 540 wide and
        // 108 tall, with top and left margins of 76.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        width = metric.widthPixels;
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams1.width = width * 50 / 100;
        linearParams1.height = width * 10 / 100;
        linearParams1.topMargin = height * 4 / 100;
        linearParams1.gravity = Gravity.CENTER;
        linearParams1.leftMargin = height * 4 / 100;
        mRadioNormal.setLayoutParams(linearParams1);
        mRadioSatellite.setLayoutParams(linearParams1);
        mRadioTerrain.setLayoutParams(linearParams1);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams2.width = width * 50 / 100;
        linearParams2.height = width * 10 / 100;
        linearParams2.topMargin = height * 4 / 100;
        linearParams2.gravity = Gravity.CENTER;
        linearParams2.leftMargin = height * 4 / 100;
        // Only the last button gets a bottom margin, which leaves space between it and the
        // dialog's lower edge.
        linearParams2.bottomMargin = height * 4 / 100;
        mRadioHybrid.setLayoutParams(linearParams2);
        // Text size in sp is picked from the pixel width: 1080 falls into the first band and gets
        // 16, while 480 gets 14.
        if (width >= 600) {
            mRadioNormal.setTextSize(16);
            mRadioSatellite.setTextSize(16);
            mRadioTerrain.setTextSize(16);
            mRadioHybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            mRadioNormal.setTextSize(15);
            mRadioSatellite.setTextSize(15);
            mRadioTerrain.setTextSize(15);
            mRadioHybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            mRadioNormal.setTextSize(14);
            mRadioSatellite.setTextSize(14);
            mRadioTerrain.setTextSize(14);
            mRadioHybrid.setTextSize(14);
        } else if (width <= 260) {
            mRadioNormal.setTextSize(13);
            mRadioSatellite.setTextSize(13);
            mRadioTerrain.setTextSize(13);
            mRadioHybrid.setTextSize(13);
        }
    }

    private void locationCheck() {
        // A new client is built on each start of tracking. Its callbacks come back to this
        // activity's onConnected and onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).
                addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
        // onConnected and startLocationUpdate read this request, which is built before this method
        // returns. It asks for high accuracy with fixes every 1000 ms.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Once connected, asks whether the device settings meet locationRequest. The answer
        // arrives in onResult.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Shows the enable-location dialog without a "never" option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection leaves the screen for the vehicle list instead of staying in a
        // half-started tracking state.
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(NearByMapViewActivity.this, VehicleListNewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            // Settings already meet the request, so fixes can start right away.
            case LocationSettingsStatusCodes.SUCCESS:
                System.out.println("Hi gps already enabled true");
                startLocationUpdate();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    System.out.println("Hi gps already enabled false");
                    // Opens the system dialog. Its answer comes back to onActivityResult under
                    // REQUEST_CHECK_SETTINGS, and a failure to launch it is ignored.
                    status.startResolutionForResult(NearByMapViewActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
            // No action: the button still reads stop_tracking, but no updates are requested.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // The user agreed to turn location on, so updates start using the client that is
            // already connected.
            if (resultCode == Activity.RESULT_OK) {
                startLocationUpdate();
            } else {
                // If the user declines, the screen closes and returns to the vehicle list.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_location), Toast.LENGTH_LONG).show();
                Intent previous_Screen_intent = new Intent(NearByMapViewActivity.this, VehicleListNewActivity.class);
                startActivity(previous_Screen_intent);
                finish();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // The newest fix is kept in mNewLat and mNewLng, and the distance below is worked out
            // from it.
            mNewLat = location.getLatitude();
            mNewLng = location.getLongitude();
            GeoPoint latLng = new GeoPoint(location.getLatitude(), location.getLongitude());
            // Redraws the two-point line from the new position to the nearby vehicle, which
            // replaces the contents of polylinePoints.
            createDefaultPolyLine(mNewLat, mNewLng, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
            // Const.distance from the vehicle to the fix is rounded to one decimal. A result of
            // 1.26 becomes round(12.6) = 13, giving 1.3.
            trackingMarker.setTitle(getResources().getString(R.string.you_are) + Math.round(Const.distance(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG, mNewLat, mNewLng) * 10.0) / 10.0 + getResources().getString(R.string.kms_away));
            trackingMarker.showInfoWindow();

            trackingMarker.setPosition(latLng);
            // The marker is added to the overlay list again on every fix and then the map is
            // redrawn.
            mapview.getOverlays().add(trackingMarker);
            mapview.invalidate();

            Log.i("LOGSERVICE", "Hi latlng " + latLng);

        } else {
            // A null fix leaves the marker where it was and only shows a toast.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_not_available), Toast.LENGTH_LONG).show();
        }
    }

    private void startLocationUpdate() {
        // Returns silently when neither fine nor coarse location is granted, so no request is made
        // without permission.
        if (ActivityCompat.checkSelfPermission(NearByMapViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(NearByMapViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixes are delivered to onLocationChanged through this activity, which is the listener.
        // The client must already be connected.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    private void stopLocationUpdate() {
        // The client exists only after tracking has started and takes updates only once connected,
        // so there is nothing to remove before that.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    // Returns true when neither fine nor coarse location permission is granted
    public boolean checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(NearByMapViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(NearByMapViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void showP3rmAlert() {
        // Explains why location is needed. OK leads to the app's system settings page, and Cancel
        // leaves the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(NearByMapViewActivity.this);
        builder.setTitle(getResources().getString(R.string.app_permission));
        builder.setMessage(getResources().getString(R.string.location_permission));
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                // The settings page is started from the application context, which is not an
                // Activity, so the new-task flag is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                getApplicationContext().startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                // A declined permission ends tracking by closing this screen and returning to the
                // vehicle list.
                Toast.makeText(getApplicationContext(), "Please enable location permission", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(NearByMapViewActivity.this, VehicleListNewActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();

    }


    /**
     * Redraws the map for tracking mode. The vehicle marker and a new user marker with the
     * distance title are placed over fresh tiles, and a line joins them.
     */
    public void vehicletracking() {
        try {
            if (mapview != null) {
                // Clears every overlay, including the ring from setupUserNearbyMap, which is not
                // drawn again here.
                mapview.getOverlays().clear();
                mapview.invalidate();
                mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
            }

            LayoutInflater listInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = listInflater.inflate(R.layout.marker_image_view, null);
            ImageView mapMarkerFrameImageView = (ImageView) markerView.findViewById(R.id.img_marker_icon);
            mapMarkerFrameImageView.setImageResource(R.drawable.red_custom_marker_icon);

            Marker marker = new Marker(mapview);
            GeoPoint startPoint1 = new GeoPoint(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, (UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG));
            marker.setPosition(startPoint1);
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            marker.setTitle(UserLocationNearVehicleList.mSELECTED_VEHICLE_SHORT_NAME);
            marker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, markerView));

            // Replaces the placeholder marker. From now on onLocationChanged moves this marker.
            trackingMarker = new Marker(mapview);
            trackingMarker.setPosition(new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
            trackingMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            trackingMarker.setTitle(getResources().getString(R.string.you_are) + Math.round(UserLocationNearVehicleList.mSELECTED_VEHICLE_DISTANCE * 10.0) / 10.0 + getResources().getString(R.string.kms_away));
            trackingMarker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, mIconMarker));
            trackingMarker.showInfoWindow();

            mapview.getOverlays().add(marker);
            mapview.getOverlays().add(trackingMarker);
            mapview.invalidate();

            // Marks the marker as ready, so runable and startAnimation take the move path instead
            // of initialize.
            mCursorAlreadyInitialized = true;

            GeoPoint mCurrentLatLng = new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
            // Adds the starting user position. With one point, runable sets the start and end to
            // the same object and startAnimation does nothing.
            mTrackLatLngList.add(mCurrentLatLng);

            Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.tracking), Toast.LENGTH_LONG).show();
            createDefaultPolyLine(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG), UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
            // Clears any pending runable ticks. Runs only reached through handler stop here, while
            // mHandler frames are not touched.
            cancelVehicleTracking();
        } catch (Exception e) {
            // Any failure while drawing returns the toggle to "start" and clears pending ticks, so
            // the button and the state stay in step.
            isTrackingStarted = false;
            mBtnStartTracking.setText(getResources().getString(R.string.start_tracking));
            cancelVehicleTracking();
            Toast.makeText(this, this.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelVehicleTracking() {

        // Passing null removes every callback and message on handler, and only on handler.
        handler.removeCallbacksAndMessages(null);
    }

    private float bearingBetweenLatLngs(GeoPoint begin, GeoPoint end) {
        // Reads mStartLocation and mEndLocation, so both must be set. A null field throws inside
        // convertLatLngToLocation.
        return convertLatLngToLocation(mStartLocation).bearingTo(convertLatLngToLocation(mEndLocation));
    }

    private Location convertLatLngToLocation(GeoPoint latLng) {
        // Location takes a provider name, but only the coordinates matter for bearingTo.
        Location loc = new Location("someLoc");
        loc.setLatitude(latLng.getLatitude());
        loc.setLongitude(latLng.getLongitude());
        return loc;
    }

    // Each entry is a "lat,lng" string; redraws the polyline after every added point
    public void createDefaultPolyLine(JSONArray jArray) {
        // Appends to polylinePoints without clearing it, so the new points extend whatever line is
        // already stored.
        if (jArray != null) {
            int i = 0;
            try {
                // Three entries add three overlays holding 1, 2 and 3 new points, on top of any
                // points already in the list.
                for (; i < jArray.length(); i++) {
                    String[] parts = jArray.get(i).toString().split(",");
                    // Only JSONException is caught. An entry without a comma, or with a part that
                    // is not a number, throws out of this method.
                    double pointLat = Double.valueOf(parts[0]);
                    double pointLng = Double.valueOf(parts[1]);
                    GeoPoint point = new GeoPoint(pointLat, pointLng);
                    polylinePoints.add(point);
                    Polyline polyline = new Polyline();
                    polyline.setColor(getResources().getColor(R.color.history_polyline_color));
                    polyline.setPoints(polylinePoints);
                    mapview.getOverlays().add(polyline);
                    mapview.invalidate();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Slides trackingMarker from mStartLocation to mEndLocation over ANIMATE_SPEEED ms. run
     * reposts itself on mHandler every 100 ms until the segment is done.
     */
    public class Animator implements Runnable {
        private Polyline polyLine;
        private final Interpolator interpolator = new LinearInterpolator();
        /**
         * Camera state stepped by adjustCameraPosition. Tilt swings between 0 and 90 while zoom
         * moves 0.01 in the opposite direction.
         */
        float tilt = 90;
        float zoom = 13.50f;
        boolean upward = true;

        /**
         * Time the current segment began, in uptime ms. reset and moveVehicleWithoutInit set it
         * again.
         */
        long start = SystemClock.uptimeMillis();

        GeoPoint endLatLng = null;
        GeoPoint beginLatLng = null;

        boolean showPolyline = false;

        public void stop() {
            // Takes the user marker off the map and removes any frame still pending on mHandler.
            if (trackingMarker != null) {
                trackingMarker.remove(mapview);
            }
            mHandler.removeCallbacks(animator);
        }

        public void initialize(boolean showPolyLine) {
            // Set first, so later ticks of runable move the marker instead of running initialize
            // again.
            mCursorAlreadyInitialized = true;
            System.out.println("Prabha initialize called :::::::::::::");

            // Takes a snapshot of the segment ends and restarts the clock before anything is
            // drawn.
            reset();

            this.showPolyline = showPolyLine;
            // With a trail requested, the segment start becomes the first point added to the
            // shared polylinePoints.
            if (showPolyLine) {
                updatePolyLine(mStartLocation.getLatitude(), mStartLocation.getLongitude());
            }
            System.out.println("Initia lize method called ::::" + mTrackOldLatLngPosition);
            GeoPoint startPosition = mStartLocation;
            GeoPoint endPosition = mEndLocation;

            LayoutInflater markerInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerLayout = markerInflater.inflate(R.layout.marker_image_view, null);
            ImageView mapMarkerFrameImageView = (ImageView) markerLayout.findViewById(R.id.img_marker_icon);
            mapMarkerFrameImageView.setImageResource(R.drawable.red_custom_marker_icon);

            Marker marker = new Marker(mapview);
            GeoPoint startPoint1 = new GeoPoint(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, (UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG));
            marker.setPosition(startPoint1);
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            marker.setTitle(UserLocationNearVehicleList.mSELECTED_VEHICLE_SHORT_NAME);
            marker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, markerLayout));
            marker.showInfoWindow();

            trackingMarker = new Marker(mapview);
            // The new user marker starts at the stored user position rather than at
            // mStartLocation, with a "you are here" title.
            trackingMarker.setPosition(new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
            trackingMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            trackingMarker.setTitle(getResources().getString(R.string.you_are_here));
            trackingMarker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, mIconMarker));

            mapview.getOverlays().add(marker);
            mapview.getOverlays().add(trackingMarker);
            mapview.invalidate();


            // No frame is posted here, so the marker stays put until moveVehicleWithoutInit runs.
            setupCameraPositionForMovement(startPosition, endPosition);

        }

        private void setupCameraPositionForMovement(GeoPoint startPosition, GeoPoint endPosition) {
            System.out.println("setup camera position called ::::");
            // Needs both segment ends to be non-null, just as bearingBetweenLatLngs does.
            bearingBetweenLatLngs(startPosition, endPosition);

            // After initialize the marker is never null, so this branch only matters when a caller
            // reaches this method with no marker.
            if (trackingMarker == null) {
                trackingMarker = new Marker(mapview);
                trackingMarker.setPosition(new GeoPoint(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
                trackingMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                trackingMarker.setTitle(getResources().getString(R.string.you_are_here));
                trackingMarker.setIcon(Constant.createDrawableFromViewNew(NearByMapViewActivity.this, mIconMarker));

                mapview.getOverlays().add(trackingMarker);
                mapview.invalidate();

            }
        }

        public void reset() {
            // Restarts the segment clock and reads the current ends into the fields that run
            // interpolates between.
            start = SystemClock.uptimeMillis();
            endLatLng = getEndLatLng();
            beginLatLng = getBeginLatLng();
        }

        private void updatePolyLine(double lat, double lang) {
            // Each call appends one point to the shared list and adds another Polyline overlay
            // drawn from the whole list.
            GeoPoint startPoint = new GeoPoint(lat, lang);
            // add point to line:
            polylinePoints.add(startPoint);
            Polyline line = new Polyline();
            line.setColor(getResources().getColor(R.color.history_polyline_color));
            line.setPoints(polylinePoints);
            mapview.getOverlays().add(line);
            mapview.invalidate();
        }

        public void stopAnimation() {
            // Goes through the activity's animator field, so it stops that instance whatever
            // object it is called on.
            animator.stop();
        }

        public void startAnimation(boolean showPolyLine) {
            // Animates only when both ends are set.
            if (mStartLocation != null && mEndLocation != null) {
                // This compares references, not coordinates. When runable sets both ends from a
                // one-point list they are the same object, so nothing happens.
                if (mStartLocation != mEndLocation) {

                    if (!mCursorAlreadyInitialized) {
                        animator.initialize(false);
                    } else {
                        animator.moveVehicleWithoutInit();
                    }

                }
            } else if (mStartLocation == null || mEndLocation != null) {
                System.out.println("Hi startAnimation map clear called ::::");
                if (mapview != null) {
                    mapview.getOverlays().clear();
                    mapview.invalidate();
                    mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
                }
            }

        }

        public void moveVehicleWithoutInit() {
            // Takes a snapshot of the current segment ends without redrawing markers, then
            // schedules the first frame.
            endLatLng = getEndLatLng();
            beginLatLng = getBeginLatLng();

            start = SystemClock.uptimeMillis();

            GeoPoint startPosition = getBeginLatLng();
            GeoPoint endPosition = getEndLatLng();
            bearingBetweenLatLngs(startPosition, endPosition);

            start = SystemClock.uptimeMillis();
            // The clock starts before the 100 ms delay, so the first frame already has t of about
            // 0.05.
            mHandler.postDelayed(this, 100);
        }

        @Override
        public void run() {

            // Linear progress through the segment: 500 ms elapsed out of 2000 gives t = 0.25.
            long elapsed = SystemClock.uptimeMillis() - start;
            double t = interpolator.getInterpolation((float) elapsed / ANIMATE_SPEEED);


            // Straight blend of the two ends. With a begin lat of 10.0 and an end lat of 10.2, t =
            // 0.25 gives 0.25 × 10.2 + 0.75 × 10.0 = 10.05.
            double lat = t * endLatLng.getLatitude() + (1 - t) * beginLatLng.getLatitude();
            double lng = t * endLatLng.getLongitude() + (1 - t) * beginLatLng.getLongitude();

            GeoPoint newPosition = new GeoPoint(lat, lng);

            trackingMarker.setPosition(newPosition);

            if (showPolyline) {
                updatePolyLine(lat, lng);
            }

            // About 20 frames, each 100 ms apart, cover the 2000 ms segment.
            if (t < 1.0) {
                mHandler.postDelayed(this, 100);
            } else {
                // Once the segment is done its end becomes the next start. With both ends now the
                // same object, startAnimation skips until runable sets new ones.
                mStartLocation = mEndLocation;
            }
        }

        private GeoPoint getEndLatLng() {
            return mEndLocation;
        }

        private GeoPoint getBeginLatLng() {
            return mStartLocation;
        }

        /**
         * Each call moves tilt one degree toward the current bound and flips direction when 90 or
         * 0 is reached.
         */
        private void adjustCameraPosition() {
            if (upward) {
                if (tilt < 90f) {
                    tilt++;
                    zoom = zoom - (float) 0.01;
                } else {
                    upward = false;
                }
            } else {
                if (tilt > 0) {
                    tilt--;
                    zoom = zoom + (float) 0.01;
                } else {
                    upward = true;
                }
            }
        }
    }

    /**
     * Every startTime ms it picks the segment to animate from mTrackLatLngList and hands it to
     * animator. With an empty list the current ends are kept.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            try {
                System.out.println("Hi The Live vehicle lat and lng count is ::::::" + mTrackLatLngList.size() + " :: cursor already initialized " + mCursorAlreadyInitialized);
                // Two or more points: the segment runs from the second-last point to the last. For
                // [A, B, C] that is B to C.
                if (mTrackLatLngList.size() > 1) {
                    mStartLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 2);
                    mEndLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                } else if (mTrackLatLngList.size() == 1) {
                    mStartLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                    mEndLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                }

                // After the marker is initialized only the move runs, which avoids drawing the
                // markers again on every tick.
                if (mCursorAlreadyInitialized) {
                    animator.moveVehicleWithoutInit();
                } else {
                    animator.startAnimation(true);
                }

                // Clearing before posting keeps only one pending tick.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, startTime);
            } catch (Exception e) {
            } finally {
                // Reposts in finally as well, so an exception in this tick does not end the loop.
                // The clear still keeps a single pending tick.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, startTime);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Handles the two cases the same way as the back arrow in onClick: the vehicle list is
        // restarted, or updates are removed, before finishing.
        super.onBackPressed();
        if (!Constant.mUserLocationNearbyActivityCalled) {
            Intent backIntent = new Intent(NearByMapViewActivity.this, NearByVehicleListActivity.class);
            startActivity(backIntent);
            finish();
        } else {
            stopLocationUpdate();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Fixes are not delivered while the screen is paused.
        stopLocationUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking that is on gets back the updates onPause and onStop removed.
        if (isTrackingStarted && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes updates here too, which covers a stop reached without a pause that removed them.
        stopLocationUpdate();
    }

    private void screenArrange() {
        // Sizes the header from screen pixels. On a 1080x1920 screen the back arrow is 162x192
        // with 10 and 19 px padding, and the title is 918 wide.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        width = metric.widthPixels;

        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams1.width = width * 15 / 100;
        linearParams1.height = height * 10 / 100;
        linearParams1.gravity = Gravity.CENTER;
        imageBack.setLayoutParams(linearParams1);
        imageBack.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);
        LinearLayout.LayoutParams linearTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearTxt.width = width * 85 / 100;
        linearTxt.height = height * 10 / 100;
        mTxtHeader.setLayoutParams(linearTxt);
        mTxtHeader.setPadding(width * 2 / 100, 0, 0, 0);
        mTxtHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams2.width = width;
        linearParams2.height = height * 7 / 100;
        linearParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        linearParams2.topMargin = (int) ((height * 0.6) / 100);
        FrameLayout.LayoutParams linearParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The map-type icon takes 10% of the width and 15% of the height, pinned to the top right
        // with a margin of half a percent of the width.
        linearParams5.width = width * 10 / 100;
        linearParams5.height = height * 15 / 100;
        linearParams5.gravity = Gravity.RIGHT | Gravity.TOP;
        linearParams5.rightMargin = (int) ((width * 0.50) / 100);
        changeView.setLayoutParams(linearParams5);
        // Title text size in sp is picked by pixel width using the same bands as opptionPopUp,
        // each one sp larger: 1080 gives 18.
        if (width >= 600) {
            mTxtHeader.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            mTxtHeader.setTextSize(17);
        } else if (width > 260 && width < 500) {
            mTxtHeader.setTextSize(16);
        } else if (width <= 260) {
            mTxtHeader.setTextSize(15);
        }
    }

    private void highLightMarker(int map_marker_vechile_position) {
    }

    /**
     * Info window that shows the selected vehicle's short name on one line and the text passed in
     * below it.
     */
    private class MyInfoWindow extends InfoWindow {

        String text;

        public MyInfoWindow(int layoutResId, MapView mapView, String mAddressValue) {
            super(layoutResId, mapView);
            this.text = mAddressValue;
        }

        @Override
        public void onOpen(Object arg0) {

            // mView is the layout that osmdroid inflated from layoutResId. It must contain both of
            // these ids.
            LinearLayout layout = (LinearLayout) mView.findViewById(R.id.map_info_layout);
            TextView txtView = (TextView) mView.findViewById(R.id.tv_txt_content);

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Writes the activity's shared width and height fields as a side effect, then uses the
            // width to make the window 80% of the screen.
            height = metric.heightPixels;
            width = metric.widthPixels;

            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams1.width = width * 80 / 100;
            linearParams1.gravity = Gravity.CENTER;
            layout.setLayoutParams(linearParams1);

            txtView.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

            // The name comes from Constant at the moment the window opens, not from the marker the
            // window is attached to.
            txtView.setText(Constant.SELECTED_VEHICLE_SHORT_NAME + " \n" + text);

        }

        @Override
        public void onClose() {
        }

    }

}
