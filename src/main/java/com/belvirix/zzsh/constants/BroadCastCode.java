/*
 * Defines integer codes that tag broadcasts so a receiver can tell which screen or list to
 * refresh. Every value here is distinct and lies between 1 and 96, so receivers can switch on them
 * without clashes, and none overlaps AppConfig's broadcast codes, which start at 279080.
 */
package com.belvirix.zzsh.constants;

public class BroadCastCode {
    public static final int LOGIN = 3;

    public static final int REFRESHPHOTO = 1;
    public static final int REFRESHNICKNAME = 2;
    public static final int REFRESH_ADDR = 4;
    public static final int REFRESH_ORGN = 5;
    public static final int REFRESH_UNBIND_ORGN = 6;
    public static final int REFRESH_STORE = 7;  // 刷新店铺
    public static final int REFRESH_CHECK_MY = 8; // 刷新我的订单
    public static final int REFRESH_SECOND_LIST = 9;    // 刷新二手商品
    /**
     * Values come in runs starting at 16, 32, 48, 64, 80 and 96, with unused numbers between runs
     * such as 10 to 15 and 42 to 47; a new code needs a number not already taken here.
     */
    public static final int REFRESH_MINE = 48;  // 刷新我的
    /**
     * LOGIN is 3, so login and logout broadcasts arrive as separate codes.
     */
    public static final int LOGINOUT = 16;   // 微金融退出应用程序
    public static final int REFRESH_POST_LIST = 17; // 刷新详情
    public static final int REFRESH_ACTION_LIST = 19; // 监听刷新活动列表
    public static final int PUSH = 21; // 监听刷新推送消息列表
    public static final int MESSAGE_REFRESH = 22;    // 刷新消息列表
    public static final int ORDER_REFRESH = 23;    // 刷新自己发布订单
    public static final int PHONE_MAKE_CALL = 24;    // 刷新电话订单
    public static final int BUSSINESS = 25;    // 推送跳转至业务
    public static final int PAY_SUCESS = 33;   // 支付成功
    public static final int FAVORITES_ABOUT = 32;   // 收藏
    /**
     * Shares its name with ActivityRequestCode.MODIFY_GOODS_TYPE, which is 280, so the class name
     * must be written out to pick the right one.
     */
    public static final int MODIFY_GOODS_TYPE = 34; // 修改商品类型
    public static final int DEL_ADDR = 35; // 删除地址
    public static final int COMFIRM_ORDER = 36; // 确认订单
    public static final int MODIFY_HEAD = 37;   // 修改头像
    public static final int RELEASE_MOVIE_SUCCESS = 54; // 发布电影动态
    /**
     * Despite the generic name this is the single code 52, separate from the other refresh codes.
     */
    public static final int REFRESH = 52; // 视屏通话拒绝接通用于刷新电影票
    public static final int ALBUM_ADD_PHOTO_SUCCESS = 66; //美发，美甲相册发布图片成功
    public static final int MOMENTS_SHOW_STORE = 65;
    public static final int DEL_GOODS = 50; // 删除商品
    public static final int REMOVE_ALBUM_SUCCESS = 64; // 删除相册
    public static final int REPLY_BUYER = 53; // 回复买家
    public static final int REFRESH_PAY_SUCCESS = 51; // 地点确认支付成功刷新
    public static final int SHOP_ORDER_UPDATE_STATUS = 49; // 更新订单状态
    public static final int CITY_ORDER_UPDATE_STATUS = 40; // 更新订单状态
    public static final int WALLET_UPDATE = 41; // 提现提交申请返回钱包界面刷新数据
    public static final int REFRESH_CONVERSATIONLIST = 86; //刷新会话列表

    public static final int UPDATE_MY_STORE_STATUS = 39; // 更新店铺状态
    public static final int PAY_WITHDRAWAL = 38; // 支付方式通知视频界面更新
    public static final int REFRESH_NEW_INIT_MINE = 80; // 注册登录刷新首次初始化界面
    public static final int NEED_CREATE_GROUP_SUCCESS = 81;
    public static final int ADD_CAMERA_DEVICES_SUCESS = 82; // 添加设备门摄像头成功的界面
    public static final int ADD_MY_HOME_SUCESS = 83;
    public static final int WIFI_CONFIG_CAMERA_SUCESS = 84; // 添加WIFI摄像头成功的界面
    public static final int CAMERA_TRANSLATE_VIEW=85; // 摄像头通话需要刷新界面
    public static final int CHANGE_CREATER_SUCESS = 87;//转让管理员成功
    public static final int JOB_REFRESH = 88;  // 刷新抢单
    public static final int SALARY_REFRESH = 89;  // 工资刷新界面
    public static final int COMMUNICATION_REFRESH= 96;  //刷新通讯录列表
    public static final int SET_MOMENT_BG = 72; // 设置昵称性别、个人朋友圈背景、
    public static final int CREATE_GROUP_SUCCESS = 69;  // 创建圈子成功
    public static final int QUIT_GROUP_SUCCESS = 67;    // 退出圈子成功
    public static final int HAVE_READ = 68; // 刷新消息盒子标记已读消息
    /**
     * One declaration holds two constants: PHONE_TO_NET_PHONEBOOK is 70 and
     * PHONE_RECOMMAND_ADD_FRIEND is 71.
     */
    public static final int PHONE_TO_NET_PHONEBOOK = 70, PHONE_RECOMMAND_ADD_FRIEND = 71;
    // 界面跳转刷新码
    public static final int EXIT_MSG_BOX = 74;  // 退出消息盒子
    public static final int DELETE_FRIEND_BROADCAST = 73;   // 删除好友
    public static final int REFRESH_CITY_SHOP_GOODS_LIST = 75;
    public static final int DISMISS_GROUP_SUCCESS = 56;   // 解散群聊
    public static final int MODIFY_GROUP_NAME_SUCCESS = 55;  // 修改群昵称
    public static final int REFRESH_ALBUM = 57;
    /**
     * 20 sits between 19 and 21, so the run 16 to 25 is full except for 18.
     */
    public static final int ONLINE_BOOK_SEAT = 20;      // 确认提交订单成功-刷新挑选座位界面
}
