/*
 * Runs one device SDK session per camera. connectCamera creates the device handle if none exists,
 * registers this object for callbacks and logs in on a new thread, reporting CONNECTING and then
 * the result through notifyStatus. destoryCamera closes the stream, logs out, deletes the device
 * and zeroes the handle. Stream packets go from the SDK callback to whichever CameraHelper
 * openStream stored, until closeStream clears it.
 */
package com.renretia.camManager;

import com.renretia.api.BlueCaller;
import com.zalribex.h264.CameraHelper;

/**
 * A camera reached through the device SDK (BlueCaller). The SDK calls back onSnapShot and
 * onStreamData on this object (SetSDKCallBack).
 */
public class Camera extends BCamera {
    private static final int LOGIN_TIMEOUT = 5000;

    /**
     * Volatile because openStream and closeStream write it on the caller's thread while
     * onStreamData reads it on the SDK's callback thread.
     */
    private volatile CameraHelper streamHelper;

    @Override
    public void connectCamera() {
        // The check and the set are one locked step, so two quick calls cannot both start a login
        // thread.
        synchronized (this) {
            if (status == STATUS_CONNECTING || status == STATUS_CONNECTED) {
                return;
            }
            setStatus(STATUS_CONNECTING);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A handle left by an earlier connect is reused; only destoryCamera resets it to
                // 0.
                if (camHandler <= 0) {
                    camHandler = BlueCaller.CreateDevice(cameraBean.getDevIP(), cameraBean.getDevID(),
                            cameraBean.getUsername(), cameraBean.getPort(), cameraBean.getPassword());
                    if (camHandler > 0) {
                        BlueCaller.SetSDKCallBack(camHandler, Camera.this);
                    }
                }
                // When CreateDevice gives no positive handle, that result is used as the status
                // without a login attempt.
                int ret = (int) camHandler;
                if (camHandler > 0) {
                    setStatus(STATUS_CONNECTING);
                    notifyStatus();
                    ret = BlueCaller.Login(camHandler, LOGIN_TIMEOUT);
                }
                setStatus(ret == ErrorCode.ERR_SUCCESSFUL ? STATUS_CONNECTED : ret);
                notifyStatus();
            }
        }).start();
    }

    @Override
    public void destoryCamera() {
        // The stream is closed before logout so the helper stops getting packets first.
        if (camHandler > 0) {
            closeStream();
            BlueCaller.Logout(camHandler);
            BlueCaller.DeleteDevice(camHandler);
        }
        setStatus(STATUS_OFFLINE);
        notifyStatus();
        // The handle is zeroed after notifyStatus, so listeners still receive the old handle with
        // STATUS_OFFLINE.
        camHandler = 0;
    }

    @Override
    public int openStream(CameraHelper helper) {
        // The helper is stored before OpenStream so the first packets already find it.
        streamHelper = helper;
        return BlueCaller.OpenStream(camHandler, 0, 0);
    }

    @Override
    public int closeStream() {
        streamHelper = null;
        return BlueCaller.CloseStream(camHandler);
    }

    @Override
    public int openSound() {
        return BlueCaller.OpenSound(camHandler, 0);
    }

    @Override
    public int closeSound() {
        return BlueCaller.CloseSound(camHandler);
    }

    public void onSnapShot(int handle, byte[] data, int size) {
        if (manager != null) {
            manager.onSnapShot(this, data, size);
        }
    }

    public void onStreamData(int handle, byte[] data, int len) {
        // A local copy keeps a concurrent closeStream from nulling the field between the check and
        // the call.
        CameraHelper helper = streamHelper;
        if (helper != null) {
            helper.Audio_Video_Player(0, data, len);
        }
    }
}
