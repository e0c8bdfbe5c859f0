/*
 * Plays the helper's audio on a worker thread that pulls blocks from cameraHelper.getAudioBuffer
 * and writes them to a streaming AudioTrack. The playThread field is the only start and stop
 * signal: AudioPlayStart sets it, the worker loops while the field still points to itself, and
 * AudioPlayStop clears it and joins, so the track is stopped and released before stop returns.
 */
package com.zalribex.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zalribex.h264.CameraHelper;

/**
 * Plays the camera's decoded audio (8 kHz, 16-bit mono PCM from the helper) on an AudioTrack.
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 8000;

    private final CameraHelper cameraHelper;
    private volatile Thread playThread;

    public AudioPlayer(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    /**
     * A second call while a worker is set does nothing; after AudioPlayStop a new worker and a new
     * track are made.
     */
    public void AudioPlayStart() {
        if (playThread != null) {
            return;
        }
        playThread = new Thread("AudioPlayer") {
            @Override
            public void run() {
                int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096), AudioTrack.MODE_STREAM);
                track.play();
                // Comparing with this rather than with null lets an old worker end even if a new
                // start has already replaced the field.
                while (playThread == this) {
                    CustomBufferData pcm = cameraHelper.getAudioBuffer();
                    if (pcm != null) {
                        track.write(pcm.data, 0, pcm.length);
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
                track.stop();
                track.release();
            }
        };
        playThread.start();
    }

    public void AudioPlayStop() {
        Thread thread = playThread;
        playThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
