/*
 * Loads each font from the app's assets on its first request and keeps it in a static field, so
 * later calls return the same Typeface whatever context they pass.
 */
package com.alvatia.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts, loaded once from assets/fonts.
 */
public class TypefaceUtil {

    private static Typeface myFont, textBold;

    public static Typeface getMyFont(Context context) {
        if (myFont == null) {
            myFont = Typeface.createFromAsset(context.getAssets(), "fonts/app_regular.ttf");
        }
        return myFont;
    }

    public static Typeface getTextBold(Context context) {
        if (textBold == null) {
            textBold = Typeface.createFromAsset(context.getAssets(), "fonts/app_bold.ttf");
        }
        return textBold;
    }
}
