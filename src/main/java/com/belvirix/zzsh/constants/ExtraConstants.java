/*
 * Collects the text keys under which screens of the app hand values to one another, along with a
 * few integer codes and some fixed Chinese text values. All of them are public static final fields
 * with no behaviour, so there is no shared state and no call order to keep. Most keys are "extra:"
 * followed by a name, but a few use another prefix or none at all. A stored value is found by the
 * key text, matched exactly and with case counting, and not by the field name. So two fields that
 * hold the same text address one and the same entry.
 */
package com.belvirix.zzsh.constants;

/**
 * Holds only constants, and nothing in it is computed or changed at run time. A value written
 * under one of these keys is found again only by a reader using the identical text. Each field is
 * a compile-time constant, so its value is copied into every class that uses it, and changing a
 * value reaches only the classes built again afterwards.
 */
public class ExtraConstants {
    public static final String YEAR = "extra:year";
    public static final String MONTH = "extra:month";
    public static final String DATE = "extra:date";
    public static final String UNIT = "extra:unit";
    /**
     * The key suffix does not always follow the field name: VCODE stores under "extra:code", so
     * searching for the name alone will not turn up every place this text is used.
     */
    public static final String VCODE = "extra:code";
    /**
     * IS_EDIT_MODE ("extra:is_edit_mode") and IS_EDIT further down ("extra:is_edit") are different
     * texts, so a flag set under one is never seen by a reader of the other.
     */
    public static final String IS_EDIT_MODE = "extra:is_edit_mode";
    /**
     * PHOTO_SIZE is a key text, while PHOTO_SIZE_MAX below is the int 20, and TREASURE_SIZE is a
     * separate key again; they differ in type and cannot stand in for each other.
     */
    public static final String PHOTO_SIZE = "extra:photo_size";
    public static final String TREASURE_SIZE = "extra:treasure_size";
    public static final String CLASS_ID = "extra:class_id";
    public static final String CLASS_NAME = "extra:class_name";
    /**
     * Holds the same text, "extra:company_id", as BOX_COMPANY_ID further down, so a value put
     * under either one replaces a value put under the other in the same set of passed values.
     */
    public static final String COMPANY_ID = "extra:company_id";
    public static final String USER_ID = "extra:user_id";
    //    company_id:公司ID user_id:用户ID
    public static final String PHONE = "extra:phone";
    public static final String NICKNAME = "extra:nickname";
    public static final String REGISTER = "extra:register";
    /**
     * Matching counts case, so the camel-case suffix "findPwd" must be reproduced exactly;
     * "extra:findpwd" would be a different, empty entry.
     */
    public static final String FINDPWD = "extra:findPwd";
    public static final String IMG_LIST = "extra:img_list";
    public static final String STATUS = "extra:status";
    public static final String MSGITEMINFO = "extra:msgItemInfo";
    public static final String ID = "extra:id";
    /**
     * ISFRIEND maps to "extra:isFriend" and IS_FRIEND maps to "extra:is_friend"; despite the
     * similar names they address two separate entries.
     */
    public static final String ISFRIEND = "extra:isFriend";
    public static final String INFO = "extra:info";
    public static final String TYPE = "extra:type";
    public static final String CONTENT = "extra:content";
    public static final String RESULT = "extra:result";
    public static final String TRANSFER = "extra:transfer";
    public static final String PACKAGE_OPENTYPE = "extra:package_opentype";
    /**
     * Unlike the surrounding keys, these are int counts named as maximums, both 20 now; being
     * separate fields, either can change without moving the other.
     */
    public static final int PHOTO_SIZE_MAX = 20;
    public static final int ANNEX_SIZE_MAX = 20;
    //选择图片视频扩展数据的key
    public static final String EXTRA_MEDIA_IMPORT_IMAGE = "extra:media_import_image";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO = "extra:media_import_video";
    public static final String EXTRA_MEDIA_OBJECT = "extra:media_object";
    /**
     * Any literal written in place of these fields has to copy the key text exactly as spelled
     * here, since a single changed letter names a different entry.
     */
    public static final String IS_FROM_SHARE_DEVICES_TO_SETTING = "extra:is_from_share_to_settiong";//从设置界面跳转到设备分享界面
    public static final String FROM_OA_CAMERA_DEVICES_TO_SETTING = "extra:from_share_oa_to_settiong";//从任务界面跳转到设备分享界面
    public static final String DEVICES_CREATE_USER = "extra:devices_create_user";
    public static final String DEVICES_NUM = "extra:devices_num";
    /**
     * Paired with SELECT_SHOPKEEPER_CUSTOMSERVICE and its _DATA variant below, but each of the
     * three has its own text and its own entry.
     */
    public static final String EXIT_SHOPKEEPER_CUSTOMSERVICE_NUM = "extra:exit_shopkeeper_customservice_num";
    //店长人员选择
    public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE = "extra:select_shopkeeper_customservice";
    public static final String SELECT_SHOPKEEPER_CUSTOMSERVICE_DATA = "extra:select_shopkeeper_customservice_data";
    public static final String IS_ONLY_LOCATION_STREET = "extra:is_only_location_street";

