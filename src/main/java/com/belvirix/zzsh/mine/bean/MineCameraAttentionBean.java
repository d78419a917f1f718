/*
 * Plain holder for one followed camera: its serial, display name and picture URL.
 */
package com.belvirix.zzsh.mine.bean;

/**
 * 我关注的摄像头
 */
public class MineCameraAttentionBean {
    public String deviceSerial;
    public String deviceName;
    public String picUrl;
}
