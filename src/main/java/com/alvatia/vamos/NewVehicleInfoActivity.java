/*
 * Shows one text block that lists the selected vehicle's fields, one labelled line each. onCreate
 * reads the shared selection once, and line() builds each row by filling the info_value_line
 * pattern with a label and a value.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;

/**
 * The details of Constant.SELECTED_VEHICLE_LOCATION_OBJECT, the vehicle chosen in the nearby
 * list (null when it is not among the group's vehicles, which shows "no record").
 */
public class NewVehicleInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_new_vehicle_info);
        TextView mTxtInfo = findViewById(R.id.vehicle_info_txt);
        VehicleData vehicle = Constant.SELECTED_VEHICLE_LOCATION_OBJECT;
        // Returns before setTitle, so the screen keeps its default title and shows only the
        // no-record text.
        if (vehicle == null) {
            mTxtInfo.setText(R.string.no_record);
            return;
        }
        setTitle(vehicle.getShortName());
        // A last communication time of zero or less shows "-", otherwise
        // Const.getTripTimefromserver formats it. Speed, distance and odometer values get their
        // unit appended.
        mTxtInfo.setText(line(R.string.vehicle, vehicle.getShortName())
                + line(R.string.status, vehicle.getStatus())
                + line(R.string.address, vehicle.getAddress())
                + line(R.string.Speed, vehicle.getSpeed() + " " + getString(R.string.KMSHR))
                + line(R.string.ignition, vehicle.getIgnitionStatus())
                + line(R.string.last_seen, vehicle.getLastComunicationTime() > 0 ? Const.getTripTimefromserver(String.valueOf(vehicle.getLastComunicationTime())) : "-")
                + line(R.string.distance, vehicle.getDistanceCovered() + " " + getString(R.string.Kms))
                + line(R.string.Odo, vehicle.getOdoDistance() + " " + getString(R.string.Kms))
                + line(R.string.driver_name, vehicle.getDriverName())
                + line(R.string.driver_mobile, vehicle.getDriverMobile()));
    }

    private String line(int label, String value) {
        // A null value becomes "-", so a missing field still gets its line; the trailing newline
        // puts each field on its own row.
        return getString(R.string.info_value_line, getString(label), value == null ? "-" : value) + "\n";
    }

    @Override
    public void onBackPressed() {
        // Back returns to the nearby vehicle list.
        startActivity(new Intent(NewVehicleInfoActivity.this, NearByVehicleListActivity.class));
        finish();
    }
}
