/*
 * Plain holder for one of the user's own cameras: its serial, display name and picture URL.
 */
package com.belvirix.zzsh.mine.bean;

/**
 * 我的摄像头
 */
public class MineCameraPrivateBean {
    public String deviceSerial;
    public String deviceName;
    public String picUrl;
}
