/*
 * Asks the server to add followers for the current company and reports only success or failure.
 * request takes the token and company id from DaoSharedPreferences and the follower ids from the
 * caller, then posts them with doOAPost under "1065". Any reply that reaches onResponse counts as
 * success and is not parsed. onFailure forwards the error text and code, and both callbacks are
 * skipped when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务发布成功关注接口
 */

public class OATaskAddAttentionBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }

    public OATaskAddAttentionBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String follow_ids) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }

            // follow_ids goes out as one string exactly as given; when it is null or empty the
            // field is omitted but the request is still posted.
            if (!TextUtils.isEmpty(follow_ids)) {
                paramsJson.put("follow_ids", follow_ids);
            }
            doOAPost("1065", paramsJson);
        } catch (JSONException e) {
        }
    }

    /**
     * The response body is ignored, so onSuccess carries no data.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
