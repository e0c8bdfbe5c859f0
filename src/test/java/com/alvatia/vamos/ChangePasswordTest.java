/*
 * Tests the change-password form opened from the vehicle list's side menu. One test sends a valid
 * change and checks four things: the user is signed out, the new password is not kept in
 * preferences as typed, the old password is refused and the new one signs in. The other test trips
 * each input check in turn and confirms afterwards that no activity was started.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Change password: its checks, the backend keeping the new password, signing out and in again. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static ChangePasswordActivity form() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_changePassword).performClick();
        return next(ChangePasswordActivity.class);
    }

    /**
     * Each call fills all three fields and taps update, so every check runs again from a fresh set
     * of inputs.
     */
    private static void type(ChangePasswordActivity form, String current, String next, String confirm) {
        ((EditText) form.findViewById(R.id.current_pwd)).setText(current);
        ((EditText) form.findViewById(R.id.new_pwd)).setText(next);
        ((EditText) form.findViewById(R.id.cnfm_pwd)).setText(confirm);
        form.findViewById(R.id.update).performClick();
    }

    /**
     * String.valueOf turns a null error into "null", so a missing message still fails with
     * readable text.
     */
    private static String error(ChangePasswordActivity form, int layout) {
        return String.valueOf(((TextInputLayout) form.findViewById(layout)).getError());
    }

    @Test
    public void aChangedPasswordSignsTheUserOutAndTheNewOneSignsIn() throws Exception {
        ChangePasswordActivity form = form();
        type(form, "alice123", "newpass1", "newpass1");
        // Gives the backend time to keep the new password and the app time to sign out and start
        // the sign-in page.
        settle(1000);
        RegistrationPage signIn = next(RegistrationPage.class);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("login_status", true));
        assertFalse("the new password is not kept as typed",
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("password", "").contains("newpass1"));
        ((EditText) signIn.findViewById(R.id.edt_user_id)).setText("alice");
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("alice123");
        // The backend now holds newpass1, so the old password must bring the toast and start
        // nothing.
        signIn.findViewById(R.id.btn_sign_in).performClick();
        settle(1000);
        assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("newpass1");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        // The longer settle covers sign-in and the vehicle list it opens.
        settle(1500);
        next(VehicleListNewActivity.class);
    }

    @Test
    public void eachCheckShowsItsMessageAndSendsNothing() throws Exception {
        ChangePasswordActivity form = form();
        // The checks come in order: wrong current password, a new one under six characters, a
        // confirmation that differs, and a new one equal to the current one. Each message lands on
        // its own layout, and the last case passes the first three checks.
        type(form, "wrong99", "newpass1", "newpass1");
        assertEquals("6-character minimum; case sensitive", error(form, R.id.txt_curentPwd));
        type(form, "alice123", "abc", "abc");
        assertEquals("6-character minimum; case sensitive", error(form, R.id.txt_newPwd));
        type(form, "alice123", "newpass1", "newpass2");
        assertEquals("Confirm password must be match with new password", error(form, R.id.txt_confirmPwd));
        type(form, "alice123", "alice123", "alice123");
        assertEquals("New password should not be same as current password", error(form, R.id.txt_newPwd));
        // A request that slipped through would have opened the sign-in page as in the successful
        // change, so an empty queue shows that nothing was sent.
        settle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
