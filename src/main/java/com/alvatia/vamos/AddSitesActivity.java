/*
 * Lets the user draw a site outline on a map, name and classify it, then save, edit or delete it
 * through HTTP GET calls to the server at Const.API_URL. onCreate reads preferences to choose
 * between an osmdroid MapView and a Google map fragment, and init wires whichever map is active.
 * Taps on the map append points to osmPolylinePoints or polylinePoints, and getLatLngList
 * serialises them into the saveSite URL. Saving runs addSite and then updateSite in sequence,
 * deleting runs deleteSite, and both end by reloading the list with getSiteList. That list fills
 * mSiteList and the filtered, sorted mSiteListAdapter shown in the bottom sheet.
 */
package com.alvatia.vamos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.adapter.SiteListAdapterNew;
import com.alvatia.model.Site;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.LetterAlphabeticalOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapController;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;

//Activity to add site
public class AddSitesActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {

    //object declaration
    private GoogleMap map;
    /**
     * osmdroid controller, assigned only in the OSM branch of init; setUpdateData and the add-site
     * menu item use it to zoom, so those paths expect OSM mode.
     */
    private IMapController mapController;
    MapView mapview;
    /**
     * Google polyline returned by initializePolyLine; updatePolyLine replaces its points, so it
     * has to exist before the second point arrives, which the size-zero checks guarantee.
     */
    private Polyline polyLine;
    /**
     * Screen size in pixels, shared statically and overwritten both by init and by optionPopUp
     * before sizing the radio buttons.
     */
    static int width, height = 0;
    ListView mLstSites;
    Spinner mSpinnerOrgId, mSpinnerSiteType;
    Button mBtnAdd, mBtnUpdate, mBtnClearMap;
    EditText mEdtSiteName;
    /**
     * mSELECTED_MAP_TYPE holds the spelling written by the map-type listeners; mSiteType and
     * mOrgType stay null while a spinner's placeholder at position 0 is selected; mSiteNameOld
     * goes out as siteNameOld on an update request.
     */
    String mSELECTED_MAP_TYPE = "Normal", mSiteType = null, mOrgType = null, mSiteName = null, mSiteNameOld = null, mSiteLatLngOld = null;
    static float vehicle_zoom_level = 15.5f;
    /**
     * Defaults to true, so OSM is used whenever the enabled_map preference is missing or blank.
     */
    boolean isOsmEnabled = true;
    ImageView changeViewIcon;

    Toolbar mToolbar;
    LinearLayout mGoogleMapLayout;
    LinearLayout mLayoutAddUpdateSite;
    TextView mTxtNoRecord;
    RecyclerView mRVSiteList;
    SiteListAdapterNew siteListAdapter;
    LinearLayoutManager layoutManager5;
    BottomSheetBehavior behaviorSiteList;
    /**
     * True while the site-list sheet is open; openCloseBSLayout flips it, and closeBottomSheet and
     * the sheet callback set it back to false on collapse.
     */
    boolean bsSiteListEnabled = false;
    View bottomSheetSiteList;
    /**
     * Captured in onCreateOptionsMenu; the sheet callback and onOptionsItemSelected look up menu
     * items through it, so they rely on the menu having been created first.
     */
    Menu menu;
    SearchView searchView;

    CommonPreference cp;

    /**
     * Site-type labels from resources; the listener maps position 0 to null, so the first entry
     * acts as a placeholder.
     */
    String[] mSiteTypeArray;
    /**
     * Built by splitting Constant.SELECTED_GROUP on ':'; index 1 is sent as fcode, so for a value
     * "A:B" the code sends "B".
     */
    String[] group;

    /**
     * Google points in tap order; reset by assigning a new list rather than by clearing it,
     * together with map.clear().
     */
    List<com.google.android.gms.maps.model.LatLng> polylinePoints = null;
    /**
     * OSM points in tap order; each reset replaces the list and calls setupOsmMap to drop the
     * drawn overlays.
     */
    List<GeoPoint> osmPolylinePoints = new ArrayList<>();

    /**
     * Organisation names; once loaded, index 0 is the "Select Organisation" placeholder, which
     * keeps spinner positions aligned with this list.
     */
    ArrayList<String> mOrgList = new ArrayList<>();

    /**
     * Every site parsed from the last viewSite response; the search always filters from this list.
     */
    ArrayList<Site> mSiteList = new ArrayList<>();
    /**
     * Subset of mSiteList that the recycler adapter was constructed with; refilled in place and
     * sorted, so click positions index this list.
     */
    ArrayList<Site> mSiteListAdapter = new ArrayList<>();

    ConnectionDetector cd;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so that the layout and string lookups use
        // the stored language.
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(this,cp.getLanguage());
        setContentView(R.layout.activity_add_sites);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        mSiteTypeArray = getResources().getStringArray(R.array.add_site_type);

