/*
 * One user review with names, time, text and a float score.
 */
package com.belvirix.zzsh.shop.bean;

/**
 * 用户评价
 */
public class Comment {
    public String member_name;
    public String nickname;
    public String add_time;
    public String comment;
    public float amount_score;
}
