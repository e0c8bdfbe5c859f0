/*
 * Robolectric tests for the group reports on the vehicle list's side menu, and for the older
 * screens reached from a vehicle's menu. Instead of reading fixed view ids, most checks walk the
 * window's view tree with shown() and look for a row of texts in layout order. The await helper
 * keeps settling until an answer shows or ten seconds pass, and day(offset) formats the dates the
 * reports print. The handler saved in @Before is put back in @After, so a report that replaces the
 * default uncaught exception handler does not affect later tests.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.model.VehicleData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Executive, tollgate, fuel summary, tank, kms summary: the side menu's group reports, and the older copies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupReportsTest {
    /**
     * The default uncaught exception handler as it was before each test.
     */
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void keepHandler() {
        // Read before every test, so @After can put back whatever handler was set before.
        handler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /** TollgateReport installs a process-wide handler that exits the VM. */
    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * For example, day(-7) is the date a week ago, in the yyyy-MM-dd form the reports show, using
     * the default time zone.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The texts the screen shows, in layout order. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not shown hides its whole subtree, so a hidden panel contributes nothing.
        if (!v.isShown()) return out;
        // EditTexts are skipped so that search text typed by a test cannot match an expected row.
        if (v instanceof TextView && !(v instanceof EditText)) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void assertShows(Activity a, String... row) {
        List<String> texts = shown(a);
        // indexOfSubList needs the expected texts to appear next to each other and in order; the
        // failure message prints every text that is shown.
        assertTrue(texts + " lacks " + Arrays.toString(row), Collections.indexOfSubList(texts, Arrays.asList(row)) >= 0);
    }

    /** Runs the app until the condition holds (an answer has come), ten seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls in 100 ms steps against wall-clock time and never fails itself; if time runs out,
        // the following asserts report the failure.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) settle(100);
        // An extra settle after the condition holds gives the rest of the answer's work time to
        // finish.
        settle(200);
    }

    private static void awaitShown(Activity a, String text) throws InterruptedException {
        await(() -> shown(a).contains(text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickDate(Activity a, int field, int offset) throws InterruptedException {
        a.findViewById(field).performClick();
        // The click opens a DatePickerDialog, and it is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button sets the field as a real user would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
    }

    /** The selected vehicle's menu, from a tap on the list's first row. */
    private static MapMenuActivity vehicleMenu() throws Exception {
        ListView rows = vehicleList("alice", "alice123").binding.navigationList;
        // Taps row 0, then checks that it is Truck 1, so the menu belongs to a known vehicle.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("Truck 1", ((VehicleData) rows.getAdapter().getItem(0)).getShortName());
        return next(MapMenuActivity.class);
    }

    @Test
    public void executiveReportListsEachVehiclesWeekAndItsDays() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_executive_report).performClick();
        ExecutiveReportNew report = next(ExecutiveReportNew.class);
        awaitShown(report, "Truck 2");
        // The latest dialog here is the wait dialog, and it must be closed once the list has
        // arrived.
        assertFalse("the wait dialog closes with the answer", ShadowDialog.getLatestDialog().isShowing());
        // A week from day(-7) to day(0), with the vehicle's totals following its dates in one row.
        assertShows(report, "Truck 1", day(-7), day(0), "222.0", "7", "0", "07:30:00", "00:50:00");
        assertShows(report, "Truck 2", day(-7), day(0), "175.2", "4", "1", "05:30:00", "00:15:00");
        // The arrow opens the per-day rows; the row for day(-2) then shows its distance, counts,
        // odometer readings and times.
        report.findViewById(R.id.lay_arrow).performClick();
        settle(300);
        assertShows(report, day(-2), "101.7", "4", "0", "15008", "15110", "03:30:00", "00:20:00", "20:10:00", "00:00:00");

        report.findViewById(R.id.imgDynamic).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((TextView) dates.findViewById(R.id.id_popup_trip_summ_from_date)).setText(day(-30));
        ((TextView) dates.findViewById(R.id.id_popup_trip_summ_to_date)).setText(day(-20));
        dates.findViewById(R.id.id_popup_trip_summ_selection_done).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(day(-30), text(report, R.id.from_date_value));
        // After the range day(-30) to day(-20), the list is left with no adapter.
        assertNull(((RecyclerView) report.findViewById(R.id.executive_report_listView1)).getAdapter());

        // The navigation icon goes to the vehicle list and finishes the report.
        report.findViewById(R.id.navigation_icon).performClick();
        next(VehicleListNewActivity.class);
        assertTrue(report.isFinishing());
    }

    @Test
    public void executiveReportShowsTheListAgainAfterAnEmptyAndAFailedAnswer() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_executive_report).performClick();
        ExecutiveReportNew report = next(ExecutiveReportNew.class);
        awaitShown(report, "Truck 2");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(report);
        String backend = sp.getString("ip_adds", "");
        // Port 0 lets the system pick a free port; every path answers 200 with the four-byte body
        // "null".
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", x -> { x.sendResponseHeaders(200, 4); x.getResponseBody().write("null".getBytes()); x.close(); });
        empty.start();
        sp.edit().putString("ip_adds", "http://127.0.0.1:" + empty.getAddress().getPort() + "/").commit();
        // Round 0 gets the empty answer, round 1 fails to connect because the server is stopped,
        // and round 2 uses the saved backend again.
        for (int i = 0; i < 3; i++) {
            if (i == 1) empty.stop(0);
            if (i == 2) sp.edit().putString("ip_adds", backend).commit();
            report.findViewById(R.id.imgDynamic).performClick();
            Dialog dates = ShadowDialog.getLatestDialog();
            ((TextView) dates.findViewById(R.id.id_popup_trip_summ_from_date)).setText(day(-7));
            ((TextView) dates.findViewById(R.id.id_popup_trip_summ_to_date)).setText(day(0));
            dates.findViewById(R.id.id_popup_trip_summ_selection_done).performClick();
            // Each round waits for the dialog to close, so the next tap does not overlap an answer
            // still on its way.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        awaitShown(report, "Truck 2");
        // After an empty and a failed answer, a good one must bring the list back into view.
        assertTrue(report.findViewById(R.id.executive_report_listView1).isShown());
    }

    @Test
    public void tollgateReportListsOneDaysCrossingsAndMailsLongerRanges() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_tollgate_report).performClick();
        TollgateReport report = next(TollgateReport.class);
        // The first load uses the default range, in which Truck 2 has no crossing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shown(report).contains("Truck 2"));

        // Opens the range panel; the start and end dates are then typed directly as yesterday.
        report.findViewById(R.id.executive_report_change_date).performClick();
        ((TextView) report.findViewById(R.id.txt_start_date_value)).setText(day(-1));
        ((TextView) report.findViewById(R.id.txt_end_date_value)).setText(day(-1));
        // The end time is set to 23:59 through the time dialog so the whole day is included.
        report.findViewById(R.id.txt_end_time_value).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(23, 59);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        report.findViewById(R.id.btn_done).performClick();
        awaitShown(report, "Truck 2");
        assertShows(report, "Truck 1", day(-1) + " 11:20:00", "Sriperumbudur Toll Plaza", "Sriperumbudur, Kanchipuram", "Link");
        assertShows(report, "Truck 2", day(-1) + " 08:50:00", "Vanagaram Toll Plaza", "Vanagaram, Chennai", "Link");

        ListView rows = report.findViewById(R.id.executive_report_listView1);
        // Clicks the map link in the ListView's third laid-out child, which swaps the list for the
        // map panel.
        rows.getChildAt(2).findViewById(R.id.gmap_count_textView).performClick();
        assertTrue(report.findViewById(R.id.temperature_data_map_view_layout).isShown());
        // The map is private to the report, so its marker is read by reflection.
        GoogleMap map = ReflectionHelpers.getField(report, "map");
        assertEquals(new LatLng(13.0570, 80.1600), map.getMarkers().get(0).getPosition());
        // The map icon closes the panel and shows the rows again.
        report.findViewById(R.id.temperature_data_map_ViewIcon).performClick();
        assertFalse(report.findViewById(R.id.temperature_data_map_view_layout).isShown());
        assertTrue(rows.isShown());

        report.findViewById(R.id.executive_report_change_date).performClick();
        report.findViewById(R.id.executive_report_change_date).performClick();
        ((TextView) report.findViewById(R.id.txt_start_date_value)).setText(day(-2));
        report.findViewById(R.id.btn_done).performClick();
        await(() -> report.findViewById(R.id.executive_report_no_record_txt).isShown());
        assertEquals("Tollgate Report will be sent to the registered email Id as you selected more than 1 day", ShadowToast.getTextOfLatestToast());
        assertTrue(report.findViewById(R.id.executive_report_no_record_txt).isShown());

        report.onBackPressed();
        next(VehicleListNewActivity.class);
    }

    @Test
    public void fuelSummaryTotalsTheGroupsDayAndSaysWhenThereIsNone() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_fuel_summry_report).performClick();
        FuelSummaryNew report = next(FuelSummaryNew.class);
        // The default day has no rows, so the no-record text and toast appear first.
        await(() -> report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        assertTrue(report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        assertEquals("No record found. Please select a different date or time", ShadowToast.getTextOfLatestToast());

        ((Spinner) report.findViewById(R.id.spinner)).setSelection(1);
        awaitShown(report, "Loader 7");
        // The day's totals are the two vehicles' sums: 45+5=50 L consumed, 80+40=120 L filled,
        // 25+12=37 L dropped, 140+5.2=145.2 km, and 05:00+03:45=08:45 engine hours; 50 L over 8.75
        // h gives 5.71 litres per hour.
        assertShows(report, day(-1), "Fuel consumed", "50 L", "Fuel filled", "120 L", "Fuel drop", "37 L",
                "Distance", "145.2 Kms", "Litres per hour", "5.71", "Engine hours", "08:45:00");
        assertShows(report, "Tanker 6", "140", "45", "80", "25", "9", "05:00:00");
        assertShows(report, "Loader 7", "5.2", "5", "40", "12", "1.4", "03:45:00");

        // Moving the start back to day(-2) gives a range with no rows, and the old vehicle rows
        // must be gone.
        pickDate(report, R.id.txt_start_date_value, -2);
        report.findViewById(R.id.btn_done).performClick();
        await(() -> report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        assertTrue(report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        assertFalse(shown(report).contains("Tanker 6"));

        report.onBackPressed();
        next(VehicleListNewActivity.class);
    }

    @Test
    public void theClassicFuelSummaryOpensFromTheVehicleMenuAndReturnsThere() throws Exception {
        // Opened from Truck 1's menu, so back must return to MapMenuActivity.
        vehicleMenu().findViewById(R.id.mapmenu_fuel_summary_old).performClick();
        FuelSummary report = next(FuelSummary.class);
        await(() -> report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        ((Spinner) report.findViewById(R.id.spinner)).setSelection(1);
        awaitShown(report, "Loader 7");
        // Same totals as the newer summary, but the volume unit is "ltrs".
        assertShows(report, day(-1), "Fuel consumed", "50 ltrs", "Fuel filled", "120 ltrs", "Fuel drop", "37 ltrs", "Distance", "145.2 Kms");
        assertShows(report, "Tanker 6", "310", "320", "45", "80", "25", "140.0", "3.1");
        assertShows(report, "Loader 7", "60", "83", "5", "40", "12", "5.2", "1.0");
        report.onBackPressed();
        next(MapMenuActivity.class);
    }

    @Test
    public void tankReportShowsEachVehiclesTanks() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_tank_summry_report).performClick();
        TankBasedReport report = next(TankBasedReport.class);
        await(() -> report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        assertTrue(report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        ((Spinner) report.findViewById(R.id.spinner)).setSelection(1);
        awaitShown(report, "Loader 7");
        assertShows(report, "50 L", "Fuel filled", "120 L", "Fuel drop", "37 L", "Distance", "145.2 Kms", "Litres per hour", "5.71");
        // Tanker 6's 45 L consumption is its two tanks together, 35 L plus 10 L.
        assertShows(report, "Tanker 6", "Distance: 140 km", "Consumption: 45 L", "Engine hours: 05:00:00",
                "Tank 1: consumed 35 L, filled 80 L, theft 25 L", "Tank 2: consumed 10 L, filled 0 L, theft 0 L");
        assertShows(report, "Loader 7", "Distance: 5.2 km", "Consumption: 5 L", "Engine hours: 03:45:00", "Tank 1: consumed 5 L, filled 40 L, theft 12 L");
        // This screen's own back view leads to the vehicle list.
        report.findViewById(R.id.fuel_summary_view_Back).performClick();
        next(VehicleListNewActivity.class);
    }

    @Test
    public void tankReportStopsItsProgressWhenTheDayHasNoRows() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_tank_summry_report).performClick();
        TankBasedReport report = next(TankBasedReport.class);
        await(() -> report.findViewById(R.id.temperature_report_no_record_txt).isShown());
        // With no rows for the day, the progress view must be hidden once the no-record text
        // shows.
        assertFalse(report.findViewById(R.id.progress).isShown());
    }

    @Test
    public void kmsSummaryListsTheGroupsDistancesAndFiltersThem() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_kms_summary).performClick();
        KMSSummary report = next(KMSSummary.class);
        awaitShown(report, "Truck 1");
        ListView rows = report.findViewById(R.id.from_to_list);
        assertEquals(3, rows.getAdapter().getCount());
        // Each period label is followed by a separate ":" text and then its distance.
        assertShows(report, "Truck 1", "Today", ":", "42.5", "Yesterday", ":", "120.3", "This week", ":", "610.0", "This month", ":", "2100.8");
        EditText search = report.findViewById(R.id.kms_list_search_activity);
        // Upper-case "VAN" matches "Van 3", so the search ignores case.
        search.setText("VAN");
        settle(200);
        assertShows(report, "Van 3", "Today", ":", "12.0", "Yesterday", ":", "40.2", "This week", ":", "260.0", "This month", ":", "1020.0");
        search.setText("bus");
        settle(200);
        // A search with no match shows the no-record text.
        assertTrue(report.findViewById(R.id.kms_no_record_txt).isShown());
        // The search is cleared before the group changes, so it does not filter the new group's
        // single row.
        search.setText("");
        ((Spinner) report.findViewById(R.id.groupspinner)).setSelection(1);
        awaitShown(report, "Tanker 6");
        assertEquals(1, rows.getAdapter().getCount());
        assertShows(report, "Tanker 6", "Today", ":", "130.4");
        report.onBackPressed();
        next(VehicleListNewActivity.class);
    }

    @Test
    public void theClassicExecutiveReportTablesAndChartsKmsPerVehicle() throws Exception {
        vehicleMenu().findViewById(R.id.mapmenu_executive_report_old).performClick();
        ExecutiveReportActivity report = next(ExecutiveReportActivity.class);
        awaitShown(report, "Truck 2");
        assertShows(report, "Truck 1", day(-2), "101.7 Kms", "4", "0", "15008.4", "15110.1", "03:30:00", "00:20:00");
        // Odometer values keep one decimal place here, while the newer executive report prints
        // whole numbers.
        assertShows(report, "Truck 2", day(-1), "95.0 Kms", "2", "1", "40116.0", "40211.0", "03:00:00", "00:10:00");

        // Switches from the table to the bar chart of the same data.
        report.findViewById(R.id.executive_report_change_data_view).performClick();
        BarChart chart = report.findViewById(R.id.chart);
        assertTrue(chart.isShown());
        List<BarEntry> bars = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(2, bars.size());
        // The two bars equal the weekly totals that the newer executive report shows for Truck 1
        // and Truck 2, 222.0 and 175.2.
        assertEquals(222.0, bars.get(0).getY(), 0.01);
        assertEquals(175.2, bars.get(1).getY(), 0.01);

        // Although this screen was opened from the vehicle menu, back leads to the vehicle list.
        report.onBackPressed();
        next(VehicleListNewActivity.class);
    }
}
