/*
 * Opens three side-menu entries of the signed-in vehicle list and checks what each one shows: the
 * support contact screen, the privacy page in a web view, and a toast with the version. Each test
 * signs in through vehicleList, clicks one entry, and then reads the started activity or the
 * latest toast.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Support, privacy policy, app version: side-menu entries of the vehicle list. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * Reads a text view as a plain String so the assertions compare strings, not CharSequence
     * instances.
     */
    private static String text(SupportDetailsActivity support, int id) {
        return ((TextView) support.findViewById(id)).getText().toString();
    }

    @Test
    public void supportShowsTheContactTheListReceived() throws Exception {
        vehicleList("bob", "bob456").findViewById(R.id.layout_support).performClick();
        SupportDetailsActivity support = next(SupportDetailsActivity.class);
        assertEquals("Meena Das", text(support, R.id.support_name));
        assertEquals("9900054321", text(support, R.id.support_mobile));
        assertEquals("help@fleet.example", text(support, R.id.support_email));
    }

    @Test
    public void thePrivacyPolicyOpensInAWebView() throws Exception {
        vehicleList("alice", "alice123").findViewById(R.id.layout_policy).performClick();
        WebViewActivity policy = next(WebViewActivity.class);
        // Compares against the last URL the web view was asked to load, read from Robolectric's
        // shadow; no page is actually fetched.
        assertEquals(Const.PRIVACY_URL, shadowOf((WebView) policy.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
    }

    @Test
    public void theVersionIsToasted() throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        list.findViewById(R.id.layout_application_version).performClick();
        assertEquals(" You are using version 4.7.9 of Vamos application", ShadowToast.getTextOfLatestToast());
        // Also checks the package's versionName, so the toast text and the installed version are
        // shown to agree.
        assertEquals("4.7.9", list.getPackageManager().getPackageInfo(list.getPackageName(), 0).versionName);
    }
}
