/*
 * Binds a list of Site objects to rows that show a site's name and type, each as a label, a colon
 * and a value. Each getView call inflates a fresh row, stores its views in the shared holder field
 * and then calls screenArrange, which reads that field, so the holder must be filled before
 * screenArrange runs. screenArrange sizes every view as a percentage of the screen size held in
 * Constant and picks one of four text sizes by screen width.
 */
package com.alvatia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.model.Site;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class GeoFencesAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so getCount and getView read
     * whatever that list holds at the time of the call.
     */
    List<Site> mSiteList = new ArrayList<>();
    Activity myacActivity;
    Context mContext;
    int width, height;
    int layoutResourceId;
    /**
     * Holds the views of the row most recently built by getView; screenArrange works only on this
     * row.
     */
    ViewHolder holder;

    /**
     * Static, so all instances share one inflater and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public GeoFencesAdapter(Activity act, List<Site> mList) {
        myacActivity = act;
        mSiteList = mList;
        inflater = (LayoutInflater) act.getSystemService
                (act.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return mSiteList.size();
    }

    public Object getItem(int position) {
        return mSiteList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView mTxtSiteName, mTxtSiteNameValue, mTxtSiteType, mTxtSiteTypeValue, mColon1, mColon2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call inflates a new row and builds a new holder, so
        // every row starts from the layout's defaults.
        View vi = inflater.inflate(R.layout.geo_fences_adapter, null);
        holder = new ViewHolder();
        holder.mTxtSiteName = (TextView) vi.findViewById(R.id.txt_site_name);
        holder.mTxtSiteNameValue = (TextView) vi.findViewById(R.id.txt_site_name_value);
        holder.mTxtSiteType = (TextView) vi.findViewById(R.id.txt_site_type);
        holder.mTxtSiteTypeValue = (TextView) vi.findViewById(R.id.txt_site_type_value);
        holder.mColon1=vi.findViewById(R.id.txt_site_name_colon);
        holder.mColon2=vi.findViewById(R.id.txt_site_type_colon);

        holder.mTxtSiteName.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtSiteNameValue.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtSiteType.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtSiteTypeValue.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        // Must follow the holder assignments above, since screenArrange dereferences each of its
        // views.
        screenArrange();
        vi.setTag(holder);
        holder.mTxtSiteNameValue.setText(String.valueOf(mSiteList.get(position).getSiteName()));
        holder.mTxtSiteTypeValue.setText(String.valueOf(mSiteList.get(position).getSiteType()));
        return vi;
    }

    private void screenArrange() {

        width = Constant.ScreenWidth;
        height = Constant.ScreenHeight;

        // -1 is MATCH_PARENT, then overridden: labels get 30% of screen width, 6% of its height
        // and a 1% top margin; on a 720 x 1280 screen that is 216 x 76 px with a 12 px margin and
        // 14 px left padding, integer division dropping the fractions.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(-1, -1);
        mParams.width=((30 * width) / 100);
        mParams.height = ((6 * height) / 100);
        mParams.topMargin = ((1 * height) / 100);
        mParams.gravity = Gravity.CENTER;
        holder.mTxtSiteName.setLayoutParams(mParams);
        holder.mTxtSiteType.setLayoutParams(mParams);
        holder.mTxtSiteName.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtSiteType.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtSiteName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtSiteType.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // -2 is WRAP_CONTENT, so each colon keeps its own width but takes the labels' height and
        // margin, which keeps it level with the label and value beside it.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-2, -2);
        secondParams.height = ((6 * height) / 100);
        secondParams.topMargin = ((1 * height) / 100);
        secondParams.gravity = Gravity.CENTER;
        holder.mColon1.setLayoutParams(secondParams);
        holder.mColon2.setLayoutParams(secondParams);
        holder.mColon1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mColon2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // Values keep the MATCH_PARENT width and take the same 6% height, 1% top margin and 2%
        // left padding as the labels.
        LinearLayout.LayoutParams mValueParams = new LinearLayout.LayoutParams(-1, -1);
        mValueParams.height = ((6 * height) / 100);
        mValueParams.topMargin = ((1 * height) / 100);
        mValueParams.gravity = Gravity.CENTER;
        holder.mTxtSiteNameValue.setLayoutParams(mValueParams);
        holder.mTxtSiteTypeValue.setLayoutParams(mValueParams);
        holder.mTxtSiteTypeValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtSiteNameValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtSiteTypeValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtSiteNameValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // The branches cover every width: 600 and up gives 16, 500 to 599 gives 15, 261 to 499
        // gives 14, 260 and below gives 13; a width of 540 gives 15. setTextSize with a bare float
        // takes the value in scaled pixels.
        if (width >= 600) {
            holder.mTxtSiteTypeValue.setTextSize(16f);
            holder.mTxtSiteType.setTextSize(16f);
            holder.mTxtSiteNameValue.setTextSize(16f);
            holder.mTxtSiteName.setTextSize(16f);
            holder.mColon1.setTextSize(16f);
            holder.mColon2.setTextSize(16f);
        } else if (width >= 500 && width < 600) {
            holder.mTxtSiteTypeValue.setTextSize(15f);
            holder.mTxtSiteType.setTextSize(15f);
            holder.mTxtSiteNameValue.setTextSize(15f);
            holder.mTxtSiteName.setTextSize(15f);
            holder.mColon1.setTextSize(15f);
            holder.mColon2.setTextSize(15f);
        } else if (width > 260 && width < 500) {
            holder.mTxtSiteTypeValue.setTextSize(14f);
            holder.mTxtSiteType.setTextSize(14f);
            holder.mTxtSiteNameValue.setTextSize(14f);
            holder.mTxtSiteName.setTextSize(14f);
            holder.mColon1.setTextSize(14f);
            holder.mColon2.setTextSize(14f);
        } else if (width <= 260) {
            holder.mTxtSiteTypeValue.setTextSize(13f);
            holder.mTxtSiteType.setTextSize(13f);
            holder.mTxtSiteNameValue.setTextSize(13f);
            holder.mTxtSiteName.setTextSize(13f);
            holder.mColon1.setTextSize(13f);
            holder.mColon2.setTextSize(13f);
        }
    }
}
