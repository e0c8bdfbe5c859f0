/*
 * Shows a per-vehicle executive report for one user group over a date range, as a table or as a
 * bar chart. On start it loads the user id and group list from the local database into a spinner
 * and defaults the range to the last seven days. Choosing a group, or confirming new dates in the
 * date dialog, runs a background GET that sends group, dates and user id to the server. The JSON
 * reply is parsed with Gson into the static mData list, which the static TableAdapter reads
 * directly. parseVehicleKms then sums distance per vehicle name into mChartList, and the chart is
 * built from that list whenever the user switches to chart view. The static width and height
 * fields set by screenArrange size the dialog, the table rows and the header.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alvatia.model.ExecutiveReportData;
import com.alvatia.model.ExecutiveReportDataEnv;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.MyMarkerView;
import com.alvatia.utils.TypefaceUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fields below are shared state between the UI callbacks, the background task, the static
 * adapter and the chart builders, so most of them are plain fields rather than locals.
 */
public class ExecutiveReportActivity extends AppCompatActivity {
    ListView lv;
    BarChart chart;
    Spinner groupSpinner;
    TextView fromdate, todate, fromdatevalue, todatevalue;
    View v1, v2, v3;
    SharedPreferences sp;
    /**
     * mStrFromDate and mStrToDate hold yyyy-MM-dd strings that go straight into the request.
     * mSelectedGroup holds the full raw group entry, including any text after a colon, and is sent
     * as groupId.
     */
    String mUserId, mStrFromDate, mStrToDate, mSelectedGroup;
    /**
     * mGroupList holds the raw group entries and mGroupSpinnerList holds the matching display text
     * at the same index. A spinner position is used to index both lists.
     */
    List<String> mGroupList = new ArrayList<String>();
    List<String> mGroupSpinnerList = new ArrayList<String>();
    CommonPreference cp;
    /**
     * This list is static so the static nested TableAdapter can read it without a reference to the
     * activity. It is replaced on every non-empty server response.
     */
    private static List<ExecutiveReportData> mData = new ArrayList<ExecutiveReportData>();
    TableAdapter adapter;
    TextView mTxtNoRecord, mHeadTitle, id_from_date, id_to_date;
    ImageView mBackArrow, mImgDataViewChange, mImgChangeDate;
    /**
     * Holds one entry per distinct vehicle short name, compared case-insensitively, with its
     * distances summed. parseVehicleKms rebuilds it and the bar chart reads it.
     */
    List<ExecutiveReportData> mChartList = new ArrayList<ExecutiveReportData>();
    private int year;
    private int month;
    private int day;
    /**
     * Guards the ListView header so it is added only once, even though setTableLayoutData runs
     * after every fetch.
     */
    boolean isHeaderPresent = false;
    /**
     * mIsBarChartEnabled is true while the chart is visible and the list is hidden. The toggle
     * icon flips it.
     */
    boolean mIsBarChartEnabled = false, from_date, to_date;
    ConnectionDetector cd;
    Dialog marker_info_dialog;
    /**
     * These are static so TableAdapter can size its columns. They are written by screenArrange in
     * onCreate, before any row or header is built.
     */
    static int width, height;
    /**
     * The date-picker callbacks use cons to build the Calendar and to format the chosen date into
     * the dialog labels.
     */
    static Const cons;
    private static final int SERIES_NR = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before screenArrange, because screenArrange applies layout params to the
        // views that init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xecutive_report);
        cons= new Const();
        init();
        screenArrange();
        // sp must exist before queryUserDB runs, because setDropDownData reads the saved group
        // name from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        cd = new ConnectionDetector(this.getApplicationContext());

        // A non-blank "ip_adds" preference replaces the static base URL that the report request is
        // built on. A blank or missing value leaves it unchanged.
        if ((sp.getString("ip_adds", "") != null) && (!sp.getString("ip_adds", "").trim().equals(""))) {
            Const.API_URL = sp.getString("ip_adds", "");
        }



        // The adapter is created here so it already exists when the first fetch finishes and
        // setTableLayoutData attaches it.
        adapter = new TableAdapter(this);
        /*********** Date  For Report ***********/
        Calendar cal = Calendar.getInstance();
        // The default range runs from seven days ago to today. For example, if today is the 10th,
        // the from date is the 3rd of the same month.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        Date dt = cal.getTime();
        // The yyyy-MM-dd pattern matters because the date-dialog handlers split these strings on
        // "-" to seed the pickers.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        mStrToDate = sd.format(new Date());
        mStrFromDate = sd.format(dt);

        fromdatevalue.setText(mStrFromDate);
        todatevalue.setText(mStrToDate);

