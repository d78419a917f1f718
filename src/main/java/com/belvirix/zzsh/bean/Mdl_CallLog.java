/*
 * Holds one call entry; callDate is a String and callType an int, and head may hold a Bitmap set
 * through setHead.
 */
package com.belvirix.zzsh.bean;

/**
 * 通话记录
 */
public class Mdl_CallLog {
    public String userName;
    public String phoneNum;
    public String callDate;
    public int callType;
    public android.graphics.Bitmap head;

    /**
     * userName has a getter but no setter; it is assigned through the public field.
     */
    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCallDate() {
        return callDate;
    }

    public int getCallType() {
        return callType;
    }

    public android.graphics.Bitmap getHead() {
        return head;
    }

    public void setHead(android.graphics.Bitmap head) {
        this.head = head;
    }
}
