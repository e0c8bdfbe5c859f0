/*
 * Robolectric tests for the fuel report of a SOUTH vehicle, opened from its vehicle menu.
 * fuelReportOfYesterday sets the range from the calendar menu to yesterday through 23:59, submits
 * it and returns the screen, and most tests start from it. The tests then read the table, the
 * totals and the chart, follow the fill and drop totals into their own screens, and check the
 * sensor tabs. These tabs host SensorFuelFillFragment in sensor_fragment_container, through fast
 * tab switches, two pages loading at once and a recreated activity.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.pickDate;
import static com.alvatia.vamos.AppTestSupport.pickTime;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Fuel report: the raw fuel rows and totals of a range as a table or a chart; the fill and drop totals open
 * the fuel fills (FuelFillReport) and fuel drops (FuelTheftReportActivity); a vehicle with two fuel sensors gets a
 * tab per sensor (SensorFuelFillFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class FuelReportTest {

    /** Opens the fuel report of a SOUTH vehicle from its menu (the interval preference still empty) and submits yesterday. */
    static FuelFillNewReport fuelReportOfYesterday(String vehicle) throws Exception {
        // Group index 1 is SOUTH; the vehicle's menu entry starts the report, and next picks up
        // the activity it started.
        vehicleMenu(1, vehicle).findViewById(R.id.mapmenu_fuel_report).performClick();
        FuelFillNewReport report = next(FuelFillNewReport.class);
        settle(1000);
        // The calendar action shows the range fields, which must be on screen before the date and
        // time pickers can be opened.
        shadowOf(report).clickMenuItem(R.id.action_calendar);
        report.findViewById(R.id.txt_start_date_value).performClick();
        settle(100);
        // Sets yesterday in the picker the start field opened; settle(100) before it gives the
        // dialog time to appear.
        pickDate(-1);
        report.findViewById(R.id.txt_end_date_value).performClick();
        settle(100);
        pickDate(-1);
        // Only the end time is set, to 23:59, so the range reaches the end of yesterday.
        report.findViewById(R.id.txt_end_time_value).performClick();
        pickTime(23, 59);
        // Submitting starts the fetch, and the longer settle gives the rows and totals time to
        // arrive before the caller reads them.
        report.findViewById(R.id.btn_done).performClick();
        settle(1500);
        return report;
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The View form reads from a list row or a fragment's view rather than the whole activity.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAndTotalsOfTheRangeShowAsTableAndAsChart() throws Exception {
        FuelFillNewReport report = fuelReportOfYesterday("Loader 7");
        // a header and the five samples
        assertEquals(1 + 5, ((RecyclerView) report.findViewById(R.id.tstoppage_report_listView1)).getAdapter().getItemCount());
        assertEquals("60 L", text(report, R.id.txt_start_fuel));
        assertEquals("83 L", text(report, R.id.txt_end_fuel));
        assertEquals("40.0 ltrs", text(report, R.id.txt_total_fuel_fill));
        assertEquals("12.0 ltrs", text(report, R.id.txt_total_fuel_drop));

        // the chart draws the same rows (the totals' reply must not drop them)
        shadowOf(report).clickMenuItem(R.id.action_chart);
        settle(1000);
        // Five entries, as in the table, show that the reply with the totals kept the rows loaded
        // earlier.
        assertEquals(5, ((LineChart) report.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
        // The label comes from the string resource with the start odometer value appended directly
        // after it.
        assertEquals(report.getString(R.string.Odo_Start) + "4090.0", text(report, R.id.txt_odo_start));
        // Back from the report must lead back to the vehicle menu it was opened from.
        report.onBackPressed();
        next(MapMenuActivity.class);
    }

    @Test
    public void fillAndDropTotalsOpenTheFillsAndTheDropsOfTheRange() throws Exception {
        FuelFillNewReport report = fuelReportOfYesterday("Loader 7");
        // The fill total is clickable and opens the fills of the same range.
        report.findViewById(R.id.txt_total_fuel_fill).performClick();
        FuelFillReport fills = next(FuelFillReport.class);
        settle(1000);
        ListView fillRows = fills.findViewById(R.id.fuelFill_report_listView1);
        // Header views are subtracted, so exactly one fill row is counted.
        assertEquals(1, fillRows.getAdapter().getCount() - fillRows.getHeaderViewsCount());
        // The cumulative value equals the 40.0 ltrs fill total on the report.
        assertEquals("40.0 ltrs", text(fills, R.id.fuelFill_cumulative_fuel_value_txt));

        // The report activity is still usable here, so its drop total can be clicked after the
        // fills screen was opened.
        report.findViewById(R.id.txt_total_fuel_drop).performClick();
        FuelTheftReportActivity drops = next(FuelTheftReportActivity.class);
        settle(1000);
        ListView dropRows = drops.findViewById(R.id.tstoppage_report_listView1);
        assertEquals(1, dropRows.getAdapter().getCount() - dropRows.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first data row after the headers.
        View drop = dropRows.getAdapter().getView(dropRows.getHeaderViewsCount(), null, dropRows);
        assertEquals("12.0", text(drop, R.id.ft_report_theftltrs_textView));
        drop.findViewById(R.id.ft_report_gmap_textView).performClick();
        settle(500);
        // The map link shows the vehicle name, a line break and the drop's latitude and longitude.
        assertEquals("Loader 7 \n9.9385,78.1215", text(drops, R.id.tv_txt_content));
    }

    @Test
    public void aVehicleWithTwoFuelSensorsShowsEachSensorInItsTab() throws Exception {
        FuelFillNewReport report = fuelReportOfYesterday("Tanker 6");
        TabLayout tabs = report.findViewById(R.id.sensor_tabs);
        // Two sensors give two tabs, and the first tab is shown at once with the first sensor's
        // five rows plus a header.
        assertEquals(2, tabs.getTabCount());
        assertEquals(1 + 5, sensorRows(report).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        settle(1500);
        // The second sensor has three rows plus a header, so the count shows which page is in the
        // container.
        assertEquals(1 + 3, sensorRows(report).getAdapter().getItemCount());
        assertEquals("10 L", text(report.getSupportFragmentManager().findFragmentById(R.id.sensor_fragment_container).getView(), R.id.txt_total_fuel_consume));
    }

    @Test
    public void leavingASensorPageWhileItLoadsKeepsTheNextPageShown() throws Exception {
        // Each tab change is committed at once with executePendingTransactions, so the second page
        // is replaced before its fetch returns; the first page must still show its five rows after
        // settle.
        FuelFillNewReport report = fuelReportOfYesterday("Tanker 6");
        TabLayout tabs = report.findViewById(R.id.sensor_tabs);
        tabs.getTabAt(1).select();
        report.getSupportFragmentManager().executePendingTransactions();
        tabs.getTabAt(0).select();
        report.getSupportFragmentManager().executePendingTransactions();
        settle(1500);
        assertEquals(1 + 5, sensorRows(report).getAdapter().getItemCount());
    }

    @Test
    public void twoSensorPagesLoadingTogetherKeepTheirOwnLists() throws Exception {
        FuelFillNewReport report = fuelReportOfYesterday("Tanker 6");
        FragmentManager fm = report.getSupportFragmentManager();
        // new Bundle(sensor1) copies the arguments of the page on screen, so the put on sensor2
        // leaves sensor1 unchanged.
        Bundle sensor1 = fm.findFragmentById(R.id.sensor_fragment_container).getArguments(), sensor2 = new Bundle(sensor1);
        sensor2.putString("sensor", "2");
        SensorFuelFillFragment first = new SensorFuelFillFragment(), second = new SensorFuelFillFragment();
        first.setArguments(sensor1);
        second.setArguments(sensor2);
        // The second fragment goes into android.R.id.content and not into the sensor container, so
        // both pages exist and load at the same time.
        fm.beginTransaction().replace(R.id.sensor_fragment_container, first).add(android.R.id.content, second).commit();
        settle(1500);
        // Each page must end with its own count, 5 or 3, whichever reply comes back first.
        assertEquals(1 + 5, sensorRows(report).getAdapter().getItemCount());
        assertEquals(1 + 3, ((RecyclerView) second.getView().findViewById(R.id.tstoppage_report_listView1)).getAdapter().getItemCount());
    }

    @Test
    public void aSensorPageComesBackWhenTheScreenIsRecreated() throws Exception {
        vehicleMenu(1, "Tanker 6").findViewById(R.id.mapmenu_fuel_report).performClick();
        // Builds the report from the intent the menu tap started, so the test holds a controller
        // that can recreate it; setup runs it through to resumed.
        ActivityController<FuelFillNewReport> screen = Robolectric.buildActivity(FuelFillNewReport.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(1000);
        screen.recreate();
        settle(1000);
        // sensorRows throws if the container has no fragment, so reaching the check already shows
        // a sensor page came back after recreation.
        assertNotNull(sensorRows(screen.get()));
    }

    /**
     * Finds the list inside the fragment currently in the sensor container; that fragment must
     * have its view created.
     */
    static RecyclerView sensorRows(FuelFillNewReport report) {
        return report.getSupportFragmentManager().findFragmentById(R.id.sensor_fragment_container).getView().findViewById(R.id.tstoppage_report_listView1);
    }
}
