/*
 * Fills a classic list view with nearby vehicles, one row per item, showing the short name, the
 * distance through a kilometre string resource, and the address.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.model.NearestVehicle;

import java.util.List;

public class NearByVehiclesAdapter extends BaseAdapter {

    Context mContext;
    List<NearestVehicle> mNearestVehicleList;
    private LayoutInflater inflater;

    public NearByVehiclesAdapter(Context context, List<NearestVehicle> mList) {
        mContext = context;
        mNearestVehicleList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mNearestVehicleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNearestVehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and caches its three text views in a holder kept as the row's tag only
        // when no row is recycled; a recycled row reuses its holder, so lookups are not repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.nearby_vehicles_adapter, parent, false);
            holder = new ViewHolder();
            holder.mTxtName = convertView.findViewById(R.id.txt_nearby_vehicle_name);
            holder.mTxtDistance = convertView.findViewById(R.id.txt_nearby_vehicle_distance);
            holder.mTxtAddress = convertView.findViewById(R.id.txt_nearby_vehicle_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NearestVehicle vehicle = mNearestVehicleList.get(position);
        holder.mTxtName.setText(vehicle.getShortName());
        holder.mTxtDistance.setText(mContext.getString(R.string.adap_distance_km_value, vehicle.getDistance()));
        holder.mTxtAddress.setText(vehicle.getAddress());
        return convertView;
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    static class ViewHolder {
        TextView mTxtName, mTxtDistance, mTxtAddress;
    }
}
