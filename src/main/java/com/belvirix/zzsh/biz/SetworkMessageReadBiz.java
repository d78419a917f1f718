/*
 * Marks one work message as read by posting key, id, company_id and, when given, type to
 * SET_WORK_MESSAGE_READ through doOInPost. The raw reply string goes to
 * OnCallbackListener.onSuccess. Failures go to onFailure with their message and code. A null
 * listener silences both callbacks.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;
import com.app.library.utils.LogUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息设为已读
 */
public class SetworkMessageReadBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public SetworkMessageReadBiz(OnCallbackListener listener) {
        this.mListener = listener;
    }

    public void request(String id, String companyId, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("id", id);
            params.put("company_id", companyId);
            // type is optional: a null or empty value leaves the field out of the body instead of
            // sending it empty.
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            LogUtil.error(SetworkMessageReadBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SET_WORK_MESSAGE_READ, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(msg, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String result);

        void onFailure(String error, int errCode);
    }
}
