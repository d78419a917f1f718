/*
 * Carries reply_num as a string rather than a number.
 */
package com.belvirix.zzsh.bean;

/**
 * 朋友圈新消息提醒
 */
public class RemindMsg {
    public String reply_num;
}
