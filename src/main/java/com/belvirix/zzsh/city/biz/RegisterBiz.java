/*
 * Finishes registration with an SMS code, either as a plain phone registration or as binding a
 * phone after a QQ or WeChat login, and delivers the parsed UserInfo. request and requestThird
 * share the code, uuid and password pair but post to different endpoints, and requestThird adds
 * third-party identity and profile fields. Both responses go through the same onResponse, since no
 * request code is set.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.bean.QQLoginBean;
import com.belvirix.zzsh.city.bean.WXLoginBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册(手机号+验证码), 或第三方登录后绑定手机
 */
public class RegisterBiz extends HttpBiz {

    private OnListener mListener;

    public RegisterBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String vcode, String uuid, String pwd, String pwdAgain, boolean isReg) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("vcode", vcode);
            params.put("uuid", uuid);
            params.put("password", pwd);
            params.put("password_confirm", pwdAgain);
            // Same mapping as the code request: isReg true sends type 1, false sends 2.
            params.put("type", isReg ? 1 : 2);
        } catch (JSONException e) {
            LogUtil.error(RegisterBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VC_REG_CHECK, params);
    }

    public void requestThird(String vcode, String uuid, String pwd, String pwdAgain, int regType, QQLoginBean qq, WXLoginBean wx) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("vcode", vcode);
            params.put("uuid", uuid);
            params.put("password", pwd);
            params.put("password_confirm", pwdAgain);
            params.put("reg_type", regType);
            // openid comes only from qq and unionid only from wx, each sent when non-empty
            // whatever regType is; both are sent if both beans carry ids.
            if (!TextUtils.isEmpty(qq == null ? null : qq.getOpenid())) {
                params.put("openid", qq == null ? null : qq.getOpenid());
            }
            if (!TextUtils.isEmpty(wx == null ? null : wx.getUnionid())) {
                params.put("unionid", wx == null ? null : wx.getUnionid());
            }
            // regType 1 takes nickname and avatar from qq, any other value takes them from wx.
            // Example: regType 2 with wx nickname "A" and a null qq sends nickname "A" and the wx
            // headimgurl as avatar.
            if (!TextUtils.isEmpty(regType == 1 ? (qq == null ? null : qq.getNickname()) : (wx == null ? null : wx.getNickname()))) {
                params.put("nickname", regType == 1 ? (qq == null ? null : qq.getNickname()) : (wx == null ? null : wx.getNickname()));
            }
            if (!TextUtils.isEmpty(regType == 1 ? (qq == null ? null : qq.getFigureurl_qq_1()) : (wx == null ? null : wx.getHeadimgurl()))) {
                // Avatar is skipped when the chosen bean is null or its image field is empty.
                params.put("avatar", regType == 1 ? (qq == null ? null : qq.getFigureurl_qq_1()) : (wx == null ? null : wx.getHeadimgurl()));
            }
        } catch (JSONException e) {
            LogUtil.error(RegisterBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.VC_REG_CHECK_UMEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(UserInfo userInfo);

        void onFail(String info, int code);
    }
}
