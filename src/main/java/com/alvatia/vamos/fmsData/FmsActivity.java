/*
 * Shows the selected vehicle's FMS records from the server, and lets the user open a record for
 * editing, delete one after a long press, start adding one through an animated FAB sheet, or move
 * to the reminder or service screens. getFmsData runs the GET request off the UI thread, then
 * clears and refills four lists held in SingleTonClass and binds an FmsDataAdapter over the FMS
 * list. postFmsDeleteData sends one document type and, on any non-empty reply, runs getFmsData
 * again, so the same lists are refilled. The static posittion field carries the long-pressed index
 * from the recycler listener to the delete button. Both requests read Const.API_URL and the
 * selected vehicle and user ids in Constant, so the saved address has to be applied in onCreate
 * before the first load.
 */
package com.alvatia.vamos.fmsData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.fabtransitionactivity.SheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.alvatia.adapter.FmsDataAdapter;
import com.alvatia.model.FmsDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.RecyclerItemClickListener;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.CommonPreference;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.LocaleHelper;
import com.alvatia.vamos.MapMenuActivity;
import com.alvatia.vamos.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own sheet listener, so onFabAnimationEnd runs once the expand animation
 * started from the FAB click has finished.
 */
public class FmsActivity extends AppCompatActivity implements SheetLayout.OnFabAnimationEndListener {

