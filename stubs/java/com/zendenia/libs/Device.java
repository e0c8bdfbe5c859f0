// Stand-in for the WiFi camera's P2P device SDK (native): the cameras of a list file, logged in by password, streaming generated H.264 video and ADPCM audio.
package com.zendenia.libs;

import android.graphics.Bitmap;

import com.renretia.camManager.ErrorCode;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The cameras are the lines "id password lan-address online|offline" of the file that the system
 * property zendenia.cameras names (default stubs/cameras.txt). The SDK calls back the methods
 * onSnapShot(int, byte[], int) and onStreamData(int, byte[], int) of the object given to
 * SetSDKCallBack. A stream packet is a 32-byte header (little-endian magic 0xA815AA55, kind at 4:
 * 1 video, 6 audio, time in ms at 8, payload length at 16, bitstream 0 at 21, sequence at 24) and
 * the payload: per video frame SPS, PPS and an IDR picture of I_PCM macroblocks (256x144, colour
 * bars and a moving white stripe, 15 fps); per audio packet one IMA ADPCM block (8 kHz, a 440 Hz
 * tone), sent while the sound is open.
 */
public class Device {
    static final int WIDTH = 256, HEIGHT = 144, FPS = 15, RATE = 8000;
    private static final int[] BARS = {0xC0C0C0, 0xC0C000, 0x00C0C0, 0x00C000, 0xC000C0, 0xC00000, 0x0000C0, 0x101010};
    private static final Device INSTANCE = new Device();

    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger handles = new AtomicInteger(1);
    private volatile boolean initialized;

    public static Device getInstance() {
        return INSTANCE;
    }

