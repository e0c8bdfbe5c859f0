/*
 * Drives the vehicles-near-a-vehicle flow from a vehicle's map menu: the distance prompt, the list
 * of vehicles within that distance, and the Map or Info question on a row. The OSM and Google
 * NearBy maps are checked for vehicle markers, the radius ring and the line from the selected
 * vehicle to the chosen one. Info opens the chosen vehicle's details. The static helpers here are
 * shared with the near-me tests.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleMenu;
import static com.alvatia.vamos.VehicleMapTest.TRUCK_2;
import static com.alvatia.vamos.VehicleMapTest.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.model.NearestVehicle;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Vehicles near a vehicle (a distance, the nearest vehicles, the NearBy map on OSM and the Google stand-in), vehicle info. */
@RunWith(RobolectricTestRunner.class)
public class NearbyVehiclesTest {
    /**
     * Truck 1's coordinates, expected at its marker and at the far end of the line.
     */
    static final double[] TRUCK_1 = {13.0827, 80.2707};

    /**
     * Stores the map kind before the tap, because it decides whether a row opens the OSM or the
     * Google map. The screen opens with the distance prompt already showing, which the tests below
     * rely on.
     */
    static NearByVehicleListActivity nearbyOf(String vehicle, String map) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("enabled_map", map).commit();
        vehicleMenu(vehicle).findViewById(R.id.mapmenu_nearby).performClick();
        return next(NearByVehicleListActivity.class);
    }

    /** Types into the distance prompt that is open and presses OK. */
    static void enterKms(String text) throws InterruptedException {
        // The prompt is found as the latest alert dialog, so this must run while the distance
        // prompt is the newest dialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no distance prompt is open", prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.popup_edt_text)).setText(text);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK, settle gives the screen 1000 ms to fill its list.
        settle(1000);
    }

    /**
     * Keeps the list order, so the assertions also check how the vehicles are ranked.
     */
    static List<String> names(List<NearestVehicle> vehicles) {
        List<String> names = new ArrayList<>();
        for (NearestVehicle v : vehicles) names.add(v.getShortName());
        return names;
    }

    /** Taps a row and answers the Map / Info question. */
    static void pick(ListView list, int row, int button) throws InterruptedException {
        // The row view comes from the adapter, and the position and id passed are both the row
        // index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The question is the latest alert dialog; the tests use the positive button for Map and
        // the negative button for Info.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle(100);
    }

    /**
     * Filters the overlays by type and keeps their order, so markers, rings and lines can be
     * indexed in the order they were added.
     */
    static <T> List<T> overlays(List<Overlay> all, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay o : all) if (type.isInstance(o)) found.add(type.cast(o));
        return found;
    }

    @Test
    public void aDistanceThatIsNoWholeNumberIsRefused() throws Exception {
        NearByVehicleListActivity nearby = nearbyOf("Truck 2", "OSM");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        enterKms("abc");
        // Text that is not a whole number brings the correct_data toast and leaves the list empty;
        // the alert icon then reopens the prompt.
        assertEquals(nearby.getString(R.string.correct_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, nearby.mNearestVehicleList.size());
        nearby.findViewById(R.id.img_nearby_showalert).performClick();
        enterKms("0");
        // zero is refused too, and the prompt comes again
        assertEquals(0, nearby.mNearestVehicleList.size());
        // After zero, the showing prompt is a new dialog, not the first one.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void nearestVehiclesOnTheOsmMapWithTheRadiusAndTheLine() throws Exception {
        NearByVehicleListActivity nearby = nearbyOf("Truck 2", "OSM");
        assertEquals("Truck 2", ((TextView) nearby.findViewById(R.id.selected_vehicle_text)).getText().toString());
        enterKms("8");
        // At 8 km two vehicles are in range of Truck 2, while at 5 km in the Google test only Van
        // 3 is.
        assertEquals(Arrays.asList("Van 3", "Truck 1"), names(nearby.mNearestVehicleList));
        // Row 1 is Truck 1, and the positive button opens the OSM NearBy map.
        pick(nearby.lv, 1, AlertDialog.BUTTON_POSITIVE);
        NearByMapViewActivity map = next(NearByMapViewActivity.class);
        List<GeoPoint> markers = new ArrayList<>();
        for (org.osmdroid.views.overlay.Marker m : overlays(map.mapview.getOverlays(), org.osmdroid.views.overlay.Marker.class))
            markers.add(m.getPosition());
        // The markers hold the chosen vehicle first, then Truck 2 itself.
        assertEquals(Arrays.asList(new GeoPoint(TRUCK_1[0], TRUCK_1[1]), new GeoPoint(TRUCK_2[0], TRUCK_2[1])), markers);
        // the ring of 8 km round Truck 2
        for (GeoPoint p : overlays(map.mapview.getOverlays(), Polygon.class).get(0).getActualPoints())
            assertEquals(8000, p.distanceToAsDouble(new GeoPoint(TRUCK_2[0], TRUCK_2[1])), 20);
        // The line has two points, from Truck 2 to the chosen vehicle.
        assertEquals(Arrays.asList(new GeoPoint(TRUCK_2[0], TRUCK_2[1]), new GeoPoint(TRUCK_1[0], TRUCK_1[1])),
                overlays(map.mapview.getOverlays(), Polyline.class).get(0).getActualPoints());
    }

    @Test
    public void nearestVehicleOnTheGoogleMapWithTheRadiusAndTheLine() throws Exception {
        NearByVehicleListActivity nearby = nearbyOf("Truck 2", "Google");
        enterKms("5");
        assertEquals(Arrays.asList("Van 3"), names(nearby.mNearestVehicleList));
        pick(nearby.lv, 0, AlertDialog.BUTTON_POSITIVE);
        NearByGoogleMapViewActivity screen = next(NearByGoogleMapViewActivity.class);
        GoogleMap map = googleMap(screen, R.id.nearby_mapView_layout_map);
        settle(100);
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) titles.add(m.getTitle());
        assertEquals(Arrays.asList("Van 3", "Truck 2"), titles);
        // The Google ring is a ground overlay centred on Truck 2, and the line runs from Truck 2
        // to Van 3's position.
        assertEquals(new LatLng(TRUCK_2[0], TRUCK_2[1]), map.getGroundOverlays().get(0).getPosition());
        // The ground overlay's width is the diameter, twice the 5 km radius.
        assertEquals(2 * 5000, map.getGroundOverlays().get(0).getWidth(), 0.1);
        assertEquals(Arrays.asList(new LatLng(TRUCK_2[0], TRUCK_2[1]), new LatLng(13.0674, 80.2376)), map.getPolylines().get(0).getPoints());
    }

    @Test
    public void infoShowsTheChosenVehiclesDetails() throws Exception {
        NearByVehicleListActivity nearby = nearbyOf("Truck 2", "OSM");
        enterKms("8");
        // The negative button answers Info for row 0, which is Van 3.
        pick(nearby.lv, 0, AlertDialog.BUTTON_NEGATIVE);
        NewVehicleInfoActivity info = next(NewVehicleInfoActivity.class);
        String text = ((TextView) info.findViewById(R.id.vehicle_info_txt)).getText().toString();
        assertEquals("Van 3", info.getTitle().toString());
        // Each value only has to appear somewhere in the info text; the message names the value
        // that is missing.
        for (String value : new String[]{"Nungambakkam, Chennai", "Anand", "9840033333", "8020.7"})
            assertTrue(text + " lacks " + value, text.contains(value));
    }
}
