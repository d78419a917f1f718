package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务库详情
 */
public class OATaskLibraryBean implements Serializable {

    /**
     * id : 任务id
     * title : 主题
     * content : 内容
     * end_time : 结束时间 1477037354
     * task_time: 催办时间
     * is_infinite : 是否无期限 1有 2无
     * start_time: 开始时间
     * charger_id: 负责人ID
     * checker_id: 验收人ID
     * status_time: 状态
     * role: 权限 0权限验收 1权限处理
     * task_level: 任务等级
     * task_type: 任务循环类型
     * loop_status: 生效
     * task_child_type：下次生成任务的时间
     * department_title : 部门名称
     * charger: 负责人
     * checker: 验收人
     * department_id : 部门id
     * comment_count : 评论条数
     * task_close_time : 关闭时间
     * task_member_get_names : 任务接受成员
     * task_member_num : 在线成员
     * task_get_members : 任务接受成员ID
     * task_complete : 任务进度 0-100
     * task_status : 1 完成 2
     * partin : 参与人
     * load: 是否循环
     * attach : //附件集合
     * pic : 图片
     * voice : 语音
     * relevance_data://关联任务
     * member_id : id
     * avatar : 头像
     * friend : 是否好友 
     */

    public String id;
    public String title;
    public String content;
    public String start_time;
    public String end_time;
    /**
     * Per the field note, 1 means the task has a deadline and 2 means it has none.
     */
    public int is_infinite;//是否无期限 1有 2无
    public int charger_id;
    public int checker_id;
    public int status;//任务状态
    public int task_member_num;
    public int task_level;//任务等级
    public int task_type;//任务循环类型 1普通任务 2群任务 3计划任务 4指标任务 5流程任务
    public int loop_status;//是否循环
    public int task_child_type;//下次生成任务的时间

    public String department_title;//部门名称
    public String creator;
    public String charger;//负责人
    public String charger_avatar;
    public String checker;//验收人/
    public String checker_avatar;
    public int department_id;//部门id
    public String task_close_time;//关闭时间
    public String task_get_members;//任务接受成员id
    public int is_loop;//是否循环
    public int is_mouth_effect;//当月生效
    public String comment_count;//评论
    public int from_type;//1未读 2已读
    public int task_time;//催办时间

    /**
     * The lists start empty, so a missing JSON key leaves an empty list rather than null.
     */
    public List<PartinBean> partin = new ArrayList<>();
    public List<OAAnnexBean> attach = new ArrayList<>();
    public List<OAVoiceBean> voice = new ArrayList<>();
    public List<String> pic = new ArrayList<>();
    public List<OATaskRelationBean> relevance_data = new ArrayList<>();

    /**
     * Must stay Serializable because partin holds these objects inside a Serializable bean.
     * Otherwise serializing a bean that has participants throws NotSerializableException.
     */
    public static class PartinBean implements Serializable{
        public int friend;
        public int member_id;
        public String name;
        public String avatar;
    }
}
