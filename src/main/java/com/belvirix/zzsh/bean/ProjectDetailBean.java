/*
 * Holds the full detail of one project as Gson maps it. Besides the row fields also found in
 * ProjectBean, it has current_time and lists for attachments, pictures, voice items and
 * participating members.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailBean {
    @SerializedName("id") public  String id;
    @SerializedName("title") public  String title;
    /**
     * status is an int here, while ProjectBean keeps it as a string. Gson reads a quoted value
     * into this field only if the text parses as an integer.
     */
    @SerializedName("status") public  int status;
    @SerializedName("update_time") public  String updateTime;
    @SerializedName("month_id") public  String monthId;
    @SerializedName("quarter_id") public  String quarterId;
    @SerializedName("year_id") public  String yearId;
    @SerializedName("task_type") public  String taskType;
    @SerializedName("task_child_type") public  String taskChildType;
    @SerializedName("task_level") public  String taskLevel;
    @SerializedName("task_complete") public  String taskComplete;
    @SerializedName("task_completion") public  String taskCompletion;
    @SerializedName("start_time") public  String startTime;
    @SerializedName("end_time") public  String endTime;
    @SerializedName("task_close_time") public  String taskCloseTime;
    @SerializedName("task_time") public  String taskTime;
    @SerializedName("charger_id") public  String chargerId;
    @SerializedName("checker_id") public  String checkerId;
    @SerializedName("company_id") public  String companyId;
    @SerializedName("department_id") public  String departmentId;
    @SerializedName("member_id") public  String memberId;
    /**
     * Present in this class but not in ProjectBean, so it is filled only from detail JSON.
     */
    @SerializedName("current_time") public  String currentTime;
    @SerializedName("content") public  String content;
    @SerializedName("conclusion") public  String conclusion;
    @SerializedName("parent_id") public  String parentId;
    @SerializedName("is_secret") public  String isSecret;
    @SerializedName("is_infinite") public  String isInfinite;
    @SerializedName("build_byoneself") public  String buildByoneself;
    @SerializedName("task_member_num") public  String taskMemberNum;
    @SerializedName("partin_ids") public  String partinIds;
    @SerializedName("noticer_ids") public  String noticerIds;
    @SerializedName("task_score") public  String taskScore;
    /**
     * These lists start empty through the implicit constructor, so a missing key leaves an empty
     * list, not null. Gson replaces the list when the key is present.
     */
    @SerializedName("attach") public  List<OAAnnexBean> attach = new ArrayList<>();
    @SerializedName("pic") public  List<String> pic = new ArrayList<>();
    @SerializedName("voice") public  List<OAVoiceBean> voice = new ArrayList<>();
    /**
     * Each element is mapped through ProjectDetailPaatinMemberBean, whose fields all come from its
     * own SerializedName keys.
     */
    @SerializedName("partin_member") public  List<ProjectDetailPaatinMemberBean> partinMember = new ArrayList<>();
    @SerializedName("comple_status") public int compleStatus;
}
