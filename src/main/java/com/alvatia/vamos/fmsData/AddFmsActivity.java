/*
 * A form screen for creating or editing an FMS record for the vehicle and user held in Constant.
 * onCreate picks the mode. If the intent has extras, it fills the form from the singleton's FMS
 * list at the given position and shows that record's document type as the only spinner entry. If
 * not, it presets the due date and fills the spinner from the singleton's remaining list. The
 * spinner listener and the save handler store the form values in member fields. postEditData or
 * postFmsData then reads those fields on a background thread and sends them as query parameters of
 * one GET request. On a "success" response the screen returns to FmsActivity.
 */
package com.alvatia.vamos.fmsData;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.alvatia.adapter.spinnerAdapter;
import com.alvatia.model.FmsDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFmsActivity extends AppCompatActivity {
    ImageView back;
    TextInputLayout companytxt, amountxt, descriptiontext;
    TextView addfms, save;
    String  formattedDate;
    String[] splitedvalue;
    /**
     * document holds the edited record's type and is the documentType that postEditData sends.
     */
    String value, notifyday, document;

    int editvalue, editval;
    TextView mTxtDocumentType, mTxtDueDate;
    Spinner mSpinnerDocumentType;
    EditText mEdtCompanyName, mEdtAmount, mEdtDescription, mEdtNotifyInterval;
    AppCompatEditText mEdtMonthInterval;
    Toolbar mToolbar;
    String mCompanyName, mDescription, mAmount, mDueDate, mNotifyInterval, mMonthInterval;
    ArrayList<String> spinnerarraylist;
    /**
     * Index into the singleton's FMS list, taken from the "selected_pos" extra in edit mode.
     */
    int mPosValue;
    /**
     * Whole days from today to the due date, computed by validAllTheFields; it keeps its previous
     * value (initially 0) when the date cannot be parsed.
     */
    long diffDays;
    String mDocumentType;
    ConnectionDetector cd;

    String DueDate;
    /**
     * savedata is non-null only in edit mode, and the save handler uses it to pick the task; type1
     * and type2 are the two halves of the chosen remaining-list entry.
     */
    String savedata, type1, type2;
    SharedPreferences sp;
    String date;
    /**
     * In edit mode this first holds the dd-MM-yyyy display date, then the save handler overwrites
     * it with the yyyy-MM-dd value that both tasks send.
     */
    String date_after;
    List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_fms_layout);

        initViews();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A saved non-blank "ip_adds" preference replaces the static API base URL for the whole
        // process before any request is built.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }
        // Any extras at all switch to edit mode; the spinner listener repeats this check so it
        // does not overwrite the record's month interval.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPosValue = bundle.getInt("selected_pos");
            savedata = "editdata";
            mSpinnerDocumentType.setVisibility(View.VISIBLE);
            mTxtDocumentType.setVisibility(View.GONE);
            addfms.setText("Edit FMS");
            setFmsData(mPosValue);

        }
        else{
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyy");
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The preset due date is today plus two days, the same as the earliest date the picker
            // allows.
            calendar.add(Calendar.DATE, 2);
            formattedDate = format.format(calendar.getTime());
            mTxtDueDate.setText(formattedDate);
            mSpinnerDocumentType.setVisibility(View.VISIBLE);
            mTxtDocumentType.setVisibility(View.GONE);
            setSpinnerData();

        }


    }

    private void initViews() {
        mTxtDocumentType = findViewById(R.id.txt_document);
        mSpinnerDocumentType = findViewById(R.id.spinner_document_type);
        mEdtCompanyName = findViewById(R.id.edt_company_name);
        mEdtAmount = findViewById(R.id.edt_amount);
        mTxtDueDate = findViewById(R.id.txt_due_date);
        mEdtNotifyInterval = findViewById(R.id.edt_notify_interval);
        mEdtMonthInterval = findViewById(R.id.edt_month_interval);
        mEdtDescription = findViewById(R.id.edt_description);

        save = findViewById(R.id.save);

        addfms = findViewById(R.id.add_fms);

        back = findViewById(R.id.back);

        companytxt = findViewById(R.id.textinput_company);

        amountxt = findViewById(R.id.textinput_amount);

        descriptiontext = findViewById(R.id.textinput_description);

        //Document data spinner get value on item selected
        mSpinnerDocumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mSpinnerDocumentType.getSelectedItem().toString() != "" + getResources().getString(R.string.SelectType)) {
                    // The placeholder is appended after the real types, so its position equals the
                    // list size; this bound keeps it from indexing past the list. In edit mode the
                    // spinner's single item is at position 0, so entry 0 of the remaining list is
                    // read here.
                    if (SingleTonClass.getInstance().getRemainingList().size() != 0 && position < SingleTonClass.getInstance().getRemainingList().size()) {
                        Log.d("mDocumentType", "success");
                        mDocumentType = SingleTonClass.getInstance().getRemainingList().get(position);
                        Log.d("mDocumentlist", "" + mDocumentType);
                        // An entry such as "X:12" gives type1 "X" and type2 "12"; an entry without
                        // a colon has no dat[1] and throws.
                        String[] dat = mDocumentType.split(":");
                        type1 = dat[0];


                        type2 = dat[1];
                        Log.d("type2", "" + type2);

                        // Only in add mode does the chosen type prefill the month interval; in
                        // edit mode the value loaded by setFmsData is kept.
                        if (getIntent().getExtras() == null) {
                            mEdtMonthInterval.setText(type2);
                        }
                    } else {
                        Log.d("mDocumentType", "failre");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mTxtDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });





        //get edit text values
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The fields are read only after validation, so the tasks never see values
                    // from a form that failed the checks.
                    if (validAllTheFields()) {

                        mCompanyName = mEdtCompanyName.getText().toString().trim();
                        mDescription = mEdtDescription.getText().toString().trim();
                        mAmount = mEdtAmount.getText().toString().trim();
                        mDueDate = mTxtDueDate.getText().toString().trim();

                        // The display date in dd-MM-yyyy is sent in yyyy-MM-dd order; text that
                        // cannot be parsed becomes an empty string.
                        date_after = formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", mDueDate);
                        mNotifyInterval = mEdtNotifyInterval.getText().toString().trim();
                        mMonthInterval = mEdtMonthInterval.getText().toString().trim();

                        // With no connection nothing is sent and no message is shown.
                        if (cd.isConnectingToInternet()) {
                            if (savedata != null)
                                new postEditData().execute();
                            else
                                new postFmsData().execute();
                        }
                    } else {
                        Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.All_mandatory), Toast.LENGTH_SHORT).show();

                    }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FmsActivity is started explicitly before finishing, instead of relying on the
                // back stack.
                startActivity(new Intent(AddFmsActivity.this, FmsActivity.class));
                finish();
            }
        });
    }


    /**
     * pos must be a valid index into the singleton's FMS list; otherwise get throws.
     */
    private void setFmsData(int pos) {
        System.out.println("Hi fms data list size is "+SingleTonClass.getInstance().getFmsData().size()+" and pos "+pos );
        FmsDto fmsDto = SingleTonClass.getInstance().getFmsData().get(pos);
        document = fmsDto.getDocumentType();
        Log.d("mEdtDescription", document + " " + fmsDto.getDescription());
        mTxtDocumentType.setText(fmsDto.getDocumentType());

        // A stored "-" placeholder is shown as a single space instead of a dash; the description
        // gets the same treatment below.
        if (fmsDto.getCompanyName() != null && fmsDto.getCompanyName().length() == 1 && fmsDto.getCompanyName().equalsIgnoreCase("-")) {
            mEdtCompanyName.setText(" ");
        } else {
            mEdtCompanyName.setText(fmsDto.getCompanyName());
        }
        if (fmsDto.getDescription() != null && fmsDto.getDescription().equalsIgnoreCase("-"))
            mEdtDescription.setText(" ");
        else
            mEdtDescription.setText(fmsDto.getDescription());
        mEdtNotifyInterval.setText(fmsDto.getNotifyInterval());
        mEdtMonthInterval.setText(fmsDto.getMonthInterval());
        Log.d("monthinterval", "" + fmsDto.getMonthInterval());
        Log.d("interval", "" + type2);
        mEdtAmount.setText(fmsDto.getAmount());
        date = fmsDto.getDueDate();
        // Stored dates come in yyyy-MM-dd and are shown in dd-MM-yyyy, the form that validation
        // and the save handler parse.
        date_after = formateDateFromstring("yyyy-MM-dd", "dd-MM-yyyy", date);
        mTxtDueDate.setText(date_after);
        // Giving the spinner a one-item array stops the document type from being changed while
        // editing.
        String[] remaining = {document};


        ArrayAdapter adapter = new ArrayAdapter<>(AddFmsActivity.this, R.layout.spiner_adapter, remaining);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDocumentType.setAdapter(adapter);
    }

    //Spinner data values
    private void setSpinnerData() {
        spinnerarraylist = new ArrayList<>();
        // The new list is replaced right away, so spinnerarraylist refers to the singleton's own
        // list.
        spinnerarraylist = SingleTonClass.getInstance().getRemainingList();
        stringList = new ArrayList<>();
        for (int i = 0; i < spinnerarraylist.size(); i++) {
            // Only the text before the first colon is shown; the listener reads the full entry
            // back from the singleton by position.
            splitedvalue = spinnerarraylist.get(i).toString().split(":");
            value = splitedvalue[0];
            stringList.add(value);

        }
        spinnerAdapter adapter = new spinnerAdapter(AddFmsActivity.this, R.layout.spiner_adapter);
        adapter.addAll(stringList);

        // The placeholder goes last, so each real type's position still matches its index in the
        // remaining list.
        adapter.add("" + getResources().getString(R.string.SelectType));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDocumentType.setAdapter(adapter);
        mSpinnerDocumentType.setSelection(adapter.getCount());
    }


    /**
     * These are refreshed to today each time the picker opens and are used only as its initial
     * date; month is zero-based.
     */
    private int year;
    private int month;
    private int day;

    //calender picker get date
    private void showDateDialog() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The picker's month is zero-based, hence +1. Day and month are not zero-padded,
                // but a dd-MM-yyyy parse still accepts single digits, so 5-3-year parses.
                mTxtDueDate.setText(d + "-" + (m + 1) + "-" + y);
                notifyday = d + "-" + (m + 1) + "-" + y;
                // The save handler re-reads and reconverts the due date from the text view, so the
                // values set here are replaced before any request.
                mDueDate = d + "/" + (m + 1) + "/" + y;
                date_after = formateDateFromstring("dd-MM-yyyy", "yyyy-MM-dd", mDueDate);

                Log.d("mDueDate", "" + mDueDate);
            }
        }, year, month, day);
        // c is moved forward only after year, month and day were read, so it sets the two-day
        // minimum without changing the initial date.
        c.add(Calendar.DATE, 2);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    //getting month
    private String getMonthValue(int month) {
        // Pads to two digits: 3 becomes "03" and 12 stays "12".
        String monthValue = String.valueOf(month);
        if (monthValue.length() == 1) monthValue = "0" + monthValue;
        return monthValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item clicks are consumed without further action.
        return true;
    }


    //converts a date string from one format to another, empty if it can't be parsed
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";

        // Both formats are lenient by default, so an out-of-range day such as 32 rolls into the
        // next month instead of failing. A null inputDate makes parse throw NullPointerException,
        // which this catch does not handle.
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());


        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {


        }

        return outputDate;

    }

    //Validation of all the input fields
    private boolean validAllTheFields() {
        // The checks run in a fixed order. A missing document type returns at once; the due date
        // check sets valid; the notify checks can only clear it; the month interval check returns
        // false on its own.
        boolean valid = false;
        // This applies only when there are types to choose from; with an empty remaining list the
        // form passes without a type.
        if (mDocumentType == null && SingleTonClass.getInstance().getRemainingList().size() != 0) {

            Toast.makeText(this, "" + getResources().getString(R.string.PleasDocument), Toast.LENGTH_SHORT).show();
            return false;
        }


        if (mTxtDueDate.getText().toString().trim().length() == 0) {
            mTxtDueDate.setError("" + getResources().getString(R.string.Please_date));
            valid = false;
        } else {
            valid = true;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        try {

            Date date = Calendar.getInstance().getTime();


            SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
            // Formatting today and parsing it back drops the time of day, so both dates are
            // midnight and their difference is a whole number of days.
            String strDate = sdfs.format(date);
            Log.d("formatted", "" + strDate);
            Date date1 = sdf.parse(strDate);

            Date date2 = sdf.parse(mTxtDueDate.getText().toString().trim());


            Log.d("date2", "" + mTxtDueDate.getText().toString().trim());
            Log.d("date1", "" + strDate);

            // Rounding absorbs an hour of daylight-saving shift; a due date two days ahead gives
            // 2.
            diffDays = Math.round((date2.getTime() - date1.getTime()) / (24.0 * 60 * 60 * 1000));

            Log.d("diffDays", "" + diffDays);

        } catch (Exception e) {
            Log.d("dateformt", "failure");
            e.printStackTrace();
        }


        if (mEdtNotifyInterval.getText().toString() != null && mEdtNotifyInterval.getText().length() > 0) {
            String daysleft = mEdtNotifyInterval.getText().toString();
            int numbers = (int) diffDays;
            // Non-numeric or too-large input makes parseInt throw NumberFormatException, which is
            // not caught and leaves the click handler.
            int notifyva = Integer.parseInt(daysleft);
            Log.d("numbbeers", "" + numbers);
            Log.d("notifyva", "" + notifyva);
            // The notify interval must be strictly less than the days left: with diffDays 5, an
            // interval of 5 is rejected and 4 is accepted.
            if (numbers < notifyva || numbers == notifyva) {
                Log.d("notifffy", "success");
                mEdtNotifyInterval.setError("" + getResources().getString(R.string.Notify_Interval_msg));
                valid = false;
            }

        } else {
            // This branch only shows the message; the emptiness check below is the one that clears
            // valid.
            mEdtNotifyInterval.setError("" + getResources().getString(R.string.Notify_Interval_msg));

        }

        if (mEdtNotifyInterval.getText().toString() == null || mEdtNotifyInterval.getText().toString().trim().equals("")) {

            mEdtNotifyInterval.setError("" + getResources().getString(R.string.Please_days));
            valid = false;
        } else if (Integer.parseInt(mEdtNotifyInterval.getText().toString()) == 0) {
            mEdtNotifyInterval.setError("" + getResources().getString(R.string.value_grt_zero));
            valid = false;
        }


        // An empty or zero month interval fails the form whatever the earlier checks decided.
        if ((mEdtMonthInterval.getText().toString().trim().length() == 0 || Integer.parseInt(mEdtMonthInterval.getText().toString().trim()) == 0)) {
            mEdtMonthInterval.setError(getResources().getString(R.string.value_grt_zero));
            return false;
        }
        return valid;

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and then FmsActivity is started in its place.
        super.onBackPressed();
        startActivity(new Intent(AddFmsActivity.this, FmsActivity.class));
        finish();

    }

    // URL-encodes a query parameter value, using %20 for spaces
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into "+" and a literal "+" into "%2B", so "a b+c" becomes
        // "a%20b%2Bc". A null value is sent as the text "null".
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * Edit request. It calls the same endpoint as postFmsData but sends the record's own type in
     * document instead of the spinner's type1.
     */
    private class postEditData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                HttpConfig shttp = new HttpConfig();
                // The final replaceAll also catches spaces in the parts that are not encoded, such
                // as the base URL and the ids. Any exception leaves result null.
                result = shttp.httpGet((Const.API_URL + "/mobile/getFmsDetails?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID + "&documentType=" + encodeParam(document) + "&dueDate=" + encodeParam(date_after) + "&notifyInterval=" + encodeParam(mNotifyInterval) + "&monthInterval=" + encodeParam(mMonthInterval) + "&amount=" + encodeParam(mAmount) + "&issuingCompany=" + encodeParam(mCompanyName) + "&note=" + encodeParam(mDescription)).replaceAll(" ", "%20"), getApplicationContext());

            } catch (Exception ex) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog exists here because onPreExecute runs on the UI thread before
            // doInBackground.
            progressDialog.dismiss();
            // A null result means the request threw in doInBackground. A failure message is shown
            // in that case.
            if (result == null) {
                Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            }
            // An empty but non-null result shows nothing and leaves the screen open.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    if (jsonObject.has("response")) {
                        try {
                            if (jsonObject.getString("response") != null) {
                                if (jsonObject.getString("response").trim().equalsIgnoreCase("success")) {
                                    startActivity(new Intent(AddFmsActivity.this, FmsActivity.class));
                                    finish();
                                } else {
                                    // If the response has no "error" key, getString throws and the
                                    // inner catch shows the generic failure message.
                                    Toast.makeText(AddFmsActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddFmsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(android.graphics.Color.BLUE));
            // Back can dismiss the dialog but touches outside it cannot; dismissing does not stop
            // the running request.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Add request. It sends type1, the part before the colon of the chosen remaining-list entry,
     * as the document type.
     */
    private class postFmsData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                HttpConfig shttp = new HttpConfig();
                // The URL is built the same way as in postEditData: each field is encoded, then
                // any spaces left anywhere become %20.
                result = shttp.httpGet((Const.API_URL + "/mobile/getFmsDetails?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID + "&documentType=" + encodeParam(type1) + "&dueDate=" + encodeParam(date_after) + "&notifyInterval=" + encodeParam(mNotifyInterval) + "&monthInterval=" + encodeParam(mMonthInterval) + "&amount=" + encodeParam(mAmount) + "&issuingCompany=" + encodeParam(mCompanyName) + "&note=" + encodeParam(mDescription)).replaceAll(" ", "%20"), getApplicationContext());

            } catch (Exception ex) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            System.out.println("Hi add fms resule is "+result);
            if (result == null) {
                Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            }
            // The response handling matches postEditData: only a "success" response returns to
            // FmsActivity, and every other case shows a message.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result.trim());
                    if (jsonObject.has("response")) {
                        try {
                            if (jsonObject.getString("response") != null) {
                                if (jsonObject.getString("response").trim().equalsIgnoreCase("success")) {
                                    startActivity(new Intent(AddFmsActivity.this, FmsActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(AddFmsActivity.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddFmsActivity.this, "" + getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddFmsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("" + getResources().getString(R.string.please_wait));
            progressDialog.setProgressDrawable(new ColorDrawable(android.graphics.Color.BLUE));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
