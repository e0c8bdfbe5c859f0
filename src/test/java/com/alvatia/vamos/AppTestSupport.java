package com.alvatia.vamos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import stubs.backend.FleetBackend;

/** What the job tests share: the backend stand-in, real-time settling, following started screens, signing in. */
public final class AppTestSupport {
    private static FleetBackend backend;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in (a fresh copy of the data file each time) and points the app's ip_adds at it. */
    public static void pointAppAtBackend() throws IOException {
        if (backend != null) backend.stop();
        backend = new FleetBackend(new File("stubs/backend/data.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ip_adds", "http://127.0.0.1:" + backend.port() + "/").commit();
    }

    /** Runs the main looper while background threads and HTTP answer, in real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < end);
    }

    /** The activity the app started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs in through the sign-in screen and returns that screen; the first screen it opens is next(). */
    public static RegistrationPage signIn(String user, String password) throws Exception {
        pointAppAtBackend();
        RegistrationPage page = Robolectric.buildActivity(RegistrationPage.class).setup().get();
        ((EditText) page.findViewById(R.id.edt_user_id)).setText(user);
        ((EditText) page.findViewById(R.id.edt_password)).setText(password);
        page.findViewById(R.id.btn_sign_in).performClick();
        settle(1500);
        return page;
    }
}
