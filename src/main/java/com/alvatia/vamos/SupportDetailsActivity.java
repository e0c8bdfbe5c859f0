/*
 * Displays three support contact fields, preferring the values in Constant and falling back to the
 * stored user row. For each field, supportValue picks the trimmed shared value when it is
 * non-blank, else the entry at its index in Constant.mSupportDbList, else an empty string.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;

/**
 * The support contact: name, mobile and e-mail as the vehicle list last received them, else as
 * stored in the user row's support_adds ("name,mobile,email").
 */
public class SupportDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_support_details);
        setTitle(R.string.support_title);
        // Runs before supportValue reads Constant.mSupportDbList.
        new DaoHandler(getApplicationContext(), false).queryUserDB();
        ((TextView) findViewById(R.id.support_name)).setText(supportValue(Constant.supportNmae, 0));
        ((TextView) findViewById(R.id.support_mobile)).setText(supportValue(Constant.supportMobile, 1));
        ((TextView) findViewById(R.id.support_email)).setText(supportValue(Constant.supportEmail, 2));
    }

    private String supportValue(String value, int index) {
        if (value != null && value.trim().length() > 0) {
            return value.trim();
        }
        // The size check covers a stored list with fewer than three parts; with two entries, for
        // example, the e-mail (index 2) shows empty.
        if (Constant.mSupportDbList != null && Constant.mSupportDbList.size() > index) {
            return Constant.mSupportDbList.get(index).trim();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back returns to the vehicle list.
        startActivity(new Intent(SupportDetailsActivity.this, VehicleListNewActivity.class));
        finish();
    }
}
