/*
 * Logs in through a third-party account identifier. requestUmen records the login type and posts
 * either openid or unionid, with the device type and app version, to Home/Member/loginUMen.
 * onResponse first passes the parsed UserInfo and the remembered type to the listener. It stores
 * the session only when the reply's status equals the string "112", through saveUserInfo and by
 * saving the raw reply.
 */
package com.belvirix.zzsh.city.biz;

import android.content.Context;
import android.text.TextUtils;

import com.app.library.utils.AppUtil;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.jpush.JpushUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUmenBiz extends HttpBiz {

    private OnListener mListener;

    private Context mContext;
    /**
     * Holds the type given to the most recent requestUmen call; onResponse reports this value back
     * with the result.
     */
    private int loginType = 0 ;

    public LoginUmenBiz(Context mContext, OnListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    //	登入接口
    public void requestUmen(int login_type,String openId,String unionId) {
        loginType = login_type;
        JSONObject params = new JSONObject();
        try {
            params.put("login_type", login_type);
            // For example, login_type 1 sends openid and ignores unionId, while any other value,
            // such as 0 or 2, sends unionid instead.
            if(login_type==1){
                params.put("openid",openId);
            }else{
                params.put("unionid",unionId);
            }
            params.put("device_type", "2");
            params.put("version", AppUtil.getPackageInfo(mContext).versionCode);
            doOInPost("Home/Member/loginUMen", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null && result != null) {
            UserInfo info = parse(result, UserInfo.class);
            mListener.onSuccess(info,loginType);
            if(info != null && "112".equals(info.status)){
                // The reply's key is passed as both token code and token info, the same single-key
                // arrangement LoginBiz uses.
                saveUserInfo(info != null ? info.key : "", info != null ? info.key : "", info, requestCode);
                DaoSharedPreferences.getInstance().setUserInfo(result);
            }
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }


    public interface OnListener {
        void onSuccess(UserInfo bean, int type);

        void onFail(String result, int status);
    }


    //	保存用户信息
    private void saveUserInfo(String tokenCode, String tokenInfo, UserInfo userInfo, int requestCode) {
        // An empty or null key stops here, so nothing from this reply is stored.
        if (TextUtils.isEmpty(tokenCode) || TextUtils.isEmpty(tokenCode)) {
            LogUtil.error(getClass(), "token竟然为空");
            return;
        }

        if (userInfo != null) {
            DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);
            DaoSharedPreferences.getInstance().setRongCloudToken(userInfo.token);//融云token
            DaoSharedPreferences.getInstance().setCurrentTokenCode(tokenCode);
            DaoSharedPreferences.getInstance().setIsAuth(userInfo.auth);//保存当前账号的认证状态
            DaoSharedPreferences.getInstance().setCurrentTokenInfo(tokenInfo);
            App.getInstance().setUserInfo(userInfo);

            JpushUtil.setAlias(mContext, userInfo.member_id);
        }
    }
}
