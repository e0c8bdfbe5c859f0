package com.alvatia.vamos.fmsData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.adapter.ServiceAdapter;
import com.alvatia.model.FmsDto;
import com.alvatia.utils.SingleTonClass;
import com.alvatia.vamos.CommonPreference;
import com.alvatia.vamos.LocaleHelper;
import com.alvatia.vamos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All service records of one document: the document of the service row at "select_pos" in the
 * service data ServiceActivity loaded, or every record when opened without a row (its FAB).
 */
public class AllServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_all_service);
        List<FmsDto> serviceData = SingleTonClass.getInstance().getmServicedata();
        int selectedPos = getIntent().getIntExtra("select_pos", -1);
        List<FmsDto> records = serviceData;
        setTitle(R.string.service);
        if (selectedPos >= 0 && selectedPos < serviceData.size()) {
            FmsDto selected = serviceData.get(selectedPos);
            setTitle(selected.getDocumentName());
            records = new ArrayList<>();
            for (FmsDto dto : serviceData) {
                if (dto.getDocumentType() != null && dto.getDocumentType().equals(selected.getDocumentType())) {
                    records.add(dto);
                }
            }
        }
        RecyclerView mRecyclerView = findViewById(R.id.all_service_recycler_view);
        TextView mTxtNoRecord = findViewById(R.id.all_service_no_record_txt);
        mRecyclerView.setAdapter(new ServiceAdapter(records, AllServiceActivity.this));
        mTxtNoRecord.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(AllServiceActivity.this, ServiceActivity.class));
        finish();
    }
}
