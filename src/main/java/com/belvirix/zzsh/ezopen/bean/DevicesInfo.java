/*
 * Plain mutable holder of one camera device's serial, name, picture address and status.
 */
package com.belvirix.zzsh.ezopen.bean;

/**
 * 摄像头设备(缓存)
 */
public class DevicesInfo {
    public String deviceSerial;
    public String deviceName;
    public String picUrl;
    public int status;
}
