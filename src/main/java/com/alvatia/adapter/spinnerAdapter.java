/*
 * An ArrayAdapter of strings that reports one entry fewer than it holds, which hides the last
 * added string.
 */
package com.alvatia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class spinnerAdapter extends ArrayAdapter<String> {

    public spinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Four entries report three; an empty adapter reports 0, not -1.
        return count > 0 ? count - 1 : count;
    }
}
