/*
 * Lists fuel-fill events in a RecyclerView with a header at position 0 and one row per event after
 * it, each showing time, litres, speed and an odometer value. Whether the odometer column and its
 * header label use the device reading or the other reading depends on the selected vehicle's
 * default-mileage setting held in Constant. Each row's underlined "Link" cell passes its event to
 * the FuelFillAddress callback given at construction, so the caller decides what a tap does. Rows
 * alternate white and light grey backgrounds.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.FuelFillDto;
import com.alvatia.utils.Constant;
import com.alvatia.vamos.Const;

import java.util.ArrayList;
import java.util.List;

public class FuelFillNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * Replaced by the constructor argument; position p shows element p - 1.
     */
    private List<FuelFillDto> mFuelFillData=new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    FuelFillAddress fuelFillAddress;

    public FuelFillNewAdapter(List<FuelFillDto> mfuelfill,Context context,FuelFillAddress fuelFillAddress)
    {
        this.mFuelFillData=mfuelfill;
        this.context=context;
        this.fuelFillAddress=fuelFillAddress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("exe", "ExecutiveRowAdapter oncreate");

        // Any inflation failure is printed, and null is returned.
        try {
            if (viewType == TYPE_ITEM) {
                View rowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fuelfill_list_item_table_row_new1, parent, false);
                return new FuelFillNewAdapter.RowViewHolder(rowView);
            } else if (viewType == TYPE_HEADER) {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fuelfill_list_item_table_header_new1, parent, false);
                return new FuelFillNewAdapter.HeaderViewHolder(headerView);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try
        {
            if (holder instanceof FuelFillNewAdapter. HeaderViewHolder) {

                FuelFillNewAdapter.HeaderViewHolder HeaderVholder = (FuelFillNewAdapter. HeaderViewHolder) holder;
                Log.d("TAG", "onBindViewHolder: "+Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage());

                // The header label and the odometer column below choose the device reading under
                // the same "yes" test, matched case-insensitively, so change both together. A null
                // value counts as not "yes".
                if(Constant.SELECTED_VEHICLE_LOCATION_OBJECT != null && "yes".equalsIgnoreCase(Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage())) {
                    HeaderVholder.fuelfill_odo_distance_textView.setText("Device Odo");

                }else {
                    HeaderVholder.fuelfill_odo_distance_textView.setText("Odo");

                }
            }
            else if (holder instanceof FuelFillNewAdapter.RowViewHolder) {
                final FuelFillNewAdapter.RowViewHolder rowHolder = (FuelFillNewAdapter.RowViewHolder) holder;
                // Final so the link listener below can capture the event bound to this row.
                final FuelFillDto d = getItem(position);


                // An exception in any of these calls ends binding for the row and is printed by
                // the catch below.
                rowHolder.txt_date.setText(Const.getAcReportTime(Long.valueOf(d.getStartTime())));
                // A null litres or speed value shows as "0".
                rowHolder.txt_fuel.setText(d.getFuelLtr()!=null ? String.valueOf(d.getFuelLtr()) : "0");
                rowHolder.txt_Speed.setText(d.getNewSpeed()!=null ? String.valueOf(d.getNewSpeed()) : "0");
                if(Constant.SELECTED_VEHICLE_LOCATION_OBJECT != null && "yes".equalsIgnoreCase(Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage())) {
                    // A zero reading shows as "0" whatever its numeric type; any other value shows
                    // as String.valueOf renders it.
                    rowHolder.txt_odo.setText(d.getOdoMeterDevice()!=0 ?   String.valueOf(d.getOdoMeterDevice()) : "0");
                }
                else {
                    rowHolder.txt_odo.setText(d.getOdoMeterReading()!=0 ?   String.valueOf(d.getOdoMeterReading()) : "0");

                }



                // The span covers the whole word, from 0 to 4, so the cell reads as an underlined
                // link.
                SpannableString idString = new SpannableString("Link");
                idString.setSpan(new UnderlineSpan(), 0, idString.length(), 0);
                rowHolder.txt_address.setText(idString);
                // The listener captures d, the event bound now, and a reused holder gets a fresh
                // listener on each bind.
                rowHolder.txt_address.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        fuelFillAddress.mapClicked(d);
                    }
                });



                // position - 1 is the record index, so position 1 (record 0) is white, position 2
                // is grey, position 3 is white again, and so on.
                if ((position-1) % 2 == 0) {
                    rowHolder.itemView.setBackgroundColor(Color.WHITE);
                } else {
                    rowHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header row.
        return mFuelFillData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Log.d("exe", "ExecutiveRowAdapter  " + position);
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private FuelFillDto getItem(int position) {
        return mFuelFillData.get(position - 1); //minus one for add header view
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * The lookups sit in a try block; if one throws, the trace is printed and the fields not yet
     * assigned stay null.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        TextView txt_date,txt_odo,txt_fuel,txt_Speed,txt_address;
        public RowViewHolder(View itemView) {
            super(itemView);
            try {
                txt_address=itemView.findViewById(R.id.fuelfill_adds_textView);
                txt_date=itemView.findViewById(R.id.fuelfill_date_textView);
                txt_fuel=itemView.findViewById(R.id.fuelfill_fuel_ltr_textView);
                txt_odo=itemView.findViewById(R.id.fuelfill_odo_distance_textView);
                txt_Speed=itemView.findViewById(R.id.fuelfill_speed_textView);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }



    }
    /**
     * Holds only the odometer label, the one header text that changes with the mileage setting.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView fuelfill_odo_distance_textView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            fuelfill_odo_distance_textView = itemView.findViewById(R.id.fuelfill_odo_distance_textView);
        }
    }

    /**
     * Implemented by the caller, and receives the event whose link was tapped.
     */
    public interface FuelFillAddress
    {
        void mapClicked(FuelFillDto ddd);
    }

}
