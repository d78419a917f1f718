/*
 * Sends a manual alarm trigger for one camera channel, chosen by device serial and channel number,
 * and reports only success or failure; the response body is ignored. Both callbacks call
 * isShowLoading(false) before the listener, while request does not call isShowLoading itself.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：手动触发摄像头报警
 */

public class SendCameraPoliceBiz extends HttpBiz {

    private OnListener mListener;

    public SendCameraPoliceBiz(OnListener onListener) {
        mListener = onListener;
    }

    /**
     * 开始请求
     *
     * @param deviceserial 设备序列号
     * @param channelNo    摄像头频道号
     */
    public void request(String deviceserial, int channelNo) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            // The token is added only when non-empty, so an empty token sends a body without a key
            // field.
            if (!TextUtils.isEmpty(preferencesInstance.getCurrentTokenInfo())) {
                json.put("key", preferencesInstance.getCurrentTokenInfo());
            }
            json.put("deviceserial", deviceserial);
            json.put("channelNo", channelNo);

            // Any JSONException before this point is swallowed, which leaves no post and no
            // callback.
            doOInPost("YSY/MemberLapp/Device_alarm", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The success callback carries no data; the response string is not read.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String message, int errCode);
    }
}
