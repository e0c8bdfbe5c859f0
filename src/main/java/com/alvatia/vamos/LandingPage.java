/*
 * Acts as the launch screen. It applies the stored language, starts the messaging service and
 * switches Const.API_URL to a saved server address when one exists. It then asks Google Play
 * whether an immediate update is available. When no update flow takes over (no update, a failed
 * check, a launch error or a non-OK update result), splashScreenTimer waits two seconds and opens
 * the vehicle list, the home screen or registration, based on the saved login flag and the user
 * group list. Static helpers check storage permissions and show a dialog that either opens the
 * app's settings page or ends the process.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.alvatia.services.MyFirebaseMessagingService;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;

/**
 * Extends the framework Activity rather than an AppCompat one, although showP3rmAlert builds an
 * AppCompat AlertDialog for whichever Activity it is given.
 */
public class LandingPage extends Activity {

    CommonPreference cp;
    /**
     * Initialised with the activity itself, so the preferences and database helper below are tied
     * to this instance.
     */
    Context context = this;
    DBHelper dbhelper;
    SharedPreferences sp;
    AppUpdateManager appUpdateManager;
    /**
     * Compared against requestCode in onActivityResult to recognise the result of the update flow
     * started in inappupdate.
     */
    private int REQUEST_CODE_UPDATE = 2; // any integer number.

