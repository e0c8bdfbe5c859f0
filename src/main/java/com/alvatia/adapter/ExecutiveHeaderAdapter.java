/*
 * Drives a RecyclerView whose position 0 is a fixed header and whose later positions each show one
 * summary record: vehicle name, date range, distance, park and over-speed counts, and moving and
 * idle times. Each row also holds a nested list, built by a new ExecutiveRowAdapter over that
 * record's detail data, which is shown or hidden by tapping the arrow area. Which rows are open is
 * kept in the caller's expand list, indexed by adapter position, so that list needs an entry for
 * every row position, one more than the record count. The adapter reads and writes that list in
 * place.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.ExcutiveDatum;
import com.alvatia.model.ExecutiveDataPojo;
import com.alvatia.utils.CustomLayoutManager;
import com.alvatia.vamos.Const;
import com.alvatia.vamos.ExecutiveRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExecutiveHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context mcontxt;
    /**
     * Replaced by the constructor argument; getItemCount adds one slot for the header.
     */
    ArrayList<ExecutiveDataPojo> mExeData = new ArrayList<>();

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The caller's list itself is kept, so open and closed flags written by taps survive
     * rebinding.
     */
    List<Boolean> expand;

    public ExecutiveHeaderAdapter(ArrayList<ExecutiveDataPojo> mExecutive, Context context, List<Boolean> expand) {
        mExeData = mExecutive;
        this.mcontxt = context;
        this.expand=expand;
    }

    /**
     * Position 1 maps to record 0 because position 0 is the header.
     */
    private ExecutiveDataPojo getItem(int position) {
        return mExeData.get(position - 1);  //minus one for add header view
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.executive_report_new_parent_row, parent, false);

            return new ExecutiveHeaderAdapter.RowViewHolder(rowView);
        }
        else if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.executive_report_new_parent_header, parent, false);

            return new ExecutiveHeaderAdapter.HeaderViewHolder(headerView);
        }

        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is logged by its message, and the row keeps whatever was set
        // before it.
        try {
            if (holder instanceof ExecutiveHeaderAdapter.HeaderViewHolder) {
                // The header's texts come from its layout, so nothing is bound here.
                ExecutiveHeaderAdapter.HeaderViewHolder HeaderVholder = (ExecutiveHeaderAdapter.HeaderViewHolder) holder;
            }
            else if (holder instanceof ExecutiveHeaderAdapter.RowViewHolder) {
                final ExecutiveHeaderAdapter.RowViewHolder rowHolder = (ExecutiveHeaderAdapter.RowViewHolder) holder;
                ExecutiveDataPojo pojo  = getItem(position);
                // Shows the short name of the first detail record. An empty detail list shows an
                // empty name.
                rowHolder.txt_vehicleName.setText(pojo.getExcutiveData().isEmpty() ? "" : ((ExcutiveDatum) pojo.getExcutiveData().get(0)).getShortName());
                rowHolder.txt_Fdate.setText(pojo.getFromDate());
                rowHolder.txt_Tdate.setText(pojo.getToDate());

                // Round-trips through float, so "12" shows as "12.0". A missing or non-numeric
                // value shows as empty.
                rowHolder.txt_Kms.setText(formatKms(pojo.getKms()));
                rowHolder.txt_park.setText(pojo.getTotalParkCount());
                rowHolder.txt_over.setText(pojo.getOverSpeedCount());
                // Both times are turned into strings and formatted by Const.getVehicleTimeNew.
                rowHolder.txt_running.setText(Const.getVehicleTimeNew(String.valueOf(pojo.getTotalMoveTime())));
                rowHolder.txt_idel.setText(Const.getVehicleTimeNew(String.valueOf(pojo.getTotalIdleTime())));

                // A new nested adapter is built on each bind, so a reused holder shows the current
                // record's details.
                ExecutiveRowAdapter adapter = new ExecutiveRowAdapter(pojo.getExcutiveData(), mcontxt);
                rowHolder.rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();


                // Hidden first so a reused holder does not keep an earlier row's state; the flag
                // then decides whether to show it.
                rowHolder.lay_rv.setVisibility(View.GONE);
                Log.d("res","kok 1 "+position+"expand   test  "+ String.valueOf(expand.get(position)));
                // Only closed rows set the down arrow image; open rows keep the image the holder
                // already had.
                if(expand.get(position)==true)
                {
                    Log.d("res","kok 1 "+position+" "+String.valueOf(expand.get(position)));
                    rowHolder.lay_rv.setVisibility(View.VISIBLE);
                }
                else
                {
                    rowHolder.imgArrw.setImageResource(R.drawable.ic_black_arrow_down_24);
                }

                // The listener captures this bind's position, and a reused holder gets a fresh
                // listener on its next bind.
                rowHolder.lay_arw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("res","kok "+position+" expand "+String.valueOf(expand.get(position)));


                        // A closed flag opens the list only if it is actually hidden; an open flag
                        // always hides it. Neither branch changes the arrow image.
                        if(expand.get(position) == false)
                        {
                            if(rowHolder.lay_rv.getVisibility()==View.GONE)
                            {
                                rowHolder.lay_rv.setVisibility(View.VISIBLE);
                                expand.set(position,true);
                            }
                        }
                        else
                        {
                            rowHolder.lay_rv.setVisibility(View.GONE);
                            expand.set(position,false);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d("Exception ", "e " + e.getMessage());
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every later position is a record row.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Float.parseFloat trims surrounding spaces and accepts exponents, so " 7 " gives "7.0" and
     * "1e3" gives "1000.0". Values of ten million and up print in exponent form, so "12345678"
     * gives "1.2345678E7".
     */
    private static String formatKms(String kms) {
        try {
            return "" + Float.parseFloat(kms);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty record list still shows the header.
        return mExeData.size() + 1;
    }


    /**
     * Field initialisers run after super(itemView), so itemView is already set when they look up
     * the header views.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView Htxt_vehicleName = itemView.findViewById(R.id.vehicle_name_textView_header);
        TextView Htxt_Fdate = itemView.findViewById(R.id.fdate_textView_header);
        TextView Htxt_Tdate = itemView.findViewById(R.id.tdate_textView_header);
        TextView Htxt_Kms = itemView.findViewById(R.id.kms_textView_header);
        TextView Htxt_park = itemView.findViewById(R.id.park_count_textView_header);
        TextView Htxt_over = itemView.findViewById(R.id.over_speed_count_textView_header);
        TextView Htxt_running = itemView.findViewById(R.id.running_textView_header);
        TextView Htxt_idel = itemView.findViewById(R.id.idle_textView_header);


        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * An inner class rather than a static one, because its constructor uses the adapter's mcontxt.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vehicleName;
        TextView txt_Fdate;
        TextView txt_Tdate;
        TextView txt_Kms;
        TextView txt_park;
        TextView txt_over;
        TextView txt_running;
        TextView txt_idel;
        AppCompatImageView imgArrw;
        LinearLayout lay_arw,lay_rv;
        RecyclerView rv;

        public RowViewHolder(View itemView) {
            super(itemView);

            txt_vehicleName = itemView.findViewById(R.id.vehicle_name_textView_row);
            txt_Fdate = itemView.findViewById(R.id.fdate_textView_row);
            txt_Tdate = itemView.findViewById(R.id.tdate_textView_row);
            txt_Kms = itemView.findViewById(R.id.kms_textView_row);
            txt_park = itemView.findViewById(R.id.park_count_textView_row);
            txt_over = itemView.findViewById(R.id.over_speed_count_textView_row);
            txt_running = itemView.findViewById(R.id.running_textView_row);
            txt_idel = itemView.findViewById(R.id.idle_textView_row);


            rv = (RecyclerView) itemView.findViewById(R.id.rv_sub);
            // Set once per holder at creation; binding only swaps the nested adapter.
            rv.setLayoutManager(new CustomLayoutManager(mcontxt));

            imgArrw = itemView.findViewById(R.id.imgArow);
            lay_arw = itemView.findViewById(R.id.lay_arrow);
            // lay_arw is the tap target, and lay_rv wraps the nested list whose visibility is
            // toggled.
            lay_rv = itemView.findViewById(R.id.lay_rv);

        }
    }
}
