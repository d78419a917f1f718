/*
 * Maps named fields to the relative request paths and digit codes that other classes join to a
 * server address, and holds no methods and no mutable state. The values come in four shapes:
 * slash-separated controller/action paths such as "Member/Member/logout",
 * "index.php?act=...&op=..." query paths, bare digit strings such as "1014", and templates that
 * carry {name} placeholders. BASE_URL calls System.getProperty for "app.server" once, when this
 * class is initialised, and falls back to its built-in default when the property is unset. Any
 * code that sets that property has to do so before BASE_URL is first read, because later changes
 * are not seen. Reading one of the compile-time constant fields does not initialise the class at
 * all.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.constants.AppConfig;

/**
 * Flat holder of request paths and numeric codes, kept as static String fields. Every field except
 * BASE_URL and the two base URLs at the end is a compile-time constant, so javac copies its text into each
 * class that reads it. After changing a value, rebuild those classes as well, or they keep the old
 * text. Most paths have no leading slash, and BASE_URL ends in one, so plain concatenation of the
 * two gives exactly one slash between host and path. Several fields hold identical strings. Such
 * pairs stay separate fields, and editing one leaves the other as it was. Because equal literals
 * are the same interned String, two of them cannot both be case labels in one switch, and they
 * collide as map keys. The two base URLs at the end take their values from AppConfig. If those
 * AppConfig fields are compile-time constants they are inlined the same way; otherwise they are
 * read when this class is initialised.
 */
public final class HttpConstants {

    /**
     * baseUrl
     */
    public static final String BASE_URL = System.getProperty("app.server", "https://api.app.example/");

    /**
     * Relative controller/action path with no leading slash, so appending it to BASE_URL gives the
     * full request address. It shares the "Api/Combo/" prefix with the package and free-company
     * fields further down, such as CREATE_FEE_COMPANY, CHECKFEEUSE and MINE_PACKAGE_GET_LIST.
     */
    public static final String PAY_PACKAGE_SERVER_PROVISION = "Api/Combo/getComboHtml";

    /**
     * 获取版本号
     */
    public static final String VERSION = "Home/Public/currentVersion";

    /**
     * 获取分享信息
     */
    public static final String GET_SHARE_INFO = "Home/Public/AppShare";

    /**
     * 创建微信支付订单
     */
    public static final String CREATE_VIP_ORDER = "Member/Member/orderVIP";


    /**
     ******************************************************答题模块 start***********************************************************************************
     */
    /**
     * 上传视频的接口
     */
    public static final String VEDIO_UPLOAD = "oss/movie/upload_more";


    /*********************************************驾培模块 end******************************************************************************/

    /*********************************************工作版 start******************************************************************************/

    /**
     * 获取开启状态
     */
    public static final String OPEN_SWITCH = "home/public/run";

    /**
     * 工作版服务协议
     */
    public static final String WORK_SERVICE_PROVISION = "home/paper/workServiceProvision";

    /**
     * Differs from WORK_SERVICE_PROVISION only in the letter case of its first two segments
     * ("Home/Paper" against "home/paper"). String.equals is case-sensitive, so the two are
     * distinct values, distinct map keys and legal as separate case labels. Whether the server
     * treats them as one path is not decided by anything in this class.
     */
    public static final String WORK_PAY_PACKAGE_PROVISION="Home/Paper/workServiceProvision";

    /**
     * 顶置消息
     */
    public static final String DZ_BOWEN = "City/Nearby/get_rm_list";

    /**
     * 热门会员列表
     */
    public static final String HDHOT_BOZHU_UNLOGIN = "Home/Member/all_hot_member";
    /**
     * Uses the same action name, "all_hot_member", as HDHOT_BOZHU_UNLOGIN, but under "City/Nearby"
     * instead of "Home/Member". The two values share only that last segment. Choosing which of the
     * pair to send is left to the calling code.
     */
    public static final String HDHOT_BOZHU = "City/Nearby/all_hot_member";

    /**
     * 热门博文列表
     */
    public static final String HDHOT_BOWEN_UNLOGIN = "Home/Member/all_hot_member_rm";
    /**
     * Same pairing as HDHOT_BOZHU and its _UNLOGIN partner. The action "all_hot_member_rm" appears
     * under "City/Nearby" here and under "Home/Member" in HDHOT_BOWEN_UNLOGIN.
     */
    public static final String HDHOT_BOWEN = "City/Nearby/all_hot_member_rm";

    /**
     * 附近热门招工
     */
    public static final String HPH_HOT_JOIN_WORK = "City/Nearby/hot_joinwork";

    /**
     * 附近热门找工
     */
    public static final String HPH_HOT_JOB_SEEKER = "City/Nearby/hot_findwork_member";

    /**
     * 新闻列表
     */
    public static final String HPH_HOT_TODAY_NEWS_UNLOGIN = "home/news/get_today_hot_news";
    /**
     * Written with lower-case "city/nearby", while most neighbouring paths use "City/Nearby". The
     * _UNLOGIN partner above keeps the same action name under "home/news". As Java text,
     * "city/nearby/..." and "City/Nearby/..." never compare equal.
     */
    public static final String HPH_HOT_TODAY_NEWS = "city/nearby/get_today_hot_news";

    /**
     * 热门活动(附近热门公司)
     */
    public static final String HPH_HOT_COMPANY = "City/Nearby/nearbyHotCompany";

    /**
     * 工作版-搜索带上类型
     */
    public static final String SEARCH_KEYWORD="City/Search/search";

    /*********************************************享联版 start******************************************************************************/
    /**
     * 登录
     */
    public static final String LOGIN = "Home/Member/login";

    /**
     * 微信第三方登录
     */
    public static final String LOGIN_UMEN = "Home/Member/loginUMen";

    /**
     * First of the query-string style values: the route sits entirely in the "act" and "op"
     * parameters after "index.php?". Because the "?" is already present, any further parameter has
     * to be joined with "&". For example, USER_LOGIN + "&page=2" gives
     * "index.php?act=login&op=index&page=2", whereas a second "?" would become part of the op
     * value.
     */
    public static final String USER_LOGIN = "index.php?act=login&op=index";
    /**
     * Same "act=login" route as USER_LOGIN; only the op parameter differs ("quicklogin").
     */
    public static final String QUICK_LOGIN = "index.php?act=login&op=quicklogin";
    /**
     * Holds exactly the same text as FIND_PWD_VCODE at the end of this group. Both literals are
     * the same interned object, so == between the two fields is true.
     */
    public static final String QUICK_LOGIN_CHECK = "index.php?act=login&op=vcCheck";
    /**
     * The op value "vcApply" also appears in CHANGE_TEL_VCODE, but there under act=member_account.
     * The differing act keeps the two strings unequal.
     */
    public static final String QUICK_LOGIN_VCODE = "index.php?act=login&op=vcApply";
    /**
     * Query-style counterpart of VC_REG_APPLY: the same action word "vcRegApply", carried here as
     * an op parameter under act=login instead of as a path segment under "Home/Member".
     */
    public static final String TEL_VCODE = "index.php?act=login&op=vcRegApply";
    /**
     * Same text as MODIFY_PASSWORD further down ("index.php?act=member_account&op=modipwd").
     * Editing either one leaves the other unchanged.
     */
    public static final String FINDPWD = "index.php?act=member_account&op=modipwd";
    /**
     * Identical to QUICK_LOGIN_CHECK. A switch over request paths can carry only one of the two as
     * a label, and both map to a single entry when used as map keys.
     */
    public static final String FIND_PWD_VCODE = "index.php?act=login&op=vcCheck";


    /**
     * 首页热门会员列表(未登录)
     */
    public static final String GET_RM_LIST = "Home/Member/get_rm_list";


    /**
     * 注册获取验证码
     */
    public static final String VC_REG_APPLY = "Home/Member/vcRegApply";

    /**
     * 友盟注册获取验证码
     */
    public static final String VC_REG_CHECK_UMEN = "Home/Member/vcRegCheckUMen";

    /**
     * 注册检查验证码
     */
    public static final String VC_REG_CHECK = "Home/Member/vcRegCheck_new";


    /**
     * 找回密码验证码获取
     */
    public static final String VC_APPLY = "Home/Member/vcApply";

    /**
     * 检查验证码
     */
    public static final String VC_CHECK = "Home/Member/vcCheck";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "Home/Member/resetPassWord";

    /**
     * 手机号是否存在
     */
    public static final String PHONE_STATUS = "Home/Member/phoneStatus";

    /**
     * 获取我的钱包
     */
    public static final String GET_WALLET = "Member/MemberWallet/index";

    /**
     * 取现验证
     */
    public static final String WALLET_WITHDRAWAL = "Member/MemberWallet/withdraw";

    /**
     * 提现
     */
    public static final String WALLET_WITHDRAW = "index.php?act=member_wallet&op=withdraw";

    /**
     * 转账
     */
    public static final String WALLET_TRANSFER = "Member/MemberWallet/transfer";

    /**
     * 钱包账户绑定
     */
    public static final String WALLET_BIND = "index.php?act=member_account&op=bind_payaccount";

    /**
     * 选择微信充值
     */
    public static final String VIP_RECHARGE = "index.php?act=member_buy&op=recharge";

    /**
     * 福卡会员列表
     */
    public static final String BUY_VIP_LIST = "index.php?act=store&op=vip_goods";

    /**
     * 福卡会员购买
     */
    public static final String BUY_VIP = "index.php?act=member_buy&op=vip_buy";


    /**
     * 创建微信预支付订单
     */
    public static final String CREATE_ORDER = "index.php?act=member_buy&op=buy";

    /**
     * 支付订单列表
     */
    public static final String PAY_ORDER = "index.php?act=member_pay&op=index";

    /**
     * 获取我的现金明细记录
     */
    public static final String GET_MY_WALLET_CASH_DEAL = "index.php?act=member_wallet&op=cash_full_log";


    /**
     * 设置支付密码
     */
    public static final String MODIFY_PAY_PASSWORD = "index.php?act=member_account&op=modipaypwd";

    /**
     * 钱包验证码获取
     */
    public static final String CHANGE_TEL_VCODE = "index.php?act=member_account&op=vcApply";

    /**
     * 钱包验证码效验
     */
    public static final String CHANGE_PHONE_CHECK = "index.php?act=member_account&op=vcCheck";

    /**
     * 更新支付密码  用户自己操作
     */
    public static final String UPDATE_PAY_PWD = "index.php?act=member_account&op=update_pay_pwd";

    /**
     * 修改密码
     */
    public static final String UPDATE_PWD = "index.php?act=member_account&op=update_pwd";

    /**
     * 找回支付密码验证码效验
     */
    public static final String CHECK_TEL_CODE = "Member/Account/vcCheck";

    /**
     * 获取验证码
     */
    public static final String GET_TEL_CODE = "Member/Account/vcApply";

    /**
     * 重置修改支付密码
     */
    public static final String MODIFY_PAY_PWD = "Member/Account/updatePayPwd";

    /**
     * 设置隐私
     */
    public static final String SET_PRIVACY = "Member/Account/memPrivate";

    /**
     * 通过友盟创建用户(验证手机号)
     */
    public static final String CREATE_CUSTOMER = "external/server/CreateCustomer";

    /**
     * 微信注册
     */
    public static final String REGISTER = "index.php?act=login&op=vcRegCheck";

    /**
     * 实名认证
     */
    public static final String REAL_NAME_AUTH = "Member/Account/memberAuth";

    /**
     * 获取最新资讯列表
     */
    public static final String CLIENT_NEWS_LIST = "News/NewsArticle/articleList";

    /**
     * 获取资讯栏目列表
     */
    public static final String CLIENT_NEWS_DESK_LIST = "News/NewsArticle/newsList";

    /**
     * 获取资讯主编信息
     */
    public static final String CLIENT_NEWS_DESK_NEWS_DETAIL = "News/NewsArticle/newsDetail";

    /**
     * 获取某个资讯栏目的知道
     */
    public static final String CLIENT_NEWS_DESK_DETAIL = "News/NewsArticle/news";

    /**
     * 获取最新资讯详情（id）
     */
    public static final String CLIENT_NEWS_ARTICLE_DETAIL = "News/NewsArticle/articleDetail";

    /**
     * 点赞
     */
    public static final String CLIENT_NEWS_ARTICLE_CLICKZAN = "News/NewsArticle/clickzan";

    /**
     * 取消点赞
     */
    public static final String CLIENT_NEWS_ARTICLE_CANCELZAN = "News/NewsArticle/cancelzan";

    /**
     * 发表评论
     */
    public static final String CLIENT_NEWS_RELESE_COMMENT = "News/NewsArticle/articleComment";

    /**
     * 获取全部评论
     */
    public static final String CLIENT_NEWS_ALL_COMMENTS_LIST = "News/NewsArticle/moreComment";

    /**
     * 创建公司
     */
    public static final String CREATE_FEE_COMPANY = "Api/Combo/createFreeCompany";

    /**
     * Shares the "Api/Combo/" controller with CREATE_FEE_COMPANY just above. The field name spells
     * "FEE", but the value holds the action "checkFreeUse"; go by the string when matching server
     * routes.
     */
    public static final String CHECKFEEUSE = "Api/Combo/checkFreeUse";

    /**
     * 编辑公司信息
     */
    public static final String COMPANYINDEX_ATX = "Company/MyStore/companyIndex_atx";

    /**
     * The action "index" appears under three controllers in this class: "Company/MyStore" here,
     * "Store/MyStore" in GET_MY_SHOP_INDEX and "Orgnize/MyStore" in GROUP_INDEX. Only the first
     * segment tells them apart.
     */
    public static final String COMPANY_INDES = "Company/MyStore/index";

    /**
     * Same action, "companyIndex_atx", as COMPANYINDEX_ATX, moved from "Company/MyStore" to
     * "Home/Member". This follows the _UNLOGIN pairing seen earlier with HDHOT_BOZHU.
     */
    public static final String COMPANYINDEX_ATX_UNLOGIN = "Home/Member/companyIndex_atx";

    /**
     * Begins with lower-case "company/", unlike "Company/MyStore" in the fields just above. As
     * Java text the two prefixes differ, so a prefix check with startsWith("Company/") does not
     * match this value.
     */
    public static final String MY_CONTROL_LIST = "company/StoreStation/getMyStoreIndex";

    /**
     * 删除搜索关键字
     */
    public static final String DELETE_SEARCH_HISTORY_KEY_WORD = "City/Search/del_my_keywordlist";

    /**
     * 获取搜索关键词列表
     */
    public static final String GET_KEYWORD_LIST = "City/Search/index";

    /**
     * 获取搜索热门关键字列表
     */
    public static final String HOT_SEARCH_KEY_WORD = "City/Search/hot_keywordlist";

    /**
     * Query-style sibling of HOT_SEARCH_KEY_WORD: the route is "act=search&op=keywords", and
     * further parameters need "&". Its op name "keywords" is shared by no other field here.
     */
    public static final String GET_SERCH_HOT_KEY = "index.php?act=search&op=keywords";

    /**
     * 获取搜索历史关键字
     */
    public static final String SEARCH_HISTORY_KEY_WORD = "City/Search/my_keywordlist";

    /**
     * 搜索资讯
     */
    public static final String SEARCH_NEWS = "City/Search/searchNews";

    /**
     * Belongs to the "City/Search" controller group together with SEARCH_NEWS, SEARCH_KEYWORD,
     * GET_KEYWORD_LIST and the keyword-history fields; only the action segment differs.
     */
    public static final String SEARCH_GOODS = "City/Search/searchGoods";

    /**
     * Same text as MAIN_SEARCH_KEYWORD just below ("City/Search/searchRcmoments"). The two are one
     * interned String, so code cannot tell them apart by value.
     */
    public static final String SEARCH_RCMOMENTS = "City/Search/searchRcmoments";

    /**
     * 全网搜索
     */
    public static final String MAIN_SEARCH_KEYWORD = "City/Search/searchRcmoments";

    /**
     * 获取评论列表
     */
    public static final String GET_SHOP_COMMENT_LIST = "Store/MyStoreComment/commentList";

    /**
     * 用户详情－－评价列表
     */
    public static final String CITY_SHOP_ALL_COMMENT = "Store/Store/commentList";


    /**
     * 评论商家
     */
    public static final String CITY_ADD_APPRAISE = "Store/MemberOrder/commentAdd";


    /**
     * 回复商家留言
     */
    public static final String MY_SHOP_REPLY_COMMENT = "Store/MyStoreComment/commentReply";


    /**
     * 买家回复用户评价
     */
    public static final String MY_SHOP_BUYYER_REPLY_COMMENT = "Store/Comment/commentReply";

    /**
     * Uses the "Store/Store" controller, like CITY_SHOP_ALL_COMMENT and GET_SHOP_DETAIL_LIST, and
     * not the "Store/MyStore" controller used by the shop-management fields.
     */
    public static final String CITY_SHOP_COMPLAIN = "Store/Store/complain";

    /**
     * 删除订单
     */
    public static final String CITY_UPDATE_ORDER = "Store/MemberOrder/updateOrder";


    /**
     * ++==========================服务版我的--我的商城 +++++++++++++++++++++++++++++++++++++
     */

    /**
     * 商铺管理首页
     */
    public static final String GET_MY_SHOP_INDEX = "Store/MyStore/index";

    /**
     * The action "storeDetail" also appears under "Company/MyStore" in GET_COMPANY_DETAIL. The
     * differing first segment is what keeps the two distinct.
     */
    public static final String MY_STORE_DETAIL = "Store/MyStore/storeDetail";

    /**
     * Starts a run of "Store/MyStore" actions, which continues in GET_SHOP_AREA and
     * GET_SHOP_MEMBER_LIST below.
     */
    public static final String CREATE_SHOP = "Store/MyStore/createStore";
    /**
     * Same "Store/MyStore" controller as CREATE_SHOP. Its action is "getArea".
     */
    public static final String GET_SHOP_AREA = "Store/MyStore/getArea";
    /**
     * Same controller again. The action is "getStoreMemberList".
     */
    public static final String GET_SHOP_MEMBER_LIST = "Store/MyStore/getStoreMemberList";
    /**
     * Same text as GET_OA_COMPANY_DETAIL on the next line.
     */
    public static final String GET_SHOP_DETAIL_LIST = "Store/Store/index";
    /**
     * Identical to GET_SHOP_DETAIL_LIST. Because both are the same interned "Store/Store/index", a
     * response handler keyed on the path string cannot tell which field issued the request.
     */
    public static final String GET_OA_COMPANY_DETAIL = "Store/Store/index";

    /**
     * 编辑商家信息
     */
    public static final String UPDATE_MY_STORE = "Store/MyStore/updateStore";

    /**
     * 编辑企业
     */
    public static final String UPDATE_COMPANY = "Company/MyStore/updateStore";


    /**
     * Counterpart of UPDATE_COMPANY_STATUS further down. Both end in "MyStore/updateStoreStatus",
     * and only the first segment differs: "Store" here, "Company" there.
     */
    public static final String UPDATE_MY_STORE_STATUS = "Store/MyStore/updateStoreStatus";

    /**
     * Query style with act=mystore_qr. SURE_QR uses the same act with op=qr_check; this one uses
     * op=qr_status.
     */
    public static final String CHECK_QR = "index.php?act=mystore_qr&op=qr_status";

    /**
     * Same action as CHECK_MY_SHOP_NAME ("MyStore/checkStoreName"), but under the "Orgnize" first
     * segment. The spelling "Orgnize" is carried as-is in every field that uses it, and a
     * corrected spelling would not equal these strings.
     */
    public static final String CHECK_GROUP_NAME = "Orgnize/MyStore/checkStoreName";

    /**
     * Shares act=mystore_qr with CHECK_QR. The op value qr_check is the only difference.
     */
    public static final String SURE_QR = "index.php?act=mystore_qr&op=qr_check";

    /**
     * 商家图片上传
     */
    public static final String MY_SHOP_UPLOAD = "Store/MyStore/uploadPhotos";

    /**
     * 编辑商铺图片
     */

    public static final String UPDATE_STORE_IMGS = "Store/MyStore/updateStoreImgs";

    /**
     * 编辑商家信息
     */
    public static final String EDIT_SHOP = "index.php?act=my_store&op=update_store";

    /**
     * 我的商城订单信息
     */
    public static final String GET_MY_SHOP_ALL_ORDER = "Store/MyStoreOrder/orderList";

    /**
     * 商家管理订单
     */
    public static final String GET_MY_SHOP_ORDER_MANAGE = "index.php?act=mystore_order&op=order_list";

    /**
     * 我的商城-列表
     */
    public static final String GET_MY_SHOP_LIST = "index.php?act=my_store&op=store_list";

    /**
     * 基本信息
     */
    public static final String GET_PROFILE = "index.php?act=member&op=profile";
    /**
     * Paired with GET_PROFILE: both use act=member, with op=profile there and op=set_profile here.
     */
    public static final String SET_PROFILE = "index.php?act=member&op=set_profile";

    /**
     * 认证个人信息
     */
    public static final String AUTH_PERSON = "index.php?act=member_auth&op=memberAuth";

