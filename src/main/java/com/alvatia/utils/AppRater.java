/*
 * Shows a rating prompt once the launch count and the time since the first counted launch, both
 * kept in the "rateus" preferences, reach 30 launches and 30 days. app_launched does the counting
 * on each call and hands its uncommitted editor to showRateDialog, so the later button can clear
 * the same counters. The rate button sets a flag in a separate "rating" file that stops all
 * further counting and prompting.
 */
package com.alvatia.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.gpsvts.R;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 30;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 30;//Min number of launches


    public static void app_launched(final Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("rateus", 0);
        // Once "dontshowagain" is true, or the user has rated (the "rating" file), launches are
        // no longer counted and the dialog never appears.
        if (prefs.getBoolean("dontshowagain", false) || mContext.getSharedPreferences("rating", 0).getBoolean("rate", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // 30 days is 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is past the int
            // maximum of 2,147,483,647, so the 24L keeps the product in long arithmetic.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000)) {
                // The dialog gets the editor before the commit below runs, so the new launch count
                // is still saved while the dialog is open.
                showRateDialog(mContext,editor);
            }
        }
        editor.commit();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog);

        Button btn_later = (Button) dialog.findViewById(R.id.later);
        Button btn_rate = (Button) dialog.findViewById(R.id.rate);

        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping both keys and then re-running app_launched makes that call count as
                // launch 1 with a fresh first-launch time, so the next prompt needs another 30
                // launches and 30 days.
                editor.remove("date_firstlaunch");
                editor.remove("launch_count");
                editor.commit();
                dialog.dismiss();
                AppRater.app_launched(mContext);
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before the store is opened, so app_launched returns early
                // from now on even if no app can handle the link.
                SharedPreferences pref = mContext.getSharedPreferences("rating", 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("rate", true);
                editor.commit();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + APP_PNAME)));
                } catch (ActivityNotFoundException e) {
                    // No app on this device can open the store link.
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private static final String APP_TITLE = "GPSVTS";
    private static final String APP_PNAME = "com.gpsvts";
}
