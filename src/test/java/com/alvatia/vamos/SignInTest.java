/*
 * Tests sign-in and sign-out against the app's default shared preferences and its local SQLite
 * user table. Sign-in goes through the signIn or vehicleList helpers. Each test then reads the
 * preferences, queries the user table with users(), or inspects the latest toast and started
 * activity. One test swaps in a local HTTP server that records each request's address and body, to
 * check how the credentials travel.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.signIn;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.alvatia.model.DataBaseHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign in and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Robolectric's application for this test; the default preferences below are the ones the
     * tests expect sign-in and sign-out to write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Opens a new readable database on each call; callers close the returned cursor in
     * try-with-resources.
     */
    private Cursor users() {
        return new DataBaseHandler(app).getReadableDatabase().rawQuery("SELECT user_id, group_list FROM user", null);
    }

    @Test
    public void signingInStoresTheUserAndOpensTheVehicleList() throws Exception {
        signIn("alice", "alice123");
        next(VehicleListNewActivity.class);
        assertTrue(sp.getBoolean("login_status", false));
        assertEquals("alice", sp.getString("user_name", ""));
        // Only checks that the typed password is not a substring of the stored value, so any
        // transformed form passes.
        assertFalse("the password is not kept as typed", sp.getString("password", "").contains("alice123"));
        try (Cursor c = users()) {
            assertTrue(c.moveToFirst());
            assertEquals("alice", c.getString(0));
            // The group list is stored as JSON array text, so the assertion compares the exact
            // serialised string, quotes included.
            assertEquals("[\"NORTH:ACME\",\"SOUTH:ACME\"]", c.getString(1));
        }
    }

    @Test
    public void thePasswordIsPostedAndNotPutInTheAddress() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // app's server address is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the URI and the body of each request, then answers 404 with no body so the
        // exchange ends once the request is captured.
        server.createContext("/", x -> { seen.add(x.getRequestURI() + " " + new String(x.getRequestBody().readAllBytes())); x.sendResponseHeaders(404, -1); x.close(); });
        server.start();
        // commit writes synchronously, so the registration page built next already reads this
        // address.
        sp.edit().putString("ip_adds", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        RegistrationPage page = Robolectric.buildActivity(RegistrationPage.class).setup().get();
        ((EditText) page.findViewById(R.id.edt_user_id)).setText("alice");
        ((EditText) page.findViewById(R.id.edt_password)).setText("alice123");
        page.findViewById(R.id.btn_sign_in).performClick();
        settle(1500);
        server.stop(0);
        // The expected string has the credentials only after the space, in the body, and a bare
        // path before it, so a query string carrying them would fail the comparison.
        assertEquals(Arrays.asList("/mobile/login userId=alice&password=alice123"), seen);
    }

    @Test
    public void anEmptyUserIdIsAskedFor() throws Exception {
        signIn("", "alice123");
        assertEquals(app.getString(R.string.reg_enter_user_id), ShadowToast.getTextOfLatestToast());
        // No started activity shows the empty id kept the user on the sign-in screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        signIn("alice", "alice999");
        assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The default of false means a missing key also passes; a refused sign-in must leave no
        // true flag behind.
        assertFalse(sp.getBoolean("login_status", false));
    }

    @Test
    public void signingOutClearsTheUserAndReturnsToSignIn() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        list.findViewById(R.id.layout_signout).performClick();
        settle(1500);
        next(RegistrationPage.class);
        // The default here is true, so this passes only if sign-out wrote false explicitly rather
        // than removing the key.
        assertFalse(sp.getBoolean("login_status", true));
        try (Cursor c = users()) {
            // An empty user table shows sign-out deleted the stored user row, not only the
            // preference flag.
            assertEquals(0, c.getCount());
        }
    }
}