    public static final String IS_FROM_SHOP_INIT = "extra:is_from_shop_init";//从店铺初始化跳转到创建店铺 true是，false不是
    /**
     * SELECT_TYPE is the int 0, the same number as APPROVE_INPUTBOX. Code that compares against
     * both groups in one place cannot tell these two codes apart by value.
     */
    public static final int SELECT_TYPE = 0;

    //	扫描二维码获取的地址
    public static final String QR_URL = "extra:qr_url";
    //    从我的账号跳到修改账号和登录密码
    public static final String FROM_MY = "extra:from_my";
    public static final String IS_FROM_RONG = "extra:is_from_rong";//记录页面是从融云会话界面过来
    /**
     * The field names read FORM while the key texts read "From" ("extra:isFromMsg",
     * "extra:isFromComment"); only the text takes part in matching.
     */
    public static final String IS_FORM_MSG = "extra:isFromMsg";
    public static final String IS_FORM_COMMENT = "extra:isFromComment";
    public static final String LOG_ADD_PEOPLE_LIST = "extra:log_add_people_list";
    public static final String LOG_ADD_PEOPLE_DETAPART_ID = "extra:log_add_people_departid";
    /**
     * LOG_DETAIL_INFO stores under "extra:log_people_info", a suffix that differs from its field
     * name, so a search by the key text finds it only under that wording.
     */
    public static final String LOG_DETAIL_INFO = "extra:log_people_info";

    public static final String MODIFYCONTENT = "extra:modifyContent";
    public static final String IMAGE_POSITION = "extra:imagePosition";
    public static final String VERSION = "extra:version";
    /**
     * DELETE is a key text, whereas DELETE_FORM further down is the int code 8; the two share a
     * word but are unrelated values.
     */
    public static final String DELETE = "extra:delete";

    //    极光推送
    public static final String JPUSH_ID = "extra:jpush_id";
    public static final String JPUSH_SOURCE_ID = "extra:jpush_source_id";
    public static final String JPUSH_CODE = "extra:jpush_code";
    public static final String JPUSH_COMPANYID = "extra:jpush_companyid";
    public static final String JPUSH_COMPANYTYPE = "extra:jpush_companytype";
    public static final String JPUSH_MEMBER_ID = "extra:jpush_memberid";
    public static final String JPUSH_OBJECT_CONTENT = "extra:jpush_object_content";
    public static final String JPUSH_NOTICE_STAUTS = "extra:jpush_notice_stauts";

    /**
     * OLD_PAYPWD, HAS_PAYPWD and LOGIN_PWD further down are three separate keys, and none of them
     * reads another's entry.
     */
    public static final String OLD_PAYPWD = "extra:old_paypwd";

    public static final String TITLE = "extra:title";
    public static final String TITLESIZE = "extra:titlesize";
    public static final String URL = "extra:url";
    public static final String THUMBNAIL = "extra:thumbnail";

    /**
     * MAXLENGTH is a key text for passing a length value, unlike PHOTO_SIZE_MAX and
     * ANNEX_SIZE_MAX, which are fixed int values themselves.
     */
    public static final String MAXLENGTH = "extra:maxlength";
    public static final String KEY = "extra:key";
    public static final String USERNAME = "extra:username";
    public static final String CUSTOMER_NAME = "extra:customername";
    /**
     * The carpool keys use camel-case suffixes ("carpoolId", "carpoolItem"), and matching counts
     * case.
     */
    public static final String CARPOOL_ID = "extra:carpoolId";
    public static final String CARPOOL_ITEM = "extra:carpoolItem";
    public static final String CARPOOL_END = "extra:carpoolEnd";
    public static final String CARPOOL_START = "extra:carpoolStart";


    public static final String HAS_PAYPWD = "extra:has_paypwd";

    public static final String CASH = "extra:cash";

    public static final String VID = "extra:vid";

    public static final String VAMOUNT = "extra:vamount";

    /**
     * Shares the text "extra:permission" with PERMISSION_IS_ORIGINATOR below, so both fields read
     * and write one entry and a value put under one replaces the other.
     */
    public static final String PERMISSION = "extra:permission";
    public static final String ISOWNER = "extra:isowner";
    public static final String CUSTOMER_ID = "extra:customerid";