    /**
     * A bare digit code, not a path, placed among query-style paths. Held as a String, so
     * comparisons need equals. Text order differs from numeric order: "11601" sorts before "1163"
     * (MESSAGE_BOX_SYSTEM_ANNO) as text, although 11601 is larger as a number. Integer.parseInt
     * would give 11601, which fits in an int.
     */
    public static final String CHAGE_ROSTER_MEMBER_OFFICE = "11601";


    /**
     * 认证商铺信息
     */
    public static final String AUTH_SHOP_ONE = "index.php?act=store_auth&op=storeAuthStepOne";
    /**
     * Uses the same act=store_auth as AUTH_SHOP_ONE; the op values are storeAuthStepOne there and
     * storeAuthStepTwo here. Nothing in this class ties the two requests together or enforces an
     * order.
     */
    public static final String AUTH_SHOP_SECOND = "index.php?act=store_auth&op=storeAuthStepTwo";

    /**
     * 订单信息
     */
    public static final String MY_SHOP_UPDATE_ORDER_STATUS = "Store/MyStoreOrder/updateOrder";

    /**
     * Part of the "Store/MyStoreOrder" group with GET_MY_SHOP_ALL_ORDER and
     * MY_SHOP_UPDATE_ORDER_STATUS. GET_CITY_ORDER_DETAIL has the same action under
     * "Store/MemberOrder" instead.
     */
    public static final String GET_ORDER_DETAIL = "Store/MyStoreOrder/orderDetail";
    /**
     * Its action "getSellerOrderMessageTotal" sits under "Store/MyStoreOrder". The parallel
     * GET_ORDER_UNREADNUM uses "Store/MemberOrder/getMyOrderMessageTotal".
     */
    public static final String GET_SELLER_ORDER_UNREADNUM = "Store/MyStoreOrder/getSellerOrderMessageTotal";

    /**
     * 修改头像
     */
    public static final String MODIFY_AVATAR = "Member/Account/updateAvatar";


    /**
     * Next to MODIFY_AVATAR in the "Member/Account" controller; the action here is
     * "updateRealAvatar" instead of "updateAvatar".
     */
    public static final String MODIFY_REAL_AVATAR = "Member/Account/updateRealAvatar";
    /**
     * 绑定手机
     */
    public static final String GET_ACCOUNT = "newmobile/user/getAcct.html";

    /**
     * 个人资料
     */
    public static final String PERSONAL_DATA = "newmobile/user/index.html";

    /**
     * Query style with act=member_account and op=index. Many account fields share this act
     * (FINDPWD, MODIFY_PAY_PASSWORD, UPDATE_PWD and others), so only the op value tells them
     * apart.
     */
    public static final String GET_MY_PERSON_INFO = "index.php?act=member_account&op=index";

    /**
     * 校验原始密码
     */
    public static final String VERIFY_OLD_LOGIN_PWD = "Member/Account/vcOldlogin";

    /**
     * 校验支付密码
     */
    public static final String VERIFY_OLD_PAY_PWD = "Member/Account/vcOldpay";

    /**
     * 修改登录密码
     */
    public static final String MODIFY_LOGIN_PWD = "Member/Account/updatePwd";
    /**
     * 编辑个人信息
     */
    public static final String EDIT_PERSONAL_DATA = "newmobile/user/edit.html";

    /**
     * 修改昵称
     */
    public static final String MODIFY_NICKNAME = "Member/Account/updateNickname";

    /**
     * 修改性别
     */
    public static final String MODIFY_SEX = "Member/Account/updateGender";

    /**
     * 验证码验证
     */
    public static final String VERIFY_TEL_CODE = "Member/Account/vccode";

    /**
     * 核对修改登录密码
     */
    public static final String MODIFY_PASSWORD = "index.php?act=member_account&op=modipwd";

    /**
     * 修改用户资料
     */
    public static final String MODIFY_NICK_NAME = "index.php?act=member_account&op=update_account";

    /**
     * 头像上传
     */
    public static final String HEADFILEUPLOAD = "index.php?act=member_account&op=update_account";

    /**
     * 获取地区列表
     */
    public static final String GET_CITY_SELECT = "Member/MemberAddress/areaList";

    /**
     * 获取我的地址列表
     **/
    public static final String GET_CITY_MY_ADDRESS = "Member/MemberAddress/addressList";

    /**
     * 新增地址
     **/
    public static final String ADD_NEW_ADDRESS = "Member/MemberAddress/addressAdd";

    /**
     * 编辑地址
     **/
    public static final String EDIT_ADDRESS = "Member/MemberAddress/addressEdit";

    /**
     * 删除地址
     **/
    public static final String DELE_ADDRESS = "Member/MemberAddress/addressDel";

    /**
     * 设置默认地址
     **/
    public static final String SET_DEFAULT_ADDRESS = "Member/MemberAddress/setDefaultAddress";

    /**
     * Starts a query-style address group (act=member_address) that runs beside the path-style
     * "Member/MemberAddress" fields above. Each of the five uses the same act, and each has its
     * own op.
     */
    public static final String GET_ADDR_LIST = "index.php?act=member_address&op=address_list";
    /**
     * act=member_address, with op=address_add.
     */
    public static final String ADD_ADDRESS = "index.php?act=member_address&op=address_add";
    /**
     * act=member_address, with op=address_edit.
     */
    public static final String EDITE_ADDRESS = "index.php?act=member_address&op=address_edit";
    /**
     * act=member_address, with op=address_del.
     */
    public static final String DEL_ADDRESS = "index.php?act=member_address&op=address_del";
    /**
     * act=member_address, with op=set_default. Its path-style parallel, SET_DEFAULT_ADDRESS, uses
     * the action "setDefaultAddress".
     */
    public static final String SET_DEFAULT_ADDR = "index.php?act=member_address&op=set_default";

    /**
     * 商品详情
     */
    public static final String GET_GOODS_DETAIL_ZJZ = "Store/Store/goodsDetail";

    /**
     * 获取默认地址
     */
    public static final String GET_DEFAULT_ADDR = "Member/MemberAddress/getDefaultAddress";

    /**
     * 购物车添加
     */
    public static final String ADD_CART = "index.php?act=member_cart&op=cart_add";

    /**
     * 获取购物车列表
     */
    public static final String GET_CART_LIST = "index.php?act=member_cart&op=index";

    /**
     * Same text as GET_CART_LIST ("index.php?act=member_cart&op=index"). The two names resolve to
     * one interned String.
     */
    public static final String GET_SHOPCART_LIST = "index.php?act=member_cart&op=index";

    /**
     * 会员提交订单
     */
    public static final String ORDER_CONFIRM = "Store/MemberBuy/orderConfirm";

    /**
     * Shares the "Store/MemberBuy" controller with ORDER_CONFIRM above and with
     * CART_STARTING_PRICE and CITY_CASH_PAY further down. The action here is "buy".
     */
    public static final String MEMBER_BUY = "Store/MemberBuy/buy";

    /**
     * Same "Store/MemberBuy" controller. Its action "recharge" also appears as an op value in
     * VIP_RECHARGE (act=member_buy&op=recharge), but the two strings differ.
     */
    public static final String RECHARGE = "Store/MemberBuy/recharge";

    /**
     * 获取个人信息
     */
    public static final String MY_INDEX = "Member/My/index";

    /**
     * 获取支付二维码
     */
    public static final String MY_PAYMENT_QR = "Member/Member/payeeQr";

    /**
     * 我的推广
     */
    public static final String GET_MY_QR = "Member/Spread/index";

    /**
     * 获取收益
     */
    public static final String GET_MY_PROMOTION_RECORD = "Member/Spread/spRec";
    /**
     * Sits beside GET_MY_PROMOTION_RECORD under "Member/Spread"; the actions are "spRec" there and
     * "spIncome" here.
     */
    public static final String GET_MY_PROMOTION_INCOME_RECORD = "Member/Spread/spIncome";


    /**
     * 获取收藏列表 1
     */

    public static final String GET_MY_COLLECTION_LIST = "Member/Member/mycollect";
    /**
     * 收藏 1
     */
    public static final String COLLECT = "Member/Member/addcollect";
    /**
     * 取消收藏 1
     */
    public static final String CANCEL_COLLECT = "Member/Member/delcollect";

    /**
     * 获取会员等级
     **/
    public static final String MEMBER_LEVEL = "Member/Member/memberLevel";

    /**
     * 获取会员等级 new
     **/
    public static final String MEMBER_LEVEL_NEW = "Member/Member/memberLevelNew";


    /**
     * 获取会员vip特权详情
     */
    public static final String MEMBER_PRIVILEGE_DETAIL = "Member/Member/memberVIP";

    /**
     * 成为商铺的vip商铺
     */
    public static final String GET_MEMBER_RELAEAS_STATUS_ = "City/Nearby/check_member_add";

    /**
     * 会员添加
     */
    public static final String MEMBER_MOMENT_SET = "Communication/Index/member_momentSet";

    /**
     * 获取vip会员列表
     **/
    public static final String MEMBER_VIP_LIST = "Member/Member/vipList";

    /**
     * 退出登录
     */
    public static final String LOGOUT = "Member/Member/logout";

    /**
     * 添加粉丝
     */
    public static final String ADDFANS = "Member/Member/addFans";

    /**
     * Between ADDFANS and DELETEFANS in the "Member/Member" controller; all three end in "Fans"
     * actions.
     */
    public static final String GETFANSLIST = "Member/Member/getFansList";
    /**
     * 删除粉丝
     */
    public static final String DELETEFANS = "Member/Member/deleteFans";

    /**
     * 操作记录
     */
    public static final String MASTER_OPERATION_RECORD = "Member/Member/memberLog";

    /**
     * 意见反馈
     */
    public static final String SETTING_SUGGEST_QUEST = "Member/Member/feedBack";

    /**
     * 取消下架商品
     */
    public static final String MY_SHOP_DEL_GOODS = "Store/MyStoreGoods/removeGoods";

    /**
     * 商家在售商品
     */

    public static final String ON_OFFER_GOODS = "Store/MyStoreGoods/index";

    /**
     * 添加商品
     */

    public static final String RELEASE_GOODS = "Store/MyStoreGoods/createGoods";

    /**
     * 商家改变营业状态
     */
    public static final String MY_SHOP_ORDER_CANCEL = "index.php?act=mystore_order&op=update_order";

    /**
     * 编辑自定义规格
     */
    public static final String MY_SHOP_EDIT_PRICE = "Store/MyStore/editItem";

    /**
     * 添加自定义规格
     */
    public static final String MY_SHOP_ADD_PRICE = "Store/MyStore/addItem";

    /**
     * 删除自定义规格
     */
    public static final String MY_SHOP_DELE_PRICE = "Store/MyStore/delItem";

    /**
     * 活动促销
     */
    public static final String MY_SHOP_EDIT_ACTIVITY = "Store/MyStore/editActivity";


    /**
     * 基础商家分类
     */
    public static final String GET_COMPANY_CLASS = "Company/MyStore/companyClass";

    /**
     * 判断活动促销是否展开
     */

    public static final String MY_SHOP_CURSOR_IS_ACTIVITY = "Store/MyStore/isActivity";

    /**
     * 查看商品详情
     */
    public static final String MY_SHOP_GOODES_DETAIL = "Store/MyStoreGoods/goodsDetail";

    /**
     * 更新商品图片
     */
    public static final String UPDATE_GOODS_IMGS = "Store/MyStoreGoods/updateGoodsImgs";

    /**
     * 编辑商品信息
     */
    public static final String MY_SHOP_UPDATE_GOODS = "Store/MyStoreGoods/updateGoods";

    /**
     * 得到商家的商品分类
     */
    public static final String GET_MY_SHOP_GOODS_TYPE = "Store/MyStoreGoods/goodsClassList";
    /**
     * Query-style route act=mystore_goods&op=class_list. GET_MY_SHOP_GOODS_LIST uses the same act
     * with op=index.
     */
    public static final String GET_MY_SHOP_TOP_GOODS_TYPE = "index.php?act=mystore_goods&op=class_list";

    /**
     * 商品分类的增删改
     */
    public static final String ADD_GOODS_TYPE = "Store/MyStoreGoods/addGoodsClass";
    /**
     * One of three class-editing actions under "Store/MyStoreGoods", together with ADD_GOODS_TYPE
     * above and MODIFY_GOODS_TYPE below.
     */
    public static final String DEL_GOODS_TYPE = "Store/MyStoreGoods/removeGoodsClass";
    /**
     * Its action is "updateGoodsClass"; ADD_GOODS_TYPE uses "addGoodsClass" and DEL_GOODS_TYPE
     * uses "removeGoodsClass".
     */
    public static final String MODIFY_GOODS_TYPE = "Store/MyStoreGoods/updateGoodsClass";

    /**
     * 获取商铺在售商品列表
     */
    public static final String GET_MY_SHOP_GOODS_LIST = "index.php?act=mystore_goods&op=index";

    /**
     * 商家的资金管理
     */
    public static final String MY_SHOP_MONEY_MANAGEMENT = "Store/MyStoreBill/billList";

    /**
     * 获取筛选商家分类
     */
    public static final String GET_SHOP_INIT_BUSSINIESS_TYPE = "Store/MyStore/storeClassList";
    /**
     ******************************************************我的模块 start***********************************************************************************
     */


    /*+============================我的预约 ===========================+*/

    /**
     * 附近商家设置接口
     */
    public static final String NEARBY_PUBLIC = "City/Nearby/nearbyPublicAll";
    /**
     * Begins a long run of "City/Nearby" actions that continues to GET_NEARBY_NEAR_ACTIVITY. Only
     * the last segment changes within the run.
     */
    public static final String GET_NEAR_LIKE_LIST = "City/Nearby/like";
    /**
     * Field name in mixed case, kept as written. Its action "hot_member" differs from
     * "all_hot_member" in HDHOT_BOZHU, so the two values are unequal.
     */
    public static final String NearbyHOT_BOZHU = "City/Nearby/hot_member";
    /**
     * Its action "hot_member_rm" differs from "all_hot_member_rm" in HDHOT_BOWEN by the "all_"
     * prefix.
     */
    public static final String NEARBYHOT_BOWEN = "City/Nearby/hot_member_rm";
    /**
     * The action segment uses the same "orgnization" spelling as the "Orgnize" prefix elsewhere. A
     * corrected spelling would not match this string.
     */
    public static final String GET_NEARBY_ORGNIZATION_LIST = "City/Nearby/orgnization";
    /**
     * "City/Nearby" controller, with the action "institution".
     */
    public static final String GET_NEARBY_OFFICE_LIST = "City/Nearby/institution";
    /**
     * "City/Nearby/index" is the controller's index action. COMPANY_INDES, GET_MY_SHOP_INDEX and
     * GROUP_INDEX end in the same "index" under other controllers.
     */
    public static final String GET_NEAR_LIST = "City/Nearby/index";
    /**
     * Same text as GET_NEARBY_STORE_LIST on the next line.
     */
    public static final String GET_NEAR_STORE_LIST = "City/Nearby/store";
    /**
     * Identical to GET_NEAR_STORE_LIST, so equals and == both hold between the two fields.
     */
    public static final String GET_NEARBY_STORE_LIST = "City/Nearby/store";
    /**
     * "City/Nearby/company"; the next field extends the action to "serviceCompany".
     */
    public static final String GET_NEARBY_COMPANY_LIST = "City/Nearby/company";
    /**
     * Its action "serviceCompany" shares a suffix with GET_NEARBY_COMPANY_LIST but is a different
     * segment.
     */
    public static final String GET_NEARBY_SERVICE_COMPANY_LIST = "City/Nearby/serviceCompany";
    /**
     * "City/Nearby" controller, with the action "news".
     */
    public static final String GET_NEARBY_NEWS_LIST = "City/Nearby/news";
    /**
     * Last of the "City/Nearby" run. Its action "near_activity" uses an underscore, like
     * "hot_member".
     */
    public static final String GET_NEARBY_NEAR_ACTIVITY = "City/Nearby/near_activity";
    /**
     * Breaks from the run above: it sits under "Communication/Index", the controller also used by
     * GET_RONG_TOKEN and GET_RC_INFO.
     */
    public static final String GET_NEARBY_PERSON_LIST = "Communication/Index/nearbyMember";


    /**
     * Begins a short "City/Index" pair. This one is the index action.
     */
    public static final String GET_CITY_INDEX = "City/Index/index";
    /**
     * "City/Index" controller with the action "city".
     */
    public static final String GET_CITY_LIST = "City/Index/city";
    /**
     * First "YSY/MemberLapp" path in the class; the rest of that controller group starts at
     * VERIFY_CAMERA_PASSWORD.
     */
    public static final String GET_LIVE_VIDEO_INFO = "YSY/MemberLapp/Direct_seeding_open";

    /**
     * 我的预约首页
     */
    public static final String GET_ONLINE_BOOK_TIME = "index.php?act=store&op=order_time";

    /**
     * 商家店铺详情
     */
    public static final String GET_SHOP_DETAIL = "index.php?act=store&op=index";
    /**
     * The action "storeDetail" under "Company/MyStore". MY_STORE_DETAIL uses the same action under
     * "Store/MyStore".
     */
    public static final String GET_COMPANY_DETAIL = "Company/MyStore/storeDetail";

    /**
     * 发送请求预约消息
     */
    public static final String BOOK_APPOINTMENT = "index.php?act=message&op=to_store_message";//预约留言

    /**
     * 搜索附近的店
     */
    public static final String SEARCH_NEARBY_SHOP_LIST = "index.php?act=search&op=search";

    /**
     * 获取地区三级联动
     */
    public static final String GET_NEARBY_DROP_LIST = "index.php?act=nearby&op=getDropList&area id={area id}";

