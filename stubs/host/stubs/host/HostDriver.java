// Stand-in for the phone: starts the backend stand-in, launches a program under Robolectric and drives it by steps.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.FleetBackend;
import stubs.backend.TrackingReceiver;

/**
 * Run: ./run.sh [vamos|camera] [steps file|-], or mvn -q test -Dtest=HostDriver -Dprogram=vamos -Dsteps=FILE.
 * Steps, one a line ('#' starts a comment): tap ID, type ID TEXT, pick ID INDEX|TEXT, menu ID, list ID POSITION, hold ID POSITION, touch ID X Y,
 * allow|deny (answers the last permission request), date yyyy-MM-dd|D-1, time HH:mm (answer the picker shown),
 * up, back, push KEY=VALUE;..., broadcast CLASS KEY=VALUE;... (an explicit broadcast to a receiver of the app), notification INDEX (taps a posted one),
 * location LAT LNG, wait SECONDS, shot FILE.png. After each step it prints the
 * current activity, the texts it shows, and any toast, dialog or notification since the last step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostDriver {
    private static final Map<String, String> PROGRAMS = Map.of(
            "vamos", "com.alvatia.vamos.LandingPage",
            "camera", "com.zendenia.demo.CameraActivity");
    private final PrintStream out = System.out;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Dialog> dialogsSeen = new HashSet<>();
    private int toastsSeen, notificationsSeen;
    private Application app;
    private Service pushService;
    private TrackingReceiver tracking;
    private int trackingSeen;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    private Object joinedSeen;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(HostDriver.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // the app's own printing goes to stderr; stdout carries the screens
        System.setOut(System.err);
        app = RuntimeEnvironment.getApplication();
        // the phone's default ringtone (30 s), which the alarms play
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // the phone's Wi-Fi scan: a home network and the access point of each camera of the device stand-in's list, named by its id
        List<ScanResult> scan = new ArrayList<>();
        scan.add(ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:00", "[WPA2-PSK-CCMP][ESS]", -40, 2412));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("zendenia.cameras", "stubs/cameras.txt")))) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 4 && !f[0].startsWith("#"))
                scan.add(ShadowScanResult.newInstance(f[0], String.format("02:00:00:00:00:%02x", scan.size()), "[WPA2-PSK-CCMP][ESS]", -50, 2437));
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        FleetBackend backend = new FleetBackend(new File(System.getProperty("backend.data", "stubs/backend/data.json")));
        try {
            try {
                tracking = new TrackingReceiver(9965);
            } catch (java.io.IOException e) {
                out.println("tracking port 9965 is taken (another run?): " + e.getMessage());
            }
            String url = "http://127.0.0.1:" + backend.port() + "/";
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ip_adds", url)
                    .putString("trans_url", url + "transaction/initTrans").commit();
            out.println("backend at " + url);
            String program = System.getProperty("program", "vamos");
            String activity = System.getProperty("activity", PROGRAMS.getOrDefault(program, program));
            launch(new Intent().setClassName(app, activity));
            settle(500);
            show();
            String steps = System.getProperty("steps", "-");
            try (BufferedReader in = new BufferedReader(steps.equals("-") ? new InputStreamReader(System.in) : new FileReader(steps))) {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    out.println("> " + line);
                    try {
                        step(line);
                    } catch (Throwable e) {
                        out.println("  ! " + e);
                    }
                    settle(500);
                    show();
                }
            }
        } finally {
            backend.stop();
            if (tracking != null) tracking.stop();
            out.flush();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : "", rest = w.length > 2 ? w[2] : "";
        switch (w[0]) {
            case "tap":
                view(arg).performClick();
                break;
            // setText puts the text in place at once, without key events or an input method, so
            // text watchers run but key listeners and editor actions do not, unlike typing on a
            // phone.
            case "type":
                ((TextView) view(arg)).setText(rest);
                break;
            case "pick": {
                AdapterView<?> spinner = (AdapterView<?>) view(arg);
                int index = -1;
                for (int i = 0; i < spinner.getCount() && index < 0; i++)
                    if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(rest)) index = i;
                spinner.setSelection(index >= 0 ? index : Integer.parseInt(rest));
                break;
            }
            case "menu":
                if (!shadowOf(current()).clickMenuItem(id(arg))) out.println("  ! no menu item " + arg);
                break;
            case "list":
            case "hold":
                row(view(arg), Integer.parseInt(rest.trim()), w[0].equals("hold"));
                break;
            case "touch": {
                View v = view(arg), decor = current().getWindow().getDecorView();
                // the phone has drawn what the user touches (osmdroid places its markers while drawing)
                decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
                String[] xy = rest.trim().split("\\s+");
                long t = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                break;
            }
            // No permission dialog is shown, unlike Android; the answer goes straight to
            // onRequestPermissionsResult, and allow leaves every result at 0, which is
            // PERMISSION_GRANTED.
            case "allow":
            case "deny": {
                ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
                if (asked == null) throw new IllegalStateException("no permission was asked");
                int[] results = new int[asked.requestedPermissions.length];
                if (w[0].equals("allow")) shadowOf(app).grantPermissions(asked.requestedPermissions);
                else java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
                current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            }
            case "up":
                up(current().getWindow().getDecorView());
                break;
            // back calls onBackPressed on the top activity directly, so a shown dialog or a
            // focused view never gets the back key first, unlike Android, which dispatches the key
            // through the focused window.
            case "back":
                current().onBackPressed();
                break;
            // The notification stays posted after the tap even when it is auto-cancel, whereas
            // Android removes such a notification when it is tapped.
            case "notification": {
                // a tap on a posted notification: its content intent, else its full-screen intent
                Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(Integer.parseInt(arg));
                (n.contentIntent != null ? n.contentIntent : n.fullScreenIntent).send();
                break;
            }
            case "push":
                push(line.substring(line.indexOf(' ') + 1));
                break;
            case "broadcast": {
                // an explicit broadcast, sent through the app's context: the receiver's manifest entry routes it
                Intent intent = new Intent().setClassName(app, arg);
                pairs(rest).forEach(intent::putExtra);
                app.sendBroadcast(intent);
                break;
            }
            case "location": {
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(arg));
                fix.setLongitude(Double.parseDouble(rest.trim()));
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                break;
            }
            case "date":
            case "time":
                answerPicker(w[0].equals("date"), arg);
                break;
            case "wait":
                settle((long) (Double.parseDouble(arg) * 1000));
                break;
            case "shot":
                shot(new File(arg));
                break;
            default:
                out.println("  ! unknown step " + w[0]);
        }
    }

    // ---- activities

    private Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is open");
        return stack.get(stack.size() - 1).get();
    }

    /**
     * An intent with no component, or one for another package, is only printed here, whereas
     * Android would resolve it and start the matching activity.
     */
    private void launch(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            out.println("  (started outside the app: " + intent + ")");
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The previous activity is paused and stopped before the new one is created; on
            // Android the old one is stopped only after the new one has resumed.
            if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Throwable e) {
            out.println("  ! cannot start " + intent.getComponent().getClassName() + ": " + e);
        }
    }

    /** The phone runs a service of the app that was started: created once, then each start is handed to it. */
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                services.put(name, service = Robolectric.buildService(cls, intent).create());
            }
            service.withIntent(intent).startCommand(0, ++serviceStarts);
        } catch (Throwable e) {
            out.println("  ! cannot start service " + intent.getComponent() + ": " + e);
        }
    }

    /** Starts what was started, closes what finished, brings back the one below. */
    private void follow() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) launch(next);
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) startService(next);
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> stopped = next.getComponent() == null ? null : services.remove(next.getComponent().getClassName());
            if (stopped != null) stopped.destroy();
        }
        boolean topClosed = false;
        for (int i = stack.size() - 1; i >= 0; i--)
            if (stack.get(i).get().isFinishing()) {
                topClosed |= i == stack.size() - 1;
                try {
                    stack.remove(i).close();
                } catch (Throwable e) {
                    out.println("  ! " + e);
                }
            }
        if (topClosed && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    /** Runs the main looper and lets background threads and HTTP finish, in real time. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            fireDueAlarms();
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** The phone's alarm service: fires the alarms the app set once their time has come. */
    private void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            boolean rtc = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
            if (a.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) alarms.fireAlarm(a);
        }
    }

    // ---- views

    private int id(String name) {
        String pkg = app.getPackageName();
        if (name.startsWith("android:")) {
            pkg = "android";
            name = name.substring(8);
        }
        int id = app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("no id " + name);
        return id;
    }

    private View view(String name) {
        int id = id(name);
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View v = root.findViewById(id);
            if (v != null) {
                if (!v.isShown()) out.println("  (" + name + " is not shown)");
                return v;
            }
        }
        throw new IllegalArgumentException(name + " is not on the screen");
    }

    private void row(View list, int position, boolean hold) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no row " + position);
            View item = holder.itemView;
            if (!item.hasOnClickListeners() && !item.isLongClickable()) {
                // a row that the list's own touch listener handles gets a finger on its middle
                float x = (item.getLeft() + item.getRight()) / 2f, y = (item.getTop() + item.getBottom()) / 2f;
                long t = SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
                rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            } else if (hold) holder.itemView.performLongClick();
            else holder.itemView.performClick();
            return;
        }
        AdapterView<?> av = (AdapterView<?>) list;
        View child = av.getChildAt(position - av.getFirstVisiblePosition());
        if (child == null) child = av.getAdapter().getView(position, null, av);
        if (hold) av.getOnItemLongClickListener().onItemLongClick(av, child, position, av.getAdapter().getItemId(position));
        else av.performItemClick(child, position, av.getAdapter().getItemId(position));
    }

    private boolean up(View v) {
        if (v instanceof androidx.appcompat.widget.Toolbar || v instanceof android.widget.Toolbar) {
            ViewGroup bar = (ViewGroup) v;
            for (int i = 0; i < bar.getChildCount(); i++)
                if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i).performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (up(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    // ---- push, screenshot

    /** Sets the date (yyyy-MM-dd, or D-1 as in the data file) or time (HH:mm) picker shown last and presses its OK. */
    private void answerPicker(boolean date, String value) throws Exception {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (!d.isShowing() || !(date ? d instanceof DatePickerDialog : d instanceof TimePickerDialog)) continue;
            if (date) {
                Calendar c = Calendar.getInstance();
                if (value.startsWith("D")) c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(value.substring(1)));
                else c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(value));
                ((DatePickerDialog) d).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            } else {
                String[] hm = value.split(":");
                ((TimePickerDialog) d).updateTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
            }
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return;
        }
        throw new IllegalStateException("no " + (date ? "date" : "time") + " picker is shown");
    }

    private static Map<String, String> pairs(String pairs) {
        Map<String, String> data = new HashMap<>();
        for (String pair : pairs.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return data;
    }

    private void push(String pairs) throws Exception {
        Map<String, String> data = pairs(pairs);
        if (pushService == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName("com.alvatia.services.MyFirebaseMessagingService");
            pushService = Robolectric.buildService(cls).create().get();
            // FCM gives the install its token before any message; the service saves it as onNewToken
            // does (onNewToken's FirebaseInstanceId call needs a Firebase project and Play services)
            ReflectionHelpers.callInstanceMethod(pushService, "saveGcmToken", ReflectionHelpers.ClassParameter.from(Context.class, app),
                    ReflectionHelpers.ClassParameter.from(String.class, "fcm-" + java.util.UUID.randomUUID()));
        }
        ((FirebaseMessagingService) pushService).onMessageReceived(
                new RemoteMessage.Builder("host@fcm.googleapis.com").setData(data).build());
    }

    /**
     * Every dialog that is showing is drawn centred over the same dim layer, whatever its window's
     * gravity or dim amount, unlike Android, which places and dims a dialog by those window
     * settings.
     */
    private void shot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                View dv = d.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("  saved " + file);
    }

    // ---- printing

    private void show() {
        out.println("[" + (stack.isEmpty() ? "no activity" : current().getClass().getName()) + "]");
        if (!stack.isEmpty()) texts(current().getWindow().getDecorView(), "  ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            boolean fresh = dialogsSeen.add(d);
            if (d.isShowing() || fresh) {
                out.println("  dialog" + (d.isShowing() ? "" : " (closed)") + ":");
                texts(d.getWindow().getDecorView(), "    ");
            }
        }
        for (List<String> lines = tracking == null ? List.of() : tracking.lines(); trackingSeen < lines.size(); trackingSeen++)
            out.println("  tcp 9965 received: " + lines.get(trackingSeen));
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++)
            out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notificationsSeen < notes.size(); notificationsSeen++) {
            Bundle extras = notes.get(notificationsSeen).extras;
            out.println("  notification: " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // the Wi-Fi network the app had the phone join
        android.util.Pair<Integer, Boolean> joined = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getLastEnabledNetwork();
        if (joined != null && !joined.equals(joinedSeen)) {
            joinedSeen = joined;
            out.println("  wifi joined: " + shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getWifiConfiguration(joined.first).SSID);
        }
        out.flush();
    }

    private void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? name(v.getId()) : null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim().replaceAll("\\s*\n\\s*", " / ");
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) text = "(" + t.getHint() + ")";
            if (t.getError() != null) text += " (error: " + t.getError() + ")";
            if (!text.isEmpty() || name != null && v instanceof EditText)
                out.println(indent + (name != null ? name + ": " : "") + text);
        } else if (name != null && v.hasOnClickListeners()) {
            out.println(indent + "(" + name + ")");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }
}
