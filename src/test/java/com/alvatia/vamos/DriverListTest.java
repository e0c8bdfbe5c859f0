/*
 * Opens the driver list from the vehicle list's side menu and checks its rows. The first group
 * shows five rows carrying driver name and mobile. The search box narrows them as its text
 * changes, and choosing the second group reloads two rows.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvatia.model.VehicleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drivers: the group's vehicles with driver name and mobile, group change, search by driver or vehicle name. */
@RunWith(RobolectricTestRunner.class)
public class DriverListTest {

    private static ListAdapter rows(DriverListActivity drivers) {
        return ((ListView) drivers.findViewById(R.id.driver_list_listview)).getAdapter();
    }

    /**
     * Each row of the adapter is a VehicleData, so driver and vehicle fields are read from it.
     */
    private static VehicleData row(DriverListActivity drivers, int position) {
        return (VehicleData) rows(drivers).getItem(position);
    }

    @Test
    public void theGroupsDriversAreListedSearchedAndChangedWithTheGroup() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.lay_drivers_list).performClick();
        DriverListActivity drivers = next(DriverListActivity.class);
        settle(1000);
        assertEquals(5, rows(drivers).getCount());
        assertEquals("Suresh", row(drivers, 0).getDriverName());
        assertEquals("9840011111", row(drivers, 0).getDriverMobile());
        EditText search = drivers.findViewById(R.id.driver_list_search_activity);
        // The count is asserted straight after setText with no looper run, and "kar" and "van"
        // must each leave exactly one row.
        search.setText("kar");
        assertEquals(1, rows(drivers).getCount());
        assertEquals("Truck 2", row(drivers, 0).getShortName());
        search.setText("van");
        assertEquals(1, rows(drivers).getCount());
        assertEquals("Anand", row(drivers, 0).getDriverName());
        // Clearing the search first keeps the new group's rows unfiltered when they are counted.
        search.setText("");
        ((Spinner) drivers.findViewById(R.id.driver_list_groupspinner)).setSelection(1);
        // Changing the group fetches that group's vehicles again, so the list needs time to
        // answer.
        settle(1000);
        assertEquals(2, rows(drivers).getCount());
        assertEquals("Ganesh", row(drivers, 0).getDriverName());
    }
}
