/*
 * Loads the selected vehicle's service data from the server when created and parses three arrays
 * of the JSON reply into shared SingleTonClass lists: service entries, the names in
 * getServiceList, and reminders. Service entries are shown in a RecyclerView. A tap opens
 * AllServiceActivity with that position. A long press stores the position and swaps in a delete
 * bar; delete sends postFmsDeleteData with that entry's document type and then reloads through
 * getFmsData. The floating button expands a sheet only while getServiceList gave names, and the
 * end of its animation opens AllServiceActivity.
 */
package com.alvatia.vamos.fmsData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fabtransitionactivity.SheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alvatia.adapter.FmsDataAdapter;
import com.alvatia.adapter.ServiceAdapter;
import com.alvatia.model.FmsDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.RecyclerItemClickListener;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ServiceActivity extends AppCompatActivity implements SheetLayout.OnFabAnimationEndListener {

    LinearLayout remainderlayou;
    LinearLayout fleetlayout;
    LinearLayout servicelayout;
    LinearLayout deletelayout;
    TextView remaindertxt;
    TextView fleettxt;
    TextView delete;
    ImageView remainderimg;
    ImageView fleetimg;
    ImageView back;
    FloatingActionButton fab;
    SheetLayout mSheetLayout;
    ImageView backarrow;

    /**
     * Holds the entry currently being parsed. It is a field, so it still refers to the last parsed
     * entry after a load.
     */
    JSONObject jsonCameraObject;
    String Tagg = "check serivces";

    //recycler view
    RecyclerView mRecyclerView;
    TextView mTxtNoRecord;
    ConnectionDetector cd;
    /**
     * Static, so the long-pressed position is shared by every instance of this activity. The
     * delete handler reads it to pick the entry.
     */
    public static int posittion;
    /**
     * Last parsed odometerDue and notifyInterval values. As fields they keep their values across
     * loads and are only logged.
     */
    String odometer,notifinterval;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service);

        fab = (FloatingActionButton) findViewById(R.id.fab_service);
        mSheetLayout = (SheetLayout) findViewById(R.id.bottom_sheetlayot);
        // Links the button to the sheet that expandFab animates. Registering this activity makes
        // onFabAnimationEnd the place where that animation finishes.
        mSheetLayout.setFab(fab);
        mSheetLayout.setFabAnimationEndListener(this);


        remainderlayou = (LinearLayout) findViewById(R.id.remain_layout);
        fleetlayout = (LinearLayout) findViewById(R.id.fleetmanag_layout);
        remaindertxt = (TextView) findViewById(R.id.remain_txt);
        fleettxt = (TextView) findViewById(R.id.fleetmanag_txt);
        remainderimg = (ImageView) findViewById(R.id.remain_image);
        fleetimg = (ImageView) findViewById(R.id.fleetmanag_image);
        back = (ImageView)findViewById(R.id.back_arrow);

        backarrow = (ImageView)findViewById(R.id.back_delete);
        servicelayout = (LinearLayout)findViewById(R.id.service_layout);
        deletelayout = (LinearLayout)findViewById(R.id.layout_delete);
        delete = (TextView)findViewById(R.id.delete_service);

        //service code
        cd = new ConnectionDetector(this);
        mTxtNoRecord = (TextView) findViewById(R.id.txt_norecord);

        mRecyclerView = (RecyclerView) findViewById(R.id.service_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each navigation handler starts its target and finishes this activity, so going back does
        // not return here.
        remainderlayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remainderimg.setColorFilter(getResources().getColor(R.color.yellow_dark));
                remaindertxt.setTextColor(getResources().getColor(R.color.yellow_dark));
                fleetimg.setColorFilter(getResources().getColor(R.color.black));
                fleettxt.setTextColor(getResources().getColor(R.color.black));
                Intent i = new Intent(ServiceActivity.this, RemainderActivity.class);
                startActivity(i);
                finish();
            }
        });


        fleetlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remainderimg.setColorFilter(getResources().getColor(R.color.black));
                remaindertxt.setTextColor(getResources().getColor(R.color.black));
                fleetimg.setColorFilter(getResources().getColor(R.color.yellow_dark));
                fleettxt.setTextColor(getResources().getColor(R.color.yellow_dark));
                Intent i = new Intent(ServiceActivity.this, FmsActivity.class);
                startActivity(i);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ServiceActivity.this, FmsActivity.class);
                startActivity(i);
                finish();
            }
        });

        // RecyclerItemClickListener reports taps and long presses on rows as adapter positions.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("Hi selected recycler pos is " + position);
                Intent i = new Intent(ServiceActivity.this, AllServiceActivity.class);
                // AllServiceActivity gets the tapped row's position under select_pos. The
                // floating-button route further down passes none.
                i.putExtra("select_pos", position);
                startActivity(i);
                finish();
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // The delete bar replaces the normal header. It stays until delete is pressed
                // while online or the delete back arrow leaves the screen.
                deletelayout.setVisibility(View.VISIBLE);
                servicelayout.setVisibility(View.GONE);
                posittion = position;
                Log.d("longposition",""+position);
            }
        }));
        // Starts the asynchronous fetch. The list has no adapter until getFmsData's onPostExecute
        // runs.
        loadFmsData();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service-name list is filled from the reply's getServiceList array. An empty
                // or null list produces the toast instead of the sheet.
                if (SingleTonClass.getInstance().getmServiceList() != null &&
                        SingleTonClass.getInstance().getmServiceList().size() > 0) {
                    mSheetLayout.expandFab();
                } else {
                    Toast.makeText(ServiceActivity.this, "All Service Data Entered", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ServiceActivity.this, FmsActivity.class);
                startActivity(i);
                finish();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, nothing is sent and the delete bar stays visible.
                if (cd.isConnectingToInternet()) {
                    deletelayout.setVisibility(View.GONE);
                    servicelayout.setVisibility(View.VISIBLE);
                    // The document type is read at the stored index, so that index must still be
                    // within the current service data. The list reloads once the delete task
                    // finishes.
                    new postFmsDeleteData().execute(SingleTonClass.getInstance().getmServicedata().get(posittion).getDocumentType());
                } else {
                    // Offline, the current service data is rebound with FmsDataAdapter, not the
                    // ServiceAdapter that a load uses.
                    FmsDataAdapter mAdapter = new FmsDataAdapter(SingleTonClass.getInstance().getmServicedata(),ServiceActivity.this);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), "Please check your network connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFabAnimationEnd() {
        // Checked again because a load that finishes during the animation replaces the
        // service-name list.
        if (SingleTonClass.getInstance().getmServiceList() != null
                && SingleTonClass.getInstance().getmServiceList().size() > 0) {
            Intent i = new Intent(ServiceActivity.this, AllServiceActivity.class);
            startActivity(i);
            finish();
        } else {
            Toast.makeText(ServiceActivity.this, ""+getResources().getString(R.string.All_Service), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When offline, only a toast is shown. There is no retry, and the list stays unbound.
     */
    public void loadFmsData() {
        if (cd.isConnectingToInternet()) {
            Log.d(Tagg, "load fms data");
            new getFmsData().execute();
        } else {
            Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground performs the GET off the main thread,
     * and onPostExecute, on the main thread, rebuilds the shared lists and rebinds the
     * RecyclerView.
     */
    private class getFmsData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            String jsonstr = null;
            // Any exception leaves jsonstr null, which onPostExecute reports before showing no data.
            try {
                HttpConfig httpConfig = new HttpConfig();
                // The IDs are inserted into the query string as they are, with no URL encoding.
                jsonstr = httpConfig.httpGet(Const.API_URL + "/mobile/getFmsDetails?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID, getApplicationContext());
                Log.d(Tagg,"do in background");
            } catch (Exception e) {
            }
            return jsonstr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // progressDialog is always set in onPreExecute, which runs before this.
            progressDialog.dismiss();
            if (s == null) {
                Toast.makeText(getApplicationContext(), "Unable to load service data", Toast.LENGTH_SHORT).show();
            }

            // All five shared lists are replaced with empty ones before parsing, because the
            // parsing appends through addTo methods. For example, reloading after a delete with
            // three entries on the server gives three entries, not six. A null or unparsable reply
            // therefore leaves everything empty, and the screen shows no record.
            SingleTonClass.getInstance().setFmsReminderEmptyList(new ArrayList<>());
            SingleTonClass.getInstance().setRemainingEmptyList(new ArrayList<>());
            SingleTonClass.getInstance().setmServiceList(new ArrayList<>());
            SingleTonClass.getInstance().setmServicedata(new ArrayList<>());
            SingleTonClass.getInstance().setFmsDataEmptyList(new ArrayList<>());


            // An empty reply skips parsing as well, the same as null.
            if (s != null && s.length() > 0) {
                JSONObject jobj = null;
                try {
                    // The reply is trimmed before parsing. If it is not a JSON object, the catch
                    // at the end skips all three arrays.
                    jobj = new JSONObject(s.trim());
                    // a failing entry stops reading the rest of the service list
                    try {
                        // A serviceList that is missing skips this block. One that is JSON null or
                        // not an array makes getJSONArray throw; the exception is caught below,
                        // and the service data stays empty.
                        if (jobj.has("serviceList")) {
                            if (null != jobj.get("serviceList")) {
                                JSONArray jarr = jobj.getJSONArray("serviceList");
                                for (int i = 0; i < jarr.length(); i++) {
                                    jsonCameraObject = jarr.getJSONObject(i);
                                    // A new FmsDto is added for every entry. One without
                                    // odometerDue is still added, with no fields set.
                                    FmsDto fmsDto = new FmsDto();
                                    // On Android, getString turns a JSON null into the text
                                    // "null". That is the value the odometer check below compares
                                    // against.
                                    if (jsonCameraObject.has("odometerDue") && jsonCameraObject.getString("odometerDue") != null) {
                                        if (jsonCameraObject.has("odometerDue")) {
                                            Log.d("odometerdue","success");
                                            fmsDto.setOdometerDue(jsonCameraObject.getString("odometerDue"));
                                            odometer=jsonCameraObject.getString("odometerDue");
                                            Log.d("odometervalue",""+jsonCameraObject.getString("odometerDue"));
                                        }
                                        if (jsonCameraObject.has("dueDate")) {
                                            Log.d(Tagg,"duedate"+jsonCameraObject.getString("dueDate"));
                                            fmsDto.setDueDate(jsonCameraObject.getString("dueDate"));
                                        }
                                        if (jsonCameraObject.has("amount")) {
                                            fmsDto.setAmount(jsonCameraObject.getString("amount"));
                                        }
                                        if (jsonCameraObject.has("companyName")) {
                                            fmsDto.setCompanyName(jsonCameraObject.getString("companyName"));
                                        }
                                        if (jsonCameraObject.has("description")) {
                                            fmsDto.setDescription(jsonCameraObject.getString("description"));
                                        }
                                        if (jsonCameraObject.has("notifyInterval")) {
                                            fmsDto.setNotifyInterval(jsonCameraObject.getString("notifyInterval"));
                                        }

                                        if (jsonCameraObject.has("monthInterval")) {
                                            Log.d(Tagg,"month"+jsonCameraObject.getString("monthInterval"));
                                            fmsDto.setMonthInterval(jsonCameraObject.getString("monthInterval"));
                                        }
                                        if (jsonCameraObject.has("documentType")) {
                                            fmsDto.setDocumentType(jsonCameraObject.getString("documentType"));
                                            Log.d(Tagg,"documentype: "+jsonCameraObject.has("documentType"));
                                            //documenttype
                                            if (jsonCameraObject.getString("documentType").contains("OTHERS")) {
                                                String[] otherdocmnet = jsonCameraObject.getString("documentType").split(":");
                                                Log.d("Tagg","other document "+otherdocmnet[1]);

                                                fmsDto.setDocumentName(otherdocmnet[1]);
                                            } else {
                                                Log.d(Tagg,"Normal document type");
                                                // For other types, the whole documentType string is
                                                // the display name.
                                                fmsDto.setDocumentName(jsonCameraObject.getString("documentType"));
                                            }
                                        }

                                        // A missing notifyInterval is read as an empty string.
                                        notifinterval=jsonCameraObject.optString("notifyInterval");
                                    }

                                    SingleTonClass.getInstance().addToServicedata(fmsDto);
                                    Log.d(Tagg,"add data in fmsdto");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Each getServiceList element is stored as trimmed text from toString. An
                        // element that is a JSON object is stored as its JSON text.
                        if (jobj.has("getServiceList")) {
                            if (null != jobj.get("getServiceList")) {
                                JSONArray jarr1 = jobj.getJSONArray("getServiceList");
                                Log.d("getservicelist",""+jobj.getJSONArray("getServiceList"));
                                for (int i = 0; i < jarr1.length(); i++) {
                                    SingleTonClass.getInstance().addToServiceList(jarr1.get(i).toString().trim());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // getJSONArray throws if getReminderList is missing, which leaves the
                        // reminder list empty. Reminders added before a failing element are kept.
                        JSONArray reminders = jobj.getJSONArray("getReminderList");
                        for (int i = 0; i < reminders.length(); i++) {
                            FmsDto reminder = new FmsDto();
                            // optString yields an empty string for a missing field, so a reminder
                            // is never rejected for an absent key.
                            reminder.setDocumentType(reminders.getJSONObject(i).optString("documentType"));
                            reminder.setDueDate(reminders.getJSONObject(i).optString("dueDate"));
                            reminder.setNotifyInterval(reminders.getJSONObject(i).optString("notifyInterval"));
                            reminder.setMonthInterval(reminders.getJSONObject(i).optString("monthInterval"));
                            SingleTonClass.getInstance().addToFmsReminderList(reminder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.d("odometer",""+odometer);
            Log.d("notify",""+notifinterval);
            // odometer holds only the last entry's value, possibly from an earlier load. It is
            // only logged; the views follow the service data.
            if ("null".equalsIgnoreCase(odometer)) {
                Log.d("odometer","success");
            }
            // Which view is shown depends only on the service data, after all three arrays have
            // been parsed.
            if (SingleTonClass.getInstance().getmServicedata().size() > 0) {
                Log.d("odometer","enter");
                Log.d(Tagg,"view recycler view");
                mRecyclerView.setVisibility(View.VISIBLE);
                mTxtNoRecord.setVisibility(View.GONE);
                ServiceAdapter mAdapter = new ServiceAdapter(SingleTonClass.getInstance().getmServicedata(), ServiceActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                Log.d("odometer","empty");
                mRecyclerView.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed with back but not by touching outside it. Dismissing it
            // does not stop the task, which still rebinds the list when done.
            progressDialog = new ProgressDialog(ServiceActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(""+getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


    }

    /**
     * Whatever the back stack holds, back always leads to FmsActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(ServiceActivity.this,FmsActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * strings[0] is the document type of the long-pressed entry. The request goes to the same
     * getFmsDetails path, with documentType added.
     */
    private class postFmsDeleteData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            String jsonstr = null;
            try {
                HttpConfig httpConfig = new HttpConfig();
                // Encoded so colons or spaces, as in an OTHERS type, survive in the query. A null
                // type makes encode throw, which gives a null reply and the failure toast.
                String type = URLEncoder.encode(strings[0], "UTF-8");
                jsonstr = httpConfig.httpGet(Const.API_URL + "/mobile/getFmsDetails?userId=" + Constant.SELECTED_USER_ID + "&vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&documentType=" + type, getApplicationContext());

            } catch (Exception e) {
            }
            return jsonstr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Any non-empty reply counts as done; its content is not read. Online, the list is
            // reloaded from the server; offline, the current data is rebound with FmsDataAdapter.
            if (s != null && s.length() > 0) {
                if (cd.isConnectingToInternet()) {
                    new getFmsData().execute();
                } else {
                    FmsDataAdapter mAdapter = new FmsDataAdapter(SingleTonClass.getInstance().getmServicedata(),ServiceActivity.this);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (s == null) {
                Toast.makeText(getApplicationContext(), "Unable to delete service data", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set up like getFmsData's dialog. Dismissing it lets the delete request and the
            // follow-up reload go on.
            progressDialog = new ProgressDialog(ServiceActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(""+getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
