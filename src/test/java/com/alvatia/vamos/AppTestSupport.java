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

    /** Starts the backend stand-in (a fresh copy of the data file each time) and points the app's ip_adds and trans_url at it. */
    public static void pointAppAtBackend() throws IOException {
        if (backend != null) backend.stop();
        backend = new FleetBackend(new File("stubs/backend/data.json"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ip_adds", "http://127.0.0.1:" + backend.port() + "/")
                .putString("trans_url", "http://127.0.0.1:" + backend.port() + "/transaction/initTrans").commit();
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

    /** Signs in and returns the vehicle list it opens, its first answer shown (its permissions granted, so no prompt starts). */
    public static VehicleListNewActivity vehicleList(String user, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        signIn(user, password);
        VehicleListNewActivity list = next(VehicleListNewActivity.class);
        settle(1500);
        return list;
    }

    /** Signs in as alice and taps the list row of that vehicle, as a user opens it; returns the vehicle menu it opens. */
    public static MapMenuActivity vehicleMenu(String shortName) throws Exception {
        return vehicleMenu(0, shortName);
    }

    /** The same for a vehicle of alice's group at that position of the group spinner (1: SOUTH). */
    public static MapMenuActivity vehicleMenu(int group, String shortName) throws Exception {
        VehicleListNewActivity list = vehicleList("alice", "alice123");
        if (group > 0) {
            list.binding.navigationSpinner.setSelection(group);
            settle(1500);
        }
        android.widget.ListView rows = list.binding.navigationList;
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (((com.alvatia.model.VehicleData) rows.getAdapter().getItem(i)).getShortName().equals(shortName))
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        return next(MapMenuActivity.class);
    }

    /** Delivers a push message (data keys and values) to the messaging service, which holds the token FCM gave the install. */
    public static void push(String... keysAndValues) {
        com.alvatia.services.MyFirebaseMessagingService service = Robolectric.buildService(com.alvatia.services.MyFirebaseMessagingService.class).create().get();
        // saved as onNewToken does; its FirebaseInstanceId call needs a Firebase project and Play services
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(service, "saveGcmToken",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "fcm-test-token"));
        com.google.firebase.messaging.RemoteMessage.Builder message = new com.google.firebase.messaging.RemoteMessage.Builder("host@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
        service.onMessageReceived(message.build());
    }

    /** Another backend on a copy of the data file with one vehicle's field changed (the caller stops it). */
    public static FleetBackend backendWith(String vehicleId, String field, String value) throws IOException {
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(
                java.nio.file.Files.readString(new File("stubs/backend/data.json").toPath())).getAsJsonObject();
        for (com.google.gson.JsonElement v : data.getAsJsonArray("vehicles"))
            if (v.getAsJsonObject().get("vehicleId").getAsString().equals(vehicleId)) v.getAsJsonObject().addProperty(field, value);
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        java.nio.file.Files.writeString(copy.toPath(), data.toString());
        return new FleetBackend(copy);
    }

    /** Sets the date picker shown last to the day so many days from today and presses OK (its answer is posted), as a user picks a day. */
    public static void pickDate(int daysFromToday) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time picker shown last and presses OK. */
    public static void pickTime(int hour, int minute) {
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
