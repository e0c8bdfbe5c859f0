/*
 * Runs one polling thread that takes audio chunks from the CameraHelper and hands each back to its
 * setAudioBuffer, sleeping 10 ms when none is waiting. The loop lives while the volatile field
 * still points to its own thread, so AudioAACStop, or a second AudioAACStart that replaces the
 * field, ends the old loop at its next check.
 */
package com.zalribex.h264;

import com.zalribex.utils.CustomBufferData;

/**
 * While a recording downloads, hands the helper's decoded audio (PCM) on to the AAC encoder of
 * the recording.
 */
public class AdpcmToPcm {
    private final CameraHelper cameraHelper;
    private volatile Thread thread;

    public AdpcmToPcm(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    public void AudioAACStart() {
        thread = new Thread("AdpcmToPcm") {
            @Override
            public void run() {
                while (thread == this) {
                    CustomBufferData pcm = cameraHelper.getAudioBuffer();
                    if (pcm != null) {
                        cameraHelper.setAudioBuffer(pcm);
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            // An interrupt during the wait also ends the thread.
                            return;
                        }
                    }
                }
            }
        };
        thread.start();
    }

    public void AudioAACStop() {
        thread = null;
    }
}