    /**
     * 获取附近商铺列表
     */
    public static final String GET_NEARBY_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}&area_id={area_id}";


    /**
     * Same template as GET_NEARBY_SHOP_LIST minus its trailing "&area_id={area_id}". The text
     * already contains "?", so extra parameters must use "&". Placeholder names do not always
     * match the parameter keys: "long" takes {lon}, "class_id" takes {parentClass} and
     * "s_class_id" takes {sonClass}. Substituting by key name would therefore leave those braces
     * in place.
     */
    public static final String GET_NEARBY_ALL_SHOP_LIST = "index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}";

    /**
     * 商品分类
     */

    public static final String GET_GOODS_LIST = "index.php?act=store&op=goods_list&store_id={store_id}&gc_id={gc_id}";
    /**
     * "Company/Store" controller with the action "goodsList". GET_CITY_GOODS_LIST holds the same
     * action under "Store/Store".
     */
    public static final String GET_COMPANY_GOODS_LIST = "Company/Store/goodsList";

    /**
     * 商家商品详情
     */
    public static final String GET_GOODS_DETAIL = "index.php?act=store&op=goods_detail";
    /**
     * Path-style "Store/Store/goodsList". GET_GOODS_LIST above instead carries a query template
     * with {store_id} and {gc_id}.
     */
    public static final String GET_CITY_GOODS_LIST = "Store/Store/goodsList";

    //==================收藏 start===============
    /**
     * 我的商店
     */
    public static final String GET_MY_SHOP_FAVORITE = "index.php?act=member_favorites&op=favorites_store_list";

    /**
     * Same act=member_favorites as GET_MY_SHOP_FAVORITE. The op values are "favorites_list" here
     * and "favorites_store_list" there.
     */
    public static final String GET_MY_GOODS_FAVORITE = "index.php?act=member_favorites&op=favorites_list";


    /**
     * 添加到收藏
     */
    public static final String ADD_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_add";
    /**
     * The goods counterpart of ADD_FAVORITE_SHOP: op=favorites_add here against
     * op=favorites_store_add there.
     */
    public static final String ADD_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_add";

    /**
     * 删除收藏
     */

    public static final String CANCLE_FAVORITE_SHOP = "index.php?act=member_favorites&op=favorites_store_del";
    /**
     * The goods counterpart of CANCLE_FAVORITE_SHOP: op=favorites_del against
     * op=favorites_store_del.
     */
    public static final String CANCLE_FAVORITE_GOODS = "index.php?act=member_favorites&op=favorites_del";
    /**
     * Uses act=member_wallet with op=index. GET_MY_WALLET_CASH_DEAL and WALLET_WITHDRAW share that
     * act.
     */
    public static final String GET_MY_WALLET_CASH = "index.php?act=member_wallet&op=index";

    /**
     * 我的足迹
     */
    public static final String GET_FOOT_PRINT = "index.php?act=member_footprint&op=index";


    /**
     * 本地点我的服务列表
     */
    public static final String GET_MY_ALL_SERVICE = "index.php?act=my&op=storeList";
    /**
     * The action "openList" also appears under "Communication/Moments" on the next line. Only the
     * first two segments differ.
     */
    public static final String GET_MYSTORE_LIST = "Member/Member/openList";
    /**
     * Same action as GET_MYSTORE_LIST, but under "Communication/Moments".
     */
    public static final String GET_MOMENTS_MYSTORE_LIST = "Communication/Moments/openList";

    /**
     * 获取我的订单
     */
    public static final String GET_MY_ORDER = "index.php?act=member_order&op=order_list";
    /**
     * Begins a "Store/MemberOrder" group. CITY_UPDATE_ORDER and CITY_APPLY_REFUND use the same
     * controller.
     */
    public static final String GET_ORDER_LIST = "Store/MemberOrder/orderList";
    /**
     * The action "orderDetail" is also used in GET_ORDER_DETAIL, but under "Store/MyStoreOrder".
     */
    public static final String GET_CITY_ORDER_DETAIL = "Store/MemberOrder/orderDetail";
    /**
     * Parallel to GET_SELLER_ORDER_UNREADNUM under the other order controller; the action here is
     * "getMyOrderMessageTotal".
     */
    public static final String GET_ORDER_UNREADNUM = "Store/MemberOrder/getMyOrderMessageTotal";

    /**
     * 我的服务统计
     */

    public static final String GET_MY_INDEX = "index.php?act=my&op=index";

    /**
     * 我的服务列表
     */
    public static final String GET_MY_SERVICE_LIST = "index.php?act=my_service&op=index";

    /**
     * 我的私人专属服务
     */
    public static final String GET_MY_PRIVATE_EXCLUSIVE = "index.php?act=my&op=myPrivateService";
    /**
     * Query style with act=my. LOCK_MY_SERVICE on the next line shares the act and changes only
     * the op.
     */
    public static final String UNLOCK_MY_SERVICE = "index.php?act=my&op=unlockService";
    /**
     * act=my with op=lockService, the same as UNLOCK_MY_SERVICE without the "un" prefix.
     */
    public static final String LOCK_MY_SERVICE = "index.php?act=my&op=lockService";
    /**
     * act=my with op=storeDetail. GET_MY_ALL_SERVICE and GET_MY_INDEX use the same act.
     */
    public static final String GET_MY_PRIVATE_SERVICE_DETAIL = "index.php?act=my&op=storeDetail";

    /**
     * "Store/MyStoreCards/index" is the index of the card controller used by the card and
     * card-holder fields that follow.
     */
    public static final String GET_MY_STORE_CARDS = "Store/MyStoreCards/index";

    /**
     * 会员卡及持卡人
     */
    public static final String ADD_CARD = "Store/MyStoreCards/addCard";
    /**
     * "Store/MyStoreCards" controller, action "delcard", all in lower case after the controller.
     */
    public static final String DELETE_MEMBER_CARD = "Store/MyStoreCards/delcard";
    /**
     * "Store/MyStoreCards" controller, action "cardinfo".
     */
    public static final String MEMBER_CARD_INFO = "Store/MyStoreCards/cardinfo";
    /**
     * The action "addcardinfo" extends "cardinfo" with an "add" prefix.
     */
    public static final String ADD_CARD_OWNER = "Store/MyStoreCards/addcardinfo";
    /**
     * The action "delcardinfo" mirrors "addcardinfo".
     */
    public static final String DELETE_CARD_OWNER = "Store/MyStoreCards/delcardinfo";
    /**
     * "Store/MyStoreCards" controller, action "infomore".
     */
    public static final String QUERY_ALL_OWNERS = "Store/MyStoreCards/infomore";
    /**
     * The action "enableuser" also appears in ADD_SHOPKEER_CUSTOMSERVIECE under "Store/MyStore".
     * The controllers differ, so the strings are not equal.
     */
    public static final String QUERY_CAN_BE_ADDED = "Store/MyStoreCards/enableuser";

    /**
     * Begins the "Store/MyStoreBond" trio with ADD_BOND and OUT_BOND.
     */
    public static final String GET_BOND = "Store/MyStoreBond/bond";
    /**
     * Starts with a slash, unlike the paths around it. Joined to a base that ends in a slash, it
     * gives two slashes in a row after the host, so any joining code has to allow for that.
     */
    public static final String OA_SHOP_MANAGER_COUNT = "/Store/MyStore/storeRedTotal";

    /**
     * "Store/MyStoreBond" controller, action "addbond".
     */
    public static final String ADD_BOND = "Store/MyStoreBond/addbond";

    /**
     * "Store/MyStoreBond" controller, action "outbond".
     */
    public static final String OUT_BOND = "Store/MyStoreBond/outbond";

    /**
     * Begins four "Store/MyStore" user actions: adduser, deluser, userinfo and enableuser.
     */
    public static final String SAVE_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/adduser";

    /**
     * "Store/MyStore" controller, action "deluser".
     */
    public static final String DELE_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/deluser";

    /**
     * "Store/MyStore" controller, action "userinfo".
     */
    public static final String GET_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/userinfo";

    /**
     * The action "enableuser" here is under "Store/MyStore". QUERY_CAN_BE_ADDED has the same
     * action under "Store/MyStoreCards".
     */
    public static final String ADD_SHOPKEER_CUSTOMSERVIECE = "Store/MyStore/enableuser";


    /**
     * 短信、电话、id消息
     */
    public static final String MY_SERVICE_POLICE = "index.php?act=police&op=index";

    /**
     * 我的服务 --我的界面-快递服务
     */
    public static final String MY_SERVICE_EXPRESS = "index.php?act=express&op=index";

    /**
     * Same text as BOOK_APPOINTMENT ("index.php?act=message&op=to_store_message"). Both fields are
     * one interned String.
     */
    public static final String SEND_MESSAGE = "index.php?act=message&op=to_store_message";

    /**
     * 设置消息
     */
    public static final String GET_PRIVACY = "Member/Account/detailPrivate";

    /**
     * 新消息通知设置
     */
    public static final String GET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/noticeInfo";
    /**
     * Paired with GET_NEW_MESSAGE_NOTICY_DETIAL under "Member/Account". The actions are
     * "noticeInfo" there and "setNoticeDetail" here.
     */
    public static final String SET_NEW_MESSAGE_NOTICY_DETIAL = "Member/Account/setNoticeDetail";


    /**
     * Begins a long "Communication/Message" group. Within it the actions mix snake_case
     * ("get_taskmessage") and camelCase ("commentMessageList").
     */
    public static final String MESSAGE_BOX = "Communication/Message/get_taskmessage";
    /**
     * "Communication/Meminfo" controller, action "momentsList".
     */
    public static final String COMMUNICATION_MOMENT_NEWS_MESSAGE = "Communication/Meminfo/momentsList";
    /**
     * The only path here that carries a fixed query, "?new=1", so any further parameter must be
     * added with "&". GET_MY_WORK_LIST holds the same path without the query, and the two strings
     * are unequal.
     */
    public static final String COMMUNICATION_WORK_NEWS_MESSAGE = "Communication/Meminfo/workList?new=1";

    /**
     * Under "Communication/Message", like MESSAGE_BOX. The action here is "get_ordermessage"
     * instead of "get_taskmessage".
     */
    public static final String ORDER_MESSAGE_BOX = "Communication/Message/get_ordermessage";

    /**
     * A digit code placed among message-box paths. It continues the run that OA_MESSAGE_LIST
     * through OA_NOTICATION_MESSAGE hold as "1160" to "1162".
     */
    public static final String MESSAGE_BOX_SYSTEM_ANNO = "1163";
    /**
     * Digit code "1164", one above MESSAGE_BOX_SYSTEM_ANNO.
     */
    public static final String BOX_OA_LOG_LIST = "1164";
    /**
     * Read counterpart of UPDATE_MESSAGE_BOX_SETTING_DETAIL: the actions are "getMessageSet" here
     * and "messageSet" there.
     */
    public static final String MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/getMessageSet";
    /**
     * Its action "drawbackApplyMessageList" differs from MESSAGE_BOX_REFUNDED_NOTICE's
     * "drawbackMessageList" by the word "Apply".
     */
    public static final String MESSAGE_BOX_REFUND_REASON = "Communication/Message/drawbackApplyMessageList";
    /**
     * "Communication/Message" controller, action "deliveryMessageList".
     */
    public static final String MESSAGE_BOX_DELIVERY_NOTICE = "Communication/Message/deliveryMessageList";
    /**
     * Paired with SET_WORK_MESSAGE_READ: "get_workmessage" here, "set_workmessage_read" there.
     */
    public static final String WORK_MESSAGE_BOX = "Communication/Message/get_workmessage";
    /**
     * Paired with SET_RCOMMENT_MESSAGE_READ, whose action is "set_rcmomentmessage_read".
     */
    public static final String HD_MESSAGE_BOX = "Communication/Message/get_rcmomentmessage";
    /**
     * "Communication/Message" controller, action "commentMessageList".
     */
    public static final String MESSAGE_BOX_COMMENT_MESSAGE = "Communication/Message/commentMessageList";
    /**
     * "Communication/Message" controller, action "receiptConfirmMessageList".
     */
    public static final String MESSAGE_BOX_CONFIRM_MESSAGE = "Communication/Message/receiptConfirmMessageList";
    /**
     * Differs from MESSAGE_BOX_REFUND_REASON only by the missing "Apply" in its action.
     */
    public static final String MESSAGE_BOX_REFUNDED_NOTICE = "Communication/Message/drawbackMessageList";
    /**
     * "Communication/Message" controller, action "inviteAuth".
     */
    public static final String MESSAGE_INVITE_AUTH = "Communication/Message/inviteAuth";
    /**
     * Its action starts with a capital letter ("ReplyMessageList"), unlike the camelCase actions
     * around it. As text, case matters.
     */
    public static final String MESSAGE_BOX_BUSINESS_REPLAY = "Communication/Message/ReplyMessageList";
    /**
     * "Communication/Message" controller, action "newOrderMessageList".
     */
    public static final String MESSAGE_BOX_GET_ORDER_MESSAGE_LIST = "Communication/Message/newOrderMessageList";
    /**
     * Write counterpart of WORK_MESSAGE_BOX.
     */
    public static final String SET_WORK_MESSAGE_READ = "Communication/Message/set_workmessage_read";
    /**
     * "Communication/Message" controller, action "get_count_newmessage".
     */
    public static final String GET_COUNT_MESSAGE = "Communication/Message/get_count_newmessage";

    /**
     * Write counterpart of HD_MESSAGE_BOX.
     */
    public static final String SET_RCOMMENT_MESSAGE_READ = "Communication/Message/set_rcmomentmessage_read";
    /**
     * "Communication/Meminfo" controller, action "workCompanyList".
     */
    public static final String CITY_BOX_CITY_LIST = "Communication/Meminfo/workCompanyList";
    /**
     * "Communication/Message/index" is that controller's index action.
     */
    public static final String CITY_BOX_INDEX = "Communication/Message/index";
    /**
     * "Communication/Message" controller, action "newsReplyList".
     */
    public static final String CITY_BOX_NEWS_DESK_MSG_COMMENT = "Communication/Message/newsReplyList";
    /**
     * Its action "newsList" also appears under "News/MyNews" in NEWS_LIST; the controllers keep
     * the strings distinct.
     */
    public static final String CITY_BOX_NEWS_DESK_MSG_DETAIL = "Communication/Message/newsList";
    /**
     * "Communication/Message" controller, action "mallMessageList".
     */
    public static final String CITY_BOX_MALL_MSG_LIST = "Communication/Message/mallMessageList";
    /**
     * Same text as CITY_BOX_NEWS_DESK_LIST on the next line.
     */
    public static final String CITY_BOX_NEWS_DESK_APPRAISE_LIST = "Communication/Message/newsMessageList";
    /**
     * Identical to CITY_BOX_NEWS_DESK_APPRAISE_LIST. Only one of the two can appear as a case
     * label in a single switch.
     */
    public static final String CITY_BOX_NEWS_DESK_LIST = "Communication/Message/newsMessageList";
    /**
     * "Communication/Message" controller, action "memberMessageList".
     */
    public static final String CITY_BOX_USER_MSG_LIST = "Communication/Message/memberMessageList";
    /**
     * Write counterpart of MESSAGE_BOX_SETTING_DETAIL.
     */
    public static final String UPDATE_MESSAGE_BOX_SETTING_DETAIL = "Communication/Message/messageSet";
    /**
     * "Communication/Message" controller, action "clearMsgBox".
     */
    public static final String MESSAGE_BOX_CLEAR_MESSAGE_BOX = "Communication/Message/clearMsgBox";
    /**
     * Its action "alllogset_Read" mixes lower and upper case; it is matched as written.
     */
    public static final String READ_ALL_LOGES = "Communication/Message/alllogset_Read";
    /**
     * Leaves the message controller for "Oa/OaMsg", with the action "send".
     */
    public static final String MESSAGE_BOX_GET_OA_MESSAGE_LIST = "Oa/OaMsg/send";

    /**
     * Paired with MASTER_SET_INDEX_INFO: "showInControl" here, "setInControl" there.
     */
    public static final String MASTER_INDEX_INFO = "Communication/Meminfo/showInControl";
    /**
     * Write counterpart of MASTER_INDEX_INFO.
     */
    public static final String MASTER_SET_INDEX_INFO = "Communication/Meminfo/setInControl";


    /**
     * Query style with act=message and op=sys_message_list.
     */
    public static final String ORDER_MESSAGE = "index.php?act=message&op=sys_message_list";

    /**
     * Same text as MY_MESSAGE and LEAVE_MESSAGE_NEW below. Three fields hold one interned
     * "index.php?act=message&op=messageList".
     */
    public static final String LEAVE_MESSAGE_HISTORY = "index.php?act=message&op=messageList";

    /**
     * act=message with op=store_message. SEND_MESSAGE uses the same act with op=to_store_message.
     */
    public static final String LEAVE_MESSAGE_PERSON = "index.php?act=message&op=store_message";

    /**
     * Identical to LEAVE_MESSAGE_HISTORY.
     */
    public static final String MY_MESSAGE = "index.php?act=message&op=messageList";

    /**
     * Third field with the text of LEAVE_MESSAGE_HISTORY. Editing any one of the three leaves the
     * other two as they were.
     */
    public static final String LEAVE_MESSAGE_NEW = "index.php?act=message&op=messageList";
    /**
     * 结算
     */
    public static final String CART_STARTING_PRICE = "Store/MemberBuy/cart";

    /**
     * "Store/MemberBuy" controller, action "cashPay".
     */
    public static final String CITY_CASH_PAY = "Store/MemberBuy/cashPay";
    /**
     * "Member/Member" controller, action "membercard", all lower case.
     */
    public static final String CITY_GET_MY_MEMBER_CARDS = "Member/Member/membercard";

    /**
     * "Communication/Meminfo" controller, action "workInMomentsSet".
     */
    public static final String SET_DEFAULT_MOMENT_STORE = "Communication/Meminfo/workInMomentsSet";

    /**
     * Plain form of COMMUNICATION_WORK_NEWS_MESSAGE without its "?new=1" query.
     */
    public static final String GET_MY_WORK_LIST = "Communication/Meminfo/workList";

    /**
     * 消息盒子，粉丝
     */
    public static final String GET_RECOMMENT_FRIENDS = "Communication/Message/get_newfriend";


    /**
     * "Api/Customer" controller, also used by the CRM block below. The action here is
     * "transferBusiness".
     */
    public static final String TRANSFERBUSINESS = "Api/Customer/transferBusiness";
    /**
     * Same controller as TRANSFERBUSINESS, with the action "transferCustomer".
     */
    public static final String CHOOSETRANSFERBUSINESS = "Api/Customer/transferCustomer";

    /**
     * Begins a long "YSY/MemberLapp" group that runs to GET_CAMERA_WORK_LIST. Its actions mix
     * "Device_", "Home_" and "phone_" prefixes.
     */
    public static final String VERIFY_CAMERA_PASSWORD = "YSY/MemberLapp/Device_check_password";
    /**
     * 设备编辑设备信息
     */
    public static final String DEVICE_SET = "YSY/MemberLapp/Device_set";

    /**
     * "YSY/MemberLapp" controller, action "Device_set_sort".
     */
    public static final String SEND_CAMERA_CODE_INFO = "YSY/MemberLapp/Device_set_sort";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_lock".
     */
    public static final String SEND_CAMERA_ENTRY_TYPE = "YSY/MemberLapp/Device_set_lock";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_password".
     */
    public static final String SEND_CAMERA_ENTRY_PASSWORD = "YSY/MemberLapp/Device_set_password";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_like".
     */
    public static final String SEND_CAMERA_ATTENTION_INFO = "YSY/MemberLapp/Device_set_like";
    /**
     * "YSY/MemberLapp" controller, action "Device_alarm".
     */
    public static final String SEND_CAMERA_POLICE = "YSY/MemberLapp/Device_alarm";
    /**
     * Its action "DeviceReply" has no underscore; DELETE_DEVICES_REPLY extends it to
     * "DeviceReplyDel".
     */
    public static final String SEND_CAMERA_REPLY_INFO = "YSY/MemberLapp/DeviceReply";
    /**
     * Paired with GET_CAMERA_OPEN_SHARE, which adds "_show" to the same "Device_company" action.
     */
    public static final String SEND_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company";
    /**
     * "YSY/MemberLapp" controller, action "Follow_list".
     */
    public static final String GET_CAMERA_ATTENTION_LIST = "YSY/MemberLapp/Follow_list";
    /**
     * "YSY/MemberLapp" controller, action "Device_follow".
     */
    public static final String GET_CAMERA_ADD_OR_CANCEL_FOLLOW = "YSY/MemberLapp/Device_follow";
    /**
     * One of three "phone_" actions, with GET_CAMERA_SMSCODE and GET_CAMERA_TOKEN.
     */
    public static final String GET_CAMERA_BIND_SERVICE = "YSY/MemberLapp/phone_openYSService";
    /**
     * "YSY/MemberLapp" controller, action "phone_smsCode".
     */
    public static final String GET_CAMERA_SMSCODE = "YSY/MemberLapp/phone_smsCode";
    /**
     * "YSY/MemberLapp" controller, action "phone_access".
     */
    public static final String GET_CAMERA_TOKEN = "YSY/MemberLapp/phone_access";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_picture".
     */
    public static final String UPLOAD_CAMERA_PREVIEW_PIC = "YSY/MemberLapp/Device_set_picture";
    /**
     * Paired with CREATE_MINE_HOME: "Home_edit" here, "Home_create" there.
     */
    public static final String GET_EDIT_HOME_INDEX = "YSY/MemberLapp/Home_edit";
    /**
     * "YSY/MemberLapp" controller, action "Home_create".
     */
    public static final String CREATE_MINE_HOME = "YSY/MemberLapp/Home_create";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_channelno_switch".
     */
    public static final String GET_CAMERA_OPEN_OR_CLOSE = "YSY/MemberLapp/Device_set_channelno_switch";
    /**
     * The device-level form of GET_CAMERA_CHANNEL_PRIVATE_TO_SHARE: "Device_set_share" against
     * "Device_set_channelnoshare".
     */
    public static final String GET_CAMERA_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_share";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_channelnoshare".
     */
    public static final String GET_CAMERA_CHANNEL_PRIVATE_TO_SHARE = "YSY/MemberLapp/Device_set_channelnoshare";
    /**
     * "YSY/MemberLapp" controller, action "Mine_list".
     */
    public static final String GET_CAMERA_PRIVATE_LIST = "YSY/MemberLapp/Mine_list";
    /**
     * "YSY/MemberLapp" controller, action "Device_label".
     */
    public static final String GET_CAMERA_LABLE_LIST = "YSY/MemberLapp/Device_label";
    /**
     * Its action "DeviceList" uses no underscore, like ADD_CAMERA_DEVICES and
     * DELETE_CAMERA_DEVICES.
     */
    public static final String GET_CAMERA_DEVICES_LIST = "YSY/MemberLapp/DeviceList";
    /**
     * The action is spelled "Decice_infolist" in the string; a request matches only that exact
     * text.
     */
    public static final String GET_CAMERA_REPLY_INFO = "YSY/MemberLapp/Decice_infolist";
    /**
     * "YSY/MemberLapp" controller, action "Home_list".
     */
    public static final String GET_MY_OR_JOIN_HOME_LIST = "YSY/MemberLapp/Home_list";
    /**
     * "YSY/MemberLapp" controller, action "Home_member_list".
     */
    public static final String GET_HOME_PEOPLE_LIST = "YSY/MemberLapp/Home_member_list";
    /**
     * "YSY/MemberLapp" controller, action "DeviceAdd".
     */
    public static final String ADD_CAMERA_DEVICES = "YSY/MemberLapp/DeviceAdd";
    /**
     * Begins the home comment trio with GET_HOME_COMMENT_LIST and DELETE_HOME_REPLY.
     */
    public static final String SEND_HOME_COMMENT_MESSAGE = "YSY/MemberLapp/Home_comment";
    /**
     * "YSY/MemberLapp" controller, action "Home_comment_list".
     */
    public static final String GET_HOME_COMMENT_LIST = "YSY/MemberLapp/Home_comment_list";
    /**
     * "YSY/MemberLapp" controller, action "Home_comment_del".
     */
    public static final String DELETE_HOME_REPLY = "YSY/MemberLapp/Home_comment_del";
    /**
     * "YSY/MemberLapp" controller, action "Device_capture".
     */
    public static final String CHANGE_CAMERA_ONE_KEY_PICK_PIC = "YSY/MemberLapp/Device_capture";
    /**
     * The device-level form of CHANGE_CAMERA_CHANNEL_NAME.
     */
    public static final String CHANGE_CAMERA_NAME = "YSY/MemberLapp/Device_set_name";
    /**
     * "YSY/MemberLapp" controller, action "Device_set_channelnoname".
     */
    public static final String CHANGE_CAMERA_CHANNEL_NAME = "YSY/MemberLapp/Device_set_channelnoname";
    /**
     * "YSY/MemberLapp" controller, action "Device_share_member_update".
     */
    public static final String GET_CAMERA_USER_ADD_FRIENDS = "YSY/MemberLapp/Device_share_member_update";
    /**
     * Extends SEND_CAMERA_OPEN_SHARE's action with "_show".
     */
    public static final String GET_CAMERA_OPEN_SHARE = "YSY/MemberLapp/Device_company_show";
    /**
     * "YSY/MemberLapp" controller, action "DeviceDel".
     */
    public static final String DELETE_CAMERA_DEVICES = "YSY/MemberLapp/DeviceDel";
    /**
     * "YSY/MemberLapp" controller, action "DeviceReplyDel".
     */
    public static final String DELETE_DEVICES_REPLY = "YSY/MemberLapp/DeviceReplyDel";
    /**
     * "YSY/MemberLapp" controller, action "Nearby_share_update".
     */
    public static final String GET_NEAR_SHARE_DEVICE = "YSY/MemberLapp/Nearby_share_update";
    /**
     * "YSY/MemberLapp" controller, action "Nearby_device".
     */
    public static final String GET_NEARBY_CAMERA_LIST = "YSY/MemberLapp/Nearby_device";
    /**
     * Last "YSY/MemberLapp" path in the group, with the action "Work_list".
     */
    public static final String GET_CAMERA_WORK_LIST = "YSY/MemberLapp/Work_list";
    /**
     * 创建圈子
     */
    public static final String CREATE_COMMUNITY = "Orgnize/MyStore/createStore";


    /**
     * "News/MyNews" controller, action "createNews"; the other MyNews fields start at
     * NEWS_HOME_PAGE.
     */
    public static final String CREATE_NEWS = "News/MyNews/createNews";

    /**
     * Belongs to the "News/MyNewsArticle" class actions near ADD_CLASS and EDIT_CLASS, though it
     * is declared apart from them.
     */
    public static final String DEL_CLASS = "News/MyNewsArticle/delClass";

    /**
     * Begins a "Member/Member" quartet of "Memcard" actions: create, info, edit and delete.
     */
    public static final String CREATE_CARD = "Member/Member/createMemcard";
    /**
     * "Member/Member" controller, action "memcardInfo".
     */
    public static final String GET_BUSINESS_CARD_DETAIL = "Member/Member/memcardInfo";
    /**
     * "Member/Member" controller, action "editMemcard".
     */
    public static final String EDIT_CARD = "Member/Member/editMemcard";
    /**
     * "Member/Member" controller, action "delMemcard".
     */
    public static final String DELE_CARD = "Member/Member/delMemcard";

    /**
     * "Communication/Moments" controller, action "myMoments".
     */
    public static final String GET_MY_MOMENTS = "Communication/Moments/myMoments";

    /**
     * 查看手机通讯录是都在数据库
     */

    public static final String PHONE_TO_NET_CONTACT = "Communication/PhoneBook/addPhoneBook";


    /*=======================start========================朋友圈==========================*/
    /**
     * 点赞
     */
    public static final String ADD_LIKES = "Communication/Moments/addLikes";
    /**
     * "Communication/Moments" controller, action "Likeslist", with a capital first letter.
     */
    public static final String GET_ALL_LIKES_LIST = "Communication/Moments/Likeslist";
    /**
     * Ends with a slash, so text appended directly, such as an id, becomes a further path segment.
     * For example, GET_MOMENTS_DETAIL + "42" gives "Communication/Moments/momentDetail/42".
     */
    public static final String GET_MOMENTS_DETAIL = "Communication/Moments/momentDetail/";
    /**
     * Its action "momentDetail_new" differs from GET_MOMENTS_DETAIL, which has no suffix and a
     * trailing slash.
     */
    public static final String MOMENTDETAIL_NEW = "Communication/Moments/momentDetail_new";
    /**
     * The same action, "momentDetail_new", under "Home/Member" instead of "Communication/Moments",
     * following the _UNLOGIN pairing used elsewhere.
     */
    public static final String HDHOT_BOWEN_DETAIL_UNLOGIN = "Home/Member/momentDetail_new";

    /**
     * 动态详情
     */
    public static final String GET_MOMENTS_LIST_NEWS = "Communication/Moments/momentsReplayLogList/";

    /**
     * 关注博文
     */
    public static final String ATTENTION_BOWEN = "Communication/Moments/myFollowMoments";


    /**
     * Same text as ATTENTION_BOWEN above ("Communication/Moments/myFollowMoments").
     */
    public static final String MY_FOLLOW_MOMENTS = "Communication/Moments/myFollowMoments";
    /**
     * 取消赞
     */
    public static final String REMOVE_LIKES = "Communication/Moments/removeLikes";

    /**
     * 评论
     */
    public static final String ADD_MOMENT_REPLY = "Communication/Moments/addMomentsReply";

    /**
     * 删除动态回复
     */
    public static final String REMOVE_MOMENTS_LIST_NEWS = "Communication/Moments/removeMomentsReplyLogList";


    /**
     * 发布动态
     */
    public static final String RELEASE_MOMENTS = "Communication/Moments/AddMoments";

    /**
     * "Communication/Moments" controller, action "removeMoments". DELE_MOMENT_REPLY uses
     * "removeMomentsReply".
     */
    public static final String DELE_MOMENT = "Communication/Moments/removeMoments";
    /**
     * The action "uploadPhotos" also appears under "Store/MyStore", "News/MyNewsArticle",
     * "Oa/OaPhoto" and "Communication/Album"; the controller decides which one is meant.
     */
    public static final String FILEUPLOAD = "Communication/Moments/uploadPhotos";
    /**
     * "Communication/Moments" controller, action "momentCover".
     */
    public static final String SET_MOMENT_BG = "Communication/Moments/momentCover";
    /**
     * "Communication/Moments" controller, action "memberCollectionList".
     */
    public static final String MY_COLLETE_M_LIST = "Communication/Moments/memberCollectionList";
    /**
     * Paired with MOMENT_REMOVE_COLLECTION: "addCollection" here, "removeCollection" there.
     */
    public static final String MOMENT_COLLECTION = "Communication/Moments/addCollection";
    /**
     * "Communication/Moments" controller, action "removeCollection".
     */
    public static final String MOMENT_REMOVE_COLLECTION = "Communication/Moments/removeCollection";
    /**
     * Same text as ADD_LIKES.
     */
    public static final String MOMENT_LIKE = "Communication/Moments/addLikes";
    /**
     * Same text as REMOVE_LIKES.
     */
    public static final String MOMENT_REMOVE_LIKE = "Communication/Moments/removeLikes";
    /**
     * Reply-level counterpart of MOMENT_LIKE: "addReplayLikes" against "addLikes".
     */
    public static final String MOMENT_SON_LIKE = "Communication/Moments/addReplayLikes";
    /**
     * Reply-level counterpart of MOMENT_REMOVE_LIKE.
     */
    public static final String MOMENT_SON_REMOVE_LIKE = "Communication/Moments/removeReplayLikes";
    /**
     * Its action "removeMomentsReply" differs from REMOVE_MOMENTS_LIST_NEWS's
     * "removeMomentsReplyLogList".
     */
    public static final String DELE_MOMENT_REPLY = "Communication/Moments/removeMomentsReply";
    /**
     * "Communication/Moments" controller, action "member_momentsList".
     */
    public static final String MEMBER_MOMENTS_LIST = "Communication/Moments/member_momentsList";
    /**
     * "Communication/Moments" controller, action "otherMoments".
     */
    public static final String GET_OTHER_MOMENT = "Communication/Moments/otherMoments";
    /**
     * --------------------------------RONG CLOUD  STRART-------------------------------------
     */
    public static final String GET_GROUP_TYPE_LIST = "Orgnize/MyStore/orgnize_class";
    /**
     * Begins a "Communication/Group" run. Only the action segment varies within it.
     */
    public static final String CREATE_GROUP = "Communication/Group/groupCreate";
    /**
     * "Communication/Group" controller, action "groupList".
     */
    public static final String GET_GROUP_LIST = "Communication/Group/groupList";
    /**
     * "Communication/Index" controller, action "getToken".
     */
    public static final String GET_RONG_TOKEN = "Communication/Index/getToken";
    /**
     * "Communication/Index" controller, action "userInfo".
     */
    public static final String GET_RC_INFO = "Communication/Index/userInfo";
    /**
     * Starts with "Index/" and has no "Communication/" prefix, so its first segment differs from
     * the neighbouring Communication/Index paths.
     */
    public static final String GET_RONG_PERSON_SETTING = "Index/memberSetInfo";
    /**
     * Same two-segment shape as GET_RONG_PERSON_SETTING: "Index/memberSet".
     */
    public static final String SET_RONG_PERSON_SAFE = "Index/memberSet";
    /**
     * Same text as GET_MEMBER_DETAIL_NEW on the next line.
     */
    public static final String GET_MEMBER_DETAIL = "Communication/Index/memberDetails";
    /**
     * Identical to GET_MEMBER_DETAIL, despite the _NEW name.
     */
    public static final String GET_MEMBER_DETAIL_NEW = "Communication/Index/memberDetails";
    /**
     * Same text as ADD_BLACK_LIST on the next line.
     */
    public static final String ADD_TO_BLACKLIST = "Communication/Friends/blacklistAdd";
    /**
     * Identical to ADD_TO_BLACKLIST.
     */
    public static final String ADD_BLACK_LIST = "Communication/Friends/blacklistAdd";
    /**
     * Same text as IS_FRIEND further down ("Communication/Friends/friendRelation").
     */
    public static final String IS_FRIEND_RELATION = "Communication/Friends/friendRelation";
    /**
     * "Communication/Friends" controller, action "applyFriend".
     */
    public static final String APPLY_FRIEND = "Communication/Friends/applyFriend";
    /**
     * "Communication/Friends" controller, action "acceptFriend".
     */
    public static final String ACCEPT_FRIEND = "Communication/Friends/acceptFriend";
    /**
     * "Communication/Friends" controller, action "searchMember". AC_SEARCH_MEMBER uses the same
     * action under "Api/Achievements".
     */
    public static final String SEARCH_MEMBER = "Communication/Friends/searchMember";
    /**
     * An "Api/Resume" path placed among Friends paths. It groups with GET_MINE_INVITE_DETAIL and
     * SET_ACCEPT_INVITE by controller.
     */
    public static final String ARRIVEPOSITION = "Api/Resume/arrivePosition";

    /**
     * Begins a "Member/My" run of home-page data actions, ending at GET_HOME_STARS.
     */
    public static final String SET_USER_CONSTELLATION = "Member/My/setConstellation";
    /**
     * "Member/My" controller, action "getConstellationList".
     */
    public static final String GET_HOME_CONSTELLATION = "Member/My/getConstellationList";
    /**
     * "Member/My" controller, action "getCalendar".
     */
    public static final String GET_HOME_CALENDAR = "Member/My/getCalendar";
    /**
     * "Member/My" controller, action "getWeather".
     */
    public static final String GET_HOME_WEATHER = "Member/My/getWeather";
    /**
     * "Member/My" controller, action "getLuckInfo".
     */
    public static final String GET_HOME_STARS = "Member/My/getLuckInfo";
    /**
     * "Communication/Friends" controller, action "strangerList".
     */
    public static final String GET_STRANGER_LIST = "Communication/Friends/strangerList";
    /**
     * Same text as GOOD_FRIEND_LIST on the next line.
     */
    public static final String GET_GOOD_FRIEND_LIST = "Communication/Friends/friendList";
    /**
     * Identical to GET_GOOD_FRIEND_LIST.
     */
    public static final String GOOD_FRIEND_LIST = "Communication/Friends/friendList";
    /**
     * "Communication/Friends" controller, action "friendRemove".
     */
    public static final String DELETE_FRIEND = "Communication/Friends/friendRemove";
    /**
     * "Communication/Group" controller, action "groupUserList".
     */
    public static final String GET_GROUP_MEMBERS = "Communication/Group/groupUserList";
    /**
     * Paired with REMOVE_BLACKLIST: "blackList" here, "blacklistRemove" there.
     */
    public static final String GET_BLACK_LIST = "Communication/Friends/blackList";
    /**
     * "Communication/Friends" controller, action "blacklistRemove".
     */
    public static final String REMOVE_BLACKLIST = "Communication/Friends/blacklistRemove";
    /**
     * "Communication/Group" controller, action "groupDetail".
     */
    public static final String GET_RC_GROUP_INFO = "Communication/Group/groupDetail";
    /**
     * Paired with DEL_GROUP_MEMBER: "addGroupMember" against "delGroupMember".
     */
    public static final String ADD_GROUP_MEMBER = "Communication/Group/addGroupMember";
    /**
     * "Communication/Group" controller, action "delGroupMember".
     */
    public static final String DEL_GROUP_MEMBER = "Communication/Group/delGroupMember";
    /**
     * "Communication/Group" controller, action "groupQuit".
     */
    public static final String QUIT_GROUP = "Communication/Group/groupQuit";
    /**
     * "Communication/Group" controller, action "groupDismiss".
     */
    public static final String DISMISS_GROUP = "Communication/Group/groupDismiss";
    /**
     * A "Store/MyStore" path placed among group paths. CHECK_GROUP_NAME holds the same action
     * under "Orgnize/MyStore".
     */
    public static final String CHECK_MY_SHOP_NAME = "Store/MyStore/checkStoreName";
    /**
     * "Communication/Group" controller, action "groupSetting".
     */
    public static final String MODIFY_GROUP_NAME = "Communication/Group/groupSetting";
    /**
     * "Communication/Group" controller, action "showGroupRealName".
     */
    public static final String SHOW_GROUP_REALNAME = "Communication/Group/showGroupRealName";
    /**
     * Same text as GET_ANNOUNMENT_LIST on the next line.
     */
    public static final String GET_GROUP_ANNOUNCEMENT_LIST = "Communication/Group/groupBroadcastList";
    /**
     * Identical to GET_GROUP_ANNOUNCEMENT_LIST.
     */
    public static final String GET_ANNOUNMENT_LIST = "Communication/Group/groupBroadcastList";
    /**
     * "Communication/Group" controller, action "broadcastDetail".
     */
    public static final String ANNOUN_DETAIL = "Communication/Group/broadcastDetail";
    /**
     * "Communication/Group" controller, action "broadcastGroup".
     */
    public static final String RELEASE_ANNOUN = "Communication/Group/broadcastGroup";
    /**
     * The only query-style value in this group, with act=rong_cloud and
     * op=group_broadcast_research; further parameters need "&".
     */
    public static final String SEARCH_ANNOUN_LIST = "index.php?act=rong_cloud&op=group_broadcast_research";
    /**
     * "Home/Qr" controller, action "doLogin".
     */
    public static final String DO_LOGIN = "Home/Qr/doLogin";

    /**
     * Begins the "News/MyNews" management run, which ends at REMOVE_NEWS_IMG.
     */
    public static final String NEWS_HOME_PAGE = "News/MyNews/index";
    /**
     * "News/MyNews" controller, action "newsList".
     */
    public static final String NEWS_LIST = "News/MyNews/newsList";
    /**
     * "News/MyNews" controller, action "checkNewsName".
     */
    public static final String CHECK_NEWS_NAME = "News/MyNews/checkNewsName";
    /**
     * "News/MyNews" controller, action "updateNews".
     */
    public static final String UPDATE_NEWS = "News/MyNews/updateNews";
    /**
     * "News/MyNews" controller, action "updateNewsStatus".
     */
    public static final String UPDATA_NEWS_STATUS = "News/MyNews/updateNewsStatus";
    /**
     * "News/MyNews" controller, action "updateNewsImgs".
     */
    public static final String UPDATE_NEWS_IMGS = "News/MyNews/updateNewsImgs";
    /**
     * "News/MyNews" controller, action "newsDetail". CLIENT_NEWS_DESK_NEWS_DETAIL holds the same
     * action under "News/NewsArticle".
     */
    public static final String NEWS_DETAIL = "News/MyNews/newsDetail";
    /**
     * "News/MyNews" controller, action "removeNewsImg".
     */
    public static final String REMOVE_NEWS_IMG = "News/MyNews/removeNewsImg";

    /**
     * Begins the "News/MyNewsArticle" run, which DEL_CLASS above also belongs to.
     */
    public static final String CLASS_LIST = "News/MyNewsArticle/classList";
    /**
     * "News/MyNewsArticle" controller, action "addClass".
     */
    public static final String ADD_CLASS = "News/MyNewsArticle/addClass";
    /**
     * "News/MyNewsArticle" controller, action "editClass".
     */
    public static final String EDIT_CLASS = "News/MyNewsArticle/editClass";
    /**
     * The action "articleList" also appears under "News/NewsArticle" in CLIENT_NEWS_LIST.
     */
    public static final String ARTICLE_LIST = "News/MyNewsArticle/articleList";
    /**
     * "News/MyNewsArticle" controller, action "createArticle".
     */
    public static final String CREATE_ARTICLE = "News/MyNewsArticle/createArticle";
    /**
     * "News/MyNewsArticle" controller, action "updateArticle".
     */
    public static final String UPDATE_ARTICLE = "News/MyNewsArticle/updateArticle";
    /**
     * "News/MyNewsArticle" controller, action "updateArticleImgs".
     */
    public static final String UPDATE_ARTICLE_IMGS = "News/MyNewsArticle/updateArticleImgs";
    /**
     * The action "articleDetail" also appears under "News/NewsArticle" in
     * CLIENT_NEWS_ARTICLE_DETAIL.
     */
    public static final String ARTICLE_DETAIL = "News/MyNewsArticle/articleDetail";
    /**
     * "News/MyNewsArticle" controller, action "uploadPhotos".
     */
    public static final String MY_NEWS_UPLOAD = "News/MyNewsArticle/uploadPhotos";
    /**
     * "News/MyNewsArticle" controller, action "removeArticleImg".
     */
    public static final String REMOVE_ARTICLE_IMG = "News/MyNewsArticle/removeArticleImg";

    /**
     * ---------------------------------------社区版------------------------------------------
     */

    public static final String GROUP_INDEX = "Orgnize/MyStore/index";
    /**
     * Begins an "Orgnize/Store" run of "orgnize*" actions.
     */
    public static final String GROUP_ENTRY_ADD_STATUS = "Orgnize/Store/orgnizeStatus";
    /**
     * "Orgnize/Store" controller, action "orgnizeSearch".
     */
    public static final String GROUP_ENTRY_ADD_SEARCH_LIST = "Orgnize/Store/orgnizeSearch";
    /**
     * "Orgnize/Store" controller, action "orgnizeList".
     */
    public static final String GROUP_ENTRY_MANAGERMENT_INDEX = "Orgnize/Store/orgnizeList";
    /**
     * "Orgnize/Store" controller, action "orgnizeApply".
     */
    public static final String GROUP_ENTRY_ADD_MANAGERMENT = "Orgnize/Store/orgnizeApply";
    /**
     * The field name mixes cases and is used as written. Action "orgnizeApplyList".
     */
    public static final String Group_ENTRY_ADD_MSG_LIST = "Orgnize/Store/orgnizeApplyList";
    /**
     * "Orgnize/Store" controller, action "orgnizeQuit".
     */
    public static final String GROUP_QUIT_STRUCTURE = "Orgnize/Store/orgnizeQuit";
    /**
     * Moves to "Store/Store" with the spelling "orginze", which differs from the "orgnize" used
     * above. Each string is matched exactly as written.
     */
    public static final String Group_agree_OR_refuse = "Store/Store/orginze_replay_status";
    /**
     * "Store/Store" controller, action "orginze_replay".
     */
    public static final String Group_QUIT_OR_JOIN = "Store/Store/orginze_replay";
    /**
     * "Store/Store" controller, action "orginze_replay_list".
     */
    public static final String Group_NEW_PEOPLE_LIST = "Store/Store/orginze_replay_list";

    /**
     * --------------------------------------社区版end------------------------------------------
     */
    /**
     * -------------------------------------企业，政府-------------------------------------------
     */
    public static final String COMPANY_INDEX_BANNER = "Home/Member/companyIndex_banner";
    /**
     * "Store/Store" controller, action "company_member_type".
     */
    public static final String COMPANY_MEMBER_TYPE = "Store/Store/company_member_type";//加入企业
    /**
     * Company counterpart of UPDATE_MY_STORE_STATUS.
     */
    public static final String UPDATE_COMPANY_STATUS = "Company/MyStore/updateStoreStatus";
    /**
     * "Store/Store" controller, action "company_replay_join".
     */
    public static final String OA_HOME_REPLAY_JOIN = "Store/Store/company_replay_join";
    /**
     * Written in lower case, "home/wuye/...", unlike the "Home/..." paths elsewhere. The action
     * keeps its camelCase.
     */
    public static final String GETTEMPVISITORAPPSAO = "home/wuye/getTempVisitorAppSao";
    /**
     * Ends in ".html" like GET_ACCOUNT and PERSONAL_DATA, so anything appended directly lands
     * after that suffix.
     */
    public static final String GET_INDEX_FUNS = "newmobile/park/getIndexFuns.html";


    /**
     * ---------------------------------oa2.0--------------------------------------
     */

    public static final String OA_COMPANY_MEMBER_LIST = "1023";
    /**
     * "Company/MyStore" controller, action "getInterviewMemberList".
     */
    public static final String OA_COMPANY_VIEW_RECORD = "Company/MyStore/getInterviewMemberList";
    /**
     * "Company/MyStore" controller, action "getEmployeesLocation".
     */
    public static final String OA_COMPANY_EMPLOYEE_LOCATION = "Company/MyStore/getEmployeesLocation";
    /**
     * "Company/MyStore" controller, action "getLocationMemberList".
     */
    public static final String OA_COMPANY_EMPLOYEE_MEMBER_LIST = "Company/MyStore/getLocationMemberList";
    /**
     * Digit code "1160". With OA_AUTH_INFORM, OA_NOTICATION_MESSAGE and the two message-box codes
     * it forms the run 1160 to 1164.
     */
    public static final String OA_MESSAGE_LIST = "1160";
    /**
     * Digit code "1161".
     */
    public static final String OA_AUTH_INFORM = "1161";
    /**
     * Digit code "1162".
     */
    public static final String OA_NOTICATION_MESSAGE = "1162";
    /**
     * Department codes run 1010 to 1014. Note the order: add is "1010" and edit is "1011", while
     * delete is "1012".
     */
    public static final String OA_ADD_DEPAETMENT = "1010";
    /**
     * Digit code "1012".
     */
    public static final String OA_DELETE_DEPAETMENT = "1012";
    /**
     * Digit code "1011".
     */
    public static final String OA_EDIT_DEPAETMENT = "1011";
    /**
     * Digit code "1013".
     */
    public static final String OA_DEPARTMENT_LIST = "1013";
    /**
     * Same text, "1014", as OA_COMMPAN_DEPARTMENT_MEMBER_LIST near the end of the class.
     */
    public static final String DEPARTMENT_AND_MEMBER = "1014";
    /**
     * Digit code "1015". "1016" appears only inside OA_ANNOUNCEMENT_GET_DEPART's path.
     */
    public static final String NOTICE_LIST = "1015";
    /**
     * Member codes run 1020 to 1025, with OA_COMPANY_MEMBER_LIST holding "1023".
     */
    public static final String OA_ADD_MEMBER = "1020";
    /**
     * Digit code "1021".
     */
    public static final String OA_EDIT_MEMBER = "1021";
    /**
     * Digit code "1022".
     */
    public static final String OA_DELETE_MEMBER = "1022";
    /**
     * Digit code "1024".
     */
    public static final String OA_DEPARTMENT_MEMBER_LIST = "1024";
    /**
     * Digit code "1025"; GET_ROSTER_NEW_PEOPLE_RED_TAG holds "1027".
     */
    public static final String OA_MEMBER_LIST_SEARCH = "1025";

    //-------------------------------政务服务---------------------------------------
    public static final String CITY_DETAIL_EVENTS_LIST = "Company/Store/newsList";
    /**
     * "Company/Store" controller, action "newsDetail".
     */
    public static final String CITY_DETAIL_EVENTS_DETAIL = "Company/Store/newsDetail";
    /**
     * "Company/Store" controller, action "setComment".
     */
    public static final String CITY_NEWS_COMMENT_RELEASE = "Company/Store/setComment";

    /**
     * Paired with DELETE_APPLY_FRIEND under "Communication/Friends".
     */
    public static final String APPLY_FRIEND_LIST = "Communication/Friends/applyFriendsList";
    /**
     * "Communication/Friends" controller, action "delApplyFriend".
     */
    public static final String DELETE_APPLY_FRIEND = "Communication/Friends/delApplyFriend";

    /**
     * "Communication/Friends" controller, action "newFriendCount".
     */
    public static final String GET_UNREAD_COUNT = "Communication/Friends/newFriendCount";

    //-------------------------------------OA2.0 start---------------------------------

    public static final String ADD_OR_EDIT_OFFICE_PERMISSION = "1157";
    /**
     * Digit code "1158", after ADD_OR_EDIT_OFFICE_PERMISSION's "1157".
     */
    public static final String GET_OA_PERMISSION_JOB_LIST = "1158";
    /**
     * Digit code "1159".
     */
    public static final String GET_OA_JOB_PERMISSIO = "1159";
    /**
     * Five-digit code "11600". As text it sorts before "1163", although numerically it is larger.
     * CHAGE_ROSTER_MEMBER_OFFICE holds "11601".
     */
    public static final String DELETE_OFFICE_PERMISSION = "11600";
    /**
     * Begins an "Api/Level" run of four level actions.
     */
    public static final String OA_EDIT_LEVEL_MEMBER = "Api/Level/editLevelMembers";
    /**
     * "Api/Level" controller, action "getMemberLevels".
     */
    public static final String OA_GET_MEMBER_LEVEL = "Api/Level/getMemberLevels";
    /**
     * "Api/Level" controller, action "getDepartmentForLevel".
     */
    public static final String OA_GET_DEP_FRO_LEVEL = "Api/Level/getDepartmentForLevel";
    /**
     * "Api/Level" controller, action "getLevelInfo".
     */
    public static final String OA_GET_LEVEL_INFO = "Api/Level/getLevelInfo";

    //------文件服务----------
    public static final String MY_FILE_LIST = "1008";
    /**
     * Digit code "1009", one below OA_ADD_DEPAETMENT's "1010".
     */
    public static final String OA_DATE_WEEK = "1009";
    /**
     * "Oa/OaPhoto" controller, action "uploadPhotos".
     */
    public static final String OA_ADD_PICTURE = "Oa/OaPhoto/uploadPhotos";
    /**
     * Begins an "Oa/OaAttach" run. It holds both "delAttach" (OA_DELETE_ANNEX) and "removeAttach"
     * (OA_REMOVE_ANNEX) as separate actions.
     */
    public static final String OA_ADD_ANNEX = "Oa/OaAttach/uploadAttachs";
    /**
     * "Oa/OaAttach" controller, action "delAttach".
     */
    public static final String OA_DELETE_ANNEX = "Oa/OaAttach/delAttach";
    /**
     * "Oa/OaAttach" controller, action "removeAttach".
     */
    public static final String OA_REMOVE_ANNEX = "Oa/OaAttach/removeAttach";
    /**
     * "Oa/OaAttach" controller, action "changeAttach".
     */
    public static final String OA_RENAME_ANNEX = "Oa/OaAttach/changeAttach";
    /**
     * Starts with a slash, like the next three fields, while GET_FINANCE_TYPE_LIST in the same
     * "Api/Financial" controller does not. Code that joins these to a base ending in a slash has
     * to allow for the extra one.
     */
    public static final String GET_FINANCIAL_RECORD_LIST = "/Api/Financial/getFinancialRecordList";
    /**
     * Leading-slash form, like GET_FINANCIAL_RECORD_LIST.
     */
    public static final String ADD_FINANCIAL_RECORD = "/Api/Financial/addFinancialRecord";
    /**
     * Leading-slash form, like GET_FINANCIAL_RECORD_LIST.
     */
    public static final String EDIT_FINANCIAL_RECORD = "/Api/Financial/editFinancialRecord";
    /**
     * Leading-slash form, like GET_FINANCIAL_RECORD_LIST.
     */
    public static final String DELETE_FINANCIAL_RECORD = "/Api/Financial/deleteFinancialRecord";
    /**
     * Same action name as OA_WAREHOUSE_TYPE_LIST, "getCategoryList", but under "Api/Financial"
     * instead of "Api/Material".
     */
    public static final String GET_FINANCE_TYPE_LIST = "Api/Financial/getCategoryList";
    /**
     * "Api/Financial" controller, action "addCategory"; OA_ADD_WAREHOUSE_GOODS_TYPE holds the same
     * action under "Api/Material".
     */
    public static final String ADD_FINANCE_TYPE = "Api/Financial/addCategory";
    /**
     * "Api/Financial" controller, action "delCategory". The Material controller uses
     * "deleteCategory" instead.
     */
    public static final String DELETE_FINANCE_TYPE = "Api/Financial/delCategory";
    /**
     * "Api/Financial" controller, action "editCategory".
     */
    public static final String EDIT_FINANCE_TYPE = "Api/Financial/editCategory";
    /**
     * "Api/Calendar" controller, action "indexCalendar".
     */
    public static final String CALENDAR_INDEX = "Api/Calendar/indexCalendar";
    /**
     * "Api/Calendar" controller, action "getDepartmentTotal".
     */
    public static final String GET_DEPARTMENT_TOTAL = "Api/Calendar/getDepartmentTotal";
    /**
     * "Api/Resume" controller, action "getInvitedInfo".
     */
    public static final String GET_MINE_INVITE_DETAIL = "Api/Resume/getInvitedInfo";
    /**
     * "Api/Resume" controller, action "acceptInvited".
     */
    public static final String SET_ACCEPT_INVITE = "Api/Resume/acceptInvited";
    //结束---------------------------------

    public static final String GET_DISCOVER_REPLY_LIST = "Communication/Index/getBoardList";
    /**
     * "Communication/Index" controller, action "addNearbyBoard".
     */
    public static final String SEND_DISCOVER_REPLY = "Communication/Index/addNearbyBoard";
    /**
     * Begins a "Communication/TreasurePacket" run of treasure actions.
     */
    public static final String SEND_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAdd";
    /**
     * "Communication/TreasurePacket" controller, action "treasureAccept".
     */
    public static final String GET_DISCOVER_TREASURE = "Communication/TreasurePacket/treasureAccept";
    /**
     * Paired with GET_DISCOVER_MY_GET_TREASURE: "treasureOutList" here, "treasureInList" there.
     */
    public static final String GET_DISCOVER_MY_SEND_TREASURE = "Communication/TreasurePacket/treasureOutList";
    /**
     * "Communication/TreasurePacket" controller, action "treasureInList".
     */
    public static final String GET_DISCOVER_MY_GET_TREASURE = "Communication/TreasurePacket/treasureInList";
    /**
     * A "Company/MyStore" path placed inside the treasure run.
     */
    public static final String GET_DISCOVER_CHANGETIME = "Company/MyStore/changetime";
    /**
     * "Communication/TreasurePacket" controller, action "Nearby_treasure", capitalised with an
     * underscore.
     */
    public static final String GET_NEARBY_TREASURE_LIST = "Communication/TreasurePacket/Nearby_treasure";
    /**
     * "Communication/TreasurePacket" controller, action "treasureInfo".
     */
    public static final String GET_DISCOVER_TREASURE_DETAIL = "Communication/TreasurePacket/treasureInfo";
    /**
     * Begins a "Communication/RedPacket" trio of "rp" actions.
     */
    public static final String SEND_RED_PACKET = "Communication/RedPacket/rpAdd";
    /**
     * "Communication/RedPacket" controller, action "rpAccept".
     */
    public static final String ACCEPT_RED_PACKET = "Communication/RedPacket/rpAccept";
    /**
     * "Communication/RedPacket" controller, action "rpStatus".
     */
    public static final String REQUEST_RED_PACKET = "Communication/RedPacket/rpStatus";
    /**
     * --------------------------------OA2.0 end-------------------------------------
     */




    //  电子考勤部分
    //start--------------------------------------------------------------------------------------------------
    public static final String OA_EVENTS_RELEASE = "1110";
    /**
     * Sign-in codes run 1030 to 1037.
     */
    public static final String OA_SIGN_IN_SETTING = "1030";
    /**
     * Digit code "1031".
     */
    public static final String OA_SIGN_IN_CHECK = "1031";
    /**
     * Digit code "1032".
     */
    public static final String OA_MEMBER_SIGN = "1032";
    /**
     * Digit code "1033".
     */
    public static final String OA_MEMBER_SIGN_IN_SETTING = "1033";
    /**
     * Digit code "1034".
     */
    public static final String OA_SIGN_IN_LIST = "1034";
    /**
     * Digit code "1035".
     */
    public static final String OA_SIGN_IN_SELF = "1035";
    /**
     * Digit code "1036".
     */
    public static final String OA_SIGN_IN_SET_DETAILS = "1036";
    /**
     * Digit code "1037". Log codes "1038" and "1039" follow it further down.
     */
    public static final String OA_SIGN_IN_SELF_DETAILS = "1037";
    //---------------------------公告------------------------------------------------------
    public static final String OA_ANNOUNCEMENT_RELEASE = "1050";
    /**
     * Announcement codes run 1050 to 1059 with gaps: "1056" belongs to OA_DEL_LOG_COMMENT.
     */
    public static final String OA_ANNOUNCEMENT_LIST = "1051";
    /**
     * Digit code "1052".
     */
    public static final String OA_ANNOUNCEMENT_DELETE = "1052";
    /**
     * Digit code "1053".
     */
    public static final String OA_ANNOUNCEMENT_DETAILS = "1053";
    /**
     * Digit code "1054".
     */
    public static final String OA_ANNOUNCEMENT_COMMENT_LIST = "1054";
    /**
     * Digit code "1055".
     */
    public static final String OA_ANNOUNCEMENT_COMMENT_RELEASE = "1055";
    /**
     * Digit code "1057".
     */
    public static final String OA_ANNOUNCEMENT_NEW_MESSAGE_LIST = "1057";
    /**
     * Digit code "1058".
     */
    public static final String OA_ANNOUNCEMENT_COMMENT_DELETE = "1058";
    /**
     * Digit code "1059", the last of the announcement run.
     */
    public static final String GET_ANNOUCEMENT_STATISTICAL_INDEX = "1059";
    /**
     * Mixes a digit code into a path: a leading slash, then "oa/v1.0/", then "1016".
     * OA_TASK_SUBMIT_REPORT uses the same "oa/v1.0/" prefix but without the slash.
     */
    public static final String OA_ANNOUNCEMENT_GET_DEPART = "/oa/v1.0/1016";
    //---------------------------会议------------------------------------------------------
    public static final String OA_MEETING_RELEASE = "1120";
    /**
     * Meeting codes run 1120 to 1129, then jump to 1181 to 1184.
     */
    public static final String OA_MEETING_LAUNCH_LIST = "1121";
    /**
     * Digit code "1122".
     */
    public static final String OA_MEETING_PART_LIST = "1122";
    /**
     * Digit code "1123".
     */
    public static final String OA_MEETING_DETAILS = "1123";
    /**
     * Digit code "1124".
     */
    public static final String OA_MEETING_SIGN_IN = "1124";
    /**
     * Digit code "1125".
     */
    public static final String OA_MEETING_RECORD = "1125";
    /**
     * Digit code "1126".
     */
    public static final String OA_MEETING_COMMENT_LIST = "1126";
    /**
     * Digit code "1127".
     */
    public static final String OA_MEETING_COMMENT_RELEASE = "1127";
    /**
     * Digit code "1128".
     */
    public static final String OA_MEETING_DELETE = "1128";
    /**
     * Digit code "1129".
     */
    public static final String OA_MEETING_LIST = "1129";
    /**
     * Digit code "1181". "1180" is not used by any field here.
     */
    public static final String OA_MEETING_NEW_MESSAGE_LIST = "1181";
    /**
     * Digit code "1182".
     */
    public static final String OA_MEETING_DELETE_REPLY = "1182";
    /**
     * Digit code "1183".
     */
    public static final String GET_MEETING_STATISTICAL_INDEX = "1183";
    /**
     * Digit code "1184".
     */
    public static final String GET_MEETING_LEADERBOARD = "1184";

    //----------------------------政策通知-------------------------------------------------------
    public static final String OA_POLICY_RELEASE = "1100";
    /**
     * Policy codes run 1100 to 1109; OA_EVENTS_RELEASE then takes "1110".
     */
    public static final String OA_POLICY_LIST = "1101";
    /**
     * Digit code "1102".
     */
    public static final String OA_POLICY_DETAILS = "1102";
    /**
     * Digit code "1103".
     */
    public static final String OA_POLICY_MODIFY = "1103";
    /**
     * Digit code "1104".
     */
    public static final String OA_POLICY_CONFIRM = "1104";
    /**
     * Digit code "1105".
     */
    public static final String OA_POLICY_MODIFY_ORDER = "1105";
    /**
     * Digit code "1106".
     */
    public static final String OA_POLICY_PROTOCOL_MODIFY = "1106";
    /**
     * Digit code "1107".
     */
    public static final String OA_POLICY_DELETE = "1107";
    /**
     * Digit code "1108".
     */
    public static final String OA_POLICY_PROTOCOL_DETAILS = "1108";
    /**
     * Digit code "1109".
     */
    public static final String OA_POLICY_NEW_MESSAGE_LIST = "1109";
    //----------------------------任务管理---------------------------------------------------------
    public static final String OA_TASK_RELEASE = "1060";
    /**
     * Task codes run 1060 to 1069, then five-digit codes from 10691.
     */
    public static final String OA_TASK_DETAILS = "1061";
    /**
     * Digit code "1062".
     */
    public static final String OA_TASK_STATUS = "1062";
    /**
     * Digit code "1063".
     */
    public static final String OA_TASK_LIST = "1063";
    /**
     * Digit code "1064".
     */
    public static final String OA_TASK_NOTIFY = "1064";
    /**
     * Digit code "1065".
     */
    public static final String OA_TASK_ATTENTION_ADD_PEOPLE = "1065";
    /**
     * Digit code "1066".
     */
    public static final String OA_TASK_ATTENTION_DELETE_PEOPLE = "1066";
    /**
     * Digit code "1067".
     */
    public static final String OA_TASK_HISTORY_LIST = "1067";
    /**
     * Digit code "1068".
     */
    public static final String OA_TASK_MEMBER_LIST = "1068";
    /**
     * Digit code "1069", which OA_TASK_NEW_MESSAGE_LIST extends with a trailing "1".
     */
    public static final String OA_TASK_ATTTENTION_LIST = "1069";
    /**
     * The text of OA_TASK_ATTTENTION_LIST followed by "1". As text "10691" sorts before "1070"
     * because '6' comes before '7', while numerically 10691 is far larger. Order codes as numbers,
     * not as strings.
     */
    public static final String OA_TASK_NEW_MESSAGE_LIST = "10691";
    /**
     * Digit code "10696"; the 10691 to 10699 run is spread over several fields in no numeric
     * order.
     */
    public static final String OA_TASK_GIVEUP = "10696";
    /**
     * Digit code "10698".
     */
    public static final String OA_TASK_DELETE = "10698";
    /**
     * Digit code "10697".
     */
    public static final String GET_TASK_DONE_OR_NOT = "10697";
    /**
     * Digit code "10695".
     */
    public static final String OA_TASK_RECEIVE = "10695";
    /**
     * Digit code "10699".
     */
    public static final String GET_TASK_UPLOADER = "10699";
    /**
     * Uses the "oa/v1.0/" prefix, with no leading slash, in front of the code 10700.
     */
    public static final String OA_TASK_SUBMIT_REPORT = "oa/v1.0/10700";
    /**
     * Same prefix form as OA_TASK_SUBMIT_REPORT, with the code 10701.
     */
    public static final String OA_TASK_REPORT_LIST = "oa/v1.0/10701";

    /**
     * Digit code "1173", next to the comment codes 1170 to 1172 further down.
     */
    public static final String OA_TASK_DELETE_REPLY = "1173";
    //--------------------------任务指标-----------------------------------------------------------
    public static final String GET_TASK_STATISTICAL_INDEX = "10692";
    /**
     * Digit code "10693", after GET_TASK_STATISTICAL_INDEX's "10692".
     */
    public static final String GET_TASK_LEADERBOARD = "10693";
    /**
     * Same text as GET_AC_MEMBER further down ("Api/Achievements/getMemberac").
     */
    public static final String USER_ACHIEVEMENTS_HISTORY_LIST = "Api/Achievements/getMemberac";
    /**
     * Extends USER_ACHIEVEMENTS_HISTORY_LIST's action with "_task". It is a different string.
     */
    public static final String USER_ACHIEVEMENTS_COUNT="Api/Achievements/getMemberac_task";
    /**
     * Same text as GET_AC_MEMBER_INFO further down.
     */
    public static final String USER_ACHIEVEMENTS_HISTORY_DETAIL = "Api/Achievements/getMemberacinfo";
    /**
     * Paired with OA_TASK_EXTENSION_APPROVE, which adds "_status" to the same "taskDelay" action.
     */
    public static final String OA_TASK_EXTENSION = "Api/Achievements/taskDelay";
    /**
     * "Api/Achievements" controller, action "taskDelay_status".
     */
    public static final String OA_TASK_EXTENSION_APPROVE = "Api/Achievements/taskDelay_status";
    /**
     * "Api/Achievements" controller, action "getMember_DepartmentTaskList".
     */
    public static final String OA_GET_MEMBER_DEPARTMENTTASKLIST = "Api/Achievements/getMember_DepartmentTaskList";
    /**
     * Digit code "10694".
     */
    public static final String GET_TASK_INDEX = "10694";

    //--------------------------任务库----------------------------------------------------------
    public static final String OA_TASK_LIBRARY = "10669";
    /**
     * Task library codes run 10669 to 10672. "10669" belongs to OA_TASK_LIBRARY.
     */
    public static final String OA_TASK_LIBRARY_LIST = "10670";
    /**
     * Digit code "10671".
     */
    public static final String OA_TASK_LIBRARY_DELETE = "10671";
    /**
     * Digit code "10672".
     */
    public static final String OA_TASK_LOOP_STATUS = "10672";
    //---------------------------投票--------------------------------------------------------
    public static final String OA_VOTE_RELEASE = "1072";
    /**
     * Vote codes: 1070 to 1071 for permissions, then 1072 to 1079 with "1078" unused.
     */
    public static final String OA_VOTE_DETAILS = "1073";
    /**
     * Digit code "1074".
     */
    public static final String OA_VOTE_SUBMIT = "1074";
    /**
     * Digit code "1075".
     */
    public static final String OA_VOTE_LIST = "1075";
    /**
     * Digit code "1076".
     */
    public static final String OA_VOTE_MANAGE_LIST = "1076";
    /**
     * Digit code "1077".
     */
    public static final String OA_VOTE_AUDIO = "1077";
    /**
     * Digit code "1079".
     */
    public static final String OA_VOTE_NEW_MESSAGE_LIST = "1079";
    /**
     * Digit code "1070".
     */
    public static final String OA_VOTE_PERMISSION_ADD = "1070";
    /**
     * Digit code "1071".
     */
    public static final String OA_VOTE_PERMISSION_LIST = "1071";
    /**
     * A path-style value, "api/vote/create", in lower case and inside the vote code block. It is
     * not a digit code.
     */
    public static final String OA_VOTE_RELEASE_NEW = "api/vote/create";
    /**
     * An "Api/Material" path placed in the vote block. Its action "deleteMaterial" belongs with
     * the warehouse fields.
     */
    public static final String OA_Delete_WAREHOUSE_GOODS = "Api/Material/deleteMaterial";
    //---------------------------日志----------------------------------------------------------
    public static final String OA_LOG_RELEASE = "1040";
    /**
     * Log codes run 1038 to 1049. The edit code "1039" is lower than the release code "1040".
     */
    public static final String OA_LOG_EDIT = "1039";
    /**
     * Digit code "1038".
     */
    public static final String OA_LOG_SET_REPLY_COMMENT = "1038";
    /**
     * Digit code "1041".
     */
    public static final String OA_LOG_DETAILS = "1041";
    /**
     * Digit code "1042".
     */
    public static final String OA_LOG_LIST = "1042";
    /**
     * Digit code "1043".
     */
    public static final String OA_LOG_RECEIVE = "1043";
    /**
     * Digit code "1044".
     */
    public static final String OA_LOG_LAUNCH = "1044";
    /**
     * Digit code "1045".
     */
    public static final String OA_LOG_INDEX = "1045";
    /**
     * Digit code "1046".
     */
    public static final String OA_LOG_ADD_PEOPLE = "1046";
    /**
     * Digit code "1047".
     */
    public static final String OA_LOG_DELETE_PEOPLE = "1047";
    /**
     * Digit code "1048".
     */
    public static final String OA_LOG_COMMENT = "1048";
    /**
     * Digit code "1049", which OA_LOG_NEW_MESSAGE_LIST extends with "1".
     */
    public static final String OA_LOG_REPLY_COMMENT = "1049";
    /**
     * The text of OA_LOG_REPLY_COMMENT followed by "1".
     */
    public static final String OA_LOG_NEW_MESSAGE_LIST = "10491";
    /**
     * Digit code "1056", which sits inside the announcement numbering range.
     */
    public static final String OA_DEL_LOG_COMMENT = "1056";
    /**
     * Digit code "1190".
     */
    public static final String GET_LOG_STATISTICAL_INDEX = "1190";
    /**
     * Digit code "1191".
     */
    public static final String GET_LOG_LEADERBOARD = "1191";
    //----------------------------计划总结----------------------------------------------------
    public static final String OA_REPORT_RELEASE = "1080";
    /**
     * Report codes run 1080 to 1089, plus "10891".
     */
    public static final String OA_REPORT_LIST = "1081";
    /**
     * Digit code "1082".
     */
    public static final String OA_REPORT_DETAILS = "1082";
    /**
     * Digit code "1083".
     */
    public static final String OA_REPORT_COMMENT_LIST = "1083";
    /**
     * Digit code "1084".
     */
    public static final String OA_REPORT_COMMENT_RELEASE = "1084";
    /**
     * Digit code "1086"; "1085" is not used by any field.
     */
    public static final String OA_REPORT_COMMENT_REPLY_RELEASE = "1086";
    /**
     * The text of OA_REPORT_EDIT followed by "1". As text it sorts right after "1089".
     */
    public static final String OA_REPORT_DELETE = "10891";
    /**
     * Digit code "1089".
     */
    public static final String OA_REPORT_EDIT = "1089";
    /**
     * Digit code "1087".
     */
    public static final String OA_REPORT_NEW_MESSAGE_LIST = "1087";
    /**
     * Digit code "1088".
     */
    public static final String OA_REPORT_DELETE_REPLY = "1088";
    //-------------------------可信度标签--------------------------------------------------------
    public static final String OA_ROSTER_DETAILS = "1090";
    /**
     * Digit code "1091", after OA_ROSTER_DETAILS's "1090".
     */
    public static final String OA_ROSTER_MODIFY = "1091";
    //--------------------------大事记--------------------------------------------------------
    public static final String OA_EVENTS_LIST = "1111";
    /**
     * Event codes run 1110 to 1118, "1110" being OA_EVENTS_RELEASE.
     */
    public static final String OA_EVENTS_DETAILS = "1112";
    /**
     * Digit code "1113".
     */
    public static final String OA_EVENTS_DELETE = "1113";
    /**
     * Digit code "1114".
     */
    public static final String OA_EVENTS_COMMENT_LIST = "1114";
    /**
     * Digit code "1115".
     */
    public static final String OA_EVENTS_COMMENT_RELEASE = "1115";
    /**
     * Digit code "1116".
     */
    public static final String OA_EVENTS_CHANGE_SHOW = "1116";
    /**
     * Digit code "1117".
     */
    public static final String OA_EVENTS_NEW_MESSAGE_LIST = "1117";
    /**
     * Digit code "1118".
     */
    public static final String OA_EVENTS_DELETE_REPLY = "1118";
    //-------------------------------审批-----------------------------------------------------
    public static final String CONTROL_LIST = "1130";
    /**
     * The text of APPROVE_LIST followed by "1".
     */
    public static final String APPROVE_LIST_NEW = "11461";
    /**
     * Digit code "1146".
     */
    public static final String APPROVE_LIST = "1146";
    /**
     * Digit code "1138".
     */
    public static final String APPROVE_MENU_DETAIL = "1138";
    /**
     * Digit code "1131".
     */
    public static final String ADD_APPROVE_MENU = "1131";
    /**
     * Digit code "1132".
     */
    public static final String OA_APPROVE_FORM_LIST = "1132";
    /**
     * Digit code "1133".
     */
    public static final String APPROVE_SUBMIT = "1133";
    /**
     * Digit code "1134".
     */
    public static final String LAUNCH_APPROVE_LIST = "1134";
    /**
     * Digit code "1135".
     */
    public static final String PENDING_APPROVE_LIST = "1135";
    /**
     * Digit code "1136".
     */
    public static final String INFORMED_APPROVE_LIST = "1136";
    /**
     * Digit code "1137".
     */
    public static final String APPROVE_OPERATE = "1137";
    /**
     * Digit code "1139".
     */
    public static final String APPROVE_DATA_DETAIL = "1139";
    /**
     * Approve-control codes run 1140 to 1143.
     */
    public static final String ADD_APPROVE_CONTROL = "1140";
    /**
     * Digit code "1141".
     */
    public static final String MODIFY_APPROVE_CONTROL = "1141";
    /**
     * Digit code "1142".
     */
    public static final String DELETE_APPROVE_CONTROL = "1142";
    /**
     * Digit code "1143".
     */
    public static final String APPROVE_CONTROL_DETAIL = "1143";
    /**
     * Digit code "1148".
     */
    public static final String APPROVE_TRACK_LIST = "1148";
    /**
     * Digit code "1149", which the 11491 to 11499 codes extend with one more digit.
     */
    public static final String APPROVE_SEND_TRACK = "1149";
    /**
     * Digit code "11492".
     */
    public static final String APPROVE_DELETE_REPLY = "11492";
    /**
     * Digit code "11495".
     */
    public static final String GET_APPROVE_NEW_MSG = "11495";
    /**
     * Digit code "1145".
     */
    public static final String APPROVE_FORM_MODIFY = "1145";
    /**
     * Digit code "1144".
     */
    public static final String APPROVE_FORM_DELETE = "1144";
    /**
     * Digit code "11493".
     */
    public static final String GET_APPROVE_STATISTICAL = "11493";
    /**
     * Digit code "11491".
     */
    public static final String APPROVE_NEW_MESSAGE_LIST = "11491";
    /**
     * Digit code "11494".
     */
    public static final String GET_APPROVE_LEADERBOARD = "11494";
    /**
     * Digit code "11496".
     */
    public static final String GET_APPROVE_LEADER_CHECK = "11496";
    /**
     * Digit code "11497".
     */
    public static final String OA_APPROVAL_BACK="11497";
    /**
     * Digit code "11498".
     */
    public static final String OA_APPROVAL_SEARCH = "11498";
    /**
     * Digit code "11499".
     */
    public static final String OA_APPROVAL_URGENT= "11499";
    /**
     * Digit code "11500". As text it sorts before "1150" plus anything longer, but numerically it
     * is the largest of the approve codes.
     */
    public static final String GET_ARCHIVE_APPROVE_LIST= "11500";
    /**
     * Digit code "11501".
     */
    public static final String GET_ARCHIVE_APPROVE_LIST_OTHER= "11501";
    //-------------------------------权限-----------------------------------------------------
    public static final String OA_PERMISSION_ADD = "1150";
    /**
     * Permission codes run 1150 to 1156, before ADD_OR_EDIT_OFFICE_PERMISSION's "1157".
     */
    public static final String OA_PERMISSION_DELETE = "1151";
    /**
     * Digit code "1152".
     */
    public static final String OA_PERMISSION_LIST = "1152";
    /**
     * Digit code "1153".
     */
    public static final String OA_PERMISSION_DYNAMIC = "1153";
    /**
     * Digit code "1154".
     */
    public static final String OA_PERMISSION_SELF = "1154";
    /**
     * Digit code "1155".
     */
    public static final String OA_PERMISSION_USER_LIST = "1155";
    /**
     * Digit code "1156".
     */
    public static final String OA_PERMISSION_CHANGE_CREATER = "1156";
