/*
 * Shows a performance report for one user group over a date range that starts as the last seven
 * days. At startup the user id and group list come from the local database through queryUserDB,
 * which fills the group spinner and restores the last chosen group from shared preferences.
 * Choosing a real group, or confirming new dates in the date dialog, runs callExecutive. That
 * request goes through Retrofit, and the returned rows go to an ExecutiveHeaderAdapter in the
 * RecyclerView. The static mData list holds the current rows, and mStrFromDate and mStrToDate hold
 * the committed range as yyyy-MM-dd strings.
 */
package com.alvatia.vamos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenia.demo.MyApplication;
import com.alvatia.adapter.ExecutiveHeaderAdapter;
import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.alvatia.model.ExecutiveDataPojo;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The back arrow and the system back key both open VehicleListNewActivity and finish this screen,
 * so the two exits behave the same.
 */
public class ExecutiveReportNew extends AppCompatActivity {

    AppCompatTextView fromdate, todate, fromdatevalue, todatevalue, mTxtNoRecord, mHeadTitle;
    AppCompatImageView mBackArrow, mImgChangeDate, mImgDataViewChange;
    CommonPreference cp;
    TextView id_from_date, id_to_date;
    boolean from_date, to_date;
    Dialog marker_info_dialog;
    /**
     * Static and replaced on every onCreate; the date picker listeners use it to turn a picked
     * year, month and day back into field text.
     */
    static Const cons;
    private int year, month, day;
    private static final int SERIES_NR = 2;
    String mStrFromDate, mStrToDate;
    /**
     * Static, so every instance of this screen shares one list; callExecutive clears it and then
     * points it at the response body.
     */
    private static ArrayList<ExecutiveDataPojo> mData = new ArrayList<>();
    View v1, v2, v3;
    Toolbar toolbar;

    ExecutiveHeaderAdapter eadapter;

    String mUserId, mSelectedGroup;
    /**
     * Raw group entries, sent to the server as the group parameter; a spinner position indexes
     * this list and mGroupSpinnerList alike.
     */
    List<String> mGroupList = new ArrayList<>();
    /**
     * Display names, each the part of the matching mGroupList entry before its first ':'; this
     * name is what gets saved as the selected group.
     */
    List<String> mGroupSpinnerList = new ArrayList<>();

    Spinner groupSpinner;

    RecyclerView lv;
    ConnectionDetector cd;

    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        // The saved language is applied before setContentView inflates the layout.
        LocaleHelper.setLocale(ExecutiveReportNew.this, cp.getLanguage());
        setContentView(R.layout.activity_executive_report_new);

