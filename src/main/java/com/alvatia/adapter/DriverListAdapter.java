/*
 * Fills a list view with one row per vehicle record, showing its short name as a header and the
 * driver's name and mobile number under it. getView inflates the row layout, gathers its views
 * into the holder field, then calls screenArrange, which sizes and pads those views from the
 * screen dimensions held in Constant before the texts are set. screenArrange reads the holder
 * field, so it must run after that field is filled for the current row.
 */
package com.alvatia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.model.VehicleData;
import com.alvatia.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    Context mContext;

    Activity myacActivity;

    /**
     * Static, so every instance shares it, and each constructor call replaces it with the inflater
     * of the newest activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * The constructor stores the caller's list itself, not a copy, so the adapter sees later
     * changes made to that list.
     */
    List<VehicleData> mvehicleList = new ArrayList<>();
    int layoutResourceId;
    /**
     * Points at the row most recently built in getView; screenArrange styles whatever it points
     * to.
     */
    ViewHolder holder;


    /**
     * Copied from Constant on each screenArrange call; all sizes below are integer percentages of
     * these.
     */
    int width, height;


    /**
     * The activity is kept and used to obtain the layout inflater service.
     */
    public DriverListAdapter(Activity fuelActivity, List<VehicleData> mVehicleLocationList) {
        myacActivity = fuelActivity;
        mvehicleList = mVehicleLocationList;
        inflater = (LayoutInflater) fuelActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mvehicleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mvehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the holder is tagged onto it below.
        View vi = inflater.inflate(R.layout.driver_list_adapter, null);
        holder = new ViewHolder();
        holder.mHeaderTxt = (TextView) vi.findViewById(R.id.driver_list_header_text);
        holder.mDriverNameTxt = (TextView) vi.findViewById(R.id.driver_name_text);
        holder.mMobileNoTxt = (TextView) vi.findViewById(R.id.driver_mobile_no_text);
        holder.mDriverIcon  = (ImageView) vi.findViewById(R.id.driver_adap_icon);
        holder.mCallIcon  = (ImageView) vi.findViewById(R.id.call_adap_icon);

        // Must follow the findViewById calls above, since it sizes the views now held in holder.
        screenArrange();
        vi.setTag(holder);
        // If a getter returns null, String.valueOf shows the text "null" instead of failing.
        holder.mHeaderTxt.setText(String.valueOf(mvehicleList.get(position).getShortName()));
        holder.mDriverNameTxt.setText(String.valueOf(mvehicleList.get(position).getDriverName()));
        holder.mMobileNoTxt.setText(String.valueOf(mvehicleList.get(position).getDriverMobile()));



        return vi;
    }

    private void screenArrange() {
        width = Constant.ScreenWidth;
        height = Constant.ScreenHeight;

        LinearLayout.LayoutParams HeaderParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080 by 1920 screen the header is 1026 wide and 115 tall, with a top
        // margin of 19.
        HeaderParam.width = width * 95 / 100;
        HeaderParam.height = height * 6 / 100;
        HeaderParam.topMargin = height * 1 / 100;
        HeaderParam.gravity = Gravity.CENTER;
        holder.mHeaderTxt.setLayoutParams(HeaderParam);
        holder.mHeaderTxt.setPadding(width * 2 / 100, 0, 0, 0);
        holder.mHeaderTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        /*
         * Icon Layout Params
         * */

        LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The icon is square, with both sides taken from the height: 1920 gives 134 by 134. Both
        // icons share this one params object.
        iconLayoutParam.width = height * 7 / 100;
        iconLayoutParam.height = height * 7 / 100;
        iconLayoutParam.rightMargin = width * 1 / 100;
        iconLayoutParam.leftMargin = width * 1 / 100;
        iconLayoutParam.gravity = Gravity.CENTER;
        holder.mDriverIcon.setLayoutParams(iconLayoutParam);
        holder.mCallIcon.setLayoutParams(iconLayoutParam);



        /*
         * Make this row Realignment based for all textView
         * */
        LinearLayout.LayoutParams localRowparamsMiddlerow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The name and mobile rows share one params object: 90 percent of the width, for example
        // 972 on a 1080-wide screen.
        localRowparamsMiddlerow.width = width * 90 / 100;
        localRowparamsMiddlerow.height = height * 6 / 100;
        localRowparamsMiddlerow.rightMargin = width * 1 / 100;
        localRowparamsMiddlerow.leftMargin = width * 1 / 100;
        localRowparamsMiddlerow.gravity = Gravity.CENTER;
        holder.mDriverNameTxt.setLayoutParams(localRowparamsMiddlerow);
        holder.mMobileNoTxt.setLayoutParams(localRowparamsMiddlerow);
        holder.mDriverNameTxt.setPadding(width * 2 / 100, 0, 0, 0);
        holder.mMobileNoTxt.setPadding(width * 2 / 100, 0, 0, 0);
        holder.mDriverNameTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.mMobileNoTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Text size in sp by screen width: 600 and up gives 16, 500 to 599 gives 15, 261 to 499
        // gives 14, and 260 and below gives 13.
        if (width >= 600) {
            holder.mHeaderTxt.setTextSize(16);
            holder.mDriverNameTxt.setTextSize(16);
            holder.mMobileNoTxt.setTextSize(16);

        } else if (width >= 500 && width < 600) {
            holder.mHeaderTxt.setTextSize(15);
            holder.mDriverNameTxt.setTextSize(15);
            holder.mMobileNoTxt.setTextSize(15);

        } else if (width > 260 && width < 500) {
            holder.mHeaderTxt.setTextSize(14);
            holder.mDriverNameTxt.setTextSize(14);
            holder.mMobileNoTxt.setTextSize(14);

        } else if (width <= 260) {
            holder.mHeaderTxt.setTextSize(13);
            holder.mDriverNameTxt.setTextSize(13);
            holder.mMobileNoTxt.setTextSize(13);

        }
    }

    /**
     * Plain view references for one row, holding no logic.
     */
    public static class ViewHolder {

        public TextView mHeaderTxt;
        public TextView mDriverNameTxt;
        public TextView mMobileNoTxt;
        public ImageView mDriverIcon,mCallIcon;

    }

}
