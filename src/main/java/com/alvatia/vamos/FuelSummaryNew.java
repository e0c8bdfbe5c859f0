/*
 * Shows a consolidated fuel summary for the selected group on one day. onCreate wires the views
 * through init and fills the group spinner from Constant.mUserGroupList. A spinner selection or
 * the bottom sheet's Done button calls callConsolidate, which fetches the report list
 * asynchronously with Retrofit. On a response, setTotalFuel sums consumption, fill, theft,
 * distance and engine durations into shared fields, and setTableLayout then either shows those
 * totals with a FuelSummaryAdapter list or switches to the no-record view. mStartDate is the
 * shared day value: the date picker writes it, and both the request and the summary header read
 * it.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.adapter.FuelSummaryAdapter;
import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.model.FuelsumDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All screen state lives in fields: setTotalFuel writes the total fields and setTableLayout reads
 * them, while each response replaces fuelDataList.
 */
public class FuelSummaryNew extends AppCompatActivity {

    HorizontalScrollView horizontalView;
    TextView mTxtLoading, mTxtFromDate, mTxtconsumption, mTxtfill, mTxttheft, mTextdist, mTxtdate, mTxtLTPH, mTxtPrimary, mTxtSecondary;
    TextView mTxtEndDate, mTxtEndTime, mTxtFromTime, mTxtnorcrd;
    Spinner spinner;
    Button mButton;
    ImageView fuel_calendar, fuel_back;
    LinearLayout card_layout;
    LinearLayout mlaySecondary;
    LinearLayout mFuelDataMapLayout;
    LinearLayout mChartLayout;
    Dialog marker_info_dialog;
    String mStartDate;
    CommonPreference cp;
    ProgressDialog progressDialog;
    static Const cons;

    Toolbar mToolbar;

    ConnectionDetector cd;
    SharedPreferences sp;
    static Context mFuelContext;
    TextView mTxtNoRecord;
    RecyclerView lv;
    FuelSummaryAdapter adapter;
    /**
     * Running totals in litres and kilometres as displayed. setTotalFuel resets them to zero
     * before summing, so each response replaces the previous figures rather than adding to them.
     */
    float totconsum = 0, totalfill = 0, totaltheft = 0, totaldisance = 0;
    /**
     * Engine durations summed per entry. engineHRs is divided by 3,600,000 to get hours for the
     * litres-per-hour figure, and both totals are formatted by Const.getreportTimeValue for
     * display.
     */
    long engineHRs = 0, totalSecondary = 0;
    /**
     * Display names, each the part of a group entry before its first colon. They are kept in the
     * same order as mGroupList, so one spinner position indexes both lists.
     */
    List<String> mGroupSpinnerList = new ArrayList<String>();
    /**
     * Full group entries; the selected one is sent to the server unchanged.
     */
    List<String> mGroupList = new ArrayList<String>();
    String mSelectedGroup;
    /**
     * Set once in setDropDownData when the user has no groups. callConsolidate then skips the
     * network call entirely.
     */
    boolean mNoGroups = false;

    /**
     * Tells showDateDialog and the date listener whether the picker edits mStartDate or mEndDate;
     * clicking the start date field sets it to true.
     */
    boolean isFromDate = false;
    static final int DATE_DIALOG_ID = 2222;

    boolean isToDate = false;
    ImageView mCalendarImage;
    boolean isHeaderPresent = false;
    private LineChart mChart;
    ArrayList<Integer> xAxis;
    static double mLongitude, mLatitude;

    boolean mIsLineChartEnabled = false;
    private List<FuelsumDto> mFuelFillData = new ArrayList<>();

    private GoogleMap map;
    boolean mIsMapPresent = false;
    static float vehicle_zoom_level = 15.5f;
    String mSELECTED_MAP_TYPE = "Normal";

    private int year;
    private int month;
    private int day;
    static int width, height;

    private int hour;
    private int minute;
    static final int TIME_DIALOG_ID = 1111;
    SimpleDateFormat timeFormatFuelFillReport = new SimpleDateFormat("HH:mm:ss");

    SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss aa");
    SimpleDateFormat timeFormatShow = new SimpleDateFormat("hh:mm aa");

    /**
     * Whether the calendar icon last expanded the sheet. Only the icon click and the Done button
     * change it.
     */
    boolean bottomSheetEnabled = false;
    BottomSheetBehavior behavior;
    View bottomSheet;

    String mIntervalSpinnerSelectedValue = "1", mEndDate, mEndTime, mEndDateValue, mEndTimeValue, mStartTime, mStrUtcFromDate, mStrUtcToDate, mStartTimeValue, mStartTimeFuelReport, mEndTimeFuelReport;

    boolean isFromTime = false;
    ImageView mImgMapViewClose;
    boolean isMapPresent = false;
    Spinner spinnerInterval;

    Button mBtnSubmit;


    int mFromHourValue = 0;
    int mFromMinuteValue = 0;
    int mToHourValue = 0;
    int mToMinuteValue = 0;

    /**
     * totLtph ends up as total consumption divided by engine hours, computed at the end of
     * setTotalFuel.
     */
    double mOdoStart = 0, mOdoEnd = 0, mTripDistance = 0, mTotalFuelConsume = 0, mTotalFuelFill = 0, mTotalMileage = 0, totLtph = 0;


    ArrayList<String> mIntervalList = new ArrayList<>();
    int mIntervalSpinnerSelectedPos = 0;
    /**
     * Replaced by each response body, or by an empty list when the body is null. setTableLayout
     * chooses between the list and the no-record view from its size.
     */
    List<FuelSumReportDto> fuelDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The stored language is applied before setContentView so that the inflated layout and its
        // strings use it.
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(FuelSummaryNew.this, cp.getLanguage());
        setContentView(R.layout.activity_fuel_summary_new);

        cons = new Const();

        progressDialog = new ProgressDialog(FuelSummaryNew.this, ProgressDialog.THEME_HOLO_LIGHT);


        progressDialog.setMessage("" + FuelSummaryNew.this.getResources().getString(R.string.please_wait));
        progressDialog.setProgressDrawable(new ColorDrawable(Color.BLUE));
        // The dialog can be dismissed with back but not by touching outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // init finds the views that the later steps use, including the spinner and the start date
        // field.
        init();
        // sp must be assigned before queryUserDB, because setDropDownData reads the saved group
        // name from it.
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        queryUserDB();

        mFuelContext = getApplicationContext();

        // A non-blank saved "ip_adds" value replaces Const.API_URL for later requests; a blank or
        // missing value leaves it unchanged.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }


