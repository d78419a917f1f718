/*
 * Holds one project or task row as read from JSON by Gson, with the JSON keys given in
 * SerializedName and the fields named in camelCase. Almost every value, including ids, times,
 * scores and flags, is kept as a raw string, and nothing here parses it. Only compleStatus and
 * isNew are ints, and they read as 0 when their keys are absent.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

public class ProjectBean {
    @SerializedName("id") public String id;
    @SerializedName("title") public String title;
    @SerializedName("month_id") public String monthId;
    @SerializedName("quarter_id") public String quarterId;
    @SerializedName("year_id") public String yearId;
    @SerializedName("task_type") public String taskType;
    @SerializedName("task_child_type") public String taskChildType;
    @SerializedName("task_level") public String taskLevel;
    @SerializedName("task_complete") public String taskComplete;
    @SerializedName("task_completion") public String taskCompletion;
    @SerializedName("start_time") public String startTime;
    @SerializedName("end_time") public String endTime;
    @SerializedName("task_close_time") public String taskCloseTime;
    @SerializedName("task_time") public String taskTime;
    @SerializedName("charger_id") public String chargerId;
    @SerializedName("checker_id") public String checkerId;
    @SerializedName("company_id") public String companyId;
    @SerializedName("department_id") public String departmentId;

    @SerializedName("content") public String content;
    @SerializedName("conclusion") public String conclusion;
    @SerializedName("parent_id") public String parentId;
    @SerializedName("is_secret") public String isSecret;
    @SerializedName("is_infinite") public String isInfinite;
    @SerializedName("build_byoneself") public String buildByoneself;
    @SerializedName("task_member_num") public String taskMemberNum;
    /**
     * Each id set arrives as one string, not a list, and no splitting happens in this class.
     */
    @SerializedName("partin_ids") public String partinIds;
    @SerializedName("noticer_ids") public String noticerIds;
    @SerializedName("task_score") public String taskScore;
    @SerializedName("member_id") public String memberId;
    @SerializedName("avatar") public String avatar;
    @SerializedName("nickname") public String nickname;
    /**
     * An int here, so Gson needs a number or a numeric string under comple_status.
     */
    @SerializedName("comple_status") public int compleStatus;

    @SerializedName("status") public String status;
    @SerializedName("update_time") public String updateTime;
    @SerializedName("time") public String time;
    @SerializedName("is_new") public int isNew;
    @SerializedName("name") public String name;
    /**
     * attach, pic and voice are plain strings here, while ProjectDetailBean maps the same keys to
     * lists. Gson fails if these keys hold arrays when read into this class.
     */
    @SerializedName("attach") public String attach;
    @SerializedName("pic") public String pic;
    @SerializedName("voice") public String voice;
}
