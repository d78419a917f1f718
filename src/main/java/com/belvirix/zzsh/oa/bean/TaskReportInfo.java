/*
 * Holds one task report parsed from JSON, with each field bound to its snake_case key by
 * @SerializedName; it has no logic of its own.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskReportInfo {

    /**
     * Starts as an empty list, so a response that lacks this key still gives callers a list to
     * iterate instead of null; pic below works the same way.
     */
    @SerializedName("attach")
    public List<OAAnnexBean> attach = new ArrayList<>();
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public int id;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("task_completion")
    public String taskCompletion;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("time")
    public int time;
    @SerializedName("title")
    public String title;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("pic")
    public List<String> pic = new ArrayList<>();




}
