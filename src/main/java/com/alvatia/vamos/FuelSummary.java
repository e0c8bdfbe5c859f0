/*
 * Shows a one-day fuel report for a chosen vehicle group: totals for consumption, filling, theft
 * and distance, plus a table with one row per vehicle. onCreate applies the stored language and
 * calls init() to bind views and listeners. It then fills the group spinner through queryUserDB()
 * and shows the default start date. Choosing a group, or pressing Done in the date bottom sheet,
 * builds a getConsolidatedFuelReport URL and runs getFuelSummaryData. Its onPostExecute parses the
 * JSON into mFuelFillData and the running totals, then setTableLayoutData shows them through
 * TableAdapter. The adapter reads the same outer mFuelFillData field.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.model.FuelsumDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HorizontalScrollView;
import com.alvatia.utils.HttpConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelSummary extends AppCompatActivity {

    /**
     * Set in onCreate to the application context, not to the activity.
     */
    static Context mFuelContext;
    CommonPreference cp;
    LinearLayout card_layout;
    ImageView fuel_back, fuel_calendar;

    TextView mTextdist;
    ImageView mCalendarImage;
    String mStartDate, mEndDate;
    private int year, month, day;
    Button mBtnSubmit;
    TextView mTxtFromDate, mTxtEndDate, mTxtFromTime, mTxtEndTime;
    private int hour;
    private int minute;
    String mStartTime, mEndTime;
    String mStartTimeValue, mEndTimeValue;
    String mEndDateValue, mStartTimeFuelReport, mEndTimeFuelReport;
    ListView lv;
    TableAdapter adapter;
    TextView mTxtconsumption, mTxtfill, mTxttheft, mTxtdate;

    static Const cons;
    ConnectionDetector cd;
    SharedPreferences sp;
    static int height, width;
    TextView mTxtNoRecord;
    /**
     * Running totals. onPostExecute resets them to zero before each response is parsed, so they
     * describe only the latest fetch.
     */
    float totconsum = 0, totalfill = 0, totaltheft = 0, totaldisance = 0;
    Spinner spinner;
    String mSelectedGroup;
    List<String> mGroupSpinnerList = new ArrayList<>();
    List<String> mGroupList = new ArrayList<>();

    /**
     * isFromDate decides whether showDateDialog and datePickerListener work on mStartDate or
     * mEndDate. Only the start-date click sets it, and nothing resets it to false.
     */
    boolean isFromDate = false, isToDate = false;
    Toolbar mToolbar;
    LinearLayout mFuelDataMapLayout;
    /**
     * Guards lv.addHeaderView so a refetch does not stack a second header above the table.
     */
    boolean isHeaderPresent = false;
    boolean mIsLineChartEnabled = false;
    String mStrUtcFromDate, mStrUtcToDate;
    private LineChart mChart;
    /**
     * Shared with TableAdapter, which reads this outer field directly. onPostExecute swaps in a
     * new list for each response.
     */
    private List<FuelsumDto> mFuelFillData = new ArrayList<>();
    ArrayList<Integer> xAxis;
    double mOdoEnd, mOdoStart, mTripDistance, mTotalMileage, mTotalFuelConsume, mTotalFuelFill;
    ImageView mImgMapViewClose;
    private GoogleMap map;
    static double mLatitude;
    static double mLongitude;
    boolean mIsMapPresent = false;
    String mSELECTED_MAP_TYPE = "Normal";

    SimpleDateFormat timeFormatFuelFillReport = new SimpleDateFormat("HH:mm:ss");

    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");
    static final int TIME_DIALOG_ID = 1111;
    static final int DATE_DIALOG_ID = 2222;
    Button mButton;
    BottomSheetBehavior behavior;
    View bottomSheet;
    boolean bottomSheetEnabled = false;
    static float vehicle_zoom_level = 15.5f;

    String mIntervalSpinnerSelectedValue = "1";

    Dialog marker_info_dialog;


    boolean isFromTime = false;
    boolean isMapPresent = false;
    int mFromHourValue = 0;
    int mFromMinuteValue = 0;
    int mToHourValue = 0;
    int mToMinuteValue = 0;
    ArrayList<String> mIntervalList = new ArrayList<>();
    int mIntervalSpinnerSelectedPos = 0;
    TextView mTxtnorcrd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored language is applied before setContentView, ahead of inflating the layout.
        cp = new CommonPreference(getApplicationContext());
        String localLanguage = cp.getLanguage();
        LocaleHelper.setLocale(FuelSummary.this, localLanguage);

        setContentView(R.layout.activity_fuel_summary);
        cons = new Const();

        // init() must run first, because setDropDownData and setBottomLayoutData use the spinner
        // and date views it binds.
        init();
        // sp must be assigned before queryUserDB, because setDropDownData reads the saved
        // "selected_group" from it.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        queryUserDB();
        mFuelContext = getApplicationContext();

        // A non-blank "ip_adds" preference replaces Const.API_URL, so every report URL built later
        // in this class points at that host.
        if (sp.getString("ip_adds", "") != null
                && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        // showDateDialog later splits this string on "-" into year, month and day, so it must hold
        // three numeric parts in that order.
        mStartDate = Const.getTripYesterdayDate2();
        Log.d("mStartDate", "" + mStartDate);

        long mStartDate1 = System.currentTimeMillis(); // get current time in ms

        // start of the today
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(mStartDate1);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);


        behavior = BottomSheetBehavior.from(bottomSheet = findViewById(R.id.bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        // The adapter must exist before any fetch completes, because setTableLayoutData adds its
        // header and binds it to the list.
        adapter = new TableAdapter(FuelSummary.this);
        setBottomLayoutData();

        // The listener is attached after setDropDownData has set the adapter and restored the
        // saved selection.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
                // mGroupList and mGroupSpinnerList are filled in the same order, so one position
                // indexes both. The full entry, including any ":" suffix, is sent to the server,
                // and the display part is saved.
                mSelectedGroup = mGroupList.get(pos);
                saveSelectedGroup(mGroupSpinnerList.get(pos));

                // Uri.encode escapes the group name, so an entry such as "North:x" is sent as
                // groupName=North%3Ax. The date is mStartDate as currently held.
                String url = Const.API_URL + "/mobile/getConsolidatedFuelReport?userId="
                        + Constant.SELECTED_USER_ID + "&groupName=" + Uri.encode(mSelectedGroup) + "&date=" + mStartDate;

                if (cd.isConnectingToInternet()) {
                    new getFuelSummaryData().execute(url);
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void queryUserDB() {
        // This is a copy of Constant.mUserGroupList, so anything added below stays out of that
        // shared list.
        mGroupList = new ArrayList<>(Constant.mUserGroupList);

        setDropDownData();
    }

    /**
     * Puts a single "Select" placeholder in place when the user has no groups. Each entry is then
     * shown only up to its first ":", so "Fleet A:owner" is displayed as "Fleet A".
     * mGroupSpinnerList is appended to and never cleared, so this relies on being called once.
     */
    private void setDropDownData() {
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            String[] st = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(st[0]);
        }

        // Create the ArrayAdapter holding the group names
        ArrayAdapter spinner_adapter = new ArrayAdapter<String>(this, R.layout.spinner_fuel, mGroupSpinnerList) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                return v;
            }
        };
        spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // set the ArrayAdapter to the spinner
        spinner.setAdapter(spinner_adapter);
        // The saved display name is looked up in the display list. ArrayAdapter.getPosition gives
        // -1 when that name is no longer present.
        int spinnerPosition = spinner_adapter.getPosition(sp.getString("selected_group", ""));
        spinner.setSelection(spinnerPosition);
    }

    /**
     * Copies the default start date into the bottom sheet's date field, so the user sees which day
     * will be fetched.
     */
    private void setBottomLayoutData() {

        mTxtFromDate.setText(mStartDate);
    }

    /**
     * commit() writes synchronously, and any exception is only logged. The name stored is the
     * display part that setDropDownData later looks up.
     */
    private void saveSelectedGroup(String name) {
        try {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("selected_group", name);
            ed.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void init() {
        fuel_back = (ImageView) findViewById(R.id.fuel_summary_view_Back);
        fuel_calendar = (ImageView) findViewById(R.id.fuel_summary_change_date);
        fuel_calendar.setColorFilter(Color.WHITE);
        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mTxtFromDate = (TextView) findViewById(R.id.txt_start_date_value);


        mTxtconsumption = (TextView) findViewById(R.id.total_consumption);
        mTxtfill = (TextView) findViewById(R.id.total_fill);
        mTxttheft = (TextView) findViewById(R.id.total_theft);
        mTextdist = (TextView) findViewById(R.id.total_distance);

        spinner = (Spinner) findViewById(R.id.spinner);
        mTxtdate = (TextView) findViewById(R.id.total_date);
        card_layout = (LinearLayout) findViewById(R.id.card_layout);
        mButton = (Button) findViewById(R.id.btn_done);


        fuel_back.setColorFilter(Color.WHITE);
        fuel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the vehicle list without finishing this activity, unlike onBackPressed.
                startActivity(new Intent(FuelSummary.this, VehicleListNewActivity.class));

            }
        });
        // Toggles the date bottom sheet between expanded and collapsed.
        fuel_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // bottomSheetEnabled changes only in this handler and on Done, so it records the
                // state last asked for, not the sheet's actual state.
                if (!bottomSheetEnabled) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // Flips the flag after the state request, so the next tap asks for the opposite
                // state.
                if (bottomSheetEnabled) {
                    bottomSheetEnabled = false;
                } else {
                    bottomSheetEnabled = true;
                }
            }
        });

        // Marks the start date as the target before opening the picker, so the chosen date goes to
        // mStartDate.
        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDate = true;
                showDateDialog();
            }
        });
        // Collapses the sheet, resets the toggle flag to match, and refetches with the current
        // group and the possibly changed mStartDate.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                Log.d("mStartDateee", "" + mStartDate);
                String url = Const.API_URL + "/mobile/getConsolidatedFuelReport?userId="
                        + Constant.SELECTED_USER_ID + "&groupName=" + Uri.encode(mSelectedGroup) + "&date=" + mStartDate;

                if (cd.isConnectingToInternet()) {
                    new getFuelSummaryData().execute(url);
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFuelDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);


        lv = (ListView) findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);


    }


    @SuppressWarnings("deprecation")
    private void showDateDialog() {

        // DatePickerDialog uses zero-based months, so the month part is reduced by one. trim()
        // removes the trailing space that datePickerListener adds, so a day part of "07 " parses
        // to 7.
        if (isFromDate) {
            String[] fromDate = mStartDate.split("-");
            year = Integer.parseInt(fromDate[0].trim());
            month = Integer.parseInt(fromDate[1].trim()) - 1;
            day = Integer.parseInt(fromDate[2].trim());

        } else {
            // The else branch reads mEndDate, which only the picker's own else branch ever
            // assigns.
            String[] endDate = mEndDate.split("-");
            year = Integer.parseInt(endDate[0].trim());
            month = Integer.parseInt(endDate[1].trim()) - 1;
            day = Integer.parseInt(endDate[2].trim());

        }


        // Opens the picker at the parsed date. The result arrives in datePickerListener.
        new DatePickerDialog(this, datePickerListener, year, month, day).show();

    }

    // Builds the selected date as yyyy-MM-dd (with a trailing space)
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {
            // Stores the picked values back into the shared fields. The month stays zero-based
            // here and is raised by one only when the string is built.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            int finYear = year;
            getMonthValue(month + 1);
            getMonthValue(day);
            // Month index 2 and day 9 give "-03-09 " after the year: a one-based month, two digits
            // each and a trailing space.
            StringBuilder finalDate = new StringBuilder().append(year).append("-").append(getMonthValue(month + 1)).append("-").append(getMonthValue(day)).append(" ");

            // Only the start date is shown in the picker field and in the summary date label, and
            // it becomes the date sent by the next fetch.
            if (isFromDate) {
                mStartDate = String.valueOf(finalDate);
                Log.d("fuelDate2", "" + finalDate);
                mTxtFromDate.setText(finalDate);
                mTxtdate.setText(finalDate);
            } else {
                mEndDate = String.valueOf(finalDate);
            }


        }
    };

    /**
     * Left-pads single-digit values with one zero. It is used for both months and days, so 5 gives
     * "05" and 12 stays "12".
     */
    private String getMonthValue(int month) {
        String mon = String.valueOf(month);
        if (mon.length() == 1) {
            mon = "0" + mon;
        }
        return mon;

    }

    /**
     * Called after parsing. An empty list, including an empty JSON array, hides the table and the
     * totals card and shows the no-record message with a toast.
     */
    public void setTableLayoutData() {
        if (mFuelFillData.size() > 0) {
            lv.setVisibility(View.VISIBLE);
            card_layout.setVisibility(View.VISIBLE);
            mTxtNoRecord.setVisibility(View.GONE);
            // "##.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5
            // ltrs", 3.456 as "3.46 ltrs" and 0 as "0 ltrs".
            mTxttheft.setText(new DecimalFormat("##.##").format(totaltheft) + " ltrs");
            mTxtfill.setText(new DecimalFormat("##.##").format(totalfill) + " ltrs");
            mTxtconsumption.setText(new DecimalFormat("##.##").format(totconsum) + " ltrs");
            mTextdist.setText(new DecimalFormat("##.##").format(totaldisance) + " Kms");
            Log.d("mStartDate", "" + mStartDate);
            mTxtdate.setText(mStartDate);
            if (!isHeaderPresent) {
                lv.addHeaderView(adapter.getHeaderView(lv));
                isHeaderPresent = true;
            }
            // The adapter is rebound on every fetch. setData then assigns the same list that is
            // already in the outer field.
            lv.setAdapter(adapter);
            adapter.setData(mFuelFillData);
            adapter.notifyDataSetChanged();

        } else {
            mFuelFillData.clear();
            card_layout.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            mTxtNoRecord.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.no_record_select_diff_dateTime), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {


        // super.onBackPressed() finishes this activity, and the map menu is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(FuelSummary.this, MapMenuActivity.class));
        finish();
    }

    /**
     * Runs the HTTP GET off the main thread, then parses and displays the result on the main
     * thread.
     */
    private class getFuelSummaryData extends AsyncTask<String, Integer, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String urlString = null;
            try {
                urlString = params[0];

                HttpConfig httpConfig = new HttpConfig();
                try {
                    // An exception from httpGet is caught here, so result stays "" and
                    // onPostExecute takes the failure branch. The outer catch returns null, which
                    // is handled the same way.
                    result = httpConfig.httpGet(urlString, getApplicationContext());
                } catch (Exception ae) {
                    ae.printStackTrace();
                }

            } catch (Exception e) {
                return null;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog can be dismissed with the back button but not by touching outside.
            // onPostExecute dismisses it when the response arrives.
            progressDialog = new ProgressDialog(FuelSummary.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // A fresh list replaces the old reference that TableAdapter reads, so rows from an
            // earlier fetch are not mixed in.
            mFuelFillData = new ArrayList<>();
            if (result != null && result.length() > 0) {
                lv.setVisibility(View.VISIBLE);
                card_layout.setVisibility(View.VISIBLE);
                mTxtNoRecord.setVisibility(View.GONE);
                mFuelFillData.clear();
                // Totals are zeroed here so each response is summed on its own.
                totaldisance = 0.0f;
                totaltheft = 0.0f;
                totalfill = 0.0f;
                totconsum = 0.0f;
                Log.d("smssummary", "success");
                JSONArray jsonArray;
                try {
                    // Every key is optional. A missing numeric key leaves that field unset and
                    // adds nothing to its total.
                    jsonArray = new JSONArray(result.trim());


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        FuelsumDto fuelFilldto = new FuelsumDto();

                        if (jsonObject.has("vehicleId")) {
                            fuelFilldto.setVehicleId(jsonObject.getString("vehicleId"));
                        }

                        if (jsonObject.has("vehicleName")) {
                            fuelFilldto.setVehicleName(jsonObject.getString("vehicleName").trim());
                        }

                        if (jsonObject.has("startFuel")) {
                            fuelFilldto.setStartFuel(jsonObject.getString("startFuel"));
                        }

                        if (jsonObject.has("endFuel")) {
                            fuelFilldto.setEndFuel(jsonObject.getString("endFuel"));
                        }

                        if (jsonObject.has("date")) {
                            fuelFilldto.setDate(jsonObject.getString("date"));
                        }
                        if (jsonObject.has("fuelConsumption")) {
                            String fuelconsum = jsonObject.getString("fuelConsumption");
                            fuelFilldto.setFuelConsumption(fuelconsum);

                            // The value is parsed with Float.parseFloat. Two rows with "4.5" and
                            // "3" give totconsum 7.5, shown as "7.5 ltrs".
                            totconsum = totconsum + Float.parseFloat(jsonObject.getString("fuelConsumption"));
                        }
                        if (jsonObject.has("fuelFilling")) {
                            fuelFilldto.setFuelfilling(jsonObject.getString("fuelFilling"));
                            totalfill = totalfill + Float.parseFloat(jsonObject.getString("fuelFilling"));
                        }
                        if (jsonObject.has("fuelTheft")) {
                            fuelFilldto.setFuelTheft(jsonObject.getString("fuelTheft"));
                            totaltheft = totaltheft + Float.parseFloat(jsonObject.getString("fuelTheft"));
                        }
                        if (jsonObject.has("dist")) {
                            fuelFilldto.setDist(jsonObject.getString("dist"));
                            totaldisance = totaldisance + Float.parseFloat(jsonObject.getString("dist"));
                        }
                        if (jsonObject.has("kmpl")) {
                            fuelFilldto.setKmpl(jsonObject.getString("kmpl"));

                        }

                        mFuelFillData.add(fuelFilldto);
                    }
                    Log.d("totVal", "" + totconsum);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                setTableLayoutData();
            } else {
                Log.d("smssummary", "failure");
                card_layout.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.no_record_select_diff_dateTime), Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Binds one horizontally scrollable row per vehicle. mCurrentScroll holds one offset shared by
     * all rows and the header, so the table scrolls sideways as a single block.
     */
    public class TableAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mHeader;
        private int mCurrentScroll;
        /**
         * Column view ids in layout order. getView uses index 2 for filling and index 3 for
         * consumption.
         */
        private int[] mColResources = new int[]{
                R.id.fuelsum_vehicle_textView,
                R.id.fuelsumm_start_textView,
                R.id.fuelsumm_fuel_fill_textView,
                R.id.fuelsumm_fuel_consume_textView,
                R.id.fuelsumm_end_textView,
                R.id.fuelsumm_fuel_theft_textView,
                R.id.fuelsumm_fuel_distance_textView,
                R.id.fuelsumm_fuel_milage_textView
        };


        public TableAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return (mFuelFillData != null) ? mFuelFillData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mFuelFillData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            HorizontalScrollView row;

            // The scroll listener is attached only when a row is first inflated. Recycled rows
            // keep theirs.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = (HorizontalScrollView) layoutInflater.inflate(R.layout.fuelsummary_list_item_table_row, parent, false);
                row.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(View scrollView, int scrollX) {
                        // Records the new offset, then pushes it to every other visible row and
                        // the header, which are children of the same ListView. The inequality
                        // check skips rows already at that offset, which limits the listener calls
                        // this sync triggers.
                        mCurrentScroll = scrollX;
                        ListView listView = (ListView) scrollView.getParent();
                        if (listView == null)
                            return;

                        for (int n = 0; n < listView.getChildCount(); ++n) {
                            View child = listView.getChildAt(n);
                            if (child instanceof HorizontalScrollView && child != scrollView) {
                                HorizontalScrollView scroll = (HorizontalScrollView) child;
                                if (scroll.getScrollX() != mCurrentScroll)
                                    scroll.setScrollX(mCurrentScroll);
                            }
                        }
                    }
                });
            } else {
                row = (HorizontalScrollView) convertView;
            }

            // Applies the shared offset to a new or recycled row as it is bound, so a row scrolled
            // into view lines up with the rest.
            row.setScrollX(mCurrentScroll);

            // Even positions are white and odd ones light grey, counted from the first data row.
            if (i % 2 == 0) {
                row.setBackgroundColor(Color.WHITE);
            } else {
                row.setBackgroundColor(Color.LTGRAY);
            }

            FuelsumDto item = mFuelFillData.get(i);


            TextView col1 = (TextView) row.findViewById(mColResources[0]);
            col1.setText(item.getVehicleName());
            TextView col2 = (TextView) row.findViewById(mColResources[1]);
            col2.setText(item.getStartFuel());
            TextView col5 = (TextView) row.findViewById(mColResources[4]);
            col5.setText(item.getEndFuel());

            TextView col3 = (TextView) row.findViewById(mColResources[3]);
            col3.setText(item.getFuelConsumption());

            TextView col4 = (TextView) row.findViewById(mColResources[2]);
            col4.setText(item.getFuelfilling());

            TextView col6 = (TextView) row.findViewById(mColResources[5]);
            col6.setText(item.getFuelTheft());
            TextView col7 = (TextView) row.findViewById(mColResources[6]);
            col7.setText(item.getDist());
            TextView col8 = (TextView) row.findViewById(mColResources[7]);
            col8.setText(item.getKmpl());


            // Rows whose distance text is exactly "0.0", ignoring case, are drawn in red. The
            // other branch sets black explicitly because a recycled row may still carry red from
            // an earlier item.
            if (item.getDist().equalsIgnoreCase("0.0")) {
                col1.setTextColor(Color.parseColor("#fa315b"));
                col2.setTextColor(Color.parseColor("#fa315b"));
                col5.setTextColor(Color.parseColor("#fa315b"));
                col3.setTextColor(Color.parseColor("#fa315b"));
                col4.setTextColor(Color.parseColor("#fa315b"));
                col6.setTextColor(Color.parseColor("#fa315b"));
                col7.setTextColor(Color.parseColor("#fa315b"));
                col8.setTextColor(Color.parseColor("#fa315b"));
            } else {
                col1.setTextColor(Color.BLACK);
                col2.setTextColor(Color.BLACK);
                col5.setTextColor(Color.BLACK);
                col3.setTextColor(Color.BLACK);
                col4.setTextColor(Color.BLACK);
                col6.setTextColor(Color.BLACK);
                col7.setTextColor(Color.BLACK);
                col8.setTextColor(Color.BLACK);


            }


            return row;
        }

        /**
         * Builds the header row with the same offset-sharing scroll listener as the data rows, so
         * scrolling the header moves the rows too.
         */
        public View getHeaderView(ViewGroup listView) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HorizontalScrollView header = (HorizontalScrollView) layoutInflater.inflate(R.layout.fuelsummary_list_item_table_header, listView, false);
            header.setOnScrollListener(new HorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(View scrollView, int scrollX) {
                    mCurrentScroll = scrollX;
                    ListView listView1 = (ListView) scrollView.getParent();
                    if (listView1 == null)
                        return;

                    for (int n = 0; n < listView1.getChildCount(); ++n) {
                        View child = listView1.getChildAt(n);
                        if (child instanceof HorizontalScrollView && child != scrollView) {
                            HorizontalScrollView scroll = (HorizontalScrollView) child;
                            if (scroll.getScrollX() != mCurrentScroll)
                                scroll.setScrollX(mCurrentScroll);
                        }
                    }
                }
            });
            TextView col1 = (TextView) header.findViewById(R.id.fuelsumm_vehicle_textView_header);

            TextView col2 = (TextView) header.findViewById(R.id.fuelsumm_start_fue_textView_header);
            TextView col3 = (TextView) header.findViewById(R.id.fuelsumm_end_fuel_textView_header);
            TextView col4 = (TextView) header.findViewById(R.id.fuelsumm_fuel_consume_textView_header);
            TextView col5 = (TextView) header.findViewById(R.id.fuelsumm_fuel_fill_textView_header);
            TextView col6 = (TextView) header.findViewById(R.id.fuelsumm_fuel_theft_textView_header);
            TextView col7 = (TextView) header.findViewById(R.id.fuelsumm_fuel_distance_textView_header);
            TextView col8 = (TextView) header.findViewById(R.id.fuelsumm_fuel_milage_textView_header);


            return header;
        }

        /**
         * Replaces the outer list that getCount, getItem and getView read, then refreshes the list
         * view.
         */
        public void setData(List<FuelsumDto> data) {
            mFuelFillData = data;
            notifyDataSetChanged();
        }
    }


}
