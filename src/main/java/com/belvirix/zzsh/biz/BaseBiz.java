/*
 * Gives the request classes access to login state, the stored token values, a User-Agent string
 * and the app's data store. The token getters read DaoSharedPreferences lazily and keep the value
 * on the instance. The User-Agent is built once and shared through a static field. Login state
 * depends only on whether a login name is stored, and exitLogin clears that name and then the
 * password.
 */
package com.belvirix.zzsh.biz;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.IDao;

/** 业务逻辑基类，提供token、User-Agent、登录状态及数据仓库的访问*/
public abstract class BaseBiz {

    /**网络请求TAG */
    public static final String TAG = "BizBase";

    /**当前token */
    public String mCurrentTokenCode;
    /**当前token信息*/
    public String mCurrentTokenInfo;
    /**
     * Static, so it is built once per process and shared by every subclass instance.
     */
    private static String mUserAgent;

    /**
     * 是否登录，用户名不为空即视为已登录
     * @return true：已登录  false:未登录
     */
    public static boolean isLogin() {

        String name = DaoSharedPreferences.getInstance().getLoginName();
        return !TextUtils.isEmpty(name);
    }



    /** token
     * @return String
     */
    public String getCurrentTokenCode() {
        // Preferences are read again while the cached value is null or empty. Once a non-empty
        // token is held, later changes in preferences are not seen by this instance.
        if(TextUtils.isEmpty(mCurrentTokenCode)) {
            mCurrentTokenCode = DaoSharedPreferences.getInstance().getCurrentTokenCode();
        }
        return mCurrentTokenCode;
    }
    /**获取token内容
     * @return String
     * */
    public String getCurrentTokenInfo() {
        if(TextUtils.isEmpty(mCurrentTokenInfo)) {
            mCurrentTokenInfo = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
        }
        return mCurrentTokenInfo;
    }

    /** 获取请求使用的User-Agent*/
    public String getUserAgent() {
        if (mUserAgent == null) {
            String buildVersion = AppUtil.getVersionName(App.getInstance().getApplicationContext());
            String packageName = AppUtil.getPackageInfo(App.getInstance().getApplicationContext()).packageName;
            Context context = App.getInstance().getApplicationContext();
            // scaledDensity is a float, so the string reads like "com.example/1.2 (Maker; Android
            // 10; Scale/3.0)", with the scale printed with its decimal.
            float scaled = context.getResources().getDisplayMetrics().scaledDensity;
            mUserAgent = String.format(
                    "%s/%s (%s; Android %s; Scale/%s)",
                    packageName, buildVersion, Build.MANUFACTURER, Build.VERSION.RELEASE, scaled);
        }
        return mUserAgent;
    }

    /** 退出登陆，先清除用户名，再清除密码 */
    public static void exitLogin() {

        // Clearing the name is what makes isLogin return false afterwards.
        DaoSharedPreferences.getInstance().setLoginName(null);
        DaoSharedPreferences.getInstance().setLoginPwd(null);
    }

    /** 获取数据仓库*/
    protected static IDao getDao() {

        // Delegates to the App singleton's data store.
        return App.getInstance().getDao();
    }

}
