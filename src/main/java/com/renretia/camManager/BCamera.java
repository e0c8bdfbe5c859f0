package com.renretia.camManager;

import com.zalribex.h264.CameraHelper;

/**
 * A camera of the CameraManager: its stored data, its session handle on the device SDK and its
 * status: STATUS_CONNECTED (100) once logged in, STATUS_CONNECTING while logging in, 0 when not
 * connected, or the ErrorCode the login ended with.
 */
public abstract class BCamera {
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 100;

    protected CameraBean cameraBean;
    protected volatile long camHandler;
    protected volatile int status = STATUS_OFFLINE;
    CameraManager manager;

    public void setCameraBean(CameraBean cameraBean) {
        this.cameraBean = cameraBean;
    }

    public CameraBean getCameraBean() {
        return cameraBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCamHandler() {
        return camHandler;
    }

    /**
     * Logs in on a background thread; the manager's listeners hear each status change.
     */
    public abstract void connectCamera();

    public abstract void destoryCamera();

    /**
     * Live packets go to helper.Audio_Video_Player until closeStream.
     */
    public abstract int openStream(CameraHelper helper);

    public abstract int closeStream();

    public abstract int openSound();

    public abstract int closeSound();

    protected void notifyStatus() {
        if (manager != null) {
            manager.onStatusChange(this);
        }
    }
}
