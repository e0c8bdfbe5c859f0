/*
 * Signs in through the shared test support and opens Home from the vehicle list's side menu. It
 * then checks that the OSM map on Home carries one marker per vehicle of the group, in the group's
 * order.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The side menu's Home shows the group's vehicles on the (OSM) map. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheGroupsVehiclesOnTheMap() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.lay_home).performClick();
        HomeActivity home = next(HomeActivity.class);
        settle(1500);
        // The map is taken as the first child of the OSM layout, so a change to that layout's
        // children breaks this cast.
        MapView map = (MapView) ((ViewGroup) home.findViewById(R.id.home_osm_layout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        // Overlays other than markers are skipped, and the comparison below is order-sensitive, so
        // markers must be added in the group's order.
        for (Overlay o : map.getOverlays())
            if (o instanceof Marker) titles.add(((Marker) o).getTitle());
        assertEquals(Arrays.asList("Truck 1", "Truck 2", "Van 3", "Car 4", "Bus 5"), titles);
    }
}