        cons = new Const();
        init();
    }


    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mBackArrow = findViewById(R.id.navigation_icon);
        mImgChangeDate = findViewById(R.id.imgDynamic);
        lv = findViewById(R.id.executive_report_listView1);
        lv.setHasFixedSize(true);
        lv.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));

        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ExecutiveReportNew.this, VehicleListNewActivity.class));
                finish();
            }
        });

        mImgChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVehicleInfoDialog();
            }
        });

        fromdatevalue = (AppCompatTextView) findViewById(R.id.from_date_value);
        todatevalue = (AppCompatTextView) findViewById(R.id.to_date_value);
        mTxtNoRecord = findViewById(R.id.executive_report_no_record_txt);
        groupSpinner = findViewById(R.id.executive_report_groupspinner);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        cd = new ConnectionDetector(getApplicationContext());

        // The default range ends today and starts seven calendar days earlier, both formatted as
        // yyyy-MM-dd and shown in the header labels.
        final Calendar calendar = Calendar.getInstance(); // this would default to now
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date weekAgo = calendar.getTime();
        Date dateNow = new Date();

        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
        mStrToDate = mFormat.format(dateNow);
        mStrFromDate = mFormat.format(weekAgo);

        fromdatevalue.setText(mStrFromDate);
        todatevalue.setText(mStrToDate);

        // Fills mUserId and the spinner before the selection listener below is attached; a
        // SQLException is only printed, and the screen carries on with whatever had been set.
        try {
            queryUserDB();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //GroupSelection
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The same pos indexes both lists, which setDropDownData keeps in step: the full
                // entry becomes the request parameter and the display name is stored.
                mSelectedGroup = mGroupList.get(pos);
                saveSelectedGroup(mGroupSpinnerList.get(pos));
                // The "Select" placeholder only records the choice and never starts a request; the
                // online check uses a fresh ConnectionDetector rather than cd.
                if (!mSelectedGroup.equalsIgnoreCase("Select")) {
                    if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        callExecutive();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Stores the display name under "selected_group"; setDropDownData reads the same key to
     * restore the spinner position. commit writes synchronously, and any exception is only
     * printed.
     */
    private void saveSelectedGroup(String mGroupName) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("selected_group", mGroupName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user id and group list from Constant right after dh.queryUserDB(). mGroupList is a
     * copy of Constant.mUserGroupList.
     */
    public void queryUserDB() {
        DaoHandler dh = new DaoHandler(getApplicationContext(), false);
        dh.queryUserDB();
        mUserId = Constant.mDbUserId;
        mGroupList = new ArrayList<>(Constant.mUserGroupList);
        // Builds the spinner from the list just copied, so it must come after mGroupList is set.
        setDropDownData();

    }

    /**
     * Each group entry is split on ':' and only the first piece is shown; for example "North:12"
     * appears as "North", and an entry with no colon is shown whole. The entries are appended to
     * mGroupSpinnerList in the same order as mGroupList.
     */
    public void setDropDownData() {
        // With no groups, a single "Select" entry keeps the spinner non-empty.
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            String[] timeArray = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(timeArray[0]);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(ExecutiveReportNew.this, R.layout.spinner_row, mGroupSpinnerList) {

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                return view;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                return view;
            }
        };

        // The closed spinner uses R.layout.spinner_row, while the open list uses the platform
        // dropdown item layout.
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(spinnerAdapter);
        //retain the selection
        int spinnerPosition = spinnerAdapter.getPosition(sp.getString("selected_group", ""));
        groupSpinner.setSelection(spinnerPosition);
    }

    /**
     * Builds a dialog that the back key cannot cancel, with from and to fields filled from the
     * committed range. Picked dates change only these fields until Done copies them into
     * mStrFromDate and mStrToDate. The method always returns true.
     */
    private boolean showVehicleInfoDialog() {
        marker_info_dialog = new Dialog(ExecutiveReportNew.this);
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        marker_info_dialog.setContentView(R.layout.layout_executive_date);
        marker_info_dialog.setCancelable(false);
        TextView id_popup_trip_summ_vehicleid = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_vehicleid);
        id_from_date = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_date);
        id_to_date = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_to_date);
        Button done = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
        Button cancel = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);

        id_from_date.setText(mStrFromDate);
        id_to_date.setText(mStrToDate);
        id_popup_trip_summ_vehicleid.setText("" + getResources().getString(R.string.executive_report));


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog, so the committed dates stay unchanged.
                marker_info_dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the dialog stays open and a toast is shown, so the edited
                // dates are neither committed nor lost.
                if (cd.isConnectingToInternet()) {
                    marker_info_dialog.dismiss();
                    // The old adapter and rows are dropped, and the list is emptied before the new
                    // request, so stale rows do not show while it loads.
                    eadapter = null;
                    mData.clear();
                    lv.setAdapter(null);
                    // The dialog field text becomes the committed range and is sent as-is in the
                    // request.
                    mStrFromDate = id_from_date.getText().toString().trim();
                    mStrToDate = id_to_date.getText().toString().trim();


                    callExecutive();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "" + getResources().getString(R.string.network_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
        id_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the committed from-date; the month text is one-based while
                // Calendar months are zero-based, so a month of "07" is set as 6.
                Calendar c = Calendar.getInstance();

                if (mStrFromDate != null) {
                    String data[] = mStrFromDate.split("-");
                    int y = 0;
                    int m = 0;
                    int d = 0;
                    if (data.length > 0) {
                        y = Integer.valueOf(data[0]);
                        m = Integer.valueOf(data[1]);
                        if (m > 0) {
                            m = m - 1;
                        }
                        d = Integer.valueOf(data[2]);
                    }
                    c.set(y, m, d);
                }
                // onDateSet gets a zero-based month, which goes straight to cons.getCalendarDate;
                // the formatted text updates only the dialog field.
                DatePickerDialog dialog = new DatePickerDialog(ExecutiveReportNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        id_from_date.setText(cons.getDateFormat(cons.getCalendarDate(year, month, day, 0, 0)));

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        id_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same parsing as the from-date picker, but based on the committed to-date.
                Calendar c = Calendar.getInstance();
                if (mStrToDate != null) {
                    String data[] = mStrToDate.split("-");
                    int y = 0;
                    int m = 0;
                    int d = 0;
                    if (data.length > 0) {
                        y = Integer.valueOf(data[0]);
                        m = Integer.valueOf(data[1]);
                        if (m > 0) {
                            m = m - 1;
                        }
                        d = Integer.valueOf(data[2]);
                    }
                    c.set(y, m, d);
                }
                DatePickerDialog dialog = new DatePickerDialog(ExecutiveReportNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        id_to_date.setText(cons.getDateFormat(cons.getCalendarDate(year, month, day, 0, 0)));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The to-date picker cannot go past the current moment; the from-date picker sets
                // no such limit.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
        marker_info_dialog.show();
        return true;
    }

    private void callExecutive() {
        // The back key can cancel the progress dialog, but a touch outside cannot.
        final ProgressDialog mProgressDialog = new ProgressDialog(ExecutiveReportNew.this, AlertDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setMessage("" + getResources().getString(R.string.please_wait));
        mProgressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        try {
            mProgressDialog.show();
            // The header labels show the range being requested before the response arrives.
            mData.clear();

            fromdatevalue.setText(mStrFromDate);
            todatevalue.setText(mStrToDate);
            ApiInterface apiInterface = ApiClient.getClient(ExecutiveReportNew.this).create(ApiInterface.class);

            // Sends the full group entry, the committed dates and the user id from queryUserDB;
            // the request URL is logged before the asynchronous call.
            Call<ArrayList<ExecutiveDataPojo>> execCall = apiInterface.getPerformanceReport(mSelectedGroup, mStrFromDate, mStrToDate, mUserId);
            Log.d("res", execCall.request().url().toString());
            execCall.enqueue(new Callback<ArrayList<ExecutiveDataPojo>>() {
                @Override
                public void onResponse(Call<ArrayList<ExecutiveDataPojo>> call, Response<ArrayList<ExecutiveDataPojo>> response) {
                    Log.d("res", "sucess " + response.body());
                    if (response.isSuccessful()) {
                        Log.d("res", "sucess1 " + mData.size());
                        // The body may be null, which counts as empty. A non-successful or empty
                        // result leaves the list unchanged; only onFailure hides it.
                        mData = response.body() != null ? response.body() : new ArrayList<>();
                        // For n rows the flag list has n+1 entries with only the first true; for
                        // example, 3 rows give [true, false, false, false].
                        if (mData.size() > 0) {
                            // first entry marks the header row, one more entry per data item
                            List<Boolean> Items1 = new ArrayList<>();
                            Items1.add(true);
                            for (int i = 1; i < mData.size() + 1; i++) {
                                Log.d("res", "kok " + i);
                                Items1.add(false);
                                Log.d("res", "kok " + Items1.get(i));
                            }
                            Log.d("res", "call adapter " + mData.size());

                            // The adapter gets the response list itself and the application
                            // context rather than this activity.
                            eadapter = new ExecutiveHeaderAdapter(mData, MyApplication.getContext(), Items1);

                            lv.setAdapter(eadapter);
                            lv.setVisibility(View.VISIBLE);

                            eadapter.notifyDataSetChanged();

                        }
                    }
                    // Runs after both successful and unsuccessful responses, so the progress
                    // dialog closes either way.
                    mProgressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<ArrayList<ExecutiveDataPojo>> call, Throwable t) {
                    Log.d("res", "fail " + t.getMessage());
                    mProgressDialog.dismiss();
                    // A later result sets the list visible again.
                    lv.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or enqueuing the call; the dialog closes and
            // nothing is retried.
            Log.d("res", "error " + e.getMessage());
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Adds an explicit start of VehicleListNewActivity after the default back handling,
        // matching the back arrow.
        super.onBackPressed();
        startActivity(new Intent(ExecutiveReportNew.this, VehicleListNewActivity.class));
        finish();
    }
}
