/*
 * Feeds a list of trip summary records into a list view, building one row per position. getView
 * inflates the row layout, collects its child views into a holder (kept both in the shared holder
 * field and as the row's tag), and applies a common font. It then fills the start and end time,
 * start and end address, and distance from the record at that position, leaving a field at its
 * layout default when the value is zero or null. screenArrange sizes those same holder views from
 * the screen width and height stored in Constant, so it needs getView to have set holder first.
 */
package com.alvatia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gpsvts.R;
import com.alvatia.model.TripSummaryMobile;
import com.alvatia.utils.Constant;
import com.alvatia.utils.TypefaceUtil;
import com.alvatia.vamos.Const;

import java.util.ArrayList;
import java.util.List;

public class TripSummaryAdapter extends BaseAdapter
{
    /**
     * The caller's list is stored as given rather than copied, so count, items and rows always
     * reflect its current contents; it must not be null.
     */
    List<TripSummaryMobile> list;
    Activity myacActivity;
    Context mContext;
    /**
     * Static, so it is shared by every adapter instance, and each constructor call replaces it
     * with the inflater of the newest activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Holds only the views of the row built most recently; every getView call overwrites it, and
     * screenArrange reads whatever it holds at that moment.
     */
    ViewHolder holder;
    /**
     * Set only by screenArrange from the screen size in Constant; both stay 0 until that runs.
     */
    int width, height;
    int layoutResourceId;