    Toolbar mToolbar;
    FloatingActionButton fab;
    /**
     * Only a result carrying this code contracts the sheet back into the FAB in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    SheetLayout mSheetLayout;
    RecyclerView mRecyclerView;
    SharedPreferences sp;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TextView delete, mTxtNoRecord, mTxtSelectedVehicle;
    ConnectionDetector cd;
    FmsDto f;
    ImageView deleteback, remainderimage, serviceimage;
    LinearLayout deletelayout, remainderlayout, servicelatyout, layBottom;
    TextView remaindertxt, servicetxt;
    /**
     * Set by a long press and read by the delete click. Because it is static, every instance
     * shares it and it keeps its value after this screen finishes.
     */
    public static int posittion;
    FmsDataAdapter mAadp;
    CommonPreference cp;
    /**
     * fmsArray and jsonCameraObject are overwritten for each parsed item and are not read outside
     * the parse loop.
     */
    JSONArray fmsArray;
    JSONObject jsonCameraObject;
    /**
     * odometer takes each item's odometerDue in turn. Like notifinterval, it is only logged after
     * parsing.
     */
    String odometer, notifinterval;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language is applied before setContentView, so the language is already set
        // when the layout is inflated and the views are looked up.
        cp = new CommonPreference(this.getApplicationContext());
        LocaleHelper.setLocale(FmsActivity.this, cp.getLanguage());
        setContentView(R.layout.activity_fms);
        // initViews must run before loadFmsData, because the task's onPostExecute writes to the
        // recycler and text views bound there.
        initViews();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A saved address that is not blank replaces the global base URL for this and every later
        // request. An empty or whitespace-only value keeps the current Const.API_URL.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Needs cd, which is created above. When there is no connection, nothing is fetched and
        // the list stays unbound.
        loadFmsData();
    }

    /**
     * Binds every view and listener used later. mSheetLayout must get the FAB and this listener
     * before a FAB click can call expandFab.
     */
    private void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.fms_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        // The toolbar back arrow does the same as the back key: it opens the map menu and finishes
        // this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FmsActivity.this, MapMenuActivity.class));
                finish();
            }
        });
        delete = (TextView) findViewById(R.id.delete);
        mTxtNoRecord = (TextView) findViewById(R.id.txt_norecord);
        remaindertxt = (TextView) findViewById(R.id.remainder_txt);
        servicetxt = (TextView) findViewById(R.id.service_txt);
        deleteback = (ImageView) findViewById(R.id.delete_back);
        deletelayout = (LinearLayout) findViewById(R.id.delete_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        remainderlayout = (LinearLayout) findViewById(R.id.remainder_layout);
        servicelatyout = (LinearLayout) findViewById(R.id.service_layout);
        remainderimage = (ImageView) findViewById(R.id.remainder_image);
        serviceimage = (ImageView) findViewById(R.id.service_image);
        layBottom = (LinearLayout) findViewById(R.id.lay_bottom);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The listener reports adapter positions. Since the adapter is built from SingleTonClass's
        // FMS list, a position is also an index into that list.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("Hi selected recycler pos is " + position);
                Intent intent = new Intent(FmsActivity.this, AddFmsActivity.class);
                // AddFmsActivity gets the tapped index as selected_pos. The FAB path opens the
                // same screen without this extra.
                intent.putExtra("selected_pos", position);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // A long press swaps the toolbar for the delete bar. The back exit leaves the
                // screen and the delete exit restores the toolbar.
                deletelayout.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.GONE);
                // The same index is written to the global Constant.longposition and to the static
                // posittion field, which the delete click reads.
                Constant.longposition = position;
                posittion = position;
                Log.d("longposition", "" + position);

        }
    }));

    // This exit does not just hide the delete bar. It leaves for the map menu, so the long-press
    // selection is abandoned with the screen.
    deleteback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(FmsActivity.this, MapMenuActivity.class));
            finish();
        }
    });
    delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked before the request. When offline, the delete bar stays
            // visible and the current shared list is bound again.
            if (cd.isConnectingToInternet()) {
                deletelayout.setVisibility(View.GONE);
                mToolbar.setVisibility(View.VISIBLE);
                // The document type is read from the shared list at the last long-pressed index.
                // That list must still be in the order the adapter shows. The task's dialog and
                // refresh belong to this screen.
                new postFmsDeleteData().execute(SingleTonClass.getInstance().getFmsData().get(posittion).getDocumentType());
            } else {
                // This local adapter hides the mAadp field, so the field still points at the
                // adapter from the last successful load.
                FmsDataAdapter mAadp = new FmsDataAdapter(SingleTonClass.getInstance().getFmsData(), FmsActivity.this);
                mRecyclerView.setAdapter(mAadp);
                mAadp.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
            }
        }
    });

    fab = (FloatingActionButton)

    findViewById(R.id.fab);
    mSheetLayout=(SheetLayout)

    findViewById(R.id.bottom_sheetlayot);
    // The sheet is tied to this FAB so that expandFab and contractFab animate from it.
    mSheetLayout.

    setFab(fab);
    mSheetLayout.

    setFabAnimationEndListener(

    this);
    fab.setOnClickListener (new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d("remaininglistsize", "" + SingleTonClass.getInstance().getRemainingList().size());
            // The remaining list holds the trimmed entries of the server's remainingList from the
            // last load. If it is empty, nothing is left to add, so a toast is shown and the sheet
            // does not open.
            if (SingleTonClass.getInstance().getRemainingList() != null && SingleTonClass.getInstance().getRemainingList().size() > 0) {
                mSheetLayout.expandFab();
            } else {
                Toast.makeText(FmsActivity.this, "" + getResources().getString(R.string.all_fms_data), Toast.LENGTH_SHORT).show();
            }
        }
    });

    mTxtSelectedVehicle =(TextView)

    findViewById(R.id.selected_vehicle_txt);
    // Shows the vehicle short name that is in Constant when the views are built. It is not updated
    // after a reload.
    mTxtSelectedVehicle.

    setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
    // The highlight swap is drawn just before this screen finishes and the reminder screen opens.
    remainderlayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            remainderimage.setColorFilter(getResources().getColor(R.color.yellow_dark));
            remaindertxt.setTextColor(getResources().getColor(R.color.yellow_dark));
            serviceimage.setColorFilter(getResources().getColor(R.color.black));
            servicetxt.setTextColor(getResources().getColor(R.color.black));
            startActivity(new Intent(FmsActivity.this, RemainderActivity.class));
            finish();
        }
    });

    // The mirror of the reminder tab: the service icon and text turn yellow, and ServiceActivity
    // replaces this screen.
    servicelatyout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            remainderimage.setColorFilter(getResources().getColor(R.color.black));
            remaindertxt.setTextColor(getResources().getColor(R.color.black));
            serviceimage.setColorFilter(getResources().getColor(R.color.yellow_dark));
            servicetxt.setTextColor(getResources().getColor(R.color.yellow_dark));
            startActivity(new Intent(FmsActivity.this, ServiceActivity.class));
            finish();
        }
    });
}



    /**
     * The single entry point for the initial load. When offline, only a toast is shown and the
     * shared lists keep whatever an earlier screen left in them.
     */
    public void loadFmsData() {
        if (cd.isConnectingToInternet()) {
            new getFmsData().execute();

        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the remaining list again when the animation ends. AddFmsActivity then opens with no
     * selected_pos extra, which sets it apart from the edit path started by a row tap.
     */
    @Override
    public void onFabAnimationEnd() {
        if (SingleTonClass.getInstance().getRemainingList() != null && SingleTonClass.getInstance().getRemainingList().size() > 0) {
            startActivity(new Intent(FmsActivity.this, AddFmsActivity.class));
            finish();
        } else {
            Toast.makeText(FmsActivity.this, "" + getResources().getString(R.string.all_fms_data), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the map menu is started right after in
        // its place.
        super.onBackPressed();
        startActivity(new Intent(FmsActivity.this, MapMenuActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Shrinks the expanded sheet back into the FAB when this code returns.
            mSheetLayout.contractFab();
        }
    }




    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i
     * gives a page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * The GET runs in doInBackground. Every view and list update happens in onPostExecute on the
     * UI thread.
     */
    private class getFmsData extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            // Stays null if the request throws, and onPostExecute then parses nothing and shows
            // the no-record text.
            String postResult = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                Log.d("fmsvehicleid", "" + Constant.SELECTED_VEHICLE_ID);
                // With vehicle id V1 and user id U1, the URL is the base URL plus
                // /mobile/getFmsDetails?vehicleId=V1&userId=U1. The ids are inserted without URL
                // encoding.
                postResult = httpConfig.httpGet(Const.API_URL + "/mobile/getFmsDetails?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID,getApplicationContext());
            } catch (Exception e) {
            }
            return postResult;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // All four lists are replaced with empty ones before parsing. A reload after a delete
            // therefore starts from scratch and does not add duplicates, and a failed reply leaves
            // every list empty.
            SingleTonClass.getInstance().setFmsDataEmptyList(new ArrayList<FmsDto>());
            SingleTonClass.getInstance().setFmsReminderEmptyList(new ArrayList<FmsDto>());
            SingleTonClass.getInstance().setRemainingEmptyList(new ArrayList<String>());
            SingleTonClass.getInstance().setmServicedata(new ArrayList<String>());
            if (s != null && s.length() > 0) {
                try {
                    JSONObject mRootObj = new JSONObject(s.trim());
                    // The exact privilege message hides the bottom bar and is shown as it is. Any
                    // other error longer than five characters shows the generic no-record text. In
                    // both cases parsing goes on to the data arrays.
                    if (mRootObj.has("error") && mRootObj.getString("error") != null && mRootObj.getString("error").equalsIgnoreCase("This report is not privileged for selected vehicle or group.")) {
                        layBottom.setVisibility(View.GONE);
                        mTxtNoRecord.setText(mRootObj.getString("error"));
                    } else if (mRootObj.has("error") && mRootObj.getString("error") != null && mRootObj.getString("error").length() > 5) {
                        mTxtNoRecord.setText(getString(R.string.no_record));
                    }


                    //Fms Data

                    try {
                        // Each section has its own try, so a malformed array stops only that
                        // section. Items parsed before the failure stay in the list.
                        if (mRootObj.has("getFmsData") && mRootObj.get("getFmsData") != null) {
                            fmsArray = mRootObj.getJSONArray("getFmsData");

                            for (int i = 0; i < fmsArray.length(); i++) {
                                jsonCameraObject = fmsArray.getJSONObject(i);
                                f=new FmsDto();
                                // Keys missing from the item leave the matching FmsDto setter
                                // uncalled. getString still throws on a JSON null, which ends this
                                // section's loop.
                                if (jsonCameraObject.has("documentType"))
                                    f.setDocumentType(jsonCameraObject.getString("documentType"));
                                if (jsonCameraObject.has("dueDate"))
                                    f.setDueDate(jsonCameraObject.getString("dueDate"));
                                if (jsonCameraObject.has("amount"))
                                    f.setAmount(jsonCameraObject.getString("amount"));
                                if (jsonCameraObject.has("companyName"))
                                    f.setCompanyName(jsonCameraObject.getString("companyName"));
                                if (jsonCameraObject.has("description"))
                                    f.setDescription(jsonCameraObject.getString("description"));
                                if (jsonCameraObject.has("notifyInterval"))
                                    f.setNotifyInterval(jsonCameraObject.getString("notifyInterval"));
                                if (jsonCameraObject.has("monthInterval"))
                                    f.setMonthInterval(jsonCameraObject.getString("monthInterval"));
                                // These two keys are read with optString, so an absent key gives
                                // an empty string and the item is still added to the list.
                                notifinterval = jsonCameraObject.optString("notifyInterval");
                                odometer = jsonCameraObject.optString("odometerDue");
                                SingleTonClass.getInstance().addToFmsData(f);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Reminder List
                    try {
                        if (mRootObj.has("getReminderList") && mRootObj.get("getReminderList") != null) {
                            // Reminder items map the same seven keys as the FMS items. They skip
                            // the odometer and interval reads and go to the separate reminder
                            // list.
                            JSONArray mVehicleArray = mRootObj.getJSONArray("getReminderList");
                            Log.d("remainderlist", "" + mRootObj.getJSONArray("getReminderList"));
                            for (int j = 0; j < mVehicleArray.length(); j++) {
                                JSONObject explrObject = mVehicleArray.getJSONObject(j);
                                FmsDto model = new FmsDto();

                                if (explrObject.has("documentType"))
                                    model.setDocumentType(explrObject.getString("documentType"));
                                if (explrObject.has("dueDate"))
                                    model.setDueDate(explrObject.getString("dueDate"));
                                if (explrObject.has("amount"))
                                    model.setAmount(explrObject.getString("amount"));
                                if (explrObject.has("companyName"))
                                    model.setCompanyName(explrObject.getString("companyName"));
                                if (explrObject.has("description"))
                                    model.setDescription(explrObject.getString("description"));
                                if (explrObject.has("notifyInterval"))
                                    model.setNotifyInterval(explrObject.getString("notifyInterval"));
                                if (explrObject.has("monthInterval"))
                                    model.setMonthInterval(explrObject.getString("monthInterval"));

                                SingleTonClass.getInstance().addToFmsReminderList(model);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //Remaining List

                    try {
                        if (mRootObj.has("remainingList") && mRootObj.get("remainingList") != null) {
                            JSONArray mRemainingArray = mRootObj.getJSONArray("remainingList");
                            for (int j = 0; j < mRemainingArray.length(); j++) {
                                // Each entry is converted to a string and trimmed, so a JSON
                                // number 5 becomes "5" and " Tax " becomes "Tax".
                                SingleTonClass.getInstance().addToRemainingList(mRemainingArray.get(j).toString().trim());
                                Log.d("remainingList", "remainingList " + mRemainingArray.get(j).toString().trim() + " " + SingleTonClass.getInstance().getRemainingList());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Service History

                    try {
                        if (mRootObj.has("getServiceList") && mRootObj.get("getServiceList") != null) {
                            JSONArray servicearray = mRootObj.getJSONArray("getServiceList");
                            Log.d("getservicelist", "" + mRootObj.getJSONArray("getServiceList"));
                            for (int j = 0; j < servicearray.length(); j++) {
                                // Service entries are stored the same way, as trimmed strings in
                                // the shared service list.
                                SingleTonClass.getInstance().addToServiceList(servicearray.get(j).toString().trim());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d("notifinterval", "" + notifinterval);
            Log.d("fmsodometer", "" + odometer);
            // notifinterval holds only the last parsed item's value and is kept across loads. It
            // is only logged; the list or the no-record text is chosen from the loaded list size.
            if ("null".equalsIgnoreCase(notifinterval)) {
                Log.d("notifinterval", "success");
            }
            // A new adapter is built on each successful load, always over the freshly refilled
            // shared list.
            if (SingleTonClass.getInstance().getFmsData().size() > 0) {
                Log.d("notify", "enter");
                mRecyclerView.setVisibility(View.VISIBLE);
                mTxtNoRecord.setVisibility(View.GONE);
                mAadp = new FmsDataAdapter(SingleTonClass.getInstance().getFmsData(), FmsActivity.this);
                mRecyclerView.setAdapter(mAadp);
                mAadp.notifyDataSetChanged();
            } else {
                Log.d("notifinterval", "empty");
                mRecyclerView.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The back key can dismiss the dialog, but a touch outside it cannot. Dismissing it
            // does not cancel the task, and onPostExecute still dismisses it again.
            progressDialog = new ProgressDialog(FmsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Sends one document type for the selected vehicle and user. Any non-empty reply refreshes the
     * list through getFmsData.
     */
    private class postFmsDeleteData extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {

            String postResult = null;
            String encodeString;
            try {
                HttpConfig httpConfig = new HttpConfig();
                String driverName = param[0];

                // The document type is URL-encoded as UTF-8, so "Road Tax" is sent as Road+Tax. A
                // null type throws, which leaves postResult null.
                encodeString = URLEncoder.encode(driverName, "UTF-8");
                // Same endpoint as the load, with userId first and an added documentType
                // parameter.
                postResult = httpConfig.httpGet(Const.API_URL + "/mobile/getFmsDetails?userId=" + Constant.SELECTED_USER_ID + "&vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&documentType=" + encodeString,getApplicationContext());
                Log.d("fmsdeletedoctype", "" + encodeString);
                Log.d("fmsdelete", "" + driverName);
                Log.d("fmsresult", "" + postResult);

            } catch (Exception e) {
            }
            return postResult;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The reply body is not inspected. Any non-empty text counts as done, and a null or
            // empty reply shows the network toast.
            if (s != null && s.length() > 0) {
                // Connectivity is checked again before reloading. When offline, the old shared
                // list is rebound, still holding the item that was just deleted.
                if (cd.isConnectingToInternet()) {

                    new getFmsData().execute();
                } else {
                    FmsDataAdapter mAadp = new FmsDataAdapter(SingleTonClass.getInstance().getFmsData(), FmsActivity.this);
                    mRecyclerView.setAdapter(mAadp);
                    mAadp.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same dialog setup as the load task. Its own dismiss in onPostExecute runs before a
            // refresh task opens a second dialog.
            progressDialog = new ProgressDialog(FmsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