    static List<String[]> cameras() {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new FileReader(new File(System.getProperty("zendenia.cameras", "stubs/cameras.txt"))))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 4 && !f[0].startsWith("#")) {
                    list.add(f);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    static void call(Object target, String name, Object... args) {
        if (target == null) {
            return;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public int Init() {
        if (initialized) {
            return ErrorCode.ERR_ALREADY_INITIALIZED;
        }
        initialized = true;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public void Cleanup() {
        for (Session s : sessions.values()) {
            s.stop();
        }
        sessions.clear();
        initialized = false;
    }

    public int NetDetect() {
        return initialized ? ErrorCode.ERR_SUCCESSFUL : ErrorCode.ERR_NOT_INITIALIZED;
    }

    public int CreateDevice(String password, String host, String id) {
        if (!initialized) {
            return ErrorCode.ERR_NOT_INITIALIZED;
        }
        if (id == null || id.isEmpty()) {
            return ErrorCode.ERR_INVALID_PARAMETERS;
        }
        int handle = handles.getAndIncrement();
        sessions.put(handle, new Session(handle, id, password));
        return handle;
    }

    /**
     * A session here never drops, so there is nothing to reconnect.
     */
    public int SetAutoReconnect(int handle, int status, int interval) {
        return sessions.containsKey(handle) ? ErrorCode.ERR_SUCCESSFUL : ErrorCode.ERR_INVALID_PARAMETERS;
    }

    public int DeleteDevice(int handle) {
        Session s = sessions.remove(handle);
        if (s == null) {
            return ErrorCode.ERR_INVALID_PARAMETERS;
        }
        s.stop();
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public int Login(int handle, int timeout) {
        Session s = sessions.get(handle);
        if (s == null) {
            return ErrorCode.ERR_INVALID_PARAMETERS;
        }
        for (String[] camera : cameras()) {
            if (camera[0].equals(s.id)) {
                if (!camera[3].equals("online")) {
                    return ErrorCode.ERR_DEVICE_OFFLINE;
                }
                if (!camera[1].equals(s.password)) {
                    return ErrorCode.ERR_CHECK_USER_FAILED;
                }
                s.loggedIn = true;
                byte[] jpeg = snapshot(0);
                call(s.callback, "onSnapShot", handle, jpeg, jpeg.length);
                return ErrorCode.ERR_SUCCESSFUL;
            }
        }
        return ErrorCode.ERR_INVALID_ID;
    }

    public int Logout(int handle) {
        return loggedIn(handle, s -> {
            s.stop();
            s.loggedIn = false;
        });
    }

    public int SetSDKCallBack(int handle, Object callback) {
        Session s = sessions.get(handle);
        if (s == null) {
            return ErrorCode.ERR_INVALID_PARAMETERS;
        }
        s.callback = callback;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public int ConfigData(int handle, int command, String data) {
        return loggedIn(handle, s -> s.config.put(command, data));
    }

    public int OpenStream(int handle, int transType) {
        return loggedIn(handle, Session::startVideo);
    }

    public int CloseStream(int handle) {
        return loggedIn(handle, Session::stop);
    }

    public int OpenSound(int handle, int type) {
        return loggedIn(handle, s -> s.sound = true);
    }

    public int CloseSound(int handle) {
        return loggedIn(handle, s -> s.sound = false);
    }

    public int OpenTalk(int handle) {
        return loggedIn(handle, s -> s.talk = true);
    }

    public int CloseTalk(int handle) {
        return loggedIn(handle, s -> s.talk = false);
    }

    /**
     * The camera's speaker takes the data while the talk is open; returns the bytes taken.
     */
    public int SendTalkData(int handle, byte[] data, int length) {
        Session s = session(handle);
        if (s == null) {
            return ErrorCode.ERR_NOT_LOGIN;
        }
        if (!s.talk) {
            return ErrorCode.ERR_AUDIO_NOT_OPENED;
        }
        return length;
    }

    /**
     * Copies a local file to the camera's card under the remote name.
     */
    public int TransmitFile(int handle, String local, String remote) {
        Session s = session(handle);
        if (s == null) {
            return ErrorCode.ERR_NOT_LOGIN;
        }
        File file = new File(local);
        if (!file.isFile()) {
            return ErrorCode.ERR_TRANSMIT_FILE_OPEN_FILE_ERROR;
        }
        if (remote == null || remote.isEmpty()) {
            return ErrorCode.ERR_TRANSMIT_FILE_PARAM_ERROR;
        }
        s.card.put(remote, file.length());
        return ErrorCode.ERR_SUCCESSFUL;
    }

    /**
     * Opens a file of the card for playback at a byte position within it.
     */
    public int OpenPlayBack(int handle, String file, int start) {
        Session s = session(handle);
        if (s == null) {
            return ErrorCode.ERR_NOT_LOGIN;
        }
        Long size = s.card.get(file);
        if (size == null || start < 0 || start > size) {
            return ErrorCode.ERR_INVALID_PARAMETERS;
        }
        s.playback = file;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public int ClosePlayBack(int handle) {
        Session s = session(handle);
        if (s == null) {
            return ErrorCode.ERR_NOT_LOGIN;
        }
        if (s.playback == null) {
            return ErrorCode.ERR_PLAYBACK_NOT_OPENED;
        }
        s.playback = null;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    private Session session(int handle) {
        Session s = sessions.get(handle);
        return s != null && s.loggedIn ? s : null;
    }

    private int loggedIn(int handle, Consumer<Session> step) {
        Session s = session(handle);
        if (s == null) {
            return ErrorCode.ERR_NOT_LOGIN;
        }
        step.accept(s);
        return ErrorCode.ERR_SUCCESSFUL;
    }

    static int rgb(int x, int y, int frame) {
        int stripe = frame * 4 % WIDTH;
        return x >= stripe && x < stripe + 16 ? 0xFFFFFF : BARS[x * BARS.length / WIDTH];
    }

    static byte[] snapshot(int frame) {
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | rgb(i % WIDTH, i / WIDTH, frame);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * SPS, PPS and an IDR picture coded as I_PCM macroblocks, each NAL unit after a 4-byte start
     * code.
     */
    static byte[] videoFrame(int frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(WIDTH / 16 - 1).ue(HEIGHT / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing();
        sps.nal(out, 0x67);
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0)
                .u(1, 1).u(1, 0).u(1, 0).trailing();
        pps.nal(out, 0x68);
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(frame & 0xffff).u(1, 0).u(1, 0).se(0).ue(1);
        byte[] y = new byte[256], cb = new byte[64], cr = new byte[64];
        for (int mby = 0; mby < HEIGHT / 16; mby++) {
            for (int mbx = 0; mbx < WIDTH / 16; mbx++) {
                for (int i = 0; i < 256; i++) {
                    int c = rgb(mbx * 16 + i % 16, mby * 16 + i / 16, frame);
                    int r = c >> 16, g = (c >> 8) & 0xff, b = c & 0xff;
                    y[i] = (byte) (16 + (66 * r + 129 * g + 25 * b + 128 >> 8));
                    if (i % 2 == 0 && i / 16 % 2 == 0) {
                        cb[i / 32 * 8 + i % 16 / 2] = (byte) (128 + (-38 * r - 74 * g + 112 * b + 128 >> 8));
                        cr[i / 32 * 8 + i % 16 / 2] = (byte) (128 + (112 * r - 94 * g - 18 * b + 128 >> 8));
                    }
                }
                slice.ue(25).align().bytes(y).bytes(cb).bytes(cr);
            }
        }
        slice.trailing().nal(out, 0x65);
        return out.toByteArray();
    }

    static byte[] packet(int kind, int sequence, byte[] payload) {
        byte[] p = new byte[32 + payload.length];
        putInt(p, 0, 0xA815AA55);
        p[4] = (byte) kind;
        long ms = System.currentTimeMillis();
        putInt(p, 8, (int) ms);
        putInt(p, 12, (int) (ms >>> 32));
        putInt(p, 16, payload.length);
        putInt(p, 24, sequence);
        System.arraycopy(payload, 0, p, 32, payload.length);
        return p;
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    /**
     * An H.264 bit writer: fixed-width and Exp-Golomb fields, then a NAL unit with emulation
     * prevention.
     */
    static class Bits {
        private final ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (value >> i) & 1;
                if (++count == 8) {
                    rbsp.write(current);
                    current = count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        Bits bytes(byte[] data) {
            rbsp.write(data, 0, data.length);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        void nal(ByteArrayOutputStream out, int header) {
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(header);
            int zeros = 0;
            for (byte b : rbsp.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
        }
    }

    /**
     * One login of the app on a camera, with its stream thread.
     */
    static class Session {
        final int handle;
        final String id, password;
        final Map<Integer, String> config = new HashMap<>();
        final Map<String, Long> card = new HashMap<>();
        volatile Object callback;
        volatile boolean loggedIn, sound, talk;
        String playback;
        private volatile Thread stream;

        Session(int handle, String id, String password) {
            this.handle = handle;
            this.id = id;
            this.password = password;
        }

        synchronized void startVideo() {
            if (stream != null) {
                return;
            }
            stream = new Thread("camera-" + id) {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    int[] adpcm = {0, 0};
                    long samples = 0;
                    for (int frame = 0; stream == this; frame++) {
                        byte[] video = packet(1, frame, videoFrame(frame));
                        call(callback, "onStreamData", handle, video, video.length);
                        long due = (long) (frame + 1) * RATE / FPS & ~1L;
                        if (sound) {
                            byte[] block = new byte[4 + (int) (due - samples) / 2];
                            block[0] = (byte) adpcm[0];
                            block[1] = (byte) (adpcm[0] >> 8);
                            block[2] = (byte) adpcm[1];
                            for (int i = 0; i < (due - samples); i++) {
                                int pcm = (int) (8000 * Math.sin(2 * Math.PI * 440 * (samples + i) / RATE));
                                block[4 + i / 2] |= encode(adpcm, pcm) << (i % 2 * 4);
                            }
                            byte[] audio = packet(6, frame, block);
                            call(callback, "onStreamData", handle, audio, audio.length);
                        }
                        samples = due;
                        long wait = start + (frame + 1) * 1000L / FPS - System.currentTimeMillis();
                        if (wait > 0) {
                            try {
                                Thread.sleep(wait);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                }
            };
            stream.start();
        }

        synchronized void stop() {
            Thread t = stream;
            stream = null;
            sound = false;
            if (t != null && t != Thread.currentThread()) {
                try {
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        private static int encode(int[] state, int sample) {
            int diff = sample - state[0], step = Adpcm.STEPS[state[1]], code = 0;
            if (diff < 0) {
                code = 8;
                diff = -diff;
            }
            if (diff >= step) {
                code |= 4;
                diff -= step;
            }
            if (diff >= step >> 1) {
                code |= 2;
                diff -= step >> 1;
            }
            if (diff >= step >> 2) {
                code |= 1;
            }
            Adpcm.decode(state, code);
            return code;
        }
    }
}
