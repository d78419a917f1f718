/*
 * Data holder pairing an id with its content text.
 */
package com.belvirix.zzsh.bean;

/**
 * 群公告
 */
public class GroupAnnouncementBean {
    public String id;
    public String content;
}
