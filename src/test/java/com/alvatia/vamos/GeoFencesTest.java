/*
 * Robolectric tests for the two geofence screens opened from the side menu of alice's vehicle
 * list. The list test reads Site items straight from the adapter. The report test reads an
 * ExpandableListAdapter for today, picks yesterday in the date dialog and reads the adapter again.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alvatia.model.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Geofences list and geofence report, from the vehicle list's side menu. */
@RunWith(RobolectricTestRunner.class)
public class GeoFencesTest {

    @Test
    public void theGeofencesAreTheUsersSites() throws Exception {
        // Opens the geofence list from the side menu; next returns the activity the click started.
        vehicleList("alice", "alice123").findViewById(R.id.layout_geo_fences).performClick();
        GeoFencesActivity geofences = next(GeoFencesActivity.class);
        settle(1000);
        ListView list = geofences.findViewById(R.id.geo_fences_list);
        // Two sites; the first is checked by name and the second by type.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Chennai Depot", ((Site) list.getAdapter().getItem(0)).getSiteName());
        assertEquals("Parking", ((Site) list.getAdapter().getItem(1)).getSiteType());
    }

    @Test
    public void theReportShowsEachSiteWithItsVehiclesOfTheChosenDay() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_geo_fences_report).performClick();
        GeoFenceReportActivity report = next(GeoFenceReportActivity.class);
        settle(1000);
        // Group 0 is the site name, and each child is a single colon-joined string for one
        // vehicle.
        ExpandableListAdapter today = ((ExpandableListView) report.findViewById(R.id.geo_fence_report_list)).getExpandableListAdapter();
        assertEquals(2, today.getGroupCount());
        assertEquals("Chennai Depot", today.getGroup(0));
        assertEquals("TN01AB2345:Left:M:1800000", today.getChild(0, 1));
        report.findViewById(R.id.geo_fence_report_date_txt).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Clicking the date text opens a DatePickerDialog, and the test takes the latest dialog
        // shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePicker both count months from zero, so the value passes across
        // unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1000);
        // The adapter is fetched again because the new day's answer may install a new one.
        ExpandableListAdapter dayBefore = ((ExpandableListView) report.findViewById(R.id.geo_fence_report_list)).getExpandableListAdapter();
        assertEquals(1, dayBefore.getGroupCount());
        assertEquals("TN01AB1234:Left:M:2400000", dayBefore.getChild(0, 0));
    }
}
