/*
 * Shows a sensor fuel table with a header at position 0 and one row per fuel reading: time,
 * litres, speed, odometer, ignition and location. A global selected-vehicle setting decides
 * whether the header and rows use the device odometer or the plain reading. When a reading's
 * address is a pair of numbers separated by a comma, the location cell becomes an underlined link
 * that asks the ShowMapInterface to show that point; any other address shows a dash.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.interfaces.ShowMapInterface;
import com.alvatia.model.FuelFillDto;
import com.alvatia.utils.Constant;
import com.alvatia.vamos.Const;

import java.util.List;

public class SensorFuelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private List<FuelFillDto> mFuelFillData;
    private ShowMapInterface showMapInterface;

    public SensorFuelAdapter(Context context, List<FuelFillDto> mfuelfill, ShowMapInterface showMapInterface) {
        this.context = context;
        this.mFuelFillData = mfuelfill;
        this.showMapInterface = showMapInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_fuel_adapter_header, parent, false));
        }
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_fuel_adapter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed on every bind from the shared selected vehicle, where yes in any letter case
        // selects the device odometer. A null vehicle means the plain reading.
        boolean isDeviceOdo = Constant.SELECTED_VEHICLE_LOCATION_OBJECT != null && "yes".equalsIgnoreCase(Constant.SELECTED_VEHICLE_LOCATION_OBJECT.getDefaultMileage());
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).txt_odo.setText(isDeviceOdo ? R.string.adap_device_odo : R.string.adap_odo);
        } else if (holder instanceof RowViewHolder) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            // Shifts by one because position 0 is the header.
            FuelFillDto d = mFuelFillData.get(position - 1);
            rowHolder.txt_date.setText(Const.getAcReportTime(d.getStartTime()));
            // Missing fuel or speed shows as 0.
            rowHolder.txt_fuel.setText(d.getFuelLtr() != null ? d.getFuelLtr() : "0");
            rowHolder.txt_speed.setText(d.getNewSpeed() != null ? d.getNewSpeed() : "0");
            rowHolder.txt_odo.setText(String.valueOf(isDeviceOdo ? d.getOdoMeterDevice() : d.getOdoMeterReading()));
            rowHolder.txt_ignition.setText(d.getIgnitionStatus());
            // A null address gives an empty array, which fails the pair check. For example,
            // "13.08, 80.27" splits into two parts that both parse after trimming, so it becomes a
            // link; "Main Road, City" fails, and so does any text with three parts.
            final String[] latLng = d.getAddress() != null ? d.getAddress().split(",") : new String[0];
            if (latLng.length == 2 && isNumber(latLng[0]) && isNumber(latLng[1])) {
                SpannableString link = new SpannableString(context.getString(R.string.adap_link));
                link.setSpan(new UnderlineSpan(), 0, link.length(), 0);
                rowHolder.txt_location.setText(link);
                // Parses the captured parts at tap time; they already passed isNumber, so parsing
                // succeeds.
                rowHolder.txt_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMapInterface.showLatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
                    }
                });
            } else {
                // Also clears the listener, since a recycled row may still hold the previous
                // item's link.
                rowHolder.txt_location.setText("-");
                rowHolder.txt_location.setOnClickListener(null);
            }
            // Stripes by list index, so the first data row is white.
            rowHolder.itemView.setBackgroundColor((position - 1) % 2 == 0 ? Color.WHITE : Color.LTGRAY);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the header, so an empty list still shows it.
        return mFuelFillData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Accepts any text that Double.parseDouble takes after trimming, including forms such as NaN
     * or 1e3.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_fuel, txt_speed, txt_odo, txt_ignition, txt_location;

        public RowViewHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.sensor_fuel_date_textView);
            txt_fuel = itemView.findViewById(R.id.sensor_fuel_ltr_textView);
            txt_speed = itemView.findViewById(R.id.sensor_fuel_speed_textView);
            txt_odo = itemView.findViewById(R.id.sensor_fuel_odo_textView);
            txt_ignition = itemView.findViewById(R.id.sensor_fuel_ignition_textView);
            txt_location = itemView.findViewById(R.id.sensor_fuel_location_textView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_odo;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txt_odo = itemView.findViewById(R.id.sensor_fuel_odo_textView_header);
        }
    }
}
