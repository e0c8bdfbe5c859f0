/*
 * Binds each BCamera in the given list to a row, taking the name and device ID from its camera
 * bean and the snapshot from ImageLoader, and routes the row, record and settings clicks to one
 * OnItemClickListener with that row's camera. The list is held by reference, so the caller must
 * use the adapter's notify methods after changing it.
 */
package com.zendenia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.ErrorCode;
import com.zendenia.demo.R;
import com.zendenia.utils.ImageLoader;

import java.util.List;

/**
 * A row per camera: snapshot, name, status, and record and settings buttons.
 */
public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.CameraViewHolder> {

    private Context mContext;
    private List<BCamera> mDatas;
    private OnItemClickListener onItemClickListener;

    public CameraListAdapter(Context context, List<BCamera> mDatas, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CameraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameraViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CameraViewHolder holder, int position) {
        // The camera is final so each click listener made below captures this row's camera;
        // rebinding a recycled holder replaces all three listeners, so a row never reports the
        // camera it showed before.
        final BCamera camera = mDatas.get(position);
        holder.name_txt.setText(camera.getCameraBean().getDevName());
        holder.status_txt.setText(statusText(camera.getStatus()));
        Bitmap snapshot = ImageLoader.getInstance().getImage(camera.getCameraBean().getDevID());
        if (snapshot != null) {
            holder.snapshot_iv.setImageBitmap(snapshot);
        } else {
            // The placeholder is set explicitly because a recycled holder would otherwise keep the
            // bitmap of its previous camera.
            holder.snapshot_iv.setImageResource(R.drawable.camera_no_snapshot);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null: every click calls it without a check.
                onItemClickListener.onItemClick(camera);
            }
        });
        holder.record_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onRecordClick(camera);
            }
        });
        holder.setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onSettingClick(camera);
            }
        });
    }

    /**
     * One switch holds both BCamera connection states and ErrorCode failures, so all these
     * constants must differ for it to compile; any other value, for example a code 7, becomes the
     * format argument of the failed text.
     */
    private String statusText(int status) {
        switch (status) {
            case BCamera.STATUS_CONNECTED:
                return mContext.getString(R.string.camera_status_online);
            case BCamera.STATUS_CONNECTING:
                return mContext.getString(R.string.camera_status_connecting);
            case BCamera.STATUS_OFFLINE:
                return mContext.getString(R.string.camera_status_not_connected);
            case ErrorCode.ERR_CHECK_USER_FAILED:
                return mContext.getString(R.string.camera_status_wrong_password);
            case ErrorCode.ERR_DEVICE_OFFLINE:
                return mContext.getString(R.string.camera_status_offline);
            default:
                return mContext.getString(R.string.camera_status_failed, status);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once so binding does not search the layout again.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {
        private ImageView snapshot_iv;
        private TextView name_txt;
        private TextView status_txt;
        private View record_btn;
        private View setting_btn;

        public CameraViewHolder(View itemView) {
            super(itemView);
            snapshot_iv = itemView.findViewById(R.id.snapshot_iv);
            name_txt = itemView.findViewById(R.id.name_txt);
            status_txt = itemView.findViewById(R.id.status_txt);
            record_btn = itemView.findViewById(R.id.record_btn);
            setting_btn = itemView.findViewById(R.id.setting_btn);
        }
    }

    /**
     * Each method receives the camera of the row that was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(BCamera camera);

        void onRecordClick(BCamera camera);

        void onSettingClick(BCamera camera);
    }
}
