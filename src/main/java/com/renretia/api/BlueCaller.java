/*
 * Exposes the device and search libraries as static methods that mostly return int: each method
 * fetches the Device or Search instance from getInstance and forwards its arguments, returning the
 * library's result unchanged. Device handles arrive as long and are narrowed to int before
 * forwarding, so the only link between a CreateDevice call and later calls is that handle value.
 */
package com.renretia.api;

import com.zendenia.libs.Device;
import com.zendenia.libs.Search;

public class BlueCaller {

    public static int Init() {
        return Device.getInstance().Init();
    }

    /**
     * Returns 0 whatever Device.Cleanup does, because no result from the library call is read
     * here.
     */
    public static int Cleanup() {
        Device.getInstance().Cleanup();
        return 0;
    }

    public static int NetDetect() {
        return Device.getInstance().NetDetect();
    }

    /**
     * Only host, id and password reach the library, and they are passed in the order password,
     * host, id rather than this method's order; the long returned is the handle the other device
     * methods take.
     */
    public static long CreateDevice(String host, String id, String user, int port, String password) {
        return Device.getInstance().CreateDevice(password, host, id);
    }

    /**
     * The (int) cast keeps only the low 32 bits of the long handle, so a handle must fit in an int
     * to reach the same device in the library.
     */
    public static int setReconnect(long device, int satus, int nInterval) {
        return Device.getInstance().SetAutoReconnect((int) device,satus,nInterval);

    }


    public static int DeleteDevice(long handle) {

        return Device.getInstance().DeleteDevice((int) handle);

    }

    public static int Login(long handle, int nTimeOut) {
        return Device.getInstance().Login((int) handle, nTimeOut);
    }

    public static int Logout(long handle) {
        return Device.getInstance().Logout((int) handle);
    }

    public static int SetSDKCallBack(long handle, Object data) {
        return Device.getInstance().SetSDKCallBack((int) handle, data);
    }

    /**
     * Forwards a null device string, making this the same call as the three-argument overload
     * given null.
     */
    public static int ConfigData(long handle, int nCommand) {
        return Device.getInstance().ConfigData((int) handle, nCommand, null);
    }

    public static int ConfigData(long handle, int nCommand, String device) {
        return Device.getInstance().ConfigData((int) handle, nCommand, device);
    }

    public static int OpenStream(long handle, int nMedia, int nTransType) {
        return Device.getInstance().OpenStream((int) handle, nTransType);
    }

    public static int CloseStream(long handle) {
        return Device.getInstance().CloseStream((int) handle);
    }

    public static int OpenSound(long handle, int type) {
        return Device.getInstance().OpenSound((int) handle, type);
    }

    public static int CloseSound(long handle) {
        return Device.getInstance().CloseSound((int) handle);
    }

    public static int OpenTalk(long handle) {
        return Device.getInstance().OpenTalk((int) handle);
    }

    public static int CloseTalk(long handle) {
        return Device.getInstance().CloseTalk((int) handle);
    }

    public static int SendTalkData(long handle, byte[] datas, int length) {
        return Device.getInstance().SendTalkData((int) handle, datas, length);
    }

    /**
     * Unlike the other device methods, the handle here is already an int and passes through
     * without a cast.
     */
    public static int TransmitFile(int handle, String local, String remote) {
        return Device.getInstance().TransmitFile(handle, local, remote);
    }

    /**
     * Search calls take no device handle and go to the Search instance rather than to Device.
     */
    public static int SetSearchDeviceCallBack(Object data) {
        return Search.getInstance().SetSearchDeviceCallBack(data);
    }

    public static int InitSearchEnv() {
        return Search.getInstance().InitSearchEnv();
    }

    /**
     * Returns nothing, so any status from CleanupSearchEnv is not passed on to the caller.
     */
    public static void CleanupSearchEnv() {
        Search.getInstance().CleanupSearchEnv();
    }

    public static int SearchDevice() {
        return Search.getInstance().SearchDevice();
    }

    /**
     * The file name and start value are forwarded unchanged together with the narrowed handle.
     */
    public static int OpenPlayBack(long handle, String file, int start) {
        return Device.getInstance().OpenPlayBack((int) handle, file, start);
    }

    public static int ClosePlayBack(long handle, String file) {
        return Device.getInstance().ClosePlayBack((int) handle);
    }

}