    public TripSummaryAdapter(Activity act,  List<TripSummaryMobile> mList)
    {
        new ArrayList<>();
        myacActivity = act;
        this.list = mList;
        // getView relies on this inflater being set here before any row is requested.
        inflater = (LayoutInflater) myacActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return i;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup vg)
    {
        Log.d("Trip","getView: "+pos);
        // The recycled view v is ignored, so a fresh row is inflated on every call; with a null
        // root, the layout parameters of the XML root are not applied.
        View row = inflater.inflate(R.layout.trip_summ_adapter_new_layout, null);

        holder = new ViewHolder();

        holder.mContentLayout = row.findViewById(R.id.trip_summ_adap_cont_layout);
        holder.mTxtContentLayout = row.findViewById(R.id.trip_summ_adap_txt_layout);
        holder.mRightContentLayout = row.findViewById(R.id.trip_summ_adap_right_layout);
        holder.mLeftImage = row.findViewById(R.id.trip_summ_adap_left_image);
        holder.mRightImage = row.findViewById(R.id.trip_summ_adap_right_image);
        holder.mView1 = row.findViewById(R.id.trip_summ_adap_view1);
        holder.mView2 = row.findViewById(R.id.trip_summ_adap_view2);
        holder.mTxtStartTime = row.findViewById(R.id.trip_summ_adap_start_time_txt);
        holder.mTxtStartAdds = row.findViewById(R.id.trip_summ_adap_start_adds_txt);
        holder.mTxtEndTime = row.findViewById(R.id.trip_summ_adap_end_time_txt);
        holder.mTxtEndAdds = row.findViewById(R.id.trip_summ_adap_end_adds_txt);
        holder.mTxtDistance = row.findViewById(R.id.trip_summ_adap_dist_txt);

        // The font is looked up through the application context for each of the five text views.
        holder.mTxtStartTime.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtStartAdds.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtEndTime.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtEndAdds.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));
        holder.mTxtDistance.setTypeface(TypefaceUtil.getMyFont(myacActivity.getApplicationContext()));

        row.setTag(holder);

        final TripSummaryMobile mobile = list.get(pos);

        // A start time of 0 counts as missing, so the text view keeps its layout default;
        // otherwise the number is formatted by Const.getTripTimefromserver and " Start" is
        // appended.
        if(mobile.getfT() != 0)
        {
            holder.mTxtStartTime.setText(Const.getTripTimefromserver(String.valueOf(mobile.getfT())) + " Start" );
        }
        if(mobile.gettT() != 0)
        {
            holder.mTxtEndTime.setText(Const.getTripTimefromserver(String.valueOf(mobile.gettT())) + " End" );
        }
        // Addresses are trimmed of surrounding whitespace; a null address leaves the field unset.
        if(mobile.getsLoc() != null)
        {
            holder.mTxtStartAdds.setText(mobile.getsLoc().trim());
        }
        if(mobile.geteLoc() != null)
        {
            holder.mTxtEndAdds.setText(mobile.geteLoc().trim());
        }
        // A distance of exactly 0.0 shows nothing; any other value is printed with " Km" appended,
        // so 12.5 becomes "12.5 Km".
        if(mobile.getDt() != 0.0)
        {
            holder.mTxtDistance.setText(mobile.getDt() + " Km");
        }

        return row;
    }

    // Sizes the row views and text in proportion to the screen dimensions.
    private void screenArrange()
    {
        // holder must already point at a row's views; otherwise every setLayoutParams call below
        // would fail on null.
        width = Constant.ScreenWidth;
        height = Constant.ScreenHeight;

        LinearLayout.LayoutParams mContentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentLayoutParams.width = width;
        mContentLayoutParams.gravity = Gravity.CENTER;
        holder.mContentLayout.setLayoutParams(mContentLayoutParams);

        LinearLayout.LayoutParams mTxtLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All sizes use integer pixel arithmetic on the screen width, so a 720 px width gives
        // 720*65/100 = 468 px for the text column.
        mTxtLayoutParams.width = width*65/100;
        mTxtLayoutParams.gravity = Gravity.LEFT;
        holder.mTxtContentLayout.setLayoutParams(mTxtLayoutParams);

        LinearLayout.LayoutParams mTxtRightLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 720 px screen this right column is 720*18/100 = 129 px; with the 65% text column
        // and 15% image, the row totals 98% of the width.
        mTxtRightLayoutParams.width = width*18/100;
        mTxtRightLayoutParams.gravity = Gravity.CENTER;
        holder.mRightContentLayout.setLayoutParams(mTxtRightLayoutParams);

        LinearLayout.LayoutParams mLeftImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLeftImageParams.width = width*15/100;
        mLeftImageParams.gravity = Gravity.CENTER;
        holder.mLeftImage.setLayoutParams(mLeftImageParams);

        LinearLayout.LayoutParams mRightImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right image is square, with both sides taken from the width: 72 px on a 720 px
        // screen.
        mRightImageParams.width = (width*10/100);
        mRightImageParams.height = (width*10/100);
        holder.mRightImage.setLayoutParams(mRightImageParams);

        LinearLayout.LayoutParams mStartTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mStartTimeParams.width = width*65/100;
        mStartTimeParams.gravity = Gravity.LEFT;
        holder.mTxtStartTime.setLayoutParams(mStartTimeParams);
        holder.mTxtStartTime.setPadding(width*1/100, height*1/100, width*1/100, 0);

        LinearLayout.LayoutParams mStartAddsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mStartAddsParams.width = width*65/100;
        mStartAddsParams.gravity = Gravity.LEFT;
        holder.mTxtStartAdds.setLayoutParams(mStartAddsParams);
        // The vertical padding is half a percent of the height, truncated at each step: 1280*1/2 =
        // 640, and 640/100 = 6 px.
        holder.mTxtStartAdds.setPadding(width*1/100, height*1/2/100, width*1/100, height*1/2/100);

        LinearLayout.LayoutParams mEndTimeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEndTimeParams.width = width*65/100;
        mEndTimeParams.gravity = Gravity.LEFT;
        holder.mTxtEndTime.setLayoutParams(mEndTimeParams);
        holder.mTxtEndTime.setPadding(width*1/100, height*1/100, width*1/100, 0);

        LinearLayout.LayoutParams mEndAddsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mEndAddsParams.width = width*65/100;
        mEndAddsParams.gravity = Gravity.LEFT;
        holder.mTxtEndAdds.setLayoutParams(mEndAddsParams);
        holder.mTxtEndAdds.setPadding(width*1/100, height*1/2/100, width*1/100, height*1/2/100);

        LinearLayout.LayoutParams mDisParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDisParams.width = width*18/100;
        mDisParams.gravity = Gravity.CENTER;
        holder.mTxtDistance.setLayoutParams(mDisParams);
        holder.mTxtDistance.setPadding(width*1/100, height*1/100, 0, 0);

        LinearLayout.LayoutParams mFirstViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFirstViewParams.width = width*65/100;
        // The divider is a third of a percent of the height: 1280/3 = 426, and 426/100 = 4 px.
        mFirstViewParams.height = (height*1)/3/100;
        holder.mView1.setLayoutParams(mFirstViewParams);

        LinearLayout.LayoutParams mSecondViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The vertical divider is half a percent of the width, for example 720/2/100 = 3 px,
        // replacing the MATCH_PARENT width passed to the constructor.
        mSecondViewParams.width = (width*1)/2/100;
        holder.mView2.setLayoutParams(mSecondViewParams);

        // The text size steps down with the screen width in pixels: 720 lands here, 550 in the
        // next branch, 261 to 499 in the third, and 260 or less in the last. Together the branches
        // cover every width, including 0.
        if (width >= 600)
        {
            holder.mTxtStartTime.setTextSize(16);
            holder.mTxtStartAdds.setTextSize(15);
            holder.mTxtEndTime.setTextSize(16);
            holder.mTxtEndAdds.setTextSize(15);
            holder.mTxtDistance.setTextSize(15);

        }
        else     if (width >= 500 && width < 600)
        {
            holder.mTxtStartTime.setTextSize(15);
            holder.mTxtStartAdds.setTextSize(14);
            holder.mTxtEndTime.setTextSize(15);
            holder.mTxtEndAdds.setTextSize(14);
            holder.mTxtDistance.setTextSize(14);
        }
        else     if (width > 260 && width < 500)
        {
            holder.mTxtStartTime.setTextSize(14);
            holder.mTxtStartAdds.setTextSize(13);
            holder.mTxtEndTime.setTextSize(14);
            holder.mTxtEndAdds.setTextSize(13);
            holder.mTxtDistance.setTextSize(13);
        }
        else if (width <= 260)
        {
            holder.mTxtStartTime.setTextSize(13);
            holder.mTxtStartAdds.setTextSize(12);
            holder.mTxtEndTime.setTextSize(13);
            holder.mTxtEndAdds.setTextSize(12);
            holder.mTxtDistance.setTextSize(12);
        }
    }

    /**
     * Keeps references to a row's views so that getView and screenArrange can reach them without
     * calling findViewById again.
     */
    static class ViewHolder
    {
        LinearLayout mContentLayout, mTxtContentLayout, mRightContentLayout;
        ImageView mLeftImage, mRightImage;
        View mView1, mView2;
        TextView mTxtStartTime, mTxtStartAdds, mTxtEndTime, mTxtEndAdds, mTxtDistance;
    }
}
