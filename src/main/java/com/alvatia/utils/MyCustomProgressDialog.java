/*
 * Builds a progress dialog with an indeterminate spinner and the localized please-wait message;
 * ctor only configures it, so callers show and dismiss it themselves.
 */
package com.alvatia.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvatia.vamos.R;

/**
 * The spinning "please wait" dialog shown while a screen loads.
 */
public class MyCustomProgressDialog extends ProgressDialog {

    public MyCustomProgressDialog(Context context) {
        super(context);
    }

    public static ProgressDialog ctor(Context context) {
        MyCustomProgressDialog dialog = new MyCustomProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(context.getString(R.string.please_wait));
        return dialog;
    }
}
