/*
 * Logs a user in and stores the resulting session. request posts the account and password,
 * registers the account's hash as the request code, and keeps the password and account in two
 * SparseArrays under that code. When the reply arrives, onResponse copies its fields into a
 * UserInfo. saveUserInfo then writes the token, ids, flags and stashed credentials to
 * DaoSharedPreferences and the App; the raw reply is saved too, and the listener is told. A reply
 * that is not valid JSON becomes a failure with code 500 and a message from resources.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 * */

public class LoginBiz extends HttpBiz {
    /**
     * 用于判断登录成功后，将正确的密码保存在数据库中。因为http是异步，如果在短时间内出现多次登录请求，数据库可能会出现数据异常
     */

    private SparseArray<String> pwdRequestCode = new SparseArray<>();
    /**
     * 用于判断登录成功后，将用户名保存在数据库中。因为http是异步，如果在短时间内出现多次登录请求，数据库可能会出现数据异常
     */
    private SparseArray<String> mobileRequestCode = new SparseArray<>();

    /**
     * This may be null. Login still saves the session, but nobody is notified.
     */
    private OnLoginListener mOnLoginListener;

    public LoginBiz(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void request(String account, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("member_name", account);
            jsonObject.put("password", password);
            // Because the code is the account's hashCode, two quick logins with the same account
            // share one slot. SparseArray.append with an existing key replaces the value, so the
            // later password is the one kept.
            int requestCode = account.hashCode();
            // The credential lookups in saveUserInfo rely on this same code coming back as
            // requestCode.
            addRequestCode(requestCode);
            pwdRequestCode.append(requestCode, password);
            mobileRequestCode.append(requestCode, account);
            super.doPost("index.php?act=login&op=index", jsonObject);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The same key string is later saved as both the token code and the token info.
            String key = jsonObject.optString("key");
            final UserInfo userInfo = new UserInfo();
            userInfo.avatar = jsonObject.optString("avatar");
            userInfo.auth = jsonObject.optInt("auth");
            userInfo.member_degree = jsonObject.optString("member_degree");
            userInfo.member_name = jsonObject.optString("member_name");
            userInfo.nickname = jsonObject.optString("nickname");
            userInfo.usercity = jsonObject.optString("usercity");  //由服务端提供
            userInfo.vip = jsonObject.optInt("vip");
            userInfo.predeposit = jsonObject.optString("predeposit");
            // A store value of 0 is later saved as having no store, and any other number counts as
            // having one.
            userInfo.strore = jsonObject.optInt("store");
            userInfo.mobile = jsonObject.optString("mobile");
            userInfo.member_id = jsonObject.optString("member_id");
            userInfo.token = jsonObject.optString("token");
            // The three visibility flags are saved as true only when their string is exactly "1".
            // optString returns an empty string for a missing field, which then counts as false.
            userInfo.nearby = jsonObject.optString("nearby"); //是否可能出现
            userInfo.meminfo_to_stranger = jsonObject.optString("meminfo_to_stranger"); //会否出现在陌生人列表
            userInfo.receive_msg_from_stranger = jsonObject.optString("receive_msg_from_stranger"); //是否接受陌生人消息
            // Saving happens before the listener call, so onLoginOk can already read the new token
            // and user id from DaoSharedPreferences.
            saveUserInfo(key, key, userInfo, requestCode);
            DaoSharedPreferences.getInstance().setUserInfo(response);
            if (mOnLoginListener != null) {
                mOnLoginListener.onLoginOk();
            }
            // The stashed credentials are dropped only after saveUserInfo has copied them.
            pwdRequestCode.remove(requestCode);
            mobileRequestCode.remove(requestCode);
        } catch (JSONException e) {
            LogUtil.error(LoginBiz.class, e.getMessage());
            // This 500 is set locally for an unreadable body and is not a code sent by the server.
            // Routing through onFailure reaches the same listener method as a network failure.
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    /**
     * <h2>保存用户信息</h2>
     * */
    private void saveUserInfo(final String tokenCode, final String tokenInfo, final UserInfo userInfo, int requestCode) {
        // With an empty key, nothing is saved, not even App's user info, and only an error is
        // logged. The caller still stores the raw reply and reports success afterwards.
        if (TextUtils.isEmpty(tokenCode) || TextUtils.isEmpty(tokenCode)) {
            LogUtil.error(getClass(), "token竟然为空");
        } else {
            if (userInfo != null) {
                DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);
                DaoSharedPreferences.getInstance().setRongCloudToken(userInfo.token);
                DaoSharedPreferences.getInstance().setIsAuth(userInfo.auth);
                DaoSharedPreferences.getInstance().setCurrentTokenCode(tokenCode);
                DaoSharedPreferences.getInstance().setCurrentTokenInfo(tokenInfo);
                // If this requestCode was never registered, get returns null, and null is saved as
                // the password and the login name.
                DaoSharedPreferences.getInstance().setLoginPwd(pwdRequestCode.get(requestCode));
                DaoSharedPreferences.getInstance().setLoginName(mobileRequestCode.get(requestCode));
                DaoSharedPreferences.getInstance().setIsHasStore(userInfo.strore != 0);
                DaoSharedPreferences.getInstance().setIsShowNearby(userInfo.nearby.equals("1"));
                DaoSharedPreferences.getInstance().setIsShowStranger(userInfo.meminfo_to_stranger.equals("1"));
                DaoSharedPreferences.getInstance().setIsTalkStranger(userInfo.receive_msg_from_stranger.equals("1"));

                // The in-memory user on App is set last, after every preference write.
                App.getInstance().setUserInfo(userInfo);
            }
        }
    }


    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onLoginFail(message, errorCode);
        }
        // Removes the stashed password for this attempt.
        pwdRequestCode.remove(requestCode);

    }


    public interface OnLoginListener {
        void onLoginOk();

        void onLoginFail(String msg, int code);
    }
}
