/*
 * Flat record for one entry of complete_list in UserAchievementsDetailBean. Every field, dates and
 * ids included, is held as a String bound to its JSON key.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

public class UserAchievementsDetailSonListBean {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    /**
     * attach and pic are plain Strings here, unlike the List fields with the same keys in
     * TaskReportInfo.
     */
    @SerializedName("attach")
    public String attach;
    @SerializedName("task_type")
    public String taskType;
    @SerializedName("time")
    public String time;
    @SerializedName("department_id")
    public String departmentId;
    /**
     * partin_ids is one String even though its key is plural, and so is noticer_ids. Any splitting
     * into single ids is left to the code that reads them.
     */
    @SerializedName("partin_ids")
    public String partinIds;
    @SerializedName("charger_id")
    public String chargerId;
    @SerializedName("checker_id")
    public String checkerId;
    @SerializedName("quarter_id")
    public String quarterId;
    @SerializedName("noticer_ids")
    public String noticerIds;
    @SerializedName("status")
    public String status;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("task_member_num")
    public String taskMemberNum;
    @SerializedName("month_id")
    public String monthId;
    @SerializedName("year_id")
    public String yearId;
    @SerializedName("task_level")
    public String taskLevel;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("pic")
    public String pic;
}
