/*
 * Shows service entries, one per FmsDto, with the document name, due date, odometer due, amount
 * and company; all fields except the name are filled into string resource patterns.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.FmsDto;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    private List<FmsDto> mServiceList;
    private Context context;

    public ServiceAdapter(List<FmsDto> serviceList, Context context) {
        this.mServiceList = serviceList;
        this.context = context;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        // Positions map one to one onto list items, with no header row. The adapter keeps the
        // caller's list, so edits show only after a notify call.
        FmsDto dto = mServiceList.get(position);
        holder.txt_service.setText(dto.getDocumentName());
        holder.txt_due_date.setText(context.getString(R.string.adap_due_date_value, dto.getDueDate()));
        holder.txt_odometer.setText(context.getString(R.string.adap_odometer_due_value, dto.getOdometerDue()));
        holder.txt_amount.setText(context.getString(R.string.adap_amount_value, dto.getAmount()));
        holder.txt_company.setText(context.getString(R.string.adap_company_value, dto.getCompanyName()));
    }

    @Override
    public int getItemCount() {
        return mServiceList.size();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView txt_service, txt_due_date, txt_odometer, txt_amount, txt_company;

        /**
         * Looks up the five text views once per holder, so binding needs no searches.
         */
        public ServiceViewHolder(View itemView) {
            super(itemView);
            txt_service = itemView.findViewById(R.id.service_name_txt);
            txt_due_date = itemView.findViewById(R.id.service_due_date_txt);
            txt_odometer = itemView.findViewById(R.id.service_odometer_txt);
            txt_amount = itemView.findViewById(R.id.service_amount_txt);
            txt_company = itemView.findViewById(R.id.service_company_txt);
        }
    }
}
