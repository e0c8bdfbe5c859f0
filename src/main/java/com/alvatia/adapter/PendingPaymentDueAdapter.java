/*
 * Shows one row per pending payment with due date, due days, balance and invoice link; every field
 * except the link is filled into a string resource pattern.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.PaymentDueDto;
import com.alvatia.utils.Utils;

import java.util.List;

public class PendingPaymentDueAdapter extends RecyclerView.Adapter<PendingPaymentDueAdapter.PaymentViewHolder> {

    private List<PaymentDueDto> mPaymentDueList;
    private Context mContext;

    public PendingPaymentDueAdapter(List<PaymentDueDto> paymentDueList, Context context) {
        mPaymentDueList = paymentDueList;
        mContext = context;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_payment_due_adapter, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        // Positions index the list directly, with no header row.
        PaymentDueDto dto = mPaymentDueList.get(position);
        holder.mTxtDueDate.setText(mContext.getString(R.string.adap_due_date_value, dto.getDueDate()));
        holder.mTxtDueDays.setText(mContext.getString(R.string.adap_due_days_value, dto.getDueDays()));
        // A null balance falls back to the text 0.00 instead of being passed to the formatter.
        holder.mTxtBalance.setText(mContext.getString(R.string.adap_balance_value,
                dto.getBalanceAmount() != null ? Utils.get2DecimalValue(dto.getBalanceAmount()) : "0.00"));
        holder.mTxtInvoiceLink.setText(dto.getInvoiceLink());
        // Visibility is set on every bind, so a recycled row does not carry the previous item's
        // state. GONE hides the link and also frees its space when there is none.
        holder.mTxtInvoiceLink.setVisibility(dto.getInvoiceLink() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mPaymentDueList.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtDueDate, mTxtDueDays, mTxtBalance, mTxtInvoiceLink;

        /**
         * Looks up the four text views once per holder, so binding needs no searches.
         */
        public PaymentViewHolder(View itemView) {
            super(itemView);
            mTxtDueDate = itemView.findViewById(R.id.txt_payment_due_date);
            mTxtDueDays = itemView.findViewById(R.id.txt_payment_due_days);
            mTxtBalance = itemView.findViewById(R.id.txt_payment_balance);
            mTxtInvoiceLink = itemView.findViewById(R.id.txt_payment_invoice_link);
        }
    }
}
