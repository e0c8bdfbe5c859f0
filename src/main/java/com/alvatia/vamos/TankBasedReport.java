/*
 * Shows a daily fuel summary for one vehicle group. A date and a group are sent to a report API,
 * the returned rows feed a list adapter, and totals over all rows fill a summary card. Both the
 * group spinner and the Done button in the date bottom sheet start getTankData. Its callback
 * stores the rows in fuelDataList, setTotalFuel adds them into the total fields, and
 * setTableLayout then shows either the list with totals or a no-record message. mStartDate is
 * shared by the date dialog, the bottom sheet label and the request, and the totals must be
 * computed before setTableLayout formats them.
 */
package com.alvatia.vamos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvatia.adapter.TankSummaryAdapter;
import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TransparentProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TankBasedReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Display names for the spinner, taken from the part of each group entry before the first ':';
     * index-aligned with mGroupList.
     */
    List<String> mGroupSpinnerList = new ArrayList<>(); // List for group spinner data preparation
    /**
     * Full group entries copied from Constant.mUserGroupList; the entry at the chosen position is
     * what the request sends as the group.
     */
    List<String> mGroupList = new ArrayList<>();

    private TankSummaryAdapter adapter;
    /**
     * mStartDate holds the report date as year-month-day text; showDateDialog splits it on '-' and
     * the request sends it trimmed.
     */
    String mSelectedGroup, mStartDate;
    private ImageView img_back, img_calendar;
    private Spinner spinner;
    Button mButton;
    ConnectionDetector cd;
    private HorizontalScrollView horizontalScrollView;
    private TextView mTxtNoRecord;
    TransparentProgressDialog transparentProgressDialog;
    RecyclerView lv;
    Const cons;
    SharedPreferences sp;
    /**
     * year, month and day hold the picker's date with a zero-based month, which is what
     * DatePickerDialog expects.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Set to true by the start-date label before the dialog opens; the dialog and its listener
     * only read or write mStartDate when it is true.
     */
    private boolean isFromDate;
    TextView mTxtFromDate;
    private TextView mTxtconsumption, mTxtfill, mTxttheft, mTxtLTPH, mTextdist, mTxtdate, mTxtSecondary, mTxtPrimary, mTxtnorcrd;
    View bottomSheet;
    /**
     * Records whether the calendar icon last expanded the bottom sheet, so the next tap collapses
     * it; Done resets it to false.
     */
    boolean bottomSheetEnabled = false;
    BottomSheetBehavior behavior;
    private LinearLayout card_layout;
    CommonPreference cp;
    /**
     * Replaced by the response body on each fetch; read by setTotalFuel, setTableLayout and the
     * adapter.
     */
    List<FuelSumReportDto> fuelDataList = new ArrayList<>();
    /**
     * Running totals over every row, reset at the start of setTotalFuel and formatted by
     * setTableLayout.
     */
    float totconsum = 0;
    float totalfill = 0;
    float totaltheft = 0, totaldisance = 0;
    /**
     * Summed ignition time and secondary engine duration, both passed to Const.getreportTimeValue
     * for display.
     */
    long engineHRs = 0;
    long totalSecondary = 0;
    /**
     * Litres per hour; setTotalFuel ends by setting it from total consumption divided by engine
     * hours.
     */
    double totLtph;
    private LinearLayout mlaySecondary;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        // Runs before setContentView, so anything it changes is already in place when the layout
        // inflates.
        LocaleHelper.setLocale(TankBasedReport.this, cp.getLanguage());
        setContentView(R.layout.activity_tank_based_report);
        try {
            cons = new Const();
            // init does all view binding and listener setup; an exception thrown inside it is only
            // logged.
            init();
        } catch (Exception e) {
            Log.d("exception ", "" + e.getMessage());
        }
    }

    private void init() {

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        cd = new ConnectionDetector(getApplicationContext());
        img_back = findViewById(R.id.fuel_summary_view_Back);
        img_back.setColorFilter(Color.WHITE);
        img_back.setOnClickListener(this);
        img_calendar = findViewById(R.id.fuel_summary_change_date);
        img_calendar.setColorFilter(Color.WHITE);
        img_calendar.setOnClickListener(this);
        spinner = findViewById(R.id.spinner);

        mButton = findViewById(R.id.btn_done);
        mButton.setOnClickListener(this);

        horizontalScrollView = findViewById(R.id.horizontalView);
        mTxtNoRecord = findViewById(R.id.temperature_report_no_record_txt);
        lv = findViewById(R.id.tstoppage_report_listView1);
        card_layout = findViewById(R.id.card_layout);
        mTxtconsumption = findViewById(R.id.total_consumption);
        mTxtfill = findViewById(R.id.total_fill);
        mTxttheft = findViewById(R.id.total_theft);
        mTextdist = findViewById(R.id.total_distance);
        mTxtLTPH = findViewById(R.id.total_liters);
        mTxtSecondary = findViewById(R.id.total_secondary);
        mTxtPrimary = findViewById(R.id.total_engine);
        mlaySecondary = findViewById(R.id.lay_secondary);
        progress = findViewById(R.id.progress);
        // Fills the spinner and restores its saved selection. Requests start only from the
        // selection listener attached further down, which reads mStartDate when it fires.
        queryUserDB();

        progress.setVisibility(View.VISIBLE);
        // Default report date. setBottomLayoutData shows it in the bottom sheet, and
        // showDateDialog parses it by splitting on '-'.
        mStartDate = Const.getTripYesterdayDate2();
        Log.d("mStartDate", "" + mStartDate);

        long currentTime = System.currentTimeMillis();
        Calendar myCalendar_end = Calendar.getInstance();
        myCalendar_end.setTimeInMillis(currentTime);
        Calendar myCalendar_start;
        myCalendar_start = Calendar.getInstance();
        myCalendar_start.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar_start.set(Calendar.MINUTE, 0);
        myCalendar_start.set(Calendar.SECOND, 0);
        myCalendar_start.set(Calendar.MILLISECOND, 0);

        bottomSheet = findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });

        mTxtFromDate = findViewById(R.id.txt_start_date_value);
        mTxtdate = findViewById(R.id.total_date);
        // Must follow the assignments of mStartDate and mTxtFromDate, because it writes that date
        // into the bottom sheet label.
        setBottomLayoutData();
        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromDate = true;
                showDateDialog();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists. The full entry goes to the request, while the
                // display name is what gets saved, so the restored selection is matched by display
                // name.
                mSelectedGroup = mGroupList.get(position);
                saveSelectedGroup(mGroupSpinnerList.get(position));
                // Each group choice fetches again for the current mStartDate; without a connection
                // only a toast is shown.
                if (cd.isConnectingToInternet()) {
                    getTankData();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * commit writes synchronously. A failure is printed and otherwise ignored.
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
     * fuelDataList is cleared before the asynchronous call so the previous rows are gone; the
     * callback then replaces the list and drives the display. An exception while building the call
     * reaches the outer catch, which shows the no-record view.
     */
    private void getTankData() {
        try {
            fuelDataList.clear();
            ApiInterface mApiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
            // trim removes the trailing space that the date listener appends to mStartDate.
            Call<List<FuelSumReportDto>> getConsolidatedFuelReport = mApiInterface.getConsolidatedFuelReport(Constant.SELECTED_USER_ID, mSelectedGroup, mStartDate.trim());
            Log.d("res", getConsolidatedFuelReport.request().url().toString());
            getConsolidatedFuelReport.enqueue(new Callback<List<FuelSumReportDto>>() {
                @Override
                public void onResponse(Call<List<FuelSumReportDto>> call, Response<List<FuelSumReportDto>> response) {
                    try {
                        // An error response has no body; keep an empty list so the no-record view is shown
                        fuelDataList = response.body() != null ? response.body() : new ArrayList<FuelSumReportDto>();
                        // With an empty list get(0) throws, and the catch below calls
                        // setTableLayout, whose empty branch shows the no-record message. This
                        // particular server message hides the whole report without computing
                        // totals.
                        if (fuelDataList.get(0).getError() != null && fuelDataList.get(0).getError().equalsIgnoreCase("Fuel reports not enabled")) {
                            progress.setVisibility(View.GONE);
                            card_layout.setVisibility(View.GONE);
                            lv.setVisibility(View.GONE);
                            horizontalScrollView.setVisibility(View.GONE);
                            mTxtNoRecord.setText("" + getResources().getString(R.string.no_record));
                            mTxtNoRecord.setVisibility(View.VISIBLE);
                        } else {
                            Log.d("res", "size " + fuelDataList.size());
                            // Totals are summed first, because setTableLayout only formats the
                            // fields that setTotalFuel fills.
                            setTotalFuel();
                            setTableLayout();
                            progress.setVisibility(View.GONE);
                            mTxtNoRecord.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // A failure while handling the rows still refreshes the display from
                        // whatever fuelDataList holds at that point.
                        Log.d("res", "fail");
                        setTableLayout();
                        progress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<List<FuelSumReportDto>> call, Throwable t) {
                    // After a network failure fuelDataList is still the cleared list, so
                    // setTableLayout shows the no-record view.
                    Log.d("res", "fail " + t.getMessage());
                    setTableLayout();
                    progress.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Log.d("res", "error " + e.getMessage());
            setTableLayout();
            progress.setVisibility(View.GONE);
            mTxtNoRecord.setText("" + getResources().getString(R.string.no_record));
            mTxtNoRecord.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * For each row: a row with fuel sensors takes its consumption from the all-sensor summary and
     * adds fill and theft from each sensor. A row without sensors adds its own consumption, fill,
     * theft and litres per hour. Ignition time, distance and secondary duration are added for
     * every row. An exception stops the loop, keeping the totals from rows already read.
     */
    private void setTotalFuel() {
        Log.d("res", "tot1 " + totconsum + " " + totalfill + " " + totaltheft + " " + totaldisance);
        // Reset here because the totals are fields that would otherwise carry over from the
        // previous fetch.
        totconsum = totalfill = totaltheft = totaldisance = 0;
        engineHRs = totalSecondary = 0;
        totLtph = 0;
        try {
            for (int j = 0; j <= fuelDataList.size() - 1; j++) {
                FuelSumReportDto vehicleFuelDAO = fuelDataList.get(j);
                Log.d("res", "tot1 " + vehicleFuelDAO.getSensor());
                if (vehicleFuelDAO.getFuelsensors().size() > 0) {
                    Log.d("res", "tot2 " + vehicleFuelDAO.getFuelsensors().size());

                    if(vehicleFuelDAO.getAllSensor().getFuelConsumption() != null && (vehicleFuelDAO.getAllSensor().getFuelConsumption().length() > 0)) {
                        if (vehicleFuelDAO.getAllSensor().getFuelConsumption() != null) {
                            totconsum = (totconsum + Float.parseFloat(vehicleFuelDAO.getAllSensor().getFuelConsumption()));
                        }
                    }

                    // Per-sensor consumption is only logged; consumption for sensor rows comes
                    // from getAllSensor above.
                    for (int ind = 0; ind < vehicleFuelDAO.getFuelsensors().size(); ind++) {
                        FuelSumReportDto.Fuelsensor fuelSensorsData = vehicleFuelDAO.getFuelsensors().get(ind);
                        Log.d("res", "tot44 " + fuelSensorsData.getFuelConsumption());
                        if(fuelSensorsData.getFuelFilling() != null && (fuelSensorsData.getFuelFilling().length() > 0)){
                            totalfill = totalfill + Float.parseFloat(fuelSensorsData.getFuelFilling());
                        }
                        if(fuelSensorsData.getFuelTheft() != null && (fuelSensorsData.getFuelTheft().length() > 0)){
                            totaltheft = totaltheft + Float.parseFloat(fuelSensorsData.getFuelTheft());
                        }

                    }
                } else {
                    Log.d("res", "tot3 " + vehicleFuelDAO.getSensor());
                    if(vehicleFuelDAO.getFuelConsumption() != null && (vehicleFuelDAO.getFuelConsumption().length() > 0)) {
                        totconsum = totconsum + Float.parseFloat(vehicleFuelDAO.getFuelConsumption());
                    }
                    if(vehicleFuelDAO.getFuelFilling() !=null && (vehicleFuelDAO.getFuelFilling().length()>0)) {
                        totalfill = totalfill + Float.parseFloat(vehicleFuelDAO.getFuelFilling());
                    }
                    if(vehicleFuelDAO.getFuelTheft() !=null && (vehicleFuelDAO.getFuelTheft().length())>0) {
                        totaltheft = totaltheft + Float.parseFloat(vehicleFuelDAO.getFuelTheft());
                    }
                    if(vehicleFuelDAO.getLtrsPerHrs() !=null && (vehicleFuelDAO.getLtrsPerHrs().length()>0)) {
                        totLtph = totLtph + Float.parseFloat(vehicleFuelDAO.getLtrsPerHrs());
                    }
                }
                if (vehicleFuelDAO.getIgnitionHrs() != 0) {
                    engineHRs = engineHRs + vehicleFuelDAO.getIgnitionHrs();
                }
                if (vehicleFuelDAO.getDist() > 0) {
                    // getDist is numeric; it passes through a string only to become a float.
                    totaldisance = totaldisance + Float.parseFloat("" + vehicleFuelDAO.getDist());
                }
                // The secondary duration arrives as text and is parsed as a whole number. Text
                // that does not parse throws into the catch below and ends the loop.
                if (Long.parseLong(vehicleFuelDAO.getSecondaryEngineDuration()) != 0) {
                    totalSecondary = totalSecondary + Long.parseLong(vehicleFuelDAO.getSecondaryEngineDuration());
                }
            }
            // Engine time in hours, keeping the fraction
            double engHrs = engineHRs / (60 * 60 * 1000.0);
            // engineHRs is read as milliseconds. For example, 5,400,000 ms is 1.5 h, and 30 L
            // consumed gives 20 L/h. This replaces any per-vehicle litres-per-hour summed above.
            // With no engine time the rate is set to 0.
            totLtph = engHrs > 0 ? totconsum / engHrs : 0;
            Log.d("res", "tot val " + engineHRs + " " + totconsum + " " + engHrs + " " + totLtph);
            Log.d("res", "tot " + totconsum + " " + totalfill + " " + totaltheft + " " + totaldisance);
        } catch (Exception e) {
            Log.d("res", "error1 " + e.getMessage());
        }
    }

    /**
     * An empty list shows no-record plus a toast suggesting another date. A single row whose error
     * text is longer than five characters shows no-record and toasts that text. Otherwise the
     * list, summary card and totals are shown, and the single-row and multi-row branches set the
     * same views.
     */
    private void setTableLayout() {
        Log.d("res", "setTableLayout " + fuelDataList.size());
        try {
            if (fuelDataList.size() > 0) {
                if (fuelDataList.size() == 1) {
                    if (fuelDataList.get(0).getError() != null && fuelDataList.get(0).getError().length() > 5) {
                        card_layout.setVisibility(View.GONE);
                        lv.setVisibility(View.GONE);
                        horizontalScrollView.setVisibility(View.GONE);
                        mTxtNoRecord.setText("" + getResources().getString(R.string.no_record));
                        mTxtNoRecord.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "" + fuelDataList.get(0).getError(), Toast.LENGTH_SHORT).show();
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        card_layout.setVisibility(View.VISIBLE);
                        horizontalScrollView.setVisibility(View.VISIBLE);
                        mTxtNoRecord.setVisibility(View.GONE);

                        mTxtdate.setText(mStartDate);
                        // "##.##" prints at most two decimals and drops trailing zeros, so 12.5
                        // shows as "12.5" and 3.0 as "3".
                        mTxttheft.setText(new DecimalFormat("##.##").format(totaltheft) + " L");
                        mTxtfill.setText(new DecimalFormat("##.##").format(totalfill) + " L");
                        mTxtconsumption.setText(new DecimalFormat("##.##").format(totconsum) + " L");
                        mTextdist.setText(new DecimalFormat("##.##").format(totaldisance) + " Kms");
                        mTxtLTPH.setText(String.valueOf(new DecimalFormat("##.##").format(totLtph)));
                        Log.d("res", "initial adapter");
                        // A new adapter is built on each display, bound to the current
                        // fuelDataList.
                        adapter = new TankSummaryAdapter(TankBasedReport.this, fuelDataList);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        mTxtPrimary.setText(Const.getreportTimeValue(engineHRs));
                        // The secondary engine row is shown only when some secondary time was
                        // summed.
                        if (totalSecondary > 0) {
                            mTxtSecondary.setText(Const.getreportTimeValue(totalSecondary));
                            mlaySecondary.setVisibility(View.VISIBLE);
                        } else {
                            mlaySecondary.setVisibility(View.GONE);
                        }
                    }
                } else {
                    lv.setVisibility(View.VISIBLE);
                    card_layout.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    mTxtNoRecord.setVisibility(View.GONE);

                    mTxtdate.setText(mStartDate);
                    mTxttheft.setText(new DecimalFormat("##.##").format(totaltheft) + " L");
                    mTxtfill.setText(new DecimalFormat("##.##").format(totalfill) + " L");
                    mTxtconsumption.setText(new DecimalFormat("##.##").format(totconsum) + " L");
                    mTextdist.setText(new DecimalFormat("##.##").format(totaldisance) + " Kms");
                    mTxtLTPH.setText(String.valueOf(new DecimalFormat("##.##").format(totLtph)));
                    Log.d("res", "initial adapter");
                    adapter = new TankSummaryAdapter(TankBasedReport.this, fuelDataList);
                    lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mTxtPrimary.setText(Const.getreportTimeValue(engineHRs));
                    if (totalSecondary > 0) {
                        mTxtSecondary.setText(Const.getreportTimeValue(totalSecondary));
                        mlaySecondary.setVisibility(View.VISIBLE);
                    } else {
                        mlaySecondary.setVisibility(View.GONE);
                    }
                }
            } else {
                card_layout.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.GONE);
                mTxtNoRecord.setText("" + getResources().getString(R.string.no_record));
                mTxtNoRecord.setVisibility(View.VISIBLE);
                // Also reached after a failed request, since fuelDataList is then empty.
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.no_record_select_diff_dateTime), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("res", "setTableLayout " + e.getMessage());
        }
    }

    /**
     * When opened from the start-date label, the picker starts at mStartDate. Otherwise it reuses
     * the year, month and day last held in the fields.
     */
    private void showDateDialog() {
        if (isFromDate) {
            String[] date = mStartDate.split("-");
            year = Integer.parseInt(date[0].trim());
            // One is subtracted because DatePicker months run from 0 to 11; for example, text
            // month "03" becomes 2.
            month = Integer.parseInt(date[1].trim()) - 1;
            day = Integer.parseInt(date[2].trim());
        }

        DatePickerDialog mDateDialog = new DatePickerDialog(TankBasedReport.this, datePickerListener, year, month, day);
        // Dates after the current moment can't be chosen.
        mDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDateDialog.show();

    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // Only stores the new date and updates the two date labels. The report is fetched again
        // only when Done is pressed.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            String year2 = String.valueOf(year);
            // Converts back to a one-based month with zero padding: picker month 2 becomes "03",
            // and day 5 becomes "05".
            String month2 = getMonthValue(month + 1);
            String day2 = getMonthValue(day);

            // The built text ends in a space. getTankData trims it before sending, but the labels
            // keep it.
            StringBuilder selDate = new StringBuilder()
                    .append(year2).append("-")
                    .append(month2).append("-")
                    .append(day2).append(" ");

            if (isFromDate) {
                mStartDate = String.valueOf(selDate);
                Log.d("fuelDate2", "" + selDate);
                mTxtFromDate.setText(selDate);
                mTxtdate.setText(selDate);
            }
        }
    };

    /**
     * Pads single-digit numbers with a leading zero, so 7 becomes "07"; 12 and larger stay as they
     * are.
     */
    private String getMonthValue(int num) {
        String result = String.valueOf(num);
        if (result.length() == 1) {
            result = "0" + result;
        }
        return result;
    }

    private void queryUserDB() {
        mGroupList = new ArrayList<>(Constant.mUserGroupList);
        setDropDownData();
    }

    private void setDropDownData() {
        // mGroupList is a copy of Constant.mUserGroupList, so this placeholder stays out of the
        // shared list.
        if (mGroupList.size() <= 0) {
            mGroupList.add("Select");
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            // Only the text before the first ':' is shown; an entry without ':' is shown whole.
            String lsplit[] = mGroupList.get(i).split(":");
            mGroupSpinnerList.add(lsplit[0]);
        }
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_fuel, mGroupSpinnerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }
        };
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mSpinnerAdapter);
        // Looks up the group name last saved by saveSelectedGroup among the display names.
        int position = mSpinnerAdapter.getPosition(sp.getString("selected_group", ""));
        spinner.setSelection(position);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuel_summary_view_Back:
                // The back icon opens the vehicle list and finishes this screen, like the system
                // back path below.
                Intent i = new Intent(TankBasedReport.this, VehicleListNewActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.fuel_summary_change_date:
                // The calendar icon toggles the bottom sheet, and bottomSheetEnabled is flipped
                // after each state change.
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
                break;
            case R.id.btn_done:
                // Done collapses the sheet and fetches with the current group and the date chosen
                // in the dialog.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetEnabled = false;
                if (cd.isConnectingToInternet()) {
                    getTankData();
                } else {
                    Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.connect_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;


        }
    }

    /**
     * Called from init once mStartDate is set, so the sheet opens showing the default date.
     */
    private void setBottomLayoutData() {
        mTxtFromDate.setText(mStartDate);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the vehicle list screen is then started
        // explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, VehicleListNewActivity.class);
        startActivity(intent);
        finish();
    }
}
