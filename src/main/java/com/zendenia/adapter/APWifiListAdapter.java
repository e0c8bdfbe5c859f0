/*
 * Shows scanned Wi-Fi access points in a RecyclerView, one row per ScanResult with its SSID and
 * signal percentage. When a WifiUtils is set, the row of the currently connected network also
 * shows a connected label. A row tap passes that row's ScanResult to the optional click listener.
 */
package com.zendenia.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendenia.demo.R;
import com.renretia.utils.WifiUtils;

import java.util.List;

public class APWifiListAdapter extends RecyclerView.Adapter<APWifiListAdapter.ApWlanViewHolder>{

    private Context mContext;
    private List<ScanResult> mDatas;
    private LayoutInflater inflater;
    private OnWlanItemClickListener onItemClickListener;
    /**
     * Optional; while it is null, no row is checked against the connected network.
     */
    private WifiUtils wifiUtils;


    public void setWifiUtils(WifiUtils wifiUtils) {
        this.wifiUtils = wifiUtils;
    }

    public APWifiListAdapter(Context context, List<ScanResult> mDatas, OnWlanItemClickListener onItemClickListener) {
        this.mContext = context;
        // The caller's list itself is kept, so changes to it show up after the caller notifies the
        // adapter.
        this.mDatas = mDatas;
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public APWifiListAdapter.ApWlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ap_wlan_list_item, parent, false);
        ApWlanViewHolder holder = new ApWlanViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(APWifiListAdapter.ApWlanViewHolder holder, int position) {
        ScanResult scanResult = mDatas.get(position);
        // Holders are reused, so the connected label is hidden first and shown again only for the
        // matching row.
        holder.status_txt.setVisibility(View.GONE);
        // A fresh listener on each bind captures this position's ScanResult, so a recycled row
        // never reports an old network.
        holder.wifi_item_fy.setOnClickListener(new OnWlanItemListener(scanResult));

        holder.ssid_txt.setText(scanResult.SSID);
        // calculateSignalLevel maps the RSSI onto 0 to 99 here, so even the strongest signal reads
        // 99%.
        holder.sign_txt.setText(WifiManager.calculateSignalLevel(scanResult.level, 100) + "%");
        if(wifiUtils != null) {
            WifiInfo wifiInfo = wifiUtils.getWifiConnectedInfo();
            // the connected SSID is reported wrapped in quotes
            String ssid = "\"" + scanResult.SSID + "\"";
            // The comparison is exact and case-sensitive, so an SSID that differs only in case is
            // not marked.
            if(wifiInfo.getSSID().equals(ssid)) {
                holder.status_txt.setVisibility(View.VISIBLE);
                holder.status_txt.setText(mContext.getResources().getString(R.string.setting_wifi_connected));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ApWlanViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout wifi_item_fy;
        private TextView ssid_txt;
        private TextView sign_txt;
        private TextView status_txt;

        public ApWlanViewHolder(View itemView) {
            super(itemView);
            wifi_item_fy = itemView.findViewById(R.id.wifi_item_fy);
            ssid_txt = itemView.findViewById(R.id.ssid_txt);
            sign_txt = itemView.findViewById(R.id.sign_txt);
            status_txt = itemView.findViewById(R.id.status_txt);
        }
    }

    private class OnWlanItemListener implements View.OnClickListener {

        ScanResult result;

        public OnWlanItemListener(ScanResult result) {
            this.result = result;
        }

        @Override
        public void onClick(View v) {
            // Tapping does nothing when no listener was given.
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(result);
            }
        }
    }

    public interface OnWlanItemClickListener{
        public void onItemClick(ScanResult result);
    }
}
