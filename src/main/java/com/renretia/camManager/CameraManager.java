package com.renretia.camManager;

import android.content.Context;

import com.renretia.api.BlueCaller;
import com.renretia.camManager.db.CameraDao;
import com.renretia.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's cameras (every one added; each device ID kept once in CameraDao), the device SDK's start
 * and LAN search, and the listeners that hear the cameras' events.
 */
public class CameraManager {

    public interface EventListener {
        void onRecordFileList(long camHandler, int recordCount, String recordHead, String recordList, int recordType);

        void onCameraStatusChangeEvent(long camHandler, int camStatus);

        void onCameraSnapShotEvent(long camHandler, byte[] dataBuf, int dataSize);

        /**
         * A camera found on the LAN that the manager does not hold.
         */
        void onCameraAddEvent(BCamera camera);
    }

    private static CameraManager manager;

    private final CameraDao cameraDao;
    private final List<BCamera> cameras = new CopyOnWriteArrayList<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;

    private CameraManager(Context context) {
        cameraDao = CameraDao.getInstance(context.getApplicationContext());
    }

    public static synchronized CameraManager getDeviceManager(Context context) {
        if (manager == null) {
            manager = new CameraManager(context);
        }
        return manager;
    }

    /**
     * Starts the SDK, loads the saved cameras and searches the LAN. Runs once.
     */
    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        LogUtil.printLog("SDK init: " + BlueCaller.Init());
        for (CameraBean bean : cameraDao.queryAll()) {
            if (getCamera(bean.getDevID()) == null) {
                Camera camera = new Camera();
                camera.setCameraBean(bean);
                camera.manager = this;
                cameras.add(camera);
            }
        }
        BlueCaller.SetSearchDeviceCallBack(this);
        BlueCaller.InitSearchEnv();
        BlueCaller.SearchDevice();
    }

    public void registerEventListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Holds the camera beside any with the same device ID and saves a device ID not saved yet.
     */
    public void addCamera(BCamera camera) {
        CameraBean bean = camera.getCameraBean();
        camera.manager = this;
        cameras.add(camera);
        if (!cameraDao.isExist(bean.getDevID())) {
            cameraDao.insert(bean);
        }
    }

    public BCamera getCamera(long handle) {
        for (BCamera camera : cameras) {
            if (camera.getCamHandler() == handle) {
                return camera;
            }
        }
        return null;
    }

    /**
     * A connected camera with this device ID, else the first one held, else null.
     */
    public BCamera getCamera(String devId) {
        BCamera found = null;
        for (BCamera camera : cameras) {
            if (camera.getCameraBean().getDevID().equals(devId)) {
                if (camera.getStatus() == BCamera.STATUS_CONNECTED) {
                    return camera;
                }
                if (found == null) {
                    found = camera;
                }
            }
        }
        return found;
    }

    /**
     * Search callback of the SDK: a camera answered on the LAN from ip.
     */
    public void onSearchDevice(String devId, String ip) {
        BCamera camera = getCamera(devId);
        if (camera != null) {
            camera.getCameraBean().setDevIP(ip);
            return;
        }
        CameraBean bean = new CameraBean();
        bean.setDevID(devId);
        bean.setDevName(devId);
        bean.setDevIP(ip);
        Camera found = new Camera();
        found.setCameraBean(bean);
        for (EventListener listener : listeners) {
            listener.onCameraAddEvent(found);
        }
    }

    void onStatusChange(BCamera camera) {
        for (EventListener listener : listeners) {
            listener.onCameraStatusChangeEvent(camera.getCamHandler(), camera.getStatus());
        }
    }

    void onSnapShot(BCamera camera, byte[] data, int size) {
        for (EventListener listener : listeners) {
            listener.onCameraSnapShotEvent(camera.getCamHandler(), data, size);
        }
    }
}
