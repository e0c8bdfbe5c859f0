/*
 * Exercises the vehicles-near-the-phone flow. The phone's GPS fix is simulated through the
 * location manager's shadow, and the side menu's NearBy screen shows that fix and the vehicles
 * within a typed distance. Tapping the nearest row opens the OSM or Google NearBy map, chosen by
 * the enabled_map preference. Tests then start tracking, feed a new fix and check that the phone's
 * marker moves. They also cover location being off until a system dialog turns it on,
 * approximate-only permission, and leaving the screen while the location client connects.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static com.alvatia.vamos.NearbyVehiclesTest.enterKms;
import static com.alvatia.vamos.NearbyVehiclesTest.names;
import static com.alvatia.vamos.NearbyVehiclesTest.overlays;
import static com.alvatia.vamos.VehicleMapTest.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.utils.Constant;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Vehicles near me: the phone's fix, the vehicles within the distance, the NearBy map in user mode following new fixes. */
@RunWith(RobolectricTestRunner.class)
public class NearMeTest {
    /**
     * Every shadow call here goes through this application: location manager, started activities
     * and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PHONE is where each test first puts the phone; VAN_3 is the vehicle ranked nearest to it.
     */
    static final GeoPoint PHONE = new GeoPoint(13.0604, 80.2496), VAN_3 = new GeoPoint(13.0674, 80.2376);

    /**
     * Clears the static list of opened vehicles and the selected short name, so each test starts
     * as though no vehicle of the list had been opened.
     */
    @Before
    public void freshStart() {
        // no vehicle of the list was opened before
        Constant.VEHILCE_LIST_DATA = new ArrayList<>();
        Constant.SELECTED_VEHICLE_SHORT_NAME = null;
    }

    /**
     * Simulates a GPS fix at the given point, stamped with the current time. The GPS provider is
     * enabled first, so that listeners registered for it receive the fix, and settle then waits
     * 200 ms.
     */
    private void fix(double lat, double lng) throws InterruptedException {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        settle(200);
    }

