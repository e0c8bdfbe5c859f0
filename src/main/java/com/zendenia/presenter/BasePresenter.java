package com.zendenia.presenter;

import android.content.Context;

/**
 * The logic behind a screen (view V), bound to it between its onCreate and onDestroy.
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected Context mContext;

    public void bindView(V view, Context context) {
        mView = view;
        mContext = context;
    }

    public void unBindView() {
        mView = null;
    }
}
