/*
 * Lists nearby access points whose SSID starts with "HOW-", sorted strongest first, and joins the
 * one the user taps. It then asks the presenter to connect the camera whose ID is that SSID.
 * mHandler runs each step by message code: 0 scans, 1 stops the refresh spinner, 2 starts the
 * camera connect and polling, and 3 and 4 retry and time out. conHandler polls CameraManager until
 * the camera reports status 100, the camera is gone, or ten retries pass, and then closes the
 * screen. onDestroy empties both queues and sets isExit so that a scan that is already dispatched
 * does nothing.
 */
package com.zendenia.config_ap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendenia.adapter.APWifiListAdapter;
import com.zendenia.demo.BaseFragment;
import com.zendenia.demo.MvpBaseActivity;
import com.zendenia.demo.R;
import com.zendenia.presenter.CameraAPConfigPresenter;
import com.zendenia.presenter.ICameraAPConfigView;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.renretia.utils.LogUtil;
import com.renretia.utils.WifiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class APConfigActivity extends MvpBaseActivity<ICameraAPConfigView, CameraAPConfigPresenter> implements APWifiListAdapter.OnWlanItemClickListener, SwipeRefreshLayout.OnRefreshListener, ICameraAPConfigView {
    private RecyclerView wlan_list_view;
    private APWifiListAdapter apWifiListAdapter;
    private SwipeRefreshLayout refresh_view;

    /**
     * This same list object is handed to the adapter in initView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<ScanResult> wlanList = new ArrayList<ScanResult>();
    private WifiUtils wifiUtils;
    private boolean isConnected = false;
    private boolean isExit = false;
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Keeps a scan that was already dispatched from touching the views after
                // onDestroy.
                if(isExit){
                    return;
                }
                initNetWifi();

            } else if (msg.what == 1) {
                refresh_view.setRefreshing(false);
            } else if (msg.what == 2) {
                // msg.obj is the raw SSID that connectAp posts, used here as the camera ID.
                String camID = (String) msg.obj;
                LogUtil.printLog("camID == " + camID);
                mPresenter.connectCam(camID);
                BaseFragment.isAdd = true;
                // The first status poll runs 1 s after the connect request.
                android.os.Message progessMsg = conHandler.obtainMessage(0, camID);
                conHandler.sendMessageDelayed(progessMsg, 1000);
            } else if (msg.what == 3) {
                // If not yet connected, this reconnects and lets message 4 drop the progress
                // dialog 6 s later if the state is still not connected.
                if (isConnected) {
                    hideProgressDialog();
                    LogUtil.printLog("Connected suc++++++++++++++++++++++++++++");
                    return;
                } else {
                    String camID = (String) msg.obj;
                    LogUtil.printLog("camID == " + camID);
                    mPresenter.connectCam(camID);
                    isConnected = false;
                    mHandler.sendEmptyMessageDelayed(4, 6000);
                }
            } else if (msg.what == 4) {
                if (!isConnected) {
                    hideProgressDialog();
                }
            }
        }
    };

    /**
     * Counts conHandler's 5 s retries. It starts at 0 once per activity instance and is only ever
     * incremented.
     */
    private int count = 0;
    private Handler conHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String camID = (String) msg.obj;
            if (TextUtils.isEmpty(camID)) {
                return;
            }
            BCamera bCamera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(camID);
            if (bCamera == null) {
                hideProgressDialog();
                finish();
                return;
            }
            // Timing example: the poll starts 2 s after the tap plus 1 s, then retries every 5 s.
            // With count going from 0 to 10, the last poll finishes the screen about 2 + 1 + 10 ×
            // 5 = 53 s after the tap.
            if (bCamera.getStatus() == 100) {
                hideProgressDialog();
                finish();
            } else {
                if (count == 10) {
                    hideProgressDialog();
                    finish();
                    return;
                }
                // Every status other than 100 drops the camera object before the next poll, 5 s
                // later.
                bCamera.destoryCamera();
                android.os.Message progessMsg = conHandler.obtainMessage(0, camID);
                conHandler.sendMessageDelayed(progessMsg, 5000);
                count++;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_wlan_list_screen);
        wifiUtils = new WifiUtils(getApplicationContext());
        initView();
        // Runs after initView because initNetWifi notifies apWifiListAdapter, which initView
        // creates.
        mHandler.sendEmptyMessageDelayed(0, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        // All pending messages and conHandler polls are removed.
        mHandler.removeCallbacksAndMessages(null);
        conHandler.removeCallbacksAndMessages(null);
        isExit = true;
    }

    @Override
    protected CameraAPConfigPresenter createPresenter() {
        return new CameraAPConfigPresenter();
    }

    /**
     * If Wi-Fi is off, this turns it on, starts a scan and posts another scan 1 s later instead of
     * reading results now. Scan results may predate the new scan.
     */
    private void initNetWifi() {
        // When Wi-Fi was off, the list stays empty until the follow-up scan posted below.
        wlanList.clear();
        if (wifiUtils.isWifiEnabled()) {
            wifiUtils.WifiStartScan();

        } else {
            wifiUtils.WifiOpen();
            wifiUtils.WifiStartScan();

            // Scan again 1 s later, when Wi-Fi is on, instead of waiting here
            LogUtil.printLog("WifiState======" + String.valueOf(wifiUtils.WifiCheckState()));
            apWifiListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        List<ScanResult> listT = wifiUtils.getScanResults();

        int size = listT.size();
        for (int i = 0; i < size; i++) {
            ScanResult scanResult = listT.get(i);
            LogUtil.printLog("SSID == " + scanResult.SSID);
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            // Only SSIDs with this prefix are listed. Null or empty SSIDs are skipped first.
            if (scanResult.SSID.startsWith("HOW-")) {
                wlanList.add(scanResult);
            }
        }

        sort(wlanList);
        LogUtil.printLog("wlanList size ==" + listT.size());
        wifiUtils.getConfiguration();
        apWifiListAdapter.notifyDataSetChanged();
    }

    /**
     * calculateSignalLevel maps RSSI into buckets 0 to 99. Comparing Level2 to Level1 sorts in
     * descending order, so -40 dBm lands before -80 dBm. Equal buckets keep their scan order
     * because Collections.sort is stable.
     */
    private void sort(List<ScanResult> list) {
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                Integer Level1 = WifiManager.calculateSignalLevel(o1.level, 100);
                Integer Level2 = WifiManager.calculateSignalLevel(o2.level, 100);
                return Level2.compareTo(Level1);
            }
        });
    }

    private void initView() {
        refresh_view = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refresh_view.setOnRefreshListener(this);
        refresh_view.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        // The spinner shows at start and message 1 hides it after 2 s, whether or not results have
        // arrived.
        refresh_view.setRefreshing(true);
        mHandler.sendEmptyMessageDelayed(1, 2000);
        wlan_list_view = (RecyclerView) findViewById(R.id.wlan_list_view);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        wlan_list_view.setLayoutManager(layout);
        apWifiListAdapter = new APWifiListAdapter(this, wlanList, this);
        wlan_list_view.setAdapter(apWifiListAdapter);
        apWifiListAdapter.setWifiUtils(wifiUtils);
    }

    @Override
    public void onItemClick(ScanResult scanResult) {
        connectAp(scanResult);
    }

    @Override
    public void onRefresh() {
        initNetWifi();
        // Hides the spinner 3 s after a manual pull-to-refresh.
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Reuses an existing saved network for the SSID when IsConfiguration finds one, and otherwise
     * adds a new configuration. In both cases a successful ConnectWifi posts message 2 with the
     * unquoted SSID 2 s later.
     */
    private void connectAp(ScanResult scanResult) {
        isConnected = false;
        // Android stores saved network SSIDs wrapped in double quotes, so the lookup key needs
        // them too.
        String ssId = "\"" + scanResult.SSID + "\"";
        int netId = wifiUtils.IsConfiguration(ssId);
        LogUtil.printLog("+++++++++++wifiItemId == " + netId);
        if (netId != -1) {
            boolean b = wifiUtils.ConnectWifi(netId);
            if (b) {
                Message msg = mHandler.obtainMessage(2, scanResult.SSID);
                mHandler.sendMessageDelayed(msg, 2000);
            }
        } else {
            netId = wifiUtils.AddWifiConfig(wlanList, scanResult.SSID, "168168168");
            LogUtil.printLog("+++++++++++netId == " + netId);
            if (netId != -1) {
                // Reloads the saved configurations so the new network is present before
                // connecting.
                wifiUtils.getConfiguration();
                boolean b = wifiUtils.ConnectWifi(netId);
                if (b) {
                    Message msg = mHandler.obtainMessage(2, scanResult.SSID);
                    mHandler.sendMessageDelayed(msg, 2000);
                }
            }
        }
        mHandler.obtainMessage(3, scanResult.SSID);
    }

    @Override
    public void cameraStatusChange(BCamera c, int msgType) {

    }



    @Override
    public void onGetParamResult(long camHandle, String resultString) {

    }

    @Override
    public void onSetParamResult(int ret) {

    }
}
