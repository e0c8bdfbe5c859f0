/*
 * Drives the vehicle report screens under Robolectric. Each test opens a report from a vehicle's
 * menu, lets its data load, and checks the rows, durations, totals and map pane it shows. The
 * helpers open a report and pick its range, either a start date alone or whole days that end at
 * 23:59. They read rows from a ListView while skipping header views. Ranges several days back
 * reach the no-record state, and after a report the tests press back and expect the map menu as
 * the next screen.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.pickDate;
import static com.alvatia.vamos.AppTestSupport.pickTime;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * AC reports (AcReportNewActivity, AcReport), alarms, primary and secondary engine, stoppages,
 * temperature, camera images: each opened from the vehicle's menu, over the range the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleReportsTest {

    /** Opens a report from the vehicle's menu (group 0 NORTH, 1 SOUTH) and lets its first answer arrive. */
    static <T extends Activity> T open(int group, String vehicle, int entry, Class<T> screen) throws Exception {
        // vehicleMenu gives the menu view for the named vehicle in the chosen group, and the entry
        // id picks which report the click starts. next then returns the started screen as the
        // requested class.
        vehicleMenu(group, vehicle).findViewById(entry).performClick();
        T report = next(screen);
        // Waits before returning so callers see the rows of the report's first load rather than an
        // empty list.
        settle(1500);
        return report;
    }

    /** Picks a start date in the range sheet and submits. */
    static void submitFrom(Activity report, int daysFromToday) throws InterruptedException {
        // Only the start date changes; the end date and both times keep the values the sheet
        // already holds.
        report.findViewById(R.id.txt_start_date_value).performClick();
        pickDate(daysFromToday);
        report.findViewById(R.id.btn_done).performClick();
        settle(1500);
    }

    /** Picks a range of whole days in the range sheet and submits. */
    static void submitDays(Activity report, int fromDay, int toDay) throws InterruptedException {
        // Setting the end time to 23:59 makes the range take in the whole last day; for example
        // fromDay -6 and toDay -5 end at the last minute of five days ago.
        report.findViewById(R.id.txt_start_date_value).performClick();
        pickDate(fromDay);
        report.findViewById(R.id.txt_end_date_value).performClick();
        pickDate(toDay);
        report.findViewById(R.id.txt_end_time_value).performClick();
        pickTime(23, 59);
        report.findViewById(R.id.btn_done).performClick();
        settle(1500);
    }

    static int rows(ListView list) {
        // A ListView with header views wraps its adapter, so getCount includes the headers.
        // Subtracting them leaves only data rows: one header and three items gives 3. No adapter
        // yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static View row(ListView list, int i) {
        // Offsets the index past the headers so i counts data rows from 0. Passing null as the
        // recycled view makes the adapter build and bind a fresh row for that position.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String text(View v, int id) {
        // Throws if the id is absent or not a TextView, which fails the test instead of reading
        // the wrong view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        // Both INVISIBLE and GONE count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void acReportPairsOnWithOffAndShowsAnEndOnTheMap() throws Exception {
        // Truck 2's AC history pairs an on at 08:05 with an off at 08:40 into one row, and its 35
        // minutes read 00:35:00.
        AcReportNewActivity ac = open(0, "Truck 2", R.id.mapmenu_ac_report, AcReportNewActivity.class);
        ListView list = ac.findViewById(R.id.tstoppage_report_listView1);
        assertEquals(1, rows(list));
        assertTrue(text(row(list, 0), R.id.ac_report_datetime_textView).endsWith("08:05:00"));
        assertTrue(text(row(list, 0), R.id.ac_report_end_datetime_textView).endsWith("08:40:00"));
        assertEquals("00:35:00", text(row(list, 0), R.id.ac_report_duration_textView));
        // Tapping the end's map link opens the map pane in the same activity. Its caption is the
        // vehicle name, a newline, then the place of that end.
        row(list, 0).findViewById(R.id.ac_report_end_gmap_textView).performClick();
        settle(500);
        assertTrue(shown(ac, R.id.temperature_data_map_view_layout));
        assertEquals("Truck 2 \nAminjikarai, Chennai", text(ac.getWindow().getDecorView(), R.id.tv_txt_content));

        // The map is closed through the action bar before the next range is submitted, so the
        // range sheet's views are in use again.
        shadowOf(ac).clickMenuItem(R.id.action_map_close);
        // Six to five days back holds no AC events, so the no-record message is shown.
        submitDays(ac, -6, -5);
        assertTrue(shown(ac, R.id.temperature_report_no_record_txt));
        // Back from the report is expected to lead to the map menu as the next screen.
        ac.onBackPressed();
        next(MapMenuActivity.class);
    }

    @Test
    public void classicAcReportPairsTheBusyPeriodsOfTheHistory() throws Exception {
        // Here the calendar icon opens the range sheet. A start of yesterday gives a first period
        // from 08:05 to 08:35, which is 30 minutes.
        AcReport ac = open(0, "Truck 2", R.id.mapmenu_ac_report_old, AcReport.class);
        ac.findViewById(R.id.img_calendar).performClick();
        submitFrom(ac, -1);
        View first = row(ac.findViewById(R.id.tstoppage_report_listView1), 0);
        assertTrue(text(first, R.id.ac_report_datetime_textView).endsWith("08:05:00"));
        assertTrue(text(first, R.id.ac_report_end_datetime_textView).endsWith("08:35:00"));
        assertEquals("00:30:00", text(first, R.id.ac_report_duration_textView));

        // today's period is still open: a reused row shows no end, and its end link opens no map
        submitDays(ac, 0, 0);
        ListView list = ac.findViewById(R.id.tstoppage_report_listView1);
        // Passing the earlier, finished row as the recycled view is what makes this a reused row.
        // Position headerViewsCount is the first data item, today's period that began at 07:30.
        View open = list.getAdapter().getView(list.getHeaderViewsCount(), first, list);
        assertTrue(text(open, R.id.ac_report_datetime_textView).endsWith("07:30:00"));
        assertEquals("", text(open, R.id.ac_report_end_datetime_textView));
        open.findViewById(R.id.ac_report_end_gmap_textView).performClick();
        // The list stays visible, which shows that the tap on the empty end link left the map pane
        // closed.
        assertTrue(shown(ac, R.id.tstoppage_report_listView1));
    }

    @Test
    public void alarmReportListsTheAlarmsOfTheRange() throws Exception {
        // On its default range the alarm list has A/C ON first and Over Speed second.
        AlarmActivity alarms = open(0, "Truck 2", R.id.mapmenu_alarm_report, AlarmActivity.class);
        ListView list = alarms.findViewById(R.id.temperature_report_listView1);
        assertEquals("A/C ON", text(row(list, 0), R.id.temperature_value_textView));
        assertEquals("Over Speed", text(row(list, 1), R.id.temperature_value_textView));
        row(list, 1).findViewById(R.id.temperature_location_link_textView).performClick();
        settle(500);
        assertTrue(shown(alarms, R.id.temperature_data_map_view_layout));

        // a range of one day, through the range dialog
        alarms.findViewById(R.id.temperature_report_change_date).performClick();
        // The change-date button opens a dialog instead of the range sheet, so its fields are
        // looked up on the latest dialog.
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.id_date_time_from_date).performClick();
        pickDate(-1);
        range.findViewById(R.id.id_date_time_to_date).performClick();
        pickDate(-1);
        range.findViewById(R.id.id_date_time_to_time).performClick();
        // From and to are both yesterday, and the 23:59 end time makes the range that whole day,
        // which holds three alarms.
        pickTime(23, 59);
        range.findViewById(R.id.id_popup_trip_summ_selection_done).performClick();
        settle(1500);
        // list is the same ListView captured before the change, so the count comes from the
        // adapter set by the new load.
        assertEquals(3, rows(list));
        alarms.findViewById(R.id.temperature_report_view_Back).performClick();
        next(MapMenuActivity.class);
    }

    @Test
    public void alarmReportOpenedAgainShowsEachAlarmOnce() throws Exception {
        AlarmActivity alarms = open(0, "Truck 2", R.id.mapmenu_alarm_report, AlarmActivity.class);
        // Counting the rows of the first opening and comparing them with a second opening of the
        // same report catches alarms being added on top of earlier ones.
        int count = rows(alarms.findViewById(R.id.temperature_report_listView1));
        alarms.findViewById(R.id.temperature_report_view_Back).performClick();
        next(MapMenuActivity.class).findViewById(R.id.mapmenu_alarm_report).performClick();
        AlarmActivity again = next(AlarmActivity.class);
        settle(1500);
        assertEquals(count, rows(again.findViewById(R.id.temperature_report_listView1)));
    }

    @Test
    public void primaryEngineReportPairsIgnitionSessionsWithTheirTotal() throws Exception {
        // Loader 7 in group 1 has two ignition sessions. Their durations, 01:15:00 and 02:30:00,
        // add up to the footer total of 03:45:00.
        PrimaryEngineOnReportActivity engine = open(1, "Loader 7", R.id.mapmenu_primary_engine, PrimaryEngineOnReportActivity.class);
        ListView list = engine.findViewById(R.id.tstoppage_report_listView1);
        assertEquals(2, rows(list));
        // newest first
        assertEquals("01:15:00", text(row(list, 0), R.id.engine_report_duration_textView));
        assertEquals("02:30:00", text(row(list, 1), R.id.engine_report_duration_textView));
        assertEquals("03:45:00", text(engine.getWindow().getDecorView(), R.id.totalDuration));

        // a range without sessions: the message, and no total left from before
        submitDays(engine, -6, -5);
        assertTrue(shown(engine, R.id.temperature_report_no_record_txt));
        // On an empty result the total must go back to zero instead of keeping 03:45:00 from the
        // earlier load.
        assertEquals("00:00:00", text(engine.getWindow().getDecorView(), R.id.totalDuration));
    }

    @Test
    public void primaryEngineReportKeepsTheSessionsThatTheRangeCuts() throws Exception {
        PrimaryEngineOnReportActivity engine = open(1, "Loader 7", R.id.mapmenu_primary_engine, PrimaryEngineOnReportActivity.class);
        // Unlike the helpers, this sets both times, giving yesterday 09:00 to 14:30, a window that
        // cuts through sessions at each end.
        engine.findViewById(R.id.txt_start_date_value).performClick();
        pickDate(-1);
        engine.findViewById(R.id.txt_start_time_value).performClick();
        pickTime(9, 0);
        engine.findViewById(R.id.txt_end_date_value).performClick();
        pickDate(-1);
        engine.findViewById(R.id.txt_end_time_value).performClick();
        pickTime(14, 30);
        engine.findViewById(R.id.btn_done).performClick();
        settle(1500);
        ListView list = engine.findViewById(R.id.tstoppage_report_listView1);
        // the session on at the range's end, then the one on since before its start
        assertEquals(2, rows(list));
        // The newest row is still running at 14:30 and shows the status ON.
        assertEquals("ON", text(row(list, 0), R.id.engine_report_status_textView));
        // This row is kept but shows a zero duration, and its map link is GONE, not merely
        // invisible.
        assertEquals("00:00:00", text(row(list, 1), R.id.engine_report_duration_textView));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.engine_report_gmap_textView).getVisibility());
    }

    @Test
    public void secondaryEngineReportPairsOnWithOff() throws Exception {
        SecondaryEngineOnReportActivity engine = open(0, "Truck 2", R.id.mapmenu_secondary_engine, SecondaryEngineOnReportActivity.class);
        // With a start of yesterday the report finds a single 35-minute session, so the footer
        // total equals that row.
        submitFrom(engine, -1);
        ListView list = engine.findViewById(R.id.tstoppage_report_listView1);
        assertEquals(1, rows(list));
        assertEquals("00:35:00", text(row(list, 0), R.id.engine_report_duration_textView));
        assertEquals("00:35:00", text(engine.getWindow().getDecorView(), R.id.totalDuration));
    }

    @Test
    public void stoppageReportListsTheStopsWithTheirLength() throws Exception {
        StoppageReport stops = open(0, "Truck 2", R.id.mapmenu_stoppage, StoppageReport.class);
        // Before any range is chosen, the stoppage report shows its no-record message.
        assertTrue(shown(stops, R.id.temperature_report_no_record_txt));
        stops.findViewById(R.id.img_calendar).performClick();
        submitFrom(stops, -1);
        ListView list = stops.findViewById(R.id.tstoppage_report_listView1);
        assertEquals(2, rows(list));
        // The first row is a 20-minute stop that began at 08:15; the second lasts 1 hour 15
        // minutes.
        assertTrue(text(row(list, 0), R.id.stoppage_starttime_textView).endsWith("08:15:00"));
        assertEquals("00:20:00", text(row(list, 0), R.id.stoppage_duration_textView));
        assertEquals("01:15:00", text(row(list, 1), R.id.stoppage_duration_textView));
        stops.onBackPressed();
        next(MapMenuActivity.class);
    }

    @Test
    public void stoppageMapLinkTappedBeforeTheGoogleMapIsReadyOpensTheMapPane() throws Exception {
        // The preference is written with commit before the report opens, so it is already in place
        // when the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("enabled_map", "Google").commit();
        StoppageReport stops = open(0, "Truck 2", R.id.mapmenu_stoppage, StoppageReport.class);
        stops.findViewById(R.id.img_calendar).performClick();
        submitFrom(stops, -1);
        // Setting the activity's private map field to null by reflection mimics a map that has not
        // been delivered yet. The tap must still open the map pane rather than fail.
        ReflectionHelpers.setField(stops, "map", null);
        row(stops.findViewById(R.id.tstoppage_report_listView1), 0).findViewById(R.id.stoppage_gmap_textView).performClick();
        assertTrue(shown(stops, R.id.temperature_data_map_view_layout));
    }

    @Test
    public void temperatureReportListsTheReadingsOrSaysThereAreNone() throws Exception {
        // Tanker 6 in group 1 gives three readings on the default range, and the third row reads
        // 6.8.
        TemperatureReportActivity temperature = open(1, "Tanker 6", R.id.mapmenu_temperature, TemperatureReportActivity.class);
        ListView list = temperature.findViewById(R.id.temperature_report_listView1);
        assertEquals(3, rows(list));
        assertEquals("6.8", text(row(list, 2), R.id.temperature_value_textView));

        temperature.findViewById(R.id.temperature_report_change_date).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        range.findViewById(R.id.id_date_time_from_date).performClick();
        // Only the dates are picked, six and five days back, leaving the dialog's time fields as
        // they were; that range holds no readings.
        pickDate(-6);
        range.findViewById(R.id.id_date_time_to_date).performClick();
        pickDate(-5);
        range.findViewById(R.id.id_popup_trip_summ_selection_done).performClick();
        settle(1500);
        assertTrue(shown(temperature, R.id.temperature_report_no_record_txt));
    }

    @Test
    public void cameraImagesOfTheRangeAreShownWithTheirPictures() throws Exception {
        CameraReportIamgeListNewActivtiy camera = open(0, "Truck 1", R.id.mapmenu_camera_images, CameraReportIamgeListNewActivtiy.class);
        // Truck 1 has no images on the default range, and the screen says so with a toast.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        submitFrom(camera, -1);
        RecyclerView cards = camera.findViewById(R.id.card_recycler_view);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView has no child views. Laying it out at 720 by
        // 2000 pixels creates the cards, so getChildAt(0) exists.
        cards.measure(0, 0);
        cards.layout(0, 0, 720, 2000);
        // The pause gives the card's picture time to load before its drawable is read.
        settle(1000);
        ImageView picture = cards.getChildAt(0).findViewById(R.id.img_camera_image);
        // The cast expects the loaded picture to be a BitmapDrawable; a drawable of any other type
        // fails the test here.
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        camera.onBackPressed();
        next(MapMenuActivity.class);
    }
}
