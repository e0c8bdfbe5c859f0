/*
 * Keeps the Context given to its constructor in a package-visible field.
 */
package com.alvatia.utils;

import android.content.Context;

public class CommonManager {

    Context mCommonContext;

    public CommonManager(Context context) {
        this.mCommonContext = context;
    }


}
