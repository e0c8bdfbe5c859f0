/*
 * Lists the unpaid invoices for Constant.SELECTED_USER_ID and lets the user start a payment for
 * the total due. onCreate may rebuild the base and payment-due URLs from a saved "ip_adds"
 * preference, then runs getPaymentDue. Its JSON reply fills mPaymentDueList, mTotalDueAmnt and
 * mCustName and switches between the record and no-record layouts. Tapping the bottom total layout
 * hands those values, together with the selected group and user id, to PaymentActivity. The
 * toolbar arrow and the back key both open VehicleListNewActivity and finish this screen.
 */
package com.alvatia.vamos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.lib.testotpappnew.PaymentActivity;
import com.alvatia.adapter.PendingPaymentDueAdapter;
import com.alvatia.model.PaymentDueDto;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.HttpConfig;
import com.alvatia.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingPaymentActivity extends AppCompatActivity {

    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    Button mBtnOk;
    TextView mTxtTotalDue, mTxtCustomerName;
    LinearLayout mNoRecordLayout, mPaymentRecordLayout, mBottomTotalAmntLayout;
    ConnectionDetector cd;
    SharedPreferences sp;
    /**
     * Rows for the adapter; cleared before each "hist" array is parsed.
     */
    List<PaymentDueDto> mPaymentDueList = new ArrayList<>();
    /**
     * Filled in onPostExecute; the click handler reads the total and the name at tap time, so a
     * tap before the reply arrives passes "0.00" and a null name.
     */
    double mTotalDueAmnt = 0.0;
    String mCustName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payment);

        init();
        cd = new ConnectionDetector(getApplicationContext());
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A non-blank saved address replaces both the base URL and the payment-due URL built from
        // it; otherwise both keep their existing values.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
            Const.PAYMENT_DUE_API = Const.API_URL + "mobile/getZohoInvoice?userId=";
        }

        if (cd.isConnectingToInternet()) {
            new getPaymentDue().execute();
        } else {
            Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.network_connection), Toast.LENGTH_SHORT).show();
        }

        // Leaves for the vehicle list rather than the previous screen; onBackPressed does the
        // same.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PendingPaymentActivity.this, VehicleListNewActivity.class));
                PendingPaymentActivity.this.finish();
            }
        });

         mBottomTotalAmntLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The amount is passed rounded to two decimals, e.g. 1250.5 becomes
                 // "1250.50".
                 Intent intent = new Intent(PendingPaymentActivity.this, PaymentActivity.class);
                 String mreParam1 = null;
                 // Only the second colon-separated segment of the group is sent, e.g. "north:42"
                 // gives "42" and "a:b:c" gives "b"; a group without a colon is sent whole.
                 if(Constant.SELECTED_GROUP.contains(":")){
                     mreParam1 = Constant.SELECTED_GROUP.split(":")[1];
                 }else {
                     mreParam1 = Constant.SELECTED_GROUP;
                 }

                 // BigDecimal.valueOf works from the double's shortest decimal text, so HALF_UP
                 // rounds the value as written: 99.995 becomes "100.00".
                 intent.putExtra("amount", BigDecimal.valueOf(mTotalDueAmnt).setScale(2, RoundingMode.HALF_UP).toPlainString());
                 intent.putExtra("billing_name",mCustName);
                 intent.putExtra("merchant_param1", mreParam1);
                 intent.putExtra("merchant_param2", Constant.SELECTED_USER_ID);
                 startActivity(intent);
             }
         });
    }

    /**
     * Sets the toolbar as the action bar with a back icon and gives the RecyclerView a vertical
     * linear layout; onCreate calls this before it touches any view.
     */
    private void init() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.payment_pending));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        setSupportActionBar(mToolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view); // recycler view
        mBtnOk = (Button) findViewById(R.id.btn_payment_due_okay); // OK button
        mTxtTotalDue = (TextView) findViewById(R.id.txt_total_balance);
        mTxtCustomerName = (TextView) findViewById(R.id.txt_customer_name);
        mBottomTotalAmntLayout = (LinearLayout) findViewById(R.id.bottom_total_amount_layout);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PendingPaymentActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);

        mNoRecordLayout = (LinearLayout) findViewById(R.id.layout_no_record);
        mPaymentRecordLayout = (LinearLayout) findViewById(R.id.layout_payment_data);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(PendingPaymentActivity.this, VehicleListNewActivity.class));
        PendingPaymentActivity.this.finish();
    }

    /**
     * Fetches the invoices for Constant.SELECTED_USER_ID. The result starts as an empty string, so
     * a request exception ends in the no-record layout rather than an error toast.
     */
    public class getPaymentDue extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog1;

        public String doInBackground(String... args) {
            String result = "";
            try {
                HttpConfig httpConfig = new HttpConfig();
                result = httpConfig.httpGet(Const.PAYMENT_DUE_API + Constant.SELECTED_USER_ID, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog1 = new ProgressDialog(PendingPaymentActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog1.setMessage(getResources().getString(R.string.please_wait));
            progressDialog1.setProgressDrawable(new ColorDrawable(Color.BLUE));
            // The back key can close the dialog, but the request continues and its result is still
            // applied.
            progressDialog1.setCancelable(true);
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
        }

        public void onPostExecute(String result) {

            progressDialog1.dismiss();

            // A null or empty body, malformed JSON or a non-numeric amount all end in the
            // no-record layout, with no toast.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject Jobj = new JSONObject(result.trim());

                    // org.json's JSONObject.NULL equals null, so "hist": null is skipped in the
                    // same way as a missing key.
                    if (Jobj.has("hist") && !Jobj.get("hist").equals(null)) {
                        JSONArray childarray = Jobj.getJSONArray("hist");

                        mPaymentDueList.clear();

                        for (int i = 0; i < childarray.length(); i++) {
                            JSONObject childJsonobj = childarray.getJSONObject(i);
                            PaymentDueDto mPaymentDueDto = new PaymentDueDto();
                            if (childJsonobj.has("dueDate")) {
                                mPaymentDueDto.setDueDate(childJsonobj.getString("dueDate"));
                            }
                            if (childJsonobj.has("dueDays")) {
                                mPaymentDueDto.setDueDays(childJsonobj.getString("dueDays"));
                            }
                            if (childJsonobj.has("customerName")) {
                                mPaymentDueDto.setCustomerName(childJsonobj.getString("customerName"));
                            }
                            // Each row's balance is parsed as a double and added to the total,
                            // which starts from the field's current value; e.g. rows "100.5" and
                            // "200" give 300.5 from a 0.0 start.
                            if (childJsonobj.has("balanceAmount")) {
                                mPaymentDueDto.setBalanceAmount(childJsonobj.getString("balanceAmount"));
                                mTotalDueAmnt = mTotalDueAmnt + Double.parseDouble(childJsonobj.getString("balanceAmount"));
                            }
                            if (childJsonobj.has("invoiceLink")) {
                                mPaymentDueDto.setInvoiceLink(childJsonobj.getString("invoiceLink"));
                            }

                            mPaymentDueList.add(mPaymentDueDto);
                        }
                    }

                    // A non-blank top-level balanceAmount replaces the summed rows, e.g. "250"
                    // replaces the 300.5 above; a blank or missing one keeps the sum.
                    if (Jobj.has("balanceAmount") && Jobj.getString("balanceAmount").trim().length() > 0) {
                        mTotalDueAmnt = Double.parseDouble(Jobj.getString("balanceAmount"));
                    }

                    if (Jobj.has("customerName")) {
                        mCustName = Jobj.getString("customerName");
                    }

                    // The record layout appears only when at least one row was parsed; with no
                    // rows, the total and name are still stored in the fields but are not shown.
                    if (mPaymentDueList.size() > 0) {
                        mPaymentRecordLayout.setVisibility(View.VISIBLE);
                        mNoRecordLayout.setVisibility(View.GONE);
                        PendingPaymentDueAdapter adapter = new PendingPaymentDueAdapter(mPaymentDueList, PendingPaymentActivity.this);
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        mTxtTotalDue.setText(Utils.get2DecimalValue(String.valueOf(mTotalDueAmnt)));
                        mTxtCustomerName.setText(mCustName);
                    } else {
                        mPaymentRecordLayout.setVisibility(View.GONE);
                        mNoRecordLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    mPaymentRecordLayout.setVisibility(View.GONE);
                    mNoRecordLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mPaymentRecordLayout.setVisibility(View.GONE);
                mNoRecordLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