        // Only a non-blank enabled_map value changes the map choice; a value equal to the osm
        // string resource (ignoring case) keeps OSM, any other value switches to Google Maps.
        if (sp.getString("enabled_map", "") != null && sp.getString("enabled_map", "").trim().length() > 0) {
            System.out.println("hi enabled map is " + sp.getString("enabled_map", ""));
            if (sp.getString("enabled_map", "").equalsIgnoreCase(getResources().getString(R.string.osm))) {
                isOsmEnabled = true;
            } else {
                isOsmEnabled = false;
            }
        }

        // A stored ip_adds value replaces Const.API_URL before any request URL is built, so every
        // call below goes to that host.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // init must follow the preference reads because it chooses which map view to build from
        // isOsmEnabled.
        init();

        // group is only read later inside click handlers and task callbacks, so splitting it after
        // init is enough.
        group = Constant.SELECTED_GROUP.split(":");

        // Binds the site-type spinner with no preselection, leaving the placeholder at position 0
        // selected.
        setSiteTypeDropDownData(null);

        // The initial load both fills the site list and supplies the organisation names for the
        // second spinner.
        if (cd.isConnectingToInternet()) {
            new getSiteList().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
        }
        mSpinnerOrgId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder, so null here makes validateFields reject the form
                // until a real organisation is picked.
                if (position == 0) {
                    mOrgType = null;
                } else {
                    mOrgType = mOrgList.get(position).trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpinnerSiteType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mSiteType = null;
                } else {
                    // Indexes the resource array directly, which matches the adapter because
                    // setSiteTypeDropDownData binds this same array.
                    mSiteType = mSiteTypeArray[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //method to initialize member variables
    private void init() {

        // Sets up the list adapter, screen metrics, toolbar, form widgets, the chosen map, the
        // bottom sheet and the editor action; onCreate calls it once, after isOsmEnabled is known.
        polylinePoints = new ArrayList<>();

        // A tap on a list row offers deletion, and a long press loads that site into the form for
        // editing.
        siteListAdapter = new SiteListAdapterNew(this, mSiteListAdapter, new SiteListAdapterNew.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                // The site name is URL-encoded while the other values are concatenated as they
                // are; the row's orgId is used, not the spinner's selection.
                String mUrl = Const.API_URL + "mobile/deleteSite?fcode=" + group[1] + "&orgId=" + mSiteListAdapter.get(position).getOrgId() + "&siteName=" + Uri.encode(mSiteListAdapter.get(position).getSiteName()) + "&userId=" + Constant.SELECTED_USER_ID;
                showDeleteDialog(mUrl);
            }

            @Override
            public void onLongClicked(int position) {
                // The sheet is collapsed first so that the form, filled by setUpdateData, becomes
                // visible again.
                closeBottomSheet();
                setUpdateData(mSiteListAdapter.get(position));
            }
        });

        // Screen size is also published to Constant for use elsewhere.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.add_site));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);

        mLayoutAddUpdateSite = findViewById(R.id.layout_add_update_site);
        mLayoutAddUpdateSite.setVisibility(View.VISIBLE);


        mTxtNoRecord = findViewById(R.id.txt_no_sites);
        changeViewIcon = (ImageView) findViewById(R.id.site_data_map_ViewIcon);

        mEdtSiteName = findViewById(R.id.edttxt_site_name);
        mSpinnerSiteType = findViewById(R.id.spinner_site_type);
        mSpinnerOrgId = findViewById(R.id.spinner_site_orgid);
        mBtnAdd = findViewById(R.id.btn_add_sites);
        mBtnUpdate = findViewById(R.id.btn_update_sites);
        mBtnClearMap = findViewById(R.id.btn_clear_map);
        mLstSites = findViewById(R.id.site_list_view);

        changeViewIcon.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
        mBtnClearMap.setOnClickListener(this);

        mBtnAdd.setVisibility(View.VISIBLE);
        mBtnUpdate.setVisibility(View.GONE);

        changeViewIcon.setVisibility(View.VISIBLE);
        mGoogleMapLayout = findViewById(R.id.google_map_layout);

        RelativeLayout osmMap = findViewById(R.id.map_view_relativelayout);


        // OSM mode builds a MapView in code inside the relative layout and hides the Google
        // container and the map-type icon, since map types apply only to Google Maps.
        if (isOsmEnabled) {
            changeViewIcon.setVisibility(View.GONE);
            mGoogleMapLayout.setVisibility(View.GONE);
            osmMap.setVisibility(View.VISIBLE);
            mapview = new MapView(this);
            mapview.setTilesScaledToDpi(true);
            osmMap.addView(mapview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mapview.setBuiltInZoomControls(false);
            mapview.setMultiTouchControls(true);
            mapController = (IMapController) mapview.getController();
            GeoPoint india = new GeoPoint(22.4209204, 79.7445752);
            // A fixed starting centre at zoom 5, replaced once a site is loaded for editing.
            mapController.setCenter(india);
            mapController.setZoom(5);
            // Installs the tap receiver so single taps start adding outline points.
            setupOsmMap();
        } else {
            changeViewIcon.setVisibility(View.VISIBLE);
            mGoogleMapLayout.setVisibility(View.VISIBLE);
            osmMap.setVisibility(View.GONE);
            // Google mode loads the map asynchronously; map stays null until onMapReady runs,
            // which is why the reset paths check map for null.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.add_site_map);
            mapFragment.getMapAsync(this);

        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back navigation from the toolbar opens the vehicle list and finishes this
                // screen, the same as onBackPressed.
                Intent intent = new Intent(AddSitesActivity.this, VehicleListNewActivity.class);
                startActivity(intent);
                finish();
            }
        });


