/*
 * Shows the signed-in user's vehicles for one selected group, with status filters, name search, an
 * optional pie-chart dashboard and a side drawer that leads to other screens. onCreate sets the
 * locale and layout, opens the local database, loads the user record into Constant and fills the
 * group spinner. Choosing a group calls getVehicleLiveData. Its observer finds that group in the
 * HomeViewModel response, updates the five counters, writes support details and the group list
 * back to the user table, and then calls setData. setData filters the full list by curntStatus and
 * searchText into the adapter. The chosen vehicle and lists reach other screens through static
 * Constant fields, and two AsyncTasks handle report-menu restrictions and sign-out.
 */
package com.alvatia.vamos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.alvatia.adapter.VehicleListAdapter;
import com.alvatia.model.VehicleData;
import com.alvatia.model.VehicleLocationsEnv;
import com.alvatia.notification.NotificationNewActivity;
import com.alvatia.services.BackgroundService;
import com.alvatia.utils.AppRater;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.MyCustomProgressDialog;
import com.alvatia.utils.PiechartLabelFormatter;
import com.alvatia.vamos.databinding.ActivityVehicleListNewBinding;
import com.alvatia.viewModel.HomeViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as its own click listener. onClick handles drawer entries and status tiles by view id.
 */
public class VehicleListNewActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityVehicleListNewBinding binding;
    HomeViewModel homeViewModel;
    CommonPreference cp;
    VehicleListAdapter vehicleAdapter;
    DBHelper dbhelper;
    ConnectionDetector cd;
    ProgressDialog progressDialogs;
    String curntStatus;
    ProgressDialog progressDialog;
    /**
     * Raw group strings from Constant.mUserGroupList; the spinner shows only the text before the
     * first ':'. This list is reassigned to the shared Constant list, not copied, so adding to it
     * changes that list too.
     */
    List<String> mGroupList = new ArrayList<>();
    /**
     * Display labels kept index-aligned with mGroupList, so one spinner position picks the same
     * group in both lists.
     */
    List<String> mGroupSpinnerList = new ArrayList<>();
    List<VehicleLocationsEnv> mVehicleGroupList = new ArrayList<>();
    /**
     * Filled from the selected group's entry in each response. formDataSet reads the parked,
     * moving, idle and no-data counts to decide which pie slices to draw.
     */
    int mTotalVehi = 0, mParkedVehi = 0, mMovingVehicle = 0, mIdleVehicle = 0, mNodataVehicle = 0;
    /**
     * Full vehicle list of the selected group. mVehicleLocationListAdapter is the filtered view
     * shown in the list, and mVehicleListAdapter is always pointed at the same object.
     */
    List<VehicleData> mVehicleLocationList = new ArrayList<>();
    List<VehicleData> mVehicleLocationListAdapter = new ArrayList<>();
    List<VehicleData> mVehicleListAdapter = new ArrayList<>();
    /**
     * Decides whether the observer draws the chart or shows the plain list. It can be true only on
     * the first launch when the saved start screen is "DashBoard".
     */
    boolean mIsDashBoardShows = false;
    /**
     * Any non-blank value makes setData ignore the status filter and match by short name instead.
     */
    private String searchText = "";
    SharedPreferences sp;
    String mUserId, mSelectedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        // The locale is applied before setContentView, so the inflated layout already uses the
        // chosen language's strings.
        LocaleHelper.setLocale(VehicleListNewActivity.this, cp.getLanguage());
        binding = DataBindingUtil.setContentView(VehicleListNewActivity.this, R.layout.activity_vehicle_list_new);
        try {
            sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            checkLocationPermission();
            homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
            binding.imgMenu.setOnClickListener(v -> {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            });
            progressDialogs = new ProgressDialog(this, 3);

            progressDialogs.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialogs.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialogs.setCancelable(true);
            progressDialogs.setCanceledOnTouchOutside(false);
            // The blocking dialog stays up until the first vehicle response arrives; the observer
            // in getVehicleLiveData dismisses it.
            showProgressDialog();
            // The flag is cleared at once, so the rating prompt logic runs once per process and
            // not on every return to this screen.
            if (Constant.mIsNewLaunch) {
                Constant.mIsNewLaunch = false;
                AppRater.app_launched(this);
            }
            dbSetup();
            // This handler loads the user row and supplies the drawer image. The activity's own
            // queryUserDB then loads the row again to set mUserId and build the spinner.
            DaoHandler dh = new DaoHandler(getApplicationContext(), false);
            dh.queryUserDB();
            queryUserDB();
            binding.homeMenu.layoutSideImage.setImageBitmap(dh.getBitmap());
            // The saved start screen defaults to "Vehicle". It is honoured only while
            // Constant.mIsFirstTime is set; otherwise the list is always shown.
            String mFirstActivity = sp.getString("first_activity", "Vehicle");
            if (Constant.mIsFirstTime) {
                if (mFirstActivity != null) {
                    if (mFirstActivity.length() > 0) {
                        if (mFirstActivity.equalsIgnoreCase("Vehicle")) {
                            mIsDashBoardShows = false;
                        } else if (mFirstActivity.equalsIgnoreCase("DashBoard")) {
                            mIsDashBoardShows = true;
                        }
                    }
                }
            } else
                mIsDashBoardShows = false;

            cd = new ConnectionDetector(getApplicationContext());
            // mUserId must be set before reportrestrict runs and before any spinner selection
            // triggers a fetch, because both put it into their requests.
            mUserId = Constant.mDbUserId;
            Constant.SELECTED_USER_ID = Constant.mDbUserId;
            mGroupList = Constant.mUserGroupList;
            // When the group list is empty, this adds a "Select" placeholder, which then also
            // appears in Constant.mUserGroupList because the two share one list.
            setDropDownData();

            userVerification();
            // The adapter starts with the current filtered list. setData and getSearchText later
            // hand it new lists through setList instead of creating a new adapter.
            vehicleAdapter = new VehicleListAdapter(VehicleListNewActivity.this, mVehicleLocationListAdapter);
            binding.navigationList.setAdapter(vehicleAdapter);

            // Fires when the user picks a group and also when setDropDownData calls setSelection.
            // Only a group different from mSelectedGroup (ignoring case) starts a new fetch.
            binding.navigationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        mGroupList = Constant.mUserGroupList;
                        Log.d("queryUserDB()", "mgrplist " + mGroupList.size() + " " + Constant.mUserGroupList.size());
                        // queryUserDB rebuilds the spinner after every fetch and reselects the
                        // saved group. This equality check keeps that reselection from starting
                        // another fetch.
                        if (mSelectedGroup == null || !mSelectedGroup.equalsIgnoreCase(mGroupList.get(i))) {
                            mSelectedGroup = mGroupList.get(i);
                            // Stores both the display label and the full group string; the label
                            // is what setDropDownData uses later to find the spinner position
                            // again.
                            saveSelectedGroup(mGroupSpinnerList.get(i), mGroupList.get(i));
                            Constant.SELECTED_GROUP = mSelectedGroup;
                            if (cd.isConnectingToInternet()) {
                                if (!progressDialogs.isShowing()) {
                                    // The pull-to-refresh spinner is shown only when the blocking
                                    // dialog is not, so only one loading indicator is visible at a
                                    // time.
                                    binding.swipeRefreshLayout.setRefreshing(true);
                                }
                                homeViewModel.wrapItUp();
                                // A new group always starts unfiltered, unlike pull-to-refresh,
                                // which keeps the current status filter.
                                curntStatus = "ALL";
                                getVehicleLiveData();
                            } else {
                                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                                // Offline, "No Record" makes setData show an empty list, since
                                // setData maps that status to null.
                                setData("No Record");
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("log", ex.getMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Runs once per creation. Its result only shows or hides the fuel and tank report
            // entries in the drawer.
            new reportrestrict().execute("");

            // The last-sync line is hidden while the search box has focus and shown again when
            // focus leaves.
            binding.searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    binding.txtLastSync.setVisibility(View.GONE);

                } else {
                    binding.txtLastSync.setVisibility(View.VISIBLE);

                }
            });
            // Both submit and each text change re-run setData with the current status. Returning
            // false leaves the SearchView's default handling in place.
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchText = s;
                    setData(curntStatus);

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    searchText = s;
                    setData(curntStatus);

                    return false;
                }
            });
            // A refresh restarts the background service and refetches the same group. curntStatus
            // is kept, so the active filter survives the reload.
            binding.swipeRefreshLayout.setOnRefreshListener(() -> {
                if (cd.isConnectingToInternet()) {
                    userVerification();
                    homeViewModel.wrapItUp();
                    getVehicleLiveData();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                    curntStatus = "No Record";
                    setData("No Record");
                }
            });

            // Hides the chart and shows the list. Clearing mIsDashBoardShows keeps later fetches
            // from drawing the chart again.
            binding.imgVehicleListClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("TAG", "imgVehicleListClose");
                    mIsDashBoardShows = false;
                    binding.layoutVehicleListChartContainer.setVisibility(View.GONE);
                    binding.navigationList.setVisibility(View.VISIBLE);
                }
            });
            // The tapped position is remapped by matching the row's vehicle text against the
            // filtered list, ignoring case. With duplicate names the last match wins. For example,
            // a row showing "KA01" that sits at index 3 of mVehicleLocationListAdapter makes
            // position 3.
            binding.navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Log.d("mVehLocAdap", "6 " + mVehicleLocationListAdapter.size() + " " + position + " " + mVehicleLocationListAdapter.get(position).getShortName());
                    TextView txt_view = view.findViewById(R.id.txt_vehicle);
                    for (int i = 0; i < mVehicleLocationListAdapter.size(); i++) {
                        if (mVehicleLocationListAdapter.get(i).getShortName().equalsIgnoreCase(txt_view.getText().toString())) {
                            position = i;
                        }
                    }
                    Log.d("check ", "text " + txt_view.getText().toString() + " " + mVehicleLocationListAdapter.get(position).getShortName());
                    // The chosen vehicle's fields are published through static Constant fields
                    // before the map screen starts. VEHILCE_LIST_DATA receives the full,
                    // unfiltered group list.
                    Constant.SELECTED_VEHICLE_LOCATION_OBJECT = mVehicleLocationListAdapter.get(position);
                    if (Constant.SELECTED_VEHICLE_LOCATION_OBJECT != null) {
                        Constant.SELECTED_USER_ID = mUserId;
                        Constant.VEHILCE_LIST_DATA = mVehicleLocationList;
                        Constant.SELECTED_VEHICLE_ID = mVehicleLocationListAdapter.get(position).getVehicleId();
                        Constant.SELECTED_VEHICLE_SHORT_NAME = mVehicleLocationListAdapter.get(position).getShortName();
                        Constant.SELECTED_ODO_DISTANCE = String.valueOf(mVehicleLocationListAdapter.get(position).getOdoDistance());

                        Constant.SELECTED_AC_STATUS = mVehicleLocationListAdapter.get(position).getVehicleBusy();
                        Constant.SELECTED_DRIVER_NAME = mVehicleLocationListAdapter.get(position).getDriverName();
                        Constant.SELECTED_DRIVER_CONTACT_NUMBER = mVehicleLocationListAdapter.get(position).getDriverMobile();
                        Log.d("vehiclemobile", "" + mVehicleLocationListAdapter.get(position).getDriverMobile());
                        Constant.SELECTED_VEHICLE_TYPE = mVehicleLocationListAdapter.get(position).getVehicleType();
                        Constant.SELECTED_MAIN_VEHICLE_LAT = mVehicleLocationListAdapter.get(position).getLatitude();
                        Constant.SELECTED_MAIN_VEHICLE_LNG = mVehicleLocationListAdapter.get(position).getLongitude();
                        Constant.SELECTED_VEHICLE_ADDRESS = mVehicleLocationListAdapter.get(position).getAddress();
                        Log.d("check", " postion " + position + " " + mVehicleLocationListAdapter.get(position).getVehicleId());
                        // A null expiry or "No" opens the map screen. Any other value shows the
                        // contact-sales toast instead.
                        if (mVehicleLocationListAdapter.get(position).getExpired() != null) {
                            if (mVehicleLocationListAdapter.get(position).getExpired().equalsIgnoreCase("No")) {
                                startActivity(new Intent(VehicleListNewActivity.this, MapMenuActivity.class));
                            } else {
                                Toast.makeText(VehicleListNewActivity.this, "" + getResources().getString(R.string.contact_sales), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startActivity(new Intent(VehicleListNewActivity.this, MapMenuActivity.class));
                        }

                    }


                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Rebuilds the visible list. With a blank search, "ALL" reuses the full list object, "No
     * Record" yields null, and any other status keeps vehicles whose position code equals it,
     * ignoring case. For example, status "M" with positions M, P and m keeps two vehicles. A
     * non-blank or null search skips the status filter and goes to getSearchText. Any exception is
     * swallowed, leaving the previous list on screen.
     */
    public void setData(String status) {
        try {
            Log.d("checkSearch", "searchs " + mVehicleLocationList.size());
            if (searchText != null && searchText.trim().length() == 0) {
                Log.d("checkSearch", "search 1 ");
                List<VehicleData> mDummyList = new ArrayList<>();
                if (status.equalsIgnoreCase("ALL")) {
                    mDummyList = mVehicleLocationList;
                } else if (status.equalsIgnoreCase("No Record")) {
                    mDummyList = null;
                } else {
                    for (int i = 0; i < mVehicleLocationList.size(); i++) {
                        if (mVehicleLocationList.get(i).getPosition().equalsIgnoreCase(status)) {
                            mDummyList.add(mVehicleLocationList.get(i));
                        }
                    }
                }
                // Constant receives the list before the null and empty replacement below, so for
                // "No Record" it holds null.
                Constant.SELECTED_VEHICLE_LOCATION_LIST_OBJECT = mDummyList;
                mVehicleLocationListAdapter = mDummyList;
                mVehicleListAdapter = mVehicleLocationListAdapter;
                if (mVehicleLocationListAdapter != null) {
                    if (mVehicleLocationListAdapter.size() > 0)
                        Log.d("mVehLocAdap", "4 " + mVehicleLocationListAdapter.size());
                    else {
                        // An empty or null result is replaced by a fresh empty list, so the
                        // adapter always receives a non-null list.
                        mVehicleListAdapter = mVehicleLocationListAdapter = new ArrayList<>();
                        Log.d("mVehLocAdap", "3 " + mVehicleLocationListAdapter.size());
                    }
                } else {
                    mVehicleListAdapter = mVehicleLocationListAdapter = new ArrayList<>();
                    Log.d("mVehLocAdap", "2 " + mVehicleLocationListAdapter.size());
                }
                vehicleAdapter.setList(mVehicleLocationListAdapter);
            } else {
                Log.d("checkSearch", "search 2 ");
                getSearchText(searchText);
            }
            // The close listener is set again on every call. Closing the search clears the text
            // and restores the list for the current status.
            binding.searchView.setOnCloseListener(() -> {
                searchText = "";
                setData(curntStatus);
                return false;
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Keeps vehicles whose short name contains the query as a case-insensitive substring.
     * Pattern.quote makes characters such as '.' or '(' match literally, so "ka.0" matches only a
     * literal "KA.0…". Vehicles without a short name are skipped. A null or empty query returns
     * the whole group list. The status filter is not applied here.
     */
    public void getSearchText(String query) {
        List<VehicleData> mDummyList = new ArrayList<>();
        if (query != null && query.length() > 0) {
            for (int i = 0; i < mVehicleLocationList.size(); i++) {
                if (mVehicleLocationList.get(i).getShortName() != null && Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
                        .matcher(mVehicleLocationList.get(i).getShortName()).find()) {
                    mDummyList.add(mVehicleLocationList.get(i));
                }
            }
        } else {
            mDummyList = mVehicleLocationList;
        }
        Log.d("kok", "mVehic " + mDummyList.size());
        if (mDummyList.size() > 0) {
            mVehicleLocationListAdapter = mDummyList;
            mVehicleListAdapter = mVehicleLocationListAdapter;
            Log.d("mVehLocAdap", "1 " + mVehicleLocationListAdapter.size());
        } else {
            mVehicleLocationListAdapter = mVehicleListAdapter = new ArrayList<>();
            Log.d("mVehLocAdap", "0 " + mVehicleLocationListAdapter.size());
        }
        vehicleAdapter.setList(mVehicleLocationListAdapter);

    }

    public void getVehicleLiveData() {
        try {
            // The request uses the mac id and app id stored in the local std table. The observer
            // is tied to this activity's lifecycle and runs on each emission of the returned
            // LiveData.
            homeViewModel.getHomeList(mUserId, mSelectedGroup, getStdTableValue("macid"), getStdTableValue("appid"), getApplicationContext()).observe(this, vehicleGroupList -> {
                try {
                    Date c = new Date();
                    // The last-sync time is the device's local time when the response is handled,
                    // not a time from the server.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = df.format(c);
                    binding.txtLastSync.setText(getResources().getString(R.string.LastSync) + formattedDate);
                    mVehicleGroupList = vehicleGroupList;
                    List<String> mUserGroupList = new ArrayList<>();
                    // Every group in the response is scanned. Only the entry whose name equals
                    // mSelectedGroup (ignoring case) updates counters, support data and the
                    // vehicle list, but every group name is collected for saving.
                    for (int i = 0; i < mVehicleGroupList.size(); i++) {
                        if (mVehicleGroupList.get(i).getGroup().equalsIgnoreCase(mSelectedGroup)) {
                            if (mVehicleGroupList.get(i).getTotalVehicles() != null) {
                                binding.idAllVehiclesValue.setText(mVehicleGroupList.get(i).getTotalVehicles());
                                // The total arrives as a string. Integer.valueOf throws on
                                // non-numeric text, and the catch below then just dismisses the
                                // dialog.
                                mTotalVehi = Integer.valueOf(mVehicleGroupList.get(i).getTotalVehicles());
                            }

                            binding.idOnlineVehiclesValue.setText(String.valueOf(mVehicleGroupList.get(i).getTotalParkedVehicles()));
                            mParkedVehi = mVehicleGroupList.get(i).getTotalParkedVehicles();

                            binding.idOfflineVehiclesValue.setText(String.valueOf(mVehicleGroupList.get(i).getTotalIdleVehicles()));
                            mIdleVehicle = mVehicleGroupList.get(i).getTotalIdleVehicles();

                            binding.idNodataVehiclesValue.setText(String.valueOf(mVehicleGroupList.get(i).getTotalNoDataVehicles()));
                            mNodataVehicle = mVehicleGroupList.get(i).getTotalNoDataVehicles();

                            binding.idMovingVehiclesValue.setText(String.valueOf(mVehicleGroupList.get(i).getTotalMovingVehicles()));
                            mMovingVehicle = mVehicleGroupList.get(i).getTotalMovingVehicles();

                            // The group's support details are saved into the signed-in user's row,
                            // and the support contacts are copied into Constant.
                            String updateQuery = "UPDATE user SET support_adds='" + escapeSql(mVehicleGroupList.get(i).getSupportDetails()) + "' WHERE user_id='" + escapeSql(mUserId) + "'";
                            DaoHandler dh = new DaoHandler(getApplicationContext(), true);
                            dh.updateDB(updateQuery);
                            Constant.supportMobile = mVehicleGroupList.get(i).getSupportMobileNo();
                            Constant.supportEmail = mVehicleGroupList.get(i).getSupportEmail();
                            Constant.supportNmae = mVehicleGroupList.get(i).getSupportName();
                            if (mVehicleGroupList.get(i).getVehicleLocations() != null) {
                                for (int j = 0; j < mVehicleGroupList.get(i).getVehicleLocations().size(); j++) {
                                    Log.d("check", "shortName " + mVehicleGroupList.get(i).getVehicleLocations().get(j).getShortName());
                                    Log.d("check", "vehicleId " + mVehicleGroupList.get(i).getVehicleLocations().get(j).getVehicleId());
                                }
                                // When the group has vehicles, an existing filter such as "P" is
                                // kept across refreshes; only a null status becomes "ALL". A group
                                // without vehicles forces "No Record".
                                mVehicleLocationList = mVehicleGroupList.get(i).getVehicleLocations();
                                if (curntStatus == null) {
                                    curntStatus = "ALL";
                                }
                            } else {
                                curntStatus = "No Record";
                            }
                            setData(curntStatus);
                        }
                        mUserGroupList.add(mVehicleGroupList.get(i).getGroup());
                    }
                    Log.d("check", "check grp 0 " + new Gson().toJson(Constant.mUserGroupList));
                    // The stored group list is overwritten only when the response named at least
                    // one group. queryUserDB then reloads it into Constant and rebuilds the
                    // spinner.
                    if(mUserGroupList.size()>0) {
                        String updateGroupQuery = "UPDATE user SET group_list='" + escapeSql(new Gson().toJson(mUserGroupList)) + "' WHERE user_id='" + escapeSql(mUserId) + "'";
                        DaoHandler dh = new DaoHandler(getApplicationContext(), true);
                        dh.updateDB(updateGroupQuery);
                        queryUserDB();
                    }
                    Log.d("check", "check grp 1 " + new Gson().toJson(Constant.mUserGroupList));

                    // formBarchart shows the chart only when some counter is above zero. Otherwise
                    // the chart container is hidden and the list shown.
                    if (mIsDashBoardShows) {
                        formBarchart();
                    } else {
                        mIsDashBoardShows = false;
                        binding.layoutVehicleListChartContainer.setVisibility(View.GONE);
                        binding.navigationList.setVisibility(View.VISIBLE);
                    }
                    binding.swipeRefreshLayout.setRefreshing(false);
                    dismissProgressDialog();
                } catch (Exception e) {
                    dismissProgressDialog();
                } finally {
                    // The finally block clears both loading indicators even if the handling above
                    // threw.
                    binding.swipeRefreshLayout.setRefreshing(false);
                    dismissProgressDialog();
                }
            });
            // Called right after observe is set up, in the same order as wrapItUp before each
            // fetch.
            homeViewModel.addDisposable();
        } catch (Exception ex) {
            Log.d("homeList", "HomeList " + ex.getMessage());
            dismissProgressDialog();
        }


    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the first column of the first row that dbhelper returns for the given id. If
     * anything fails, it shows a retry toast and returns null, which is then passed on to the
     * request. The cursor is closed in every case.
     */
    public String getStdTableValue(String id) {
        String appid = null;
        Cursor dbcursor = null;
        try {
            try {
                dbcursor = dbhelper.get_std_table_info(id);
                dbcursor.moveToFirst();
                appid = dbcursor.getString(0);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();

            }

        } finally {
            if (dbcursor != null)
                dbcursor.close();
        }
        return appid;
    }
    /**
     * commit writes the preferences synchronously, so the saved label is already readable when
     * setDropDownData next looks it up.
     */
    private void saveSelectedGroup(String SelectedGroupToShow, String SelectedGroup) {
        try {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("selected_group", SelectedGroupToShow);
            spe.putString("selected_group_id", SelectedGroup);
            spe.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates and then opens the bundled database. Failures are only printed, so dbhelper is set
     * even when opening failed.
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
     * Most drawer entries start their screen and finish this one. The policy page and the version
     * toast keep it open, and lay_vehicles restarts this same screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        Intent intent;
        switch (id) {
            case R.id.layout_add_geo_fences:
                startActivity(new Intent(VehicleListNewActivity.this, AddSitesActivity.class));
                finish();
                break;
            case R.id.layout_executive_report:
                startActivity(new Intent(VehicleListNewActivity.this, ExecutiveReportNew.class));
                finish();
                break;
            case R.id.layout_tollgate_report:
                startActivity(new Intent(VehicleListNewActivity.this, TollgateReport.class));
                finish();
                break;
            case R.id.layout_fuel_summry_report:
                startActivity(new Intent(VehicleListNewActivity.this, FuelSummaryNew.class));
                finish();
                break;
            case R.id.layout_tank_summry_report:
                startActivity(new Intent(VehicleListNewActivity.this, TankBasedReport.class));
                finish();
                break;
            case R.id.layout_geo_fences:
                startActivity(new Intent(VehicleListNewActivity.this, GeoFencesActivity.class));
                finish();
                break;
            case R.id.layout_geo_fences_report:
                startActivity(new Intent(VehicleListNewActivity.this, GeoFenceReportActivity.class));
                finish();
                break;
            case R.id.layout_kms_summary:
                startActivity(new Intent(VehicleListNewActivity.this, KMSSummary.class));
                finish();
                break;
            case R.id.layout_notification:
                startActivity(new Intent(VehicleListNewActivity.this, NotificationNewActivity.class));
                finish();
                break;
            case R.id.layout_support:
                startActivity(new Intent(VehicleListNewActivity.this, SupportDetailsActivity.class));
                finish();
                break;
            // Passes the user name and password stored in preferences, with fromLogin false, to
            // the password screen.
            case R.id.layout_changePassword:
                intent = new Intent(VehicleListNewActivity.this, ChangePasswordActivity.class);
                intent.putExtra("user_name", sp.getString("user_name", ""));
                intent.putExtra("password", sp.getString("password", ""));
                intent.putExtra("fromLogin", false);
                startActivity(intent);
                finish();
                break;
            case R.id.layout_billing:
                startActivity(new Intent(VehicleListNewActivity.this, PendingPaymentActivity.class));
                finish();
                break;
            case R.id.layout_policy:
                startActivity(new Intent(VehicleListNewActivity.this, WebViewActivity.class));
                break;

            case R.id.layout_signout:
                new doSignout().execute("");
                break;

            case R.id.layout_application_version:
                showVersionToast();
                break;
            case R.id.lay_home:
                startActivity(new Intent(VehicleListNewActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.lay_vehicles:
                startActivity(new Intent(VehicleListNewActivity.this, VehicleListNewActivity.class));
                finish();
                break;
            case R.id.lay_near_by:
                // The nearby screen gets the full group list through Constant before this activity
                // finishes.
                Constant.VEHILCE_LIST_DATA = mVehicleLocationList;
                startActivity(new Intent(VehicleListNewActivity.this, UserLocationNearVehicleList.class));
                finish();
                break;
            case R.id.lay_drivers_list:
                startActivity(new Intent(VehicleListNewActivity.this, DriverListActivity.class));
                finish();
                break;
            case R.id.lay_settings:
                startActivity(new Intent(VehicleListNewActivity.this, Settings.class));
                finish();
                break;
            // Status tiles set curntStatus so that search and refresh keep the filter. The online
            // tile shows the parked count and filters on "P"; the offline tile shows the idle
            // count and filters on "S".
            case R.id.id_total_vehicles_layout:
                curntStatus = "ALL";
                setData("ALL");
                break;
            case R.id.id_online_vehicles_layout:
                curntStatus = "P";
                setData("P");
                break;
            case R.id.id_offline_vehicles_layout:
                curntStatus = "S";
                setData("S");
                break;
            case R.id.id_moving_vehicles_layout:
                curntStatus = "M";
                setData("M");
                break;
            case R.id.id_nodata_vehicles_layout:
                curntStatus = "U";
                setData("U");
                break;
            case R.id.img_vehicle_list_close:
                mIsDashBoardShows = false;
                binding.layoutVehicleListChartContainer.setVisibility(View.GONE);
                binding.navigationList.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * If any of the five permissions is missing, all five are requested together under
     * MY_PERMISSIONS_REQUEST_LOCATION, and the result arrives in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(VehicleListNewActivity.this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // request permission
            ActivityCompat.requestPermissions(VehicleListNewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            Log.d("MY_PERMISSIONS", "MY_PERMISSIONS_REQUEST_LOCATION 1 ");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // All five permissions are rechecked only when the first result was granted. If
                // any is still missing, a toast is shown; the next start of the list asks again.
                // The background service checks the location grant itself.
                startService(new Intent(this, BackgroundService.class));
                // grantResults follows the order of the requested array, so index 0 is
                // WRITE_EXTERNAL_STORAGE, not a location permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Log.d("spider", "onRequestPermissionsResult: ");
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.allow_permission), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

        }
    }

    /**
     * Request code shared by the permission request and the switch in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Rebuilds the spinner labels from mGroupList by taking the text before the first ':'. For
     * example, "North:12" becomes "North", and a string without ':' is shown whole. The saved
     * display label chooses the selection, and ArrayAdapter.getPosition returns -1 when that label
     * is absent.
     */
    public void setDropDownData() {
        if (mGroupList.size() <= 0) {
            // An empty group list gets a single "Select" entry, so the spinner always has at least
            // one item.
            mGroupList.add("" + getResources().getString(R.string.Select));
        }

        mGroupSpinnerList.clear();
        for (int i = 0; i < mGroupList.size(); i++) {
            String[] parts = mGroupList.get(i).split(":");
            String part1 = parts[0];
            mGroupSpinnerList.add(part1);
        }
        ArrayAdapter<String> groupDataAdapter = new ArrayAdapter<String>(VehicleListNewActivity.this, R.layout.spinner_row, mGroupSpinnerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                return view;
            }
        };
        groupDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.navigationSpinner.setAdapter(null);
        binding.navigationSpinner.setAdapter(groupDataAdapter);
        int pos = groupDataAdapter.getPosition(sp.getString("selected_group", ""));
        binding.navigationSpinner.setSelection(pos);
    }

    /**
     * Only starts BackgroundService. It runs on creation and on every pull-to-refresh.
     */
    private void userVerification() {
        startService(new Intent(this, BackgroundService.class));

    }

    private void showProgressDialog() {
        if (!progressDialogs.isShowing()) {
            progressDialogs.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialogs.isShowing()) {
            progressDialogs.dismiss();
        }
    }

    /**
     * Reloads the user row into Constant, points mGroupList at the freshly loaded group list and
     * rebuilds the spinner. It runs both at startup and after each fetch saves a new group list.
     */
    public void queryUserDB() {
        DaoHandler dh = new DaoHandler(getApplicationContext(), false);
        dh.queryUserDB();
        mUserId = Constant.mDbUserId;
        Constant.SELECTED_USER_ID = Constant.mDbUserId;
        mGroupList.clear();
        mGroupList = Constant.mUserGroupList;
        Log.d("queryUserDB()", mGroupList.size() + "queryUserDB() " + new Gson().toJson(Constant.mUserGroupList) + " " + new Gson().toJson(mGroupList));
        setDropDownData();

    }

    /**
     * Sets chart styling, then calls formDataSet for the data and visibility, then animates. With
     * all counters at zero, the chart is cleared and left empty while its container keeps its
     * previous visibility.
     */
    private void formBarchart() {
        binding.dashboardPiechart.clear();
        binding.dashboardPiechart.notifyDataSetChanged();
        binding.dashboardPiechart.getDescription().setEnabled(false);
        binding.dashboardPiechart.setExtraOffsets(5, 10, 5, 5);

        binding.dashboardPiechart.setDragDecelerationFrictionCoef(0.95f);

        binding.dashboardPiechart.setCenterText("" + getResources().getString(R.string.VehicleList));

        binding.dashboardPiechart.setDrawHoleEnabled(true);
        binding.dashboardPiechart.setTransparentCircleAlpha(110);

        binding.dashboardPiechart.setHoleRadius(58f);
        binding.dashboardPiechart.setTransparentCircleRadius(61f);

        binding.dashboardPiechart.setDrawCenterText(true);

        binding.dashboardPiechart.setRotationAngle(0);
        // enable rotation of the chart by touch
        binding.dashboardPiechart.setRotationEnabled(true);
        binding.dashboardPiechart.setHighlightPerTapEnabled(true);

        formDataSet();
        binding.dashboardPiechart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = binding.dashboardPiechart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setYOffset(0f);

        binding.dashboardPiechart.setEntryLabelColor(Color.WHITE);
        binding.dashboardPiechart.setEntryLabelTextSize(12f);
    }

    /**
     * Acts only when some status count is above zero. It then shows the chart in place of the list
     * and adds a slice for each non-zero count in the order parked, idle, moving, no data. For
     * example, parked 4, idle 0, moving 2 and no data 1 give three slices: Parking, Moving and
     * NoData.
     */
    public void formDataSet() {

        if (mParkedVehi > 0 || mMovingVehicle > 0 || mIdleVehicle > 0 || mNodataVehicle > 0) {
            mIsDashBoardShows = true;
            binding.layoutVehicleListChartContainer.setVisibility(View.VISIBLE);
            binding.navigationList.setVisibility(View.GONE);
            ArrayList<PieEntry> pieEntries = new ArrayList<>();

            ArrayList labels = new ArrayList<String>();

            // labels is filled in the same order as pieEntries, so the formatter's label index
            // matches each slice.
            if (mParkedVehi > 0) {
                labels.add("" + getResources().getString(R.string.Parking));
                pieEntries.add(new PieEntry(mParkedVehi, "" + getResources().getString(R.string.Parking)));
            }
            if (mIdleVehicle > 0) {
                labels.add("" + getResources().getString(R.string.Idle));
                pieEntries.add(new PieEntry(mIdleVehicle, "" + getResources().getString(R.string.Idle)));
            }
            if (mMovingVehicle > 0) {
                labels.add("" + getResources().getString(R.string.Moving));
                pieEntries.add(new PieEntry(mMovingVehicle, "" + getResources().getString(R.string.Moving)));
            }
            if (mNodataVehicle > 0) {
                labels.add("" + getResources().getString(R.string.NoData));
                pieEntries.add(new PieEntry(mNodataVehicle, "" + getResources().getString(R.string.NoData)));
            }

            PieDataSet dataSet = new PieDataSet(pieEntries, "");

            dataSet.setDrawIcons(false);

            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);

            // add a lot of colors

            ArrayList<Integer> colors = new ArrayList<>();

            // Slice colours come from this list by slice index: the library's colourful palette
            // followed by holo blue.
            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());

            dataSet.setColors(colors);
            List<String> mLabelList = new ArrayList<>();
            if (mIdleVehicle > 0) {
                mLabelList.add("" + getResources().getString(R.string.Idle));
            }
            if (mParkedVehi > 0) {
                mLabelList.add("" + getResources().getString(R.string.Parking));
            }
            if (mNodataVehicle > 0) {
                mLabelList.add("" + getResources().getString(R.string.NoData));
            }
            if (mMovingVehicle > 0) {
                mLabelList.add("" + getResources().getString(R.string.Moving));
            }
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PiechartLabelFormatter(labels));
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            binding.dashboardPiechart.setData(data);

            // Clearing highlights and invalidating makes the chart redraw with the new data and no
            // slice selected.
            binding.dashboardPiechart.highlightValues(null);
            binding.dashboardPiechart.invalidate();
        }
    }

    public void showVersionToast() {
        Log.d("kokis", "version ");
        // The message combines localized resource strings with a fixed version number.
        Toast.makeText(getApplicationContext(), " " + getResources().getString(R.string.using_version) + "4.7.9 of " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.application), Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the report restrictions for mUserId. Only the FUEL key changes the UI: "false" hides
     * and "true" shows both the fuel summary and tank report entries, and any other value leaves
     * them as they are. TEMPERATURE is only logged. A null or empty response, or JSON that fails
     * to parse, leaves the menu unchanged.
     */
    private class reportrestrict extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                //getting the JsonResponse from server....
                HttpConfig ht = new HttpConfig();
                String result = ht.httpGet(Const.API_URL + "mobile/getReportsRestrictForMobile?userId=" + mUserId, getApplicationContext());
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                if (s.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(s.trim());
                        if (jsonObject.has("TEMPERATURE")) {
                            Log.d("TEMPERATURE", "" + jsonObject.getString("TEMPERATURE"));
                            if (jsonObject.getString("TEMPERATURE").equalsIgnoreCase("false")) {
                            }
                            if (jsonObject.getString("TEMPERATURE").equalsIgnoreCase("true")) {
                            }
                        }
                        if (jsonObject.has("FUEL")) {
                            Log.d("FUEL", "" + jsonObject.getString("FUEL"));
                            if (jsonObject.getString("FUEL").equalsIgnoreCase("false")) {
                                binding.homeMenu.layoutFuelSummryReport.setVisibility(View.GONE);
                                binding.homeMenu.layoutTankSummryReport.setVisibility(View.GONE);
                            }
                            if (jsonObject.getString("FUEL").equalsIgnoreCase("true")) {
                                binding.homeMenu.layoutFuelSummryReport.setVisibility(View.VISIBLE);
                                binding.homeMenu.layoutTankSummryReport.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    }


    /**
     * Signs the user out on the server. The non-cancelable dialog blocks the screen from
     * onPreExecute until onPostExecute.
     */
    private class doSignout extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog= MyCustomProgressDialog.ctor(VehicleListNewActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String token=sp.getString("gcmToken", null);
                HttpConfig ht= new HttpConfig();
                // The literal text "null" in mUserId is replaced by the database user id before
                // the request is built.
                if(mUserId.equalsIgnoreCase("null")){
                    mUserId = Constant.mDbUserId;
                }
                // A missing push token is concatenated as the text "null" into the query string.
                String  response = ht.httpGet(Const.API_URL + "mobile/logOutUser?userId=" + mUserId + "&gcmId=" + token, getApplicationContext());
                return response;
            } catch (Exception e) {
                System.out.println("Url in http config :::" + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before the result is checked, so it closes on success,
            // failure and on an empty result alike.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            try {
                Log.d("logoutresult",""+result);
                if (result != null && result.length() > 0) {
                    // Only "Success", ignoring case, signs out locally. That path deletes the user
                    // and app_logo rows, removes the "Clickin" camera preference, clears both
                    // login flags and opens the registration screen. Any other non-empty reply
                    // shows an error toast; a null or empty reply shows nothing.
                    if (result.equalsIgnoreCase("Success")) {
                        DaoHandler dh = new DaoHandler(getApplicationContext(), true);
                        dh.deleteSelectedNotificationFromDB("DELETE FROM user");
                        dh.deleteSelectedNotificationFromDB("DELETE FROM app_logo");
                        SharedPreferences cp = getApplicationContext().getSharedPreferences("CamerPreference", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = cp.edit();
                        e.remove("Clickin");
                        e.apply();
                        try {
                            SharedPreferences.Editor prefs = sp.edit();
                            prefs.putBoolean("is_logged_in", false);
                            prefs.apply();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        SharedPreferences.Editor prefs = sp.edit();
                        prefs.putBoolean("login_status", false);
                        prefs.apply();
                        Intent i = new Intent(VehicleListNewActivity.this, RegistrationPage.class);
                        startActivity(i);
                        finish();
                    } else {
                        if (result.equalsIgnoreCase("failure")) {
                            Toast.makeText(getApplicationContext(),  getResources().getString(R.string.oops_error), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),  getResources().getString(R.string.oops_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

                Toast.makeText(getApplicationContext(),  getResources().getString(R.string.oops_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
