/*
 * Holds string keys for Intent extras and integer request codes shared between screens. The keys
 * without `final` are public mutable statics that any code can reassign at runtime. Only the
 * `final` ones are compile-time constants, copied into callers when compiled. Some request codes
 * coincide: `CREATE_PROJECT_CODE` and `SETTLEDIN_MANAGE_CODE` are both 204, and `CREATE_VOTE_CODE`
 * and `SETTLEDIN_CODE` are both 203.
 */
package com.belvirix.zzsh.utils;

/**
 * 描述：意图打包名称
 */

public class IntentConfig {

    /**
     * Non-final key: a reassignment anywhere changes the value every later reader sees.
     */
    public static String CONTENT = "content";
    public static String IS_SELECT_ADDRESS = "is_select_address";
    public static String PAY_SUCCESS = "pay_success";
    public static String SUCCESS = "success";
    public static String TYPE = "type";
    public static String STATUS = "status";
    public static String ID = "id";
    public static String IS_EXIT = "is_exit";
    public static String IS_NOTGET = "is_notget";
    public static String LIB_TYPE = "lib_type";
    public static String MOUTH = "mouth";
    public static String YEAR = "year";
    public static String MEMBER_ID = "member_id";
    public static String COMPANY_ID = "company_id";
    public static String IS_SINGLE = "is_single";
    public static String IS_TO_MANAGER_PAGE = "is_to_manager_page";
    public static String IS_USER_MANAGER_SEARCH = "is_user_manager_search";
    public static String IS_COMPANY_MANAGER_SEARCH = "is_company_manager_search";
    public static String TASK_COUNT_BEAN = "task_count_bean";
    public static String IS_CREATE_OR_SUPERMANAGER = "is_create_or_supermanager";
    public static String MEMBER_BEAN = "member_bean";
    public static String USER_MANAGER_DETAIL_BEAN = "user_manager_detail_bean";
    public static String COMPANY_MANAGER_DETAIL_BEAN = "company_manager_detail_bean";
    public static String CHECK_BEAN = "check_bean";
    public static String IS_POWER_CREATE_MEETING = "is_power_create_meeting";
    public static String IS_POWER_VOTE_CHECK = "is_power_vote_check";
    public static String BUTTON_TIP_CONTNET="button_tip_contnet";
    public static String IS_SHOW_SALARY_SETTING = "is_show_salary_setting";
    public static String IS_NEED_TITLE = "is_need_title";
    public static String TAG = "tag";
    public static String JUST_SHOW_OAAPPROVE_LIST = "just_show_oaapprove_list";
    public static String NAME="name";
    public static String TASK_TYPE="task_type";
    public static String INFO = "info";
    public static String DATE = "date";

    public static String SINGLE_TASK="single_task";
    public static String TASK_LEVEL="task_level";

    public static String TIP_CONTENT="tip_content";
    public static String YEAR_MOUTH = "year_mouth";

    /**
     * Request codes 202 to 208 mark which screen a result comes back from.
     */
    public static final int CREATE_VOTE_CODE = 203;
    public static final int CREATE_CONTACT_CODE = 205;
    public static final int GET_COMPANY_MANAGER_DETAIL = 207;
    public static final int GET_COMPANY_CREATE_MONEY_CODE = 208;
    public static final String IS_EDIT = "is_edit";
    //添加成员需要密码
    public static final String IS_ADD_PASS = "is_add_pass";
    public static final String IS_POWER = "is_power";
    /**
     * Unlike most keys here, this value is upper case, the same as its name.
     */
    public static  String PROGRESS_VALUE = "PROGRESS_VALUE";
    public static final String IS_FIRST_MONEY = "IS_FIRST_MONEY";
    /**
     * Request code 110, the value passed when returning from the install-permission settings
     * screen.
     */
    public static final int InstallPermissionSettingCode = 110;

    public static final int CREATE_MEETING_CODE = 202;

    public static final int CREATE_PROJECT_CODE = 204;
    public static final int CREATE_CHECK_VOTE_CODE =206 ;
    public static String URL="url";
    public static   String TITLE="title";

    /**
     * Non-final, so unlike the final codes it is read at run time rather than copied into callers.
     */
    public static  int CREATE_TASK_CODE = 111; //创建任务
    public static String SELECT_TASK_LEVEL="select_task_level";

    /**
     * Request code 201, the lowest of the 2xx codes here.
     */
    public static final int requestCode = 201;
    /**
     * 204 equals `CREATE_PROJECT_CODE`, and 203 below equals `CREATE_VOTE_CODE`;
     * `onActivityResult` receives the same number for each pair.
     */
    public static  int SETTLEDIN_MANAGE_CODE = 204;
    public static  int SETTLEDIN_CODE = 203;
}
