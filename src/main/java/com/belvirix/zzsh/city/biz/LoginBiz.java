/*
 * Logs a member in with name and password through HttpAesBiz and stores the resulting session.
 * request makes sure a stored UUID exists and sends it as huid, together with the credentials,
 * device type and app version code. It also remembers the password and name under a request code
 * derived from the name. On a reply, onResponse parses a UserInfo, and saveUserInfo stores the id,
 * tokens, auth flag and remembered credentials and sets the push alias. The raw reply is then
 * saved, and the listener and the analytics login event fire.
 */
package com.belvirix.zzsh.city.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.app.library.utils.AppUtil;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.HttpAesBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.jpush.JpushUtil;
import com.belvirix.zzsh.utils.UmengEventUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBiz extends HttpAesBiz {

    private OnListener mListener;
    private Context mContext;
    /**
     * Maps each request code to the password and the login name used for it, so the response
     * handler can recover the credentials behind a reply and save them.
     */
    private SparseArray<String> pwdRequestCode = new SparseArray<>();
    private SparseArray<String> mobileRequestCode = new SparseArray<>();

    public LoginBiz(Context mContext, OnListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    //	登入接口
    public void request(String name, String pwd) {
       // A missing UUID is generated and stored once. The params below read it back from
       // preferences, so the local uuidHuid serves only the null test.
       final String uuidHuid = DaoSharedPreferences.getInstance().getCurrentUUID();
        if (uuidHuid == null){
            DaoSharedPreferences.getInstance().setCurrentUUID(UUID.randomUUID().toString());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("member_name", name);//登录名 是  string
            params.put("password", pwd);//密码  是  string

            params.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());

            params.put("device_type", "2");
            params.put("version", AppUtil.getPackageInfo(mContext).versionCode);

            // The request code is the login name's hashCode. Two logins with the same name
            // therefore share one code, and SparseArray.append replaces the password stored for
            // that code with the later one.
            int requestCode = name.hashCode();
            addRequestCode(requestCode);
            pwdRequestCode.append(requestCode, pwd);//密码
            mobileRequestCode.append(requestCode, name);//手机号

            doOInPost("Home/Member/login", params, true);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null && result != null) {
            UserInfo info = parse(result, UserInfo.class);
            // saveUserInfo must run before the entries are removed below, because it reads the
            // password and name back from the two SparseArrays by this request code.
            saveUserInfo(info, requestCode);
            DaoSharedPreferences.getInstance().setUserInfo(result);

            pwdRequestCode.remove(requestCode);
            mobileRequestCode.remove(requestCode);

            mListener.onSuccess(info);
            //友盟登录事件
            UmengEventUtil.toLogin(mContext);
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
        pwdRequestCode.remove(requestCode);
    }


    public interface OnListener {
        void onSuccess(UserInfo bean);

        void onFail(String result, int status);
    }


    //	保存用户信息
    private void saveUserInfo(UserInfo userInfo, int requestCode) {

        // Nothing is saved unless the reply carries a non-empty key. That key becomes both the
        // token code and the token info that later requests send as key.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.key)) {

            if (userInfo != null) {
                DaoSharedPreferences.getInstance().setUserId(userInfo.member_id);

                DaoSharedPreferences.getInstance().setRongCloudToken(userInfo.token);//融云token
                if (TextUtils.isEmpty(userInfo.token)){
                    Log.e(getClass().getSimpleName(), "请注意！！！info.token==null");
                }

                if (TextUtils.isEmpty(userInfo.key)){
                    Log.e(getClass().getSimpleName(), "请注意！！！info.token==null");
                }

                DaoSharedPreferences.getInstance().setCurrentTokenCode(userInfo.key);
                DaoSharedPreferences.getInstance().setCurrentTokenInfo(userInfo.key);
                DaoSharedPreferences.getInstance().setIsAuth(userInfo.auth);//保存当前账号的认证状态
                DaoSharedPreferences.getInstance().setLoginPwd(pwdRequestCode.get(requestCode));
                DaoSharedPreferences.getInstance().setLoginName(mobileRequestCode.get(requestCode));

                App.getInstance().setUserInfo(userInfo);

                JpushUtil.setAlias(mContext, userInfo.member_id);
            } else {
                LogUtil.error(getClass(), "登录信息 info或token竟然为空");
            }
        }
    }
}
