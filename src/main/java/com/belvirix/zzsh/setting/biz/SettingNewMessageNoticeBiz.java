/*
 * Loads and saves three notification switches (notice, sound, vibrate) through one listener. Each
 * call tags its request with CODE_GET or CODE_SET through addRequestCode, and onResponse uses that
 * code to tell a save from a load. Values are sent as "1"/"0", and on load any switch that isn't
 * exactly "0" is treated as on.
 */
package com.belvirix.zzsh.setting.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新消息通知设置：读取和保存通知、声音、振动三个开关（"1" 开 "0" 关）
 */
public class SettingNewMessageNoticeBiz extends HttpBiz {

    /**
     * onResponse checks only for CODE_SET; any other code, including CODE_GET, is handled as a
     * load.
     */
    private static final int CODE_GET = 1;
    private static final int CODE_SET = 2;

    private OnNoticeListener mListener;

    public SettingNewMessageNoticeBiz(OnNoticeListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(SettingNewMessageNoticeBiz.class, e.getMessage());
        }
        // The tag is set before posting, and onResponse compares it against CODE_SET.
        addRequestCode(CODE_GET);
        doOInPost(HttpConstants.GET_NEW_MESSAGE_NOTICY_DETIAL, params);
    }

    public void update(boolean notice, boolean sound, boolean vibrate) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            // Example: update(true, false, true) sends notice "1", sound "0", vibrate "1".
            params.put("notice", notice ? "1" : "0");
            params.put("sound", sound ? "1" : "0");
            params.put("vibrate", vibrate ? "1" : "0");
        } catch (JSONException e) {
            LogUtil.error(SettingNewMessageNoticeBiz.class, e.getMessage());
        }
        addRequestCode(CODE_SET);
        doOInPost(HttpConstants.SET_NEW_MESSAGE_NOTICY_DETIAL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        // A save response carries nothing to read, so it just notifies the listener and stops.
        if (requestCode == CODE_SET) {
            mListener.onSaved();
            return;
        }
        JSONObject obj;
        try {
            // An unparsable body becomes an empty object, so all three switches default to on
            // instead of throwing.
            obj = new JSONObject(result);
        } catch (JSONException e) {
            obj = new JSONObject();
        }
        // Only the exact string "0" means off; a missing key, "1" or any other value gives true.
        // For example, {"notice":"0","sound":"2"} yields false, true, true.
        mListener.onLoaded(!"0".equals(obj.optString("notice", "1")), !"0".equals(obj.optString("sound", "1")),
                !"0".equals(obj.optString("vibrate", "1")));
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        // Load and save failures both come here, and requestCode isn't passed on, so the listener
        // can't tell which of the two failed.
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnNoticeListener {
        void onLoaded(boolean notice, boolean sound, boolean vibrate);

        void onSaved();

        void onFail(String msg, int code);
    }
}
