/*
 * Binds a list of VehicleData to rows of an AdapterView, inflating the vehicle_list_adapter layout
 * for each new row. The caller's list is held by reference; setList swaps it and notifies attached
 * views, and getCount, getItem and getView all read whichever list is current. Recycled rows carry
 * a ViewHolder in their tag, so the child lookups run only when a row is first inflated.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;
import com.alvatia.vamos.Const;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter {

    Context mContext;
    List<VehicleData> mVehicleList = new ArrayList<>();
    private LayoutInflater inflater;

    public VehicleListAdapter(Context context, List<VehicleData> mVehicleLocationList) {
        mContext = context;
        // Keeps the reference, not a copy; the list must not be null, since getCount calls size()
        // on it.
        mVehicleList = mVehicleLocationList;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<VehicleData> mVehicleLocationList) {
        mVehicleList = mVehicleLocationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVehicleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vehicle_list_adapter, parent, false);
            holder = new ViewHolder();
            holder.mImgStatus = convertView.findViewById(R.id.img_vehicle_status);
            holder.mTxtVehicle = convertView.findViewById(R.id.txt_vehicle);
            holder.mTxtAddress = convertView.findViewById(R.id.txt_vehicle_address);
            holder.mTxtSpeed = convertView.findViewById(R.id.txt_vehicle_speed);
            holder.mTxtLastSeen = convertView.findViewById(R.id.txt_vehicle_last_seen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VehicleData data = mVehicleList.get(position);
        // Asset entries ask for the "avatar" image instead of their vehicle type; the position
        // value is passed on as text.
        holder.mImgStatus.setImageDrawable(Constant.setVehicleImage(String.valueOf(data.getPosition()), mContext,
                data.getAsset() ? "avatar" : data.getVehicleType()));
        holder.mTxtVehicle.setText(data.getShortName());
        holder.mTxtAddress.setText(data.getAddress());
        holder.mTxtSpeed.setText(mContext.getString(R.string.adap_speed_value, data.getSpeed()));
        // A time of 0 or less sets empty text, which also clears any value left over from the
        // vehicle a recycled row showed before.
        holder.mTxtLastSeen.setText(data.getLastComunicationTime() > 0 ? Const.getTripTimefromserver(String.valueOf(data.getLastComunicationTime())) : "");
        return convertView;
    }

    static class ViewHolder {
        ImageView mImgStatus;
        TextView mTxtVehicle, mTxtAddress, mTxtSpeed, mTxtLastSeen;
    }
}
