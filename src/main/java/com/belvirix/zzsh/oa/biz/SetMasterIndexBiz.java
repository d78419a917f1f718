/*
 * Sets one control target from a type code and an id and reports success or failure to an
 * OnListener. The loading indicator is turned on in request and off in both callbacks before the
 * listener runs. The response body is not read.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目名称：com.belvirix.zzsh.oa.biz
 * 类的功能描述：设置标的指标
 */

public class SetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public SetMasterIndexBiz(OnListener onListener) {
        mListener = onListener;
    }

    public void request(int control_type, String control_id) {
        // Set before the body is built; both callbacks reset it.
        isShowLoading(true);
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferencesInstance = DaoSharedPreferences.getInstance();
            // The key is included only for a non-empty token.
            if (!TextUtils.isEmpty(preferencesInstance.getCurrentTokenInfo())) {
                json.put("key", preferencesInstance.getCurrentTokenInfo());
            }
            // control_type is sent as an int and control_id as the given string, neither validated
            // here.
            json.put("control_type", control_type);
            json.put("control_id", control_id);

            doOInPost("Communication/Meminfo/setInControl", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Success carries no data; the response string is discarded.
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
