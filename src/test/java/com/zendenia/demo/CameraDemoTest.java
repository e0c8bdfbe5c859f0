/*
 * Exercises the camera demo under Robolectric. Most tests build CameraActivity, some also
 * CameraPlayActivity or APConfigActivity, and one hosts a fragment in CommonActivity; the tests
 * tap views and then wait until the app's own threads change a row's status, start an activity,
 * write a file or play audio. Three tests drive a CodecThread directly. The manager, DAO and
 * database helper singletons sit in static fields, so freshProcess clears them before each test
 * and is called again mid-test so that the next lookup reads the stored cameras anew. pass and
 * waitFor move the main looper and real time forward together, and the zendenia.cameras property,
 * which selects another camera list, is cleared after each test.
 */
package com.zendenia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.renretia.camManager.db.CameraDao;
import com.renretia.camManager.db.DatabaseHelper;
import com.zalribex.h264.CodecThread;
import com.zendenia.config_ap.APConfigActivity;
import com.zendenia.libs.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The camera demo's jobs, from CameraActivity, against the device stand-in (stubs/cameras.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDemoTest {
    /**
     * Id of the camera whose row the list shows after an add; the tests also expect it as the
     * camID extra, as a Wi-Fi network name and as the first field of a camera list line.
     */
    private static final String CAMERA = "HOW-276040-PDMTJ";

    @Before
    public void freshProcess() {
        // The helper is closed before its field is nulled, since nothing would reach it
        // afterwards; the next getDeviceManager or getInstance call then builds new objects that
        // must load what was saved, which is how the restart tests see stored cameras again.
        DatabaseHelper database = ReflectionHelpers.getStaticField(DatabaseHelper.class, "mInstance");
        if (database != null) {
            database.close();
        }
        ReflectionHelpers.setStaticField(CameraManager.class, "manager", null);
        ReflectionHelpers.setStaticField(CameraDao.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "mInstance", null);
    }

    @After
    public void defaultCameras() {
        // A test that writes its own list sets this property; clearing it sends the next test back
        // to the default list.
        System.clearProperty("zendenia.cameras");
    }

    /** Lets time pass for the app's threads and Robolectric's clock alike. */
    private static void pass(long ms) throws InterruptedException {
        // Runs ms / 20 rounds, rounded up, and each round idles the main looper 20 ms and then
        // sleeps 20 ms of real time; pass(40) and pass(30) are both two rounds, and pass(1000) is
        // fifty rounds, about one second on both clocks.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, for at most 250 rounds of pass(20), about
        // five seconds; a condition that is already true passes no time, and one still false at
        // the end fails through the final assertTrue instead of hanging.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            pass(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads the status of the first row only; with no row laid out, getChildAt(0) gives null and
     * this throws NullPointerException instead of failing an assertion.
     */
    private static String status(CameraActivity activity) {
        RecyclerView list = activity.findViewById(R.id.device_list_view);
        return ((TextView) list.getChildAt(0).findViewById(R.id.status_txt)).getText().toString();
    }

    private static CameraActivity addedList() throws InterruptedException {
        // The tap on add_iv adds a camera, and the 40 ms pass lets the list lay out its row, which
        // must start out not connected.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(R.id.add_iv).performClick();
        pass(40);
        assertEquals("Not connected – tap to connect", status(activity));
        return activity;
    }

    /** Adds the camera on the list screen and taps it until it is connected. */
    private static CameraActivity connectedList() throws InterruptedException {
        // The first tap on a row that is not connected starts a connection; the status changes on
        // the app's own threads, so the helper polls until it reads online instead of checking
        // once.
        CameraActivity activity = addedList();
        ((RecyclerView) activity.findViewById(R.id.device_list_view)).getChildAt(0).performClick();
        waitFor(() -> status(activity).equals("Online – tap to watch"));
        return activity;
    }

    @Test
    public void c1_aConnectedCameraOpensItsLiveView() throws Exception {
        // A tap on an online row starts CameraPlayActivity; Robolectric only records that intent,
        // so its target class and camID extra are checked without running the play screen.
        CameraActivity activity = connectedList();
        ((RecyclerView) activity.findViewById(R.id.device_list_view)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CAMERA, intent.getStringExtra("camID"));
    }

    @Test
    public void c1_afterARestartEachOfTwoAddedCamerasOpensItsLiveView() throws Exception {
        // One add is saved before the singletons are dropped, so the new manager starts with a
        // stored camera; two more adds give two rows, and each row must connect and then open a
        // live view that does not report a missing picture.
        addedList();
        freshProcess();
        // the manager loads the saved camera, which no row shows, before the two are added
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The two taps on add_iv come only after the manager holds the stored camera.
        waitFor(() -> CameraManager.getDeviceManager(activity).getCamera(CAMERA) != null);
        activity.findViewById(R.id.add_iv).performClick();
        activity.findViewById(R.id.add_iv).performClick();
        pass(40);
        RecyclerView rows = activity.findViewById(R.id.device_list_view);
        for (int row = 0; row < 2; row++) {
            // r copies row because the lambda below may capture only an effectively final
            // variable.
            int r = row;
            rows.getChildAt(r).performClick();
            waitFor(() -> ((TextView) rows.getChildAt(r).findViewById(R.id.status_txt)).getText().toString().equals("Online – tap to watch"));
            rows.getChildAt(r).performClick();
            // Robolectric does not run a started activity by itself, so the intent from the second
            // tap is built and set up here.
            CameraPlayActivity play = Robolectric.buildActivity(CameraPlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            assertFalse(((TextView) play.findViewById(R.id.info_txt)).getText().toString().startsWith("The camera sends no picture"));
        }
    }

    @Test
    public void c1_aWrongPasswordIsRefused() throws Exception {
        // Writes a one-line, four-field list whose password the test expects the app to reject;
        // the property makes the app read this file for the rest of the test.
        File list = File.createTempFile("cameras", ".txt");
        try (FileWriter out = new FileWriter(list)) {
            out.write(CAMERA + " another-password 192.168.1.108 online\n");
        }
        System.setProperty("zendenia.cameras", list.getPath());
        CameraActivity activity = addedList();
        ((RecyclerView) activity.findViewById(R.id.device_list_view)).getChildAt(0).performClick();
        // The refused row shows its reason, and a further tap on it must start no activity, so
        // getNextStartedActivity stays null.
        waitFor(() -> status(activity).equals("Wrong password"));
        ((RecyclerView) activity.findViewById(R.id.device_list_view)).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void c2_theLiveViewShowsRecordsAndPlaysTheStream() throws Exception {
        // Registers an H.264 decoder whose codec step copies each input buffer to the output
        // unchanged; both buffer sizes are 1 << 20, that is 1,048,576 bytes.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        // played[0] sums the bytes written to any AudioTrack, and played[1] ORs them together, so
        // it stays 0 only if every byte was 0.
        long[] played = {0, 0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            played[0] += data.length;
            for (byte b : data) played[1] |= b;
        });
        CameraActivity list = connectedList();
        ((RecyclerView) list.findViewById(R.id.device_list_view)).getChildAt(0).performClick();
        ActivityController<CameraPlayActivity> controller =
                Robolectric.buildActivity(CameraPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        CameraPlayActivity activity = controller.get();
        TextView info = activity.findViewById(R.id.info_txt);
        // Waits until the info text reports a 256 × 144 stream; the video view must then hold a
        // drawable.
        waitFor(() -> info.getText().toString().equals("Live view 256 × 144"));
        assertNotNull(((ImageView) activity.findViewById(R.id.video_iv)).getDrawable());

        // Recording and listening are switched on, a second passes on both clocks, and the same
        // two buttons switch them off; after the second record tap the info text must report the
        // file saved for this camera.
        activity.findViewById(R.id.record_btn).performClick();
        activity.findViewById(R.id.listen_btn).performClick();
        pass(1000);
        activity.findViewById(R.id.record_btn).performClick();
        activity.findViewById(R.id.listen_btn).performClick();
        assertTrue(info.getText().toString().startsWith("Saved " + CAMERA));
        // files[0] is the first entry of the app's external files directory; read must return all
        // five bytes asked for, and the bytes must match the expected list exactly.
        File[] files = activity.getExternalFilesDir(null).listFiles();
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(5, in.read(head));
        }
        assertEquals("[0, 0, 0, 1, 103]", Arrays.toString(head));
        // In that second, more than 8000 audio bytes with at least one non-zero byte must have
        // reached AudioTrack.
        assertTrue(played[0] > 8000 && played[1] != 0);
        // Takes the activity through pause, stop and destroy so that its teardown runs inside this
        // test.
        controller.pause().stop().destroy();
    }

    /** Writes the stand-in's first frames to a codec thread; the last one stays buffered. */
    private static void writeFrames(CodecThread codec, int count) {
        // Registers the same copying decoder as the live view test, so the codec thread tests have
        // one as well.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        for (int i = 0; i < count; i++) {
            // Frame i comes from Device's static videoFrame(int), called through reflection;
            // frames are written in order, starting at 0.
            byte[] frame = ReflectionHelpers.callStaticMethod(Device.class, "videoFrame", ClassParameter.from(int.class, i));
            codec.writeDate(frame, frame.length);
        }
    }

    /** Stops the codec thread from another thread, so that a stop that never ends fails the test. */
    private static void stopWithin(CodecThread codec, long ms) throws InterruptedException {
        // The stop runs on its own thread, and each join waits at most ms, so a stop that hangs
        // leaves the codec thread alive and assertFalse fails after about 2 × ms instead of
        // blocking.
        Thread stopper = new Thread(codec::stopCodecThread);
        stopper.start();
        stopper.join(ms);
        codec.join(ms);
        assertFalse(codec.isAlive());
    }

    @Test
    public void c2_aCodecThreadWhoseDecoderWasResetStops() throws Exception {
        CodecThread codec = new CodecThread();
        AtomicInteger drawn = new AtomicInteger();
        codec.SetStreamCallBack((frmData, b_frmData, w, h) -> drawn.incrementAndGet());
        codec.start();
        writeFrames(codec, 2);
        waitFor(() -> drawn.get() > 0);
        // The reset comes only after a frame has been drawn, so it hits a running decode; 100 ms
        // later the thread must still stop within two seconds.
        codec.reSetDecoder();
        pass(100);
        stopWithin(codec, 2000);
    }

    @Test
    public void c2_framesWrittenBeforeTheCodecThreadRunsAreDecoded() throws Exception {
        CodecThread codec = new CodecThread();
        AtomicInteger drawn = new AtomicInteger();
        codec.SetStreamCallBack((frmData, b_frmData, w, h) -> drawn.incrementAndGet());
        // The frames are written while the thread is not yet started, and after start at least one
        // must still reach the callback.
        writeFrames(codec, 2);
        codec.start();
        waitFor(() -> drawn.get() > 0);
        stopWithin(codec, 2000);
    }

    @Test
    public void c2_stoppingTheCodecThreadWaitsForThePictureBeingDrawn() throws Exception {
        CodecThread codec = new CodecThread();
        AtomicInteger drawn = new AtomicInteger();
        // The callback holds the decode thread for 300 ms and sets the interrupt flag again if
        // that sleep is interrupted; stopCodecThread is called on the test thread, and the codec
        // thread must already be dead when it returns, so the stop has to wait for the drawing to
        // end.
        codec.SetStreamCallBack((frmData, b_frmData, w, h) -> {
            drawn.incrementAndGet();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        codec.start();
        writeFrames(codec, 2);
        waitFor(() -> drawn.get() > 0);
        codec.stopCodecThread();
        assertFalse(codec.isAlive());
    }

    @Test
    public void c3_wifiSetupJoinsACameraHotspotAndConnectsTheCamera() throws Exception {
        // Wi-Fi is switched on and a camera added before the setup screen opens; after 1100 ms
        // with no scan results set, its list must be empty.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        addedList();
        APConfigActivity activity = Robolectric.buildActivity(APConfigActivity.class).setup().get();
        pass(1100);
        RecyclerView list = activity.findViewById(R.id.wlan_list_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // Of three networks, one unrelated, one named by the camera id and one with an empty SSID,
        // the list must keep exactly one after onRefresh, and tapping it must save a network named
        // by the camera id.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance(CAMERA, "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("", "02:00:00:00:00:03", "[ESS]", -30, 2462)));
        activity.onRefresh();
        pass(40);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        WifiConfiguration saved = wifi.getConfiguredNetworks().get(0);
        // WifiConfiguration holds a plain-text SSID and pre-shared key inside double quotes, so
        // the quoted forms are compared.
        assertEquals("\"" + CAMERA + "\"", saved.SSID);
        assertEquals("\"168168168\"", saved.preSharedKey);
        // Waits until the setup screen finishes by itself, then expects status 100 for the camera.
        waitFor(activity::isFinishing);
        assertEquals(100, CameraManager.getDeviceManager(activity).getCamera(CAMERA).getStatus());
    }

    @Test
    public void c4_theHostedFragmentSwitchesTheAppLanguage() {
        // The JVM default locale is saved, set to Italy for the activity's start and restored in
        // finally, so a failing assertion does not change the locale of later tests.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.ITALY);
        try {
            // CommonActivity gets the fragment class name in FRAGMENT_PATH and hosts that fragment
            // in fragment_container; its configuration starts from the default locale, and
            // setLan(10) must switch it to ru_RU.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                    .putExtra(CommonActivity.FRAGMENT_PATH, BaseFragment.class.getName());
            CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
            BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(Locale.ITALY, activity.getResources().getConfiguration().locale);
            fragment.setLan(10);
            assertEquals("ru_RU", activity.getResources().getConfiguration().locale.toString());
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void c5_anAddedCameraIsKeptAcrossRestarts() throws Exception {
        // After freshProcess, the new manager's initialize must load the saved camera with its
        // stored password and address.
        addedList();
        freshProcess();
        CameraManager manager = CameraManager.getDeviceManager(RuntimeEnvironment.getApplication());
        manager.initialize();
        CameraBean saved = manager.getCamera(CAMERA).getCameraBean();
        assertEquals("YOUR_CAMERA_PASSWORD", saved.getPassword());
        assertEquals("192.168.1.108", saved.getDevIP());

        CameraDao dao = CameraDao.getInstance(RuntimeEnvironment.getApplication());
        // The update sets an empty name and a new password, and it must change one row; the test
        // expects the stored name to stay the camera id while the password changes.
        saved.setDevName("");
        saved.setPassword("changed");
        assertEquals(1, dao.update(saved));
        CameraBean stored = dao.queryAll().get(0);
        assertEquals(CAMERA, stored.getDevName());
        assertEquals("changed", stored.getPassword());
        // delete takes the bean's id and must report success, after which queryAll gives an empty
        // list.
        assertTrue(dao.delete(saved.getId()));
        assertTrue(dao.queryAll().isEmpty());
    }
}