//----------------------------------------------------------------------------------------------
    //电子考勤新接口
    //-----------------------------设置--------------------------------------------------------
    public static final String OA_ATTENDANCE_SETTIMERULE = "Api/Attendance/setTimeRule";
    /**
     * Begins the "Api/Attendance" path run. Digit codes stop here for attendance.
     */
    public static final String OA_ATTENDANCE_GETTOTALRECORD = "Api/Attendance/getTotalRecord";
    /**
     * "Api/Attendance" controller, action "getLateList".
     */
    public static final String OA_ATTENDANCE_GETLATELAIST = "Api/Attendance/getLateList";
    /**
     * Paired with OA_ATTENDANCE_DELSIGNTYPE.
     */
    public static final String OA_ATTENDANCE_SETSIGNTYPE = "Api/Attendance/setSignType";
    /**
     * "Api/Attendance" controller, action "delSignType".
     */
    public static final String OA_ATTENDANCE_DELSIGNTYPE = "Api/Attendance/delSignType";
    /**
     * Read counterpart of OA_ATTENDANCE_SETSIGNRECORD.
     */
    public static final String OA_ATTENDANCE_GETSIGNRECORD = "Api/Attendance/getSignRecord";
    /**
     * Same text as OA_ATTENDANCE_SETRECORD on the next line.
     */
    public static final String OA_ATTENDANCE_SETSIGNRECORD = "Api/Attendance/setSignRecord";
    /**
     * Identical to OA_ATTENDANCE_SETSIGNRECORD.
     */
    public static final String OA_ATTENDANCE_SETRECORD = "Api/Attendance/setSignRecord";
    /**
     * "Api/Attendance" controller, action "changeSignRecord".
     */
    public static final String OA_ATTENDANCE_CHANGESIGNRECORD = "Api/Attendance/changeSignRecord";
    /**
     * Its action "getSignTime" pairs with "setSignTime" and "delSignTime" in the next two fields.
     */
    public static final String OA_ATTENDANCE_GETSIGN = "Api/Attendance/getSignTime";
    /**
     * "Api/Attendance" controller, action "setSignTime".
     */
    public static final String OA_ATTENDANCE_SETSIGN = "Api/Attendance/setSignTime";
    /**
     * "Api/Attendance" controller, action "delSignTime".
     */
    public static final String OA_ATTENDANCE_DELSIGN = "Api/Attendance/delSignTime";
    /**
     * Paired with OA_ATTENDANCE_GETRESTTIME.
     */
    public static final String OA_ATTENDANCE_SETREST = "Api/Attendance/setRestTime";
    /**
     * "Api/Attendance" controller, action "getRestTime".
     */
    public static final String OA_ATTENDANCE_GETRESTTIME = "Api/Attendance/getRestTime";
    /**
     * "Api/Attendance" controller, action "getRestSignRecord".
     */
    public static final String OA_ATTENDANCE_GET_MANEUVER_SIGNRECORD = "Api/Attendance/getRestSignRecord";
    /**
     * "Api/Attendance" controller, action "setRestSignRecord".
     */
    public static final String OA_ATTENDANCE_MANEUVER_SETSIGNRECORD = "Api/Attendance/setRestSignRecord";
    /**
     * "Api/Attendance" controller, action "setMouthTime".
     */
    public static final String OA_ATTENDANCE_SETMOUTHTIME = "Api/Attendance/setMouthTime";
    /**
     * "Api/Attendance" controller, action "getFillCardNum".
     */
    public static final String OA_ATTENDANCE_GETFILLCARDNUM = "Api/Attendance/getFillCardNum";
    /**
     * "Api/Attendance" controller, action "getSignList".
     */
    public static final String OA_ATTENDANCE_GETSIGNLIST="Api/Attendance/getSignList";
    /**
     * "Api/Attendance" controller, action "getReceMember".
     */
    public static final String OA_ATTENDANCE_GETRECEMEMBER="Api/Attendance/getReceMember";
    /**
     * "Api/Attendance" controller, action "setOutSignSave".
     */
    public static final String OA_ATTENDANCE_SETOUTSIGNSAVE="Api/Attendance/setOutSignSave";
    /**
     * "Api/Attendance" controller, action "nowSignInfo".
     */
    public static final String GET_CURRENT_ATTENDANCE_INFO = "Api/Attendance/nowSignInfo";
    // -----------------------仓库---------------------------------------------------------
    public static final String OA_WAREHOUSE_LIST = "Api/Material/getDepotList";
    /**
     * "Api/Material" controller, action "addDepot".
     */
    public static final String OA_ADD_WAREHOUSE = "Api/Material/addDepot";
    /**
     * "Api/Material" controller, action "deleteDepot".
     */
    public static final String OA_DELETE_WAREHOUSE = "Api/Material/deleteDepot";
    /**
     * Leading-slash form; OA_ADD_WAREHOUSE beside it in the same controller has none.
     */
    public static final String OA_WAREHOUSE_DETAIL_INFO = "/Api/Material/getDepotInfo";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_EDIT_PERMISSION = "/Api/Material/editPermission";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_EDIT_READ_PERMISSION = "/Api/Material/editViewPermission";
    /**
     * Same action as GET_FINANCE_TYPE_LIST, "getCategoryList", under "Api/Material".
     */
    public static final String OA_WAREHOUSE_TYPE_LIST = "Api/Material/getCategoryList";
    /**
     * "Api/Material" controller, action "addCategory".
     */
    public static final String OA_ADD_WAREHOUSE_GOODS_TYPE = "Api/Material/addCategory";
    /**
     * "Api/Material" controller, action "deleteCategory"; the Financial controller uses
     * "delCategory".
     */
    public static final String OA_DELETE_WAREHOUSE_GOODS_TYPE = "Api/Material/deleteCategory";
    /**
     * "Api/Material" controller, action "editCategory".
     */
    public static final String OA_EDIT_WAREHOUSE_GOODS_TYPE = "Api/Material/editCategory";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_STOCK_LIST = "/Api/Material/getMaterialList";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_CHANGE_LOG_LIST = "/Api/Material/changeLogList";
    /**
     * "Api/Material" controller, action "changeStock".
     */
    public static final String OA_ADD_OR_Delete_WAREHOUSE_GOODS = "Api/Material/changeStock";
    /**
     * "Api/Material" controller, action "addMaterial".
     */
    public static final String OA_ADD_WAREHOUSE_GOODS = "Api/Material/addMaterial";
    /**
     * "Api/Material" controller, action "editMaterial".
     */
    public static final String OA_EDIT_WAREHOUSE_GOODS = "Api/Material/editMaterial";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_STOCK_LOG_LIST = "/Api/Material/stockLogList";
    /**
     * Leading-slash form.
     */
    public static final String OA_WAREHOUSE_STOCK_LOG_DETAIL = "/Api/Material/getStockLog";
    //---------------------------档案-----------------------------------------------------------
    public static final String OA_ADD_ARCHIVE = "Api/Archive/addArchive";
    /**
     * "Api/Archive" controller, action "getArchiveList".
     */
    public static final String OA_GET_ARCHIVE_LIST = "Api/Archive/getArchiveList";
    /**
     * "Api/Archive" controller, action "deleteArchive".
     */
    public static final String OA_DELETE_ARCHIVE = "Api/Archive/deleteArchive";
    /**
     * "Api/Archive" controller, action "editArchive".
     */
    public static final String OA_EDIT_ARCHIVE = "Api/Archive/editArchive";
    /**
     * "Api/Archive" controller, action "addPersonalArchive".
     */
    public static final String OA_ADD_PERSON_ARCHIVE = "Api/Archive/addPersonalArchive";
    /**
     * "Api/Archive" controller, action "getPersonalArchiveList".
     */
    public static final String OA_GET_PERSON_ARCHIVE_LIST = "Api/Archive/getPersonalArchiveList";
    /**
     * "Api/Archive" controller, action "getArchiveInfo".
     */
    public static final String OA_GET_ARCHIVE_INFO = "Api/Archive/getArchiveInfo";
    /**
     * "Api/Archive" controller, action "getMemberArchiveInfo".
     */
    public static final String OA_GET_MEMBER_ARCHIVE_INFO = "Api/Archive/getMemberArchiveInfo";
    /**
     * An "Api/Resume" path inside the archive block.
     */
    public static final String OA_ARCHIVE_MEMBER_RESUME = "Api/Resume/getMemberResume";
    /**
     * "Api/Archive" controller, action "getUploaderList".
     */
    public static final String OA_GET_UPLOADER_LIST = "Api/Archive/getUploaderList";
    /**
     * "Api/Archive" controller, action "checkPwd".
     */
    public static final String OA_CHECK_PWD = "Api/Archive/checkPwd";
    /**
     * "Api/Archive" controller, action "downloadArchive".
     */
    public static final String OA_DOWNLOAD_ARCHIVE = "Api/Archive/downloadArchive";
    /**
     * "Api/Archive" controller, action "getJobStatusList".
     */
    public static final String OA_GET_JOBSTATUSLIST = "Api/Archive/getJobStatusList";
    /**
     * "Api/Archive" controller, action "getArchiveLogList".
     */
    public static final String OA_GET_ARCHIVE_LOG_LIST = "Api/Archive/getArchiveLogList";
    /**
     * "Api/Archive" controller, action "getArchiveIndex".
     */
    public static final String OA_GET_ARCHIVE_INDEX = "Api/Archive/getArchiveIndex";
    /**
     * "Api/Archive" controller, action "addComment".
     */
    public static final String OA_ARCHIVE_ADD_COMMENT = "Api/Archive/addComment";
    /**
     * "Api/Archive" controller, action "deleteComment".
     */
    public static final String OA_ARCHIVE_DEL_COMMENT = "Api/Archive/deleteComment";
    /**
     * "Api/Archive" controller, action "getCommentList".
     */
    public static final String OA_ARCHIVE_COMMENT_LIST = "Api/Archive/getCommentList";
    /**
     * An "Api/Material" path placed after the archive block.
     */
    public static final String OA_GET_WAREHOUSE_GOODS_DETAIL = "Api/Material/getMaterialInfo";

    /**
     * "Api/Combo" controller, action "getNewBuyComboList".
     */
    public static final String OA_GET_NEW_BUY_COMBO_LIST="Api/Combo/getNewBuyComboList";

    //---------------------------客户管理-----------------------------------------------------------
    public static final String OA_CRM_ADD_FOLLOWUP = "Api/Customer/addBusinessFollow";
    /**
     * Begins the "Api/Customer" CRM run. Many of its actions recur under "Api/Supplier" in the
     * purchase block, such as addBusiness and getCustomerList.
     */
    public static final String OA_CRM_BUSINESSLISTBYMEMBER = "Api/Customer/getBusinessListByMember";
    /**
     * "Api/Customer" controller, action "addBusiness".
     */
    public static final String OA_CRM_BUSINESS_ADD = "Api/Customer/addBusiness";
    /**
     * "Api/Customer" controller, action "addBusinessComment".
     */
    public static final String OA_CRM_BUSINESS_COMMENT = "Api/Customer/addBusinessComment";
    /**
     * "Api/Customer" controller, action "deleteBusinessComment".
     */
    public static final String OA_CRM_BUSINESS_COMMENT_DELETE = "Api/Customer/deleteBusinessComment";
    /**
     * "Api/Customer" controller, action "deleteBusiness".
     */
    public static final String OA_CRM_BUSINESS_DELETE = "Api/Customer/deleteBusiness";
    /**
     * "Api/Customer" controller, action "editBusiness".
     */
    public static final String OA_CRM_BUSINESS_EDIT = "Api/Customer/editBusiness";
    /**
     * "Api/Customer" controller, action "getCreateYearList".
     */
    public static final String OA_CRM_CREATEYEAER = "Api/Customer/getCreateYearList";
    /**
     * "Api/Customer" controller, action "getCustomerRank".
     */
    public static final String OA_CRM_CUSTOMERRANK = "Api/Customer/getCustomerRank";
    /**
     * "Api/Customer" controller, action "addCustomer".
     */
    public static final String OA_CRM_CUSTOMER_ADD = "Api/Customer/addCustomer";
    /**
     * "Api/Customer" controller, action "addCustomerCategory".
     */
    public static final String OA_CRM_CUSTOMER_ADD_CATEGORY = "Api/Customer/addCustomerCategory";
    /**
     * "Api/Customer" controller, action "addCustomerIntention".
     */
    public static final String OA_CRM_CUSTOMER_ADD_INTENTION = "Api/Customer/addCustomerIntention";
    /**
     * "Api/Customer" controller, action "addCustomerSource".
     */
    public static final String OA_CRM_CUSTOMER_ADD_SOURCE = "Api/Customer/addCustomerSource";
    /**
     * "Api/Customer" controller, action "getCustomerCategory".
     */
    public static final String OA_CRM_CUSTOMER_CATEGORY = "Api/Customer/getCustomerCategory";
    /**
     * "Api/Customer" controller, action "deleteCustomerCategory".
     */
    public static final String OA_CRM_CUSTOMER_DELETE_CATEGORY = "Api/Customer/deleteCustomerCategory";
    /**
     * "Api/Customer" controller, action "deleteCustomerIntention".
     */
    public static final String OA_CRM_CUSTOMER_DELETE_INTENTION = "Api/Customer/deleteCustomerIntention";
    /**
     * "Api/Customer" controller, action "deleteCustomerSource".
     */
    public static final String OA_CRM_CUSTOMER_DELETE_SOURCE = "Api/Customer/deleteCustomerSource";
    /**
     * "Api/Customer" controller, action "editCustomer".
     */
    public static final String OA_CRM_CUSTOMER_EDIT = "Api/Customer/editCustomer";
    /**
     * "Api/Customer" controller, action "editCustomerCategory".
     */
    public static final String OA_CRM_CUSTOMER_EDIT_CATEGORY = "Api/Customer/editCustomerCategory";
    /**
     * "Api/Customer" controller, action "editCustomerIntention".
     */
    public static final String OA_CRM_CUSTOMER_EDIT_INTENTION = "Api/Customer/editCustomerIntention";
    /**
     * "Api/Customer" controller, action "editCustomerSource".
     */
    public static final String OA_CRM_CUSTOMER_EDIT_SOURCE = "Api/Customer/editCustomerSource";
    /**
     * "Api/Customer" controller, action "getMemberBusiness".
     */
    public static final String OA_CRM_CUSTOMER_MEMBERBUSINESS = "Api/Customer/getMemberBusiness";
    /**
     * Extends OA_CRM_CUSTOMER_MEMBERBUSINESS's action with "_new". It is a different string.
     */
    public static final String OA_CRM_CUSTOMER_MEMBERBUSINESS_NEW = "Api/Customer/getMemberBusiness_new";
    /**
     * "Api/Customer" controller, action "getNewStatisticInfo".
     */
    public static final String OA_CRM_CUSTOMER_NEWSTATISTICINFO = "Api/Customer/getNewStatisticInfo";
    /**
     * Same action as OA_CRM_SUPPLIER_REMIND, "remindTracker", under "Api/Customer".
     */
    public static final String OA_CRM_CUSTOMER_REMIND = "Api/Customer/remindTracker";
    /**
     * "Api/Customer" controller, action "getCustomerSource".
     */
    public static final String OA_CRM_CUSTOMER_SOURCE = "Api/Customer/getCustomerSource";
    /**
     * "Api/Customer" controller, action "getTrackerList".
     */
    public static final String OA_CRM_CUSTOMER_TRACKER = "Api/Customer/getTrackerList";
    /**
     * "Api/Customer" controller, action "getTrendChart".
     */
    public static final String OA_CRM_CUSTOMER_TRENDCHART = "Api/Customer/getTrendChart";
    /**
     * "Api/Customer" controller, action "getTurnoverBankList".
     */
    public static final String OA_CRM_CUSTOMER_TURNOVERBANK = "Api/Customer/getTurnoverBankList";
    /**
     * "Api/Customer" controller, action "deleteCustomer".
     */
    public static final String OA_CRM_DELETE_CUSTOMER = "Api/Customer/deleteCustomer";
    /**
     * "Api/Customer" controller, action "getTurnoverList".
     */
    public static final String OA_CRM_GETTURNOVERLIST = "Api/Customer/getTurnoverList";
    /**
     * "Api/Customer" controller, action "getBusinessInfo".
     */
    public static final String OA_CRM_GET_BUSINESS_DETAIL = "Api/Customer/getBusinessInfo";
    /**
     * "Api/Customer" controller, action "getBusinessLogList".
     */
    public static final String OA_CRM_GET_BUSINESS_HISTORY_LOG = "Api/Customer/getBusinessLogList";
    /**
     * "Api/Customer" controller, action "getCustomerList".
     */
    public static final String OA_CRM_GET_CUSTOMER = "Api/Customer/getCustomerList";
    /**
     * "Api/Customer" controller, action "getCustomerInfo".
     */
    public static final String OA_CRM_GET_CUSTOMER_DETAIL = "Api/Customer/getCustomerInfo";
    /**
     * "Api/Customer" controller, action "getCustomerLogList".
     */
    public static final String OA_CRM_GET_CUSTOMER_DYNAMIC = "Api/Customer/getCustomerLogList";
    /**
     * "Api/Customer" controller, action "getMessageList".
     */
    public static final String OA_CRM_GET_CUSTOMER_MESSAGELIST = "Api/Customer/getMessageList";
    /**
     * "Api/Customer" controller, action "getBusinessFollowList".
     */
    public static final String OA_CRM_GET_FOLLOWUP_LIST = "Api/Customer/getBusinessFollowList";
    /**
     * "Api/Customer" controller, action "getStatisticInfo".
     */
    public static final String OA_CRM_GET_TOTAL_INFO_LIST = "Api/Customer/getStatisticInfo";
    /**
     * "Api/Customer" controller, action "getBusinessBank".
     */
    public static final String OA_CRM_GET_TOTAL_LEADERBOARD_LIST = "Api/Customer/getBusinessBank";
    /**
     * "Api/Customer" controller, action "getCustomerIntention".
     */
    public static final String OA_CRM_INTENTION = "Api/Customer/getCustomerIntention";
    /**
     * "Api/Customer" controller, action "getMemberCustomerList".
     */
    public static final String OA_CRM_MEMBERCUSTOMERLIST = "Api/Customer/getMemberCustomerList";
    /**
     * "Api/Customer" controller, action "getMonthTurnover".
     */
    public static final String OA_CRM_MONTHTURNOVER = "Api/Customer/getMonthTurnover";
    /**
     * "Api/Customer" controller, action "getMyCustomerList".
     */
    public static final String OA_CRM_MYCUSTOMERLIST = "Api/Customer/getMyCustomerList";
    /**
     * "Api/Customer" controller, action "getBusCusRed".
     */
    public static final String OA_CRM_MYCUSTOMERRED = "Api/Customer/getBusCusRed";
    /**
     * "Api/Customer" controller, action "deleteUnableCustomer".
     */
    public static final String OA_CRM_REMOVE_CUSTOMER_LIST = "Api/Customer/deleteUnableCustomer";
    /**
     * "Api/Customer" controller, action "setTurnover".
     */
    public static final String OA_CRM_SETTURNOVER = "Api/Customer/setTurnover";
    /**
     * An "Api/Supplier" path inside the CRM block. OA_CRM_CUSTOMER_REMIND holds the same action
     * under "Api/Customer".
     */
    public static final String OA_CRM_SUPPLIER_REMIND = "Api/Supplier/remindTracker";
    /**
     * "Api/Customer" controller, action "getYearTurnover".
     */
    public static final String OA_CRM_TURNOVER = "Api/Customer/getYearTurnover";
    /**
     * "Api/Customer" controller, action "getMyBusinessList".
     */
    public static final String GET_MY_BUSSINESS_LIST = "Api/Customer/getMyBusinessList";

    //---------------------------采购管理-----------------------------------------------------------
    public static final String OA_PURCHASE_ADD_CHECK_TYPE = "Api/Supplier/addCustomerCategory";
    /**
     * "Api/Supplier" form of OA_CRM_ADD_FOLLOWUP.
     */
    public static final String OA_PURCHASE_ADD_FOLLOWUP = "Api/Supplier/addBusinessFollow";
    /**
     * "Api/Supplier" form of OA_CRM_BUSINESS_ADD.
     */
    public static final String OA_PURCHASE_ADD_ORDER = "Api/Supplier/addBusiness";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_ADD.
     */
    public static final String OA_PURCHASE_ADD_SUPPLIER_CUSTOMER = "Api/Supplier/addCustomer";
    /**
     * "Api/Supplier" form of OA_CRM_BUSINESS_COMMENT_DELETE.
     */
    public static final String OA_PURCHASE_BUSINESS_COMMENT_DELETE = "Api/Supplier/deleteBusinessComment";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_DELETE_CATEGORY.
     */
    public static final String OA_PURCHASE_DELETE_CHECK_TYPE = "Api/Supplier/deleteCustomerCategory";
    /**
     * "Api/Supplier" form of OA_CRM_BUSINESS_DELETE.
     */
    public static final String OA_PURCHASE_DELETE_ORDER = "Api/Supplier/deleteBusiness";
    /**
     * "Api/Supplier" form of OA_CRM_DELETE_CUSTOMER.
     */
    public static final String OA_PURCHASE_DELETON_SUPPLIER_CUSTOMER = "Api/Supplier/deleteCustomer";
    /**
     * "Api/Supplier" form of OA_CRM_GET_FOLLOWUP_LIST.
     */
    public static final String OA_PURCHASE_DETAIL_FOLLOWUP_LIST = "Api/Supplier/getBusinessFollowList";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_EDIT_CATEGORY.
     */
    public static final String OA_PURCHASE_EDIT_CHECK_TYPE = "Api/Supplier/editCustomerCategory";
    /**
     * "Api/Supplier" form of OA_CRM_BUSINESS_EDIT.
     */
    public static final String OA_PURCHASE_EDIT_ORDER = "Api/Supplier/editBusiness";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_EDIT.
     */
    public static final String OA_PURCHASE_EDIT_SUPPLIER_CUSTOMER = "Api/Supplier/editCustomer";
    /**
     * "Api/Supplier" form of OA_CRM_GET_TOTAL_LEADERBOARD_LIST.
     */
    public static final String OA_PURCHASE_LEADER_LIST = "Api/Supplier/getBusinessBank";
    /**
     * The action "getMemberBusinessList" differs from the CRM "getMemberBusiness".
     */
    public static final String OA_PURCHASE_MERBER_ORDER_LIST = "Api/Supplier/getMemberBusinessList";
    /**
     * "Api/Supplier" form of OA_CRM_GET_CUSTOMER_MESSAGELIST.
     */
    public static final String OA_PURCHASE_NEW_MESSAGE_LIST = "Api/Supplier/getMessageList";
    /**
     * "Api/Supplier" form of OA_CRM_GET_BUSINESS_DETAIL.
     */
    public static final String OA_PURCHASE_ORDER_DETAIL = "Api/Supplier/getBusinessInfo";
    /**
     * "Api/Supplier" form of OA_CRM_REMOVE_CUSTOMER_LIST.
     */
    public static final String OA_PURCHASE_REMOVE_SUPPLIER_CUSTOMER = "Api/Supplier/deleteUnableCustomer";
    /**
     * "Api/Supplier" form of OA_CRM_BUSINESS_COMMENT.
     */
    public static final String OA_PURCHASE_REPLY_SEND_COMMENT = "Api/Supplier/addBusinessComment";
    /**
     * "Api/Supplier" form of OA_CRM_GET_TOTAL_INFO_LIST.
     */
    public static final String OA_PURCHASE_STATISTICAL_INFO = "Api/Supplier/getStatisticInfo";
    /**
     * "Api/Supplier" form of OA_CRM_GET_CUSTOMER_DETAIL.
     */
    public static final String OA_PURCHASE_SUPPLIER_DETAIL = "Api/Supplier/getCustomerInfo";
    /**
     * "Api/Supplier" form of OA_CRM_GET_CUSTOMER_DYNAMIC.
     */
    public static final String OA_PURCHASE_SUPPLIER_DYNAMIC_LIST = "Api/Supplier/getCustomerLogList";
    /**
     * "Api/Supplier" form of OA_CRM_GET_CUSTOMER.
     */
    public static final String OA_PURCHASE_SUPPLIER_LIST = "Api/Supplier/getCustomerList";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_CATEGORY.
     */
    public static final String OA_PURCHASE_SUPPLIER_TYPE_LIST = "Api/Supplier/getCustomerCategory";
    /**
     * "Api/Supplier" form of OA_CRM_CUSTOMER_TRACKER.
     */
    public static final String OA_PURCHASE_TRACKER_LIST = "Api/Supplier/getTrackerList";
    /**
     * Begins four order-type fields. Three use "BusinessCategory" actions, while
     * ADD_OA_PURCHASE_ORDER_TYPE uses "addSupplierCategory".
     */
    public static final String GET_OA_PURCHASE_ORDER_TYPE_LIST = "Api/Supplier/getBusinessCategoryList";
    /**
     * "Api/Supplier" controller, action "addSupplierCategory".
     */
    public static final String ADD_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/addSupplierCategory";
    /**
     * "Api/Supplier" controller, action "editBusinessCategory".
     */
    public static final String EDIT_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/editBusinessCategory";
    /**
     * "Api/Supplier" controller, action "deleteBusinessCategory".
     */
    public static final String DELETE_OA_PURCHASE_ORDER_TYPE = "Api/Supplier/deleteBusinessCategory";

    //---------------------------财务报表-----------------------------------------------------------
    public static final String OA_FINANCE_ALL_RECORD_LIST = "Api/Financial/getStatementLogList";
    /**
     * "Api/Financial" controller, action "editStatement".
     */
    public static final String OA_FINANCE_EDIT_DETIAL = "Api/Financial/editStatement";
    /**
     * "Api/Financial" controller, action "deleteStatementComment".
     */
    public static final String OA_FINANCE_REPORT_DELETE_REPLY = "Api/Financial/deleteStatementComment";
    /**
     * "Api/Financial" controller, action "getStatementInfo".
     */
    public static final String OA_FINANCE_REPORT_DETAIL = "Api/Financial/getStatementInfo";
    /**
     * "Api/Financial" controller, action "getStatementList".
     */
    public static final String OA_FINANCE_REPORT_LIST = "Api/Financial/getStatementList";
    /**
     * "Api/Financial" controller, action "addStatementComment".
     */
    public static final String OA_FINANCE_REPORT_REPLY = "Api/Financial/addStatementComment";
    /**
     * "Api/Financial" controller, action "addStatementLog".
     */
    public static final String OA_FINANCE_UPLOG = "Api/Financial/addStatementLog";

    /*-------------------------------------oa end---------------------------------------------*/

    public static final String TASKMEMBER_CHECK = "Api/Achievements/taskmember_check";
    /**
     * Begins an "Api/Healthy" run.
     */
    public static final String GET_HEALTH_RECORD_INFO = "Api/Healthy/getHealthRecordInfo";
    /**
     * "Api/Healthy" controller, action "setHealthRecord".
     */
    public static final String SET_HEALTHRE_CORD = "Api/Healthy/setHealthRecord";
    /**
     * "Api/Healthy" controller, action "getHealthHistoryTotal".
     */
    public static final String GET_HEALTH_HISTORY_TOTAL = "Api/Healthy/getHealthHistoryTotal";
    /**
     * "Api/Healthy" controller, action "getHealthTodayTotal".
     */
    public static final String GET_HEALTH_TO_DAY_TOTAL = "Api/Healthy/getHealthTodayTotal";
    /**
     * "Api/Healthy" controller, action "getHealthMouthRecord".
     */
    public static final String GET_HEALTH_MOUTHRE_CORD = "Api/Healthy/getHealthMouthRecord";
    /**
     * Begins an "Api/Salary" run.
     */
    public static final String SET_SALARY = "Api/Salary/setSalary";
    /**
     * "Api/Salary" controller, action "getSalaryDayTotal".
     */
    public static final String GET_SALARY_TOTAL = "Api/Salary/getSalaryDayTotal";
    /**
     * "Api/Salary" controller, action "setJobAc".
     */
    public static final String SET_JOB_AC = "Api/Salary/setJobAc";
    /**
     * "Api/Salary" controller, action "MemberDaySalary", with a capital first letter.
     */
    public static final String SET_MEMBER_SALARY = "Api/Salary/MemberDaySalary";
    /**
     * "Api/Salary" controller, action "setCompanySalary".
     */
    public static final String SET_COMPANY_SALARY = "Api/Salary/setCompanySalary";
    /**
     * Leading-slash form, like GET_TOTAL_BY_QUARTER below.
     */
    public static final String GET_TOTAL_BY_MOUTH = "/Api/Financial/getTotalByMouth";
    /**
     * "Api/Analysis" path, action "getFinancialTotalCategoryList".
     */
    public static final String GET_FINANCECIALTOTALCATEGORY = "Api/Analysis/getFinancialTotalCategoryList";
    /**
     * "Api/Financial" controller, action "confirmRecord".
     */
    public static final String FINANCIAL_CONFIRMRECORD = "Api/Financial/confirmRecord";

    /**
     * "Api/Financial" controller, action "getYearList".
     */
    public static final String GET_YEARLIST = "Api/Financial/getYearList";
    /**
     * Holds the action "getBorrowCategoryList"; go by this text, not the field name, when matching
     * routes.
     */
    public static final String FINANCIAL_ADDBORROWCATEGORYRECORD = "Api/Financial/getBorrowCategoryList";
    /**
     * "Api/Financial" controller, action "getBorrowList".
     */
    public static final String FINANCIAL_GETBORROWLIST =  "Api/Financial/getBorrowList";
    /**
     * "Api/Financial" controller, action "addPreRecord".
     */
    public static final String FINANCIAL_ADDPRERECORD = "Api/Financial/addPreRecord";
    /**
     * "Api/Financial" controller, action "getPreRecordList".
     */
    public static final String GET_PRERECORD_LIST = "Api/Financial/getPreRecordList";
    /**
     * "Api/Financial" controller, action "getTotalCategory".
     */
    public static final String FINANCIAL_GETTOTALCATEGORY =  "Api/Financial/getTotalCategory";
    /**
     * "Api/Financial" controller, action "addBorrowRecord".
     */
    public static final String FINANCIAL_ADDBORROWRECORD = "Api/Financial/addBorrowRecord";
    /**
     * "Api/Financial" controller, action "editBorrowRecord".
     */
    public static final String FINANCIAL_EDITBORROWRECORD = "Api/Financial/editBorrowRecord";
    /**
     * "Api/Financial" controller, action "deleteBorrowRecord".
     */
    public static final String FINANCIAL_DELETEBORROWRECORD = "Api/Financial/deleteBorrowRecord";
    /**
     * "Api/Financial" controller, action "editPreRecord".
     */
    public static final String FINANCIAL_EDITPRERECORD = "Api/Financial/editPreRecord";
    /**
     * "Api/Financial" controller, action "getAnalysis".
     */
    public static final String FINANCIAL_GETANALYSIS = "Api/Financial/getAnalysis";
    /**
     * Leading-slash form, like GET_TOTAL_BY_MOUTH.
     */
    public static final String GET_TOTAL_BY_QUARTER = "/Api/Financial/getTotalByQuarter";

    /**
     * "Communication/Voip/index" is the only "Voip" path here.
     */
    public static final String CALL_PHONE = "Communication/Voip/index";

    /**
     * Paired with SET_ANALYSIS_SETTING_INFO: "getSwitchInfo" against "setAnalysisSwitch".
     */
    public static final String GET_ANALYSIS_SETTING_INFO = "Api/Analysis/getSwitchInfo";
    /**
     * "Api/Analysis" controller, action "setAnalysisSwitch".
     */
    public static final String SET_ANALYSIS_SETTING_INFO = "Api/Analysis/setAnalysisSwitch";
    /**
     * "Api/Analysis" controller, action "getCustomerAnalysis".
     */
    public static final String GET_ANALYSIS_CUSTOME_INFO = "Api/Analysis/getCustomerAnalysis";
    /**
     * "Api/Analysis" controller, action "getManageAnalysis".
     */
    public static final String GET_ANALYSIS_MANAGE_INFO = "Api/Analysis/getManageAnalysis";
    /**
     * The action "getSupplierAnalysis" is stored under a PURCHASE name.
     */
    public static final String GET_ANALYSIS_PURCHASE_INFO = "Api/Analysis/getSupplierAnalysis";
    /**
     * "Api/Analysis" controller, action "getFinancialAnalysis".
     */
    public static final String GET_ANALYSIS_FINANCE_INFO = "Api/Analysis/getFinancialAnalysis";
    /**
     * "Api/Analysis" controller, action "getEduAnalysis".
     */
    public static final String GET_ANALYSIS_EDUCATION_INFO = "Api/Analysis/getEduAnalysis";
    /**
     * "Api/Analysis" controller, action "getDailyAnalysis".
     */
    public static final String GET_ANALYSIS_NORMAL_INFO = "Api/Analysis/getDailyAnalysis";
    /**
     * "Api/Analysis" controller, action "setFinancialCategory".
     */
    public static final String SET_ANALYSIS_FINACE_CHECK_TYPE = "Api/Analysis/setFinancialCategory";
    /**
     * "Api/Analysis" controller, action "setSupplierCategory".
     */
    public static final String SET_ANALYSIS_PURCHASE_CHECK_TYPE = "Api/Analysis/setSupplierCategory";

    /**
     * 企业招聘列表
     */
    public static final String GET_HR_JOB_LIST = "Api/Personnel/getCompanyJob";
    /**
     * "Api/Personnel" controller, action "industryType".
     */
    public static final String GET_HR_JOB_INDUSTARY = "Api/Personnel/industryType";
    /**
     * "Api/Resume" controller, action "getInvitedList"; GET_MINE_INVITE_DETAIL uses
     * "getInvitedInfo".
     */
    public static final String GET_MINE_RESUME_INVITE_LIST = "Api/Resume/getInvitedList";

    /**
     * 发布招聘
     */
    public static final String SEND_HR_JOB_RELEASE_TYPE = "Api/Personnel/setCompanyJob";
    /**
     * "Api/Personnel" controller, action "positionType".
     */
    public static final String GET_HR_JOB_POSITION_TYPE = "Api/Personnel/positionType";
    /**
     * "Api/Personnel" controller, action "workCity".
     */
    public static final String GET_HR_JOB_POSITION_CITY = "Api/Personnel/workCity";
    /**
     * "Api/Personnel" controller, action "recruitmentType".
     */
    public static final String GET_HR_JOB_RECRUITMENT_TYPE = "Api/Personnel/recruitmentType";
    /**
     * "Api/Personnel" controller, action "getCompanyJobInfo".
     */
    public static final String GET_HR_JOB_DETAIL = "Api/Personnel/getCompanyJobInfo";

    /**
     * 用户-我的简历
     */
    public static final String GET_MINE_RESUME_DETAIL = "Api/Resume/getResumeInfo";
    /**
     * Resume actions follow add/edit/delete triples for intention, program, experience and
     * education.
     */
    public static final String ADD_MINE_RESUME_INTENTION_JOB = "Api/Resume/addResumeIntention";
    /**
     * "Api/Resume" controller, action "getIntentionList".
     */
    public static final String GET_MINE_RESUME_INTENTION = "Api/Resume/getIntentionList";
    /**
     * "Api/Resume" controller, action "editResumeIntention".
     */
    public static final String EDIT_MINE_RESUME_INTENTION_JOB = "Api/Resume/editResumeIntention";
    /**
     * "Api/Resume" controller, action "deleteResumeIntention".
     */
    public static final String DELETE_MINE_RESUME_INTENTION_JOB = "Api/Resume/deleteResumeIntention";
    /**
     * "Api/Resume" controller, action "addResumeProgram".
     */
    public static final String ADD_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/addResumeProgram";
    /**
     * "Api/Resume" controller, action "addResumeExperience".
     */
    public static final String ADD_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/addResumeExperience";
    /**
     * "Api/Resume" controller, action "deleteResumeProgram".
     */
    public static final String DELETE_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/deleteResumeProgram";
    /**
     * "Api/Resume" controller, action "editResumeProgram".
     */
    public static final String EDIT_MINE_RESUME_PROJECT_EXPERICENCE = "Api/Resume/editResumeProgram";
    /**
     * "Api/Resume" controller, action "deleteResumeExperience".
     */
    public static final String DELETE_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/deleteResumeExperience";
    /**
     * "Api/Resume" controller, action "editResumeExperience".
     */
    public static final String EDIT_MINE_RESUME_WORK_EXPERICENCE = "Api/Resume/editResumeExperience";
    /**
     * "Api/Resume" controller, action "deleteResumeEducation".
     */
    public static final String DELETE_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/deleteResumeEducation";
    /**
     * "Api/Resume" controller, action "editResumeEducation".
     */
    public static final String EDIT_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/editResumeEducation";
    /**
     * "Api/Resume" controller, action "addResumeEducation".
     */
    public static final String ADD_MINE_RESUME_EDUCATION_EXPERICENCE = "Api/Resume/addResumeEducation";
    /**
     * "Api/Resume" controller, action "editPersonalInformation".
     */
    public static final String MODIFY_MINE_RESUME_USER_INFO = "Api/Resume/editPersonalInformation";
    /**
     * 简历给表
     */
    public static final String GET_RESUME_TO_COMPANY_LIST = "Api/Resume/getSendResumeList";
    /**
     * "Api/Resume" controller, action "addSendResume".
     */
    public static final String SEND_MINE_RESUME_TO_COMPANY = "Api/Resume/addSendResume";
    /**
     * "Api/Resume" controller, action "deleteSendComment".
     */
    public static final String DELETE_RESUME_COMMENT_TRACK_LIST = "Api/Resume/deleteSendComment";
    /**
     * "Api/Resume" controller, action "getSendCommentList".
     */
    public static final String GET_RESUME_COMMENT_TRACK_LIST = "Api/Resume/getSendCommentList";
    /**
     * "Api/Resume" controller, action "addSendComment".
     */
    public static final String SEND_RESUME_COMMENT_TRACK_LIST = "Api/Resume/addSendComment";
    /**
     * "Api/Resume" controller, action "getSendResumeInfo".
     */
    public static final String GET_RESUME_DETAIL_TO_COMPANY_LIST = "Api/Resume/getSendResumeInfo";
    /**
     * "Api/Resume" controller, action "updateSendStatus".
     */
    public static final String MODIFY_RESUME_STATUS_FOR_COMPANY = "Api/Resume/updateSendStatus";
    /**
     * "Api/Resume" controller, action "TransferUseMember", with a capital first letter.
     */
    public static final String TRANSFER_RESUME_FOR_COMPANY = "Api/Resume/TransferUseMember";
    /**
     * "Api/Resume" controller, action "getRedMessageList".
     */
    public static final String HR_UNREAD_MESSAGE_LIST = "Api/Resume/getRedMessageList";

    /**
     * "Company/MyStore" controller, action "getOutMemberRecordInfo".
     */
    public static final String GET_OUTMEMBER_RECORD = "Company/MyStore/getOutMemberRecordInfo";
    /**
     * "Company/MyStore" controller, action "getOutMemberList".
     */
    public static final String GET_OUTMEMBER_LIST = "Company/MyStore/getOutMemberList";

    /**
     * 招才联首页指标列表
     */
    public static final String GET_REUSME_STATISTICAL_INFO = "Api/Resume/getResumeStatisticInfo";
    /**
     * "Api/Resume" controller, action "getMemberInviteList".
     */
    public static final String GET_RESUME_LEADER_CLICK_OPEN_LIST = "Api/Resume/getMemberInviteList";
    /**
     * "Api/Resume" controller, action "getHireRankList".
     */
    public static final String GET_REUSME_LEADERBOARD = "Api/Resume/getHireRankList";

    /**
     * "Api/Financial" controller, action "getFinancialChart".
     */
    public static final String GET_FINANCIALCHART = "Api/Financial/getFinancialChart";
    /**
     * Same action as SEARCH_MEMBER, "searchMember", under "Api/Achievements".
     */
    public static final String AC_SEARCH_MEMBER = "Api/Achievements/searchMember";
    /**
     * "Api/Achievements" controller, action "acIndex".
     */
    public static final String GET_AC_INDEX = "Api/Achievements/acIndex";
    /**
     * "Api/Achievements" controller, action "getAcmanage".
     */
    public static final String GET_AC_MANAGE = "Api/Achievements/getAcmanage";
    /**
     * "Api/Achievements" controller, action "getHistoryaverage".
     */
    public static final String GET_AC_AVERAGE = "Api/Achievements/getHistoryaverage";
    /**
     * "Api/Achievements" controller, action "getHistorytop".
     */
    public static final String GET_AC_HISTORY = "Api/Achievements/getHistorytop";
    /**
     * "Api/Achievements" controller, action "setAcroot".
     */
    public static final String SET_ACROOT = "Api/Achievements/setAcroot";
    /**
     * Same text as USER_ACHIEVEMENTS_HISTORY_LIST.
     */
    public static final String GET_AC_MEMBER = "Api/Achievements/getMemberac";
    /**
     * Same text as USER_ACHIEVEMENTS_HISTORY_DETAIL.
     */
    public static final String GET_AC_MEMBER_INFO = "Api/Achievements/getMemberacinfo";
    /**
     * Capitalised "Company/MyStore", while the station fields after it use lower-case
     * "company/StoreStation".
     */
    public static final String STATION_CHECK_STATUS = "Company/MyStore/station_check_status";
    /**
     * Lower-case "company/" prefix, shared with MY_CONTROL_LIST and the next five fields.
     */
    public static final String STATION_INFO_CHECK = "company/StoreStation/getStationInfo";
    /**
     * "company/StoreStation" controller, action "addStationExtra".
     */
    public static final String STATION_REPLAY = "company/StoreStation/addStationExtra";
    /**
     * "company/StoreStation" controller, action "cancelStationInfo".
     */
    public static final String STATION_OUT = "company/StoreStation/cancelStationInfo";
    /**
     * "company/StoreStation" controller, action "getStationExtraList".
     */
    public static final String STATION_LIST = "company/StoreStation/getStationExtraList";
    /**
     * "company/StoreStation" controller, action "auditStationExtra".
     */
    public static final String STATION_REPLAY_STATUS = "company/StoreStation/auditStationExtra";
    /**
     * "company/StoreStation" controller, action "editStationInfo".
     */
    public static final String STATION_INFO_EDIT = "company/StoreStation/editStationInfo";

    /**
     * One of three "Communication/Friends" remark actions, with NO_AUTH_REMARK and
     * NOT_FRIEND_REMARK.
     */
    public static final String NOT_FOLLOW_REMARK = "Communication/Friends/notFollowRemark";

    /**
     * "Communication/Friends" controller, action "notAuthRemark".
     */
    public static final String NO_AUTH_REMARK = "Communication/Friends/notAuthRemark";

    /**
     * "Communication/Friends" controller, action "notFriendRemark".
     */
    public static final String NOT_FRIEND_REMARK = "Communication/Friends/notFriendRemark";

    /**
     * Same text as IS_FRIEND_RELATION.
     */
    public static final String IS_FRIEND = "Communication/Friends/friendRelation";

    /**
     * "Communication/Group" controller, action "setGroupAdminRoot".
     */
    public static final String SET_GROUP_ADMIN = "Communication/Group/setGroupAdminRoot";

    /**
     * Paired with SENSITIVE_WORD_EDIT under "Api/AllModelControl".
     */
    public static final String SENSITIVE_WORD_LIST = "Api/AllModelControl/Sensitive_wordList";
    /**
     * "Api/AllModelControl" controller, action "Sensitive_wordEdit".
     */
    public static final String SENSITIVE_WORD_EDIT = "Api/AllModelControl/Sensitive_wordEdit";

    /**
     * "Company/MyStore" controller, action "createCompany"; CREATE_FEE_COMPANY uses
     * "createFreeCompany" under "Api/Combo".
     */
    public static final String CREATE_COMPANY = "Company/MyStore/createCompany";

    /**
     * Same digit code, "1014", as DEPARTMENT_AND_MEMBER.
     */
    public static final String OA_COMMPAN_DEPARTMENT_MEMBER_LIST = "1014";

    /**
     * "Api/Combo" controller, action "getUseComboInfo".
     */
    public static final String GET_BIND_CURRENT_PACKAGE = "Api/Combo/getUseComboInfo";

    //---------------------------套餐-----------------------------------------------------------
    public static final String MINE_PACKAGE_GET_LIST = "Api/Combo/getComboList";
    /**
     * "Api/Combo" controller, action "getComboAmount".
     */
    public static final String MINE_PACKAGE_GET_AMOUNT = "Api/Combo/getComboAmount";
    /**
     * "Api/Combo" controller, action "buyCombo".
     */
    public static final String MINE_PACKAGE_GET_PAYORDER = "Api/Combo/buyCombo";
    /**
     * "Api/Combo" controller, action "RenewComboOrder", with a capital first letter.
     */
    public static final String MINE_PACKAGE_GET_RENEW_PAYORDER = "Api/Combo/RenewComboOrder";
    /**
     * "Api/Combo" controller, action "checkCombo".
     */
    public static final String MINE_RENEW_PACKAGE_CHECK_COMBO = "Api/Combo/checkCombo";
    /**
     * "Api/Combo" controller, action "getRenewComboAmount".
     */
    public static final String MINE_RENEW_PACKAGE_GET_AMOUNT = "Api/Combo/getRenewComboAmount";
    /**
     * "Api/Combo" controller, action "getExtendAmount".
     */
    public static final String MINE_EXPANSION_PACKAGE_GET_AMOUNT = "Api/Combo/getExtendAmount";
    /**
     * "Api/Combo" controller, action "getExtendComboOrder".
     */
    public static final String MINE_EXPANSION_PACKAGE_GET_PAYORDER = "Api/Combo/getExtendComboOrder";
    /**
     * "Api/Combo" controller, action "getBuyComboList".
     */
    public static final String MINE_PAYID_ALL_PACKAGE = "Api/Combo/getBuyComboList";
    /**
     * "Api/Combo" controller, action "getMyComboCount".
     */
    public static final String MINE_PAYID_ALL_PACKAGE_COUNT = "Api/Combo/getMyComboCount";

    /**
     * Paired with COMPANY_CONTROL_LIST under "Api/AllModelControl".
     */
    public static final String COMPANY_CHANGE_STATUS = "Api/AllModelControl/changeCompanyStatus";

    /**
     * "Api/AllModelControl" controller, action "CompanyControlList".
     */
    public static final String COMPANY_CONTROL_LIST = "Api/AllModelControl/CompanyControlList";

    /**
     * Paired with MEMBER_CONTROL_LIST under "Api/AllModelControl".
     */
    public static final String MEMBER_CHANGE_STATUS = "Api/AllModelControl/MemberBlackControl";

    /**
     * "Api/AllModelControl" controller, action "MemberControlList".
     */
    public static final String MEMBER_CONTROL_LIST = "Api/AllModelControl/MemberControlList";

