/*
 * Data holder of String fields plus one int, isNeedHead, that nothing here checks.
 */
package com.belvirix.zzsh.bean;

/**
 * 互动消息
 */
public class HDMessageBoxBean {
    public String id;
    public String type;
    public String status;
    public String msg;
    public String time;
    public String replay_member_avatar;
    public String replay_member_nick_name;
    public int isNeedHead;
}
