/*
 * Plain holder with four string fields and no parsing or checks.
 */
package com.belvirix.zzsh.city.bean;

/**
 * 评论消息
 */
public class MessageBoxCommentMessageBean {
    public String id;
    public String title;
    public String content;
    public String time;
}
