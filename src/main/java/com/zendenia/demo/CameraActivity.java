/*
 * Shows a vertical list of cameras and sends each tap either to playback or to a connect request.
 * Tapping the add image registers this activity for camera events and puts one fixed camera
 * description into both the manager and the list behind the adapter. Status and snapshot callbacks
 * update that list or the image cache, then refresh the adapter on the UI thread.
 */
package com.zendenia.demo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendenia.adapter.CameraListAdapter;
import com.zendenia.utils.ImageLoader;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements CameraListAdapter.OnItemClickListener {

    private ImageView add_iv;
    private RecyclerView device_list_view;

    private ImageLoader imageLoader;

    /**
     * The adapter holds this same list object, so rows appear by adding to it and calling a notify
     * method; assigning a new list would leave the adapter showing the old one.
     */
    private List<BCamera> listData = new ArrayList<>();
    private CameraListAdapter deviceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);

        initView();

        imageLoader = ImageLoader.getInstance();
        // initialize runs off the main thread, and nothing in this class waits for it to finish.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                cameraManager.initialize();
                return null;
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is assigned in this class only by showcameras, so it can still be null here if
        // the add image was never tapped.
        if(cameraManager !=null) {
            cameraManager.unRegisterEventListener(this);
        }
    }

    private void initView() {
        add_iv = (ImageView) findViewById(R.id.add_iv);
        device_list_view = (RecyclerView) findViewById(R.id.device_list_view);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        device_list_view.setLayoutManager(linearLayoutManager3);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        // Passing the activity as listener routes row taps to onItemClick, onRecordClick and
        // onSettingClick below.
        deviceListAdapter = new CameraListAdapter(this, listData, this);
        device_list_view.setAdapter(deviceListAdapter);

        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcameras();
            }
        });

    }

    private void showcameras() {
        // The activity registers before the camera is added, so that camera's events reach the
        // callbacks below. Each tap registers again and adds another Camera with the same device
        // ID.
        cameraManager=CameraManager.getDeviceManager(getApplicationContext());

        cameraManager.registerEventListener(this);
        CameraBean cameraBean = new CameraBean();
        cameraBean.setDeviceType(0);
        cameraBean.setDevMac("");
        cameraBean.setDevID("HOW-276040-PDMTJ");
        cameraBean.setDevName("HOW-276040-PDMTJ");
        cameraBean.setUsername("admin");
        cameraBean.setPassword("YOUR_CAMERA_PASSWORD");
        BCamera camera = new Camera();
        camera.setCameraBean(cameraBean);
        cameraManager.addCamera(camera);
        listData.add(camera);

        deviceListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(BCamera camera) {
        // Only status 100 opens CameraPlayActivity, with the device ID under "camID"; any other
        // status only asks the camera to connect, and the user must tap again once the status
        // changes.
        if (camera.getStatus() == 100) {
            Intent intent = new Intent(CameraActivity.this, CameraPlayActivity.class);
            intent.putExtra("camID", camera.getCameraBean().getDevID());
            startActivity(intent);
        } else {
            camera.connectCamera();
        }
    }

    @Override
    public void onRecordClick(BCamera camera) {
        if (camera.getStatus() != 100) {
            // camera is not connected, so connect it
            camera.connectCamera();
        }
    }

    @Override
    public void onSettingClick(BCamera camera) {
        if (camera.getStatus() != 100) {
            // camera is not connected, so connect it
            camera.connectCamera();
        }

    }

    @Override
    public void onRecordFileList(long camHandler, int recordCount, String recordHead, String recordList, int recordType) {


    }

    @Override
    public void onCameraStatusChangeEvent(long camHandler, int camStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (BCamera camera : listData) {

                    Log.d("DEVLOG3", "Show Camera is called");
                    // Matches on handle and stops at the first hit. If the matching camera is
                    // third in the list, indexOf gives 2 and only that row redraws; with no match
                    // nothing changes.
                    if (camera.getCamHandler() == camHandler) {
                        camera.setStatus(camStatus);
                        int p = listData.indexOf(camera);
                        deviceListAdapter.notifyItemChanged(p);
                        break;
                    }
                }

            }
        });

    }

    @Override
    public void onCameraSnapShotEvent(long camHandler, byte[] dataBuf, int dataSize) {
        BCamera camera = cameraManager.getCamera(camHandler);
        // Decoding and caching run on the callback thread, and only the adapter refresh is posted
        // to the UI thread. The cache key is the device ID, so cameras that share an ID overwrite
        // each other's image.
        Bitmap bmp = BitmapFactory.decodeByteArray(dataBuf, 0, dataSize);
        imageLoader.putImage(camera.getCameraBean().getDevID(), bmp);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.d("DEVLOG2", "Show Camera is called");
                deviceListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCameraAddEvent(BCamera camera) {
        // The posted runnable is empty; showcameras already put the camera into listData itself.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
