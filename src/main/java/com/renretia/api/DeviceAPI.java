/*
 * Declares a static camera API for library setup, device creation and opening, live stream, audio
 * and talk, pictures, recording, playback, download, search, parameters, pan-tilt control and
 * callback registration. In the shown code every method body is empty: the void methods return at
 * once, and createCamera, openCamera and queryDownloadPosition return 0. No state is shared
 * between calls and no call order is checked, though the numbered comments list a sequence that
 * runs from initializing the library to exiting it.
 */
package com.renretia.api;

public class DeviceAPI {


    public static void initializeApiLib() {
        //1.初始化库
    }


    public static void exitLib() {
        //7.退出协议库
    }


    public static void registerCallBack(Object obj) {
        //注册回调
    }

    /**
     * Returns 0 for every input, so callers receive the same value as the deviceID for any camera
     * they create.
     */
    public static long createCamera(String cDevID, String cIP, String cUserName, int nPort, String cPassWord) {
        //2、创建设备
        return 0;
    }


    /**
     * Returns 0 for any device value, giving callers no way to tell success from failure.
     */
    public static int openCamera(long device) {
        //3、打开设备
        return 0;
    }
    //4、打开音频

    public static void openStream(long deviceID, int chid, int stream) {

    }

    public static void closeStream(long deviceID) {

    }

    public static void openAudio(long deviceID, int type) {

    }

    public static void closeAudio(long deviceID) {

    }

    public static void openTalk(long deviceID) {

    }

    public static void closeTalk(long deviceID) {

    }

    public static void sendTalkData(long deviceID, byte[] buffer, int size) {

    }
    //5、拍照

    public static void takePicture(long deviceID, String file) {

    }
    //6、录像

    public static void startRecorder(long deviceID, String file,
                                     int streamID, int chid, int start) {

    }

    public static void stopRecorder(long deviceID) {

    }
    //8、关闭设备，不是必要


    public static void closeCamera(long deviceID) {

    }
    //9、销毁设备


    public static void destoryCamera(long deviceID) {

    }

    // 10.回放


    public static void openPlayRecord(long deviceID, String file,
                                      int startPos) {

    }


    public static void closePlayRecord(long deviceID, String file) {

    }


    /**
     * Takes the date as separate year, month and day ints plus a record type, but hands nothing
     * back: the method is void and its body is empty.
     */
    public static void queryRecordFileList(
            long deviceID,
            int streamID,
            int chid,
            int year,
            int month,
            int day,
            int recordType
    ) {

    }


    public static void playRecordPosition(long deviceID, String file, int pos) {

    }


    public static void downloadFile(long device, String sdcard, String File) {

    }


    public static void stopDownloadFile(long deviceID) {

    }


    public static void searchCamera() {
        //11、搜索摄像头
    }


    public static void destorySearchCamera() {
        //12、销毁搜索结束

    }


    public static void initSearchCamera() {
        //13、初始化搜索
    }


    /**
     * Returns 0 for any deviceID, so a caller polling download progress sees the same value on
     * every call.
     */
    public static int queryDownloadPosition(long deviceID) {
        //14、查询下载回放文件的进度

        return 0;
    }


    public static void getCameraParam(long deviceID, int cmd) {
        //15、获取参数
    }


    /**
     * The parameter value is passed as a String, while getCameraParam takes only the command.
     */
    public static void setCameraParam(
            long deviceID,
            int cmd,
            String param
    ) {
        //16、设置参数
    }


    public static void control(long deviceID, int cmd) {
        //17、云台控制

    }


    public static void checkNet() {
        //18、网络检测
    }


    /**
     * Callback objects passed to the register methods are not stored anywhere, so nothing is later
     * called on them.
     */
    public static void registerStreamCallBack(long deviceID, Object obj) {
        //注册参数获取的回调接口
    }


    public static void registerSearchCallBack(Object obj) {
        //注册搜索设备的回调接口
    }


    public static void registerRecordCallBack(long deviceID, Object obj) {
        //注册文件的回放接口
    }

}
