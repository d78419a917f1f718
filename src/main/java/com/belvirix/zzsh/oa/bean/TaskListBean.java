/*
 * Represents one task as parsed from JSON: identifiers, text, the people involved, period ids,
 * status and scoring values, with toString printing every field for logs. Most fields map through
 * @SerializedName. The four fields after taskTime have no annotation, so they bind to JSON keys
 * equal to their Java names, which for isCanGet is the camelCase key. Numeric-looking values are
 * split between ints (times, status, type, level, integral and flags) and Strings (score,
 * completion, update time), which decides whether a missing key reads as 0 or null.
 */
package com.belvirix.zzsh.oa.bean;

import com.google.gson.annotations.SerializedName;

public class TaskListBean {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * charger_id, partin_ids, noticer_ids and checker_id are each kept as a single string, with no
     * splitting here.
     */
    @SerializedName("charger_id")
    public String chargerId;
    @SerializedName("partin_ids")
    public String partinIds;
    @SerializedName("noticer_ids")
    public String noticerIds;
    @SerializedName("checker_id")
    public String checkerId;
    @SerializedName("attach")
    public String attach;
    @SerializedName("pic")
    public String pic;
    /**
     * An int, like end_time and time, so a missing key reads as 0; a number above 2147483647, such
     * as a millisecond timestamp, does not fit, and parsing fails.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("end_time")
    public int endTime;
    @SerializedName("time")
    public int time;
    /**
     * A String, unlike the int time fields above, so it reads as null rather than 0 when absent.
     */
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("status")
    public int status;
    @SerializedName("year_id")
    public String yearId;
    @SerializedName("quarter_id")
    public String quarterId;
    @SerializedName("month_id")
    public String monthId;
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("department_id")
    public String departmentId;
    @SerializedName("task_member_num")
    public int taskMemberNum;
    @SerializedName("task_level")
    public int taskLevel;
    /**
     * task_complete, task_completion and task_score are Strings, so callers must parse them before
     * doing arithmetic.
     */
    @SerializedName("task_complete")
    public String taskComplete;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("task_completion")
    public String taskCompletion;
    @SerializedName("task_score")
    public String taskScore;
    @SerializedName("parent_id")
    public String parentId;
    /**
     * An int flag whose allowed values are not restricted here.
     */
    @SerializedName("is_infinite")
    public int isInfinite;
    @SerializedName("creator")
    public String creator; //创建人
    @SerializedName("checker")
    public String checker;   //考核人员
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("task_achievements")
    public String taskAchievements;
    @SerializedName("task_integral")
    public int taskIntegral;
    @SerializedName("remaining_time")
    public String remainingTime; //任务剩余时间
    @SerializedName("is_new")
    public int isNew; //是否新任务
    @SerializedName("is_get_mun")
    public int isGetMun; // 是否接受了任务
    @SerializedName("department_title")
    public String departmentTitle;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("member_name")
    public String memberName; //任务创建人姓名
    @SerializedName("task_time")
    public int taskTime; // 任务是否发布过期

    // 保密任务 是否开启
    public String is_secret;
    // 保密任务 可创建者id
    public String build_byoneself;
    // 保密任务 可查看成员id
    public String look_secret_member;
    // 保密任务 当前用户是否可见
    public int isCanGet;

    /**
     * Joins every field in declaration order, wrapping String values in single quotes so that a
     * null prints as 'null'; for example, id "7" with no title gives TaskListBean{id='7', ...,
     * title='null', ...}. A field added to the class appears here only if it is also added to this
     * concatenation.
     */
    @Override
    public String toString() {
        return "TaskListBean{" +
                "id='" + id + '\'' +
                ", memberId='" + memberId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", chargerId='" + chargerId + '\'' +
                ", partinIds='" + partinIds + '\'' +
                ", noticerIds='" + noticerIds + '\'' +
                ", checkerId='" + checkerId + '\'' +
                ", attach='" + attach + '\'' +
                ", pic='" + pic + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", time=" + time +
                ", updateTime='" + updateTime + '\'' +
                ", status=" + status +
                ", yearId='" + yearId + '\'' +
                ", quarterId='" + quarterId + '\'' +
                ", monthId='" + monthId + '\'' +
                ", taskType=" + taskType +
                ", departmentId='" + departmentId + '\'' +
                ", taskMemberNum=" + taskMemberNum +
                ", taskLevel=" + taskLevel +
                ", taskComplete='" + taskComplete + '\'' +
                ", taskChildType=" + taskChildType +
                ", taskCompletion='" + taskCompletion + '\'' +
                ", taskScore='" + taskScore + '\'' +
                ", parentId='" + parentId + '\'' +
                ", isInfinite=" + isInfinite +
                ", creator='" + creator + '\'' +
                ", checker='" + checker + '\'' +
                ", taskMemberGetNames='" + taskMemberGetNames + '\'' +
                ", taskAchievements='" + taskAchievements + '\'' +
                ", taskIntegral=" + taskIntegral +
                ", remainingTime='" + remainingTime + '\'' +
                ", isNew=" + isNew +
                ", isGetMun=" + isGetMun +
                ", departmentTitle='" + departmentTitle + '\'' +
                ", partinMembers='" + partinMembers + '\'' +
                ", memberName='" + memberName + '\'' +
                ", taskTime=" + taskTime +
                ", is_secret='" + is_secret + '\'' +
                ", build_byoneself='" + build_byoneself + '\'' +
                ", look_secret_member='" + look_secret_member + '\'' +
                ", isCanGet=" + isCanGet +
                '}';
    }
}
