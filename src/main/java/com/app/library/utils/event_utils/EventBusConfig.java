package com.app.library.utils.event_utils;

/**
 * EventBus 管理
 */
public class EventBusConfig {

    /**
     * Apart from UP_WORK_MESSAGE, these keys are not final, so they are not compile-time constants:
     * they cannot be switch case labels and can be reassigned at run time.
     */
    public static String UPDATE_TASK = "update_task";

    public static String UPDATE_ANNOUNCEMENT = "update_announcement";

    /**
     * This is a different key from UP_POLICY, whose value is "up_policy". The sender and the
     * receiver must use the same one.
     */
    public static String UPDATE_POLICY = "update_policy";

    public static String UPDATE_APPROVE = "update_approve";

    /**
     * 登录 刷新
     */
    public static String LOGIN_SUCCESS = "login_success";

    /**
     * 切换 企业
     */
    public static String CHANGE_COMPANY = "change_company";

    /**
     * 请求 头像,名字,企业名称
     */
    public static String UP_USER_HEAD = "up_user_head";

    public static String UP_CONTACT = "up_contact";
    public static String UP_FANS = "up_fans";
    public static String UP_COLLECTION = "up_collection";

    /**
     * 选择 图片
     */
    public static String UP_PHOTO = "UP_PHOTO";

    /**
     * 选择 Task列表
     */
    public static String UP_TASK_LIST = "up_task_list";

    public static String UP_TASK_DETAIL = "up_task_detail";

    public static String UPDATE_LOG = "update_log";

    public static String USER_MANAGER_LIST = "user_manager_list";


    public static String COMPANY_MANAGER_LIST = "company_manager_list";

    /**
     * 连接信息
     */
    public static String UPDATE_CONNECTION = "update_connection";


    /**
     * 推送有关
     */
    public static String UP_NETWORK_STATE = "up_network_state";
    public static String UP_HD_MESSAGE = "up_hd_message";
    public static String UP_INVESTMENT = "up_investment";
    public static final String UP_WORK_MESSAGE = "up_work_message";
    public static String UP_MESSAGE = "up_message";
    public static String UP_MEETING = "up_meeting";
    public static String UP_ORDER_MESSAGE = "up_order_message";

    /**
     * 视频推送
     */
    public static String UP_VIDEO = "up_video";

    public static String UP_BOX_UNCHECK_LIB = "up_box_uncheck_lib";


    public static String UPDATE_NEWS = "update_news";

    //删除了投票 ，发布了投票
    public static String UP_VOTE = "up_vote";

    //删除了议题，发布了议题
    public static String UP_TOPIC = "up_topic";

    //项目
    public static String UP_PROJECT = "up_project";

    //政策
    public static String UP_POLICY = "up_policy";

    /**
     * The value keeps an upper-case "INDEX" suffix, so under case-sensitive comparison it never
     * equals "update_approve" or its own lower-cased form.
     */
    public static String UPDATE_APPROVE_INDEX = "update_approve_INDEX";

    //入驻列表
    public static String UP_SETTLED_IN_LIST = "up_settled_in_list";

    public static String UP_INTERESTING = "up_interesting";

}
