/*
 * Binds each FmsDto to one row showing document type, due date, amount, company and description;
 * due date, amount and company are placed into string resource patterns, while the other two are
 * shown as they come.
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

public class FmsDataAdapter extends RecyclerView.Adapter<FmsDataAdapter.FmsViewHolder> {

    private List<FmsDto> mFmsList;
    private Context context;

    public FmsDataAdapter(List<FmsDto> fmsList, Context context) {
        this.mFmsList = fmsList;
        this.context = context;
    }

    @Override
    public FmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FmsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fms_data_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(FmsViewHolder holder, int position) {
        // Positions map one to one onto list items, with no header row. The adapter keeps the
        // caller's list, so changes made there appear only after a notify call.
        FmsDto dto = mFmsList.get(position);
        holder.txt_document.setText(dto.getDocumentType());
        // Each getString call fills the DTO value into a resource pattern from the context passed
        // to the constructor.
        holder.txt_due_date.setText(context.getString(R.string.adap_due_date_value, dto.getDueDate()));
        holder.txt_amount.setText(context.getString(R.string.adap_amount_value, dto.getAmount()));
        holder.txt_company.setText(context.getString(R.string.adap_company_value, dto.getCompanyName()));
        holder.txt_description.setText(dto.getDescription());
    }

    @Override
    public int getItemCount() {
        return mFmsList.size();
    }

    public class FmsViewHolder extends RecyclerView.ViewHolder {
        TextView txt_document, txt_due_date, txt_amount, txt_company, txt_description;

        /**
         * Looks up the five text views once per holder, so binding needs no searches.
         */
        public FmsViewHolder(View itemView) {
            super(itemView);
            txt_document = itemView.findViewById(R.id.fms_document_txt);
            txt_due_date = itemView.findViewById(R.id.fms_due_date_txt);
            txt_amount = itemView.findViewById(R.id.fms_amount_txt);
            txt_company = itemView.findViewById(R.id.fms_company_txt);
            txt_description = itemView.findViewById(R.id.fms_description_txt);
        }
    }
}
