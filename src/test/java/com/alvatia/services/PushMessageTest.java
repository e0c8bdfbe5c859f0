/*
 * Feeds hand-built push messages to MyFirebaseMessagingService and checks what follows. The checks
 * cover the Room row stored under the signed-in user, the posted notification, the alarm scheduled
 * with AlarmManager, the dialog that alarm opens, and signing out on a status message. Most tests
 * sign alice in through the vehicle list, push, and then settle in real time so background
 * storage, notification and scheduling finish before the asserts. Alarms are fired by hand from
 * the shadow AlarmManager so the receiver and the dialog it starts run inside the test. The
 * database singleton is cleared before every test.
 */
package com.alvatia.services;

import static com.alvatia.vamos.AppTestSupport.next;
import static com.alvatia.vamos.AppTestSupport.pointAppAtBackend;
import static com.alvatia.vamos.AppTestSupport.push;
import static com.alvatia.vamos.AppTestSupport.settle;
import static com.alvatia.vamos.AppTestSupport.vehicleList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.alvatia.notification.DatabaseClient;
import com.alvatia.notification.NotifyEntity;
import com.alvatia.vamos.R;
import com.alvatia.vamos.RegistrationPage;
import com.alvatia.vamos.ShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A push message is stored for the signed-in user, notified, raises the fuel or safety alarm; passwordUpdate signs out. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStore() {
        // each test is a fresh install: the Room singleton must not keep the last test's database
        ReflectionHelpers.setStaticField(DatabaseClient.class, "instance", null);
    }

    /**
     * Builds a data payload with subject, coordinates, and both notificationType and type set to
     * the given type. The fuelAlarm key is added only when the argument is not null, so
     * notify("X", "OVERSPEED", null) has no fuelAlarm key at all. The lattidude value 13.07 is
     * what the first test reads back as the row's lat.
     */
    private static String notify(String subject, String type, String fuelAlarm) {
        return "{\"notify\":{\"subject\":\"" + subject + "\",\"lattidude\":\"13.07\",\"longitude\":\"80.26\",\"notificationType\":\"" + type + "\""
                + (fuelAlarm == null ? "" : ",\"fuelAlarm\":\"" + fuelAlarm + "\"") + ",\"type\":\"" + type + "\"}}";
    }

    /**
     * Reads through the same DatabaseClient singleton the service writes to, which freshStore has
     * just reset.
     */
    private List<NotifyEntity> stored(String user) {
        return DatabaseClient.getInstance(app).getAppDatabase().notifyDao().getAll(user);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The next alarm scheduled here is the one the service set for a fuel or safety message.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The phone fires the alarm the message set; the receiver opens the alarm dialog. */
    private ShowDialog raisedAlarm() throws Exception {
        // Ringtone media must be registered before firing so the receiver's player can start. The
        // settle lets the receiver run and start ShowDialog, which next then builds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(30000, 0));
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        settle(200);
        return next(ShowDialog.class);
    }

    private static String text(ShowDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aFuelAlarmIsStoredNotifiedAndRaised() throws Exception {
        // Signing in first matters: the row is stored under alice, and the later tests show a
        // signed-out phone gets no notification or alarm.
        vehicleList("alice", "alice123");
        push("data", notify("TN01AB1234 Fuel Filled 40 ltrs", "FUEL FILL", "yes"));
        settle(300);
        NotifyEntity row = stored("alice").get(0);
        assertEquals("TN01AB1234 Fuel Filled 40 ltrs", row.getBody());
        assertEquals("13.07", row.getLat());
        assertEquals("FUEL FILL", row.getNotificationType());
        // For a fuel alarm the notification title is the message type; for an ordinary message it
        // is "Vamos".
        assertEquals("FUEL FILL", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        ShowDialog dialog = raisedAlarm();
        assertEquals("FUEL FILL", text(dialog, R.id.alarm_title));
        assertEquals("TN01AB1234 Fuel Filled 40 ltrs", text(dialog, R.id.alarm_message));
    }

    @Test
    public void aFuelAlarmWithoutATypeIsStillNotified() throws Exception {
        vehicleList("alice", "alice123");
        // A payload with no type keys must still be posted, with the subject as its text.
        push("data", "{\"notify\":{\"subject\":\"TN01AB1234 Fuel Filled 40 ltrs\",\"fuelAlarm\":\"yes\"}}");
        settle(300);
        assertEquals("TN01AB1234 Fuel Filled 40 ltrs", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aPhoneWithoutARingtoneStillOpensTheFuelAlarm() throws Exception {
        vehicleList("alice", "alice123");
        push("data", notify("TN01AB1234 Fuel Filled 40 ltrs", "FUEL FILL", "yes"));
        settle(300);
        // Unlike raisedAlarm, this registers no ringtone media, so the dialog has to open whatever
        // the player does.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        settle(200);
        assertEquals("TN01AB1234 Fuel Filled 40 ltrs", text(next(ShowDialog.class), R.id.alarm_message));
    }

    @Test
    public void safetyParkingIsRaisedWithoutTheFuelFlag() throws Exception {
        vehicleList("alice", "alice123");
        // fuelAlarm is "no" here, yet the SAFETY PARKING type alone still schedules the alarm.
        push("data", notify("TN02CD5678 moved in safety parking", "SAFETY PARKING", "no"));
        settle(300);
        ShowDialog dialog = raisedAlarm();
        assertEquals("SAFETY PARKING", text(dialog, R.id.alarm_title));
        assertEquals("TN02CD5678 moved in safety parking", text(dialog, R.id.alarm_message));
    }

    @Test
    public void otherMessagesAreNotifiedOrOnlyStored() throws Exception {
        vehicleList("alice", "alice123");
        // Three pushes: ignition with fuelAlarm "no" is stored and notified, overspeed without a
        // fuelAlarm key is stored only, and text that is not JSON is dropped. That gives 2 rows, 1
        // notification and no alarm.
        push("data", notify("TN01AB1234 Ignition On", "IGNITION ON", "no"));
        push("data", notify("TN02CD5678 overSpeed", "OVERSPEED", null));
        push("data", "not json");
        settle(300);
        assertEquals(2, stored("alice").size());
        assertEquals(1, posted().size());
        assertEquals("Vamos", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("TN01AB1234 Ignition On", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void aSignedOutPhoneOnlyStoresTheMessage() throws Exception {
        // The app points at the backend but nobody signs in, so the message is stored with no user
        // name, and nothing is notified or scheduled.
        pointAppAtBackend();
        push("data", notify("TN01AB1234 Fuel Filled 40 ltrs", "FUEL FILL", "yes"));
        settle(300);
        assertEquals(1, stored("").size());
        assertTrue(posted().isEmpty());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void passwordUpdateSignsTheUserOut() throws Exception {
        vehicleList("alice", "alice123");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // A false passwordUpdate must leave login_status true. A true one then starts the sign-in
        // page and clears both login flags, which takes longer, hence the 1500 ms settle.
        push("status", "{\"passwordUpdate\":false}");
        settle(500);
        assertTrue(sp.getBoolean("login_status", false));
        push("status", "{\"passwordUpdate\":true}");
        settle(1500);
        next(RegistrationPage.class);
        assertFalse(sp.getBoolean("login_status", true));
        assertFalse(sp.getBoolean("is_logged_in", true));
    }
}
