/*
 * Shows a fuel summary table in which position 0 is a header and each later position shows one
 * vehicle's distance, consumption, fill, theft, litres per hour and engine hours. When a report
 * carries per-sensor data, consumption comes from its all-sensor entry and fill and theft are
 * summed over the sensors; otherwise the report's own fields are used. Numeric strings pass
 * through parse, so blank or missing values show as 0, and rows alternate white and light grey.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.vamos.Const;

import java.text.DecimalFormat;
import java.util.List;

public class FuelSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: only position 0 is a header.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private List<FuelSumReportDto> mFuelSummaryList;

    public FuelSummaryAdapter(Context context, List<FuelSumReportDto> fuelSummaryList) {
        this.context = context;
        this.mFuelSummaryList = fuelSummaryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fuel_summary_adapter_header, parent, false));
        }
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fuel_summary_adapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind, so only rows are filled.
        if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // Shifts by one because position 0 is the header, so position 1 shows the first list
            // item.
            FuelSumReportDto dto = mFuelSummaryList.get(position - 1);
            // Keeps at most two decimals and drops trailing zeros without cutting integer digits,
            // e.g. 3.0 shows as 3 and 1234.5 as 1234.5.
            DecimalFormat format = new DecimalFormat("##.##");
            String consumption = dto.getFuelConsumption();
            double fill = parse(dto.getFuelFilling());
            double theft = parse(dto.getFuelTheft());
            // With sensors, the summed per-sensor values replace the report-level ones, e.g.
            // sensors filling 20 and 15 show 35. A missing all-sensor entry leaves consumption
            // null, which shows as 0.
            if (dto.getFuelsensors() != null && dto.getFuelsensors().size() > 0) {
                consumption = dto.getAllSensor() != null ? dto.getAllSensor().getFuelConsumption() : null;
                fill = theft = 0;
                for (FuelSumReportDto.Fuelsensor fuelsensor : dto.getFuelsensors()) {
                    fill = fill + parse(fuelsensor.getFuelFilling());
                    theft = theft + parse(fuelsensor.getFuelTheft());
                }
            }
            rowHolder.txt_vehicle.setText(dto.getVehicleName());
            rowHolder.txt_distance.setText(format.format(dto.getDist()));
            rowHolder.txt_consumption.setText(format.format(parse(consumption)));
            rowHolder.txt_fill.setText(format.format(fill));
            rowHolder.txt_theft.setText(format.format(theft));
            rowHolder.txt_ltr_per_hr.setText(format.format(parse(dto.getLtrsPerHrs())));
            rowHolder.txt_engine.setText(Const.getreportTimeValue(dto.getIgnitionHrs()));
            // Stripes by list index, so the first data row is white.
            rowHolder.itemView.setBackgroundColor((position - 1) % 2 == 0 ? Color.WHITE : Color.LTGRAY);
        }
    }

    /**
     * Treats null, empty or whitespace-only text as 0. Any other text must parse as a double, or a
     * NumberFormatException propagates to the caller.
     */
    private double parse(String value) {
        return value != null && value.trim().length() > 0 ? Double.parseDouble(value) : 0;
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an empty list still shows the header.
        return mFuelSummaryList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vehicle, txt_distance, txt_consumption, txt_fill, txt_theft, txt_ltr_per_hr, txt_engine;

        public RowViewHolder(View itemView) {
            super(itemView);
            txt_vehicle = itemView.findViewById(R.id.fuel_summary_vehicle_textView);
            txt_distance = itemView.findViewById(R.id.fuel_summary_distance_textView);
            txt_consumption = itemView.findViewById(R.id.fuel_summary_consumption_textView);
            txt_fill = itemView.findViewById(R.id.fuel_summary_fill_textView);
            txt_theft = itemView.findViewById(R.id.fuel_summary_theft_textView);
            txt_ltr_per_hr = itemView.findViewById(R.id.fuel_summary_ltr_per_hr_textView);
            txt_engine = itemView.findViewById(R.id.fuel_summary_engine_textView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