    /**
     * BOX_ARTICALE_TYPE maps to "extra:messagebox_article_type", which is distinct from
     * ARTICLE_TYPE's "extra:article_type".
     */
    public static final String BOX_ARTICALE_TYPE = "extra:messagebox_article_type";

    public static final String SEARCH_KEY = "extra:search_key";

    /***
     * 审批参数
     ***/
    public static final String APPROVE_OPINION = "extra:approve_opinion";
    public static final String APPROVE_OPINION_DETAIL = "extra:approve_opinion_detail";
    public static final String APPROVE_TYPE = "extra:approve_type";
    /**
     * The mixed-case field name is kept as written; the key text itself is lower case,
     * "extra:approve_level".
     */
    public static final String APPROVE_lEVEl = "extra:approve_level";
    /**
     * This key text is unrelated to the int PASS_MEMBER_ID below, which is the number 7; one names
     * an entry, the other is a code value.
     */
    public static final String APPROVE_OPINION_PASS_MEMBER_ID = "extra:pass_member_id";//审批人的memberId
    public static final String APPROVE_OPINION_DETAIL_TIME = "extra:approve_opinion_detail_time";//审批意见提交时间

    public static final String SELECT_SEX = "extra:select_sex";
    public static final String PERSONAL_PAY_BEAN = "extra:personal_pay_bean";
    public static final String TOTAL_PRCIE = "extra:total_price";
    public static final String SHOP_PAY_BEAN = "extra:shop_pay_bean";


    /**
     * Nine int codes, 0 through 8, are declared out of numeric order (3 comes first). Every value
     * in the group is different, so they can serve together as switch labels without duplicate
     * cases. A new code needs a number not already taken, 9 or above, to keep that true.
     */
    public static final int APPROVE_DATE = 3;
    public static final int APPROVE_INPUTBOX = 0;
    public static final int APPROVE_NUMBERINPUTBOX = 1;
    public static final int APPROVE_RADIOINPUTBOX = 2;
    public static final int APPROVE_PICTURE = 4;
    public static final int APPROVE_COMMENT = 5;
    public static final int APPROVE_LIST = 6;
    public static final int PASS_MEMBER_ID = 7;
    public static final int DELETE_FORM = 8;


    //用于存放查询新闻时传入的月份的key
    public static final String QUERY_DATE_INTENT_KEY = "extra:queryDate";
    /**
     * COMMENT_TYPE and COMMENT_OBJECTID use camel-case suffixes ("commentType", "commentObjectid")
     * and must be matched with that exact case.
     */
    public static final String COMMENT = "extra:comment";
    public static final String COMMENT_TYPE = "extra:commentType";
    public static final String COMMENT_OBJECTID = "extra:commentObjectid";

    public static final String ARTICLE_ID = "extra:article_id";
    public static final String ARTICLE_TYPE = "extra:article_type";
    public static final String ARTICLE_TITLE = "extra:article_title";
    public static final String ARTICLE_CONTENT = "extra:article_content";
    public static final String ARTICLE_IMG = "extra:article_img";
    public static final String ARTICLE_DATA = "extra:article_data";
    public static final String LIST_PICTURE = "extra:list_picture";
    public static final String PHONE_NUM = "extra:phone_num";
    /**
     * Shares its text with PERMISSION above, so a flag stored here and a value stored under
     * PERMISSION occupy the same entry, and whichever is put last wins.
     */
    public static final String PERMISSION_IS_ORIGINATOR = "extra:permission";
    public static final String FROM_CURRENT = "extra:from_current";
    public static final String FROM_CONCERN = "extra:from_concern";
    /**
     * FROM_CHOICE_ADDR and FROM_CARPOOL use camel-case suffixes, while FROM_CURRENT and
     * FROM_CONCERN use underscores; each is matched exactly as written.
     */
    public static final String FROM_CHOICE_ADDR = "extra:fromChoiceAddr";
    public static final String FROM_CARPOOL = "extra:fromCarpool";
    public static final String IS_FRIEND = "extra:is_friend";
    public static final String FLOW_TYPE_ID = "extra:flow_type_id";
    public static final String IS_NEW_GROUP = "extra:is_new_group";
    public static final String IS_CHECK = "extra:is_check";
    public static final String IS_NEW_CREUIT_ROUTE = "extra:is_new_creuit_route";
    public static final String SECOND_TYPE = "extra:second_type";
    public static final String FLOW_SET_TYPE = "extra:flow_set_type";
    public static final String TYPE_ID = "extra:type_id";
    public static final String GOODS_TYPE = "extra:goods_type";
    public static final String WAREHOUSE_ID = "extra:warehouse_id";
    public static final String WAREHOUSE_NAME = "extra:warehouse_name";
    public static final String COMBO_ID = "extra:combo_id";
    public static final String IS_EDIT = "extra:is_edit";
    public static final String TURNOVER = "extra:turnover";
    public static final String MOBILE = "extra:mobile";
    public static final String LIST = "extra:list";
    public static final String LIST_DATA = "extra:list_data";
    public static final String LIST_ANNEX = "extra:list_annex";
    public static final String OUT_BOND_MONEY = "extra:out_bond_money";
    /**
     * LOGITUDE and LATITUDE are separate from LOCATION_LON and LOCATION_LAT further down, so
     * coordinates put under one pair are not found by readers of the other.
     */
    public static final String LOGITUDE = "extra:logitude";
    public static final String LATITUDE = "extra:latitude";
    public static final String NAME = "extra:name";
    public static final String ADDRESS_INFO = "extra:addressInfo";
    public static final String IS_MEMBER = "extra:is_member";
    public static final String IS_SELF = "extra:is_self";

