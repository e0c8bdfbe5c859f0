/*
 * Shows the camera images recorded for the selected vehicle between a start and an end date-time,
 * fetched from the server and listed in a RecyclerView. onCreate sets the defaults (start time
 * midnight, end time the current hour and minute) and starts a first fetch. The bottom sheet holds
 * four fields whose clicks set the isFromDate or isFromTime flag before opening a picker, and the
 * picker listeners read that flag to decide which of the shared date and time fields to overwrite.
 * Done collapses the sheet and runs getCameraReport again. That task joins the stored strings into
 * a query, and its result is parsed into CameraReportDto items for DataAdapter or turned into an
 * error message.
 */
package com.alvatia.vamos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.adapter.DataAdapter;
import com.alvatia.model.CameraReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraReportIamgeListNewActivtiy extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sp;
    ConnectionDetector cd;
    String mFromDate = null;
    private RecyclerView mRecyclerView;
    List<CameraReportDto> mCameraReportList;
    TextView mTxtFromDate, mTxtNoRecord, mTxtSelectedVehicle, mTxtFromTime, mTxtEndDate, mTxtEndTime;
    Toolbar mToolbar;
    CommonPreference cp;
    View bottomSheet;
    BottomSheetBehavior behavior;
    boolean bottomSheetEnabled = false;
    /**
     * mStartTime and mEndTime hold the "hh:mm:ss aa" strings used for the request, while the Value
     * fields hold the shorter "hh:mm aa" text shown in the sheet; updateTime keeps each pair in
     * step.
     */
    String mStartDate, mEndDate, mStartTimeValue, mEndTimeValue, mStartTime, mEndTime;
    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");//07:01:23 PM
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");//01:00 PM
    private int year;
    private int month;
    private int day;
    Button mBtnDone;
    private int hour;
    private int minute;
    /**
     * 24-hour copies of the chosen times, kept so the time picker reopens on the value last picked
     * for that field.
     */
    int mFromHourValue = 0, mFromMinuteValue = 0, mToHourValue = 0, mToMinuteValue = 0;
    NumberPicker numberpicker;
    /**
     * Set by onClick just before a picker opens; the picker callbacks read them to tell the start
     * field from the end field.
     */
    boolean isFromTime = false, isFromDate = false;
    SimpleDateFormat dftime = new SimpleDateFormat("kk");
    List<Integer> mHourList = new ArrayList<>();
    static final int DATE_DIALOG_FROMID = 1;
    String mEndDateValue, mFromTime, mToTime, mFromDateTxtValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        // The locale is applied before setContentView so the layout inflates with the stored
        // language's strings.
        LocaleHelper.setLocale(CameraReportIamgeListNewActivtiy.this, cp.getLanguage());
        setContentView(R.layout.activity_camera_report_iamge_list_new_activtiy);
        // initViews must run before updateTime and setBottomLayoutData below, since both write
        // into the TextViews it looks up.
        initViews();
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.camera_report));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank "ip_adds" preference replaces Const.API_URL; because that is assigned
        // through the class name, later requests elsewhere in the process also use the override.
        if (sp.getString("ip_adds", "") != null) {
            if (sp.getString("ip_adds", "").trim().length() > 0) {
                Const.API_URL = sp.getString("ip_adds", "");
            }
        }

        mStartDate = Const.getCurrentDate();
        mEndDate = Const.getTripDate(String.valueOf(System.currentTimeMillis()));

        long systemTime = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(systemTime);

        // The start time defaults to midnight: the calendar is cleared to 00:00:00.000, so
        // mStartTime becomes "12:00:00 AM" and the picker opens at hour 0.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        mFromHourValue = 00;
        mFromMinuteValue = 00;

        mStartTimeValue = timeFormatShow.format(c.getTime());
        mStartTime = timeFormat.format(c.getTime());
        final Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // With the flag false, updateTime fills only the end-time fields, so the end time defaults
        // to the current hour and minute.
        isFromTime = false;
        updateTime(hour, minute);

        if (cd.isConnectingToInternet()) {
            new getCameraReport().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
        }

        setBottomLayoutData();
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

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraReportIamgeListNewActivtiy.this, MapMenuActivity.class));
                finish();
            }
        });
    }

    /**
     * Looks up the list and sheet views and sends clicks on all four date/time fields and the Done
     * button to this activity's onClick.
     */
    private void initViews() {
        mRecyclerView = findViewById(R.id.card_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtFromTime = findViewById(R.id.txt_start_time_value);
        mTxtEndDate = findViewById(R.id.txt_end_date_value);
        mTxtEndTime = findViewById(R.id.txt_end_time_value);
        mBtnDone = findViewById(R.id.btn_done);
        mTxtNoRecord = findViewById(R.id.txt_norecord);
        mTxtSelectedVehicle = findViewById(R.id.selected_vehicle_txt);
        mTxtSelectedVehicle.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);
        mTxtFromDate.setOnClickListener(this);
        mTxtFromTime.setOnClickListener(this);
        mTxtEndDate.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
    }

    /**
     * Turns a 24-hour picker value into both display and request strings and stores them into the
     * start or end fields, chosen by isFromTime. Example: 19 and 5 give "07:05 PM" for display,
     * "07:05:00 PM" for the request, and 19 and 5 again for the saved hour and minute.
     */
    private void updateTime(int hours, int mins) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.MINUTE, mins);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String timeValue = timeFormatShow.format(c.getTime()); //01:00 PM
        String timeToSend = timeFormat.format(c.getTime()); //07:01:23 PM
        SimpleDateFormat hourHRFormat = new SimpleDateFormat("HH");
        SimpleDateFormat minuteHRFormat = new SimpleDateFormat("mm");

        if (isFromTime) {
            mStartTime = timeToSend;
            mStartTimeValue = timeValue;
            // The hour is read back through "HH" rather than taken from the argument, so the
            // stored value is always 0–23 as the time picker expects.
            mFromHourValue = Integer.valueOf(hourHRFormat.format(c.getTime()));
            mFromMinuteValue = Integer.valueOf(minuteHRFormat.format(c.getTime()));
            mTxtFromTime.setText(mStartTimeValue);
        } else {
            mEndTime = timeToSend;
            mEndTimeValue = timeValue;
            mTxtEndTime.setText(timeValue);
            mToHourValue = Integer.valueOf(hourHRFormat.format(c.getTime()));
            mToMinuteValue = Integer.valueOf(minuteHRFormat.format(c.getTime()));
        }
    }

    /**
     * Reopens the picker on the stored 24-hour value of whichever field was tapped; the last
     * argument false asks for a 12-hour display.
     */
    private void showTimeDialog() {
        if (isFromTime) {
            hour = mFromHourValue;
            minute = mFromMinuteValue;
        } else {
            hour = mToHourValue;
            minute = mToMinuteValue;
        }
        new TimePickerDialog(this, timePickerListener, hour, minute, false).show();
    }

    /**
     * Requires the stored date to start with year, month and day separated by hyphens; otherwise
     * parseInt or the array index throws. Each part is trimmed, which drops the trailing space
     * that onDateSet appends.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String fromdate = mStartDate;
            String[] monthdate = fromdate.split("-");
            year = Integer.parseInt(monthdate[0].trim());
            // DatePicker months are zero-based, so the month is lowered by one here and raised by
            // one again in onDateSet; "07" becomes 6.
            month = Integer.parseInt(monthdate[1].trim()) - 1;
            day = Integer.parseInt(monthdate[2].trim());
        } else {
            String todate = mEndDate;
            String[] monthdate = todate.split("-");
            year = Integer.parseInt(monthdate[0].trim());
            month = Integer.parseInt(monthdate[1].trim()) - 1;
            day = Integer.parseInt(monthdate[2].trim());
        }
        new DatePickerDialog(this, datePickerListener, year, month, day).show();
    }

    /**
     * Copies the current date and time strings into the four sheet fields; called once after the
     * defaults are set, and later updates go through the picker listeners.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
        mTxtEndDate.setText(mEndDate);
        mTxtFromTime.setText(mStartTimeValue);
        mTxtEndTime.setText(mEndTimeValue);
    }

    /**
     * Builds "year-MM-dd " with zero-padded month and day plus a trailing space, e.g. 2030, 0, 9
     * gives "2030-01-09 ". The space is removed by the trim calls in showDateDialog and
     * doInBackground.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            String yearValue = String.valueOf(year);
            String monthValue = getMonthValue(month + 1);
            String dayValue = getMonthValue(day);
            StringBuilder _data = new StringBuilder().append(year).append("-")
                    .append(getMonthValue(month + 1)).append("-")
                    .append(getMonthValue(day)).append(" ");
            if (isFromDate) {
                mStartDate = String.valueOf(_data);
                mTxtFromDate.setText(_data);
            } else {
                mEndDate = String.valueOf(_data);
                mTxtEndDate.setText(_data);
            }
        }
    };

    /**
     * Pads single-digit numbers with a leading zero, so 7 becomes "07" and 12 stays "12"; it is
     * used for days as well as months.
     */
    private String getMonthValue(int month) {
        String mon = String.valueOf(month);
        if (mon.length() == 1) {
            mon = "0" + mon;
        }
        return mon;
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                // The chosen values also go into hour and minute, which showTimeDialog overwrites
                // before its next use.
                public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                    hour = selectedHour;
                    minute = selectedMinute;
                    updateTime(hour, minute);
                }
            };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back behaves like the toolbar arrow: it opens MapMenuActivity and finishes this screen,
        // so the user does not return here through the stack.
        startActivity(new Intent(CameraReportIamgeListNewActivtiy.this, MapMenuActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_calendar) {
            // Each tap on the calendar item alternates between expanding and collapsing the sheet.
            // Done also clears the flag when it collapses the sheet.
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
        // True is returned for every item, so no menu selection reaches the superclass.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case sets the start/end flag before opening the picker, because the shared
        // listeners have no other way to know which field is being edited.
        switch (v.getId()) {
            case R.id.txt_start_date_value:
                isFromDate = true;
                showDateDialog();
                break;
            case R.id.txt_start_time_value:
                isFromTime = true;
                showTimeDialog();
                break;
            case R.id.txt_end_date_value:
                isFromDate = false;
                showDateDialog();
                break;
            case R.id.txt_end_time_value:
                isFromTime = false;
                showTimeDialog();
                break;
            // bottomSheetEnabled is cleared with the collapse so the next calendar tap expands the
            // sheet instead of collapsing it again.
            case R.id.btn_done:
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    new getCameraReport().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //To Get Camera Report images
    private class getCameraReport extends AsyncTask<String, String, String> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute; it can be cancelled with Back but
         * not by a touch outside.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CameraReportIamgeListNewActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                // Date and time strings are trimmed before joining, so the trailing space from
                // onDateSet does not break the pattern below.
                String ms = mStartDate.trim() + " " + mStartTime.trim();
                String me = mEndDate.trim() + " " + mEndTime.trim();
                // "hh" with "aa" reads 12-hour times, so the midnight default "12:00:00 AM" parses
                // as hour 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                Date fromDate = sdf.parse(ms);
                Date toDate = sdf.parse(me);
                // Converts to compact 24-hour form; a start of 07:05:00 PM ends the string in
                // "190500".
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String fromTime = format.format(fromDate);
                String toTime = format.format(toDate);
                // The query carries the selected vehicle id, both bounds in yyyyMMddHHmmss and the
                // selected user id, all read when the task runs.
                String api = Const.API_URL + "/mobile/getImages?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&fromTime=" + fromTime + "&toTime=" + toTime + "&userId=" + Constant.SELECTED_USER_ID;
                HttpConfig httpConfig = new HttpConfig();
                response = httpConfig.httpGet(api, getApplicationContext());

            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s11) {
            super.onPostExecute(s11);
            progressDialog.dismiss();
            String response = s11;
            DataAdapter adapter;
            // The list is rebuilt on every run, so results from an earlier range never mix with
            // the new ones.
            mCameraReportList = new ArrayList<CameraReportDto>();
            // The body must be a JSON array of objects. Each key is copied only when present, so
            // an item with no "error" key keeps whatever error value CameraReportDto starts with.
            if (response != null && response.length() > 0) {
                try {
                    JSONArray array = new JSONArray(response.trim());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        CameraReportDto cameraReportDto = new CameraReportDto();
                        if (jsonObject.has("address")) {
                            cameraReportDto.setAddress(jsonObject.getString("address"));
                        }
                        if (jsonObject.has("imageName")) {
                            cameraReportDto.setImageName(jsonObject.getString("imageName").trim());
                        }
                        if (jsonObject.has("lat")) {
                            cameraReportDto.setLat(jsonObject.getString("lat"));
                        }
                        if (jsonObject.has("lng")) {
                            cameraReportDto.setLng(jsonObject.getString("lng"));
                        }
                        if (jsonObject.has("timeStamp")) {
                            cameraReportDto.setTimeStamp(jsonObject.getLong("timeStamp"));
                        }
                        if (jsonObject.has("error")) {
                            cameraReportDto.setError(jsonObject.getString("error"));
                        }
                        mCameraReportList.add(cameraReportDto);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mCameraReportList != null && mCameraReportList.size() > 0) {
                // Only the first element's error decides the outcome: any error there hides the
                // list and shows that text, even if later items hold images.
                if (mCameraReportList.get(0).getError() == null) {
                    adapter = new DataAdapter(mCameraReportList, CameraReportIamgeListNewActivtiy.this);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mTxtNoRecord.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setAdapter(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setText(mCameraReportList.get(0).getError());
                }
            } else {
                mRecyclerView.setAdapter(null);
                mTxtNoRecord.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(CameraReportIamgeListNewActivtiy.this, "No record found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
