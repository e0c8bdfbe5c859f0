package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** T44: the rate prompt at launch, after 30 launches and 30 days; Later starts the count again, Rate now opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences counts = app.getSharedPreferences("rateus", 0);

    /** The counts as earlier launches left them. */
    private void launchedBefore(long launches, long daysAgo) {
        counts.edit().putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L).commit();
    }

    /** Launches the app; the prompt it shows, if any. */
    private Dialog launch() {
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LandingPage.class).setup();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.size() > before && shown.get(shown.size() - 1).isShowing() ? shown.get(shown.size() - 1) : null;
    }

    @Test
    public void thePromptComesWithTheThirtiethLaunchOnceThirtyDaysHavePassed() {
        assertNull(launch());
        launchedBefore(40, 29);
        assertNull(launch());
        launchedBefore(28, 31);
        assertNull(launch());
        Dialog prompt = launch();
        assertNotNull(prompt);
        assertEquals(30, counts.getLong("launch_count", 0));
        assertNotNull(prompt.findViewById(R.id.later));
    }

    @Test
    public void laterCountsAgainAndRatingOpensTheStoreAndEndsThePrompt() {
        launchedBefore(29, 31);
        Dialog prompt = launch();
        prompt.findViewById(R.id.later).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, counts.getLong("launch_count", 0));
        assertNull(launch());

        launchedBefore(29, 31);
        prompt = launch();
        prompt.findViewById(R.id.rate).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.gpsvts", store.getDataString());
        assertNull(launch());
    }
}
