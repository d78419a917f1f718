/*
 * Gson model of one message-box entry with its sender, source, title, body, read state, and linked
 * task title and level.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 功能： 异常记录（Bean类）
 */
public class MessageBoxBean {


    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("from_id")
    public String fromId;
    @SerializedName("type")
    public String type;
    @SerializedName("source_id")
    public String sourceId;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("read")
    public int read;
    @SerializedName("time")
    public String time;
    @SerializedName("task_title")
    public String taskTitle;
    @SerializedName("task_level")
    public int taskLevel;

    /**
     * Has no SerializedName, so Gson fills it only from a key spelled isNeedHead; otherwise it
     * stays 0.
     */
    public int isNeedHead;
}