        layoutManager5 = new LinearLayoutManager(this);
        mRVSiteList = findViewById(R.id.recyclerview_site_list);
        // The site list is shown inside the bottom sheet, which the menu items open and close.
        mRVSiteList.setHasFixedSize(true);
        mRVSiteList.setLayoutManager(layoutManager5);
        mRVSiteList.setAdapter(siteListAdapter);

        bottomSheetSiteList = findViewById(R.id.bottom_sheet_site_list);
        behaviorSiteList = BottomSheetBehavior.from(bottomSheetSiteList);


        // Keeps the toolbar items and the form in step with the sheet, however it was opened or
        // closed, including by a drag.
        behaviorSiteList.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // On collapse or hide, the site-list item returns, the add and search items hide,
                // any open search is collapsed and the form replaces the list.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bsSiteListEnabled = false;
                    MenuItem siteListItem = menu.findItem(R.id.action_site_list);
                    MenuItem addSite = menu.findItem(R.id.action_add_site);
                    MenuItem search = menu.findItem(R.id.search);

                    siteListItem.setVisible(true);
                    addSite.setVisible(false);
                    search.setVisible(false);

                    mToolbar.collapseActionView();
                    // Collapsing only when the search view is expanded avoids disturbing an
                    // already iconified view.
                    if (!searchView.isIconified()) {
                        searchView.onActionViewCollapsed();
                    }

