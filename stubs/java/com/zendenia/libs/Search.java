// Stand-in for the camera SDK's LAN search (native): the online cameras of the device stand-in's list answer.
package com.zendenia.libs;

import com.renretia.camManager.ErrorCode;

/**
 * Each camera found is reported to the callback's onSearchDevice(String id, String lanAddress).
 */
public class Search {
    private static final Search INSTANCE = new Search();
    private volatile Object callback;
    private volatile boolean ready;

    public static Search getInstance() {
        return INSTANCE;
    }

    public int SetSearchDeviceCallBack(Object callback) {
        this.callback = callback;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public int InitSearchEnv() {
        ready = true;
        return ErrorCode.ERR_SUCCESSFUL;
    }

    public void CleanupSearchEnv() {
        ready = false;
    }

    public int SearchDevice() {
        if (!ready) {
            return ErrorCode.ERR_NOT_INITIALIZED;
        }
        for (String[] camera : Device.cameras()) {
            if (camera[3].equals("online")) {
                Device.call(callback, "onSearchDevice", camera[0], camera[2]);
            }
        }
        return ErrorCode.ERR_SUCCESSFUL;
    }
}
