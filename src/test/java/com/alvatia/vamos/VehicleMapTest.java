/*
 * Tests the vehicle map screen with both the osmdroid map and the Google map. It covers where the
 * marker stands, the info dialog a tap on it opens, switching vehicle and map type, and refresh
 * picking up a new server position. The static helpers open the map, find an overlay, obtain the
 * GoogleMap, and tap markers; RouteHistoryTest reuses them. Taps are real touch events on the
 * drawn window, so the marker helpers work out pixel positions from the projection or from the
 * view size and padding, and settle after each action lets map work finish.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** The vehicle on a map (OSM and the Google stand-in): marker, info dialog, refresh, another vehicle, map type. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMapTest {
    /**
     * Latitude then longitude, the order assertAt expects: index 0 latitude, index 1 longitude.
     */
    static final double[] TRUCK_2 = {13.0500, 80.2121}, VAN_3 = {13.0674, 80.2376};

    /** Signs in, taps the vehicle's row and the menu's map entry, with the map the settings name; storage is allowed (OSM tiles). */
    static MapViewActivity openMap(String vehicle, String map) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit makes the map choice visible before the menu opens the map screen that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enabled_map", map).commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        vehicleMenu(vehicle).findViewById(R.id.mapmenu_map_view).performClick();
        MapViewActivity screen = next(MapViewActivity.class);
        settle(300);
        return screen;
    }

    static <T> T overlay(MapView mapview, Class<T> type) {
        // Returns the first overlay of the type in drawing order, or null when there is none,
        // which aDayWithoutPositionsSaysSo relies on.
        for (Object o : mapview.getOverlays()) if (type.isInstance(o)) return type.cast(o);
        return null;
    }

    static GoogleMap googleMap(FragmentActivity screen, int fragmentId) throws InterruptedException {
        // A one-slot array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        // The callback can run later on the main looper, so settle gives it time; if it has not
        // run, null is returned.
        settle(100);
        return map[0];
    }

    static void assertAt(double[] expected, double lat, double lng) {
        // A tolerance of 1e-6 degrees absorbs double rounding while still telling apart positions
        // that differ in the fourth decimal.
        assertEquals(expected[0], lat, 1e-6);
        assertEquals(expected[1], lng, 1e-6);
    }

    /** A finger's tap at x, y of the view, on the screen as drawn. */
    static void tap(Activity screen, View view, float x, float y) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        // Draws the window into an off-screen bitmap before the touch, so the views have been
        // through a draw pass when they receive it.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
    }

    static void tapOsmMarker(MapViewActivity screen) throws InterruptedException {
        Marker marker = overlay(screen.mapview, Marker.class);
        // Converts the marker's geographic position to pixels of the map view with its current
        // projection.
        Point p = screen.mapview.getProjection().toPixels(marker.getPosition(), null);
        // Aims half an icon height above the projected point, the middle of an icon whose anchor
        // sits at its bottom: a 48 px icon at y 400 is tapped at y 376.
        tap(screen, screen.mapview, p.x, p.y - marker.getIcon().getIntrinsicHeight() / 2f);
    }

    /** The marker stands where the camera looks, above the map's bottom padding of 150 px. */
    static void tapGoogleMarker(MapViewActivity screen, GoogleMap map) throws InterruptedException {
        View view = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.mapView_layout_map)).getView();
        float iconHeight = map.getMarkers().get(0).getIcon().getBitmap().getHeight();
        // Example: a view 1000 px high gives 1 + (1000 - 151) / 2 = 425.5, the centre of the area
        // above the padding; with a 60 px icon the tap lands at y 395.5, and x is the view's
        // horizontal centre.
        tap(screen, view, view.getWidth() / 2f, 1 + (view.getHeight() - 151) / 2f - iconHeight / 2);
    }

    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a readable message instead of a NullPointerException when the tap opened no
        // dialog.
        assertNotNull("no dialog is shown", dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void osmMarkerStandsAtTheVehicleAndOpensItsValues() throws Exception {
        MapViewActivity screen = openMap("Truck 2", "OSM");
        GeoPoint at = overlay(screen.mapview, Marker.class).getPosition();
        assertAt(TRUCK_2, at.getLatitude(), at.getLongitude());
        tapOsmMarker(screen);
        assertEquals("Truck 2", dialogText(R.id.id_vehicleid));
        assertEquals("Poonamallee High Road, Chennai", dialogText(R.id.id_view_address));
        assertEquals("48 KM/HR", dialogText(R.id.id_view_speed));
        assertEquals("88.1 Kms", dialogText(R.id.id_txtview_total_km));
    }

    @Test
    public void googleMapSwitchesVehicleAndMapType() throws Exception {
        MapViewActivity screen = openMap("Truck 2", "Google");
        GoogleMap map = googleMap(screen, R.id.mapView_layout_map);
        LatLng at = map.getMarkers().get(0).getPosition();
        assertAt(TRUCK_2, at.latitude, at.longitude);
        // The single-marker check after this shows that switching vehicles replaces the marker
        // rather than adding one.
        screen.spinnerNavigation.setSelection(screen.mSpinnerVehicleShortNameList.indexOf("Van 3"));
        settle(300);
        assertEquals(1, map.getMarkers().size());
        at = map.getMarkers().get(0).getPosition();
        assertAt(VAN_3, at.latitude, at.longitude);
        assertEquals("Van 3", screen.mTxtHeader.getText().toString());
        tapGoogleMarker(screen, map);
        // For this vehicle the dialog's time label reads idle time.
        assertEquals("Idle time", dialogText(R.id.id_time_labelid));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_close).performClick();
        // The change-view icon opens a dialog whose satellite radio button sets the map type.
        screen.findViewById(R.id.map_changeViewIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_home_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void refreshShowsTheVehicleWhereTheServerNowHasIt() throws Exception {
        MapViewActivity screen = openMap("Truck 2", "OSM");
        // the truck reports its next position to the server (its first "live" position in the data file)
        String server = PreferenceManager.getDefaultSharedPreferences(screen).getString("ip_adds", "");
        // The body is read fully so the request has completed before refresh is pressed.
        try (InputStream in = new URL(server + "mobile/getSelectedVehicleLocation?userId=alice&vehicleId=TN01AB2345").openStream()) {
            in.readAllBytes();
        }
        screen.findViewById(R.id.map_view_refresh).performClick();
        settle(1000);
        GeoPoint at = overlay(screen.mapview, Marker.class).getPosition();
        // This position differs from TRUCK_2, so the check fails unless the refresh moved the
        // marker.
        assertAt(new double[]{13.0528, 80.2012}, at.getLatitude(), at.getLongitude());
    }
}
