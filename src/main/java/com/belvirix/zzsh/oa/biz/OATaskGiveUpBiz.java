/*
 * Gives up execution of one task and reports only success or failure. request collects the stored
 * token and company id with the caller's task id and posts them with doOAPost under "10696". Any
 * reply reaching onResponse counts as success without parsing. onFailure passes on the error text
 * and code, and neither callback fires when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放弃执行任务
 */
public class OATaskGiveUpBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String error, int errorCode);
    }

    public OATaskGiveUpBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }

            // A null or empty id only drops the id field; the post is still sent.
            if (!TextUtils.isEmpty(id)) {
                paramsJson.put("id", id);
            }
            doOAPost("10696", paramsJson);
        } catch (JSONException e) {
        }
    }

    /**
     * The response body is ignored, so onSuccess carries no data.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if(listener != null) {
            listener.onSuccess();
        }
    }
    @Override
    public void onFailure(String error, int errorCode,int requestCode) {
        if(listener != null)
            listener.onFailure(error, errorCode);
    }
}
