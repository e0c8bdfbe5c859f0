/*
 * Plain mutable holder of one camera's identity, address and login data, with a getter and setter
 * per field and no checks. CameraManager keys cameras and saved rows by DevID, onSearchDevice
 * rewrites DevIP when a camera answers on the LAN, and Camera.connectCamera passes DevIP, DevID,
 * Username, Port and Password to BlueCaller.CreateDevice.
 */
package com.renretia.camManager;

/**
 * A camera's stored data: a row of the camera table (CameraDao).
 */
public class CameraBean {
    /**
     * Stays 0 until set; beans built by onSearchDevice never set it.
     */
    private int Id;
    private int DeviceType;
    private String DevID;
    private String DevName;
    private String DevMac;
    private String DevIP;
    /**
     * Defaults to 0, as search-found beans set only DevID, DevName and DevIP.
     */
    private int Port;
    private String Username;
    private String Password;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getDevID() {
        return DevID;
    }

    public void setDevID(String devID) {
        DevID = devID;
    }

    public String getDevName() {
        return DevName;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public String getDevMac() {
        return DevMac;
    }

    public void setDevMac(String devMac) {
        DevMac = devMac;
    }

    public String getDevIP() {
        return DevIP;
    }

    public void setDevIP(String devIP) {
        DevIP = devIP;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
