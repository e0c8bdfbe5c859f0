/*
 * Sounds the default ringtone, opens ShowDialog with the "vehiclename" extra and a fixed
 * safety-parking marker, and shows a toast whenever a broadcast carries that extra; broadcasts
 * without it do nothing. The ringtone lives in a static field so that stopPlaying can end it from
 * other code.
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

public class MyBroadcastReceiver extends BroadcastReceiver {
    String vehiclename, fuelname, fueldropname, safetyname;
    static MediaPlayer mediaPlayer;
    String FUELMSG = "FuelFilldata" , FUELDROPMSG = "Fueldropped", SAFETYMSG="safetyparking";

    @Override
    public void onReceive(Context context, Intent intent) {
        vehiclename = intent.getStringExtra("vehiclename");
        Log.d("safetyname","" +safetyname);

        if (vehiclename != null) {
            // Stops and releases any ringtone from an earlier alarm, so only one plays at a time.
            stopPlaying();
            mediaPlayer = MediaPlayer.create(context, Settings.System.DEFAULT_RINGTONE_URI);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            Intent intent1 = new Intent(context.getApplicationContext(), ShowDialog.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("vehicle", vehiclename);
            // The dialog gets the constant SAFETYMSG under "safetyname", whatever the broadcast
            // contained.
            intent1.putExtra("safetyname", SAFETYMSG);
            context.startActivity(intent1);
            Toast.makeText(context, "Safe Alarm on....", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Nulling the field after release means a second call, or a call with nothing playing, does
     * nothing.
     */
    public static void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
