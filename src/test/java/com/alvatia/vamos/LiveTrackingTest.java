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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Live tracking: the marker follows the vehicle as the server's position of it changes (OSM and the Google stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackingTest {
    // Truck 2 where the fleet list shows it, and its next positions, as the server's data file lists them
    static final double[] POONAMALLEE = {13.0500, 80.2121}, ARUMBAKKAM = {13.0528, 80.2012}, KOYAMBEDU = {13.0561, 80.1897};

    /** The map screen opened for Truck 1 and switched to Truck 2 in its spinner, as a user picks another vehicle there. */
    static MapViewActivity truck2PickedOnTheMap(String map) throws Exception {
        MapViewActivity screen = openMap("Truck 1", map);
        screen.spinnerNavigation.setSelection(screen.mSpinnerVehicleShortNameList.indexOf("Truck 2"));
        settle(300);
        return screen;
    }

    /** The phone runs the tracking service the screen started; its fetch takes well under the second settled. */
    static void serviceRuns() throws InterruptedException {
        Intent started;
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(VehicleTrackingService.class.getName()));
        assertNotNull("the screen started no tracking service", started);
        Robolectric.buildService(VehicleTrackingService.class, started).create().startCommand(0, 1);
        settle(1000);
    }

    /** The screen's refresh period (alice's 30 s) passes, after which it starts the service again. */
    static void refreshComes() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void osmMarkerFollowsTheVehicle() throws Exception {
        MapViewActivity map = truck2PickedOnTheMap("OSM");
        tapOsmMarker(map);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_vehicle_track).performClick();
        VehicleTrackingActivity tracking = next(VehicleTrackingActivity.class);
        // it starts where the list shows the truck and shows each position as soon as the service has it
        GeoPoint at = overlay(tracking.mapview, Marker.class).getPosition();
        assertAt(POONAMALLEE, at.getLatitude(), at.getLongitude());
        serviceRuns();
        at = overlay(tracking.mapview, Marker.class).getPosition();
        assertAt(ARUMBAKKAM, at.getLatitude(), at.getLongitude());
        assertTrue(tracking.mTxtInfo.getText().toString().contains("Arumbakkam, Chennai"));
        refreshComes();
        serviceRuns();
        at = overlay(tracking.mapview, Marker.class).getPosition();
        assertAt(KOYAMBEDU, at.getLatitude(), at.getLongitude());
        // the trail runs from where the list showed the truck through each position since
        assertEquals(3, overlay(tracking.mapview, Polyline.class).getActualPoints().size());
    }

    @Test
    public void googleMarkerFollowsTheVehicle() throws Exception {
        MapViewActivity map = truck2PickedOnTheMap("Google");
        tapGoogleMarker(map, googleMap(map, R.id.mapView_layout_map));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_vehicle_track).performClick();
        VehicleTrackingGoogleMapActivity tracking = next(VehicleTrackingGoogleMapActivity.class);
        settle(300);
        GoogleMap google = googleMap(tracking, R.id.route_google_map);
        assertEquals(1, google.getMarkers().size());
        LatLng at = google.getMarkers().get(0).getPosition();
        assertAt(POONAMALLEE, at.latitude, at.longitude);
        serviceRuns();
        at = google.getMarkers().get(0).getPosition();
        assertAt(ARUMBAKKAM, at.latitude, at.longitude);
        refreshComes();
        serviceRuns();
        at = google.getMarkers().get(0).getPosition();
        assertAt(KOYAMBEDU, at.latitude, at.longitude);
        assertEquals(3, google.getPolylines().get(0).getPoints().size());
        assertTrue(tracking.mTxtInfo.getText().toString().contains("Koyambedu, Chennai"));
    }
}
