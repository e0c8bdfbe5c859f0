/*
 * Plays the default ringtone, opens ShowDialog and shows a toast when a broadcast carries a
 * "message" extra, passing the "message" and "type" extras on to the dialog. The player is static
 * and shared by every receiver instance, so each broadcast first releases the sound the previous
 * one started.
 */
package com.alvatia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.alvatia.vamos.ShowDialog;

public class FuelFillBroadcast extends BroadcastReceiver {
    public static MediaPlayer mediaPlayer;
    String message, alertType;

    @Override
    public void onReceive(final Context context, Intent intent) {
        message = intent.getStringExtra("message");
        alertType = intent.getStringExtra("type");
        // Releasing here ends a ringtone still sounding from an earlier broadcast before a new
        // player is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        Log.d("TAG", "onReceive: " + mediaPlayer.isPlaying() + " " + mediaPlayer.isLooping());

        if (message != null) {
            MediaPlayer ringtone = MediaPlayer.create(context, Settings.System.DEFAULT_RINGTONE_URI);
            // MediaPlayer.create returns null when the ringtone cannot be prepared; the empty
            // player stays in the field, no sound plays, and the dialog and toast still appear.
            if (ringtone != null) {
                mediaPlayer.release();
                mediaPlayer = ringtone;
                mediaPlayer.start();
            }
            Intent intent1 = new Intent(context.getApplicationContext(), ShowDialog.class);
            // A receiver has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("message", message);
            intent1.putExtra("type", alertType);
            context.startActivity(intent1);
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        }
    }
}
