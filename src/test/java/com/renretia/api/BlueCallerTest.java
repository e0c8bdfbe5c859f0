/*
 * Checks BlueCaller's device calls against a camera. It covers a wrong password, an offline device
 * and a stream opened before login, then a successful login. The first video and audio packets of
 * the stream are decoded, followed by logout, device removal and a device search. One Callback
 * object receives both the stream packets and the search results. BlueCaller.Init runs before any
 * device is created, and SetSDKCallBack is attached before Login.
 */
package com.renretia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renretia.camManager.ErrorCode;
import com.zalribex.h264.AvcUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK facade reaching the camera (the device stand-in, stubs/cameras.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class BlueCallerTest {

    public static class Callback {
        final List<String> found = new ArrayList<>();
        /**
         * A blocking queue, so the test can wait for packets to arrive, with a timeout.
         */
        final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();

        public void onSearchDevice(String id, String ip) {
            found.add(id + "@" + ip);
        }

        public void onSnapShot(int handle, byte[] data, int size) {
        }

        public void onStreamData(int handle, byte[] data, int len) {
            // Copies only the first len bytes, so each queued packet has exactly its reported
            // length even if data is longer.
            packets.add(Arrays.copyOf(data, len));
        }
    }

    @Test
    public void logsInStreamsAndSearches() throws Exception {
        BlueCaller.Init();
        Callback callback = new Callback();
        long wrong = BlueCaller.CreateDevice(null, "HOW-381022-KQWNE", "admin", 0, "654321");
        assertEquals(ErrorCode.ERR_CHECK_USER_FAILED, BlueCaller.Login(wrong, 5000));
        assertEquals(ErrorCode.ERR_NOT_LOGIN, BlueCaller.OpenStream(wrong, 0, 0));
        long offline = BlueCaller.CreateDevice(null, "HOW-500713-ZXPLM", "admin", 0, "888888");
        assertEquals(ErrorCode.ERR_DEVICE_OFFLINE, BlueCaller.Login(offline, 5000));

        long handle = BlueCaller.CreateDevice(null, "HOW-381022-KQWNE", "admin", 0, "123456");
        BlueCaller.SetSDKCallBack(handle, callback);
        assertEquals(ErrorCode.ERR_SUCCESSFUL, BlueCaller.Login(handle, 5000));
        BlueCaller.OpenSound(handle, 0);
        BlueCaller.OpenStream(handle, 0, 0);
        // The test takes the first packet as video and the second as audio. A two-second poll
        // returns null if nothing arrives, which fails the checks below.
        byte[] video = callback.packets.poll(2, TimeUnit.SECONDS);
        byte[] audio = callback.packets.poll(2, TimeUnit.SECONDS);
        BlueCaller.CloseStream(handle);
        // The first four bytes of the video packet must read as this fixed header value.
        assertEquals(0xA815AA55, AvcUtils.byteArrayToInt(video));
        // Bytes 16 to 19 hold the payload length, which is the packet length minus a 32-byte
        // header.
        assertEquals(video.length - 32, AvcUtils.byteArrayToInt(Arrays.copyOfRange(video, 16, 20)));
        int[] width = new int[1], height = new int[1];
        // The twelve bytes after the header parse as an SPS that gives 256x144, written into the
        // one-element arrays.
        assertTrue(AvcUtils.parseSPS(Arrays.copyOfRange(video, 32, 44), width, height));
        assertEquals("256x144", width[0] + "x" + height[0]);
        assertEquals(6, audio[4]);
        assertEquals(ErrorCode.ERR_SUCCESSFUL, BlueCaller.Logout(handle));
        assertEquals(ErrorCode.ERR_SUCCESSFUL, BlueCaller.DeleteDevice(handle));

        BlueCaller.SetSearchDeviceCallBack(callback);
        BlueCaller.InitSearchEnv();
        BlueCaller.SearchDevice();
        // Search results arrive as id@ip, in the order they were reported.
        assertEquals("[HOW-276040-PDMTJ@192.168.1.108, HOW-381022-KQWNE@192.168.1.109]", callback.found.toString());
    }
}
