package com.belvirix.zzsh.constants;

/**
 * Request codes passed to a started screen and matched when its result returns. Decimal and hex
 * literals share one number space, so convert hex before picking a new value: 0x5c is 92 and 0x131
 * is 305. A code can only be told apart from another if its value is unique. All values here lie
 * between 1 and 338.
 */
public class ActivityRequestCode {

    /**
     * REQUEST_FRESH is 336 and REQUEST_NOTFILY is 330, so both can be case labels in one switch
     * and a result handler can tell them apart by code alone.
     */
    public static final int REQUEST_FRESH = 336;       //刷新状态
    public static final int REQUEST_NOTFILY = 330;        //我的消息更新消息
    public static final int REQUEST_JOBMEMBER_CHECKED = 327;        //选择出席人员
    public static final int REQUEST_ADDDEPARTMENT_RESULT = 325;       //添加部门
    public static final int REQUEST_ADDDEPARTMENT_RESULT_SUCCESS = 326;       //添加部门成功
    public static final int PICTURE_LOCAL_CODE = 0x01;
    public static final int PHOTO_CUT_CODE = 0x02;         // 裁剪图片
    public static final int TAKE_PHOTO_CODE = 0x03;//拍照
    /**
     * 0x0A is 10, distinct from RONG_NAME_CARD_CODE (5), so a handler switching on the code sees
     * them as separate cases.
     */
    public static final int MICROFINANCE_ACTIVE = 0x0A; // 微金融上活动
    public static final int MODIFY_NICKNAME_CODE = 0x04;    // 修改昵称
    public static final int JOIN_ORGN_CODE = 0x09;  // 加入机构
    public static final int MODIFY_MOBILE_CODE = 6;     // 修改手机
    public static final int MODIFY_QQ_CODE = 0x07;     // 修改QQ
    public static final int MODIFY_EMAIL_CODE = 0x08;   // 修改邮箱
    public static final int RONG_NAME_CARD_CODE = 0x05; // 暂定为发名片
    public static final int ORGN_SEARCH_CODE = 16;  // 机构查找
    public static final int ADD_ADDR_CODE = 18; //个人中心添加地址
    public static final int EDIT_ADDR_CODE = 17;     // 编辑地址
    public static final int MEAL_SERCH_CODE = 19;    // 地产搜索
    public static final int SECONDHAND_SERCH_CODE = 21;  // 二手商品界面
    public static final int MEAL_LIST_CODE = 22; // 地产结果界面
    public static final int SHOP_LIST_CODE = 23; // 线上店铺
    public static final int ORDER_ID = 90;
    public static final int ONLINE_BOOK_TIME = 91;  // 在线预约时间
    /**
     * 0x0005c is 92, which continues ORDER_ID 90 and ONLINE_BOOK_TIME 91. The hex run goes on up
     * to CREATE_SHOP at 0x69 (105), and CHAOICE_CIRCLE fills 99.
     */
    public static final int ONLINE_BOOK_HOME = 0x0005c;     // 在线预约首页
    public static final int RELEASE_GOODS_TYPE = 0x05d; // 发布商品类型
    public static final int ADD_GOODS_TYPE = 0x05e; //添加商品类型
    public static final int BOOK_SERVICE = 0x05f; //我的服务
    public static final int MY_WALLET = 0x060; //我的钱包
    public static final int ADD_ACC = 0x062;
    public static final int MY_PERSON_IDENTIFY = 0x061;  // 我的个人信息认证
    public static final int CHAOICE_CIRCLE = 99; // 选择圈子
    public static final int MY_FRIEND_CODE = 0x066;
    public static final int NEW_FRIEND_CODE = 0x065;
    public static final int GROUP_DETAIL = 0x064;    // 查看群详情
    public static final int RELEASE_ANNOUN = 0x067; // 顶部点击‘+’实现‘发布’
    public static final int CREATE_SHOP = 0x069; //店铺注册
    public static final int RELEASE_MOMENT = 0x068; //顶部点击+实现发布进入发布界面
    /**
     * 0x131 is 305, between REQUEST_CODE_SEND_REPLY_REFRESH 304 and REQUEST_CODE_ATTENTTION_DELETE
     * 306.
     */
    public static final int REQUEST_CODE_SHOP_MEMBER = 0x131; //群成员添加
    public static final int CARPOOL_SERCH_CODE = 20;    //拼团旅行搜索
    public static final int CARPOOL_RELEASE_CODE = 25;  //发布拼团旅行
    public static final int CARPOOL_LOGIN_CODE = 32;
    public static final int COMMENT = 50;   // 三方评论
    public static final int CAPTURE = 51;
    public static final int SELECT_STARTING_CITY = 52;  // 选择起点城市
    public static final int SELECT_DESTATION_CITY = 53; // 选择终点城市
    public static final int ADD_PASSENGER = 54; // 添加乘客
    public static final int ADD_FUNCTION = 55;  // 刷新乘客人员列表
    /**
     * 0x25 is 37 and REQUEST_RONG_IMG 0x24 is 36. Neither repeats a decimal code nearby.
     */
    public static final int IDENTITY_CARD = 0x25;   // 身份证
    public static final int REQUEST_RONG_IMG = 0x24;    // 融云发图片
    public static final int SELECT_PASSENGER = 56;  // 选择乘客
    public static final int SELECT_LOCAL_CONTACT = 57;  // 手机通讯录获取联系人信息
    public static final int NO_MAIN_CODE = 35;  // 没有主界面
    public static final int ORDER_CONFIRM_ADDR_CODE = 34;   // 确认订单跳转到地址列表
    /**
     * 0x028 is 40. Leading zeros after 0x do not make it octal in Java.
     */
    public static final int CHOICE_ADDR_CODE = 0x028; // 跳往成地址列表
    public static final int MESSAGE_CODE = 71;
    public static final int ORDER_REMARK_CODE = 41; // 跳往地址订单备注列表
    public static final int SELECT_START_DATE = 58; // 选择启程日期
    public static final int SELECT_BACK_DATE = 59;  // 选择返回日期
    public static final int ORDER_REMARK = 60;  // 立即订票界面备注
    public static final int SELECT_POST_ADDRESS = 61;   // 邮寄数据界面
    public static final int SELECT_TIME = 62;
    /**
     * 0x46 is 70. Together with MESSAGE_CODE 71 and the run 0x48 to 0x4F (72 to 79), this block is
     * consecutive.
     */
    public static final int STORE_CODE = 0x46;  // 监听我的下一级界面、我的店铺设置对话框取消按钮
    public static final int SECOND_LIST = 0x048; //二手商品详情
    public static final int MY_COLLECT = 0x049;
    public static final int ACTION_COMMENT_DETAIL = 0x04A; //team评论详情
    public static final int POST_COMMENT_DETAIL = 0x04B;
    public static final int ACTION_ITEM_DETAIL = 0x04C;    // 团队活动详情对话框类型
    /**
     * CHANGE_ROUTE_STATE is 0x4D (77) and ORDER is 0x50 (80), so a result handler can separate
     * them by code.
     */
    public static final int CHANGE_ROUTE_STATE = 0x04D;
    public static final int ORDER = 0x050;  // 我的订单
    public static final int RELEASE_POST = 0x04E;   // 发布跟帖
    public static final int SELECT_DEADLINE = 0x04F;
    /**
     * 0x044 is 68, between SELECT_FLITER_CONDITION 67 and SELECT_LIMIT_DATE 69.
     */
    public static final int SELECT_ACTION_DATE = 0x044; // 选择活动开始时间
    public static final int SELECT_FLITER_CONDITION = 67;   // 条件过滤
    public static final int SELECT_LIMIT_DATE = 69; // 选择报名截止时间
    public static final int SHOP_DETAIL = 281; //商品详情
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 112;
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 113;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 114;
    public static final int BUSINESS_TYPE = 121; // 选择业务类型
    public static final int BUNNER_IMAGE = 122;
    public static final int MODIFY_GOOD_DETAIL = 123;
    public static final int RELEASE_GOOD_BANNER_CODE = 120;
    public static final int ALBUM_CODE = 119;
    public static final int CARD_MODIFY = 117;  // 修改签到卡活动信息
    public static final int RED_FRIEND = 118; // 暂定为发红包
    public static final int CHECK_CODE = 115;   // 查看签到凭证
    public static final int LOCATION_CODE = 116;  // 定位获取经纬度
    public static final int ADD_CARD = 125;     // 添加美容或会员卡
    /**
     * 0x07e to 0x83 covers 126 to 131, which leads straight into ADD_NEW_ADDRESS at 132.
     */
    public static final int DISCOUNT_CARD_MANAGE = 0x07e;     // 店铺优惠卡管理
    public static final int BUSINESS_ACTIVITIES_ADD_PREFERENT = 0x07f;   // 店铺活动添加优惠卡
    public static final int BUSINESS_ACTIVITIES_EDIT_PRICE = 0x80;     // 店铺活动添加优惠审核金额
    public static final int CITY_NEW_ADD_ADDRESS = 0x81;      // 城市服务添加地址
    public static final int CITY_SELECT = 0x082;     // 城市map点击进入（选择街道、地区、小区）
    public static final int STREET_SELECT = 0x83;    // 街道地图定位
    public static final int ADD_NEW_ADDRESS = 132;  // 添加新地址
    public static final int CITY_ADD_EVALUATION = 134;  // 城市服务添加评价
    public static final int CITY_REFUND = 133;  // 城市服务退款
    public static final int SET_NICK_NAME = 135;    // 设置昵称
    public static final int SET_SEX = 136;  // 设置性别
    public static final int WALLET_WITHDRAWAL = 137;    // 钱包提现
    public static final int WALLET_TRANSFER_FRIEND = 138;   // 转账好友-（刷新好友列表）
    public static final int UPDATE_MY_STORE = 139; // 监听我的店铺设置对话中取消按钮
    public static final int EDIT_BUSINESS_CARD = 140;   // 广场更多功能--拨打电话--通讯录界面--编辑名片
    public static final int REQUEST_CODE_CHOSE_DISCOUNT_CARD_OWNER = 124; //广场更多功能--到店服务模块--店铺优惠卡管理模块--优惠卡管理页面添加优惠卡跳转到选择好友界面
    public static final int REAL_NAME_AUTH = 148;   // 跳转到实名认证
    public static final int GET_EDU = 141;          // 获得学历
    public static final int GET_LOCATION = 142;      // 获取定位
    public static final int SELECT_SEX = 143;           // 选择性别Dialog
    /**
     * 0x090 is 144, the gap between SELECT_SEX 143 and ARTICLE_INFO_CHANGE 145.
     */
    public static final int RELEASE_GROUP_ANNOU = 0x090;     // 群公告列表跳转到群公告发布界面
    public static final int ARTICLE_INFO_CHANGE = 145;      // 文章界面返回刷新条目
    public static final int REQUEST_CODE_MANAGE_PHOTO = 146;        // 相册管理和载入
    public static final int REQUEST_CODE_MOMENT_SET = 147;          // 进入个人朋友圈--点击自己进行设置列表
    public static final int CLEAR_MESSAGE_BOX_HISTORY = 149;        // 监听消息盒子聊天记录
    public static final int TO_PAY_CODE = 33;
    /**
     * From 256 onward the values are decimal. Gaps such as 275, 282 to 287, 298 to 303, 314 to
     * 319, 324 and 331 to 335 are unused in this class.
     */
    public static final int REQUEST_CODE_REFRESH = 256;    //刷新
    public static final int REQUEST_CODE_DELETE = 257;     //删除
    public static final int REQUEST_CODE_FILE = 258;       //使用申请
    public static final int REQUEST_CODE_DEPARTMENT = 259;       //添加部门回调
    public static final int REQUEST_CODE_DEPARTMENT_ADD = 260;   //添加部门
    public static final int REQUEST_CODE_DEPARTMENT_EDIT = 261;   //编辑部门
    public static final int REQUEST_CODE_DEPARTMENT_SET = 262;    //设置部门
    public static final int REQUEST_CODE_MEMBER = 263;            //成员列表回调
    public static final int REQUEST_CODE_MEMBER_ADD = 264;        //添加人员
    public static final int REQUEST_CODE_MEMBER_EDIT = 265;       //成员设置
    public static final int REQUEST_CODE_MEMBER_DELETE = 266;     //成员设置删除人员回调
    public static final int REQUEST_CODE_PARENT_DEPARTMENT = 267; //选择上级部门
    public static final int REQUEST_CODE_DEPARTMENT_HEADS = 268;         //添加负责人
    public static final int REQUEST_CODE_CONTENT = 269;          //简介
    public static final int REQUEST_CODE_NAME = 270;          //人员名字
    public static final int REQUEST_CODE_PHONE = 271;          //人员电话
    public static final int REQUEST_CODE_ADDRESS = 272;          //地址添加回调
    public static final int REQUEST_CODE_CONTACT = 273;          //联系人列表回调
    public static final int REQUEST_CODE_DELETE_OPTIONS = 274;   //删除选项
    public static final int REQUEST_CODE_ATTENTION = 276;        //关注列表
    public static final int REQUEST_CODE_MEET_END_ACTION = 277;        //会议结束回调
    public static final int REQUEST_CODE_PREVIEW = 278;        //会议预览
    public static final int REQUEST_CODE_CREATE_GROUP = 279;        //创建项目组
    public static final int MODIFY_GOODS_TYPE = 280;          //删除商品类型刷新
    public static final int REQUEST_CODE_SEND_REPLY_REFRESH = 304;          //发布评论更新界面
    public static final int REQUEST_CODE_ATTENTTION_DELETE = 306;          //关注删除列表数据
    public static final int CHOICE_FINANCE_TYPE = 307;          //选择公司类型
    public static final int CHOICE_CRM_ADD_CUSTOMER_TYPE = 308;          //选择公司类型
    public static final int CHOICE_HOPE_INDUSTARYY = 309;          //选择客户工业
    public static final int CHOICE_PURCHASE_ORDER_TYPE = 310;          //选择采购订单

