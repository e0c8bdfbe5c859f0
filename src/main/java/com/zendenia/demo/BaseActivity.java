/*
 * A subclass can use cameraManager only after calling super.onCreate, which fetches it with the
 * application context; the four event callbacks do nothing until overridden.
 */
package com.zendenia.demo;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;

/**
 * The camera screens' base: the app's CameraManager and empty camera event callbacks for the
 * screens that register to hear them.
 */
public class BaseActivity extends AppCompatActivity implements CameraManager.EventListener {
    protected CameraManager cameraManager;
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = CameraManager.getDeviceManager(getApplicationContext());
    }

    /**
     * Dismisses only a dialog that is showing, but drops the reference in every case, so calling
     * it twice or with no dialog does nothing more.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Empty so a subclass overrides only the events it needs.
     */
    @Override
    public void onRecordFileList(long camHandler, int recordCount, String recordHead, String recordList, int recordType) {
    }

    @Override
    public void onCameraStatusChangeEvent(long camHandler, int camStatus) {
    }

    @Override
    public void onCameraSnapShotEvent(long camHandler, byte[] dataBuf, int dataSize) {
    }

    @Override
    public void onCameraAddEvent(BCamera camera) {
    }
}
