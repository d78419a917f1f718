/*
 * Holds the full detail of one task as a Serializable object: the people involved, times, status,
 * progress, attachments, and delay and termination info. Every list and the have_delay object
 * start non-null and empty, so a freshly created instance can be iterated or queried without null
 * checks. Deserialization can still set them to null. The nested beans keep private fields behind
 * getters and setters, and TaskDelayBean maps the JSON key title to titleX through Gson.
 * getCloseTime turns the string close time into a long.
 */
package com.belvirix.zzsh.oa.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OATaskDetailsBean implements Serializable {

    public List<OATaskRelationBean> relevance_data = new ArrayList<>();

    public List<String> role = new ArrayList<>();
    public List<OAAvatarBean> partin = new ArrayList<>();
    public String creator;
    public String charger;
    public String charger_id;
    public String checker;
    public String checker_id;
    public String checker_avatar;
    public String charger_avatar;

    public String start_time;
    public String end_time;
    public String status;
    public String title;
    public String content;
    public String conclusion;

    public int task_progress_num;

    public int task_complete;// 进度 0-100
    public int task_type;//1普通任务 2群任务 3计划任务 4指标任务 5流程任务
    public int task_level;//1一般任务 2重要任务 3紧急任务 4非常紧急
    public int task_time;
    public String task_get_members;

    public String comment_count;// 评论数量
    public String task_close_time; // 关闭时间
    public int task_member_num;

    public String task_score;//经验值
    public String task_completion;//任务达成度
    public String task_achievements;//成就经验
    public String member_id;

    public String task_get_members_id;
    public int is_get;
    public String task_progress;//进度说明
    public int task_progress_pic;//是否有进度图片

    public String current_time;//当前时间
    public String checker_friend;//验收人好友状态
    public String charger_friend;//负责人好友状态
    public int progress_is_new;//进度评论是否是新
    public ArrayList<OAAvatarBean> noticer = new ArrayList<>();

    public ArrayList<String> pic = new ArrayList<>();
    public ArrayList<OAAnnexBean> attach = new ArrayList<>();
    public ArrayList<OAVoiceBean> voice = new ArrayList<>();

    public int task_integral;//奖励飞盘
    public int task_child_type;//指标任务 0不循环 1日循环 2周循环 3月循环
    public String department_id;//部门id
    public String department_title;//部门名称
    public int is_infinite;//任务无期限 1有期限 2 无期限
    /**
     * Starts as an empty HaveDelayBean whose three fields are null, so its getters return null
     * rather than throwing.
     */
    public HaveDelayBean have_delay = new HaveDelayBean();//终止速递信息
    public List<TaskDelayBean> task_delay = new ArrayList<>();//延期说明
    public String build_byoneself;//自己创建的任务不需要审批

    public static class TaskDelayBean implements Serializable {

        /**
         * id : WFt
         * title : zxcsdasd
         */

        private String id;
        /**
         * Gson reads and writes this field under the JSON key title, not titleX.
         */
        @SerializedName("title")
        private String titleX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }
    }

    public static class HaveDelayBean implements Serializable {
        /**
         * id : 8fP
         * content : 阿三
         * delay_time :
         */

        private String id;
        private String content;
        private String delay_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDelay_time() {
            return delay_time;
        }

        public void setDelay_time(String delay_time) {
            this.delay_time = delay_time;
        }
    }

    /**
     * Returns 0 when task_close_time is null or empty; otherwise parses it as a decimal long, so
     * "1480496360" gives 1480496360. A non-numeric string such as "abc" throws
     * NumberFormatException.
     */
    public long getCloseTime() {
        if (TextUtils.isEmpty(task_close_time)) {
            return 0;
        } else {
            return Long.parseLong(task_close_time);
        }

    }


}