    /**
     * These four are text keys, while APPROVE_INPUTBOX, APPROVE_NUMBERINPUTBOX and
     * APPROVE_RADIOINPUTBOX above are int codes 0, 1 and 2; the names match but the types do not.
     */
    public static final String INPUTBOX = "extra:inputbox";
    public static final String NUMBERINPUTBOX = "extra:numberinputbox";
    public static final String RADIOINPUTBOX = "extra:radioinputbox";
    public static final String RADIO = "extra:radio";

    //导航和路线详情
    public static final String START_POINT = "extra:start_point";
    public static final String END_POINT = "extra:end_point";
    public static final String ROUTE_INFO = "extra:route_info";


    //ezcamera
    public static final String EZCAMERA_DEVICES_VERIFY_CODE = "verifycode";
    public static final String EZCAMERA_SERIAL_NUM = "extra:ezcamera_serial_num";
    public static final String EZCAMERA_VERY_CODE = "extra:ezcamera_very_code";
    /**
     * The key text spells "ezcamere_create_type", so a literal with a different spelling of that
     * word names an empty entry.
     */
    public static final String EZCAMERA_CREATE_TYPE = "extra:ezcamere_create_type";
    //from where
    public static final String FROM_WHERT = "extra:from_where";

    public static final String IS_RECYCLE_BIN = "extra:is_recycle_bin";

    public static final String JOIN_TYPE = "extra:join_type";
    /**
     * The upper-case "ID" in "extra:phone_ID" is part of the key, and a reader using "phone_id"
     * would find nothing.
     */
    public static final String PHONE_ID = "extra:phone_ID";
    public static final String PHONE_NAME = "extra:phone_name";
    public static final String PHONE_HEAD = "extra:phone_head";
    public static final String PHONE_TIME = "extra:phone_time";
    public static final String PHONE_DURING = "extra:phone_during";
    public static final String PHONE_TYPE = "extra:phone_type";
    //    权限设置
    public static final String PRIVILEGE_TYPE = "extra:privilege_type";
    public static final String READ_PERMISSION = "extra:read_permission";
    //    消息通知类型参数
    public static final String NOTICE_TYPE = "extra:notice_type";
    public static final String NOTIFY_ID = "extra:notify_id";
    //    红包传值
    public static final String RED_ID = "extra:red_id";
    public static final String RED_CONTENT_ITEM = "extra:red_content_item";
    public static final String RED_HEAD = "extra:red_head";
    public static final String RED_NAME = "extra:red_name";
    public static final String PARENT_ID = "extra:parent_id";
    public static final String PARENT_NAME = "extra:parent_name";

    //发现界面，新闻台，法制宣传，公司公示
    public static final String NEWS_ID = "extra:news_id";

    public static final String WALLET_ALIPAY_ACCOUNT = "extra:wallet_alipay_account";
    public static final String WALLET_FRIEND_PERSONAL_INFO = "extra:wallet_friend_personal_info";
    public static final String WALLET_DATA = "extra:wallet_data";
    /**
     * TRANSFER_GROUP maps to "extra:group_transfer", with the words reversed, which keeps it
     * distinct from TRANSFER's "extra:transfer".
     */
    public static final String TRANSFER_GROUP = "extra:group_transfer";
    public static final String COMPANY_TYPE = "extra:company_type";
    /**
     * Same text as COMPANY_ID above, so it gives no separate entry; both fields read and write
     * "extra:company_id".
     */
    public static final String BOX_COMPANY_ID = "extra:company_id";
    //    信息箱
    public static final String BOX_LIST = "extra:box_list";
    public static final String BOX_NEWS_ID = "extra:news_id";
    public static final String BOX_LOG_ID = "extra:box_log_id";
    /**
     * Despite the BOX_ prefix, the text is plain "extra:vote_id", with no box marker.
     */
    public static final String BOX_VOTE_ID = "extra:vote_id";
    public static final String CHOICE_GROUP_TYPE_NAME = "extra:choice_group_type";
    public static final String CHOICE_CAMERA_TYPE_NAME = "extra:choice_camera_type";
    public static final String CHOICE_DEVICES_CAMERA_NAME = "extra:choice_devices_camera_type";
    public static final String PHONE_CONTACT_TO_DETAIL_LIST = "extra:phone_contact_detail_list";

