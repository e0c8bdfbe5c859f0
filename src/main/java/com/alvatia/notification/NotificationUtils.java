/*
 * Builds and posts one notification per call on a single fixed channel, tying it to a
 * PendingIntent for the caller's intent. A counter kept by NotificationsPreferenceManager is read,
 * incremented and written back around each post.
 */
package com.alvatia.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alvatia.utils.NotificationsPreferenceManager;
import com.alvatia.vamos.R;

/**
 * Posts a push message as a notification that opens the given screen when tapped.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "10001";
    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    public void showNotificationMessage(String title, String message, Intent intent) {
        // Notification channels exist only from Android O; because the id is fixed, repeat calls
        // reuse one channel rather than adding new ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // The stored counter gives each notification its own id and request code.
        NotificationsPreferenceManager prefManager = new NotificationsPreferenceManager(mContext);
        int id = prefManager.getNotification() + 1;
        // With FLAG_UPDATE_CURRENT, a shared request code would overwrite the extras of an earlier
        // notification's intent; the distinct id keeps each tap opening its own intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat.from(mContext).notify(id, builder.build());
        // The counter is saved only after notify returns: a stored 4 gives id 5 now and 6 on the
        // next call.
        prefManager.setNotification(id);
    }
}
