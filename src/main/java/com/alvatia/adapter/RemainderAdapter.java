/*
 * Shows reminder entries, stored as FmsDto, each with its document type, due date, notify interval
 * and month interval; the last three are filled into string resource patterns.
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

public class RemainderAdapter extends RecyclerView.Adapter<RemainderAdapter.RemainderViewHolder> {

    private List<FmsDto> mReminderList;
    private Context context;

    public RemainderAdapter(List<FmsDto> reminderList, Context context) {
        this.mReminderList = reminderList;
        this.context = context;
    }

    @Override
    public RemainderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemainderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remainder_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RemainderViewHolder holder, int position) {
        // Positions map one to one onto list items, with no header row. The adapter keeps the
        // caller's list, so edits appear only after a notify call.
        FmsDto dto = mReminderList.get(position);
        holder.txt_document.setText(dto.getDocumentType());
        holder.txt_due_date.setText(context.getString(R.string.adap_due_date_value, dto.getDueDate()));
        holder.txt_notify.setText(context.getString(R.string.adap_notify_value, dto.getNotifyInterval()));
        holder.txt_month.setText(context.getString(R.string.adap_month_interval_value, dto.getMonthInterval()));
    }

    @Override
    public int getItemCount() {
        return mReminderList.size();
    }

    public class RemainderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_document, txt_due_date, txt_notify, txt_month;

        /**
         * Looks up the four text views once per holder, so binding does no searches.
         */
        public RemainderViewHolder(View itemView) {
            super(itemView);
            txt_document = itemView.findViewById(R.id.remainder_document_txt);
            txt_due_date = itemView.findViewById(R.id.remainder_due_date_txt);
            txt_notify = itemView.findViewById(R.id.remainder_notify_txt);
            txt_month = itemView.findViewById(R.id.remainder_month_txt);
        }
    }
}