    public static final String INDEX = "extra:index";
    public static final String IS_INDEX = "extra:is_index";
    /**
     * ADDRINFO ("extra:addrInfo") and ADDRESS_INFO ("extra:addressInfo") differ in text and so
     * address different entries.
     */
    public static final String ADDRINFO = "extra:addrInfo";
    public static final String IS_HAS_PERMISSION_TAG = "extra:is_has_new_permission";
    public static final String MESSAGE_ID = "extra:message_id";
    public static final String MESSAGE_REPLY = "extra:message_reply";

    public static final String TREASURE_NUM = "extra:treasure_num";

    /**
     * These two keys carry no "extra:" prefix, just "home_id" and "home_name", and readers must
     * use the same bare text.
     */
    public static final String INTENT_HOME_ID = "home_id";//消息界面进入群详情页，发布群、群相册、投票需要群id区分家
    public static final String INTENT_HOME_NAME = "home_name";//消息界面进入群详情页，发布群、群相册、投票需要群名称区分家
    //    家办公相关
    public static final String IDS = "extra:ids";
    public static final String PROMPT = "extra:prompt";
    public static final String PICTURE = "extra:picture";
    public static final String TREASURE_MESSAGE = "extra:treasure_message";
    public static final String APPLY_STATUS = "extra:apply_status";

    //    常务职务之间切换
    public static final String OA_SELECT_TYPE = "extra:selectType";

    //    任务功能参数
    public static final String OA_TASK_ATTTENTION_ADD_TYPE = "extra:task_add_attention_type";
    public static final String OA_TASK_LIST_NEW_DATA_TAG = "extra:task_list_newdata_tag";
    public static final String OA_TASK_ATTENTION_CHANGE_PEOPLE = "extra:task_attention_change_people";
    /**
     * This text uses an underscore after "extra" instead of a colon, so it does not follow the
     * "extra:" form of its neighbours and must be copied as written.
     */
    public static final String OA_LOG_ATTENTION_CHANGE_PEOPLE = "extra_oa_attention_change_people";
    //    更改常务人员的标识
    public static final String OA_PERMISSION_OFFICE_CHANGE_PEOPLE = "extra:permission_office";
    //    任务过程，移交界面标识
    public static final String OA_TASK_MEMBER_USER_ID = "extra:task_member_user_id";
    public static final String OA_TASK_MEMBER_USER_NAME = "extra:task_member_user_name";
    //    标识删除执行人或者移交人 true 移交 false 执行
    public static final String OA_TASK_MEMBER_REQUEST_TYPE = "extra:task_member_attention_request_type";
    public static final String FUNCTION_INFO = "extra:function_info";
    public static final String IS_FROM_MYTRAVEL = "extra:is_from_mytravel";
    public static final String IS_FROM_BLACK = "extra:is_from_black";
    public static final String FINANCE_CHOICE_TYPE = "extra:finance_choice_type";
    public static final String FINANCE_CHOICE_SECOND_TYPE = "extra:finance_choice_second_type";
    public static final String FUNCTION_TYPE = "extra:function_type";

    /**
     * The four ticket keys keep outbound and return values, as well as ticket and price, in four
     * separate entries.
     */
    public static final String ONWARD_TICKET = "extra:onward_ticket";//去程票信息
    public static final String BACKHAUL_TICKET = "extra:backhaul_ticket";//返程票信息
    public static final String ONWARD_TICKET_PRICE_INFO = "extra:onward_ticket_price_info";//去程票价信息
    public static final String BACKHAUL_TICKET_PRICE_INFO = "extra:backhaul_ticket_price_info";//返程票价信息
    public static final String FROM_ARCHIVE = "extra:from_archive";

    /**
     * CARD_ID ("extra:card_id") and CARD further down ("extra:card") are separate entries.
     */
    public static final String CARD_ID = "extra:card_id";
    public static final String IS_SHARE = "extra:is_share";
    public static final String IS_SHARE_ONLY_IMAGE = "extra:is_share_only_image";
    public static final String SHARE_IMAGE_URL = "extra:share_image_url";
    public static final String IS_FROM_UP_FILE_ANNEX = "extra:is_up_file_annex";
    public static final String FROM_RONG_SEND_RED_PACKET = "extra:from_rong_send_red_packet";
    public static final String RED_MSG = "extra:red_msg";
    public static final String SELECT_TIME = "extra:select_time";

