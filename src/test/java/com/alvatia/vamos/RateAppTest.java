/*
 * Checks when the rate prompt appears at launch, based on the launch count and first-launch time
 * kept in the rateus preferences. Each launch builds the splash, waits for it to hand over to the
 * vehicle list, and looks for the prompt among the dialogs shown since. Later resets the count,
 * while Rate now opens a store page and ends the prompting. On a phone with no app to open the
 * store page, the prompt still closes.
 */
package com.alvatia.vamos;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The rate prompt at launch, after 30 launches and 30 days, on the screen the splash opens; Later starts the count again, Rate now opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read and write launch_count and date_firstlaunch here directly.
     */
    private final SharedPreferences counts = app.getSharedPreferences("rateus", 0);

    /** A signed-in user, so that each launch passes the splash to the vehicle list. */
    @Before
    public void signedIn() throws Exception {
        signIn("alice", "alice123");
        // Signing in starts activities, and clearing them keeps next and the store-intent search
        // from finding those.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The counts as earlier launches left them. */
    private void launchedBefore(long launches, long daysAgo) {
        // Stores the count and a first-launch time daysAgo days back, in long milliseconds: 29
        // days is 29 × 86,400,000 ms before now.
        counts.edit().putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L).commit();
    }

    /** Launches the app and waits until the splash has gone; the prompt it shows, if any. */
    private Dialog launch() throws Exception {
        // Only dialogs shown after this point belong to this launch, so prompts from earlier
        // launches are ignored.
        int before = ShadowDialog.getShownDialogs().size();
        LandingPage splash = Robolectric.buildActivity(LandingPage.class).setup().get();
        // The 2600 ms wait lets the splash hand over to the vehicle list, which next then
        // requires.
        settle(2600);
        next(VehicleListNewActivity.class);
        assertTrue(splash.isFinishing());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : shown.subList(before, shown.size()))
            if (dialog.isShowing() && dialog.findViewById(R.id.later) != null) return dialog;
        return null;
    }

    @Test
    public void thePromptComesWithTheThirtiethLaunchOnceThirtyDaysHavePassedAndOutlivesTheSplash() throws Exception {
        // A fresh install shows no prompt.
        assertNull(launch());
        // Forty launches with only 29 days passed still show no prompt.
        launchedBefore(40, 29);
        assertNull(launch());
        // Twenty-eight launches with 31 days passed show no prompt either, but this launch raises
        // the count to 29.
        launchedBefore(28, 31);
        assertNull(launch());
        // This launch takes the count to 30 with 31 days passed, so the prompt shows.
        Dialog prompt = launch();
        assertNotNull(prompt);
        assertEquals(30, counts.getLong("launch_count", 0));
        // The activity unwrapped from the prompt's context must not be finishing, so the prompt
        // outlives the splash.
        assertFalse(((Activity) ((ContextWrapper) prompt.getContext()).getBaseContext()).isFinishing());
    }

    @Test
    public void laterCountsAgainAndRatingOpensTheStoreAndEndsThePrompt() throws Exception {
        launchedBefore(29, 31);
        Dialog prompt = launch();
        prompt.findViewById(R.id.later).performClick();
        assertFalse(prompt.isShowing());
        // Later closes the prompt and stores a count of 1, so the next launch shows no prompt.
        assertEquals(1, counts.getLong("launch_count", 0));
        assertNull(launch());

        launchedBefore(29, 31);
        prompt = launch();
        prompt.findViewById(R.id.rate).performClick();
        assertFalse(prompt.isShowing());
        // Other started activities are skipped until the first ACTION_VIEW intent, the store page.
        Intent store = shadowOf(app).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.gpsvts", store.getDataString());
        // Once the user has chosen to rate, launches stop prompting even when the count and days
        // would qualify.
        assertNull(launch());
    }

    @Test
    public void ratingOnAPhoneWithoutAStoreEndsThePrompt() throws Exception {
        launchedBefore(29, 31);
        Dialog prompt = launch();
        // With activity checking on, Robolectric throws when no activity resolves an intent; the
        // prompt must close all the same.
        shadowOf(app).checkActivities(true);
        prompt.findViewById(R.id.rate).performClick();
        assertFalse(prompt.isShowing());
    }
}