        // android.database.SQLException is unchecked. It is caught here so that a database failure
        // leaves an empty group list instead of crashing onCreate.
        try {
            queryUserDB();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The back arrow does the same as onBackPressed. It opens the vehicle list and finishes
        // this screen.
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExecutiveReportActivity.this, VehicleListNewActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The icon always shows the view the user can switch to. Leaving chart view clears the
        // chart's data. Entering it rebuilds the chart from the current mChartList, so the chart
        // reflects the latest fetch only at the moment of toggling.
        mImgDataViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBarChartEnabled) {
                    mImgDataViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = false;
                    chart.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    chart.clear();
                    chart.setData(null);
                    chart.notifyDataSetChanged();
                } else {
                    mImgDataViewChange.setImageDrawable(getResources().getDrawable(R.drawable.data_table, getApplicationContext().getTheme()));
                    mIsBarChartEnabled = true;
                    chart.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    setupBarChart();
                }
            }
        });

        // Opens the date-range dialog. That dialog is rebuilt on every click and triggers its own
        // fetch when the user presses Done.
        mImgChangeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicleInfoDialog();
            }
        });




        // A Spinner delivers its selection event after layout, so this listener, attached after
        // setDropDownData has set the selection, still receives the initial selection and fetches
        // for it.
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Position pos is valid for both lists because setDropDownData builds
                // mGroupSpinnerList from mGroupList one entry per index.
                mSelectedGroup = mGroupList.get(pos);
                // Saves the display text, not the raw entry, because setDropDownData restores the
                // selection by looking up display text in the adapter.
                saveSelectedGroup(mGroupSpinnerList.get(pos));
                // "Select" is the placeholder that setDropDownData adds when there are no groups.
                // Choosing it sends no request.
                if (!mSelectedGroup.equalsIgnoreCase("Select")) {
                    // This local detector shadows the cd field inside the callback. It is built
                    // from the application context on each selection.
                    Context cd = getApplicationContext();
                    ConnectionDetector ncd = new ConnectionDetector(cd);
                    if (ncd.isConnectingToInternet()) {
                        // Each selection starts a new task. Earlier tasks are not cancelled, so
                        // whichever response finishes last fills the table.
                        new getKmsSummaryData().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your network connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Looks up every view the activity uses and applies the shared font to the header and date
     * labels. screenArrange and the listeners depend on these fields being set first.
     */
    public void init() {
        lv = (ListView) findViewById(R.id.executive_report_listView1);
        chart = (BarChart) findViewById(R.id.chart);
        groupSpinner = (Spinner) findViewById(R.id.executive_report_groupspinner);
        fromdate = (TextView) findViewById(R.id.from_date_text);
        todate = (TextView) findViewById(R.id.to_date_text);
        fromdatevalue = (TextView) findViewById(R.id.from_date_value);
        todatevalue = (TextView) findViewById(R.id.to_date_value);
        v1 = (View) findViewById(R.id.view_vertical);
        v2 = (View) findViewById(R.id.view_vertical1);
        mTxtNoRecord=(TextView)findViewById(R.id.executive_report_no_record_txt);
        mBackArrow=(ImageView)findViewById(R.id.executive_report_view_Back);
        mHeadTitle=(TextView)findViewById(R.id.executive_report_tvTitle);
        mImgChangeDate=(ImageView)findViewById(R.id.executive_report_change_date);
        mImgDataViewChange=(ImageView)findViewById(R.id.executive_report_change_data_view);

        fromdate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todate.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        fromdatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        todatevalue.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        mHeadTitle.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
        // The starting icon is the bar chart, matching mIsBarChartEnabled being false while the
        // list is shown.
        mImgDataViewChange.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart, getApplicationContext().getTheme()));
    }

    /**
     * onPreExecute shows a progress dialog on the UI thread. doInBackground performs the GET off
     * the UI thread. onPostExecute dismisses the dialog, parses the reply and refreshes both the
     * table and the chart list on the UI thread.
     */
    private class getKmsSummaryData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // This stays null if building or sending the request throws, because the exception is
            // swallowed. onPostExecute treats a null result as "no update".
            String response_string = null;
            try {


                Const c = new Const();
               // Only the group id is URL-encoded. The dates are already in yyyy-MM-dd form, and
               // the user id is appended as it comes from the database. The second argument is 30
               // * 1000 = 30000.
               response_string = c.sendGet(Const.API_URL+"/mobile/getExecutiveReport?groupId=" + URLEncoder.encode(mSelectedGroup, "UTF-8")
                       + "&fromDate=" + mStrFromDate + "&toDate=" + mStrToDate + "&userId=" + mUserId, 30*1000);
            } catch (Exception e) {

            }
            return response_string;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExecutiveReportActivity.this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The user can dismiss the dialog with back but not by touching outside it. Dismissing
            // it does not stop the request, which still updates the table when it finishes.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // For a null or empty response nothing below runs, so the previous table, dates and
            // chart list stay as they were.
            if (result != null && result.length() > 0) {
                System.out.println("The kms result is ::::" + result);
                // mData is reset before parsing, so malformed JSON or a missing report array ends
                // up as an empty table rather than stale rows.
                mData = new ArrayList<ExecutiveReportData>();
                Gson gson = new Gson();
                ExecutiveReportDataEnv env = null;
                try {
                    // Gson's JsonSyntaxException is a subclass of JsonParseException, so malformed
                    // text is caught here and leaves env null.
                    env = gson.fromJson(result.trim(), ExecutiveReportDataEnv.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

                if (env != null && env.getExecReportData() != null) {
                    // The array is copied into an ArrayList rather than kept as the fixed-size
                    // Arrays.asList view, because the Done handler later calls mData.clear(),
                    // which a fixed-size list would reject.
                    mData = new ArrayList<ExecutiveReportData>(Arrays.asList(env.getExecReportData()));
                    // The date labels change only on a successful parse, so they always show the
                    // range of the data actually on screen.
                    fromdatevalue.setText(mStrFromDate);
                    todatevalue.setText(mStrToDate);
                }
                // This runs even when parsing failed, so the table shows no rows and mChartList is
                // emptied to match.
                setTableLayoutData();
            }

        }
    }

    /**
     * Stores the display name under "selected_group". commit writes synchronously, so the value is
     * on disk before the fetch starts. Any failure is printed and otherwise ignored.
     */
    private void saveSelectedGroup(String mGroupName) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            String user_selected_group = mGroupName;
            editor.putString("selected_group", user_selected_group);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh date-range dialog on each call, seeded with the current range. Its Done
     * button copies the two labels into mStrFromDate and mStrToDate and refetches. The return
     * value is always true.
     */
    private boolean showVehicleInfoDialog() {
        marker_info_dialog = new Dialog(ExecutiveReportActivity.this);
        marker_info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        marker_info_dialog.setContentView(R.layout.trip_summary_popup_layout);
        // The dialog is not cancelable, so only the Done and Cancel buttons close it.
        marker_info_dialog.setCancelable(false);

        LinearLayout from_datetime_layout = (LinearLayout) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_datetime_layout);
        TextView trip_summ_vid = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_vehicleid);
        TextView textDivider1 = (TextView) marker_info_dialog.findViewById(R.id.trip_summ_divider_txt_1);
        TextView textDivider2 = (TextView) marker_info_dialog.findViewById(R.id.trip_summ_divider_txt_2);
        LinearLayout from_time_layout = (LinearLayout) marker_info_dialog.findViewById(R.id.id_date_time_from_time_layout);
        // The shared popup layout also has a time section. It is hidden because this report takes
        // dates only.
        from_time_layout.setVisibility(View.GONE);
        TextView from_date_tv = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_label);
        id_from_date = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_from_date);
        TextView to_date_tv = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_to_date_label);
        id_to_date = (TextView) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_to_date);

        Button selection_done = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_done);
        Button selection_cancel = (Button) marker_info_dialog.findViewById(R.id.id_popup_trip_summ_selection_cancel);

        // The labels start from the committed range. The picker callbacks below change only these
        // labels until Done is pressed.
        id_from_date.setText(mStrFromDate);
        id_to_date.setText(mStrToDate);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The shared Constant screen size is refreshed from the static width and height that
        // screenArrange measured in onCreate.
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each date label and value is 40% of the screen width. For example, a 1080-pixel-wide
        // screen gives 1080 * 40 / 100 = 432 pixels.
        params1.width = Constant.ScreenWidth * 40 / 100;
        params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        from_date_tv.setLayoutParams(params1);
        id_from_date.setLayoutParams(params1);
        to_date_tv.setLayoutParams(params1);
        id_to_date.setLayoutParams(params1);
        to_date_tv.setLayoutParams(params1);
        id_to_date.setLayoutParams(params1);
        to_date_tv.setLayoutParams(params1);
        id_to_date.setLayoutParams(params1);


        // Text size steps by screen width in pixels: 600 or more gives 17, 500 to 599 gives 16,
        // 261 to 499 gives 15, and 260 or less gives 14.
        if (width >= 600) {
            id_from_date.setTextSize(17.0f);
            id_to_date.setTextSize(17.0f);
        } else if (width >= 500 && width < 600) {
            id_from_date.setTextSize(16.0f);
            id_to_date.setTextSize(16.0f);
        } else if (width > 260 && width < 500) {
            id_from_date.setTextSize(15.0f);
            id_to_date.setTextSize(15.0f);
        } else if (width <= 260) {
            id_from_date.setTextSize(14.0f);
            id_to_date.setTextSize(14.0f);
        }

        // The popup layout's title view is reused to show this report's name.
        trip_summ_vid.setText("Executive Report");

        selection_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss closes the dialog, and the next click on the date icon builds a new
                // one.
                marker_info_dialog.dismiss();
            }
        });

        // Done does nothing but show a toast when offline, and the dialog stays open. Online, it
        // discards the old adapter and rows, commits the dialog dates and refetches.
        // setTableLayoutData attaches the new adapter when the reply arrives.
        selection_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet()) {
                    marker_info_dialog.dismiss();
                    adapter =null;
                    adapter = new TableAdapter(ExecutiveReportActivity.this);
                    mData.clear();
                    lv.setAdapter(null);
                    // The label text is taken as the new range without further checks. It is
                    // produced by cons.getDateFormat whenever the user picked a date, or is the
                    // previous range otherwise.
                    mStrFromDate=id_from_date.getText().toString().trim();
                    mStrToDate=id_to_date.getText().toString().trim();
                    new getKmsSummaryData().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The picker opens on the committed from date in mStrFromDate, not on the label, so a date
        // chosen earlier but not yet confirmed with Done is not where the picker starts.
        id_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                if (mStrFromDate != null) {
                    // The stored string is split as year-month-day. Its month is 1-based while
                    // Calendar months are 0-based, so a stored month "03" becomes 2, which
                    // Calendar reads as March.
                    String date[] = mStrFromDate.split("-");
                    int fromYear = 0;
                    int fromMonth = 0;
                    int fromDay = 0;
                    if (date.length > 0) {
                        fromYear = Integer.valueOf(date[0]);
                        fromMonth = Integer.valueOf(date[1]);
                        fromDay = Integer.valueOf(date[2]);
                        if (fromMonth > 0) {
                            fromMonth = fromMonth - 1;
                        }
                    }
                    cal.set(fromYear, fromMonth, fromDay);
                }
                // onDateSet receives a 0-based month, which is passed unchanged to
                // cons.getCalendarDate. The formatted result replaces only the dialog label.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ExecutiveReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = cons.getCalendarDate(year, monthOfYear, dayOfMonth, 0, 0);
                        id_from_date.setText(cons.getDateFormat(cal));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Works the same way as the from-date handler, but seeds the picker from mStrToDate and
        // writes into the to-date label.
        id_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                if (mStrToDate != null) {
                    // Splits yyyy-MM-dd the same way and shifts the 1-based month down by one for
                    // Calendar.
                    String date[] = mStrToDate.split("-");
                    int fromYear = 0;
                    int fromMonth = 0;
                    int fromDay = 0;
                    if (date.length > 0) {
                        fromYear = Integer.valueOf(date[0]);
                        fromMonth = Integer.valueOf(date[1]);
                        fromDay = Integer.valueOf(date[2]);
                        if (fromMonth > 0) {
                            fromMonth = fromMonth - 1;
                        }
                    }
                    cal.set(fromYear, fromMonth, fromDay);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(ExecutiveReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = cons.getCalendarDate(year, monthOfYear, dayOfMonth, 0, 0);
                        id_to_date.setText(cons.getDateFormat(cal));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // The dialog is shown only after all its listeners are attached.
        marker_info_dialog.show();
        return true;
    }

    /**
     * DaoHandler.queryUserDB fills the static Constant.mDbUserId and Constant.mUserGroupList. This
     * method copies both and then builds the spinner from the groups.
     */
    public void queryUserDB() {
        DaoHandler dh = new DaoHandler(getApplicationContext(), false);

        dh.queryUserDB();
        mUserId = Constant.mDbUserId;

        // A copy is taken so that adding the "Select" placeholder later does not change
        // Constant.mUserGroupList.
        mGroupList = new ArrayList<String>(Constant.mUserGroupList);
        setDropDownData();
    }

    /**
     * Builds the spinner's display list from mGroupList and restores the group saved in
     * preferences.
     */
    public void setDropDownData() {

        String str_display = null;
        // With no groups, a single "Select" entry keeps the spinner from being empty.
        // onItemSelected skips the fetch for it.
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            // The display text is whatever comes before the first colon. For example, "Fleet1:xyz"
            // shows as "Fleet1", and an entry with no colon is shown whole.
            String[] strArray = mGroupList.get(i).split(":");
            str_display = strArray[0];
            // mGroupSpinnerList is appended to and never cleared. It is built only from onCreate,
            // so each index lines up with mGroupList.
            mGroupSpinnerList.add(str_display);
        }

        // Both overrides return the superclass views unchanged, so rows use R.layout.spinner_row
        // and the dropdown uses the platform item layout.
        ArrayAdapter<String> status_adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, mGroupSpinnerList) {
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
        status_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(status_adapter);
        // The saved display name is matched against the adapter's items. If no item matches,
        // getPosition returns -1.
        int userSelectedGroup = status_adapter.getPosition(sp.getString("selected_group", ""));
        groupSpinner.setSelection(userSelectedGroup);
    }

    /**
     * Sizes the header, spinner, date labels, list and dividers as percentages of the screen's
     * pixel size. It also records that size in the static width and height fields that the adapter
     * and dialog depend on.
     */
    private void screenArrange() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        Constant.ScreenWidth = width;
        Constant.ScreenHeight = height;

        /********** for actionbar *********/
        LinearLayout.LayoutParams backviewparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // On a 1080 by 1920 screen the back arrow is 1080 * 15 / 100 = 162 pixels wide and 1920 *
        // 7 / 100 = 134 pixels tall, since integer division drops the .4.
        backviewparams.width = Constant.ScreenWidth * 15 / 100;
        backviewparams.height = Constant.ScreenHeight * 7 / 100;
        backviewparams.gravity = Gravity.CENTER;
        mBackArrow.setLayoutParams(backviewparams);
        mBackArrow.setPadding(Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100,
                Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100);

        LinearLayout.LayoutParams titleviewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header row splits its width as 15% for the back arrow, 62% for the title, and 9%
        // each for the two icons, which adds up to 95%.
        titleviewParams.width = Constant.ScreenWidth * 62 / 100;
        titleviewParams.height = Constant.ScreenHeight * 7 / 100;
        mHeadTitle.setLayoutParams(titleviewParams);
        mHeadTitle.setPadding(Constant.ScreenWidth * 2 / 100, 0, 0, 0);
        mHeadTitle.setGravity(Gravity.LEFT | Gravity.CENTER);

        LinearLayout.LayoutParams ddviewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ddviewParams.width = Constant.ScreenWidth * 9 / 100;
        ddviewParams.height = Constant.ScreenHeight * 7 / 100;
        ddviewParams.gravity = Gravity.CENTER;
        mImgDataViewChange.setLayoutParams(ddviewParams);
        mImgDataViewChange.setPadding(Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100,
                Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100);

        LinearLayout.LayoutParams imgAddParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imgAddParams.width = Constant.ScreenWidth * 9 / 100;
        imgAddParams.height = Constant.ScreenHeight * 7 / 100;
        imgAddParams.gravity = Gravity.CENTER;
        mImgChangeDate.setLayoutParams(imgAddParams);
        mImgChangeDate.setPadding(Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100,
                Constant.ScreenWidth * 1 / 100, Constant.ScreenHeight * 1 / 100);


        LinearLayout.LayoutParams groupSpinnerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        groupSpinnerParam.width = Constant.ScreenWidth * 95 / 100;
        groupSpinnerParam.height = Constant.ScreenHeight * 6 / 100;
        // Fractional percentages use double arithmetic and are then truncated. For example, 1920 *
        // 1.25 / 100 = 24 pixels.
        groupSpinnerParam.topMargin = (int) (Constant.ScreenHeight * 1.25 / 100);
        groupSpinnerParam.leftMargin = Constant.ScreenWidth * 2 / 100;
        groupSpinnerParam.rightMargin = Constant.ScreenWidth * 2 / 100;
        groupSpinnerParam.bottomMargin = (int) (Constant.ScreenHeight * 0.25 / 100);
        groupSpinner.setLayoutParams(groupSpinnerParam);

        LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The from and to labels each take 45% of the width plus 2% margins on each side, so the
        // pair fills about 98% of the row.
        txtparam.width = Constant.ScreenWidth * 45 / 100;
        txtparam.height = Constant.ScreenHeight * 5 / 100;
        txtparam.topMargin = (int) (Constant.ScreenHeight * 0.25 / 100);
        txtparam.leftMargin = Constant.ScreenWidth * 2 / 100;
        txtparam.rightMargin = Constant.ScreenWidth * 2 / 100;
        fromdate.setLayoutParams(txtparam);
        todate.setLayoutParams(txtparam);
        fromdate.setGravity(Gravity.CENTER);
        todate.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams txtparam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txtparam1.width = Constant.ScreenWidth * 45 / 100;
        txtparam1.height = Constant.ScreenHeight * 5 / 100;
        txtparam1.leftMargin = Constant.ScreenWidth * 2 / 100;
        txtparam1.rightMargin = Constant.ScreenWidth * 2 / 100;
        txtparam1.bottomMargin = (int) (Constant.ScreenHeight * 0.25 / 100);
        fromdatevalue.setLayoutParams(txtparam1);
        todatevalue.setLayoutParams(txtparam1);
        fromdatevalue.setGravity(Gravity.CENTER);
        todatevalue.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams listviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        listviewParam.width = Constant.ScreenWidth * 98 / 100;
        listviewParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        listviewParam.topMargin = (int) (Constant.ScreenHeight * 0.25 / 100);
        listviewParam.bottomMargin = (Constant.ScreenHeight * 1 / 100);
        listviewParam.leftMargin = (Constant.ScreenWidth * 1 / 100);
        listviewParam.rightMargin = (Constant.ScreenWidth * 1 / 100);
        lv.setLayoutParams(listviewParam);

        LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The vertical divider views are 1% of the screen width and span their parent's full
        // height.
        iconParms.width = Constant.ScreenWidth * 1 / 100;
        iconParms.height = LinearLayout.LayoutParams.MATCH_PARENT;
        v1.setLayoutParams(iconParms);
        v2.setLayoutParams(iconParms);

        /*********************** for font************/
        if (width >= 600) {
            fromdate.setTextSize(16);
            todate.setTextSize(16);
            fromdatevalue.setTextSize(15);
            todatevalue.setTextSize(15);
            mTxtNoRecord.setTextSize(18);
            mHeadTitle.setTextSize(18);
        } else if (width >= 500 && width < 600) {
            fromdate.setTextSize(15);
            todate.setTextSize(15);
            fromdatevalue.setTextSize(14);
            todatevalue.setTextSize(14);
            mTxtNoRecord.setTextSize(17);
            mHeadTitle.setTextSize(17);
        } else if (width > 260 && width < 500) {
            fromdate.setTextSize(14);
            todate.setTextSize(14);
            fromdatevalue.setTextSize(13);
            todatevalue.setTextSize(13);
            mTxtNoRecord.setTextSize(16);
            mHeadTitle.setTextSize(16);
        } else if (width <= 260) {
            fromdate.setTextSize(13);
            todate.setTextSize(13);
            fromdatevalue.setTextSize(12);
            todatevalue.setTextSize(12);
            mTxtNoRecord.setTextSize(15);
            mHeadTitle.setTextSize(15);
        }
    }

    /***************Table Adapter Class *****************/
    public static class TableAdapter extends BaseAdapter {

        /**
         * TableAdapter binds the static mData list into rows that scroll sideways, with one
         * TextView per report column. It keeps every visible row, and the header, at the same
         * horizontal offset.
         */
        private Context mContext;
        /**
         * The array's order defines the column index that getView's branches use. Index 0 is the
         * vehicle name and index 8 is idle time.
         */
        private int[] mColResources = {
                R.id.vehicle_name_textView,
                R.id.date_textView,
                R.id.kms_textView,
                R.id.park_count_textView,
                R.id.over_speed_count_textView,
                R.id.odo_start_textView,
                R.id.odo_end_textView,
                R.id.running_textView,
                R.id.idle_textView
        };
        private String[] mHeader;


        public TableAdapter(final Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns zero when mData is null, so the list can be attached before any data has
            // arrived.
            int returnValue = mData != null ? mData.size() : 0;
            return returnValue;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * This is the horizontal offset shared by all rows created by this adapter. It is
         * reapplied to every row as it is bound, so rows scrolled into view line up with the rest.
         */
        private int mCurrentScroll;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView already has its scroll listener. Only newly inflated rows get
            // one, so each row has exactly one listener.
            HorizontalScrollView row = null;
            if (convertView != null) {
                row = (HorizontalScrollView) convertView;
            } else {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) inflater.inflate(
                        R.layout.executive_list_item_table_row, parent, false);
                // Keep all rows horizontally scrolled in sync
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        // Records the new offset, then walks the ListView's visible children and
                        // moves every other row to match. Rows already at the offset are skipped,
                        // which avoids redundant scroll calls between rows.
                        mCurrentScroll = scrollX;
                        // The row's parent is the ListView while the row is attached. A detached
                        // row has no parent, and this null check ends the sync for it.
                        ListView listView = (ListView) scrollView.getParent();
                        if (listView == null) return;
                        int childCount = listView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            View child = listView.getChildAt(j);
                            if (child instanceof HorizontalScrollView && child != scrollView) {
                                HorizontalScrollView scrollView1 = (HorizontalScrollView) child;
                                if (scrollView1.getScrollX() != mCurrentScroll) {
                                    scrollView1.setScrollX(mCurrentScroll);
                                }
                            }
                        }
                    }
                });
            }
            // Applying the stored offset here makes a reused or new row line up with the others
            // before it is drawn.
            row.setScrollX(mCurrentScroll);
            // Row colours alternate by adapter position. Position 0 is white and position 1 is
            // light grey, and the header view is not counted.
            int color = (position % 2 == 0) ? Color.WHITE : Color.LTGRAY;
            row.setBackgroundColor(color);

            // Each loop index fills the column whose view id sits at that index of mColResources.
            final ExecutiveReportData p = mData.get(position);
            for (int i = 0; i < mColResources.length; i++) {

                if (i == 0) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[0]);
                    vnumView.setText(p.getShortName());
                } else if (i == 1) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[1]);
                    vnumView.setText(p.getDate());
                } else if (i == 2) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[2]);
                    // Distance is shown with " Kms" appended, for example 12.5 becomes "12.5 Kms".
                    vnumView.setText(String.valueOf(p.getDistanceToday()) + " Kms");
                } else if (i == 3) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[3]);
                    vnumView.setText(String.valueOf(p.getParkingCount()));
                } else if (i == 4) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[4]);
                    vnumView.setText(String.valueOf(p.getOverSpeedInstances()));
                } else if (i == 5) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[5]);
                    vnumView.setText(String.valueOf(p.getOdoOpeningReading()));
                } else if (i == 6) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[6]);
                    vnumView.setText(String.valueOf(p.getOdoClosingReading()));
                } else if (i == 7) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[7]);
                    // Running and idle times are turned into strings and passed through
                    // Const.getVehicleTime for display.
                    vnumView.setText(Const.getVehicleTime(String.valueOf(p.getTotalRunningTime())));
                } else if (i == 8) {
                    TextView vnumView = (TextView) row.findViewById(mColResources[8]);
                    vnumView.setText(Const.getVehicleTime(String.valueOf(p.getTotalIdleTime())));
                }

            }

            // The name and over-speed columns are 35% of the screen width and the others 25%, all
            // 7% of the height tall. On a 1080-pixel width that is 378 and 270 pixels. The header
            // uses the same sizes, so the columns line up.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams.width = width * 35 / 100;
            rowParams.height = height * 7 / 100;
            TextView vnumView = (TextView) row.findViewById(mColResources[0]);
            vnumView.setLayoutParams(rowParams);
            vnumView.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView1 = (TextView) row.findViewById(mColResources[4]);
            vnumView1.setLayoutParams(rowParams);
            vnumView1.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView1.setGravity(Gravity.CENTER | Gravity.LEFT);

            LinearLayout.LayoutParams rowParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rowParams1.width = width * 25 / 100;
            rowParams1.height = height * 7 / 100;
            TextView vnumView2 = (TextView) row.findViewById(mColResources[1]);
            vnumView2.setLayoutParams(rowParams1);
            vnumView2.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView2.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView3 = (TextView) row.findViewById(mColResources[2]);
            vnumView3.setLayoutParams(rowParams1);
            vnumView3.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView3.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView4 = (TextView) row.findViewById(mColResources[3]);
            vnumView4.setLayoutParams(rowParams1);
            vnumView4.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView4.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView5 = (TextView) row.findViewById(mColResources[5]);
            vnumView5.setLayoutParams(rowParams1);
            vnumView5.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView5.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView6 = (TextView) row.findViewById(mColResources[6]);
            vnumView6.setLayoutParams(rowParams1);
            vnumView6.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView6.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView7 = (TextView) row.findViewById(mColResources[7]);
            vnumView7.setLayoutParams(rowParams1);
            vnumView7.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView7.setGravity(Gravity.CENTER | Gravity.LEFT);

            TextView vnumView8 = (TextView) row.findViewById(mColResources[8]);
            vnumView8.setLayoutParams(rowParams1);
            vnumView8.setPadding(width * 2 / 100, 0, 0, 0);
            vnumView8.setGravity(Gravity.CENTER | Gravity.LEFT);
            return row;
        }

        /**
         * Inflates the header row with the same scroll-sync listener and the same column widths as
         * getView. The header then scrolls with the rows and its columns stay aligned with theirs.
         */
        public View getHeaderView(ViewGroup parent) {
            HorizontalScrollView row = null;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = (HorizontalScrollView) inflater.inflate(
                    R.layout.executive_list_item_table_header, parent, false);
            row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    // The header writes into the same mCurrentScroll as the rows, so scrolling the
                    // header also sets the offset used for rows bound later.
                    mCurrentScroll = scrollX;
                    ListView listView = (ListView) scrollView.getParent();
                    if (listView == null) return;
                    int childCount = listView.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = listView.getChildAt(j);
                        if (child instanceof HorizontalScrollView && child != scrollView) {
                            HorizontalScrollView scrollView1 = (HorizontalScrollView) child;
                            if (scrollView1.getScrollX() != mCurrentScroll) {
                                scrollView1.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                }
            });
            TextView vnumViewH = (TextView) row.findViewById(R.id.vehicle_name_textView_header);
            TextView vnumViewH1 = (TextView) row.findViewById(R.id.date_textView_header);
            TextView vnumViewH2 = (TextView) row.findViewById(R.id.kms_textView_header);
            TextView vnumViewH3 = (TextView) row.findViewById(R.id.park_count_textView_header);
            TextView vnumViewH4 = (TextView) row.findViewById(R.id.over_speed_count_textView_header);
            TextView vnumViewH5 = (TextView) row.findViewById(R.id.odo_start_textView_header);
            TextView vnumViewH6 = (TextView) row.findViewById(R.id.odo_end_textView_header);
            TextView vnumViewH7 = (TextView) row.findViewById(R.id.running_textView_header);
            TextView vnumViewH8 = (TextView) row.findViewById(R.id.idle_textView_header);

            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These widths must stay identical to those in getView (35% for name and over-speed,
            // 25% for the rest), or the header and row columns drift apart.
            headerParams.width = width * 35 / 100;
            headerParams.height = height * 7 / 100;
            vnumViewH.setLayoutParams(headerParams);
            vnumViewH.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH4.setLayoutParams(headerParams);
            vnumViewH4.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH4.setGravity(Gravity.CENTER | Gravity.LEFT);

            LinearLayout.LayoutParams headerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerParams1.width = width * 25 / 100;
            headerParams1.height = height * 7 / 100;
            vnumViewH1.setLayoutParams(headerParams1);
            vnumViewH1.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH1.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH2.setLayoutParams(headerParams1);
            vnumViewH2.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH2.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH3.setLayoutParams(headerParams1);
            vnumViewH3.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH3.setGravity(Gravity.CENTER | Gravity.LEFT);


            vnumViewH5.setLayoutParams(headerParams1);
            vnumViewH5.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH5.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH6.setLayoutParams(headerParams1);
            vnumViewH6.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH6.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH7.setLayoutParams(headerParams1);
            vnumViewH7.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH7.setGravity(Gravity.CENTER | Gravity.LEFT);

            vnumViewH8.setLayoutParams(headerParams1);
            vnumViewH8.setPadding(width * 2 / 100, 0, 0, 0);
            vnumViewH8.setGravity(Gravity.CENTER | Gravity.LEFT);
            return row;
        }

        /**
         * Assigns the static mData shared with the activity. setTableLayoutData passes the same
         * list it already holds, then the view is refreshed.
         */
        public void setData(List<ExecutiveReportData> data) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Adds the header only once and before setAdapter, since ListView requires addHeaderView
     * before setAdapter on older platform versions. It then binds the current rows and rebuilds
     * mChartList. The chart itself is redrawn only when the user switches to chart view.
     */
    public void setTableLayoutData() {
        if (!isHeaderPresent) {
            lv.addHeaderView(adapter.getHeaderView(lv));
            isHeaderPresent = true;
        }
        lv.setAdapter(adapter);
        adapter.setData(mData);
        adapter.notifyDataSetChanged();
        parseVehicleKms();
    }

    /**
     * Rebuilds the bar chart from mChartList. With no entries it only clears the chart, leaving it
     * blank.
     */
    public void setupBarChart() {

        if (mChartList.size() > 0) {
            chart.clear();
            chart.setData(null);
            // Bar value labels are turned off. Per-bar values are shown through the marker when a
            // bar is tapped.
            BarData data = new BarData(getDataSet());
            data.setValueTextSize(10f);
            data.setDrawValues(false);

            chart.setData(data);
            // Animates both axes over 2000 milliseconds each.
            chart.animateXY(2000, 2000);
            chart.invalidate();


            chart.setDrawBarShadow(false);
            chart.setDrawValueAboveBar(true);

            chart.getDescription().setEnabled(false);

            // if more than 60 entries are displayed in the chart, no values will be
            // drawn
            chart.setMaxVisibleValueCount(60);
            // The minimum horizontal scale of 2 means the chart cannot zoom out past showing about
            // half the bars at once. The user pans to reach the rest.
            chart.setScaleMinima(2.0f, 1f);

            // scaling can now only be done on x- and y-axis separately
            chart.setPinchZoom(false);


            chart.setDoubleTapToZoomEnabled(true);

            chart.setDrawGridBackground(false);

            // The marker receives the vehicle names in the same order as the bar x-values. Bar i
            // therefore maps to name i when tapped.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_routeplayback_marker_view,getXAxisValues(),"Distance Travelled "  );
            // Set the marker to the chart
            mv.setChartView(chart);
            chart.setMarker(mv);

            XAxis xLabels = chart.getXAxis();
            xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
            xLabels.setDrawGridLines(false);
            xLabels.setGranularity(1f);
            xLabels.setGranularityEnabled(true);
            // The x-axis labels are turned off, so vehicle names appear only through the marker.
            xLabels.setEnabled(false);

            //******Left Axis*************
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);

            //*******Right Axis ********
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setSpaceTop(15f);


            // Data and chart are both notified after all settings change, so the chart recomputes
            // its ranges with the final configuration.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            chart.clear();
            chart.setData(null);
        }

    }

    /**
     * Makes one bar per mChartList entry, using the list index as x and the summed distance as y.
     * For example, a list of A at 12.5 and B at 40 gives bars at (0, 12.5) and (1, 40).
     */
    private ArrayList<IBarDataSet> getDataSet() {

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        ArrayList<IBarDataSet> dataSets = null;

        for (int i = 0; i < mChartList.size(); i++) {
            valueSet1.add(new BarEntry((float) i, (float) mChartList.get(i).getDistanceToday()));
        }

        // The single data set uses the material colour template, so bar colours cycle through that
        // palette by index.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "X axis - Vehicles Vs Y axis - Kms");

        barDataSet1.setColors(ColorTemplate.MATERIAL_COLORS);
        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);


        return dataSets;
    }

    /**
     * Returns the short names in mChartList order, matching the x indices from getDataSet.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();

        for (int i = 0; i < mChartList.size(); i++) {
            xAxis.add(mChartList.get(i).getShortName());
        }

        return xAxis;
    }

    /**
     * Merges report rows into one entry per vehicle, matched case-insensitively by short name,
     * summing distance across rows in order of first appearance. For example, rows A 10, B 5 and a
     * 7 give [a 17, B 5]. The merged entry takes the latest row's spelling of the name.
     */
    public void parseVehicleKms() {
        mChartList.clear();

        for (int i = 0; i < mData.size(); i++) {

            // On the first row the list is empty, so the else branch adds it directly. After that,
            // getPrevData decides whether the row merges into an existing entry or starts a new
            // one.
            if (mChartList != null && mChartList.size() > 0) {
                List<String> mPrevData = getPrevData(mData.get(i).getShortName());
                if (mPrevData != null && mPrevData.size() > 0) {
                    // getPrevData returns the index and distance as strings. They are parsed back
                    // here, and the double's text form converts back to the same value.
                    int aPosition = Integer.valueOf(mPrevData.get(0));
                    double aDisntace = Double.valueOf(mPrevData.get(1));
                    ExecutiveReportData vehicleDistance = new ExecutiveReportData();
                    vehicleDistance.setShortName(mData.get(i).getShortName());
                    vehicleDistance.setDistanceToday(mData.get(i).getDistanceToday() + aDisntace);
                    // The entry is replaced in place, so each vehicle keeps the position where it
                    // first appeared.
                    mChartList.set(aPosition, vehicleDistance);
                } else {
                    ExecutiveReportData vehicleDistance = new ExecutiveReportData();
                    vehicleDistance.setShortName(mData.get(i).getShortName());
                    vehicleDistance.setDistanceToday(mData.get(i).getDistanceToday());
                    mChartList.add(vehicleDistance);
                }
            } else {
                ExecutiveReportData vehicleDistance = new ExecutiveReportData();
                vehicleDistance.setShortName(mData.get(i).getShortName());
                vehicleDistance.setDistanceToday(mData.get(i).getDistanceToday());
                mChartList.add(vehicleDistance);
            }
        }
    }

    /**
     * Finds the entry whose short name matches, ignoring case, and returns [index, distance] as
     * strings. It returns an empty list when there is no match. parseVehicleKms keeps names
     * unique, so at most one entry matches.
     */
    public List<String> getPrevData(String mVehiName) {
        List<String> vPrevData = new ArrayList<String>();
        for (int i = 0; i < mChartList.size(); i++) {
            if (mChartList.get(i).getShortName().equalsIgnoreCase(mVehiName)) {
                vPrevData.add(String.valueOf(i));
                vPrevData.add(String.valueOf(mChartList.get(i).getDistanceToday()));
            }
        }
        return vPrevData;
    }

    /**
     * After the default back handling, the vehicle list is opened explicitly, the same as the
     * header back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ExecutiveReportActivity.this, VehicleListNewActivity.class);
        startActivity(intent);
        finish();

    }
}
