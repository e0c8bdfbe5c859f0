/*
 * Draws a map that compares one selected nearby vehicle with a second point and can follow the
 * user's live position toward that vehicle. onMapReady chooses the layout from
 * Constant.mUserLocationNearby. One layout joins the user to the vehicle, the other joins the
 * user's own main vehicle to it, using static coordinates held by the two list activities and
 * Constant. In user mode the tracking button connects a GoogleApiClient, checks location settings,
 * and on success requests one-second fused updates. Each update moves trackingMarker, redraws the
 * red line and retitles it with the distance. Updates are removed on pause, stop, back and
 * toggle-off, and requested again on resume while tracking is on.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NearByGoogleMapViewActivity extends FragmentActivity implements OnInfoWindowClickListener, OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    /**
     * Length in milliseconds of one marker leg in Animator.run: t is elapsed time divided by this,
     * so after 1000 ms the marker is halfway between its two points.
     */
    private static int ANIMATE_SPEEED = 2000;
    /**
     * Duration in milliseconds passed to animateCamera for the tilted camera moves inside
     * Animator.
     */
    private static int ANIMATE_SPEEED_TURN = 2000;
    ImageView imageBack;
    private GoogleMap map;
    TextView mTxtHeader;
    LinearLayout mGoogleMapLayout;
    SharedPreferences sharedPreferences;
    int height, width;
    int currentPt;
    ImageView changeViewIcon, mImgNavigation;
    Polyline polyline;
    int position;
    /**
     * The marker lookup map and the lat/lng, position and height/width fields are written here or
     * in init and the layout methods, but the tracking flow reads mTrack*, trackingMarker and the
     * two handlers instead.
     */
    VehicleData mVehicleObj = new VehicleData();
    double lat = 0, lng = 0;
    private HashMap<Marker, VehicleData> mMarkersHashMap;
    /**
     * Holds one of "Normal", "Satelite", "Terrain" or "Hybrid", written by the map-type dialog and
     * compared case-insensitively when the dialog opens, so both places must keep the same
     * spelling.
     */
    String mSELECTED_MAP_TYPE = "Normal";
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult reacts only to
     * results carrying this code.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    double mNewLat = 0, mNewLng = 0, mOldLat = 0, mOldLng = 0;
    int mTrackOldLatLngPosition = 0;
    /**
     * True from a successful start of tracking until it is toggled off or fails; onResume uses it
     * to decide whether to ask for location updates again.
     */
    boolean isTrackingStarted = false;
    private Marker trackingMarker;
    /**
     * Positions for the marker animation; the runnable reads only the last two entries, and
     * vehicletracking appends the user's starting point.
     */
    ArrayList<LatLng> mTrackLatLngList = new ArrayList<>();
    Button mBtnStartTracking;
    /**
     * Once true, the animation path only moves the existing marker; while false, startAnimation
     * runs Animator.initialize, which adds the markers first.
     */
    boolean mCursorAlreadyInitialized = false;
    View mIconMarker = null;
    /**
     * handler drives the repeating runable and is emptied by cancelVehicleTracking, while mHandler
     * drives the Animator steps, so cancelling one loop leaves the other running.
     */
    Handler handler = new Handler();
    private final Handler mHandler = new Handler();
    LatLng mStartLocation = null;
    LatLng mEndLocation = null;
    /**
     * Delay in milliseconds between two runs of runable.
     */
    private long startTime = 2000;
    Dialog marker_info_dialog;
    float vehicle_zoom_level = 13.5f;
    float group_zoom_level = 13.5f;
    int map_marker_vechile_position;
    ConnectionDetector connectionDetector;
    ArrayList<String> child = new ArrayList<>();
    ArrayList<String> vehicle = new ArrayList<>();
    private ArrayList<Object> childelements = new ArrayList<Object>();
    Const cons;
    String mAddsData1, mAddsData2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_map_view_activity_layout);
        // Preferences are read once here and used only for the "ip_adds" override below.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());
        // init must run before screenArrange, because screenArrange sets layout params on the
        // views that init looks up.
        init();
        screenArrange();
        cons = new Const();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // A saved value that is empty or only whitespace leaves Const.API_URL as it is; otherwise
        // the static URL is replaced for every later user of Const.
        if (sharedPreferences.getString("ip_adds", "") != null && sharedPreferences.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sharedPreferences.getString("ip_adds", "");
        }
    }

    /**
     * Binds the views, starts loading the map fragment and prepares the user marker view. Map
     * drawing cannot happen here, because getMapAsync reports the map later through onMapReady and
     * map stays null until then.
     */
    public void init() {
        mCursorAlreadyInitialized = false;
        mGoogleMapLayout = (LinearLayout) findViewById(R.id.google_map_layout);
        RelativeLayout mMapLayout = (RelativeLayout) findViewById(R.id.map_view_relativelayout);
        mGoogleMapLayout.setVisibility(View.VISIBLE);
        // The plain RelativeLayout map area is hidden, so only the fragment-based map is shown.
        mMapLayout.setVisibility(View.GONE);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nearby_mapView_layout_map);
        mapFragment.getMapAsync(this);
        mMarkersHashMap = new HashMap<>();
        mBtnStartTracking = (Button) findViewById(R.id.btn_start_tracking);
        mTxtHeader = (TextView) findViewById(R.id.nearby_map_title);
        imageBack = (ImageView) findViewById(R.id.nearby_map_view_Back);
        changeViewIcon = (ImageView) findViewById(R.id.nearby_map_changeViewIcon);
        mImgNavigation = (ImageView) findViewById(R.id.nearby_map_navigation);
        // The navigation icon stays hidden; setupUserNearbyMap later shows only the tracking
        // button, and only in user mode.
        mImgNavigation.setVisibility(View.GONE);
        mBtnStartTracking.setVisibility(View.GONE);
        imageBack.setOnClickListener(this);
        changeViewIcon.setOnClickListener(this);
        mImgNavigation.setOnClickListener(this);
        mBtnStartTracking.setOnClickListener(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The marker view is inflated with no parent and kept in mIconMarker;
        // createDrawableFromView gives it layout params and turns it into a bitmap each time a
        // user marker is added.
        View customView = inflater.inflate(R.layout.custommarker, null);
        ImageView markerImageView = (ImageView) customView.findViewById(R.id.id_custom_marker_icon);
        ImageView vehicleImageView = (ImageView) customView.findViewById(R.id.id_vehicle_in_marker);
        markerImageView.setImageResource(R.drawable.green_custom_marker_icon);
        vehicleImageView.setImageResource(R.drawable.ic_person);
        mIconMarker = customView;
    }

    @Override
    public void onClick(View v) {
        // The navigation icon and the tracking button both go to openNavigationApp, which toggles
        // tracking according to the button's current label.
        switch (v.getId()) {
            case R.id.nearby_map_view_Back:
                // When the flag is unset, the back icon goes back to NearByVehicleListActivity;
                // otherwise it removes location updates and just closes this screen.
                if (!Constant.mUserLocationNearbyActivityCalled) {
                    startActivity(new Intent(NearByGoogleMapViewActivity.this, NearByVehicleListActivity.class));
                    finish();
                } else {
                    stopLocationUpdate();
                    finish();
                }
                break;
            case R.id.nearby_map_changeViewIcon:
                opptionPopUp();
                break;
            case R.id.nearby_map_navigation:
                openNavigationApp();
                break;
            case R.id.btn_start_tracking:
                openNavigationApp();
                break;
        }
    }

    /**
     * Renders a view that is not attached to a window into a bitmap for use as a marker icon. The
     * context must be an Activity, because it is cast to read the screen metrics. Raw pixel counts
     * carry no MeasureSpec mode bits, so they act as UNSPECIFIED specs, the view measures to its
     * own content size, and that size sets the bitmap.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Toggles tracking by the button's label. In the start state, with at least one location
     * permission granted, it starts the client connection, sets the flag and label, and redraws
     * the markers; with neither permission it shows the settings alert. In the stop state it
     * removes the updates and resets the label and the flag.
     */
    private void openNavigationApp() {
        if (mBtnStartTracking.getText().toString().equalsIgnoreCase(getString(R.string.start_tracking))) {
            // checkLocationPermission returns true only when both permissions are missing, so this
            // branch runs when fine or coarse location is granted.
            if (!checkLocationPermission()) {
                // connect() returns at once, so location updates begin later through onConnected
                // and onResult. vehicletracking below has set trackingMarker by then, and
                // onLocationChanged depends on it.
                locationCheck();
                isTrackingStarted = true;
                mBtnStartTracking.setText(getString(R.string.stop_tracking));
                vehicletracking();
            } else {
                showP3rmAlert();
            }
        } else {
            stopLocationUpdate();
            mBtnStartTracking.setText(getString(R.string.start_tracking));
            isTrackingStarted = false;
        }
    }

    /**
     * User mode: a red marker for the selected nearby vehicle, and the user's custom marker with
     * its info window open showing the distance. The camera centres on the user at zoom 13.5. A
     * radius circle around the user and a red line to the vehicle are added. It is called from
     * onMapReady, so map is set when addMarker runs.
     */
    public void setupUserNearbyMap() {
        mImgNavigation.setVisibility(View.GONE);
        mBtnStartTracking.setVisibility(View.VISIBLE);
        if (map != null)
            map.clear();
        LatLng nearbyVehcle = new LatLng(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
        MarkerOptions markerOptions = new MarkerOptions().position(nearbyVehcle);
        markerOptions.title(UserLocationNearVehicleList.mSELECTED_VEHICLE_SHORT_NAME);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        Marker mNearbyVehiclemarker = map.addMarker(markerOptions);
        mNearbyVehiclemarker.hideInfoWindow();
        MarkerOptions markerOptionsUser = new MarkerOptions().position(new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
        // Rounds the distance to one decimal: 3.46 becomes 34.6, rounds to 35 and is divided by
        // 10.0 to give 3.5.
        markerOptionsUser.title(getResources().getString(R.string.you_are) + Math.round(UserLocationNearVehicleList.mSELECTED_VEHICLE_DISTANCE * 10) / 10.0 + getResources().getString(R.string.kms_away));
        markerOptionsUser.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(NearByGoogleMapViewActivity.this, mIconMarker)));
        Marker mUsermarker = map.addMarker(markerOptionsUser);
        mUsermarker.showInfoWindow();
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)))
                .zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        addCircleToMap(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
        createDefaultPolyLine(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG),
                UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
    }

    /**
     * Own-vehicle mode: red markers for the nearby vehicle and the user's main vehicle, both with
     * info windows hidden. The camera centres on the main vehicle at zoom 13.5, and the circle and
     * the connecting line start from that vehicle.
     */
    public void setupMap() {
        if (map != null)
            map.clear();
        LatLng nearbyVehcle = new LatLng(NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LAT, NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LNG);
        MarkerOptions markerOptions = new MarkerOptions().position(nearbyVehcle);
        markerOptions.title(NearByVehicleListActivity.mSELECTED_VEHICLE_SHORT_NAME);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        Marker mNearbyVehiclemarker = map.addMarker(markerOptions);
        mNearbyVehiclemarker.hideInfoWindow();
        MarkerOptions markerOptionsOwnVehicle = new MarkerOptions()
                .position(new LatLng(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG)));
        markerOptionsOwnVehicle.title(Constant.SELECTED_VEHICLE_SHORT_NAME);
        markerOptionsOwnVehicle.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        Marker mMainVehicleMarker = map.addMarker(markerOptionsOwnVehicle);
        mMainVehicleMarker.hideInfoWindow();
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG)))
                .zoom(vehicle_zoom_level).build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        addCircleToMap(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG));
        createDefaultPolyLine(Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LAT), Double.valueOf(Constant.SELECTED_MAIN_VEHICLE_LNG),
                NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LAT, NearByVehicleListActivity.mSELCETED_NEARBY_VEHICLE_LNG);
    }

    private void addCircleToMap(double lat, double lon) {
        // The radius comes from the list that opened the map.
        int mCircleMeters = Constant.mUserLocationNearby ? UserLocationNearVehicleList.mCircleMeters : NearByVehicleListActivity.mCircleMeters;
        LatLng latLong = new LatLng(lat, lon);
        // The new bitmap starts fully transparent, so only the filled circle of radius 250 px is
        // visible. Its diameter spans the whole 500 px width.
        Bitmap bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.light_green));
        canvas.drawCircle(250, 250, 250, paint);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bmp);
        // The overlay is stretched to 2×radius metres in both directions, so the circle's edge
        // lies radius metres from the centre. With 1000 m the overlay is 2000 m wide, and
        // transparency 0.4 makes it 40% see-through.
        map.addGroundOverlay(new GroundOverlayOptions().image(des)
                .position(latLong, mCircleMeters * 2, mCircleMeters * 2)
                .transparency((float) 0.4));
    }

    /**
     * Keeps a single connecting line. The previous one stored in polyline is removed before the
     * new two-point, 8 px, geodesic red line is added and stored, so repeated location updates
     * replace the line instead of adding more.
     */
    public void createDefaultPolyLine(double olat, double olng, double nlat, double nlng) {
        if (polyline != null)
            polyline.remove();
        final PolylineOptions polylineOptions = new PolylineOptions().width(8)
                .color(getResources().getColor(R.color.red))
                .geodesic(true);
        try {
            LatLng old = new LatLng(olat, olng);
            LatLng newLat = new LatLng(nlat, nlng);
            polylineOptions.add(old);
            polylineOptions.add(newLat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        polyline = map.addPolyline(polylineOptions);
    }

    /**
     * Shows the map-type chooser. The home radio group is shown and the history group is hidden,
     * the current type is pre-checked, and each button sets the map type, records its name and
     * dismisses the dialog. The buttons are sized from the screen: on a 1080 px wide screen each
     * is 540 px wide and 108 px tall.
     */
    private void opptionPopUp() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        // A window feature must be requested before content is set on the dialog, so this call has
        // to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();

        RadioGroup rdg_home = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup rdg_history = (RadioGroup) dialog.findViewById(R.id.rg_history_views);
        rdg_history.clearCheck();
        rdg_history.setVisibility(View.GONE);
        rdg_home.setVisibility(View.VISIBLE);
        RadioButton normal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        RadioButton satelite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        RadioButton terrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        RadioButton hybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);
        if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
            normal.setChecked(true);
            satelite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
            normal.setChecked(false);
            satelite.setChecked(true);
            terrain.setChecked(false);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
            normal.setChecked(false);
            satelite.setChecked(false);
            terrain.setChecked(true);
            hybrid.setChecked(false);
        } else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
            normal.setChecked(false);
            satelite.setChecked(false);
            terrain.setChecked(false);
            hybrid.setChecked(true);
        }
        normal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });
        satelite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });
        terrain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });
        hybrid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // These overwrite the shared height and width fields with the current screen size.
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = 50 * width / 100;
        params.height = 10 * width / 100;
        params.topMargin = 4 * height / 100;
        params.gravity = Gravity.CENTER;
        params.leftMargin = 4 * height / 100;
        normal.setLayoutParams(params);
        satelite.setLayoutParams(params);
        terrain.setLayoutParams(params);

        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.width = 50 * width / 100;
        param.height = 10 * width / 100;
        param.topMargin = 4 * height / 100;
        param.gravity = Gravity.CENTER;
        param.leftMargin = 4 * height / 100;
        // The last button also gets a bottom margin, which keeps space under it inside the dialog.
        param.bottomMargin = 4 * height / 100;
        hybrid.setLayoutParams(param);
        // Text size follows the pixel width: 600 or more gives 16, 500 to 599 gives 15, 261 to 499
        // gives 14, and 260 or less gives 13.
        if (width >= 600) {
            normal.setTextSize(16);
            satelite.setTextSize(16);
            terrain.setTextSize(16);
            hybrid.setTextSize(16);
        } else if (width >= 500 && width < 600) {
            normal.setTextSize(15);
            satelite.setTextSize(15);
            terrain.setTextSize(15);
            hybrid.setTextSize(15);
        } else if (width > 260 && width < 500) {
            normal.setTextSize(14);
            satelite.setTextSize(14);
            terrain.setTextSize(14);
            hybrid.setTextSize(14);
        } else if (width <= 260) {
            normal.setTextSize(13);
            satelite.setTextSize(13);
            terrain.setTextSize(13);
            hybrid.setTextSize(13);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Keeps the map, turns on the zoom controls, turns off the map toolbar and draws one of the
     * two layouts. The 150 px bottom padding moves the controls and the camera's centre point up
     * by that amount.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnInfoWindowClickListener(this);
        map.getUiSettings().setMapToolbarEnabled(false);
        if (Constant.mUserLocationNearby) {
            setupUserNearbyMap();
        } else {
            setupMap();
        }
    }

    /**
     * Creates a new client for each start of tracking and asks for high-accuracy updates every
     * 1000 ms. connect() only begins the connection, and onConnected arrives later on the main
     * thread, so locationRequest is filled in before onConnected reads it.
     */
    private void locationCheck() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks whether the device's current settings can satisfy locationRequest; the answer is
        // delivered to onResult.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * A failed client connection shows a retry message and leaves for VehicleListNewActivity,
     * closing this screen.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(NearByGoogleMapViewActivity.this, VehicleListNewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * SUCCESS starts updates at once. RESOLUTION_REQUIRED opens the system dialog, whose outcome
     * comes back through onActivityResult with REQUEST_CHECK_SETTINGS. Any other status code
     * starts nothing.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                System.out.println("Hi gps already enabled true");
                startLocationUpdate();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    System.out.println("Hi gps already enabled false");
                    status.startResolutionForResult(NearByGoogleMapViewActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Location turned on through the dialog starts updates; a refusal shows a message and
            // leaves for VehicleListNewActivity.
            if (resultCode == RESULT_OK) {
                startLocationUpdate();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_location), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(NearByGoogleMapViewActivity.this, VehicleListNewActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * For each fix it replaces the line with one from the new position to the selected vehicle. It
     * measures the distance with Const.distance, puts that value, rounded to one decimal, into
     * trackingMarker's title, shows the info window and moves the marker. A null location only
     * shows a message.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            mNewLat = location.getLatitude();
            mNewLng = location.getLongitude();
            Log.d("mNewLat", mNewLat + "");
            Log.d("mNewLng", mNewLng + "");
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            createDefaultPolyLine(mNewLat, mNewLng, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
            double distanceBetweenGps = Const.distance(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG, mNewLat, mNewLng);
            trackingMarker.setTitle(getResources().getString(R.string.you_are) + Math.round(distanceBetweenGps * 10) / 10.0 + getResources().getString(R.string.kms_away));
            trackingMarker.showInfoWindow();
            trackingMarker.setPosition(latLng);
            Log.i("LOGSERVICE", "Hi latlng " + latLng);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_not_available), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns without requesting anything when neither location permission is granted. Otherwise
     * it needs an already connected client, which every caller in this class has at that point.
     */
    private void startLocationUpdate() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    private void stopLocationUpdate() {
        // The client exists only once tracking has been started and takes updates only once
        // connected, so before that this does nothing.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /**
     * Returns true only when fine and coarse location are both denied, so true means no location
     * permission at all.
     */
    public boolean checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void showP3rmAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_permission));
        alertDialogBuilder.setMessage(getResources().getString(R.string.location_permission));
        // The OK button opens this app's details page in system settings.
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                Intent intent = new Intent();
                // The intent is started from the application context, not from an activity, and
                // starting an activity that way needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                getApplicationContext().startActivity(intent);
            }
        });
        // Cancelling repeats the permission message and leaves for VehicleListNewActivity.
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.location_permission), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(NearByGoogleMapViewActivity.this, VehicleListNewActivity.class);
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Clears the map and redraws the tracking view: the vehicle marker and the user marker, stored
     * in trackingMarker for onLocationChanged. It records the user's start point in
     * mTrackLatLngList and draws the line. It then drops any pending runable posts. If anything
     * throws, for example addMarker while map is still null, the catch puts the button label and
     * the flag back.
     */
    public void vehicletracking() {
        try {
            // clear() also removes the circle overlay and the earlier line, so only what is added
            // below stays on the map.
            if (map != null)
                map.clear();
            System.out.println("Hi marker create lat ::" + UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT + " lng " + UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG));
            markerOptions.title(UserLocationNearVehicleList.mSELECTED_VEHICLE_SHORT_NAME);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            Marker mNearbyVehiclemarker = map.addMarker(markerOptions);
            mNearbyVehiclemarker.hideInfoWindow();
            MarkerOptions markerOptionsUser = new MarkerOptions().position(new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
            markerOptionsUser.title("You are " + Math.round(UserLocationNearVehicleList.mSELECTED_VEHICLE_DISTANCE * 10) / 10.0 + "KMs away)");
            markerOptionsUser.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(NearByGoogleMapViewActivity.this, mIconMarker)));
            trackingMarker = map.addMarker(markerOptionsUser);
            trackingMarker.showInfoWindow();
            mCursorAlreadyInitialized = true;
            LatLng mTrackLatLng = new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG));
            mTrackLatLngList.add(mTrackLatLng);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.tracking), Toast.LENGTH_LONG).show();
            createDefaultPolyLine(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG),
                    UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG);
            cancelVehicleTracking();
        } catch (Exception e) {
            isTrackingStarted = false;
            mBtnStartTracking.setText(getResources().getString(R.string.start_tracking));
            cancelVehicleTracking();
            Toast.makeText(NearByGoogleMapViewActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending post on handler, which ends
     * the runable loop; mHandler's animation steps are not touched.
     */
    public void cancelVehicleTracking() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each run sets the animation endpoints from the last two stored points, or from the only
     * point twice when one is stored. It then moves or initializes the marker and schedules itself
     * again after startTime ms. An empty list leaves the previous endpoints in place.
     */
    Runnable runable = new Runnable() {
        @Override
        public void run() {
            try {
                System.out.println("Hi The Live vehicle lat and lng count is ::::::" + mTrackLatLngList.size() + " :: cursor already initialized " + mCursorAlreadyInitialized);
                if (mTrackLatLngList.size() > 1) {
                    mStartLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 2);
                    mEndLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                } else if (mTrackLatLngList.size() == 1) {
                    mStartLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                    mEndLocation = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
                }
                if (mCursorAlreadyInitialized) {
                    animator.moveVehicleWithoutInit();
                } else {
                    animator.startAnimation(true);
                }
                // Removing before posting keeps at most one pending copy of this runnable.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, startTime);
            } catch (Exception e) {
            } finally {
                // finally runs after the try as well, so this remove-then-post leaves exactly one
                // pending run either way, and an exception does not stop the loop; only
                // cancelVehicleTracking does.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, startTime);
            }
        }
    };

    private void highLightMarker(int mTrackOldLatLngPosition) {
    }

    /**
     * Measures from mStartLocation to mEndLocation with Location.bearingTo, which gives degrees
     * east of true north.
     */
    private float bearingBetweenLatLngs(LatLng beginLatLng, LatLng endLatLng) {
        Location beginLocation = convertLatLngToLocation(mStartLocation);
        Location endLocation = convertLatLngToLocation(mEndLocation);
        return beginLocation.bearingTo(endLocation);
    }

    private Location convertLatLngToLocation(LatLng latLng) {
        // Location needs a provider name in its constructor; only latitude and longitude are set
        // on it.
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Builds a history line from strings of the form "lat,lng": "12.97,77.59" becomes the point
     * (12.97, 77.59). A null array adds an empty line. A JSONException stops the loop but keeps
     * the points already read, while an entry without a comma or with a non-numeric part throws
     * out of this method. The line is not stored in polyline, so the two-point method never
     * removes it.
     */
    public void createDefaultPolyLine(JSONArray j_Array) {
        final PolylineOptions polylineOptions = new PolylineOptions().width(8)
                .color(getResources().getColor(R.color.history_polyline_color))
                .geodesic(true);
        if (j_Array != null) {
            try {
                for (int i_loop = 0; i_loop < j_Array.length(); i_loop++) {
                    String latlng = j_Array.get(i_loop).toString();
                    String[] latlng_split = latlng.split(",");
                    double lat1 = Double.valueOf(latlng_split[0]);
                    double lng1 = Double.valueOf(latlng_split[1]);
                    polylineOptions.add(new LatLng(lat1, lng1));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.addPolyline(polylineOptions);
    }

    /**
     * Starts a one-point line at mStartLocation in the history colour; Animator.updatePolyLine
     * then extends it step by step.
     */
    private Polyline initializePolyLine() {
        PolylineOptions polyLineOptions = new PolylineOptions();
        polyLineOptions.add(mStartLocation);
        polyLineOptions.color(getResources().getColor(R.color.history_polyline_color));
        return map.addPolyline(polyLineOptions);
    }

    /**
     * Moves trackingMarker from beginLatLng to endLatLng by linear interpolation over
     * ANIMATE_SPEEED ms. Each run places the marker once and posts itself again on mHandler 100 ms
     * later until the leg is done. The endpoints come from the outer mStartLocation and
     * mEndLocation, which are captured by reset and moveVehicleWithoutInit.
     */
    public class Animator implements Runnable {
        private final Interpolator interpolator = new LinearInterpolator();
        private Polyline polyLine;
        float tilt = 90;
        float zoom = 13.5f;
        boolean upward = true;
        /**
         * Clock base for the current leg; reset and moveVehicleWithoutInit set it again so that t
         * starts near 0.
         */
        long start = SystemClock.uptimeMillis();
        LatLng endLatLng = null;
        LatLng beginLatLng = null;
        boolean showPolyline = false;

        /**
         * Removes the tracking marker from the map and drops this animator's pending steps on
         * mHandler; the outer animator field refers to this same instance.
         */
        public void stop() {
            if (trackingMarker != null) {
                trackingMarker.remove();
            }
            mHandler.removeCallbacks(animator);
        }

        /**
         * Marks the cursor as initialized so later runs only move it. It captures the endpoints,
         * optionally starts a trail line, and adds a fresh vehicle marker and a "You are here"
         * user marker taken from the stored coordinates rather than from the endpoints. The camera
         * move then starts the first leg.
         */
        public void initialize(boolean showPolyLine) {
            mCursorAlreadyInitialized = true;
            System.out.println("Alex initialize called :::::::::::::");
            this.reset();
            this.showPolyline = showPolyLine;
            if (showPolyLine)
                polyLine = initializePolyLine();
            System.out.println("Initia lize method called ::::" + mTrackOldLatLngPosition);
            LatLng markerPos = mStartLocation;
            LatLng secondPos = mEndLocation;
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LAT, UserLocationNearVehicleList.mSELCETED_NEARBY_VEHICLE_LNG));
            markerOptions.title(UserLocationNearVehicleList.mSELECTED_VEHICLE_SHORT_NAME);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            map.addMarker(markerOptions);

            MarkerOptions markerOptionsUser = new MarkerOptions().position(new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
            markerOptionsUser.title("You are here");
            markerOptionsUser.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(NearByGoogleMapViewActivity.this, mIconMarker)));
            trackingMarker = map.addMarker(markerOptionsUser);
            setupCameraPositionForMovement(markerPos, secondPos);
        }

        /**
         * Creates the user marker if none exists, then animates the camera to markerPos with tilt
         * 90 at the current zoom over ANIMATE_SPEEED_TURN ms.
         */
        private void setupCameraPositionForMovement(LatLng markerPos, LatLng secondPos) {
            System.out.println("setup camera position called ::::");
            bearingBetweenLatLngs(markerPos, secondPos);
            if (trackingMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.valueOf(Constant.SELECTED_USER_LAT), Double.valueOf(Constant.SELECTED_USER_LNG)));
                markerOptions.title(getResources().getString(R.string.you_are_here));
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(NearByGoogleMapViewActivity.this, mIconMarker)));
                trackingMarker = map.addMarker(markerOptions);
            }

            CameraPosition cameraPosition = new CameraPosition.Builder().target(markerPos).tilt(90)
                    .zoom(map.getCameraPosition().zoom).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), ANIMATE_SPEEED_TURN, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    animator.reset();
                    Handler handler = new Handler();
                    handler.post(animator);
                }

                @Override
                public void onCancel() {

                }
            });
        }


        /**
         * Restarts the leg at t = 0 and captures the current outer endpoints.
         */
        public void reset() {
            start = SystemClock.uptimeMillis();
            endLatLng = getEndLatLng();
            beginLatLng = getBeginLatLng();
        }

        /**
         * Needs polyLine, which initialize sets only when asked for a trail; setPoints sends the
         * extended list back to the line on the map.
         */
        private void updatePolyLine(LatLng latLng) {
            List<LatLng> points = polyLine.getPoints();
            points.add(latLng);
            polyLine.setPoints(points);
        }

        public void stopAnimation() {
            animator.stop();
        }

        /**
         * With two different endpoint objects it either initializes once or moves the existing
         * marker. One stored point gives the same object twice, so nothing moves. A start without
         * an end does nothing, and no start clears the map. initialize gets false here, so no
         * trail line is drawn.
         */
        public void startAnimation(boolean showPolyLine) {
            if (mStartLocation != null && mEndLocation != null) {
                if (mStartLocation != mEndLocation) {
                    if (!mCursorAlreadyInitialized) {
                        animator.initialize(false);
                    } else {
                        moveVehicleWithoutInit();
                    }
                }
            } else if (mStartLocation != null && mEndLocation == null) {
            } else {
                System.out.println("Hi startAnimation map clear called ::::");
                if (map != null)
                    map.clear();
            }
        }

        /**
         * Starts a new leg without adding markers. It captures the endpoints and the time,
         * animates the camera to the end point with the current tilt and zoom, and schedules the
         * first marker step 100 ms later. The marker steps therefore run while the camera is still
         * moving.
         */
        public void moveVehicleWithoutInit() {
            endLatLng = getEndLatLng();
            beginLatLng = getBeginLatLng();
            start = SystemClock.uptimeMillis();
            LatLng beginLatLng = getBeginLatLng();
            LatLng endLatLng = getEndLatLng();
            bearingBetweenLatLngs(beginLatLng, endLatLng);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(endLatLng).tilt(tilt)
                    .zoom(map.getCameraPosition().zoom).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), ANIMATE_SPEEED_TURN, null);
            // The clock is set again after the camera call, so the first step, about 100 ms later,
            // has t near 0.05.
            start = SystemClock.uptimeMillis();
            mHandler.postDelayed(animator, 100);

        }

        @Override
        public void run() {
            // Worked example: begin (10, 20), end (10.002, 20.004), 500 ms elapsed gives t = 0.25,
            // lat 10.0005 and lng 20.001.
            long elapsed = SystemClock.uptimeMillis() - start;
            double t = interpolator.getInterpolation((float) elapsed / ANIMATE_SPEEED);
            double lat = t * endLatLng.latitude + (1 - t) * beginLatLng.latitude;
            double lng = t * endLatLng.longitude + (1 - t) * beginLatLng.longitude;
            LatLng currentPosition = new LatLng(lat, lng);
            trackingMarker.setPosition(currentPosition);
            if (showPolyline) {
                updatePolyLine(currentPosition);
            }
            // Below 1 another step is due in 100 ms. Once the leg is complete the end becomes the
            // next start, so the next leg begins where this one stopped.
            if (t < 1.0) {
                mHandler.postDelayed(this, 100);
            } else {
                mStartLocation = mEndLocation;
            }
        }

        private LatLng getEndLatLng() {
            return mEndLocation;
        }

        private LatLng getBeginLatLng() {
            return mStartLocation;
        }

        /**
         * Swings tilt one degree per call between 0 and 90, lowering zoom by 0.01 per degree on
         * the way up and raising it on the way down. Starting at tilt 90 with upward true, the
         * first call only flips direction, and the next 90 calls bring tilt to 0 while zoom rises
         * by 0.9.
         */
        private void adjustCameraPosition() {
            if (upward) {
                if (tilt < 90) {
                    tilt++;
                    zoom -= 0.01f;
                } else {
                    upward = false;
                }
            } else {
                if (tilt > 0) {
                    tilt--;
                    zoom += 0.01f;
                } else {
                    upward = true;
                }

            }
        }
    }

    /**
     * The single animator shared by runable, startAnimation and the camera callbacks.
     */
    private Animator animator = new Animator();
    GoogleMap.CancelableCallback MyCancelableCallback = new GoogleMap.CancelableCallback() {

        @Override
        public void onFinish() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * super.onBackPressed already finishes this activity. The branch then either opens
     * NearByVehicleListActivity or removes location updates, the same as the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!Constant.mUserLocationNearbyActivityCalled) {
            startActivity(new Intent(NearByGoogleMapViewActivity.this, NearByVehicleListActivity.class));
            finish();
        } else {
            stopLocationUpdate();
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Removing updates here stops fixes from arriving while the screen is not in the
        // foreground; onResume asks for them again when tracking is on.
        super.onPause();
        stopLocationUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking that is on gets back the updates onPause and onStop removed.
        if (isTrackingStarted && mGoogleApiClient != null && mGoogleApiClient.isConnected())
            startLocationUpdate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the removal; once updates are gone or the client is not connected,
        // stopLocationUpdate does nothing.
        stopLocationUpdate();
    }

    /**
     * Sizes the header from the screen size: the back icon takes 15% of the width and the title
     * 85%, both 10% of the height. On 1080×1920 that gives 162×192 and 918×192. The view-change
     * icon is 10% by 15% at the top right, and the title's text size follows the same pixel-width
     * steps as the dialog, one size larger.
     */
    private void screenArrange() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.width = (width * 15) / 100;
        params2.height = (height * 10) / 100;
        params2.gravity = Gravity.CENTER;
        imageBack.setLayoutParams(params2);
        imageBack.setPadding(width * 1 / 100, height * 1 / 100, width * 1 / 100, height * 1 / 100);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.width = (width * 85) / 100;
        param.height = (height * 10) / 100;
        mTxtHeader.setLayoutParams(param);
        mTxtHeader.setPadding(width * 2 / 100, 0, 0, 0);
        mTxtHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        para.width = width;
        para.height = (height * 7) / 100;
        para.gravity = Gravity.TOP | Gravity.CENTER;
        para.topMargin = (int) ((height * 0.6) / 100);
        FrameLayout.LayoutParams params225 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params225.width = (width * 10) / 100;
        params225.height = (height * 15) / 100;
        params225.gravity = Gravity.TOP | Gravity.RIGHT;
        params225.rightMargin = (int) ((width * 0.5) / 100);
        changeViewIcon.setLayoutParams(params225);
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
}
