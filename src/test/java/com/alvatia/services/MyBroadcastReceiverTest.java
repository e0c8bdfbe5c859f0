/*
 * Checks under Robolectric that a broadcast sent straight to MyBroadcastReceiver opens the alarm
 * screen with the vehicle name from the intent. It also checks that the default ringtone plays
 * until that screen's close button is tapped. Every broadcast goes through the helper below, which
 * runs the main looper, so the receiver and any activity it starts have run before the asserts.
 * The second test registers no media for the ringtone and expects the screen to open anyway.
 */
package com.alvatia.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alvatia.vamos.R;
import com.alvatia.vamos.ShowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The safety-parking receiver, reached through its manifest entry, raises the alarm for the vehicle the broadcast names. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Naming the receiver's class makes the broadcast explicit. Idling the main looper is needed
     * because Robolectric delivers the broadcast through that looper; without it nothing would be
     * received before the asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setClassName(app, MyBroadcastReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExplicitBroadcastRaisesTheAlarmUntilItIsStopped() {
        // Gives the default ringtone URI a 30000 ms media entry with no preparation delay, so
        // ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // A broadcast with no vehiclename extra must start no activity.
        broadcast(new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
        broadcast(new Intent().putExtra("vehiclename", "Truck 2"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the manifest entry routes the broadcast to the receiver", started);
        // The receiver keeps its player in a static field, which lets the test follow that same
        // instance through to release.
        MediaPlayer ringtone = MyBroadcastReceiver.mediaPlayer;
        assertTrue(ringtone.isPlaying());
        // Building the screen from the started intent hands ShowDialog the extras exactly as the
        // receiver sent them.
        ActivityController<ShowDialog> alarm = Robolectric.buildActivity(ShowDialog.class, started).setup();
        assertEquals("Truck 2", ((TextView) alarm.get().findViewById(R.id.alarm_message)).getText().toString());
        alarm.get().findViewById(R.id.alarm_close).performClick();
        alarm.destroy();
        // END is the state after release, so close plus destroy must free the player, not just
        // stop it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
    }

    @Test
    public void aPhoneWithoutARingtoneStillOpensTheAlarm() {
        // No media entry is registered here, so the alarm must open even when the ringtone has
        // nothing to play.
        broadcast(new Intent().putExtra("vehiclename", "Truck 2"));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
