/*
 * Binds a list of ExecutiveReportData records to rows that each show a short name as a header
 * above four distance figures labelled today, yesterday, week and month. Each getView call
 * inflates a new row, stores its views in the shared holder field and calls screenArrange, which
 * reads that field, so the holder must be filled first. screenArrange sizes the header, the four
 * labels, their colons and their values as percentages of the screen size held in Constant. It
 * then gives all thirteen views one text size chosen by screen width.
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
import com.alvatia.model.ExecutiveReportData;
import com.alvatia.utils.Constant;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class KMSSummaryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so every getView reads that
     * list as it stands at the time of the call.
     */
    List<ExecutiveReportData> mKmsSummaryList = new ArrayList<>();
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

    public KMSSummaryAdapter(Activity act, List<ExecutiveReportData> mList) {
        myacActivity = act;
        mKmsSummaryList = mList;
        inflater = (LayoutInflater) act.getSystemService
                (act.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return mKmsSummaryList.size();
    }

    public Object getItem(int position) {
        return mKmsSummaryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView mTxtAdapHeader, mTxtMonth, mTxtMonthValue, mTxtToday, mTxtTodayValue, mTxtYesterday, mTxtYesterdayValue, mTxtWeek, mTxtWeekValue,
                mColon1, mColon2, mColon3, mColon4;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a new row and a new holder, so every row
        // starts from the layout's defaults.
        View vi = inflater.inflate(R.layout.kms_summary_adapter, null);
        holder = new ViewHolder();
        holder.mTxtMonth = (TextView) vi.findViewById(R.id.month_text);
        holder.mTxtMonthValue = (TextView) vi.findViewById(R.id.month_date_value);
        holder.mTxtToday = (TextView) vi.findViewById(R.id.today_text);
        holder.mTxtTodayValue = (TextView) vi.findViewById(R.id.today_date_value);
        holder.mTxtYesterday = (TextView) vi.findViewById(R.id.yesterday_text);
        holder.mTxtYesterdayValue = (TextView) vi.findViewById(R.id.yesterday_date_value);
        holder.mTxtWeek = (TextView) vi.findViewById(R.id.week_text);
        holder.mTxtWeekValue = (TextView) vi.findViewById(R.id.week_date_value);
        holder.mTxtAdapHeader = (TextView) vi.findViewById(R.id.list_header_text);

        // Colon numbering runs today, yesterday, month, week, which differs from the order the
        // labels are looked up above.
        holder.mColon1=(TextView)vi.findViewById(R.id.today_text_colon);
        holder.mColon2=(TextView)vi.findViewById(R.id.yesterday_text_colon);
        holder.mColon3=(TextView)vi.findViewById(R.id.month_text_colon);
        holder.mColon4=(TextView)vi.findViewById(R.id.week_text_colon);

        // Must follow every holder assignment above, since screenArrange dereferences all thirteen
        // views.
        screenArrange();
        vi.setTag(holder);
        // The distances go through String.valueOf with no unit or rounding added, so each shows
        // exactly as its getter's value prints.
        holder.mTxtMonthValue.setText(String.valueOf(mKmsSummaryList.get(position).getDistanceMonth()));
        holder.mTxtTodayValue.setText(String.valueOf(mKmsSummaryList.get(position).getDistanceToday()));
        holder.mTxtYesterdayValue.setText(String.valueOf(mKmsSummaryList.get(position).getDistanceYest()));
        holder.mTxtWeekValue.setText(String.valueOf(mKmsSummaryList.get(position).getDistanceWeek()));
        holder.mTxtAdapHeader.setText(mKmsSummaryList.get(position).getShortName());
        return vi;
    }

    private void screenArrange() {

        width = Constant.ScreenWidth;
        height = Constant.ScreenHeight;

        // -2 is WRAP_CONTENT, then overridden: the header spans 95% of screen width and 6% of its
        // height with a 1% top margin. On a 1080 x 1920 screen that is 1026 x 115 px, a 19 px
        // margin and 21 px left padding, integer division dropping the fractions.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(-2, -2);
        firstParams.width=((95 * width) / 100);
        firstParams.height = ((6 * height) / 100);
        firstParams.topMargin = ((1 * height) / 100);
        firstParams.gravity = Gravity.CENTER;
        holder.mTxtAdapHeader.setLayoutParams(firstParams);
        holder.mTxtAdapHeader.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtAdapHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // -1 is MATCH_PARENT, then overridden: all four labels get 30% of screen width (324 px at
        // 1080) and the header's 6% height and 1% margin, so their colons and values start at the
        // same point in every row.
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-1, -1);
        secondParams.width=((30 * width) / 100);
        secondParams.height = ((6 * height) / 100);
        secondParams.topMargin = ((1 * height) / 100);
        secondParams.gravity = Gravity.CENTER;
        holder.mTxtToday.setLayoutParams(secondParams);
        holder.mTxtYesterday.setLayoutParams(secondParams);
        holder.mTxtMonth.setLayoutParams(secondParams);
        holder.mTxtWeek.setLayoutParams(secondParams);
        holder.mTxtToday.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtYesterday.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtMonth.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtWeek.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtToday.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtYesterday.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtMonth.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtWeek.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // Colons keep a WRAP_CONTENT width but take the labels' height and margin, which keeps
        // them level with the text beside them.
        LinearLayout.LayoutParams secondColonParams = new LinearLayout.LayoutParams(-2, -2);
        secondColonParams.height = ((6 * height) / 100);
        secondColonParams.topMargin = ((1 * height) / 100);
        secondColonParams.gravity = Gravity.CENTER;
        holder.mColon1.setLayoutParams(secondColonParams);
        holder.mColon2.setLayoutParams(secondColonParams);
        holder.mColon3.setLayoutParams(secondColonParams);
        holder.mColon4.setLayoutParams(secondColonParams);
        holder.mColon1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mColon2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mColon3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mColon4.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        // Values keep the MATCH_PARENT width, with the same 6% height, 1% top margin and 2% left
        // padding as the labels.
        LinearLayout.LayoutParams mValueParams = new LinearLayout.LayoutParams(-1, -1);
        mValueParams.height = ((6 * height) / 100);
        mValueParams.topMargin = ((1 * height) / 100);
        mValueParams.gravity = Gravity.CENTER;
        holder.mTxtTodayValue.setLayoutParams(mValueParams);
        holder.mTxtMonthValue.setLayoutParams(mValueParams);
        holder.mTxtYesterdayValue.setLayoutParams(mValueParams);
        holder.mTxtWeekValue.setLayoutParams(mValueParams);
        holder.mTxtTodayValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtMonthValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtYesterdayValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtWeekValue.setPadding((2 * width) / 100, 0, 0, 0);
        holder.mTxtTodayValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtMonthValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtYesterdayValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        holder.mTxtWeekValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);


        // The branches cover every width: 600 and up gives 16, 500 to 599 gives 15, 261 to 499
        // gives 14, 260 and below gives 13. A 480 px screen gets 14, and at the boundary 260 gets
        // 13 while 261 gets 14. setTextSize with a bare float takes the value in scaled pixels.
        if (width >= 600) {
            holder.mTxtAdapHeader.setTextSize(16f);
            holder.mTxtToday.setTextSize(16f);
            holder.mTxtYesterday.setTextSize(16f);
            holder.mTxtMonth.setTextSize(16f);
            holder.mTxtMonthValue.setTextSize(16f);
            holder.mTxtTodayValue.setTextSize(16f);
            holder.mTxtYesterdayValue.setTextSize(16f);
            holder.mTxtWeek.setTextSize(16f);
            holder.mTxtWeekValue.setTextSize(16f);
            holder.mColon1.setTextSize(16f);
            holder.mColon2.setTextSize(16f);
            holder.mColon3.setTextSize(16f);
            holder.mColon4.setTextSize(16f);
        } else if (width >= 500 && width < 600) {
            holder.mTxtAdapHeader.setTextSize(15f);
            holder.mTxtToday.setTextSize(15f);
            holder.mTxtYesterday.setTextSize(15f);
            holder.mTxtMonth.setTextSize(15f);
            holder.mTxtMonthValue.setTextSize(15f);
            holder.mTxtTodayValue.setTextSize(15f);
            holder.mTxtYesterdayValue.setTextSize(15f);
            holder.mTxtWeek.setTextSize(15f);
            holder.mTxtWeekValue.setTextSize(15f);
            holder.mColon1.setTextSize(15f);
            holder.mColon2.setTextSize(15f);
            holder.mColon3.setTextSize(15f);
            holder.mColon4.setTextSize(15f);
        } else if (width > 260 && width < 500) {
            holder.mTxtAdapHeader.setTextSize(14f);
            holder.mTxtToday.setTextSize(14f);
            holder.mTxtYesterday.setTextSize(14f);
            holder.mTxtMonth.setTextSize(14f);
            holder.mTxtMonthValue.setTextSize(14f);
            holder.mTxtTodayValue.setTextSize(14f);
            holder.mTxtYesterdayValue.setTextSize(14f);
            holder.mTxtWeek.setTextSize(14f);
            holder.mTxtWeekValue.setTextSize(14f);
            holder.mColon1.setTextSize(14f);
            holder.mColon2.setTextSize(14f);
            holder.mColon3.setTextSize(14f);
            holder.mColon4.setTextSize(14f);
        } else if (width <= 260) {
            holder.mTxtAdapHeader.setTextSize(13f);
            holder.mTxtToday.setTextSize(13f);
            holder.mTxtYesterday.setTextSize(13f);
            holder.mTxtMonth.setTextSize(13f);
            holder.mTxtMonthValue.setTextSize(13f);
            holder.mTxtTodayValue.setTextSize(13f);
            holder.mTxtYesterdayValue.setTextSize(13f);
            holder.mTxtWeek.setTextSize(13f);
            holder.mTxtWeekValue.setTextSize(13f);
            holder.mColon1.setTextSize(13f);
            holder.mColon2.setTextSize(13f);
            holder.mColon3.setTextSize(13f);
            holder.mColon4.setTextSize(13f);
        }
    }
}
