/*
 * Drives the settings screen through Robolectric and checks that each saved choice reaches the
 * next screen or the next launch. Each test opens the settings from a signed-in vehicle list,
 * changes one spinner or field and taps save. It then inspects the activity that save or a fresh
 * launch starts, with next taking the started activity and settle waiting for background work. The
 * default locale and any second backend are per-test state that tearDown restores or stops.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.backendWith;
import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stubs.backend.FleetBackend;

/** Each value the settings write changes what the app does next. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Captured when the test instance is built, so tearDown can undo the language switch that
     * theLanguageAppliesToTheNextScreen leaves on the default locale.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Only the server-address test sets this; elsewhere it stays null and tearDown's null check
     * skips stopping it.
     */
    private FleetBackend moved;

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        if (moved != null) moved.stop();
    }

    /**
     * Goes through the vehicle list's settings entry rather than building the activity directly,
     * so the settings open with a signed-in user.
     */
    private static Settings openSettings() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.lay_settings).performClick();
        return next(Settings.class);
    }

    /**
     * Selection is by position, which ties the tests to each spinner's item order: position 1 of
     * the language spinner is expected to give "hi", and position 1 of the map spinner the Google
     * map.
     */
    private static void pick(Settings settings, int spinner, int position) {
        ((Spinner) settings.findViewById(spinner)).setSelection(position);
    }

    @Test
    public void theLanguageAppliesToTheNextScreen() throws Exception {
        Settings settings = openSettings();
        pick(settings, R.id.settings_language, 1);
        settings.findViewById(R.id.settings_save).performClick();
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        // Checks both the stored preference and the resources of the list started after saving, so
        // a language that is saved but not applied still fails.
        assertEquals("hi", new CommonPreference(RuntimeEnvironment.getApplication()).getLanguage());
        assertEquals("hi", list.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("सेटिंग्स", ((TextView) list.findViewById(R.id.lab_settings)).getText().toString());
    }

    @Test
    public void theGoogleMapReplacesOsmOnHome() throws Exception {
        Settings settings = openSettings();
        pick(settings, R.id.settings_map, 1);
        settings.findViewById(R.id.settings_save).performClick();
        // Home is reached from the newly started list, so the map choice has to survive the save
        // and be read again there.
        next(VehicleListNewActivity.class).findViewById(R.id.lay_home).performClick();
        HomeActivity home = next(HomeActivity.class);
        settle(1500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_google_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_osm_layout).getVisibility());
        assertEquals(5, home.map.getMarkers().size());
    }

    @Test
    public void theFirstScreenIsOpenedAtTheNextLaunch() throws Exception {
        Settings settings = openSettings();
        pick(settings, R.id.settings_first_screen, 2);
        settings.findViewById(R.id.settings_save).performClick();
        // Drops activities started so far, such as the list that saving opened, so the next call
        // after the relaunch sees only what the landing page starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(LandingPage.class).setup();
        settle(2600);
        next(HomeActivity.class);
    }

    @Test
    public void theServerAddressPointsTheAppAtAnotherServer() throws Exception {
        Settings settings = openSettings();
        // The second backend is started before the address is typed because its port is only known
        // once it runs; keeping it in moved lets tearDown stop it even when an assertion fails.
        moved = backendWith("TN01AB1234", "position", "M");
        ((EditText) settings.findViewById(R.id.settings_server)).setText("http://127.0.0.1:" + moved.port() + "/");
        settings.findViewById(R.id.settings_save).performClick();
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        settle(1500);
        // The count is read from the list opened after saving, so it reflects whichever server the
        // saved address names.
        assertEquals("2", ((TextView) list.findViewById(R.id.id_moving_vehicles_value)).getText().toString());
    }
}
