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

import com.alvatia.model.DataBaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);

    private Cursor users() {
        return new DataBaseHandler(app).getReadableDatabase().rawQuery("SELECT user_id, group_list FROM user", null);
    }

    @Test
    public void signingInStoresTheUserAndOpensTheVehicleList() throws Exception {
        signIn("alice", "alice123");
        next(VehicleListNewActivity.class);
        assertTrue(sp.getBoolean("login_status", false));
        assertEquals("alice", sp.getString("user_name", ""));
        assertEquals("alice123", sp.getString("password", ""));
        try (Cursor c = users()) {
            assertTrue(c.moveToFirst());
            assertEquals("alice", c.getString(0));
            assertEquals("[\"NORTH:ACME\",\"SOUTH:ACME\"]", c.getString(1));
        }
    }

    @Test
    public void anEmptyUserIdIsAskedFor() throws Exception {
        signIn("", "alice123");
        assertEquals(app.getString(R.string.reg_enter_user_id), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        signIn("alice", "alice999");
        assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(sp.getBoolean("login_status", false));
    }

    @Test
    public void signingOutClearsTheUserAndReturnsToSignIn() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        list.findViewById(R.id.layout_signout).performClick();
        settle(1500);
        next(RegistrationPage.class);
        assertFalse(sp.getBoolean("login_status", true));
        try (Cursor c = users()) {
            assertEquals(0, c.getCount());
        }
    }
}
