/*
 * Form for adding or editing one service record of the selected vehicle. A valid "select_pos"
 * index into SingleTonClass's service data selects edit mode: the spinner holds only that record's
 * name, the type is fixed to its document type, and the fields are filled from it. Otherwise the
 * spinner lists SingleTonClass's service types followed by a "Select Type" hint, and the due date
 * starts two days ahead. On save, the form is checked by valid(), then the connection, and then
 * postServiceData sends every field as a GET query. The screen returns to ServiceActivity when the
 * reply says success.
 */
package com.alvatia.vamos.fmsData;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.adapter.spinnerAdapter;
import com.alvatia.model.FmsDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.CommonPreference;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.LocaleHelper;
import com.alvatia.vamos.R;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adds a service record of a service type not yet entered (ServiceActivity's FAB) or edits the
 * record at "select_pos" in the service data ServiceActivity loaded (a row tap), and saves it
 * through the getFmsDetails request, as AddFmsActivity does for documents.
 */
public class AllServiceActivity extends AppCompatActivity {
    /**
     * shown is the day-first format used on screen, and sent is the year-first format exchanged
     * with the server.
     */
    private final SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy", Locale.US), sent = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Spinner mSpinnerType;
    private TextView mTxtDueDate;
    private EditText mEdtOdometer, mEdtNotifyInterval, mEdtMonthInterval, mEdtAmount, mEdtCompany, mEdtDescription;
    /**
     * Stays empty in edit mode, so serviceType relies on mEditType there.
     */
    private List<String> mTypes = new ArrayList<>();
    private String mEditType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_all_service);
        mSpinnerType = findViewById(R.id.spinner_service_type);
        mTxtDueDate = findViewById(R.id.txt_due_date);
        mEdtOdometer = findViewById(R.id.edt_odometer_due);
        mEdtNotifyInterval = findViewById(R.id.edt_notify_interval);
        mEdtMonthInterval = findViewById(R.id.edt_month_interval);
        mEdtAmount = findViewById(R.id.edt_amount);
        mEdtCompany = findViewById(R.id.edt_company_name);
        mEdtDescription = findViewById(R.id.edt_description);
        List<FmsDto> serviceData = SingleTonClass.getInstance().getmServicedata();
        // The default of -1, like any index outside the list, selects add mode.
        int selectedPos = getIntent().getIntExtra("select_pos", -1);
        ArrayAdapter<String> adapter;
        if (selectedPos >= 0 && selectedPos < serviceData.size()) {
            FmsDto dto = serviceData.get(selectedPos);
            mEditType = dto.getDocumentType();
            adapter = new ArrayAdapter<>(this, R.layout.spiner_adapter, new String[]{dto.getDocumentName()});
            ((TextView) findViewById(R.id.all_service_title)).setText(R.string.edit_service);
            // The stored year-first date is turned into the on-screen format, and an empty or
            // unparseable value shows as blank.
            mTxtDueDate.setText(convert(sent, shown, dto.getDueDate()));
            mEdtOdometer.setText(dto.getOdometerDue());
            mEdtNotifyInterval.setText(dto.getNotifyInterval());
            mEdtMonthInterval.setText(dto.getMonthInterval());
            mEdtAmount.setText(dto.getAmount());
            mEdtCompany.setText(dto.getCompanyName());
            mEdtDescription.setText(dto.getDescription());
        } else {
            mTypes = SingleTonClass.getInstance().getmServiceList();
            adapter = new spinnerAdapter(this, R.layout.spiner_adapter);
            adapter.addAll(mTypes);
            adapter.add(getString(R.string.SelectType));
            // A new record starts at the earliest allowed due date.
            mTxtDueDate.setText(shown.format(earliestDueDate().getTime()));
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerType.setAdapter(adapter);
        // a new record starts on the "Select Type" hint, which spinnerAdapter keeps past its count
        mSpinnerType.setSelection(mEditType != null ? 0 : adapter.getCount());
        mTxtDueDate.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The picker's month is zero-based, so month index 2 shows as "03". The day and month
            // are padded to two digits to match shown.
            DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, d) -> mTxtDueDate.setText(String.format(Locale.US, "%02d-%02d-%d", d, m + 1, y)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            // Dates before the earliest allowed due date cannot be picked.
            dialog.getDatePicker().setMinDate(earliestDueDate().getTimeInMillis());
            dialog.show();
        });
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.save).setOnClickListener(v -> {
            if (!valid()) {
                return;
            }
            // Validation runs before the connection check, so field errors show even when offline.
            if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                new postServiceData().execute();
            } else {
                Toast.makeText(this, getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The earliest due date a record may take: two days ahead, as for documents. */
    private static Calendar earliestDueDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 2);
        return c;
    }

    private String serviceType() {
        int pos = mSpinnerType.getSelectedItemPosition();
        // In add mode the hint sits at index mTypes.size(), so it yields null. With three types,
        // position 3 means no type was chosen.
        return mEditType != null ? mEditType : pos >= 0 && pos < mTypes.size() ? mTypes.get(pos) : null;
    }

    private static String convert(SimpleDateFormat from, SimpleDateFormat to, String date) {
        try {
            // Returns the date re-formatted, or "" when the text is null or does not parse with
            // from.
            return to.format(from.parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    private static int number(EditText edit) {
        try {
            // Blank or non-integer text counts as 0, which fails each check that needs a value
            // above zero.
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A service type, a due date, an odometer reading and a month interval above zero, and a notify interval above zero and below the days left. */
    private boolean valid() {
        if (serviceType() == null) {
            Toast.makeText(this, getString(R.string.PleaseService), Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean valid = true;
        // Errors from an earlier attempt are cleared before the fields are checked again.
        for (TextView field : new TextView[]{mTxtDueDate, mEdtOdometer, mEdtNotifyInterval, mEdtMonthInterval}) {
            field.setError(null);
        }
        long daysLeft;
        try {
            // Today is parsed back from its own formatted text, which drops the time of day, so
            // the difference is whole days. Rounding absorbs a daylight-saving hour, and a due
            // date two days ahead gives 2.
            Date due = shown.parse(mTxtDueDate.getText().toString().trim()), today = shown.parse(shown.format(new Date()));
            daysLeft = Math.round((due.getTime() - today.getTime()) / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            mTxtDueDate.setError(getString(R.string.Please_date));
            return false;
        }
        // The notify interval must be above zero and strictly below the days left; a due date two
        // days ahead allows only 1.
        if (mEdtNotifyInterval.getText().toString().trim().isEmpty()) {
            mEdtNotifyInterval.setError(getString(R.string.Please_days));
            valid = false;
        } else if (number(mEdtNotifyInterval) <= 0) {
            mEdtNotifyInterval.setError(getString(R.string.value_grt_zero));
            valid = false;
        } else if (number(mEdtNotifyInterval) >= daysLeft) {
            mEdtNotifyInterval.setError(getString(R.string.Notify_Interval_msg));
            valid = false;
        }
        // Both fields are checked even after a failure, so every bad field shows its error at
        // once.
        for (EditText edit : new EditText[]{mEdtOdometer, mEdtMonthInterval}) {
            if (number(edit) <= 0) {
                edit.setError(getString(R.string.value_grt_zero));
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(AllServiceActivity.this, ServiceActivity.class));
        finish();
    }

    private class postServiceData extends AsyncTask<String, String, String> {
        /**
         * The URL is built when the task object is created in the save click handler, so the views
         * are read on the main thread and not in doInBackground.
         */
        private final String url = Const.API_URL + "/mobile/getFmsDetails?vehicleId=" + Constant.SELECTED_VEHICLE_ID + "&userId=" + Constant.SELECTED_USER_ID
                + "&documentType=" + encode(serviceType()) + "&dueDate=" + encode(convert(shown, sent, mTxtDueDate.getText().toString().trim()))
                + "&odometerDue=" + encode(mEdtOdometer) + "&notifyInterval=" + encode(mEdtNotifyInterval) + "&monthInterval=" + encode(mEdtMonthInterval)
                + "&amount=" + encode(mEdtAmount) + "&issuingCompany=" + encode(mEdtCompany) + "&note=" + encode(mEdtDescription);
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AllServiceActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception gives a null result, which the catch in onPostExecute turns into
                // the generic failure message.
                return new HttpConfig().httpGet(url, getApplicationContext());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            try {
                JSONObject reply = new JSONObject(result.trim());
                // Success needs the "response" field to equal "success", ignoring case and
                // surrounding spaces. Otherwise the server's "error" text is shown, or the generic
                // message when that field is absent.
                if (reply.optString("response").trim().equalsIgnoreCase("success")) {
                    startActivity(new Intent(AllServiceActivity.this, ServiceActivity.class));
                    finish();
                } else {
                    Toast.makeText(AllServiceActivity.this, reply.optString("error", getString(R.string.failure_try_again)), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(AllServiceActivity.this, getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static String encode(EditText edit) {
        return encode(edit.getText().toString().trim());
    }

    private static String encode(String value) {
        try {
            // URLEncoder writes spaces as "+", which is replaced with "%20", so "Oil change" is
            // sent as "Oil%20change". A literal "+" in the input is already encoded as "%2B" and
            // stays unchanged.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
