/*
 * Lists one row per ExcutiveDatum under a single header row in a RecyclerView. Position 0 always
 * gets the header layout, and every later position binds the data item at index position-1, so the
 * count is the list size plus one. Item rows show date, distance, parking and over-speed counts,
 * rounded odometer readings, and four durations formatted by Const.getVehicleTimeNew.
 */
package com.alvatia.vamos;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatia.model.ExcutiveDatum;

import java.util.ArrayList;

public class ExecutiveRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference;
     * a null argument throws at the size() call in the constructor's log line.
     */
    ArrayList<ExcutiveDatum> mExeData = new ArrayList<>();

    Context mcontext;

    public ExecutiveRowAdapter(ArrayList<ExcutiveDatum> mExecutive, Context mContext) {
        mExeData = mExecutive;
        mcontext = mContext;

        Log.d("exe", " ExecutiveRowAdapter " + mExeData.size());


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("exe", "ExecutiveRowAdapter oncreate");

        // viewType comes from getItemViewType: TYPE_ITEM inflates the data row layout and
        // TYPE_HEADER the header layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.executive_report_child_row, parent, false);
            return new RowViewHolder(v);
        }
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.executive_report_child_header, parent, false);
            return new HeaderViewHolder(v);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("exe", " ExecutiveRowAdapter onBind");
        // The header holder is not bound; its labels show whatever the inflated layout holds.
        if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof RowViewHolder) {
            RowViewHolder mRowViewHolder = (RowViewHolder) holder;
            ExcutiveDatum item = getItem(position);

            mRowViewHolder.txt_date.setText(item.getDate());
            mRowViewHolder.txt_Kms.setText("" + item.getDistanceToday());
            mRowViewHolder.txt_park.setText("" + item.getParkingCount());
            mRowViewHolder.txt_over.setText("" + item.getOverSpeedInstances());
            // Odometer readings are converted to float and rounded to the nearest whole number, so
            // 1234.5 shows as 1235 and 1234.4 as 1234.
            mRowViewHolder.txt_Sodo.setText("" + Math.round(item.getOdoOpeningReading().floatValue()));
            mRowViewHolder.txt_Eodo.setText("" + Math.round(item.getOdoClosingReading().floatValue()));
            // Each duration is turned into a String before formatting by Const.getVehicleTimeNew,
            // the same path for running, idle, parked and no-data time.
            mRowViewHolder.txt_running.setText(Const.getVehicleTimeNew(String.valueOf(item.getTotalRunningTime())));
            mRowViewHolder.txt_idel.setText(Const.getVehicleTimeNew(String.valueOf(item.getTotalIdleTime())));
            mRowViewHolder.txt_parkTime.setText(Const.getVehicleTimeNew(String.valueOf(item.getTotalParkedTime())));
            mRowViewHolder.txt_nodata.setText(Const.getVehicleTimeNew(String.valueOf(item.getTotalNoDataTime())));
        }


    }

    @Override
    public int getItemViewType(int position) {
        Log.d("exe", "ExecutiveRowAdapter  " + position);
        // Only position 0 is a header, so an empty list still yields one header row.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;

    }


    @Override
    public int getItemCount() {
        Log.d("exe", "ExecutiveRowAdapter  data " + mExeData.size());

        // one extra row for the header
        return mExeData.size() + 1;

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Holds the header's eight label views, looked up once per inflated header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView Htxt_date,
                Htxt_Kms,
                Htxt_park,
                Htxt_over,
                Htxt_Eodo,
                Htxt_Sodo,
                Htxt_running,
                Htxt_idel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            Htxt_date = (TextView) itemView.findViewById(R.id.date_textView_header);
            Htxt_Kms = (TextView) itemView.findViewById(R.id.kms_textView_header);
            Htxt_park = (TextView) itemView.findViewById(R.id.park_count_textView_header);
            Htxt_over = (TextView) itemView.findViewById(R.id.over_speed_count_textView_header);
            Htxt_Eodo = (TextView) itemView.findViewById(R.id.odo_end_textView_header);
            Htxt_Sodo = (TextView) itemView.findViewById(R.id.odo_start_textView_header);
            Htxt_running = (TextView) itemView.findViewById(R.id.running_textView_header);
            Htxt_idel = (TextView) itemView.findViewById(R.id.idle_textView_header);
        }
    }

    /**
     * Holds the ten value views of one data row, looked up once so binding only sets text.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_Kms, txt_park, txt_over, txt_Sodo, txt_Eodo, txt_running, txt_idel, txt_parkTime, txt_nodata;

        public RowViewHolder(View v) {
            super(v);


            txt_date = (TextView) itemView.findViewById(R.id.date_textView_row);
            txt_Kms = (TextView) itemView.findViewById(R.id.kms_textView_row);
            txt_park = (TextView) itemView.findViewById(R.id.park_count_textView_row);
            txt_over = (TextView) itemView.findViewById(R.id.over_speed_count_textView_row);
            txt_Sodo = (TextView) itemView.findViewById(R.id.odo_start_textView_row);
            txt_Eodo = (TextView) itemView.findViewById(R.id.odo_end_textView_row);
            txt_running = (TextView) itemView.findViewById(R.id.running_textView_row);
            txt_idel = (TextView) itemView.findViewById(R.id.idle_textView_row);
            txt_parkTime = (TextView) itemView.findViewById(R.id.park_textView_row);
            txt_nodata = (TextView) itemView.findViewById(R.id.nodata_textView_row);
        }

    }

    // position 0 is the header, so data items are shifted by one
    private ExcutiveDatum getItem(int position) {
        System.out.println("exe " + mExeData.size());
        Log.d("exe", "ExecutiveRowAdapter  data " + mExeData.size());
        // For example, position 3 reads index 2; position 0 never reaches here, because
        // onBindViewHolder handles the header holder first.
        return mExeData.get(position - 1);
    }

}
