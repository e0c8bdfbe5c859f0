/*
 * Tests the trip summary reached from a vehicle's menu. It checks the trips listed for the default
 * range, opening a trip's route and coming back, and a chosen date range with no trips. Rows are
 * built straight from the ListView's adapter with getView rather than read from laid-out children.
 * Each started screen is checked through next after settle has let loading finish.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.pickDate;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trip summary: the trips of the range, newest first; a row opens the route history of that trip. */
@RunWith(RobolectricTestRunner.class)
public class TripSummaryTest {

    /**
     * Package-private so other tests can open a vehicle's trip summary the same way.
     */
    static TripSummaryActivity tripSummaryOf(String vehicle) throws Exception {
        vehicleMenu(vehicle).findViewById(R.id.mapmenu_trip_summary).performClick();
        TripSummaryActivity trips = next(TripSummaryActivity.class);
        settle(1000);
        return trips;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsAreListedNewestFirstAndARowOpensItsRoute() throws Exception {
        TripSummaryActivity trips = tripSummaryOf("Truck 2");
        ListView list = trips.findViewById(R.id.trip_summ_list_view);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so the test needs no layout pass
        // of the list.
        View newest = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("Guindy, Chennai", text(newest, R.id.trip_summ_adap_end_adds_txt));
        assertEquals("9.8 Km", text(newest, R.id.trip_summ_adap_dist_txt));
        // Only the end of the text is compared, so the date before the time does not tie the test
        // to a day.
        assertTrue(text(second, R.id.trip_summ_adap_start_time_txt).endsWith("08:35:00 Start"));

        // Position 1 and id 1 match the second row, the trip starting at 08:35:00; its route is
        // expected to end at 08:55:00 with three positions.
        list.performItemClick(second, 1, 1);
        HistoryNewGoogleMapActivity route = next(HistoryNewGoogleMapActivity.class);
        settle(1000);
        String info = ((TextView) route.findViewById(R.id.route_info_txt)).getText().toString();
        assertTrue(info, info.contains("08:35:00") && info.contains("08:55:00") && info.endsWith("(3 positions)"));
        // Back from the route returns to the trip list, not to the menu.
        route.onBackPressed();
        next(TripSummaryActivity.class);
    }

    @Test
    public void aRangeWithoutTripsSaysSoAndBackReturnsToTheMenu() throws Exception {
        TripSummaryActivity trips = tripSummaryOf("Truck 2");
        // The range is set through the date pickers as a user would, start first and then end, and
        // applied by the done button.
        trips.findViewById(R.id.txt_start_date_value).performClick();
        pickDate(-6);
        trips.findViewById(R.id.txt_end_date_value).performClick();
        pickDate(-5);
        trips.findViewById(R.id.btn_done).performClick();
        settle(1000);
        assertEquals(0, ((ListView) trips.findViewById(R.id.trip_summ_list_view)).getAdapter().getCount());
        // The toast text is passed as the failure message, so the actual toast is reported when
        // contains fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(trips.getString(R.string.no_data_range)));
        trips.onBackPressed();
        // With the list empty, back goes to the map menu that opened the summary.
        next(MapMenuActivity.class);
    }
}
