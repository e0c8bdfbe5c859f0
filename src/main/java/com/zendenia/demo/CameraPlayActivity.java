/*
 * Looks up the camera by the intent's camID and opens its stream with a CameraHelper that has this
 * activity as its data listener; writeYuvData converts each frame to ARGB on the thread that calls
 * it and posts only the view update to the UI thread. The record and listen buttons toggle
 * recording into an MP4 and the audio player together with the camera's sound, and onDestroy tears
 * all of it down.
 */
package com.zendenia.demo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.ErrorCode;
import com.zalribex.h264.CameraHelper;

import java.io.File;

/**
 * The live view of the camera with device ID "camID": its stream decoded by CameraHelper and
 * drawn, recorded to an MP4 file, and its sound played.
 */
public class CameraPlayActivity extends BaseActivity implements CameraHelper.OnDataListener {

    private ImageView video_iv;
    private TextView info_txt;
    private Button record_btn;
    private Button listen_btn;

    private BCamera camera;
    private CameraHelper cameraHelper;
    private File recordFile;
    private boolean listening;
    private int frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_play_activity);
        camera = cameraManager.getCamera(getIntent().getStringExtra("camID"));
        // With no such camera the screen closes before cameraHelper is made, which lets onDestroy
        // skip the teardown.
        if (camera == null) {
            finish();
            return;
        }
        setTitle(camera.getCameraBean().getDevName());
        video_iv = findViewById(R.id.video_iv);
        info_txt = findViewById(R.id.info_txt);
        record_btn = findViewById(R.id.record_btn);
        listen_btn = findViewById(R.id.listen_btn);
        record_btn.setOnClickListener(v -> record());
        listen_btn.setOnClickListener(v -> listen());

        cameraHelper = new CameraHelper(this);
        int ret = camera.openStream(cameraHelper);
        if (ret != ErrorCode.ERR_SUCCESSFUL) {
            info_txt.setText(getString(R.string.camera_stream_failed, ret));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sound and stream are closed on the camera before the helper's audio player and decoder
        // are released, the same order listen uses when stopping.
        if (cameraHelper != null) {
            camera.closeSound();
            camera.closeStream();
            cameraHelper.unInitAudioPlayer();
            cameraHelper.destoryCameraDecoder();
        }
    }

    private void record() {
        if (recordFile == null) {
            // The file is named by device ID and the current time in milliseconds, in the app's
            // external files directory.
            recordFile = new File(getExternalFilesDir(null), camera.getCameraBean().getDevID() + "_" + System.currentTimeMillis() + ".mp4");
            cameraHelper.initRecord(recordFile.getPath(), CameraHelper.Video_A_RealData);
            record_btn.setText(R.string.camera_record_stop);
            info_txt.setText(getString(R.string.camera_recording, recordFile.getName()));
        } else {
            cameraHelper.unInitRecord();
            record_btn.setText(R.string.camera_record);
            info_txt.setText(getString(R.string.camera_record_saved, recordFile.getName(), recordFile.length()));
            recordFile = null;
        }
    }

    private void listen() {
        if (!listening) {
            // The player is set up before the camera starts sending sound; on stop the sound is
            // closed before the player is released.
            cameraHelper.initAudioPlayer();
            camera.openSound();
            listen_btn.setText(R.string.camera_listen_stop);
        } else {
            camera.closeSound();
            cameraHelper.unInitAudioPlayer();
            listen_btn.setText(R.string.camera_listen);
        }
        listening = !listening;
    }

    /**
     * Draws the YV12 copy of each decoded frame.
     */
    @Override
    public void writeYuvData(byte[] mFrmData, byte[] b_frmData, final int w, final int h) {
        // YV12 here is the full Y plane, then the quarter-size V plane at w*h, then U at w*h*5/4;
        // each 2x2 pixel block shares one chroma sample, e.g. with w=4 pixel (i=3, j=1) reads
        // index 0*2+1=1.
        int[] argb = new int[w * h];
        int v0 = w * h, u0 = v0 + v0 / 4;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = j / 2 * (w / 2) + i / 2;
                // BT.601 integer coefficients scaled by 256, with +128 rounding before clamp
                // shifts right by 8: Y=16 with U=V=128 gives 128>>8=0 (black), Y=235 gives
                // 65390>>8=255 (white).
                int y = 298 * ((b_frmData[j * w + i] & 0xff) - 16) + 128;
                int u = (b_frmData[u0 + c] & 0xff) - 128, v = (b_frmData[v0 + c] & 0xff) - 128;
                argb[j * w + i] = 0xff000000 | clamp(y + 409 * v) << 16 | clamp(y - 100 * u - 208 * v) << 8 | clamp(y + 516 * u);
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        runOnUiThread(() -> {
            video_iv.setImageBitmap(bitmap);
            // frames is touched only on the UI thread; the resolution text shows on the first
            // frame only, and not over a recording's text.
            if (frames++ == 0 && recordFile == null) {
                info_txt.setText(getString(R.string.camera_live, w, h));
            }
        });
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value >> 8));
    }

    @Override
    public void onRecordProgressEvent(int currentChannel, int len) {
    }

    @Override
    public void onRecordFinish(int currentChannel, int len) {
    }

    @Override
    public void onRecordLoading(int currentChannel, int len) {
    }
}