    /** From the vehicle list's side menu, with the phone at PHONE: the vehicles within 5 km, the nearest one's map. */
    private void nearestOnTheMap(String map) throws Exception {
        // commit writes the map choice synchronously, so it is stored before the NearBy screen
        // reads enabled_map.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enabled_map", map).commit();
        // The fix is given before the list opens, so the NearBy screen has a location to show.
        fix(PHONE.getLatitude(), PHONE.getLongitude());
        vehicleList("alice", "alice123").findViewById(R.id.lay_near_by).performClick();
        UserLocationNearVehicleList near = next(UserLocationNearVehicleList.class);
        // The fix is shown to five decimals: 13.0604 becomes 13.06040.
        assertEquals("Your location: 13.06040, 80.24960", ((TextView) near.findViewById(R.id.selected_vehicle_text)).getText().toString());
        enterKms("5");
        // Within 5 km of PHONE the three vehicles come nearest first: Van 3 at about 1.5 km, Truck
        // 1 at about 3.4 km and Truck 2 at about 4.2 km.
        assertEquals(Arrays.asList("Van 3", "Truck 1", "Truck 2"), names(near.mNearestVehicleList));
        ListView rows = near.lv;
        // The adapter builds the row view passed to the click, so the click does not depend on the
        // list being laid out.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    }

    /** The map the row opened, with its lifecycle at hand. */
    private <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Builds the next started activity from its intent and keeps the controller, so tests can
        // drive pause, stop, restart and resume themselves.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** Taps Start tracking with the phone's location off, so the location dialog comes over the map. */
    private void startTrackingWithLocationOff(ActivityController<? extends Activity> screen) throws InterruptedException {
        // GPS is turned off before the tap, so the screen asks the system to turn location on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen.get().findViewById(R.id.btn_start_tracking).performClick();
        settle(500);
        // That request is an intent-sender request with code 100, which the tests later answer
        // through onActivityResult with the same code.
        assertEquals(100, shadowOf(screen.get()).getLastIntentSenderRequest().requestCode);
        // Pausing and stopping play the system dialog covering the map; the screen must not finish
        // while hidden.
        screen.pause().stop();
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void osmMapFollowsThePhone() throws Exception {
        nearestOnTheMap("OSM");
        NearByMapViewActivity screen = next(NearByMapViewActivity.class);
        List<Marker> markers = overlays(screen.mapview.getOverlays(), Marker.class);
        // Van 3's marker comes before the phone's among the marker overlays.
        assertEquals(Arrays.asList(VAN_3, PHONE), Arrays.asList(markers.get(0).getPosition(), markers.get(1).getPosition()));
        assertEquals("Van 3", markers.get(0).getTitle());
        // Each vertex of the ring lies 5000 m from the phone, within 20 m, matching the 5 km typed
        // in the prompt.
        for (GeoPoint p : overlays(screen.mapview.getOverlays(), Polygon.class).get(0).getActualPoints())
            assertEquals(5000, p.distanceToAsDouble(PHONE), 20);
        screen.findViewById(R.id.btn_start_tracking).performClick();
        settle(500);
        // The new fix lies about 0.64 km from PHONE: 0.0036 degrees of latitude is about 0.40 km
        // and 0.0046 degrees of longitude about 0.50 km.
        fix(13.0640, 80.2450);
        markers = overlays(screen.mapview.getOverlays(), Marker.class);
        // The phone's marker is taken as the last marker overlay, so the moved marker must end up
        // last.
        Marker you = markers.get(markers.size() - 1);
        assertEquals(new GeoPoint(13.0640, 80.2450), you.getPosition());
        // The title gives the distance from the new fix to Van 3. A difference of 0.0034 degrees
        // of latitude (about 0.38 km) and 0.0074 degrees of longitude (about 0.80 km) makes about
        // 0.89 km, shown as 0.9.
        assertEquals("You are 0.9 km away", you.getTitle());
    }

    @Test
    public void googleMapFollowsThePhone() throws Exception {
        nearestOnTheMap("Google");
        NearByGoogleMapViewActivity screen = next(NearByGoogleMapViewActivity.class);
        GoogleMap map = googleMap(screen, R.id.nearby_mapView_layout_map);
        // On Google the ring is a ground overlay centred on the phone, and its width is the
        // diameter, twice the 5000 m radius.
        assertEquals(new LatLng(PHONE.getLatitude(), PHONE.getLongitude()), map.getGroundOverlays().get(0).getPosition());
        assertEquals(2 * 5000, map.getGroundOverlays().get(0).getWidth(), 0.1);
        screen.findViewById(R.id.btn_start_tracking).performClick();
        settle(500);
        fix(13.0640, 80.2450);
        // Here too the last marker is taken as the phone's.
        com.google.android.gms.maps.model.Marker you = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals(new LatLng(13.0640, 80.2450), you.getPosition());
        assertEquals("You are 0.9 km away", you.getTitle());
        // The newest polyline must start at the new fix.
        assertEquals(new LatLng(13.0640, 80.2450), map.getPolylines().get(map.getPolylines().size() - 1).getPoints().get(0));
    }

    @Test
    public void approximateLocationAloneFindsThePhone() throws Exception {
        fix(PHONE.getLatitude(), PHONE.getLongitude());
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        // Both location permissions are denied before the tap, so the NearBy screen has to ask for
        // them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        list.findViewById(R.id.lay_near_by).performClick();
        UserLocationNearVehicleList near = next(UserLocationNearVehicleList.class);
        // the user allows approximate location only
        ShadowActivity.PermissionsRequest asked = shadowOf(near).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is fed in by hand with fine denied and coarse granted, matching the grant
        // just made; this assumes the screen asks for fine first and coarse second.
        near.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // With coarse permission alone, the screen must still show the fix.
        assertEquals("Your location: 13.06040, 80.24960", ((TextView) near.findViewById(R.id.selected_vehicle_text)).getText().toString());
    }

    @Test
    public void osmTrackingStartsOnceTheDialogTurnsLocationOn() throws Exception {
        nearestOnTheMap("OSM");
        ActivityController<NearByMapViewActivity> screen = opened(NearByMapViewActivity.class);
        startTrackingWithLocationOff(screen);
        // Answers request code 100 with OK, and restart and resume bring the map back as when the
        // dialog closes; the following fix must then move the marker.
        screen.get().onActivityResult(100, Activity.RESULT_OK, null);
        screen.restart().resume();
        fix(13.0640, 80.2450);
        List<Marker> markers = overlays(screen.get().mapview.getOverlays(), Marker.class);
        assertEquals(new GeoPoint(13.0640, 80.2450), markers.get(markers.size() - 1).getPosition());
    }

    @Test
    public void googleTrackingGoesOnAfterTheDialogAndAfterHome() throws Exception {
        nearestOnTheMap("Google");
        ActivityController<NearByGoogleMapViewActivity> screen = opened(NearByGoogleMapViewActivity.class);
        GoogleMap map = googleMap(screen.get(), R.id.nearby_mapView_layout_map);
        startTrackingWithLocationOff(screen);
        screen.get().onActivityResult(100, Activity.RESULT_OK, null);
        // The further pause, stop, restart and resume play going home and back; tracking must
        // still follow the next fix after that.
        screen.restart().resume();
        // home and back again
        screen.pause().stop().restart().resume();
        fix(13.0640, 80.2450);
        assertEquals(new LatLng(13.0640, 80.2450), map.getMarkers().get(map.getMarkers().size() - 1).getPosition());
    }

    @Test
    public void leavingTheOsmMapWhileTheClientConnects() throws Exception {
        nearestOnTheMap("OSM");
        ActivityController<NearByMapViewActivity> screen = opened(NearByMapViewActivity.class);
        // There is no assertion: the test passes if pausing and stopping right after the tap throw
        // nothing.
        screen.get().findViewById(R.id.btn_start_tracking).performClick();
        // home at once, before the client has connected
        screen.pause().stop();
    }

    @Test
    public void leavingTheGoogleMapWhileTheClientConnects() throws Exception {
        nearestOnTheMap("Google");
        ActivityController<NearByGoogleMapViewActivity> screen = opened(NearByGoogleMapViewActivity.class);
        // The same check on the Google map: it passes if nothing throws while the client is still
        // connecting.
        screen.get().findViewById(R.id.btn_start_tracking).performClick();
        // home at once, before the client has connected
        screen.pause().stop();
    }
}
