/*
 * Receives Firebase push messages and turns them into stored notification records, alarms and
 * system notifications, and keeps the messaging token in default shared preferences.
 * onMessageReceived first loads login state, user name and token from preferences; a "status"
 * payload with passwordUpdate true calls logout, which sends those values to the server and, on
 * success, clears local login data and opens RegistrationPage. Other payloads are saved through
 * DHelper and then, for a logged-in user, either schedule FuelFillBroadcast one second later plus
 * a full-screen notification, or show a plain notification through NotificationUtils. The fields
 * message, data and sp carry values between these steps.
 */
package com.alvatia.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalribex.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvatia.apiInterface.ApiClient;
import com.alvatia.apiInterface.ApiInterface;
import com.zendenia.demo.MyApplication;
import com.alvatia.notification.DHelper;
import com.alvatia.notification.NotificationNewActivity;
import com.alvatia.notification.NotificationUtils;
import com.alvatia.notification.NotifyEntity;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.UnCaughtException;
import com.alvatia.vamos.DBHelper;
import com.alvatia.vamos.RegistrationPage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * message holds the subject of the current push and is read again when alarms and
     * notifications are built.
     */
    String message, fuelfilldata, userName, gcmToken, fueldroppeddata, fuelfilledmsg = "Fuel Filled Alarm", fueldroppedmsg = "Fuel Dropped Alarm"
            , fuelmsg, fueldropmsg, safemsg = "SAFETY PARKING:", parkingdata, safetymessage;
    /**
     * data keeps the payload map from the last message with a non-empty payload; the logged-in
     * branch reads it again.
     */
    Map<String, String> data;
    private static final String TAG = "GCM";
    NotifyEntity notificationTable;
    /**
     * sp is set at the start of each onMessageReceived call and used afterwards by logout.
     */
    SharedPreferences sp;
    DBHelper dbhelper;
    private NotificationUtils notificationUtils;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("firebasenew", "new token received");
        FirebaseInstanceId.getInstance().getToken();
        saveGcmToken(getApplicationContext(), s);
    }

    /**
     * Stores the token under "gcmToken" in default preferences, skipping null, empty and
     * "SERVICE_NOT_AVAILABLE" values; logout later sends the stored value as gcmId.
     * Constant.gcm_count rises on every call, whether or not anything is stored.
     */
    private void saveGcmToken(Context mContext, String gcmToken) {
        Log.d("gsmfirebase", "savetoken");
        try {
            Constant.gcm_count++;
            if (gcmToken != null) {
                if ((gcmToken.length() > 0) && !gcmToken.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("gcmToken", gcmToken);
                    editor.commit();
                    // The logged-in check only chooses a log line; nothing is sent to the server
                    // here.
                    if (Constant.is_logged_in) {
                        Log.d("gsmfirebase", "success");
                    }
                } else {
                    Log.d("gsmfirebase", "failure");
                }
            } else {
                Log.d("gsmfirebase", "failure1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exceptionhand", "" + e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived: " + remoteMessage.getData());
        // Replaces the process-wide default handler for uncaught exceptions each time a message
        // arrives.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(getApplicationContext()));
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.d("fcmisLoggedIn1", "" + Constant.is_logged_in);
        // Login state comes from the saved preference, not from Constant.is_logged_in, which is
        // only logged.
        boolean isLoggedIn = sp.getBoolean("is_logged_in", false);
        userName = sp.getString("user_name", null);
        gcmToken = sp.getString("gcmToken", null);
        // A "status" entry marks a control message handled apart from notifications: status
        // {"passwordUpdate":true} logs the user out, while false or a missing key does nothing.
        String status = remoteMessage.getData().get("status");
        try {
            if (status != null) {
                JSONObject jsonObject = new JSONObject(status);
                if (jsonObject.has("passwordUpdate")) {
                    if (jsonObject.getBoolean("passwordUpdate")) {
                        Log.d(TAG, "onMessageReceived:logout ");
                        logout();
                    }
                }
            } else {
                if (remoteMessage.getData().size() > 0) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.getData());
                    data = remoteMessage.getData();
                    try {
                        // The "data" entry is itself a JSON string with the alert details under
                        // "notify".
                        JSONObject objectNew = new JSONObject(data.get("data"));
                        if (objectNew.has("notify")) {
                            // Going through toString accepts "notify" either as a nested object or
                            // as a string holding JSON.
                            JSONObject objectNotify = new JSONObject(objectNew.get("notify").toString());
                            // Each notify payload becomes one stored record stamped with the
                            // receive time; keys absent from the payload leave the matching entity
                            // fields unset.
                            notificationTable = new NotifyEntity();
                            notificationTable.setTime(System.currentTimeMillis());
                            // message is a field, so it is cleared first; a payload without
                            // "subject" leaves it null.
                            message = null;
                            if (objectNotify.has("subject"))
                                message = objectNotify.getString("subject");
                            if (objectNotify.has("lattidude"))
                                notificationTable.setLat(objectNotify.getString("lattidude"));
                            if (objectNotify.has("longitude"))
                                notificationTable.setLng(objectNotify.getString("longitude"));
                            if (objectNotify.has("notificationType"))
                                notificationTable.setNotificationType(objectNotify.getString("notificationType"));
                            if (message != null) {
                                notificationTable.setBody(message);
                            }
                            Log.d("dbRepository", "onMessageReceived: insertData " + sp.getString("user_name", ""));
                            notificationTable.setUserId(sp.getString("user_name", ""));
                            new DHelper().insertData(getApplicationContext(), notificationTable);
                        }
                    } catch (JSONException e) {
                        Log.d("dbRepository", "onMessageReceived: " + "insertData " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                if (remoteMessage.getNotification() != null) {
                    Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                }

                // Alarms and on-screen notifications appear only for a logged-in user; logged-out
                // users still get the stored record above.
                if (isLoggedIn) {
                    try {
                        Log.d("fueldata1", "" + fuelfilldata);
                        Log.d("fueldata2", "" + fuelfilledmsg);
                        // This reads the field data, so when the current payload was empty it
                        // holds whatever an earlier message left there.
                        JSONObject objectNew = new JSONObject(data.get("data"));
                        if (objectNew.has("notify")) {
                            JSONObject objectNotify = new JSONObject(objectNew.get("notify").toString());
                            if (objectNotify.has("fuelAlarm")) {
                                fuelmsg = objectNotify.getString("fuelAlarm");
                                Log.d("fuelfillalarm ", "" + fuelmsg);
                                // geti is the stored notification counter; here it only derives a
                                // pending-intent request code and is not written back.
                                int geti = MyApplication.getInstance().getPrefManager().getNotification();
                                // Only "yes", in any letter case, raises the fuel alarm; any other
                                // value falls through to the safety-parking check.
                                if (objectNotify.getString("fuelAlarm").equalsIgnoreCase("yes")) {
                                    Intent i2 = new Intent(getApplicationContext(), FuelFillBroadcast.class);
                                    if (objectNotify.has("type"))
                                        i2.putExtra("type", objectNotify.getString("type"));
                                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i2.putExtra("message", message);
                                    // The request code is the counter plus one, matching the id
                                    // createNotification gives: with a stored counter of 5, the
                                    // pending intent uses 6, the notification id is 6 and the
                                    // counter becomes 6, so the next message uses 7.
                                    PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), ++geti, i2, PendingIntent.FLAG_IMMUTABLE);
                                    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                    // RTC_WAKEUP fires one second later on the wall clock and
                                    // wakes a sleeping device, so FuelFillBroadcast can ring with
                                    // the screen off.
                                    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pi);
                                    createNotification(objectNotify);
                                } else {
                                    // Safety-parking alerts take the same alarm path as fuel
                                    // alarms; the type must equal "SAFETY PARKING", ignoring case.
                                    if (objectNotify.has("type") && objectNotify.getString("type").equalsIgnoreCase("SAFETY PARKING")) {
                                        Intent i2 = new Intent(getApplicationContext(), FuelFillBroadcast.class);
                                        Log.d(TAG, "onMessageReceived: notiificationList prev " + geti);
                                        if (objectNotify.has("type")) {
                                            i2.putExtra("type", objectNotify.getString("type"));
                                        }
                                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i2.putExtra("message", message);
                                        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), ++geti, i2, PendingIntent.FLAG_IMMUTABLE);
                                        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pi);
                                        createNotification(objectNotify);
                                    } else {
                                        // Every other type gets a plain notification that opens
                                        // NotificationNewActivity, with no alarm.
                                        Log.d("kokila", "onMessageReceived: ");
                                        Intent intent = new Intent(getApplicationContext(), NotificationNewActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE |
                                                PendingIntent.FLAG_ONE_SHOT);
                                        // The title is the app name and the body is the subject
                                        // read earlier, which is null when the payload had no
                                        // subject.
                                        showNotificationMessage(getApplicationContext(), getApplicationContext().getResources().getString(R.string.app_name), message, intent);
                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON here is only logged, so that message raises no alarm or
                        // notification.
                        Log.d(TAG, "onMessageReceived:error " + e.getMessage());
                    }
                }
            }

        } catch (Exception ex) {
            // Any other exception from either branch is printed, and handling of the message ends.
            ex.printStackTrace();
        }
    }

    /**
     * Posts a high-priority, auto-cancelling notification on channel "10001". Its title is the
     * notify type (empty when absent), its text is the subject, and its full-screen intent opens
     * NotificationNewActivity.
     */
    private void createNotification(JSONObject objectNotify) {
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0,
                new Intent(getApplicationContext(), NotificationNewActivity.class), PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = null;
        try {
            builder = new NotificationCompat.Builder(this, String.valueOf(10001))
                    .setSmallIcon(com.gpsvts.R.mipmap.ic_launcher)
                    .setContentTitle(objectNotify.optString("type"))
                    .setContentText(objectNotify.has("subject") ? objectNotify.getString("subject") : null).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.gpsvts.R.mipmap.ic_launcher))
                    .setFullScreenIntent(resultIntent, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The id is the stored counter plus one, and the counter is then saved as that value, so
        // each call posts under a new id rather than replacing the previous notification.
        notificationManager.notify(MyApplication.getInstance().getPrefManager().getNotification() + 1, builder.build());
        MyApplication.getInstance().getPrefManager().setNotification(MyApplication.getInstance().getPrefManager().getNotification() + 1);
    }


    /**
     * setFlags replaces the caller's flags, so the CLEAR_TOP added before this call is dropped and
     * the activity starts in a fresh, cleared task.
     */
    private void showNotificationMessage(Context context, String title, String message, Intent intent) {

        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationUtils.showNotificationMessage(title, message, intent);
    }

    /**
     * Tells the server that userName has logged out on device gcmToken, so onMessageReceived must
     * fill those fields and sp first. The request runs on an IO thread, and its result arrives on
     * the main thread.
     */
    public void logout() {
        ApiInterface apiInterface = ApiClient.getClient(getApplicationContext()).create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userName);
        map.put("gcmId", gcmToken);
        apiInterface.updatelogout(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    Log.d("TAG", "onNext:logout ");
                    String loginInfo = responseBody.string();
                    // Local data is cleared only when the body equals "Success", ignoring case;
                    // any other reply, an IOException while reading the body, or a request error
                    // (onError is empty) leaves local state unchanged.
                    if (loginInfo.equalsIgnoreCase("Success")) {
                        DaoHandler daoHandler = new DaoHandler(getApplicationContext(), true);
                        daoHandler.deleteSelectedNotificationFromDB("DELETE FROM user");
                        daoHandler.deleteSelectedNotificationFromDB("DELETE FROM app_logo");
                        SharedPreferences cameraPrefs = getApplicationContext().getSharedPreferences("CamerPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = cameraPrefs.edit();
                        editor1.remove("Clickin");
                        editor1.commit();
                        try {
                            // Once is_logged_in is false, later pushes are still stored but raise
                            // no alarms or notifications.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("is_logged_in", false);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("login_status", false);
                        editor.commit();
                        // A service has no task of its own, so the registration screen opens in a
                        // new one.
                        Intent i1 = new Intent(getApplicationContext(), RegistrationPage.class);
                        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