//------------------------OAIN-------------------------------------
    public static final String PROJECT_LIST = "Company/MyStore/projectlist";

    /**
     * "Company/MyStore" controller, action "addproject", all lower case.
     */
    public static final String PROJECT_ADD = "Company/MyStore/addproject";

    /**
     * "Company/MyStore" controller, action "getproject".
     */
    public static final String PROJECT_DETAIL = "Company/MyStore/getproject";

    /**
     * Query style with act=comment and op=comment_add, placed among "Company/MyStore" paths.
     */
    public static final String COMMENT_ADD = "index.php?act=comment&op=comment_add";

    /**
     * Digit code "1171"; with COMMENT_RELEASE, COMMENT_REPLY_RELEASE and OA_TASK_DELETE_REPLY it
     * forms the run 1170 to 1173.
     */
    public static final String COMMENT_LIST = "1171";

    /**
     * "Company/MyStore" controller, action "projectcommentlist".
     */
    public static final String PROJECT_DETAIL_COMMENT_LIST = "Company/MyStore/projectcommentlist";

    /**
     * "Company/MyStore" controller, action "addprojectcomment".
     */
    public static final String PROJECT_DETAIL_COMMENT_ADD = "Company/MyStore/addprojectcomment";

    /**
     * "Company/MyStore" controller, action "addprojectcomple".
     */
    public static final String PROJECT_DETAIL_COMMENT_COMPLE = "Company/MyStore/addprojectcomple";

    /**
     * "Company/MyStore" controller, action "delprojectcomment".
     */
    public static final String PROJECT_DETAIL_COMMENT_DELETE = "Company/MyStore/delprojectcomment";

    /**
     * Digit code "1170".
     */
    public static final String COMMENT_RELEASE = "1170";

    /**
     * Digit code "1172".
     */
    public static final String COMMENT_REPLY_RELEASE = "1172";

    /**
     * "Store/MemberOrder" controller, action "drawbackApply".
     */
    public static final String CITY_APPLY_REFUND ="Store/MemberOrder/drawbackApply";

    /**
     * Digit code "1027", just above the 1020 to 1025 member run.
     */
    public static final String  GET_ROSTER_NEW_PEOPLE_RED_TAG="1027";

    /**
     * Paired with ACCEPT_AUTH_LOOK: "applyAuthLook" against "acceptAuthLook".
     */
    public static final String APPLY_AUTH_LOOK = "Communication/Friends/applyAuthLook";

    /**
     * "Communication/Friends" controller, action "acceptAuthLook".
     */
    public static final String  ACCEPT_AUTH_LOOK="Communication/Friends/acceptAuthLook";

    /**
     * Begins a "Communication/Album" run, which continues after the next section marker.
     */
    public static final String GET_ALBUM_LIST = "Communication/Album/albumList";
    /**
     * "Communication/Album" controller, action "photoList".
     */
    public static final String GET_ALBUM_PHOTO_LIST = "Communication/Album/photoList";
    //end---------------------------------------------------------------------------------------------------

    //相册
    //start--------------------------------------------------------------------------------------------------
    public static final String ADD_ALBUM = "Communication/Album/addAlbum";
    /**
     * "Communication/Album" controller, action "editAlbum".
     */
    public static final String EDITE_ALBUM = "Communication/Album/editAlbum";
    /**
     * "Communication/Album" controller, action "removeAlbum".
     */
    public static final String REMOVE_ALBUM = "Communication/Album/removeAlbum";
    /**
     * "Communication/Album" controller, action "addPhoto".
     */
    public static final String ALBUM_UPLOAD = "Communication/Album/addPhoto";
    /**
     * "Communication/Album" controller, action "uploadPhotos".
     */
    public static final String ALBUM_UPLOAD_PHOTOS = "Communication/Album/uploadPhotos";
    /**
     * "Communication/Album" controller, action "removePhoto".
     */
    public static final String ALBUM_REMOVE_PHOTO = "Communication/Album/removePhoto";
    //end--------------------------------------------------------------------------------------------------
    public static final String GET_WALLET_ACCOUNT_DETAIL = "Member/MemberWallet/cashLog";

    //oa-ain
    public static final String O_IN_BASE_URL = AppConfig.O_IN_IP_PORT;

    //oa-SYS
    public static final String OA_BASE_URL = AppConfig.OA_IP_PORT;

    /**
     * "Member/Member" controller, action "getEDU", in upper case after "get".
     */
    public static final String GET_EDU = "Member/Member/getEDU";

    /**
     * "Member/Member" controller, action "myfooter_android". GET_FOOT_PRINT uses
     * act=member_footprint in query style instead.
     */
    public static final String MINE_FOOT="Member/Member/myfooter_android";
}