        // Default report day. showDateDialog later splits this value on "-" into year, month and
        // day, so it must keep that order.
        mStartDate = Const.getTripYesterdayDate2();
        Log.d("mStartDate", "" + mStartDate);
        long gmtTime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(gmtTime);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);


        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Shows the default day in the start date field before any fetch.
        setBottomLayoutData();

        // The listener is attached after setDropDownData has already chosen a selection. Android
        // reports the spinner's selection once the view is laid out, so this handler also starts
        // the first fetch.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes both lists. The request uses the full entry, while the
                // preference stores the display name so setDropDownData can find it again. For
                // example, an entry "North:17" shows as "North", is saved as "North", and is sent
                // as "North:17".
                mSelectedGroup = mGroupList.get(i);
                saveSelectedGroup(mGroupSpinnerList.get(i));

                // Without a connection only a toast appears, and the results already on screen
                // stay.
                if (cd.isConnectingToInternet()) {
                    callConsolidate();

                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    private void queryUserDB() {
        // This is a copy of the shared list, so the placeholder added below stays out of
        // Constant.mUserGroupList.
        mGroupList = new ArrayList<String>(Constant.mUserGroupList);
        setDropDownData();

    }

    private void setDropDownData() {


        // An empty group list gets a single "Select" placeholder so the spinner has an item, and
        // mNoGroups makes every later fetch show the no-record view.
        if (mGroupList.size() > 0) {
        } else {
            mGroupList.add("Select");
            mNoGroups = true;
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            // An entry without a colon splits into one part, so the whole entry becomes its
            // display name.
            String mSplit[] = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(mSplit[0]);
        }
        // Both overrides only call super, so rows use spinner_fuel in the closed spinner and the
        // platform dropdown layout in the open list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(FuelSummaryNew.this, R.layout.spinner_fuel, mGroupSpinnerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }

        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        // Looks up the saved display name among the current display names;
        // ArrayAdapter.getPosition returns -1 when that name is not present.
        int position = dataAdapter.getPosition(sp.getString("selected_group", ""));

        spinner.setSelection(position);

    }

    private void setBottomLayoutData() {


        mTxtFromDate.setText(mStartDate);
    }


    private void saveSelectedGroup(String groupName) {
        try {

            // commit writes synchronously. Any exception is printed and ignored, leaving the
            // previously saved group in place.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("selected_group", groupName);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        fuel_back = (ImageView) findViewById(R.id.fuel_summary_view_Back);
        fuel_calendar = (ImageView) findViewById(R.id.fuel_summary_change_date);
        fuel_calendar.setColorFilter(Color.WHITE);
        horizontalView = (HorizontalScrollView) findViewById(R.id.horizontalView);
        mTxtLoading = (TextView) findViewById(R.id.loading);

        // The table and the loading label start hidden; setTableLayout shows the table only after
        // data arrives.
        horizontalView.setVisibility(View.GONE);
        mTxtLoading.setVisibility(View.GONE);

        mTxtNoRecord = (TextView) findViewById(R.id.temperature_report_no_record_txt);
        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtconsumption = (TextView) findViewById(R.id.total_consumption);
        mTxtfill = (TextView) findViewById(R.id.total_fill);
        mTxttheft = (TextView) findViewById(R.id.total_theft);
        mTextdist = (TextView) findViewById(R.id.total_distance);
        spinner = findViewById(R.id.spinner);
        mTxtdate = (TextView) findViewById(R.id.total_date);
        card_layout = (LinearLayout) findViewById(R.id.card_layout);
        mButton = findViewById(R.id.btn_done);
        mTxtLTPH = (TextView) findViewById(R.id.total_liters);
        mTxtSecondary = (TextView) findViewById(R.id.total_secondary);
        mTxtPrimary = (TextView) findViewById(R.id.total_engine);

        fuel_back.setColorFilter(Color.WHITE);
        fuel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow opens the vehicle list without finishing this activity, unlike
                // onBackPressed.
                startActivity(new Intent(FuelSummaryNew.this, VehicleListNewActivity.class));

            }
        });

        fuel_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag only changes on this click and on Done. The sheet callbacks are empty,
                // so dragging the sheet does not update it.
                if (!bottomSheetEnabled) {
                    // Expands when the flag is false and collapses otherwise; the flag is then
                    // flipped so the next tap does the opposite.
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
        });

        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the picker as editing the start date before showDateDialog reads the flag.
                isFromDate = true;
                showDateDialog();
            }
        });


        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done closes the sheet and clears the flag so the next calendar tap expands it
                // again. It then refetches with the current mStartDate and group.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                Log.d("mStartDateee", "" + mStartDate);
                if (cd.isConnectingToInternet()) {
                    callConsolidate();

                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mFuelDataMapLayout = (LinearLayout) findViewById(R.id.temperature_data_map_view_layout);
        mlaySecondary = (LinearLayout) findViewById(R.id.lay_secondary);
        lv = (RecyclerView) findViewById(R.id.tstoppage_report_listView1);
        lv.setVisibility(View.VISIBLE);


    }



    private void showDateDialog() {
        // Parses the current value as year-month-day. trim drops the trailing space that the date
        // listener appends to the day part. DatePickerDialog months are zero-based, so a stored
        // month "07" becomes 6.
        if (isFromDate) {
            String[] mFromSplitDate = null;
            mFromSplitDate = mStartDate.split("-");
            year = Integer.parseInt(mFromSplitDate[0].trim());
            month = Integer.parseInt(mFromSplitDate[1].trim()) - 1;
            day = Integer.parseInt(mFromSplitDate[2].trim());
        } else {

            String[] mEndSplitDate = null;
            mEndSplitDate = mEndDate.split("-");
            year = Integer.parseInt(mEndSplitDate[0].trim());
            month = Integer.parseInt(mEndSplitDate[1].trim()) - 1;
            day = Integer.parseInt(mEndSplitDate[2].trim());

        }

        DatePickerDialog mDatePickerDiaog = new DatePickerDialog(this, datePickerListener, year, month, day);

        // Capping the picker at the current time keeps future days out of the request.
        mDatePickerDiaog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePickerDiaog.show();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            // The picker's zero-based month is shifted up by one, and both month and day are
            // padded to two digits. The result is "year-MM-dd " with a trailing space; a month
            // index of 0 and day 5 give "-01-05 " after the year.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            int yearValue = year;
            String mMonthValue = getMonthValue(month + 1);
            String dayValue = getMonthValue(day);

            StringBuilder date = new StringBuilder().append(year)
                    .append("-").append(getMonthValue(month + 1)).append("-").append(getMonthValue(day)).append(" ");

            // Only a start-date pick updates the screen. mTxtdate shows the picked day at once,
            // and setTableLayout sets it again from mStartDate after a successful load. An
            // end-date pick is only stored.
            if (isFromDate) {
                mStartDate = String.valueOf(date);

                Log.d("fuelDate2", ""+date);

                mTxtFromDate.setText(date);
                mTxtdate.setText(date);

            } else {
                mEndDate = String.valueOf(date);

            }
        }
    };


    /**
     * Left-pads a one-digit number with "0": 7 gives "07" and 12 stays "12". It is also used for
     * days.
     */
    private String getMonthValue(int month) {
        String mMonthValue = String.valueOf(month);
        if (mMonthValue.length() == 1) {
            mMonthValue = "0" + mMonthValue;
        }
        return mMonthValue;
    }

    private void callConsolidate() {
        // With no groups, fuelDataList is never filled, so setTableLayout always shows the
        // no-record view and toast.
        if (mNoGroups) {
            setTableLayout();
            return;
        }
        try {
            progressDialog.show();
            // Old results are cleared before the request, so a failure cannot show stale rows.
            fuelDataList.clear();

            ApiInterface apiService = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
            // The day is trimmed to drop the trailing space added by the picker listener.
            Call<List<FuelSumReportDto>> alertCall = apiService.getConsolidatedFuelReport(Constant.SELECTED_USER_ID, mSelectedGroup, mStartDate.trim());
            Log.d("res", alertCall.request().url().toString());

            // enqueue runs the request off the main thread. Retrofit on Android delivers these
            // callbacks on the main thread, so they can update views directly.
            alertCall.enqueue(new Callback<List<FuelSumReportDto>>() {
                @Override
                public void onResponse(Call<List<FuelSumReportDto>> call, Response<List<FuelSumReportDto>> response) {

                    try {
                        // A null body becomes an empty list. get(0) then throws, and the catch
                        // below passes control to setTableLayout, which shows the no-record view.
                        fuelDataList = response.body() != null ? response.body() : new ArrayList<FuelSumReportDto>();

                        // This specific server message hides the table without the error toast
                        // that setTableLayout would show.
                        if (fuelDataList.get(0).getError() != null && fuelDataList.get(0).getError().equalsIgnoreCase("Fuel reports not enabled")) {

                            mFuelFillData.clear();
                            card_layout.setVisibility(View.GONE);
                            lv.setVisibility(View.GONE);
                            horizontalView.setVisibility(View.GONE);
                            mTxtNoRecord.setVisibility(View.VISIBLE);

                        } else {


                            // setTotalFuel must run first, because setTableLayout displays the
                            // fields it fills.
                            setTotalFuel();
                            setTableLayout();

                        }

                    } catch (Exception e) {
                        Log.d("res", "fail " + e.getMessage());
                        setTableLayout();


                    }
                    // Reached after both branches and after the catch, so the progress dialog
                    // closes on every response.
                    progressDialog.dismiss();
                    mTxtLoading.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<List<FuelSumReportDto>> call, Throwable t) {
                    Log.d("res", "fail " + t.getMessage());
                    // fuelDataList is still the empty list cleared before the request, so a failed
                    // request ends in the no-record view.
                    setTableLayout();
                    progressDialog.dismiss();
                    mTxtLoading.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the call, and applies the same
            // no-record fallback.
            Log.d("res", "error " + e.getMessage());
            setTableLayout();
            progressDialog.dismiss();
        }

    }

    private void setTableLayout() {
        try {

            if (fuelDataList.size() > 0) {
                // A single entry whose error text is longer than five characters counts as a
                // server message and is shown as a toast. More entries, or an entry with a null or
                // short error, are displayed as data.
                if (fuelDataList.size() == 1 && fuelDataList.get(0).getError() != null && fuelDataList.get(0).getError().length() > 5) {

                    mFuelFillData.clear();
                    card_layout.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    horizontalView.setVisibility(View.GONE);
                    mTxtNoRecord.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "" + fuelDataList.get(0).getError(), Toast.LENGTH_SHORT).show();

                } else {
                    lv.setVisibility(View.VISIBLE);
                    card_layout.setVisibility(View.VISIBLE);
                    horizontalView.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);

                    // mStartDate may still carry the picker's trailing space here.
                    mTxtdate.setText(mStartDate);

                    // "##.##" prints at most two decimals and drops trailing zeros, so 10.0 shows
                    // as "10" and 3.5 as "3.5".
                    mTxttheft.setText(new DecimalFormat("##.##").format(totaltheft) + " L");

                    mTxtfill.setText(new DecimalFormat("##.##").format(totalfill) + " L");
                    mTxtconsumption.setText(new DecimalFormat("##.##").format(totconsum) + " L");
                    mTextdist.setText(new DecimalFormat("##.##").format(totaldisance) + " Kms");
                    // Zero or a negative rate shows as "0".
                    mTxtLTPH.setText(totLtph > 0 ? new DecimalFormat("##.##").format(totLtph) : String.valueOf(0));
                    mTxtPrimary.setText(Const.getreportTimeValue(engineHRs));
                    // The secondary engine row appears only when some entry reported a positive
                    // secondary duration.
                    if (totalSecondary > 0) {
                        mTxtSecondary.setText(Const.getreportTimeValue(totalSecondary));
                        mlaySecondary.setVisibility(View.VISIBLE);
                    } else {
                        mlaySecondary.setVisibility(View.GONE);
                    }


                    Log.d("res", "initial adapter");
                    // A new adapter is built on every load over the current fuelDataList.
                    adapter = new FuelSummaryAdapter(this, fuelDataList);
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty list, from a null body, a failed call or no groups, ends here.
                mFuelFillData.clear();
                card_layout.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                horizontalView.setVisibility(View.GONE);
                mTxtNoRecord.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "" + FuelSummaryNew.this.getResources().getString(R.string.no_record_select_diff_dateTime), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }


    }

    private void setTotalFuel() {

        Log.d("res", "tot1 " + totconsum + " " + totalfill + " " + totaltheft + " " + totaldisance);

        // All totals are reset first, so repeated fetches do not accumulate.
        totaldisance = 0;
        totalfill = totaltheft = totconsum = 0;
        totLtph = 0;
        engineHRs = 0;
        totalSecondary = 0;

        try {
            for (int i = 0; i <= fuelDataList.size() - 1; i++) {
                FuelSumReportDto dto = fuelDataList.get(i);
                Log.d("res", "tot1 " + dto.getSensor());
                // Entries with per-sensor data take consumption from the combined getAllSensor
                // record and sum fill and theft over every sensor. Litres per hour is not read in
                // this branch.
                if (dto.getFuelsensors().size() > 0) {
                    Log.d("res", "tot2 " + dto.getFuelsensors().size());
                    if (dto.getAllSensor().getFuelConsumption() != null && dto.getAllSensor().getFuelConsumption().length() > 0) {
                        totconsum = totconsum + Float.parseFloat(dto.getAllSensor().getFuelConsumption());
                    }
                    for (int j = 0; j < dto.getFuelsensors().size(); j++) {

                        FuelSumReportDto.Fuelsensor fuelsensor = dto.getFuelsensors().get(j);
                        Log.d("res", "tot44 " + fuelsensor.getFuelConsumption());

                        if (fuelsensor.getFuelFilling() != null && fuelsensor.getFuelFilling().length() > 0) {
                            totalfill = totalfill + (Float.parseFloat(fuelsensor.getFuelFilling()));
                        }
                        if (fuelsensor.getFuelTheft() != null && fuelsensor.getFuelTheft().length() > 0) {
                            totaltheft = totaltheft + Float.parseFloat(fuelsensor.getFuelTheft());
                        }

                    }
                } else {
                    // Entries without sensors use their own fields. Litres per hour summed here is
                    // replaced after the loop.
                    Log.d("res", "tot3 " + dto.getSensor());
                    if (dto.getFuelConsumption() != null && dto.getFuelConsumption().length() > 0) {
                        totconsum = totconsum + Float.parseFloat(dto.getFuelConsumption());
                    }
                    if (dto.getFuelFilling() != null && dto.getFuelFilling().length() > 0) {
                        totalfill = totalfill + (Float.parseFloat(dto.getFuelFilling()));
                    }
                    if (dto.getFuelTheft() != null && dto.getFuelTheft().length() > 0) {
                        totaltheft = totaltheft + Float.parseFloat(dto.getFuelTheft());


                    }
                    if (dto.getLtrsPerHrs() != null && dto.getLtrsPerHrs().length() > 0) {
                        totLtph = totLtph + Float.parseFloat(dto.getLtrsPerHrs());


                    }

                }

                // Ignition hours, secondary duration and distance are added for every entry,
                // whichever branch ran. The secondary duration arrives as a string and is parsed
                // as a long, so a non-numeric value throws.
                if (dto.getIgnitionHrs() != 0) {
                    engineHRs = engineHRs + dto.getIgnitionHrs();
                }
                if (Long.parseLong(dto.getSecondaryEngineDuration()) > 0) {
                    totalSecondary = totalSecondary + Long.parseLong(dto.getSecondaryEngineDuration());
                }
                if (dto.getDist() > 0) {
                    // Distance is converted to float through its string form before being added.
                    totaldisance = totaldisance + Float.parseFloat(dto.getDist() + "");
                }

            }
            // engine time is in milliseconds; convert to fractional hours
            double hrs = (engineHRs / 3600000.0);
            // Litres per hour is total consumption divided by engine hours, replacing any
            // per-entry sum. For example, 7,200,000 ms is 2.0 h, and 10 L over that gives 5 L/h.
            // Zero hours gives 0 instead of dividing by zero.
            totLtph = hrs > 0 ? (double) (totconsum / hrs) : 0;

            Log.d("res", "tot val " + engineHRs + " " + totconsum + " " + hrs + " " + totLtph);

            Log.d("res", "tot " + totconsum + " " + totalfill + " " + totaltheft + " " + totaldisance);
        } catch (Exception e) {
            // A parse or null error stops the loop. The totals keep whatever was summed before the
            // failing entry, and setTableLayout still shows them.
            Log.d("res", "error1 " + e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity. The vehicle list is then started explicitly
        // before finish is called.
        super.onBackPressed();
        startActivity(new Intent(FuelSummaryNew.this, VehicleListNewActivity.class));
        finish();
    }
}