    //分享业务常量内容
    public static final String SHARE_ID = "extra:share_id";
    public static final String SHARE_TYPE = "extra:share_type";
    public static final String SHARE_TITLE = "extra:share_title";
    public static final String SHARE_CONTENT = "extra:share_content";
    public static final String DATE_INFO = "extra:date_info";
    public static final String FIRST_LOGIN = "extra:first_login";

    public static final String ORDER_MESSAGE_TYPE = "extra:order_message_type";
    public static final String SELLER_ORDER_UNREAD_MSG = "extra:seller_order_unread_msg";
    /**
     * SELLER_ORDER_UNREAD_MSG and MINE_ORDER_UNREAD_MSG differ only in their first word, and each
     * keeps its own entry.
     */
    public static final String MINE_ORDER_UNREAD_MSG = "extra:mine_order_unread_msg";

    public static final String MEAL_ID = "extra:mealId";
    public static final String MEAL_IMAGE = "extra:mealImage";
    public static final String ORDER_ID = "extra:orderId";
    public static final String ORDER_ITEM = "extra:orderItem";
    /**
     * ORDER_MEAL_ITEMS stores under "extra:orderItems", which differs from ORDER_ITEM's
     * "extra:orderItem" by one trailing letter; a single item and a list must not be swapped.
     */
    public static final String ORDER_MEAL_ITEMS = "extra:orderItems";
    //    审批流程
    public static final String APPROVE_CREATE = "extra:approve_create";

    /**
     * The year and month keys here are separate from YEAR and MONTH at the top ("extra:year",
     * "extra:month").
     */
    public static final String FINACE_CHOICE_YEAR = "extra:finace_year";
    public static final String FINACE_CHOICE_MONTH = "extra:finace_month";

    public static final String SELECT_PEOPLE_SHOW_ME = "extra:select_people_show_me";

    //    客户管理
    public static final String BUSSINESS_ITEM = "extra:bussinessItem";
    public static final String IS_FRON_GUANZHU = "extra:is_from_guanzhu";
    public static final String ORGINEZ_OR_COMPANY_GROUP = "extra:orginze_company_group";
    public static final String ORGNINFO = "extra:orgnInfo";
    public static final String FROM_ACTION = "extra:fromAction";
    public static final String ACTION_ID = "extra:actionId";
    public static final String ACTION_ITEM = "extra:actionItem";
    public static final String CARD = "extra:card";
    //	客服方式
    public static final String SERVICE_TYPE = "extra:service_type";
    public static final String SERVICE_COMPANY_TYPE = "extra:serviceCompanyType";
    public static final String PROFILE_INFO = "extra:profile_info";

    //	隐患上报标识
    public static final String REPAIR_INFO = "extra:repair_info";
    public static final String ROUTE_STATE = "extra:route_state";
    public static final String LOCAL_FOLDER_NAME = "extra:local_folder_name";// 本地文件保存的文件夹名称

    public static final String GOODS_ID = "extra:goods_id";
    //    收货地址管理
    public static final String ADDRESS_ID_INFO = "extra:addressIdInfo";
    public static final String ORDER_TYPE = "extra:orderType";


    //	地区切换
    public static final String CITY_ID = "extra:city_id";
    public static final String CITY_INFO = "extra:city_info";
    public static final String AGAIN_SUBMIT = "extra:againsubmit";
    //	待支付订单地区切换数据
    public static final String CITY_IMMEDIATE_PAYMENT_ORDRE_INFO = "extra:city_immediate_payment_order_info";
    //	小红点数字
    public static final String JPUSH_UNREAD_COUNT = "extra:jpush_unread_count";
    public static final String FAVORITE_TYPE = "extra:favorite_type";
    //	购物车返回地址参数
    public static final String SHOPPING_CART = "extra:shopping_cart";
    public static final String COMMUNICATION_MOMENTS_DETAIL_ID = "extra:moments_detail_id";
    public static final String COMMUNICATION_MOMENTS_DETAIL_MEMBER_ID = "extra:moments_detail_member_id";
    public static final String IS_MINE_EZOPEN = "extra:is_mine_ezopen";
    /**
     * CHECK_MENU_LIST ("extra:check_menu_list") and MENU_LIST below ("extra:menu_list") are
     * distinct entries.
     */
    public static final String CHECK_MENU_LIST = "extra:check_menu_list";
    //    区域直接跳转分享到社区
    public static final String AREA_ITEM = "extra:area_item";
    public static final String ADDRESS_AMOUNT = "extra:address_amount";
    public static final String ANNOUN_ID = "extra:announ_id";
    public static final String CHECK_RESULT = "extra:check_result";
    public static final String SHOP_DETAIL = "extra:shop_detail";

