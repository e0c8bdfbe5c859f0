/*
 * Robolectric tests that drive the vehicle list screen, which the vehicleList helper opens after a
 * sign-in, and read what it shows. The private helpers read the four status counters, collect
 * short names from the list adapter and tap rows by name. Two tests point the "ip_adds" preference
 * at a second stub backend where Truck 1 moves, then check that a pull or the timer fetches the
 * list again. The timer test swaps the RxJava computation scheduler for a TestScheduler, and
 * tearDown undoes that swap and stops the second backend.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.backendWith;
import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.signIn;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.backend.FleetBackend;

/** The fleet list of a group, opening a vehicle, the report restrictions. */
@RunWith(RobolectricTestRunner.class)
public class FleetListTest {
    /**
     * Shared by the preference edits, the string lookups and the shadow checks for started
     * activities and requested permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless truckOneMoves ran, so tearDown must check it before stopping the server.
     */
    private FleetBackend moved;

    @After
    public void tearDown() {
        // Drops the computation scheduler handler set by the timer test, so later tests run on
        // real schedulers again.
        RxJavaPlugins.reset();
        if (moved != null) moved.stop();
    }

    private static String text(VehicleListNewActivity list, int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** Parked, moving, idle, no data. */
    private static List<String> counters(VehicleListNewActivity list) {
        // The order matches the expected lists in the tests: for example, "2","1","1","1" means
        // two vehicles in the first state and one in each of the others.
        return Arrays.asList(text(list, R.id.id_online_vehicles_value), text(list, R.id.id_moving_vehicles_value),
                text(list, R.id.id_offline_vehicles_value), text(list, R.id.id_nodata_vehicles_value));
    }

    private static List<String> names(VehicleListNewActivity list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter as it stands now, so the result reflects any tile or search filter in
        // force.
        ListView view = list.binding.navigationList;
        // Each item is cast to VehicleData, so the names come back in adapter order.
        for (int i = 0; i < view.getAdapter().getCount(); i++)
            names.add(((VehicleData) view.getAdapter().getItem(i)).getShortName());
        return names;
    }

    private static void tapRow(VehicleListNewActivity list, String name) {
        ListView view = list.binding.navigationList;
        // Goes through names so that a missing vehicle fails with a clear message rather than an
        // index error.
        int i = names(list).indexOf(name);
        if (i < 0) fail(name + " is not listed");
        // Builds the row view from the adapter with no recycled view and passes the index as both
        // position and id, as a real tap would.
        view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
    }

    /** A second server where Truck 1 (parked) now moves; the app is pointed at it. */
    private void truckOneMoves() throws Exception {
        // Serves the vehicle TN01AB1234 with position "M", while the first backend keeps its
        // earlier data.
        moved = backendWith("TN01AB1234", "position", "M");
        // commit() writes synchronously, so the next fetch already reads the new address; the
        // trailing slash keeps the base URL form that the stored address uses.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ip_adds", "http://127.0.0.1:" + moved.port() + "/").commit();
    }

    @Test
    public void theListShowsTheGroupsVehiclesAndCounters() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        assertEquals("NORTH", list.binding.navigationSpinner.getSelectedItem());
        // The total of 5 equals the sum of the four counters, 2+1+1+1.
        assertEquals("5", text(list, R.id.id_all_vehicles_value));
        assertEquals(Arrays.asList("2", "1", "1", "1"), counters(list));
        assertEquals(Arrays.asList("Truck 1", "Truck 2", "Van 3", "Car 4", "Bus 5"), names(list));
    }

