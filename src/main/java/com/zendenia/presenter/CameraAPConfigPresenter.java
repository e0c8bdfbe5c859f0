/*
 * Follows a camera's connection through CameraManager events while a view is bound.
 */
package com.zendenia.presenter;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;

/**
 * Connects the camera whose access point the phone joined and reports its status changes to the
 * view.
 */
public class CameraAPConfigPresenter extends BasePresenter<ICameraAPConfigView> implements CameraManager.EventListener {

    /**
     * Only a camera the manager holds is connected.
     */
    public void connectCam(String camID) {
        CameraManager manager = CameraManager.getDeviceManager(mContext);
        // Registered before connectCamera so status events from the connect are heard; it stays
        // registered even if the camera is not found.
        manager.registerEventListener(this);
        BCamera camera = manager.getCamera(camID);
        if (camera != null) {
            camera.connectCamera();
        }
    }

    @Override
    public void unBindView() {
        // Unregisters before clearing mView, while mContext is still set, so later events stop
        // reaching this presenter.
        CameraManager.getDeviceManager(mContext).unRegisterEventListener(this);
        super.unBindView();
    }

    @Override
    public void onCameraStatusChangeEvent(long camHandler, int camStatus) {
        BCamera camera = CameraManager.getDeviceManager(mContext).getCamera(camHandler);
        // Read once into a local so an unBindView between the check and the call cannot make it
        // null; unknown handles are dropped.
        ICameraAPConfigView view = mView;
        if (camera != null && view != null) {
            view.cameraStatusChange(camera, camStatus);
        }
    }

    @Override
    public void onRecordFileList(long camHandler, int recordCount, String recordHead, String recordList, int recordType) {
    }

    @Override
    public void onCameraSnapShotEvent(long camHandler, byte[] dataBuf, int dataSize) {
    }

    @Override
    public void onCameraAddEvent(BCamera camera) {
    }
}