    public static final String SIGN_IN_MAP = "extra:sign_in_map";
    public static final String ALL_OWNERS = "extra:all_owners";
    /**
     * PAY_ID, PAY_AMOUNT and PAY_STATE follow one "extra:pay_" pattern and do not overlap with the
     * wallet or VAMOUNT keys.
     */
    public static final String PAY_ID = "extra:pay_id";
    public static final String PAY_AMOUNT = "extra:pay_amount";
    public static final String PAY_STATE = "extra:pay_state";

    public static final String WALLET_WITHDRAWAL_AMOUNT = "extra:wallet_withdrawal_amount";
    public static final String WX_ACC = "extra:wx_acc";
    public static final String ALI_ACC = "extra:ali_acc";

    public static final String GET_CITY_SELECT_AREA_ID = "extra:get_city_select_area_id";
    public static final String GET_CITY_SELECT_AREA_DATA = "extra:get_city_select_area_data";

    public static final String ANNOUN_ITEM = "extra:announ_item";
    public static final String IS_EZOPEN = "extra:is_ezopen";
    public static final String IS_SHARE_APP = "extra:is_share_app";//标识分享的是app

    public static final String EZCAMERA_CREATE_FROM_ID = "extra:ezcamera_create_from_id";

    //    商会大厦
    public static final String EXPLORE_TYPE_DS = "厦门市漳州商会大厦";
    //    新闻台
    public static final String EXPLORE_TYPE_XWT = "新闻台";
    //    社会组织
    public static final String EXPLORE_TYPE_SHZZ = "社会组织";
    //    社区住宅
    public static final String EXPLORE_TYPE_SQZZ = "社区住宅";
    //    雪亮工程
    public static final String EXPLORE_TYPE_TY = "雪亮工程";
    //    酒店联盟
    public static final String EXPLORE_TYPE_JD = "酒店联盟";
    //    购物中心
    public static final String EXPLORE_TYPE_GW = "购物中心";
    //    咨询培训
    public static final String EXPLORE_TYPE_ZXPX = "咨询培训";

    /**
     * Back to "extra:" keys; USER_INFO, ACCOUNT_INFO and PROFILE_INFO above each name their own
     * entry.
     */
    public static final String USER_INFO = "extra:user_info";
    public static final String ACCOUNT_INFO = "extra:accountInfo";
    public static final String DEPARTMENT = "extra:department";
    public static final String EDIT_BUSINESS_CARD = "extra:edit_business_card";
    public static final String BUSINESS_CARD_DETAIL = "extra:business_card_detail";
    public static final String SYSTEM_ANNO_CONTENT = "extra:system_anno_content";
    //  登录密码
    public static final String LOGIN_PWD = "extra:login_pwd";

    //    会话界面
    public static final String RONG_COMVERSATION_TYPE = "extra:rong_comversation_type";

    public static final String COMEFROM = "extra:comefrom";
    public static final String SHARE_URL = "extra:share_url";
    public static final String CHOOSED_ADDRESS_INFO = "extra:choosed_address_info";

    //    进入首页分享进入进来
    public static final String ENTRY_FROM_HOME = "extra:entry_from_home";

    public static final String EDIT_ADDRESS_INFO = "extra:edit_address_info";
    public static final String JUMP_TO_HOME_SHOP_TYPE = "extra:jump_to_home_shop_type";

    public static final String NEW_ROSTER_MESSAGE_UNREAD = "extra:roster_unread_num";

    public static final String IS_BUILD_MEMBER = "extra:is_build_member";
    public static final String BUY_VIP = "extra:buy_vip";
    public static final String ORDER_VIP = "extra:order_vip";

    public static final String ADD_NEW_FRIEND = "extra:add_new_friend";
    public static final String CONVERSATION_PURPOSE_RECOMMEND_FRIEND = "extra:recommend_friend";

    /**
     * FUN_CODE maps to "extra:funcode", with no underscore inside the suffix.
     */
    public static final String FUN_CODE = "extra:funcode";

    public static final String MENU_LIST = "extra:menu_list";

    public static final String ALBUM_INFO = "extra:album_info";
    public static final String ALBUM_TITLE = "extra:album_title";
    public static final String ALBUM_MANAGE = "extra:album_manage";
    public static final String MOMENTS_SHOW_STORE = "extra:moments_show_store";
    public static final String MY_SHOP_APPRAISE = "extra:my_shop_appraise";

