/*
 * Checks that with first_activity set to DashBoard, the landing page opens the vehicle list
 * showing a pie chart of vehicle counts instead of the rows. It also checks that the close button
 * swaps the chart back for the list. Signing in first supplies the session and backend that the
 * landing page and list need.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** With the DashBoard first screen the list opens on the pie of its counters; close shows the list. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void theDashboardShowsThePieAndCloseReturnsToTheList() throws Exception {
        vehicleList("alice", "alice123");
        // The preference is written after signing in and before the landing page is built, so the
        // landing page sees it when choosing what to open.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("first_activity", "DashBoard").commit();
        Robolectric.buildActivity(LandingPage.class).setup();
        // Waits long enough for the landing page to start its next screen.
        settle(2600);
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        settle(1500);
        assertEquals(View.VISIBLE, list.binding.layoutVehicleListChartContainer.getVisibility());
        assertEquals(View.GONE, list.binding.navigationList.getVisibility());
        PieDataSet slices = list.binding.dashboardPiechart.getData().getDataSet();
        List<String> shown = new ArrayList<>();
        // Each slice becomes its label and count, such as "Parking 2"; the int cast drops the
        // float value's fraction, so 2.0 prints as 2.
        for (int i = 0; i < slices.getEntryCount(); i++) {
            PieEntry e = slices.getEntryForIndex(i);
            shown.add(e.getLabel() + " " + (int) e.getValue());
        }
        // The slice order is asserted as well as the counts.
        assertEquals(Arrays.asList("Parking 2", "Idle 1", "Moving 1", "No data 1"), shown);

        list.binding.imgVehicleListClose.performClick();
        assertEquals(View.GONE, list.binding.layoutVehicleListChartContainer.getVisibility());
        assertEquals(View.VISIBLE, list.binding.navigationList.getVisibility());
    }
}