                    mLayoutAddUpdateSite.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);
                    mRVSiteList.setVisibility(View.GONE);

                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Expanding only swaps the toolbar items; onOptionsItemSelected decides
                    // whether the list or the empty message is shown.
                    bsSiteListEnabled = true;

                    MenuItem siteListItem = menu.findItem(R.id.action_site_list);
                    MenuItem addSite = menu.findItem(R.id.action_add_site);
                    MenuItem search = menu.findItem(R.id.search);

                    siteListItem.setVisible(false);
                    addSite.setVisible(true);
                    search.setVisible(true);


                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        mEdtSiteName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Enter key or the IME Done action moves on to the next field, but only
                // once the name is non-blank; otherwise an error is set on the field.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mEdtSiteName.getText().toString().trim().length() > 0) {
                        hideKeyboard();
                        mEdtSiteName.clearFocus();
                        mSpinnerSiteType.requestFocus();
                        // performClick opens the site-type drop-down at once, so the user
                        // continues straight into choosing a type.
                        mSpinnerSiteType.performClick();
                    } else {
                        mEdtSiteName.setError("" + getResources().getString(R.string.enter_site_name));
                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_enter_site_name), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true consumes the action, so the default IME handling does not also
                // run.
                return true;
            }
        });

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires a focused view; it is called from the editor action while the name field still
        // holds focus.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setupOsmMap() {
        // Clearing all overlays removes every drawn polyline and the previous tap receiver, so
        // taps are never handled twice; the tiles overlay from Constant is then re-added on top.
        mapview.getOverlays().clear();
        MapEventsReceiver mReceive = new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                // Each confirmed single tap appends one outline point and redraws; returning false
                // lets other overlays see the event as well.
                updateOsmPolyLine(p.getLatitude(), p.getLongitude());
                return false;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        };


        MapEventsOverlay mapEventsOverlay = new MapEventsOverlay(getBaseContext(), mReceive);
        mapview.getOverlays().add(mapEventsOverlay);
        mapview.invalidate();
        mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
    }

    private void setUpdateData(Site site) {
        // Switches the form into update mode for the given site: fills the name and both spinners,
        // keeps the old name and outline for the update request, then redraws the stored outline.
        if (site != null) {

            mBtnAdd.setVisibility(View.GONE);
            mBtnUpdate.setVisibility(View.VISIBLE);

            mEdtSiteName.setText(site.getSiteName());
            mBtnAdd.setVisibility(View.GONE);
            // The previous name is needed because the server request identifies the record being
            // edited by siteNameOld.
            mSiteNameOld = site.getSiteName();
            mSiteLatLngOld = site.getLatLng();
            // Spinner preselection uses adapter.getPosition, so it depends on the server value
            // matching an entry text exactly.
            setSiteTypeDropDownData(site.getSiteType());
            setOrgIdDropDownData(site.getOrgId());
            mToolbar.setTitle(getResources().getString(R.string.update_site));

            // Any outline drawn earlier is discarded before the stored one is drawn, so the loaded
            // points do not join on to the old ones.
            if (isOsmEnabled) {
                osmPolylinePoints = new ArrayList<>();
                mapController.setZoom(12);
                setupOsmMap();
            } else {
                if (map != null) {
                    polylinePoints = new ArrayList<>();
                    map.clear();
                }
            }


            // latLng is a comma-separated list of lat:lng pairs, for example "12.5:77.1,12.6:77.2"
            // gives two points, the same format getLatLngList produces.
            String[] polyLatLng = site.getLatLng().split(",");
            for (int i = 0; i < polyLatLng.length; i++) {
                String[] latlng = polyLatLng[i].split(":");
                Double lat = Double.parseDouble(latlng[0]);
                Double lng = Double.parseDouble(latlng[1]);
                if (isOsmEnabled) {
                    // Only the first point moves the view, so the map centres on the start of the
                    // outline.
                    if (osmPolylinePoints.size() == 0) {
                        updateOsmPolyLine(lat, lng);
                        GeoPoint gp = new GeoPoint(lat, lng);
                        mapController.setCenter(gp);
                        mapController.setCenter(gp);
                    } else {
                        updateOsmPolyLine(lat, lng);
                    }
                } else {
                    LatLng latLng = new LatLng(lat, lng);
                    // The first Google point creates the polyline and animates the camera to zoom
                    // 12; later points extend it.
                    if (polylinePoints.size() == 0) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                        polyLine = initializePolyLine(latLng);
                    } else {
                        updatePolyLine(latLng);
                    }
                }
            }
        }
        // Reached even for a null site, so the form always replaces the list afterwards.
        mLayoutAddUpdateSite.setVisibility(View.VISIBLE);
        mTxtNoRecord.setVisibility(View.GONE);
        mRVSiteList.setVisibility(View.GONE);

    }

    //Method to show the popup for providing map type options
    private void optionPopUp() {
        // Shows a four-choice map-type dialog for Google mode, checks the current type, and sizes
        // the buttons and their text from the screen size.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radio_popup);
        dialog.show();

        final RadioGroup rgHomeViews = (RadioGroup) dialog.findViewById(R.id.rg_home_views);
        RadioGroup rgHistoryViews = (RadioGroup) dialog.findViewById(R.id.rg_history_views);

        rgHistoryViews.clearCheck();
        rgHistoryViews.setVisibility(View.GONE);
        rgHomeViews.setVisibility(View.VISIBLE);
        final RadioButton rbNormal = (RadioButton) dialog.findViewById(R.id.rb_home_normal);
        final RadioButton rbSatellite = (RadioButton) dialog.findViewById(R.id.rb_home_satellite);
        RadioButton rbTerrain = (RadioButton) dialog.findViewById(R.id.rb_home_terrain);
        RadioButton rbHybrid = (RadioButton) dialog.findViewById(R.id.rb_home_hybrid);

        // The strings compared here must match the exact values the listeners below assign,
        // including the spelling used for satellite.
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

        //click listener for changing the map type to normal
        rbNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses map without a null check; the icon that opens this dialog is shown only in
                // Google mode, where onMapReady sets map.
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                mSELECTED_MAP_TYPE = "Normal";
                dialog.dismiss();
            }
        });

        //click listener for changing the map type to satellite
        rbSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Satelite";
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.dismiss();
            }
        });

        //click listener for changing the map type to terrain
        rbTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Terrain";
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                dialog.dismiss();
            }
        });

        //click listener for changing the map type to hybrid
        rbHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSELECTED_MAP_TYPE = "Hybrid";
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.dismiss();
            }
        });

        //Obtain the screen height and width in pixels
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        //size the radio buttons and their text according to the screen size
        LinearLayout.LayoutParams rb1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Sizes are fractions of the screen; for example at 1080 by 1920 pixels each button is 540
        // wide and 108 high with 76-pixel top and left margins.
        rb1.width = (width * 50) / 100;
        rb1.height = (width * 10) / 100;
        rb1.topMargin = (height * 4) / 100;
        rb1.gravity = Gravity.CENTER;
        rb1.leftMargin = (height * 4) / 100;
        rbNormal.setLayoutParams(rb1);
        rbSatellite.setLayoutParams(rb1);

        rbTerrain.setLayoutParams(rb1);

        // The last button gets the same sizing plus a bottom margin, so the dialog has space below
        // it.
        LinearLayout.LayoutParams rb2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rb2.width = (width * 50) / 100;
        rb2.height = (width * 10) / 100;
        rb2.topMargin = (height * 4) / 100;
        rb2.gravity = Gravity.CENTER;
        rb2.leftMargin = (height * 4) / 100;
        rb2.bottomMargin = (height * 4) / 100;
        rbHybrid.setLayoutParams(rb2);

        // Text size steps with the pixel width; for example a width of 1080 gives 16, and a width
        // of 480 gives 14.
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

    //method to draw polyline for google map
    private Polyline initializePolyLine(LatLng mStartLocation) {

        //set properties for the polyline
        PolylineOptions options = new PolylineOptions();
        // The start point goes into both the options and polylinePoints, so updatePolyLine later
        // sets the full list including it.
        options.add(mStartLocation);
        polylinePoints.add(mStartLocation);
        options.color(getResources().getColor(R.color.history_polyline_color));
        return map.addPolyline(options);

    }
    //method to update polyline for google map
    private void updatePolyLine(LatLng latLng) {
        polylinePoints.add(latLng);
        // setPoints is given the whole accumulated list each time rather than only the new point.
        polyLine.setPoints(polylinePoints);
    }

    //method to draw polyline for osm map
    private void updateOsmPolyLine(double lat, double lng) {
        GeoPoint geoPoint = new GeoPoint(lat, lng);
        // Each call adds another polyline overlay holding all points so far; setupOsmMap later
        // removes these overlays together.
        osmPolylinePoints.add(geoPoint);
        org.osmdroid.views.overlay.Polyline polylineOSM = new org.osmdroid.views.overlay.Polyline();
        polylineOSM.setColor(getResources().getColor(R.color.history_polyline_color));
        polylineOSM.setPoints(osmPolylinePoints);
        mapview.getOverlays().add(polylineOSM);
        mapview.invalidate();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for the tap handler, map-type dialog and reset paths, adds bottom padding
        // and zoom controls, and moves to a fixed starting point at zoom 12.
        map = googleMap;
        map.setPadding(1, 1, 1, 150);
        map.getUiSettings().setZoomControlsEnabled(true);
        LatLng latLng = new LatLng(20.4434884, 78.4085662);
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 12));

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // A tap on an empty outline creates the polyline; any later tap appends to it.
                if (polylinePoints.size() == 0) {
                    polyLine = initializePolyLine(point);
                } else {
                    updatePolyLine(point);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        // Also keeps the search view so the sheet callback and the add-site item can collapse it.
        getMenuInflater().inflate(R.menu.menu_addsite, menu);
        MenuItem mSearch = menu.findItem(R.id.search);
        searchView = (SearchView) mSearch.getActionView();


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {

                System.out.println("Hi query text change is " + newText);
                // An empty query passes null, which restores the full sorted list; other text is
                // trimmed before filtering.
                if (TextUtils.isEmpty(newText)) {
                    getSearchText(null);
                } else {
                    getSearchText(String.valueOf(newText).trim());
                }

                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Opening the list hides the site-list item, shows add and search, toggles the sheet, and
        // shows either the list or the empty message depending on the current filtered list.
        if (id == R.id.action_site_list) {
            MenuItem siteListItem = menu.findItem(R.id.action_site_list);
            MenuItem addSite = menu.findItem(R.id.action_add_site);
            MenuItem search = menu.findItem(R.id.search);

            siteListItem.setVisible(false);
            addSite.setVisible(true);
            search.setVisible(true);
            openCloseBSLayout();
            if (mSiteListAdapter.size() == 0) {

                mLayoutAddUpdateSite.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
                mRVSiteList.setVisibility(View.GONE);

            } else {
                mLayoutAddUpdateSite.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.GONE);
                mRVSiteList.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.action_add_site) {
            // Starting a new site leaves update mode: the title, buttons, name field and both
            // spinners are reset, the sheet closes and any drawn outline is cleared.
            mToolbar.setTitle(getResources().getString(R.string.add_site));
            closeBottomSheet();
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnUpdate.setVisibility(View.GONE);
            mEdtSiteName.setText("");
            setOrgIdDropDownData(null);
            setSiteTypeDropDownData(null);
            MenuItem siteListItem = menu.findItem(R.id.action_site_list);
            MenuItem addSite = menu.findItem(R.id.action_add_site);
            MenuItem search = menu.findItem(R.id.search);

            siteListItem.setVisible(true);
            addSite.setVisible(false);
            search.setVisible(false);

            mLayoutAddUpdateSite.setVisibility(View.VISIBLE);
            mTxtNoRecord.setVisibility(View.GONE);
            mRVSiteList.setVisibility(View.GONE);
            mToolbar.collapseActionView();
            // Search is hidden again only when it was expanded; it was already set invisible a few
            // lines above.
            if (!searchView.isIconified()) {
                searchView.onActionViewCollapsed();
                search.setVisible(false);
            }

            if (isOsmEnabled) {
                osmPolylinePoints = new ArrayList<>();
                mapController.setZoom(12);
                setupOsmMap();
            } else {
                if (map != null) {
                    polylinePoints = new ArrayList<>();
                    map.clear();
                }
            }
        }

        return true;
    }

    private void closeBottomSheet() {
        // Sets the flag directly, without waiting for the sheet callback, so the next
        // openCloseBSLayout call expands it.
        behaviorSiteList.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bsSiteListEnabled = false;
    }

    private void openCloseBSLayout() {

        // Opens the sheet when it is marked closed and collapses it otherwise, then flips the flag
        // to match.
        if (!bsSiteListEnabled) {
            behaviorSiteList.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behaviorSiteList.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (bsSiteListEnabled) {
            bsSiteListEnabled = false;
        } else {
            bsSiteListEnabled = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_sites:
                // Validation runs first, then the outline check, and the request is sent only when
                // a connection is reported.
                if (validateFields()) {
                    if (isPolylinePointsValid()) {
                        // The URL is built by plain concatenation. The site name is URL-encoded;
                        // other spaces are encoded later, in doInBackground, by replacing them with %20.
                        String mUrl = Const.API_URL + "mobile/saveSite?latLng=" + getLatLngList() + "&fcode=" + group[1] + "&orgId=" + mOrgType + "&siteName=" + Uri.encode(mEdtSiteName.getText().toString().trim()) + "&siteType=" + mSiteType + "&userId=" + Constant.SELECTED_USER_ID;
                        if (cd.isConnectingToInternet()) {
                            new addSite().execute(mUrl);
                        } else {
                            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "" + getResources().getString(R.string.select_area_map), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The map-type icon is visible only in Google mode, so the popup always has a Google
            // map to change.
            case R.id.site_data_map_ViewIcon:
                //alert dialog for providing options for map type
                optionPopUp();
                break;
            case R.id.btn_clear_map:
                // Clears only the drawn outline; the name, spinners and update mode are kept.
                if (isOsmEnabled) {
                    osmPolylinePoints = new ArrayList<>();
                    setupOsmMap();
                } else {
                    if (map != null) {
                        polylinePoints = new ArrayList<>();
                        map.clear();
                    }
                }
                break;
            case R.id.btn_update_sites:
                if (validateFields()) {
                    if (isPolylinePointsValid()) {
                        // Same request as adding, plus type=update and the encoded siteNameOld, so
                        // the server can locate the record under its former name.
                        String mUrl = Const.API_URL + "mobile/saveSite?latLng=" + getLatLngList() + "&fcode=" + group[1] + "&orgId=" + mOrgType + "&siteName=" + Uri.encode(mEdtSiteName.getText().toString().trim()) + "&siteType=" + mSiteType + "&userId=" + Constant.SELECTED_USER_ID + "&type=update&siteNameOld=" + Uri.encode(mSiteNameOld);
                        if (cd.isConnectingToInternet()) {
                            new addSite().execute(mUrl);
                        } else {
                            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "" + getResources().getString(R.string.select_area_map), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void showDeleteDialog(final String mUrl) {

        //alert dialog for showing alert messages
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        // The confirmation dialog receives a fully built deleteSite URL; OK starts the request and
        // Cancel only closes the dialog.
        alertDialogBuilder.setTitle(getResources().getString(R.string.alert));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.site_delete_confirm_message))
                .setCancelable(true)
                .setPositiveButton("" + getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                new deleteSite().execute(mUrl);
                            }
                        })
                .setNegativeButton("" + getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private boolean isPolylinePointsValid() {
        // At least one point in the active map's list is required; the check reads only the list
        // for the current map mode.
        if (isOsmEnabled && osmPolylinePoints.size() > 0) {
            return true;
        } else if (!isOsmEnabled && polylinePoints.size() > 0) {
            return true;
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.select_area_map), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean validateFields() {
        // Checks site type, organisation and name in that order and reports only the first missing
        // one; the name error is cleared only when all three pass.
        if (mSiteType == null) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_site_type), Toast.LENGTH_SHORT).show();
        } else if (mOrgType == null) {
            Toast.makeText(this, "" + getResources().getString(R.string.select_organisation), Toast.LENGTH_SHORT).show();
        } else if (mEdtSiteName.getText().toString().trim().length() == 0) {
            mEdtSiteName.setError("" + getResources().getString(R.string.enter_site_name));
        } else {
            mEdtSiteName.setError(null);
            return true;
        }
        return false;
    }


    private String getLatLngList() {
        // Joins points as lat:lng with commas between them; for example two points (12.5, 77.1)
        // and (12.6, 77.2) give "12.5:77.1,12.6:77.2", and an empty list gives "".
        String mPolyLatLng = "";
        if (isOsmEnabled) {
            if (osmPolylinePoints.size() > 0) {
                for (int i = 0; i < osmPolylinePoints.size(); i++) {
                    String mPolyString = osmPolylinePoints.get(i).getLatitude() + ":" + osmPolylinePoints.get(i).getLongitude();
                    if (mPolyString != null) {
                        // The last point gets no trailing comma, and a single point is sent alone.
                        if (osmPolylinePoints.size() == 1 || i == (osmPolylinePoints.size() - 1)) {
                            mPolyLatLng = mPolyLatLng + mPolyString;
                        } else {
                            mPolyLatLng = mPolyLatLng + mPolyString + ",";
                        }
                    }
                }
            }
        } else {
            if (polylinePoints.size() > 0) {
                for (int i = 0; i < polylinePoints.size(); i++) {
                    String mPolyString = polylinePoints.get(i).latitude + ":" + polylinePoints.get(i).longitude;
                    if (mPolyString != null) {
                        if (polylinePoints.size() == 1 || i == (polylinePoints.size() - 1)) {
                            mPolyLatLng = mPolyLatLng + mPolyString;
                        } else {
                            mPolyLatLng = mPolyLatLng + mPolyString + ",";
                        }
                    }
                }
            }
        }
        return mPolyLatLng;
    }


    //method to set organisation list data for organisation drop down
    public void setOrgIdDropDownData(String value) {

        // A new adapter is built on each call because getSiteList replaces mOrgList with a new
        // list object.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, mOrgList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);

            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerOrgId.setAdapter(adapter);
        // A null value leaves the default first entry, the placeholder, selected.
        if (value != null) {
            int spinnerPosition = adapter.getPosition(value);
            mSpinnerOrgId.setSelection(spinnerPosition);
        }
    }

    //method to set site type list data for site type drop down
    public void setSiteTypeDropDownData(String value) {

        // Bound to mSiteTypeArray, so spinner positions equal indices in that array, which the
        // site-type listener relies on.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, mSiteTypeArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);

            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerSiteType.setAdapter(adapter);
        if (value != null) {
            int spinnerPosition = adapter.getPosition(value);
            mSpinnerSiteType.setSelection(spinnerPosition);
        }
    }

    public void getSearchText(String text) {
        // Rebuilds the displayed list from mSiteList: a case-insensitive literal substring match
        // on site names when text is given, or every site when text is null or empty.
        mSiteListAdapter.clear();
        ArrayList<Site> alSite = new ArrayList<>();
        if (text != null && text.length() > 0) {
            alSite.clear();
            for (int i = 0; i < mSiteList.size(); i++) {
                Site object = new Site();
                // Pattern.quote makes the query literal, so characters such as dots match
                // themselves; for example "ab" matches "Lab Site", and sites with no name never
                // match.
                if (mSiteList.get(i).getSiteName() != null && java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(text), Pattern.CASE_INSENSITIVE).matcher(mSiteList.get(i).getSiteName()).find()) {
                    object = mSiteList.get(i);
                    alSite.add(object);
                    mSiteListAdapter.add(object);
                }
            }
        } else {
            ArrayList<Site> siteList = mSiteList;
            mSiteListAdapter.addAll(siteList);
        }
        // Sorting after every filter keeps the displayed order stable whichever branch filled the
        // list.
        Collections.sort(mSiteListAdapter, new LetterAlphabeticalOrder());
        siteListAdapter.notifyDataSetChanged();
        System.out.println("Hi site adapter list size is " + mSiteListAdapter.size());
        // An empty result shows the no-records message in place of the list; either way the form
        // stays hidden while searching.
        if (mSiteListAdapter.size() == 0) {

            mLayoutAddUpdateSite.setVisibility(View.GONE);
            mTxtNoRecord.setVisibility(View.VISIBLE);
            mRVSiteList.setVisibility(View.GONE);

        } else {
            mLayoutAddUpdateSite.setVisibility(View.GONE);
            mTxtNoRecord.setVisibility(View.GONE);
            mRVSiteList.setVisibility(View.VISIBLE);
        }

    }
    //Class to save a new or edited site on the server
    private class addSite extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed first in onPostExecute; back can cancel the dialog,
         * but the request keeps running.
         */
        ProgressDialog progressDialog;

        protected String doInBackground(String... str) {
            HttpConfig httpConfig = new HttpConfig();
            String json_send = null;
            try {
                // Spaces left in unencoded parts of the URL, such as the site type, are replaced
                // with %20 before the GET; any exception leaves the result null.
                json_send = httpConfig.httpGet(str[0].replaceAll(" ", "%20"), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json_send;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Only a response equal to "Success" (ignoring case) continues to the geofence update;
            // null, empty or other text shows a retry message.
            if (result != null && result.length() > 0) {
                if (result.equalsIgnoreCase("Success")) {
                    // The follow-up request uses the current name, organisation and site type from
                    // the form, so the form must not be reset before this point.
                    String mUrl = Const.API_URL + "mobile/updateGeoFences?siteName=" + Uri.encode(mEdtSiteName.getText().toString().trim()) + "&fcode=" + group[1] + "&orgId=" + mOrgType + "&siteType=" + mSiteType + "&userId=" + Constant.SELECTED_USER_ID;

                    new updateSite().execute(mUrl);
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddSitesActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    //Class to update the geofences of a saved site on the server
    private class updateSite extends AsyncTask<String, String, String> {
        /**
         * Dialog for the geofence update, managed the same way as in addSite.
         */
        ProgressDialog progressDialog;

        protected String doInBackground(String... str) {
            HttpConfig httpConfig = new HttpConfig();
            String json_send = null;
            try {
                json_send = httpConfig.httpGet(str[0].replaceAll(" ", "%20"), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json_send;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Any non-empty response counts as done: the form leaves update mode, the outline is
            // cleared and the list is reloaded.
            if (result != null && result.length() > 0) {
                mBtnAdd.setVisibility(View.VISIBLE);
                mBtnUpdate.setVisibility(View.GONE);
                mToolbar.setTitle(getResources().getString(R.string.add_site));
                mSiteNameOld = null;
                mEdtSiteName.setText("");
                setOrgIdDropDownData(null);
                setSiteTypeDropDownData(null);
                if (isOsmEnabled) {
                    osmPolylinePoints = new ArrayList<>();
                    setupOsmMap();
                } else {
                    if (map != null) {
                        polylinePoints = new ArrayList<>();
                        map.clear();
                    }
                }


                // The reload refreshes both the site list and the organisation spinner from the
                // server.
                if (cd.isConnectingToInternet()) {
                    new getSiteList().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddSitesActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    //Class to delete a site from the server
    private class deleteSite extends AsyncTask<String, String, String> {
        /**
         * Dialog for the delete request, managed the same way as in the other tasks.
         */
        ProgressDialog progressDialog;

        protected String doInBackground(String... str) {
            HttpConfig httpConfig = new HttpConfig();
            String json_send = null;
            try {
                json_send = httpConfig.httpGet(str[0].replaceAll(" ", "%20"), getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json_send;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null && result.length() > 0) {
                // Only a "Success" response resets update mode and the drawing and reloads the
                // list; the name field and spinners are left unchanged.
                if (result.equalsIgnoreCase("Success")) {
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mBtnUpdate.setVisibility(View.GONE);
                    mToolbar.setTitle(getResources().getString(R.string.add_site));
                    if (isOsmEnabled) {
                        osmPolylinePoints = new ArrayList<>();
                        setupOsmMap();
                    } else {
                        if (map != null) {
                            polylinePoints = new ArrayList<>();
                            map.clear();
                        }
                    }


                    if (cd.isConnectingToInternet()) {
                        new getSiteList().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddSitesActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    //Class to get site details from the server
    private class getSiteList extends AsyncTask<String, String, String> {
        /**
         * Dialog for the list request, shown while sites and organisations load.
         */
        ProgressDialog progressDialog;


        protected String doInBackground(String... str) {
            HttpConfig httpConfig = new HttpConfig();
            String json_send = null;
            try {
                // Ignores its arguments and always requests viewSite for the selected user.
                json_send = httpConfig.httpGet(Const.API_URL+"mobile/viewSite?userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json_send;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null && result.length() > 0) {

                // Both lists are cleared before parsing, so a reply that fails to parse leaves the
                // sheet empty rather than stale.
                mSiteList.clear();
                mSiteListAdapter.clear();
                try {
                    JSONObject mainObject = new JSONObject(result.trim());
                    if (mainObject.has("orgIds")) {
                        JSONArray orgArray = mainObject.getJSONArray("orgIds");
                        // A new organisation list with the placeholder first replaces the old one,
                        // and the spinner is rebound because its adapter held the previous list.
                        mOrgList = new ArrayList<>();
                        mOrgList.add("Select Organisation");
                        for (int i = 0; i < orgArray.length(); i++) {
                            mOrgList.add(orgArray.getString(i));
                        }
                        setOrgIdDropDownData(null);
                    }

                    if (mainObject.has("siteParent")) {
                        JSONArray siteParentArray = mainObject.getJSONArray("siteParent");
                        for (int i = 0; i < siteParentArray.length(); i++) {
                            JSONObject siteObject = siteParentArray.getJSONObject(i);
                            // Only parent entries with both orgId and site are read; each child
                            // site takes its parent's orgId, and missing child fields stay unset.
                            if (siteObject.has("orgId") && siteObject.has("site")) {
                                JSONArray siteArray = siteObject.getJSONArray("site");
                                for (int j = 0; j < siteArray.length(); j++) {
                                    Site object = new Site();
                                    object.setOrgId(siteObject.getString("orgId"));
                                    JSONObject childObject = siteArray.getJSONObject(j);
                                    if (childObject.has("siteName")) {
                                        object.setSiteName(childObject.getString("siteName"));
                                    }
                                    if (childObject.has("siteType")) {
                                        object.setSiteType(childObject.getString("siteType"));
                                    }
                                    if (childObject.has("latLng")) {
                                        object.setLatLng(childObject.getString("latLng"));
                                    }

                                    mSiteList.add(object);
                                    mSiteListAdapter.add(object);
                                }
                            }
                        }
                    }
                    System.out.println("Hi site list adapter " + mSiteListAdapter.size() + " sitelist " + mSiteList.size());
                    // The displayed list is sorted and the adapter notified even when the reply
                    // had no siteParent key.
                    Collections.sort(mSiteListAdapter, new LetterAlphabeticalOrder());
                    siteListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty response leaves the earlier lists untouched and shows a message
                // about fetching sites.
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.fetching_exist_site), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddSitesActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the vehicle list is started explicitly, the same as the
        // toolbar navigation.
        super.onBackPressed();
        Intent intent = new Intent(AddSitesActivity.this, VehicleListNewActivity.class);
        startActivity(intent);
        finish();
    }
}
