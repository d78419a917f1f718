/*
 * Carries a numeric review status together with its display text.
 */
package com.belvirix.zzsh.bean;

/**
 * 入驻审核状态
 */
public class MyStoreStationCheckStatusBean {
    public int status;
    public String statusText;
}
