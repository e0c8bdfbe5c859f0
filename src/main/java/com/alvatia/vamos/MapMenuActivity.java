/*
 * Builds the vehicle menu by wiring each button to its screen from two parallel arrays. onCreate
 * titles the menu with Constant.SELECTED_VEHICLE_SHORT_NAME, set by whoever opened it, and each
 * click starts the paired screen and finishes the menu.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.utils.Constant;
import com.alvatia.vamos.fmsData.FmsActivity;

/**
 * The selected vehicle's menu: one entry per per-vehicle screen. Each screen returns here by
 * starting this menu again, so an entry closes the menu; Back returns to the vehicle list.
 */
public class MapMenuActivity extends AppCompatActivity {

    /**
     * Index i here pairs with ENTRY_SCREENS[i], and both hold 15 entries. Adding an entry to one
     * array without the other sends every later button to the wrong screen, or overruns
     * ENTRY_SCREENS.
     */
    private static final int[] ENTRY_IDS = {R.id.mapmenu_map_view, R.id.mapmenu_nearby, R.id.mapmenu_trip_summary,
            R.id.mapmenu_fuel_report, R.id.mapmenu_ac_report, R.id.mapmenu_ac_report_old, R.id.mapmenu_alarm_report,
            R.id.mapmenu_primary_engine, R.id.mapmenu_secondary_engine, R.id.mapmenu_stoppage,
            R.id.mapmenu_temperature, R.id.mapmenu_camera_images, R.id.mapmenu_fms, R.id.mapmenu_fuel_summary_old,
            R.id.mapmenu_executive_report_old};
    private static final Class<?>[] ENTRY_SCREENS = {MapViewActivity.class, NearByVehicleListActivity.class,
            TripSummaryActivity.class, FuelFillNewReport.class, AcReportNewActivity.class, AcReport.class,
            AlarmActivity.class, PrimaryEngineOnReportActivity.class, SecondaryEngineOnReportActivity.class,
            StoppageReport.class, TemperatureReportActivity.class, CameraReportIamgeListNewActivtiy.class,
            FmsActivity.class, FuelSummary.class, ExecutiveReportActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setLocale(this, new CommonPreference(getApplicationContext()).getLanguage());
        setContentView(R.layout.activity_map_menu);
        setTitle(Constant.SELECTED_VEHICLE_SHORT_NAME);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // The lambda cannot capture the changing i, so each button's screen is taken into its
            // own final local.
            final Class<?> screen = ENTRY_SCREENS[i];
            findViewById(ENTRY_IDS[i]).setOnClickListener(v -> {
                startActivity(new Intent(MapMenuActivity.this, screen));
                // Without finish, each round trip to a screen would leave another menu instance
                // below it.
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the vehicle list fresh and closes the menu.
        startActivity(new Intent(MapMenuActivity.this, VehicleListNewActivity.class));
        finish();
    }
}
