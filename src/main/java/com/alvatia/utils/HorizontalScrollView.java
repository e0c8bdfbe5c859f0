/*
 * Shares the platform widget's simple name, so layouts must name it in full as
 * com.alvatia.utils.HorizontalScrollView. It keeps one listener: setting another replaces it, and
 * null stops the callbacks.
 */
package com.alvatia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A HorizontalScrollView that reports its scroll offset, so the rows of a wide table can scroll
 * together.
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged(View scrollView, int scrollX);
    }

    private OnScrollListener onScrollListener;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * This AttributeSet constructor is the one layout inflation calls when the view is declared in
     * XML.
     */
    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so this view's scroll position already matches l when the listener
        // reads it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, l);
        }
    }
}
