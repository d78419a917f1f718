/*
 * Event payload that pairs a message string with an int code; both are set once in the constructor
 * and read through getters.
 */
package com.belvirix.zzsh.bean;

/**
 * 通讯录需要刷新的通知(EventBus)
 */
public class MessageUpDataOARoster {
    public String msg;
    public int code;
    public MessageUpDataOARoster(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
