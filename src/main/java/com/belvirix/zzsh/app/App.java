/*
 * Application object reached through the static getInstance, which returns null until onCreate
 * runs. It holds process-wide state: the current user, the current shop, a slot for passing an
 * object between screens, and the founder and new-device flags. onCreate sets up the SDKs only in
 * the main process: IM with custom message types and their display providers, push with
 * notification style, location, image loading and the camera SDK. The user is read lazily from
 * DaoSharedPreferences and cached. loginOut clears the stored credentials, company and shop,
 * resets the cached user and flags, and logs the IM client out.
 */
package com.belvirix.zzsh.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.app.library.activity.BaseApplication;
import com.app.library.utils.ContextUtils;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoImpl;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.IDao;
import com.belvirix.zzsh.jpush.JpushUtil;
import com.belvirix.zzsh.jpush.NotificationUtils;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.widget.RongCloudEvent;
import com.belvirix.zzsh.widget.RongNameCardMessage;
import com.belvirix.zzsh.widget.RongNameCardMessageProvider;
import com.belvirix.zzsh.widget.RongRedPacketMessage;
import com.belvirix.zzsh.widget.RongRedPacketMessageProvider;
import com.belvirix.zzsh.widget.RongShareMessage;
import com.belvirix.zzsh.widget.RongShareMessageProvider;
import com.belvirix.zzsh.widget.RongVideoMessage;
import com.belvirix.zzsh.widget.RongVideoMessageProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.openapi.EZOpenSDK;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 应用：全局状态(登录用户、界面间传递的对象、创始人标识...)、本地数据仓库、已打开界面的管理，
 * 启动时初始化即时通讯、推送、通知、定位、图片加载和摄像头SDK(不访问网络)
 */
public class App extends BaseApplication {

    /*** 摄像头云平台的应用key(发给播放界面和SDK)，源码中没有，为空 */
    public static final String APP_KEY = "";

    /*** 本次运行是否还需要提示新设备上传通讯录 */
    public static boolean isNeedCheckNewDevices = true;

    /**
     * Assigned in onCreate before the process check, so getInstance works in every process of the
     * app.
     */
    private static App sInstance;

    /*** 是否已选择不再提示创建企业 */
    public boolean isNotShowCreateCompany;

    /*** 是否已不能再创建免费企业 */
    public boolean isNotCreateFreeCompany;

    /*** 当前企业的店铺信息 */
    public Shop mShop;

    private IDao mDao;
    private UserInfo mUserInfo;
    /*** 界面间传递的对象 */
    private Object mObject;
    /*** 当前用户是否为当前企业的创始人 */
    private boolean mCompanyCreater;
    /*** 当前设备是否为该账号的新设备 */
    private boolean mIsNewDevices;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ContextUtils.init(this);

        // 只在主进程初始化
        if (!getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            return;
        }

        // 即时通讯：自定义消息类型及其显示
        RongIM.init(this);
        // Each custom message class registered here is paired with a provider registered below
        // that renders it in the chat view.
        RongIM.registerMessageType(RongShareMessage.class);
        RongIM.registerMessageType(RongVideoMessage.class);
        RongIM.registerMessageType(RongRedPacketMessage.class);
        RongIM.registerMessageType(RongNameCardMessage.class);
        RongIM.registerMessageTemplate(new RongShareMessageProvider());
        RongIM.registerMessageTemplate(new RongVideoMessageProvider());
        RongIM.registerMessageTemplate(new RongRedPacketMessageProvider());
        RongIM.registerMessageTemplate(new RongNameCardMessageProvider());
        RongCloudEvent.init(this);

        // 推送及通知样式
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The notification style uses the sound and vibration settings that JpushUtil reads for
        // this context.
        JpushUtil.setNotificationStyle(this, JpushUtil.getJpushSound(this), JpushUtil.getJpushVibrate(this));
        NotificationUtils.getInstance(this);

        // 定位
        LocationUtils.getInstance(this);

        // 图片加载
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 摄像头
        EZOpenSDK.initLib(this, APP_KEY);
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Looks for the running process whose pid matches this one. If the activity manager or its
        // list is unavailable, or nothing matches, the package name is returned and the caller
        // proceeds as in the main process.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // 取不到进程列表时按主进程处理
        return context.getPackageName();
    }

    /**
     * 当前在前台的界面
     */
    public static Activity getCurrentRunningActivity() {
        return getCurrentActivity();
    }

    /**
     * 摄像头SDK
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    /**
     * 本地数据仓库
     */
    public synchronized IDao getDao() {
        // synchronized ensures the DaoImpl is created once, even when several threads make the
        // first call together.
        if (mDao == null) {
            mDao = new DaoImpl(this);
        }
        return mDao;
    }

    /**
     * 是否已登录：保存着当前用户和登录token
     */
    public boolean isLogined() {
        UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
        // A saved user with a non-empty member_id and a non-empty token are both required; if
        // either is missing, the user counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.member_id)
                && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenCode());
    }

    /**
     * 当前用户：登录时设置，否则取保存的用户信息，都没有时为空的用户信息
     */
    public UserInfo getUserInfo() {
        // The cache is filled from storage only while it is empty, so after setUserInfo(null) the
        // next call reloads the saved user.
        if (mUserInfo == null) {
            mUserInfo = DaoSharedPreferences.getInstance().getUserInfo();
        }
        // When nothing is stored, a fresh empty UserInfo is returned instead of null. Callers can
        // read its fields without a null check, but anything set on it is not kept, since it is
        // not cached.
        return mUserInfo == null ? new UserInfo() : mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        this.mObject = object;
    }

    public boolean getCompanyCreater() {
        return mCompanyCreater;
    }

    public void setCompanyCreater(boolean companyCreater) {
        this.mCompanyCreater = companyCreater;
    }

    public boolean isnewdevices() {
        return mIsNewDevices;
    }

    /**
     * 版本检查返回的新设备标识
     */
    public void setIsnewdevices(boolean isNewDevices) {
        this.mIsNewDevices = isNewDevices;
    }

    /**
     * 退出登录：清除本地的登录信息、当前企业和店铺，断开即时通讯
     */
    public void loginOut() {
        DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
        preferences.setUserId("");
        preferences.setUserInfo("");
        preferences.setLoginName("");
        preferences.setLoginPwd("");
        // Clearing the token to an empty string is enough on its own to make isLogined return
        // false.
        preferences.setCurrentTokenCode("");
        preferences.setCurrentTokenInfo("");
        preferences.setRongCloudToken("");
        preferences.setCompanyId("");
        preferences.setShopcompanyId("");
        preferences.setShopId("");
        // Clearing the cached user makes the next getUserInfo read from storage again.
        mUserInfo = null;
        mCompanyCreater = false;
        mShop = null;
        RongIMClient.getInstance().logout();
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void exitApp() {
        finishAllActivity();
    }
}
