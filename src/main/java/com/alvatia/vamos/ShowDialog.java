/*
 * Shows a two-line alarm dialog built from whichever intent extras are present, and stops the
 * alarm sound when it closes. When no type is given, the title falls back to the safety-parking or
 * the generic alarm title, and the message falls back to the vehicle extra.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alvatia.services.FuelFillBroadcast;
import com.alvatia.services.MyBroadcastReceiver;

/**
 * The alarm dialog raised by FuelFillBroadcast (extras "message", "type") and MyBroadcastReceiver
 * (extras "vehicle", "safetyname"). Closing it stops the alarm sound they started.
 */
public class ShowDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dialog);
        // Touches outside do not dismiss it, so the alarm is closed on purpose with the button or
        // Back.
        setFinishOnTouchOutside(false);
        String message = getIntent().getStringExtra("message");
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            type = getResources().getString(getIntent().getStringExtra("safetyname") != null
                    ? R.string.alarm_safety_parking : R.string.alarm_dialog_title);
        }
        ((TextView) findViewById(R.id.alarm_title)).setText(type);
        ((TextView) findViewById(R.id.alarm_message)).setText(message != null ? message : getIntent().getStringExtra("vehicle"));
        findViewById(R.id.alarm_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // The static player is stopped if it is playing, then released and set to null, so later
        // code does not reach a released player. A player that has already stopped is still
        // released.
        if (FuelFillBroadcast.mediaPlayer != null) {
            if (FuelFillBroadcast.mediaPlayer.isPlaying()) {
                FuelFillBroadcast.mediaPlayer.stop();
            }
            FuelFillBroadcast.mediaPlayer.release();
            FuelFillBroadcast.mediaPlayer = null;
        }
        MyBroadcastReceiver.stopPlaying();
        super.onDestroy();
    }
}
