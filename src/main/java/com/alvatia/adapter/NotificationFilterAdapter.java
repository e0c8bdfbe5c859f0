/*
 * Lists notification filters as checkboxes whose ticks write straight back into each filter DTO's
 * selected flag, so the caller reads the user's choices from its own list.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.gpsvts.R;
import com.alvatia.model.NotificationFilterDto;

import java.util.List;

public class NotificationFilterAdapter extends BaseAdapter {

    Context mContext;
    List<NotificationFilterDto> mFilterList;
    private LayoutInflater inflater;

    public NotificationFilterAdapter(Context context, List<NotificationFilterDto> filterList) {
        mContext = context;
        mFilterList = filterList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFilterList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one. The checkbox is looked up on every call because no
        // holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notification_filter_adapter, parent, false);
        }
        CheckBox checkBox = convertView.findViewById(R.id.chk_noti_filter);
        final NotificationFilterDto dto = mFilterList.get(position);
        // The old listener is removed before the state is set; otherwise setChecked on a recycled
        // row would fire the previous item's listener and flip that item's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(dto.getFilterName());
        checkBox.setChecked(dto.isSelected());
        // Captures this position's DTO, so later taps update only that item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dto.setSelected(isChecked);
            }
        });
        return convertView;
    }
}