    /**
     * Another bare key with no prefix, "unreadnum", and it must be matched exactly.
     */
    public static final String INTENT_HOME_UNREAD_NUM = "unreadnum";

    public static final String GOODS_ITEM = "extra:goods_item";
    public static final String GOODS_LIST = "extra:goods_list";
    public static final String BUYER_STATUS = "extra:buyer_status";

    public static final String JUMP_TO_TRANSFER_TYPE = "extra:jump_to_transfer_type";

    public static final String CHOOSE_EDU = "extra:choose_edu";

    public static final String TOP_NEWS = "extra:top_news";

    public static final String EDUCATION_TYPE = "extra:education_type";

    public static final String ADBANNER_LIST = "extra:adbanner_list";

//   机票
    public static final String AIR_TICKET = "extra:air_ticket";
    public static final String AIRTICKET_ORDER = "extra:airticket_order";
    public static final String SEAT_LIST = "extra:seat_list";
    public static final String SEAT_INFO = "extra:seat_info";
    /**
     * START_TIME and END_TIME are separate from START_DATE and END_DATE, so a time and a date for
     * the same trip travel as different entries.
     */
    public static final String START_TIME = "extra:start_time";
    public static final String END_TIME = "extra:end_time";
    public static final String START_CITY = "extra:start_city";
    public static final String END_CITY = "extra:end_city";
    public static final String START_DATE = "extra:start_date";
    public static final String END_DATE = "extra:end_date";
    public static final String PASSENGER_LIST = "extra:passenger_list";
    public static final String PASSENGER_INFO = "extra:passenger_info";

    public static final String SECOND_BUY_OR_TRANFER = "extra:second_buy_or_tranfer";

    /**
     * This is the only key here with the "action:" prefix instead of "extra:", and any literal
     * used in its place must carry the same prefix.
     */
    public static final String SECOND_CATEGORY_NAME = "action:second_category_name";

    //    二手
    public static final String SECONDHAND_ID = "extra:secondhandId";
    public static final String SECONDHAND_ITEM = "extra:secondhandItem";
    public static final String SECONDHAND_TYPE = "extra:secondhandType";

    //    商家活动
    public static final String BUSINESS_ACTIVITIES_ACTIVITY_ID = "extra:business_activity_id";
    public static final String BUSINESS_ACTIVITIES_ADD_PREFERENT = "extra:business_add_preferent";
    public static final String BUSINESS_ACTIVITIES_EDIT_STATUS = "extra:business_edit_status";
    public static final String BUSINESS_ACTIVITIES_INFODATA = "extra:business_activity_infodata";

    //    群组
    public static final String GROUP_ID = "extra:group_id";
    public static final String GROUP_NAME = "extra:group_name";
    public static final String GROUP_HEAD = "extra:group_head";
    public static final String GROUP_MEMBERS = "extra:group_members";
    public static final String GROUP_GOODS = "extra:group_goods";

    //    成员
    public static final String MEMBER_ID = "extra:member_id";
    public static final String MEMBER_NAME = "extra:member_name";
    public static final String MEMBER_IMAGE = "extra:member_image";

    //    位置
    public static final String LOCATION_NAME = "extra:location_name";
    public static final String LOCATION_ADDRESS = "extra:location_address";
    public static final String LOCATION_LAT = "extra:location_lat";
    public static final String LOCATION_LON = "extra:location_lon";

    //    店铺
    public static final String SHOP_ID = "extra:shop_id";
    public static final String SHOP_ITEM = "extra:shop_item";
    public static final String SHOP_TYPE = "extra:shop_type";

    /**
     * POST_ID and POST_ITEM use camel-case suffixes ("postId", "postItem").
     */
    public static final String POST_ID = "extra:postId";
    public static final String POST_ITEM = "extra:postItem";

    public static final String CONTACT_NAME = "extra:contact_name";
    public static final String CONTACT_PHONE = "extra:contact_phone";

    /**
     * These broad keys ("extra:bean", "extra:position" and so on) are short and general. Any other
     * value stored under the same text in the same set of passed values would replace them.
     */
    public static final String BEAN = "extra:bean";
    public static final String COMPLAIN_DATA = "extra:complain_data";
    public static final String IMAGE = "extra:image";
    public static final String POSITION = "extra:position";
    public static final String SEX = "extra:sex";
    /**
     * SOURCE_ID ("extra:source_id") is distinct from JPUSH_SOURCE_ID ("extra:jpush_source_id"),
     * and TARGET_ID has no counterpart elsewhere here.
     */
    public static final String SOURCE_ID = "extra:source_id";
    public static final String TARGET_ID = "extra:target_id";
}
