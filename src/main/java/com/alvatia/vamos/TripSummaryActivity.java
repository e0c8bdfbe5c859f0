/*
 * Shows a trip summary list for the selected vehicle over a chosen start and end date and time,
 * with the range edited in a bottom sheet opened from the calendar menu item. onCreate defaults
 * the range to the current-date strings from Const, midnight and 23:59, then fetches at once. Date
 * and time pickers write into the start or end fields depending on the isFromDate and isFromTime
 * flags set by the tapped text view. Each fetch runs GetReportData, which builds a GET URL from
 * those fields and Constant's user and vehicle ids, then parses the JSON into list rows. Tapping a
 * row opens the trip's history map and finishes this screen.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.alvatia.adapter.TripSummaryAdapter;
import com.alvatia.model.TripSummaryMobile;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class TripSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mTxtFromDate;
    TextView mTxtFromTime;
    TextView mTxtEndDate;
    TextView mTxtEndTime;
    Button mBtnSubmit;
    ListView mLstReportData;
    /**
     * Each time is kept twice: the plain field is "HH:mm:ss" for the request URL, and the Value
     * field is the "hh:mm aa" text shown to the user.
     */
    String mEndDate, mEndTime, mEndTimeValue;
    String mStartDate, mStartTime, mStartTimeValue;
    Const cons;
    ConnectionDetector cd;
    ProgressDialog progressDialog;

    /**
     * Rows shown by the list; the Done button clears it before refetching, and onPostExecute
     * appends to it, so the initial load relies on it starting empty.
     */
    List<TripSummaryMobile> mTripSummaryList = new ArrayList<TripSummaryMobile>();
    Toolbar mToolbar;
    CommonPreference cp;
    Spinner spinnerFromSite;
    Spinner spinnerEndSite;
    SharedPreferences sp;
    int currentPage = 0;
    boolean is_scroll = true;
    int mScrollCount = 0;
    static Timer timer;
    BottomSheetBehavior behavior;
    View bottomSheet;
    boolean onPressed = false;
    boolean bottomSheetEnabled = false;
    LinearLayout mLayoutList, mLayoutChk;
    Dialog marker_info_dialog;
    int width, height;
    TextView id_from_date, id_to_date;
    boolean from_date, to_date;

    /**
     * Tell the shared pickers which end of the range to write: true means start, false means end.
     */
    boolean isFromTime = false;
    boolean isFromDate = false;

    static final int DATE_DIALOG_ID = 2222;

    static final int TIME_DIALOG_ID = 1111;
    private int hour;
    private int minute;
    /**
     * 24-hour format for the request, for example 23:59 gives "23:59:00"; the second format gives
     * the 12-hour display text, for example "11:59 PM".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");


    static final int DATE_PICKER_ID = 1111;


    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        String languageToLoad = cp.getLanguage();
        LocaleHelper.setLocale(this, languageToLoad);
        setContentView(R.layout.trip_summary_main_layout);
        /* set toolbar */
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.TripSummary) + "(" + Constant.SELECTED_VEHICLE_SHORT_NAME + ")");
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        cons = new Const();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank "ip_adds" preference replaces the API base URL used by every request from
        // this screen.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tostart = new Intent(TripSummaryActivity.this, MapMenuActivity.class);
                startActivity(tostart);
                finish();
            }
        });


        // Must run before updateTime and setBottomLayoutData, which write into the text views it
        // looks up.
        intialization();
        // Built before loadDatas because GetReportData.onPreExecute shows this dialog.
        progressDialog = new ProgressDialog(TripSummaryActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
        progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        /*set current date */
        mStartDate = cons.GetFromCurrentDate(0);
        mEndDate = cons.GetToCurrentDate(0);
        /* set start time to midnight */

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        System.out.println("Hi date is :::" + timeFormat.format(cal2.getTime()));
        mStartTimeValue = timeFormatShow.format(cal2.getTime());
        mStartTime = timeFormat.format(cal2.getTime());

        Calendar cal_end = Calendar.getInstance();
        // Current hour and minute become the starting point of the time picker the first time it
        // is created.
        hour = cal_end.get(Calendar.HOUR_OF_DAY);
        minute = cal_end.get(Calendar.MINUTE);
        // False routes the updateTime call below to the end fields, giving an end time of
        // 23:59:00.
        isFromTime = false;
        updateTime(23, 59);

        // Needs mEndTimeValue, which only the updateTime call above has set.
        setBottomLayoutData();
        loadDatas();

        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        mLstReportData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                // The selected trip's fT and tT values are stored in Constant and also passed as
                // extras to the history map.
                Constant.SELECTED_TRIP_FROM_DATE = String.valueOf(mTripSummaryList.get(pos).getfT());
                Constant.SELECTED_TRIP_TO_DATE = String.valueOf(mTripSummaryList.get(pos).gettT());
                Intent in = new Intent(TripSummaryActivity.this, HistoryNewGoogleMapActivity.class);
                in.putExtra("from_date", Constant.SELECTED_TRIP_FROM_DATE);
                in.putExtra("to_date", Constant.SELECTED_TRIP_TO_DATE);
                startActivity(in);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle the bottom sheet from the calendar icon
        if (item.getItemId() == R.id.action_calendar) {
            // bottomSheetEnabled tracks whether the sheet was last expanded, so each tap of the
            // calendar icon alternates expand and collapse.
            if (!bottomSheetEnabled) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            if (bottomSheetEnabled) {
                bottomSheetEnabled = false;
            } else {
                bottomSheetEnabled = true;
            }
        }
        return true;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.txt_start_date_value:
                isFromDate = true;
                // Activity managed dialogs create each id once and then reuse it, so
                // onCreateDialog only supplies the initial picker values on the first open.
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.txt_end_date_value:
                isFromDate = false;
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.txt_start_time_value:
                isFromTime = true;
                showDialog(TIME_DIALOG_ID);

                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showDialog(TIME_DIALOG_ID);
                break;
            // Done collapses the sheet, flips the sheet flag, and refetches with the current range
            // after clearing the old rows.
            case R.id.btn_done:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
                if (cd.isConnectingToInternet()) {
                    mTripSummaryList.clear();
                    new GetReportData().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies the current range strings into the four text views.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    private void loadDatas() {
        if (cd.isConnectingToInternet()) {
            new GetReportData().execute();
        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /* Method to intialize the ui*/
    private void intialization() {
        mLstReportData = findViewById(R.id.trip_summ_list_view);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mBtnSubmit = findViewById(R.id.btn_done);
        spinnerFromSite = findViewById(R.id.spinner_from_site);
        spinnerEndSite = findViewById(R.id.spinner_end_site);
        spinnerEndSite.setVisibility(View.GONE);
        spinnerFromSite.setVisibility(View.GONE);
        /* set on click listener */
        mTxtFromTime.setOnClickListener(this);
        mTxtFromDate.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Two-digit padding: 7 gives "07", 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**********************AsyncTask class for get report data**********************************************/
    private class GetReportData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(String... urls) {
            try {
                // The trim is needed because date picker values end with a space; the parse below
                // expects "yyyy-MM-dd HH:mm:ss" and any parse failure falls to the catch, which
                // returns null.
                String date = mStartDate.trim() + " " + mStartTime.trim();
                String toDate = mEndDate.trim() + " " + mEndTime.trim();
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // SimpleDateFormat parses in the device's default time zone, so these are epoch
                // milliseconds for that local wall-clock time.
                long fromTimeStamp = targetFormat.parse(date).getTime();
                long toTimeStamp = targetFormat.parse(toDate).getTime();

                // Sends the range both as date and time strings and as epoch milliseconds.
                String url = Const.API_URL + "mobile/getTripHistorySummary?userId=" + Constant.SELECTED_USER_ID.trim() + "&vehicleId=" + Constant.SELECTED_VEHICLE_ID.trim() + "&fromDate=" + mStartDate.trim() + "&toDate=" + mEndDate.trim()+"&fromDateUTC="+fromTimeStamp+"&toDateUTC="+toTimeStamp+"&fromTime="+mStartTime+"&toTime="+mEndTime;

                HttpConfig httpConfig = new HttpConfig();
                return httpConfig.httpGet(url, getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread. A null or empty result skips parsing but still rebuilds the
         * adapter from the existing rows and shows the no-data toast if there are none.
         */
        public void onPostExecute(String result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cancels the shared static timer if one has been set.
            if (timer != null) {
                timer.cancel();
            }
            try {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    // The wrapper is com.alvatia.utils.TripSummaryMobile, and its getTrip items
                    // are com.alvatia.model.TripSummaryMobile. The full name is needed because the
                    // simple names clash.
                    com.alvatia.utils.TripSummaryMobile tripSummaryMobile = gson.fromJson(result.trim(), com.alvatia.utils.TripSummaryMobile.class);
                    // A null trip list means no data for the range; otherwise its items are copied
                    // and reversed, so rows appear in the opposite order to the server's.
                    if(tripSummaryMobile.getTrip()!=null) {
                        List<TripSummaryMobile> tripSummaryMobileList = new ArrayList<>();
                        tripSummaryMobileList.addAll(tripSummaryMobile.getTrip());
                        Collections.reverse(tripSummaryMobileList);

                        mTripSummaryList.addAll(tripSummaryMobileList);

                        // Remembers the first visible row so that setSelection restores the scroll
                        // position after the new adapter replaces the old one.
                        int mCurrIdx = mLstReportData.getFirstVisiblePosition();
                        TripSummaryAdapter tripSummaryAdapter = new TripSummaryAdapter(TripSummaryActivity.this, mTripSummaryList);
                        mLstReportData.setAdapter(tripSummaryAdapter);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_from_bottom);
                        animation.setDuration(1000);
                        mLstReportData.startAnimation(animation);
                        mLstReportData.setSelection(mCurrIdx);
                        tripSummaryAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(TripSummaryActivity.this.getApplicationContext(), getResources().getString(R.string.no_data_range) +
                                "" + mStartDate + " to " + mEndDate, Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after a successful parse or after an empty result, and rebuilds the list
                // from mTripSummaryList either way.
                System.out.println("Hi trip summary list size is " + mTripSummaryList.size());
                int mCurrIdx = mLstReportData.getFirstVisiblePosition();
                TripSummaryAdapter tripSummaryAdapter = new TripSummaryAdapter(TripSummaryActivity.this, mTripSummaryList);
                mLstReportData.setAdapter(tripSummaryAdapter);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow_from_bottom);
                animation.setDuration(1000);
                mLstReportData.startAnimation(animation);
                mLstReportData.setSelection(mCurrIdx);
                tripSummaryAdapter.notifyDataSetChanged();
                if (mTripSummaryList.size() <= 0) {
                    Toast.makeText(TripSummaryActivity.this.getApplicationContext(), " " + getResources().getString(R.string.no_data_range)+"" + mStartDate + " to " + mEndDate, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Trip", "onPostExecute:trip " + e.getMessage());
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.oops_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the map menu screen and finishes this one.
        Intent tostart = new Intent(TripSummaryActivity.this, MapMenuActivity.class);
        startActivity(tostart);
        finish();
    }

    /**
     * Pads one-digit numbers: month 0 from the picker becomes getMonthValue(1), which is "01"; 12
     * stays "12".
     */
    private String getMonthValue(int month) {
        String v = String.valueOf(month);
        if (v.length() == 1) {
            v = "0" + v;
        }
        return v;
    }


    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            int fYear = year;
            String fMonth = getMonthValue(month + 1);
            String fDay = getMonthValue(day);
            // The trailing space is kept in the stored date, so doInBackground trims it before
            // parsing.
            String fullDate = fYear + "-" + fMonth + "-" + fDay + " ";
            if (isFromDate) {
                mStartDate = String.valueOf(fullDate);
                mTxtFromDate.setText(fullDate);
            } else {
                mEndDate = String.valueOf(fullDate);
                mTxtEndDate.setText(fullDate);
            }

        }
    };


    /**
     * Called once per dialog id by showDialog. The date picker opens on today's date, and the time
     * picker on the hour and minute fields as they are at that first call.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:

                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener, hour, minute,
                        false);
            case DATE_DIALOG_ID:
                // set date picker as current date
                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);

        }
        // Any other id gets no dialog.
        return null;
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour,
                              int selectedMinute) {
            // The picked time is also kept in hour and minute, and updateTime applies it to the
            // start or end fields according to isFromTime.
            hour = selectedHour;
            minute = selectedMinute;
            updateTime(hour, minute);
        }
    };


    /**
     * Two-digit padding, the same rule as pad: 5 gives "05".
     */
    private String utilTime(int value) {

        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    /**
     * Only the hour and minute of a Calendar are used, so the date part of cal2 does not affect
     * either output string.
     */
    private void updateTime(int hours, int mins) {

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.HOUR_OF_DAY, hours);
        cal2.set(Calendar.MINUTE, mins);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        System.out.println("Hi date is 222:::" + timeFormat.format(cal2.getTime()));
        String timeShow = timeFormatShow.format(cal2.getTime());
        String time = timeFormat.format(cal2.getTime());
        if (isFromTime) {
            mStartTime = time;
            mStartTimeValue = timeShow;
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mEndTime = time;
            mEndTimeValue = timeShow;
            mTxtEndTime.setText(mEndTimeValue);
        }
    }
}
