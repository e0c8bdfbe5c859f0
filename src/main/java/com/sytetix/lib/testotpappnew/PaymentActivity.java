/*
 * Collects a payment amount and sends it to a payment gateway, together with the merchant settings
 * and the name and ids supplied by the caller. The launching Intent supplies billing_name,
 * merchant_param1, merchant_param2 and amount. The Pay button checks the amount, builds a
 * form-encoded request and runs initTrans off the main thread. initTrans POSTs the request; on any
 * reply it opens StatusActivity with the raw text, and on failure a toast appears and the screen
 * stays. The toolbar back arrow opens a vehicle list activity by class name.
 */
package com.sytetix.lib.testotpappnew;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import Utility.Constants;

public class PaymentActivity extends AppCompatActivity {
    String mUserId, mFCode, mCustomerName;
    Toolbar mToolbar;
    private Button mBtnPaynow;
    private EditText  mEdtAmount;
    /**
     * Set from the clock at each Pay tap, so every attempt gets a new order id in milliseconds.
     */
    long orderId=0;

    private void init() {
        mEdtAmount = findViewById(R.id.edt_amount);
        mBtnPaynow = findViewById(R.id.btn_paynow);
        mBtnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderId= System.currentTimeMillis();

                // Accepts only non-blank text whose numeric value is above zero; for example "0"
                // or "  " gets the error, while "150.50" passes.
                if(!(mEdtAmount.getText()!=null&&mEdtAmount.getText().toString().trim().length()>0&&Double.parseDouble(mEdtAmount.getText().toString().trim())>0)) {
                    mEdtAmount.setError("Please enter amount");
                } else {
                    // Fields are joined as key=value pairs separated by &; the amount is sent as
                    // the trimmed text rather than the parsed double, so "150.50" stays "150.50".
                    String request = "merchant_id=" + Constants.MERCHANT_ID + "&access_code=" + Constants.ACCESS_CODE + "&order_id=" + orderId
                            + "&currency=" + Constants.INR + "&amount=" + mEdtAmount.getText().toString().trim() + "&redirect_url=" + Constants.REDIRECT_URL
                            + "&cancel_url=" + Constants.CANCEL_URL + "&billing_name=" + mCustomerName + "&merchant_param1=" + mFCode + "&merchant_param2=" + mUserId;
                    new initTrans().execute(request);
                }
            }

        });

        mToolbar=findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.payment));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target class is looked up by name at runtime; if it is absent, the stack
                    // trace is printed and this screen stays open.
                    Intent in = new Intent(PaymentActivity.this, Class.forName("com.alvatia.vamos.VehicleListNewActivity"));
                    startActivity(in);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        // init must run before the extras are read, because it is what looks up mEdtAmount, the
        // field the amount is written into.
        init();
        Intent in = getIntent();
        mUserId = in.getStringExtra("merchant_param2");
        mFCode = in.getStringExtra("merchant_param1");
        mEdtAmount.setText(in.getStringExtra("amount"));
        mCustomerName = in.getStringExtra("billing_name");
    }

    /** POSTs the transaction request to the gateway ("trans_url" setting, else TRANS_URL) and shows its answer. */
    public class initTrans extends AsyncTask<String, Integer, String> {
        public String doInBackground(String... args) {
            String result = null;
            try {
                // A stored "trans_url" preference overrides the built-in gateway address.
                String url = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("trans_url", Constants.TRANS_URL);
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setRequestMethod("POST");
                con.setConnectTimeout(30000);
                con.setReadTimeout(30000);
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body is written and its stream closed before getInputStream, which is the
                // call that completes the request and reads the reply.
                try (OutputStream out = con.getOutputStream()) {
                    out.write(args[0].getBytes("UTF-8"));
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                StringBuilder response = new StringBuilder();
                for (String line; (line = in.readLine()) != null; ) {
                    // Each line is kept with a newline; the final trim drops the trailing newline
                    // and any surrounding blanks.
                    response.append(line).append('\n');
                }
                in.close();
                result = response.toString().trim();
            } catch (Exception e) {
                // No answer (or an HTTP error) leaves result null: a message, and this screen stays.
                e.printStackTrace();
            }
            return result;
        }

        public void onPostExecute(String result) {
            // result is null only when doInBackground caught an exception; an empty reply still
            // opens StatusActivity.
            if (result == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failure_try_again), Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(PaymentActivity.this, StatusActivity.class).putExtra("transStatus", result));
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
