/*
 * Keeps the app's small persistent settings in one Android SharedPreferences file, behind a single
 * shared instance. Each setter writes one key through a shared editor and, in most cases, flushes
 * it at once. Each getter reads the key back with its own default. Two getters turn stored JSON
 * text back into bean objects, the login password is stored Base64-encoded, and several settings
 * kept as the strings "1" or other values are read back as booleans. A few generic helpers read,
 * write and remove keys by any name.
 */
package com.belvirix.zzsh.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.library.utils.BASE64;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取数据保存文件
 */
public class DaoSharedPreferences {

    /**
     * Name of the preferences file that holds every key below; it is opened in
     * Context.MODE_PRIVATE, so other apps cannot read it.
     */
    private static final String NAME = "DbConfig";
    private SharedPreferences mPreferences;
    /**
     * One editor is created in the constructor and reused by every setter, so edits from different
     * setters gather in the same editor until the next commit() or apply() writes them all.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * The single instance, created on the first getInstance() call and kept for the life of the
     * process.
     */
    private static DaoSharedPreferences sInstance;
    private static final String USER_ID = "user_id";
    private static final String LOGIN_NAME = "login_name";
    private static final String LOGIN_PWD = "user_pwd";
    /**
     * The public keys can also be passed to the generic remove, getString, putBoolean and
     * getBoolean helpers at the end of the class; the private ones are reachable only through
     * their own getters and setters.
     */
    public static final String HAS_PASS_WORD = "has_pass_word";
    private static final String IS_HAS_STROE = "is_has_stroe";
    private static final String UUID = "uuid";
    private static final String IS_FIRST_ENTER = "is_first_enter";
    private static final String IS_FIRST_LOGIN = "is_first_login";
    private static final String IS_FIRST_CREATE = "is_first_create";
    private static final String AVATAR_PATH = "avatar_path";
    private static final String CURRENT_TOKEN_CODE = "current_token_code";
    private static final String CURRENT_TOKEN_INFO = "current_token_info";
    public static final String IS_WX_PAY = "is_wx_pay";
    public static final String IS_ALI_PAY = "is_ali_pay";
    public static final String THEME_LOGO_AUTHOR_WIDTH = "theme_logo_author_width";
    public static final String THEME_LOGO_AUTHOR_HEIGHT = "theme_logo_author_height";
    private static final String ONLIE_BOOK_SEAT = "online_book_seat";
    private static final String ONLIE_BOOK_SEAT_PRICE = "online_book_seat_price";
    public static final String RONG_TOKEN = "rong_token";
    /**
     * Holds an epoch time in milliseconds, written by setLastReFreshDate() and read back with a
     * default of 0.
     */
    public static final String LAST_REFRESH_TIME = "showLastRefreshTimeKey";
    public static final String CONTACT_TO_NET = "contact_to_net";
    public static final String COMPANY_ID = "company_id";
    public static final String COMPANY_NAME = "company_name";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String HOME_ID = "home_id";
    public static final String HOME_NAME = "home_name";
    public static final String SHOP_ID = "shop_id";
    public static final String SHOP_COMPANY_ID = "shop_company_id";
    public static final String SHOP_NAME = "shop_name";
    /**
     * This key and the eight below it hold string flags; the matching is...() getters return true
     * only when the stored text is exactly "1".
     */
    public static final String IS_DISPLAY_IN_THE_NEARBY = "is_display_in_the_nearby";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_NAME = "is_allow_strangers_to_view_name";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_WORK = "is_allow_strangers_to_view_work";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON = "is_allow_strangers_to_view_communication";
    public static final String IS_ALLOW_STRANGERS_TO_VIEW_GALLERY = "is_allow_strangers_to_view_gallery";
    public static final String IS_RECEIVE_MSG_FROM_STRANGER = "is_receive_msg_from_stranger";
    public static final String IS_SHOW_PHONE_TO_FRIEND = "is_show_phone_to_friend";
    public static final String IS_CHAT_TO_SERVICES = "is_chat_to_services";
    public static final String IS_SHOW_REALNAME_IN_CHAT = "is_show_realname_in_chat";
    public static final String IS_SHOW_REALNAME_TO_FRIEND = "is_show_realname_to_friend";
    /**
     * Epoch milliseconds of the last time isMoreThanOneDay() returned true. It is written only by
     * the private setLastMessageDate().
     */
    public static final String LAST_MESSAGE_TIME = "last_message_time";
    private static final String LOCATION_CITY = "location_addr";
    private static final String LOCATION_LAT = "location_lat";
    private static final String LOCATION_LON = "location_lon";
    public static final String USER_INFO = "user_info";
    public static final String ACHIEVEMENTS = "achievements";
    public static final String SHOW_NEARBY = "show_nearby";
    public static final String SHOW_STRANGER = "show_stranger";
    public static final String TALK_STRANGER = "talk_stranger";
    public static final String IS_FIRST_USE = "is_first_use";
    /***********OA之后在原生添加是否是第一次打开**************/
    public static final String IS_MANAGER_FIRST_OPEN_OA = "is_manager_first_open_oa";
    public static final String IS_NORMAL_FIRST_OPEN_OA = "is_normal_first_open_oa";
    public static final String IS_FIRST_OPEN_OA = "is_first_open_oa";
    public static final String IS_FIRST_OPEN_MINE_INFO = "is_first_open_myinfo";
    public static final String IS_CREATE_FIRST_OPEN_OA = "is_create_first_open_oa";
    public static final String IS_SHOW_MASTER_INDEX = "is_show_master_index";
    public static final String DISCOVER_OTHER_DATA = "discover_other_data";
    /*********
     * 第一次打开app 做的*****
     */
    public static final String IS_FIRST_USER_APP = "is_first_open_app";
    public static final String AUTH = "auth";
    //是否不再提醒
    public static final String IS_SELECT_DONT_REMIND = "is_select_dont_remind";


