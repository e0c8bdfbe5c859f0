/*
 * The setup screen's callbacks: camera status changes and parameter get and set results.
 */
package com.zendenia.presenter;

import com.renretia.camManager.BCamera;

public interface ICameraAPConfigView {
    void cameraStatusChange(BCamera camera, int msgType);

    void onGetParamResult(long camHandle, String resultString);

    void onSetParamResult(int ret);
}
