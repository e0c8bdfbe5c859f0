/*
 * Lets the user edit preferences that other screens read, and saves them in one step. onCreate
 * fills three spinners and the server field from the stored values. Save maps each spinner
 * position back through its array, writes the language through CommonPreference and the rest to
 * the default SharedPreferences, applies the server address at once, then returns to the vehicle
 * list.
 */
package com.alvatia.vamos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * The settings the other screens read: language, map, first screen and server address, and the
 * way to the notification types.
 */
public class Settings extends AppCompatActivity {
    /**
     * Position i of the language spinner is saved as LANGUAGE_CODES[i], so this array follows the
     * order of settings_language_names.
     */
    private static final String[] LANGUAGE_CODES = {"en", "hi"};
    /**
     * Saved as first_activity; RegistrationPage opens HomeActivity only for Home and the vehicle
     * list for the others.
     */
    private static final String[] FIRST_ACTIVITIES = {"Vehicle", "DashBoard", "Home"};
    Spinner mSpnLanguage, mSpnMap, mSpnFirstScreen;
    EditText mEdtServer;
    SharedPreferences sp;
    CommonPreference cp;
    /**
     * Map names in the current language; enabled_map stores this text, and the screens that read
     * it compare it with R.string.osm.
     */
    String[] mMaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(this, cp.getLanguage());
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mMaps = new String[]{getResources().getString(R.string.osm), getResources().getString(R.string.google)};
        mSpnLanguage = (Spinner) findViewById(R.id.settings_language);
        mSpnMap = (Spinner) findViewById(R.id.settings_map);
        mSpnFirstScreen = (Spinner) findViewById(R.id.settings_first_screen);
        mEdtServer = (EditText) findViewById(R.id.settings_server);

        mSpnLanguage.setAdapter(spinnerAdapter(getResources().getStringArray(R.array.settings_language_names)));
        mSpnMap.setAdapter(spinnerAdapter(mMaps));
        mSpnFirstScreen.setAdapter(spinnerAdapter(getResources().getStringArray(R.array.settings_first_screen_names)));
        // Blank values show the defaults the readers apply: English, OSM and the vehicle list.
        mSpnLanguage.setSelection(Math.max(0, Arrays.asList(LANGUAGE_CODES).indexOf(cp.getLanguage())));
        // Only a stored value equal to the Google text selects position 1; a blank or any other
        // value shows OSM.
        mSpnMap.setSelection(sp.getString("enabled_map", "").equalsIgnoreCase(mMaps[1]) ? 1 : 0);
        // When no value matches, the spinner keeps position 0, the vehicle list.
        for (int i = 0; i < FIRST_ACTIVITIES.length; i++) {
            if (FIRST_ACTIVITIES[i].equalsIgnoreCase(sp.getString("first_activity", "Vehicle"))) {
                mSpnFirstScreen.setSelection(i);
            }
        }
        mEdtServer.setText(sp.getString("ip_adds", ""));

        findViewById(R.id.settings_notification_filter).setOnClickListener(v -> {
            startActivity(new Intent(Settings.this, NotificationFilterActivity.class));
            // Settings closes when the filter screen opens, and edits that were not saved are
            // dropped.
            finish();
        });
        findViewById(R.id.settings_save).setOnClickListener(v -> {
            // The language goes through CommonPreference, which each screen's onCreate reads, and
            // it is also applied to this screen at once.
            String language = LANGUAGE_CODES[mSpnLanguage.getSelectedItemPosition()];
            cp.setLanguage(language);
            LocaleHelper.setLocale(Settings.this, language);
            String server = mEdtServer.getText().toString().trim();
            // commit writes synchronously, so the screen opened right after sees the new values. A
            // blank server is saved as blank, which the readers treat as no override.
            sp.edit().putString("enabled_map", mMaps[mSpnMap.getSelectedItemPosition()])
                    .putString("first_activity", FIRST_ACTIVITIES[mSpnFirstScreen.getSelectedItemPosition()])
                    .putString("ip_adds", server)
                    .commit();
            // Only a non-blank address replaces Const.API_URL now; clearing the field leaves the
            // current address in use.
            if (server.length() > 0) {
                Const.API_URL = server;
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();
            // Leaves through onBackPressed, so saving always ends on the vehicle list.
            onBackPressed();
        });
    }

    private ArrayAdapter<String> spinnerAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Settings.this, VehicleListNewActivity.class));
        finish();
    }
}
