/*
 * Asks the server to clear the message box by posting the stored token to
 * Communication/Message/clearMsgBox. The reply body is not parsed: any non-empty reply counts as
 * success and triggers the no-argument onSuccess, while failures forward the raw text and status.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxClearSettingBiz extends HttpBiz{
    private ClearListener mListener;

    public MessageBoxClearSettingBiz(ClearListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {

            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Message/clearMsgBox", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // An empty reply gives no callback at all, neither success nor failure.
        if (!TextUtils.isEmpty(result)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface ClearListener {
        void onSuccess();

        void onFail(String result, int status);
    }
}