    private static final String PARK_ID = "park_id";
    private static final String PARK_DO_MAIN = "park_do_main";
    private static final String PARK_NAME = "park_name";
    private static final String ONLIE_BOOK_TIME = "online_book_time";
    private static final String ONLIE_BOOK_SERVICE_TIME = "online_book_service_time";

    /**
     * Opens the preferences file through the application context held by App, so the file outlives
     * any Activity. It then makes the shared editor once, so later setters do not each call
     * edit().
     */
    private DaoSharedPreferences() {
        mPreferences = App.getInstance().getApplicationContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Creates the instance on first use and then returns the same object every time, so all
     * callers share one SharedPreferences handle and one editor.
     */
    public static DaoSharedPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new DaoSharedPreferences();
        }
        return sInstance;
    }


    /**
     * Returns null, not "", when no token code has been saved.
     */
    public String getCurrentTokenCode() {
        return mPreferences.getString(CURRENT_TOKEN_CODE, null);
    }

    /**
     * commit() writes to disk before returning, so a later read, even from a new instance, sees
     * the value; its boolean success result is discarded.
     */
    public void setCurrentTokenInfo(String tokenInfo) {
        mEditor.putString(CURRENT_TOKEN_INFO, tokenInfo);
        mEditor.commit();
    }

    public String getCurrentTokenInfo() {
        return mPreferences.getString(CURRENT_TOKEN_INFO, null);
    }

    public void setCurrentUUID(String uuid) {
        mEditor.putString(UUID, uuid);
        mEditor.commit();
    }

    public String getCurrentUUID() {
        return mPreferences.getString(UUID, null);
    }

    public void setCurrentTokenCode(String token) {
        mEditor.putString(CURRENT_TOKEN_CODE, token);
        mEditor.commit();
    }

    /**
     * Parses the JSON text saved by setUserInfo() into a new UserInfo. It returns null when
     * nothing or "" was saved, and also when the text is not valid JSON, because only the
     * JSONObject constructor can throw and that happens before the object is created. Missing
     * fields do not fail: optString gives "" and optInt gives 0, so {"member_id":"7"} yields
     * member_id "7", vip 0 and name "".
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        String userInfoStr = mPreferences.getString(USER_INFO, null);
        if (TextUtils.isEmpty(userInfoStr)) return null;
        try {
            JSONObject object = new JSONObject(userInfoStr);
            userInfo = new UserInfo();
            userInfo.member_id = object.optString("member_id");
            userInfo.avatar = object.optString("avatar");
            userInfo.nickname = object.optString("nickname");
            // Both mobile and member_name are filled from the same "member_name" JSON field.
            userInfo.mobile = object.optString("member_name");
            userInfo.member_name = object.optString("member_name");
            userInfo.usercity = object.optString("usercity");
            userInfo.predeposit = object.optString("predeposit");
            userInfo.vip = object.optInt("vip");
            userInfo.account = object.optString("account");
            userInfo.isOrg = object.optInt("isOrg");
            userInfo.isValidOrg = object.optInt("isValidOrg");
            userInfo.isParkOrg = object.optInt("isParkOrg");
            userInfo.name = object.optString("name");
        } catch (JSONException e) {
            LogUtil.error(DaoSharedPreferences.class, e.getMessage());
        }

        return userInfo;
    }

    /**
     * Stores the raw text as given, without checking it; a malformed string is caught only later,
     * when getUserInfo() parses it.
     */
    public void setUserInfo(String userInfo) {
        mEditor.putString(USER_INFO, userInfo);
        mEditor.commit();
    }

    /**
     * Writes under the literal key "avatar", which is a separate preference and not part of the
     * USER_INFO JSON text.
     */
    public void setUserHead(String avatar) {
        mEditor.putString("avatar", avatar);
        mEditor.commit();
    }

    public void setAchievementsInfo(String achievementsInfo) {
        mEditor.putString(ACHIEVEMENTS, achievementsInfo);
        mEditor.commit();
    }

    /**
     * Works like getUserInfo(): it returns null when the saved text is empty or cannot be parsed.
     * Otherwise it fills a new MouthSetBean from snake_case JSON fields, for example "full_marks"
     * into fullMarks. The five grade scores are read with optInt, so a missing score becomes 0,
     * and the other fields become "" when missing.
     */
    public UserAchievementsCountBean.MouthSetBean getAchievementsInfo() {
        UserAchievementsCountBean.MouthSetBean achievements = null;
        String userInfoStr = mPreferences.getString(ACHIEVEMENTS, null);
        if (TextUtils.isEmpty(userInfoStr)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(userInfoStr);
            achievements = new UserAchievementsCountBean.MouthSetBean();
            achievements.id = object.optString("id");
            achievements.dateid = object.optString("dateid");
            achievements.companyId = object.optString("company_id");
            achievements.fullMarks = object.optString("full_marks");
            achievements.baseScore = object.optString("base_score");
            achievements.sScore = object.optInt("s_score");
            achievements.aScore = object.optInt("a_score");
            achievements.bScore = object.optInt("b_score");
            achievements.cScore = object.optInt("c_score");
            achievements.dScore = object.optInt("d_score");
            achievements.countMember = object.optString("count_member");
            achievements.exemptMember = object.optString("exempt_member");
            achievements.time = object.optString("time");
        } catch (JSONException e) {
            LogUtil.error(DaoSharedPreferences.class, e.getMessage());
        }

        return achievements;
    }

    public void setLocationCity(String city) {
        mEditor.putString(LOCATION_CITY, city);
        mEditor.commit();
    }

    /**
     * Returns "" rather than null when no city has been saved. The latitude and longitude getters
     * below follow the same rule and keep the coordinates as text.
     */
    public String getLocationCity() {
        return mPreferences.getString(LOCATION_CITY, "");
    }

    public void setOnlineBookSeatTime(String time) {
        mEditor.putString(ONLIE_BOOK_TIME, time);
        mEditor.commit();
    }

    public String getOnlineBookSeatTime() {
        return mPreferences.getString(ONLIE_BOOK_TIME, "");
    }

    public void setOnlineBookSeatServiceTime(String time) {
        mEditor.putString(ONLIE_BOOK_SERVICE_TIME, time);
        mEditor.commit();
    }

    public String getOnlineBookSeatServiceTime() {
        return mPreferences.getString(ONLIE_BOOK_SERVICE_TIME, "");
    }

    public void setLocationLatInfo(String lat) {
        mEditor.putString(LOCATION_LAT, lat);
        mEditor.commit();
    }

    public String getLocationLatInfo() {
        return mPreferences.getString(LOCATION_LAT, "");
    }

    public void setLocationLonInfo(String lon) {
        mEditor.putString(LOCATION_LON, lon);
        mEditor.commit();
    }

    public String getLocationLonInfo() {
        return mPreferences.getString(LOCATION_LON, "");
    }

    /**
     * The user id, login name and cloud token getters return null when the value is unset, unlike
     * the location and booking getters, which return "".
     */
    public String getUserId() {
        return mPreferences.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        mEditor.putString(USER_ID, userId);
        mEditor.commit();
    }

    public String getLoginName() {
        return mPreferences.getString(LOGIN_NAME, null);
    }

    public void setLoginName(String loginName) {
        mEditor.putString(LOGIN_NAME, loginName);
        mEditor.commit();
    }

    public String getRongCloudToken() {
        return mPreferences.getString(RONG_TOKEN, null);
    }

    public void setRongCloudToken(String token) {
        mEditor.putString(RONG_TOKEN, token);
        mEditor.commit();
    }

    /**
     * Decodes the Base64 text stored by setLoginPwd() back into a String using the platform
     * default charset. Null (never set) is returned as null, and "" (set from an empty password)
     * is returned as "" without decoding.
     */
    public String getLoginPwd() {
        String pwdBase = mPreferences.getString(LOGIN_PWD, null);
        if (!TextUtils.isEmpty(pwdBase)) {
            pwdBase = new String(BASE64.decode(pwdBase));
        }
        return pwdBase;
    }


    /**
     * The Boolean argument is unboxed by putBoolean, so passing null throws a
     * NullPointerException; the same holds for the other Boolean-typed setters below.
     */
    public void setIsHasStore(Boolean hasStore) {
        mEditor.putBoolean(IS_HAS_STROE, hasStore);
        mEditor.commit();
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public Boolean getIsHasStroe() {
        return mPreferences.getBoolean(IS_HAS_STROE, false);
    }

    public void setIsShowNearby(Boolean showNearby) {
        mEditor.putBoolean(SHOW_NEARBY, showNearby);
        mEditor.commit();
    }

    public Boolean getIsShowNearyby() {
        return mPreferences.getBoolean(SHOW_NEARBY, false);
    }

    public void setIsShowStranger(Boolean showStranger) {
        mEditor.putBoolean(SHOW_STRANGER, showStranger);
        mEditor.commit();
    }

    public Boolean getIsShowStranger() {
        return mPreferences.getBoolean(SHOW_STRANGER, false);
    }

    public void setIsTalkStranger(Boolean talkStranger) {
        mEditor.putBoolean(TALK_STRANGER, talkStranger);
        mEditor.commit();
    }

    public Boolean getIsTalkStranger() {
        return mPreferences.getBoolean(TALK_STRANGER, false);
    }

    /**
     * An empty or null password is stored as "", so it reads back as "". Otherwise the bytes,
     * taken in the platform default charset, are Base64-encoded: "abc" is stored as "YWJj".
     */
    public void setLoginPwd(String loginPwd) {
        if (TextUtils.isEmpty(loginPwd)) {
            mEditor.putString(LOGIN_PWD, "");
        } else {
            mEditor.putString(LOGIN_PWD, new String(BASE64.encode(loginPwd.getBytes())));
        }
        mEditor.commit();
    }

    /**
     * Defaults to true, so a fresh install counts as a first login until setIsFirstLogin(false) is
     * called; the other isFirst... getters use the same true default.
     */
    public boolean isFirstLogin() {
        return mPreferences.getBoolean(IS_FIRST_LOGIN, true);
    }

    public void setIsFirstLogin(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_LOGIN, isFirst);
        mEditor.commit();
    }

    //是否第一次进入软件
    public boolean isFirstEnter() {
        return mPreferences.getBoolean(IS_FIRST_ENTER, true);
    }

    public void setIsFirstEnter(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_ENTER, isFirst);
        mEditor.commit();
    }

    public boolean isFirstNewCreate() {
        return mPreferences.getBoolean(IS_FIRST_CREATE, true);
    }

    public void setIsFirstNewCreate(boolean isFirst) {
        mEditor.putBoolean(IS_FIRST_CREATE, isFirst);
        mEditor.commit();
    }

    //是否认证过
    public int getAuth() {
        // Stored as an int with a default of 0 when no value has been saved.
        return mPreferences.getInt(AUTH, 0);
    }

    public void setIsAuth(int auth) {
        mEditor.putInt(AUTH, auth);
        mEditor.commit();
    }


    //是否绑定微信支付账号
    public boolean getIsHadBindWxPay() {
        return mPreferences.getBoolean(IS_WX_PAY, false);
    }

    public void setIsHadBindWxPay(boolean flag) {
        mEditor.putBoolean(IS_WX_PAY, flag);
        mEditor.commit();
    }

    //是否绑定支付宝账号
    public boolean getIsHadBindAliPay() {
        return mPreferences.getBoolean(IS_ALI_PAY, false);
    }

    public void setIsHadBindAliPay(boolean flag) {
        mEditor.putBoolean(IS_ALI_PAY, flag);
        mEditor.commit();
    }

    //获取预定的坐席
    public String getOnlieBookSeat() {
        return mPreferences.getString(ONLIE_BOOK_SEAT, "");
    }

    public void setOnlineBookSeat(String seat) {
        mEditor.putString(ONLIE_BOOK_SEAT, seat);
        mEditor.commit();
    }

    public String getOnlieBookSeatPrice() {
        return mPreferences.getString(ONLIE_BOOK_SEAT_PRICE, "");
    }

    public void setOnlineBookSeatPrice(String price) {
        mEditor.putString(ONLIE_BOOK_SEAT_PRICE, price);
        mEditor.commit();
    }

    public String getAvatarPath() {
        return mPreferences.getString(AVATAR_PATH, "");
    }

    public void setAvatarPath(String path) {
        mEditor.putString(AVATAR_PATH, path);
        mEditor.commit();
    }

    /**
     * Width and height are stored as ints under the theme logo keys, and each defaults to 0 when
     * unset.
     */
    public int getVedioPathWidth() {
        return mPreferences.getInt(THEME_LOGO_AUTHOR_WIDTH, 0);
    }

    public void setVedioPathWidth(int width) {
        mEditor.putInt(THEME_LOGO_AUTHOR_WIDTH, width);
        mEditor.commit();
    }

    public int getVedioPathHeight() {
        return mPreferences.getInt(THEME_LOGO_AUTHOR_HEIGHT, 0);
    }

    public void setVedioPathHeight(int height) {
        mEditor.putInt(THEME_LOGO_AUTHOR_HEIGHT, height);
        mEditor.commit();
    }

    /**
     * Turns the time since LAST_MESSAGE_TIME into whole hours with integer division by 3,600,000
     * and returns true only when that count is above 1. For example, 7,200,000 ms gives 2 and
     * returns true, while 5,400,000 ms gives 1 and returns false. When it returns true it also
     * stores the current time, so an immediate second call returns false. The stored default is 0,
     * so the first call after install returns true.
     */
    public boolean isMoreThanOneDay() {
        long time = mPreferences.getLong(LAST_MESSAGE_TIME, 0);
        long interval = new Date().getTime() - time;
        if (interval / 60 / 60 / 1000 > 1) {
            setLastMessageDate();
            return true;
        }
        return false;
    }

    /**
     * Saves System.currentTimeMillis(); the getter below returns 0 when this has never been
     * called.
     */
    public void setLastReFreshDate() {
        mEditor.putLong(LAST_REFRESH_TIME, System.currentTimeMillis());
        mEditor.commit();
    }

    public long getLastReFreshDate() {
        return mPreferences.getLong(LAST_REFRESH_TIME, 0);
    }

    private void setLastMessageDate() {
        mEditor.putLong(LAST_MESSAGE_TIME, new Date().getTime());
        mEditor.commit();
    }

    public void setHasPassWord(String hasPassWord) {
        mEditor.putString(HAS_PASS_WORD, hasPassWord);
        mEditor.commit();
    }

    public String getHasPassWord() {
        // Defaults to the string "0", not "", when the key has never been written;
        // getHasContactToNet() below does the same.
        return mPreferences.getString(HAS_PASS_WORD, "0");
    }

    public String getHasContactToNet() {
        return mPreferences.getString(CONTACT_TO_NET, "0");
    }

    public void setHasContactToNet(String hasContactToNet) {
        mEditor.putString(CONTACT_TO_NET, hasContactToNet);
        mEditor.commit();
    }

    /**
     * If a non-empty id is already stored, it is removed and committed before the new value is put
     * and committed again. Passing null to putString removes the key, so setCompanyId(null) leaves
     * no COMPANY_ID and getCompanyId() then returns "". The company name, home and shop setters
     * below follow the same remove-then-write steps.
     */
    public void setCompanyId(String companyId) {
        if (!TextUtils.isEmpty(getCompanyId())) {
            mEditor.remove(COMPANY_ID);
            mEditor.commit();
        }
        mEditor.putString(COMPANY_ID, companyId);
        mEditor.commit();
    }

    public String getCompanyId() {
        return mPreferences.getString(COMPANY_ID, "");
    }

    public void setCompanyName(String companyName) {
        if (!TextUtils.isEmpty(getCompanyName())) {
            mEditor.remove(COMPANY_NAME);
            mEditor.commit();
        }
        mEditor.putString(COMPANY_NAME, companyName);
        mEditor.commit();
    }

    public String getCompanyName() {
        return mPreferences.getString(COMPANY_NAME, "");
    }

    public void setHomeId(String HomeId) {
        if (!TextUtils.isEmpty(getHomeId())) {
            mEditor.remove(HOME_ID);
            mEditor.commit();
        }
        mEditor.putString(HOME_ID, HomeId);
        mEditor.commit();
    }

    public String getHomeId() {
        return mPreferences.getString(HOME_ID, "");
    }

    public void setHomeName(String HomeName) {
        if (!TextUtils.isEmpty(getHomeName())) {
            mEditor.remove(HOME_NAME);
            mEditor.commit();
        }
        mEditor.putString(HOME_NAME, HomeName);
        mEditor.commit();
    }

    public String getHomeName() {
        return mPreferences.getString(HOME_NAME, "");
    }

    public void setShopId(String ShopId) {
        if (!TextUtils.isEmpty(getShopId())) {
            mEditor.remove(SHOP_ID);
            mEditor.commit();
        }
        mEditor.putString(SHOP_ID, ShopId);
        mEditor.commit();
    }

    public String getShopId() {
        return mPreferences.getString(SHOP_ID, "");
    }

    public void setShopcompanyId(String ShopcompanyId) {
        if (!TextUtils.isEmpty(getShopId())) {
            mEditor.remove(SHOP_COMPANY_ID);
            mEditor.commit();
        }
        mEditor.putString(SHOP_COMPANY_ID, ShopcompanyId);
        mEditor.commit();
    }

    public String getShopcompanyId() {
        return mPreferences.getString(SHOP_COMPANY_ID, "");
    }

    public void setShopName(String ShopName) {
        if (!TextUtils.isEmpty(getShopName())) {
            mEditor.remove(SHOP_NAME);
            mEditor.commit();
        }
        mEditor.putString(SHOP_NAME, ShopName);
        mEditor.commit();
    }

    public String getShopName() {
        return mPreferences.getString(SHOP_NAME, "");
    }

    /**
     * Stores the setting as text; only the exact value "1" makes isDisplayInTheNearby() return
     * true. The other string-flag setters down to setShowRealNameToFriend() store their values the
     * same way.
     */
    public void setDisplayInTheNearby(String value) {
        mEditor.putString(IS_DISPLAY_IN_THE_NEARBY, value);
        mEditor.commit();
    }

    public boolean isDisplayInTheNearby() {
        // TextUtils.equals compares by value and accepts null, so "1" gives true, while "0",
        // "true", "" and an unset key (read as "") all give false.
        return TextUtils.equals(mPreferences.getString(IS_DISPLAY_IN_THE_NEARBY, ""), "1");
    }

    public void setAllowStrangersToViewName(String value) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, value);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewName() {
        return TextUtils.equals(mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_NAME, ""), "1");
    }

    public void setAllowStrangersToViewWork(String value) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, value);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewWork() {
        return TextUtils.equals(mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_WORK, ""), "1");
    }

    public void setAllowStrangersToViewCommunication(String value) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, value);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewCommunicaiton() {
        return TextUtils.equals(mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_COMMUNICAITON, ""), "1");
    }

    public void setAllowStrangersToViewGallery(String value) {
        mEditor.putString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, value);
        mEditor.commit();
    }

    public boolean isAllowStrangersToViewGallery() {
        return TextUtils.equals(mPreferences.getString(IS_ALLOW_STRANGERS_TO_VIEW_GALLERY, ""), "1");
    }

    public void setReceiveMsgFromStranger(String value) {
        mEditor.putString(IS_RECEIVE_MSG_FROM_STRANGER, value);
        mEditor.commit();
    }

    public boolean isReceiveMsgFromStranger() {
        return TextUtils.equals(mPreferences.getString(IS_RECEIVE_MSG_FROM_STRANGER, ""), "1");
    }

    public void setShowPhoneToFriend(String value) {
        mEditor.putString(IS_SHOW_PHONE_TO_FRIEND, value);
        mEditor.commit();
    }

    public boolean isShowPhoneToFriend() {
        return TextUtils.equals(mPreferences.getString(IS_SHOW_PHONE_TO_FRIEND, ""), "1");
    }

    public void setChatFromServices(String value) {
        mEditor.putString(IS_CHAT_TO_SERVICES, value);
        mEditor.commit();
    }

    public boolean isChatFromServices() {
        return TextUtils.equals(mPreferences.getString(IS_CHAT_TO_SERVICES, ""), "1");
    }

    public void setShowRealName(String value) {
        mEditor.putString(IS_SHOW_REALNAME_IN_CHAT, value);
        mEditor.commit();
    }

    public boolean isShowRealName() {
        return TextUtils.equals(mPreferences.getString(IS_SHOW_REALNAME_IN_CHAT, ""), "1");
    }

    public void setShowRealNameToFriend(String value) {
        mEditor.putString(IS_SHOW_REALNAME_TO_FRIEND, value);
        mEditor.commit();
    }

    public boolean getShowRealNameToFriend() {
        return TextUtils.equals(mPreferences.getString(IS_SHOW_REALNAME_TO_FRIEND, ""), "1");
    }

    /**
     * The getter and setter use different name stems ("FirstUse" and "FirstOpen") but read and
     * write the same IS_FIRST_OPEN_OA key, which defaults to true.
     */
    public boolean isFirstUseOa() {
        return mPreferences.getBoolean(IS_FIRST_OPEN_OA, true);
    }

    public void setIsFirstOpenOa(boolean isFirstUseOa) {
        mEditor.putBoolean(IS_FIRST_OPEN_OA, isFirstUseOa);
        mEditor.commit();
    }

    public boolean isFirstCreateOa() {
        return mPreferences.getBoolean(IS_CREATE_FIRST_OPEN_OA, true);
    }

    public void setIsFirstCreateOpenOa(boolean isFirstUseOa) {
        mEditor.putBoolean(IS_CREATE_FIRST_OPEN_OA, isFirstUseOa);
        mEditor.commit();
    }
    
    public boolean isFirstManagerOa() {
        return mPreferences.getBoolean(IS_MANAGER_FIRST_OPEN_OA, true);
    }

    public void setIsFirstManagerOpenOa(boolean isFirstUseOa) {
        mEditor.putBoolean(IS_MANAGER_FIRST_OPEN_OA, isFirstUseOa);
        mEditor.commit();
    }

    
    public boolean isFirstNormalOa() {
        return mPreferences.getBoolean(IS_NORMAL_FIRST_OPEN_OA, true);
    }

    public void setIsFirstNormalOpenOa(boolean isFirstUseOa) {
        mEditor.putBoolean(IS_NORMAL_FIRST_OPEN_OA, isFirstUseOa);
        mEditor.commit();
    }

    public boolean isFirstUseMyInfo() {
        return mPreferences.getBoolean(IS_FIRST_OPEN_MINE_INFO, true);
    }

    public void setIsFirstOpenMyInfo(boolean isFirstUseMyInfo) {
        mEditor.putBoolean(IS_FIRST_OPEN_MINE_INFO, isFirstUseMyInfo);
        mEditor.commit();
    }

    /**
     * Reads IS_FIRST_USER_APP, whose stored key text is "is_first_open_app", and defaults to true
     * until setIsFirstOpenApp(false) is saved.
     */
    public boolean isFirstUseApp() {
        return mPreferences.getBoolean(IS_FIRST_USER_APP, true);
    }

    public void setIsFirstOpenApp(boolean isFirstUseApp) {
        mEditor.putBoolean(IS_FIRST_USER_APP, isFirstUseApp);
        mEditor.commit();
    }


    public String getShowMasterIndex() {
        // Returned as raw text with a default of "", and not turned into a boolean like the string
        // flags above.
        return mPreferences.getString(IS_SHOW_MASTER_INDEX, "");
    }

    public void setShowMasterIndex(String showMasterIndex) {
        mEditor.putString(IS_SHOW_MASTER_INDEX, showMasterIndex);
        mEditor.commit();
    }

    /**
     * Unlike the isFirst... flags, this one defaults to false when unset.
     */
    public boolean getIsSelectDontRemind() {
        return mPreferences.getBoolean(IS_SELECT_DONT_REMIND, false);
    }

    public void setIsSelectDontRemind(boolean value) {
        mEditor.putBoolean(IS_SELECT_DONT_REMIND, value);
        mEditor.commit();
    }

    /**
     * Returns whatever text was saved, "" if none, with no parsing here.
     */
    public String getDiscoverOtherData() {
        return mPreferences.getString(DISCOVER_OTHER_DATA, "");
    }

    public void setDiscoverOtherData(String value) {
        mEditor.putString(DISCOVER_OTHER_DATA, value);
        mEditor.commit();
    }

    public void remove(String key) {
        // Uses apply(), which changes the in-memory values at once and writes to disk in the
        // background. Because it goes through the shared editor, it also flushes any edits still
        // pending in that editor.
        mEditor.remove(key).apply();
    }

    public String getString(String key) {
        // Returns "" both when the key is missing and when mPreferences is null. A key stored with
        // another type, such as a boolean flag, makes getString throw a ClassCastException.
        return mPreferences == null ? "" : mPreferences.getString(key, "");
    }

    /**
     * The first parameter is the preference key. The value is saved with apply(), not commit(), so
     * the disk write happens in the background.
     */
    public void putBoolean(String phoneDefine, boolean isTrue) {
        mEditor.putBoolean(phoneDefine, isTrue);
        mEditor.apply();
    }

    public boolean getBoolean(String key) {
        // Returns false for a missing key, which differs from the isFirst... getters whose own
        // default is true.
        return mPreferences.getBoolean(key, false);
    }

}
