/*
 * Phone registration status: an int flag and an info message.
 */
package com.belvirix.zzsh.city.bean;

/**
 * 手机号注册状态
 */
public class PhoneStatus {
    public int isReg;
    public String info;
}
