package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.VehicleMapTest.assertAt;
import static com.alvatia.vamos.VehicleMapTest.googleMap;
import static com.alvatia.vamos.VehicleMapTest.openMap;
import static com.alvatia.vamos.VehicleMapTest.overlay;
import static com.alvatia.vamos.VehicleMapTest.tapGoogleMarker;
import static com.alvatia.vamos.VehicleMapTest.tapOsmMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Route history: the line follows the vehicle's positions of the range (today so far), OSM and the Google stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RouteHistoryTest {
    // Van 3's positions in the data file from today's midnight, Egmore to Nungambakkam, one a minute
    static final double[][] VAN_3_ROUTE = {{13.0790, 80.2610}, {13.0762, 80.2561}, {13.0731, 80.2493}, {13.0698, 80.2425}, {13.0674, 80.2376}};
    private final TimeZone zone = TimeZone.getDefault();

    /** The app and the server read the clock in a zone where it is noon now, so that today so far holds the route at any hour. */
    @Before
    public void noonNow() {
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - System.currentTimeMillis() % 86400000L), "noon"));
    }

    @After
    public void ownZone() {
        TimeZone.setDefault(zone);
    }

    static MapViewActivity historyFromTheInfoDialog(String vehicle, String map) throws Exception {
        MapViewActivity screen = openMap(vehicle, map);
        if (map.equals("OSM")) tapOsmMarker(screen);
        else tapGoogleMarker(screen, googleMap(screen, R.id.mapView_layout_map));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_vehicle_history_btn).performClick();
        return screen;
    }

    @Test
    public void osmLineFollowsTheDaysPositionsOfTheVehicleShown() throws Exception {
        // the map opened for Truck 2 is switched to Van 3 before its info dialog is opened
        MapViewActivity screen = openMap("Truck 2", "OSM");
        screen.spinnerNavigation.setSelection(screen.mSpinnerVehicleShortNameList.indexOf("Van 3"));
        settle(300);
        tapOsmMarker(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_vehicle_history_btn).performClick();
        HistoryNewActivity history = next(HistoryNewActivity.class);
        settle(1000);
        assertEquals("Van 3", history.getTitle().toString());
        List<GeoPoint> line = overlay(history.mapview, Polyline.class).getActualPoints();
        assertEquals(VAN_3_ROUTE.length, line.size());
        for (int i = 0; i < line.size(); i++) assertAt(VAN_3_ROUTE[i], line.get(i).getLatitude(), line.get(i).getLongitude());
        assertTrue(history.mTxtInfo.getText().toString().endsWith("(5 positions)"));
    }

    @Test
    public void googleLineFollowsTheDaysPositions() throws Exception {
        historyFromTheInfoDialog("Van 3", "Google");
        HistoryNewGoogleMapActivity history = next(HistoryNewGoogleMapActivity.class);
        settle(1000);
        GoogleMap map = googleMap(history, R.id.route_google_map);
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(VAN_3_ROUTE.length, line.size());
        for (int i = 0; i < line.size(); i++) assertAt(VAN_3_ROUTE[i], line.get(i).latitude, line.get(i).longitude);
        // its start and its end are marked
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void aDayWithoutPositionsSaysSo() throws Exception {
        historyFromTheInfoDialog("Truck 1", "OSM");
        HistoryNewActivity history = next(HistoryNewActivity.class);
        settle(1000);
        assertNull(overlay(history.mapview, Polyline.class));
        assertEquals(history.getString(R.string.no_record), ShadowToast.getTextOfLatestToast());
        assertTrue(history.mTxtInfo.getText().toString().endsWith("(0 positions)"));
    }
}
