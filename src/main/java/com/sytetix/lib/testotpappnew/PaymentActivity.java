package com.sytetix.lib.testotpappnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import Utility.Constants;
import stubs.billing.PaymentGateway;

public class PaymentActivity extends AppCompatActivity {
    String mUserId, mFCode, mCustomerName;
    Toolbar mToolbar;
    private Button mBtnPaynow;
    private EditText  mEdtAmount;
    long orderId=0;

    private void init() {
        mEdtAmount = findViewById(R.id.edt_amount);
        mBtnPaynow = findViewById(R.id.btn_paynow);
        mBtnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh millisecond timestamp is taken on every click, before the amount is
                // checked.
                orderId= System.currentTimeMillis();

                // Only non-blank text parsing to an amount above zero passes; anything else flags
                // the field.
                if(!(mEdtAmount.getText()!=null&&mEdtAmount.getText().toString().trim().length()>0&&Double.parseDouble(mEdtAmount.getText().toString().trim())>0)) {
                    mEdtAmount.setError("Please enter amount");
                } else {
                    String request = "merchant_id=" + Constants.MERCHANT_ID + "&access_code=" + Constants.ACCESS_CODE + "&order_id=" + orderId
                            + "&currency=" + Constants.INR + "&amount=" + mEdtAmount.getText().toString().trim() + "&redirect_url=" + Constants.REDIRECT_URL
                            + "&cancel_url=" + Constants.CANCEL_URL + "&billing_name=" + mCustomerName + "&merchant_param1=" + mFCode + "&merchant_param2=" + mUserId;
                    startActivity(new Intent(PaymentActivity.this, StatusActivity.class).putExtra("transStatus", PaymentGateway.initTrans(request)));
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
                    // The target is looked up by name at runtime. If it is absent, the exception
                    // is only logged and this screen stays open.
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
        // The layout must be set before init, because init looks up views in it.
        setContentView(R.layout.activity_initial);
        init();
        // init must run first, since it assigns mEdtAmount, which is filled below.
        Intent in = getIntent();
        // The extras are read as passed; a missing key yields null.
        mUserId = in.getStringExtra("merchant_param2");
        mFCode = in.getStringExtra("merchant_param1");
        mEdtAmount.setText(in.getStringExtra("amount"));
        mCustomerName = in.getStringExtra("billing_name");
    }

    public void showToast(String msg) {
        Toast.makeText(this, "Toast: " + msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
