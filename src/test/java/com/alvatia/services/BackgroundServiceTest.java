package com.alvatia.services;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.signIn;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import com.alvatia.model.DataBaseHandler;
import com.alvatia.vamos.VehicleListNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.backend.TrackingReceiver;

/** The service the vehicle list starts (again once location is allowed) and its TCP client: the phone's fixes are stored, sent to port 9965 of the backend host, deleted once sent, kept while that server is down. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BackgroundService> service;
    private TrackingReceiver server;
    private int fixes;

    @After
    public void tearDown() throws IOException {
        if (service != null) service.destroy();
        if (server != null) server.stop();
    }

    /** The backend host's port 9965; a run of the app elsewhere on this machine may hold it for a while. */
    private static TrackingReceiver listen() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new TrackingReceiver(9965);
            } catch (BindException e) {
                if (i == 180) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Signs in; the phone runs the service that the vehicle list starts (location allowed, GPS on). */
    private void startFromTheVehicleList() throws Exception {
        vehicleList("alice", "alice123");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1);
        settle(500);
    }

    /** A GPS fix a minute after the last one (the service asks for one per refresh interval). */
    private void fix(double lat, double lng) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(1_800_000_000_000L + ++fixes * 60_000L);
        fix.setElapsedRealtimeNanos(fixes * 60_000_000_000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle(700);
    }

    private String line(double lat, double lng, int fix) {
        return "alice," + lat + "," + lng + "," + (1_800_000_000_000L + fix * 60_000L);
    }

    private List<String> received(int count) throws InterruptedException {
        for (int i = 0; i < 50 && server.lines().size() < count; i++) settle(100);
        return server.lines();
    }

    private List<String> storedLatitudes() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new DataBaseHandler(app).getReadableDatabase().rawQuery("SELECT latitude FROM lat_lng_data", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    @Test
    public void fixesAreSentToTheBackendHostAndLeaveTheTable() throws Exception {
        server = listen();
        startFromTheVehicleList();
        fix(13.0827, 80.2707);
        fix(13.0674, 80.2376);
        assertEquals(new HashSet<>(Arrays.asList(line(13.0827, 80.2707, 1), line(13.0674, 80.2376, 2))), new HashSet<>(received(2)));
        assertEquals(new ArrayList<String>(), storedLatitudes());
    }

    @Test
    public void fixesAreSentOnceLocationIsAllowedAtTheFirstSignIn() throws Exception {
        server = listen();
        signIn("alice", "alice123");
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        settle(1500);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        service = Robolectric.buildService(BackgroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the user allows what the list asks for; the phone hands the service each new start
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent again = shadowOf(app).getNextStartedService();
        assertNotNull("the list starts the service again", again);
        service.withIntent(again).startCommand(0, 2);
        settle(500);
        fix(13.0827, 80.2707);
        fix(13.0674, 80.2376);
        assertEquals(new HashSet<>(Arrays.asList(line(13.0827, 80.2707, 1), line(13.0674, 80.2376, 2))), new HashSet<>(received(2)));
    }

    @Test
    public void fixesWaitInTheTableWhileTheServerIsDown() throws Exception {
        server = listen();
        startFromTheVehicleList();
        server.stop();
        settle(500);
        fix(13.0827, 80.2707);
        assertEquals(Arrays.asList("13.0827"), storedLatitudes());
        server = listen();
        // the next fix finds the server again, the one after goes out with those that waited
        fix(13.0674, 80.2376);
        fix(13.05, 80.2121);
        assertEquals(new HashSet<>(Arrays.asList(line(13.0827, 80.2707, 1), line(13.0674, 80.2376, 2), line(13.05, 80.2121, 3))),
                new HashSet<>(received(3)));
        assertEquals(new ArrayList<String>(), storedLatitudes());
    }
}
