/*
 * Plain data holder of three Strings with no behaviour.
 */
package com.belvirix.zzsh.bean;

/**
 * 拨打电话结果
 */
public class CallPhoneBean {
    public String title;
    public String content;
    public String type;
}