    public static final int REQUEST_CODE_APPROVE_OPINION = 311;       //审核意见界面回调
    public static final int REQUEST_CODE_CHOOSE_BUSSINESS = 312;        //挑选业务
    public static final int REQUEST_CODE_SEARCH_REFRESH = 313;        //刷新搜索列表
    public static final int REQUEST_CODE_MEMBER_RADIO = 288;    //选择单个部门
    public static final int REQUEST_CODE_MEMBER_MULTI = 289;    //选择多个部门
    public static final int REQUEST_CODE_PRINCIPAL = 290;    //负责人
    public static final int REQUEST_CODE_PARTICIPANT = 291;    //参与人
    public static final int REQUEST_CODE_REVIEWER = 292;    //审核人
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 293;       //多个相机权限
    public static final int REQUEST_CODE_GET_GROUP_TYPE = 294;      //选择业务类型
    public static final int REQUEST_CODE_GET_CAMERA_TYPE = 295;      //选择相机类型
    public static final int REQUEST_COMPANY_NEW_PEOPLE_REFRESH = 296;      // 新得组织刷新机构界面
    public static final int REQUEST_CODE_WEB_FILE = 297;       //加载文件
    public static final int REQUEST_CODE_CRM_MY_REFRESH = 321;          //刷新CRM-MY
    public static final int REQUEST_CODE_BUSSINESS_REFRESH = 320;         //刷新出身业绩数据
    public static final int REQUEST_TASK_APPROVE = 323;
    public static final int REQUEST_TAKEPHOTO = 328;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 329;
    public static final int REQUEST_COD_VIDEO = 322;
    public static final int REQUEST_VOTE_UTPDATE = 337;
    public static final int REQUEST_VOTE_UTPDATE_AGAIN = 338;
}
