/*
 * Shows the fleet reminders already held in the SingleTonClass reminder list, which
 * ServiceActivity's load fills, and fetches nothing itself. If the list has entries they go into a
 * vertical RecyclerView; otherwise a no-record text is shown in its place. The tab and back
 * handlers each start another FMS screen and finish this one.
 */
package com.alvatia.vamos.fmsData;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.adapter.RemainderAdapter;
import com.alvatia.utils.ConnectionDetector;
import com.alvatia.utils.Constant;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.R;

public class RemainderActivity extends AppCompatActivity {

    /**
     * Bound to the fleet_layout view; tapping it leads to FmsActivity, not to a reminder screen.
     */
    LinearLayout remainderlayou;
    LinearLayout servicelayout;
    TextView remaindertxt;
    TextView vehicletxt;
    TextView servicetxt;
    ImageView remainderimg;
    ImageView serviceimg;
    ImageView back;

    //remainder
    ConnectionDetector cd;
    RecyclerView mRecyclerView;
    TextView mTxtNoRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remainder);

        // Each view looked up here must exist in activity_remainder, or the casts and later
        // listener calls fail on a null view.
        remainderlayou = (LinearLayout) findViewById(R.id.fleet_layout);
        servicelayout = (LinearLayout) findViewById(R.id.servi_layout);
        remaindertxt = (TextView) findViewById(R.id.fleet_txt);
        vehicletxt = (TextView) findViewById(R.id.vehicle_txt);
        servicetxt = (TextView)findViewById(R.id.servi_txt);
        remainderimg = (ImageView) findViewById(R.id.fleet_image);
        serviceimg = (ImageView) findViewById(R.id.servi_image);

        back = (ImageView) findViewById(R.id.back);

        cd = new ConnectionDetector(this);
        mTxtNoRecord = (TextView) findViewById(R.id.txt_norecord);

        mRecyclerView = (RecyclerView) findViewById(R.id.remainder_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The vehicle label comes from the static Constant value, so it reflects whatever vehicle
        // was selected before this screen opened.
        vehicletxt.setText(Constant.SELECTED_VEHICLE_SHORT_NAME);

        // The size is read once at creation. Reminders added later by a ServiceActivity load do
        // not show until this activity is created again.
        if (SingleTonClass.getInstance().getFmsReminderList().size() > 0) {
            Log.d("fmsremainder","success");
            mRecyclerView.setVisibility(View.VISIBLE);
            mTxtNoRecord.setVisibility(View.GONE);
            // The adapter is given the shared list itself, fetched a second time from the same
            // getInstance call.
            RemainderAdapter mAdapter = new RemainderAdapter(SingleTonClass.getInstance().getFmsReminderList(), RemainderActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            Log.d("fmsremainder","failure");
            // With no reminders, the list is hidden and only the no-record text is visible.
            mRecyclerView.setVisibility(View.GONE);
            mTxtNoRecord.setVisibility(View.VISIBLE);
        }



        remainderlayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab is recoloured highlight yellow and the service tab black just before
                // this activity finishes, so the change is visible only briefly.
                remainderimg.setColorFilter(getResources().getColor(R.color.yellow_dark));
                remaindertxt.setTextColor(getResources().getColor(R.color.yellow_dark));
                serviceimg.setColorFilter(getResources().getColor(R.color.black));
                servicetxt.setTextColor(getResources().getColor(R.color.black));
                Intent i = new Intent(RemainderActivity.this, FmsActivity.class);
                startActivity(i);
                // finish removes this screen from the back stack, so going back from FmsActivity
                // does not return here.
                finish();
            }
        });


        servicelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceimg.setColorFilter(getResources().getColor(R.color.yellow_dark));
                servicetxt.setTextColor(getResources().getColor(R.color.yellow_dark));
                remainderimg.setColorFilter(getResources().getColor(R.color.black));
                remaindertxt.setTextColor(getResources().getColor(R.color.black));
                Intent i = new Intent(RemainderActivity.this, ServiceActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Does the same as the fleet tab, minus the recolouring.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RemainderActivity.this, FmsActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
