package com.alvatia.vamos;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (CommonPreference) to the app's resources.
 */
public class LocaleHelper {

    /** An empty language code (nothing chosen yet) keeps the phone's language. */
    public static Context setLocale(Context context, String language) {
        if (language == null || language.trim().isEmpty()) {
            return context;
        }
        Locale locale = new Locale(language.trim());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