    @Test
    public void statusTilesAndSearchFilterTheList() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        // The first tile leaves the two vehicles its counter counted.
        list.findViewById(R.id.id_online_vehicles_layout).performClick();
        assertEquals(Arrays.asList("Truck 1", "Bus 5"), names(list));
        // Choosing another tile replaces the earlier status filter, so only the single no-data
        // vehicle remains.
        list.findViewById(R.id.id_nodata_vehicles_layout).performClick();
        assertEquals(Arrays.asList("Car 4"), names(list));
        // The total tile clears the status filter, so the search runs over all five vehicles;
        // upper-case "TRUCK" still matches both trucks, so matching ignores case.
        list.findViewById(R.id.id_total_vehicles_layout).performClick();
        list.binding.searchView.setQuery("TRUCK", false);
        assertEquals(Arrays.asList("Truck 1", "Truck 2"), names(list));
    }

    @Test
    public void pickingAnotherGroupLoadsItsVehiclesAndIsKept() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        list.binding.navigationSpinner.setSelection(1);
        settle(1500);
        assertEquals(Arrays.asList("Tanker 6", "Loader 7"), names(list));
        assertEquals("2", text(list, R.id.id_all_vehicles_value));
        // coming back to the list keeps the chosen group
        list.findViewById(R.id.lay_vehicles).performClick();
        VehicleListNewActivity again = next(VehicleListNewActivity.class);
        settle(1500);
        assertEquals("SOUTH", again.binding.navigationSpinner.getSelectedItem());
        assertEquals(Arrays.asList("Tanker 6", "Loader 7"), names(again));
    }

    @Test
    public void pullToRefreshFetchesTheListAgain() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        truckOneMoves();
        // The refresh listener is private inside SwipeRefreshLayout, so it is read by reflection
        // and called directly to stand in for the swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.binding.swipeRefreshLayout, "mListener");
        pull.onRefresh();
        settle(1500);
        // Truck 1 moves from the first counter to the second: 2,1 becomes 1,2.
        assertEquals(Arrays.asList("1", "2", "1", "1"), counters(list));
    }

    @Test
    public void theListIsFetchedAgainEveryFiftySeconds() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Must be installed before the activity is created, so its periodic fetch is scheduled on
        // the test clock and fires only when the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        // A 10 ms advance lets work due at the start run, and the first counters come from the
        // first backend.
        clock.advanceTimeBy(10, TimeUnit.MILLISECONDS);
        settle(1500);
        assertEquals(Arrays.asList("2", "1", "1", "1"), counters(list));
        // From here on, fetches reach the second backend, so a changed counter proves a new fetch
        // took place.
        truckOneMoves();
        // The clock now stands at 49.01 s, short of 50 s, so no second fetch has run and the
        // counters stay the same.
        clock.advanceTimeBy(49, TimeUnit.SECONDS);
        settle(1000);
        assertEquals(Arrays.asList("2", "1", "1", "1"), counters(list));
        // One more second brings the clock to 50.01 s, so the fetch falls due and shows the moved
        // truck.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        settle(1500);
        assertEquals(Arrays.asList("1", "2", "1", "1"), counters(list));
    }

    @Test
    public void tappingAVehicleOpensItsMenu() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        tapRow(list, "Truck 2");
        MapMenuActivity menu = next(MapMenuActivity.class);
        // The tap stores the vehicle id in the static Constant.SELECTED_VEHICLE_ID, which the menu
        // screen then reads.
        assertEquals("TN01AB2345", Constant.SELECTED_VEHICLE_ID);
        assertEquals("Truck 2", menu.getTitle().toString());
    }

    @Test
    public void anExpiredVehicleShowsContactSalesInstead() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        tapRow(list, "Bus 5");
        assertEquals(app.getString(R.string.contact_sales), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aUserWithoutFuelReportsDoesNotSeeTheFuelEntries() throws Exception {
        // Checks alice first, so bob's hidden entries show a difference between the users and not
        // a layout default.
        assertEquals(View.VISIBLE, vehicleList("alice", "alice123").binding.homeMenu.layoutFuelSummryReport.getVisibility());
        VehicleListNewActivity list = vehicleList("bob", "bob456");
        assertEquals(View.GONE, list.binding.homeMenu.layoutFuelSummryReport.getVisibility());
        assertEquals(View.GONE, list.binding.homeMenu.layoutTankSummryReport.getVisibility());
    }

    @Test
    public void withLocationAllowedTheListAsksForNotifications() throws Exception {
        // The permission is granted before sign-in, so the list created afterwards takes the
        // branch that asks for notifications.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("alice", "alice123");
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        // Only the last permission request is checked, and it must include POST_NOTIFICATIONS
        // among its permissions.
        assertTrue(Arrays.asList(shadowOf(list).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
    }
}
