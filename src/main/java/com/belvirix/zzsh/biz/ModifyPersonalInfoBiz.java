/*
 * Sends a personal-info update through doPost to "index.php?act=member_account&op=update_account".
 * The body holds the nickname, when one is given, and always the "key" token. The listener is told
 * of success without data, or of failure with the message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 修改个人信息接口
 */
public class ModifyPersonalInfoBiz extends HttpBiz {
    private OnModifyPersonalInfoListener mListener;

    public ModifyPersonalInfoBiz(OnModifyPersonalInfoListener listener) {
        mListener = listener;
    }

    /**
     * When nickName is null or empty, the body carries only "key". For example, request(id, "",
     * url) posts just the token.
     */
    public void request(String memberId, String nickName, String avatar) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(nickName)) {
                params.put("nickname", nickName);
            }
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(ModifyPersonalInfoBiz.class, e.getMessage());
        }
        // The post is outside the try, so it is still sent after a put throws, with whatever
        // fields were added by then.
        doPost("index.php?act=member_account&op=update_account", params);
    }

    /**
     * The response text is not parsed; reaching this override is reported as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoFail(errorMsg, code);
        }
    }

    public interface OnModifyPersonalInfoListener {
        void onModifyInfoSuccess();

        void onModifyInfoFail(String errorMsg, int code);
    }
}
