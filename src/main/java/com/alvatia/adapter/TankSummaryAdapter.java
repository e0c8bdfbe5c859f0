/*
 * Shows per-vehicle tank summaries. Each card has the vehicle, distance, engine hours and total
 * consumption, plus one generated text line per fuel tank giving its consumption, filling and
 * theft. Reports with a sensor list get one line per sensor and take the total from the all-sensor
 * entry. Reports without sensors get a single tank 1 line built from their own values.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.FuelSumReportDto;
import com.alvatia.vamos.Const;

import java.text.DecimalFormat;
import java.util.List;

public class TankSummaryAdapter extends RecyclerView.Adapter<TankSummaryAdapter.TankViewHolder> {

    private Context context;
    private List<FuelSumReportDto> mTankSummaryList;

    public TankSummaryAdapter(Context context, List<FuelSumReportDto> tankSummaryList) {
        this.context = context;
        this.mTankSummaryList = tankSummaryList;
    }

    @Override
    public TankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tank_summary_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(TankViewHolder holder, int position) {
        FuelSumReportDto dto = mTankSummaryList.get(position);
        // Keeps at most two decimals and drops trailing zeros, e.g. 3.0 shows as 3.
        DecimalFormat format = new DecimalFormat("##.##");
        holder.txt_vehicle.setText(dto.getVehicleName());
        holder.txt_distance.setText(context.getString(R.string.adap_distance_value, format.format(dto.getDist())));
        holder.txt_engine.setText(context.getString(R.string.adap_engine_value, Const.getreportTimeValue(dto.getIgnitionHrs())));
        // Clears the tank lines from the previous bind first; without this, a recycled card would
        // keep stacking lines.
        holder.lay_tanks.removeAllViews();
        if (dto.getFuelsensors() != null && dto.getFuelsensors().size() > 0) {
            String consumption = dto.getAllSensor() != null ? dto.getAllSensor().getFuelConsumption() : null;
            holder.txt_consumption.setText(context.getString(R.string.adap_consumption_value, format.format(parse(consumption))));
            for (int i = 0; i < dto.getFuelsensors().size(); i++) {
                FuelSumReportDto.Fuelsensor fuelsensor = dto.getFuelsensors().get(i);
                TextView tankText = new TextView(context);
                tankText.setText(context.getString(R.string.adap_tank_value, i + 1,
                        format.format(parse(fuelsensor.getFuelConsumption())),
                        format.format(parse(fuelsensor.getFuelFilling())),
                        format.format(parse(fuelsensor.getFuelTheft()))));
                holder.lay_tanks.addView(tankText);
            }
        } else {
            // With no sensors, the report's own consumption serves both as the total and as the
            // single tank 1 line.
            holder.txt_consumption.setText(context.getString(R.string.adap_consumption_value, format.format(parse(dto.getFuelConsumption()))));
            TextView tankText = new TextView(context);
            tankText.setText(context.getString(R.string.adap_tank_value, 1,
                    format.format(parse(dto.getFuelConsumption())),
                    format.format(parse(dto.getFuelFilling())),
                    format.format(parse(dto.getFuelTheft()))));
            holder.lay_tanks.addView(tankText);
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
        return mTankSummaryList.size();
    }

    public class TankViewHolder extends RecyclerView.ViewHolder {
        TextView txt_vehicle, txt_distance, txt_consumption, txt_engine;
        LinearLayout lay_tanks;

        public TankViewHolder(View itemView) {
            super(itemView);
            txt_vehicle = itemView.findViewById(R.id.tank_summary_vehicle_txt);
            txt_distance = itemView.findViewById(R.id.tank_summary_distance_txt);
            txt_consumption = itemView.findViewById(R.id.tank_summary_consumption_txt);
            txt_engine = itemView.findViewById(R.id.tank_summary_engine_txt);
            lay_tanks = itemView.findViewById(R.id.tank_summary_tanks_layout);
        }
    }
}
