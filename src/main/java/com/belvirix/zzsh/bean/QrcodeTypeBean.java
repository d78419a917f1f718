/*
 * Holds two strings, qrdodepaht and type, as parsed.
 */
package com.belvirix.zzsh.bean;

/**
 * 名片二维码
 */
public class QrcodeTypeBean {
    public String qrdodepaht;
    public String type;
}