    /**
     * Calls setLocale before setContentView, so the layout is inflated only after the stored
     * language has been applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cp = new CommonPreference(getApplicationContext());
        LocaleHelper.setLocale(LandingPage.this, cp.getLanguage());
        setContentView(R.layout.activity_landing_page);
        // Both global flags are set on every launch of this screen, before any routing decision is
        // made.
        Constant.mIsNewLaunch = true;
        gcmSetup();
        Constant.mIsFirstTime = true;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A saved "ip_adds" value replaces Const.API_URL only when it is non-blank; for example "
        // " trims to length 0, so the existing API URL is kept.
        if (sp.getString("ip_adds", "") != null && sp.getString("ip_adds", "").trim().length() > 0) {
            Const.API_URL = sp.getString("ip_adds", "");
        }

        // Routing to the next screen starts only from the callbacks of this update check, so every
        // path out of this activity passes through it.
        inappupdate();

    }

    /**
     * Starts an asynchronous Play update check, so onCreate returns before any result arrives.
     * Exactly one of the two listeners below runs for the task.
     */
    private void inappupdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // A failed check, for example on a device without Play services, does not block the app
        // and moves straight on to the splash delay.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                System.out.println("Error  msg  " + e.getMessage());
                splashScreenTimer();
            }
        });
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                // Only an available update that allows the IMMEDIATE type starts the update flow.
                // A flexible-only update, or no update at all, goes to the splash delay instead.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // On success the activity does not route onward here; it waits for
                        // onActivityResult with REQUEST_CODE_UPDATE.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                LandingPage.this,
                                // Include a request code to later monitor this update request.
                                REQUEST_CODE_UPDATE);
                        Log.d("Splash", "Update available");
                    } catch (IntentSender.SendIntentException e) {
                        System.out.println("Error  msg  " + e.getMessage());
                        e.printStackTrace();
                        splashScreenTimer();
                    }
                } else {
                    Log.d("Splash", "No Update available");
                    splashScreenTimer();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a non-OK result from the update flow, such as the user cancelling, continues to
            // the splash delay. RESULT_OK leaves this screen without starting the timer.
            if (requestCode == REQUEST_CODE_UPDATE) {
                if (resultCode != RESULT_OK) {
                splashScreenTimer();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs the two-second delay and the routing on a new background thread, so the UI thread is
     * not blocked. The routing sits in finally, so it still runs if the sleep is interrupted or
     * throws.
     */
    private void splashScreenTimer() {
        try {
            Thread timerThread = new Thread() {
                public void run() {
                    try {
                        sleep(2000);
                    } catch (final InterruptedException ex) {
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong. Please try again",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(),
                                "Something went wrong. Please try again",
                                Toast.LENGTH_SHORT).show();
                    } finally {
                        // Auto sign-in needs both the saved "login_status" flag and at least one
                        // entry in Constant.mUserGroupList, which is read after dh.queryUserDB()
                        // has run.
                        boolean is_keep_me_signed_in = sp.getBoolean("login_status",
                                false);
                        DaoHandler dh = new DaoHandler(
                                LandingPage.this
                                        .getApplicationContext(),
                                false);
                        dh.queryUserDB();
                        if (is_keep_me_signed_in
                                && Constant.mUserGroupList.size() > 0) {
                            // Sets "payment_due_load" to true before leaving, for every signed-in
                            // route.
                            updatePaymentDue(true);
                            // Defaults to "Vehicle" when the key is absent. The null and empty
                            // check covers a stored empty string, which also opens the vehicle
                            // list.
                            String first_activity = sp.getString(
                                    "first_activity", "Vehicle");
                            if (first_activity == null
                                    || first_activity.length() <= 0) {
                                Intent i = new Intent(
                                        LandingPage.this,
                                        VehicleListNewActivity.class);
                                startActivity(i);
                                LandingPage.this.finish();
                            } else if (first_activity
                                    .equalsIgnoreCase("Vehicle")
                                    || first_activity
                                    .equalsIgnoreCase("DashBoard")) {
                                Intent i = new Intent(
                                        LandingPage.this,
                                        VehicleListNewActivity.class);
                                startActivity(i);
                                LandingPage.this.finish();

                            } else if (first_activity.equalsIgnoreCase("Home")) {
                                Intent i = new Intent(LandingPage.this, HomeActivity.class);
                                startActivity(i);
                                LandingPage.this.finish();
                            } else {
                                Intent i = new Intent(
                                        LandingPage.this,
                                        VehicleListNewActivity.class);
                                startActivity(i);
                                LandingPage.this.finish();
                            }

                        } else {
                            Intent i = new Intent(LandingPage.this,
                                    RegistrationPage.class);
                            startActivity(i);
                            LandingPage.this.finish();
                        }
                    }
                }
            };
            timerThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Stores the flag under "payment_due_load". commit writes synchronously, and any exception is
     * only printed, so callers get no failure signal.
     */
    public void updatePaymentDue(boolean mIsEnabled) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("payment_due_load", mIsEnabled);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted to the given context. It performs
     * only the check and never requests the permission.
     */
    public static boolean checkStorageP3rm1ss10n2(final Context context) {
        int res = ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same check as checkStorageP3rm1ss10n2, but for READ_EXTERNAL_STORAGE.
     */
    public static boolean checkStorageP3rm1ss10n(final Context context) {
        int res = ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * OK opens this app's system settings page so the user can grant permissions there. Cancel
     * terminates the whole process.
     */
    public static void showP3rmAlert(final Activity myActivity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(myActivity);
        alert.setTitle("Enable permisson");
        alert.setMessage("We do not want disturb you while accessing all the features in your "
                + myActivity.getString(R.string.app_name)
                + ".For better use enable all the permissons in the application permission settings."
                + "Do you want to continue?");
        alert.setPositiveButton(myActivity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK is required because the settings intent is started from the
                        // application context rather than from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Uri uri = Uri.fromParts("package", myActivity
                                .getApplicationContext().
                                        getPackageName(), null);
                        intent.setData(uri);
                        myActivity.getApplicationContext().startActivity(intent);
                    }
                });
        alert.setNegativeButton(myActivity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // System.exit ends the whole process, not just this dialog or activity.
                System.exit(0);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Creates the database before opening it, since opening relies on the file that createDataBase
     * prepares. Any failure is only printed, which leaves dbhelper set but possibly not open.
     */
    void dbSetup() {
        dbhelper = new DBHelper(context);
        try {
            dbhelper.createDataBase();
            dbhelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the login and message counter globals before starting MyFirebaseMessagingService. A
     * failure to start the service is logged and does not stop the launch.
     */
    private void gcmSetup() {

        Log.d("TAG", "gcmSetup: ");
        try {
            Constant.is_logged_in = false;
            Constant.gcm_count = 1;
            Intent serviceIntent = new Intent(this, MyFirebaseMessagingService.class);
            startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "gcmSetup: " + e.getMessage());
        }


    }

    /**
     * Saves the string resource R.string.google under "enabled_map". It relies on sp, so it must
     * not run before onCreate has assigned it.
     */
    private void setDefaultGoogleMap() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("enabled_map", getResources().getString(R.string.google));
        editor.commit();
    }
}
