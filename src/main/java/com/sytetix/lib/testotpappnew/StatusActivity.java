/*
 * Shows the gateway's reply text, passed in the "transStatus" extra by PaymentActivity, in a
 * single TextView, without parsing it.
 */
package com.sytetix.lib.testotpappnew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StatusActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);
		Intent mainIntent = getIntent();
		TextView statusTxt = (TextView)findViewById(R.id.textView1);
		statusTxt.setText(mainIntent.getStringExtra("transStatus"));
	}

	
}
