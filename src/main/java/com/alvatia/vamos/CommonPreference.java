/*
 * Saves and reads one language string in a private preferences file; the file name and key are
 * both "languages".
 */
package com.alvatia.vamos;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreference {
    SharedPreferences preferences;
    public static final String LANGUAGE = "languages";

    Context context;

    public CommonPreference(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        this.preferences = context.getSharedPreferences(LANGUAGE, 0);
    }

    public void setLanguage(String language){
        SharedPreferences.Editor preEdit = preferences.edit();
        preEdit.putString(LANGUAGE, language);
        preEdit.commit();

    }

    public String getLanguage(){
        // Returns an empty string when no language has been saved yet.
        return preferences.getString(LANGUAGE, "");
    }
}
