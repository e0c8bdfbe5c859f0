package com.renretia.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi: scan, the saved networks (read by getConfiguration), add and join a network.
 */
public class WifiUtils {

    private WifiManager wifiManager;
    private List<WifiConfiguration> configurations = new ArrayList<>();

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiConnectedInfo() {
        return wifiManager.getConnectionInfo();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void WifiStartScan() {
        wifiManager.startScan();
    }

    public void WifiOpen() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public int WifiCheckState() {
        return wifiManager.getWifiState();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> list = wifiManager.getScanResults();
        return list != null ? list : new ArrayList<ScanResult>();
    }

    public void getConfiguration() {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        configurations = list != null ? list : new ArrayList<WifiConfiguration>();
    }

    /**
     * The id of the saved network with this SSID (given in quotes, as saved networks hold it), or
     * -1.
     */
    public int IsConfiguration(String ssid) {
        for (WifiConfiguration configuration : configurations) {
            if (ssid.equals(configuration.SSID)) {
                return configuration.networkId;
            }
        }
        return -1;
    }

    public boolean ConnectWifi(int netId) {
        return wifiManager.enableNetwork(netId, true);
    }

    /**
     * Saves the scanned network ssid with the key (WPA when the scan shows it secured, else open)
     * and returns its id, or -1 when the scan does not hold it or the phone refuses it.
     */
    public int AddWifiConfig(List<ScanResult> scanResults, String ssid, String key) {
        for (ScanResult scanResult : scanResults) {
            if (ssid.equals(scanResult.SSID)) {
                WifiConfiguration configuration = new WifiConfiguration();
                configuration.SSID = "\"" + ssid + "\"";
                if (scanResult.capabilities != null && scanResult.capabilities.contains("WPA")) {
                    configuration.preSharedKey = "\"" + key + "\"";
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                } else {
                    configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                }
                return wifiManager.addNetwork(configuration);
            }
        }
        return -1;
    }
}
