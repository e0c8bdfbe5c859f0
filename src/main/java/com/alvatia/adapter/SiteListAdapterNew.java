/*
 * Lists sites with their name and type. Two gestures are reported to the caller through
 * OnItemClickListener: a tap on the delete text and a long press on the whole row. Each passes the
 * row's current adapter position.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gpsvts.R;
import com.alvatia.model.Site;

import java.util.ArrayList;

public class SiteListAdapterNew extends RecyclerView.Adapter<SiteListAdapterNew.SiteViewHolder> {

    private Context mContext;
    private ArrayList<Site> mSiteList;
    private OnItemClickListener mListener;

    public SiteListAdapterNew(Context context, ArrayList<Site> siteList, OnItemClickListener listener) {
        mContext = context;
        mSiteList = siteList;
        mListener = listener;
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.site_list_adapter_new, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SiteViewHolder holder, int position) {
        Site site = mSiteList.get(position);
        holder.mTxtSiteName.setText(site.getSiteName());
        holder.mTxtSiteType.setText(mContext.getString(R.string.adap_site_type_value, site.getSiteType()));
        // The position is read at click time rather than bind time, so it stays correct after
        // items above are inserted or removed. It can be NO_POSITION (-1) while the row is being
        // removed, so the listener must check for it.
        holder.mTxtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClicked(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.onLongClicked(holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSiteList.size();
    }

    public class SiteViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtSiteName, mTxtSiteType, mTxtDelete;

        public SiteViewHolder(View itemView) {
            super(itemView);
            mTxtSiteName = itemView.findViewById(R.id.txt_site_list_name);
            mTxtSiteType = itemView.findViewById(R.id.txt_site_list_type);
            mTxtDelete = itemView.findViewById(R.id.txt_site_list_delete);
        }
    }

    /**
     * Callback for the row gestures; each position indexes the adapter's list.
     */
    public interface OnItemClickListener {
        void onClicked(int position);

        void onLongClicked(int position);
    }
}
