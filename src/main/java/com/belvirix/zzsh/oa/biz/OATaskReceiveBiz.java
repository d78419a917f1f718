/*
 * Marks the task with the given id as received. request posts the session key, company id and id
 * under code 10695. Any reply is reported as a plain success with no data, and a failure passes
 * its message and code through.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskReceiveBiz extends HttpBiz {

    public OATaskReceiveBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * An empty id or empty stored value is left out of the body rather than sent blank. A
     * JSONException stops the post, so the listener is never called.
     */
    public void request(String id) {
        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                jsonObject.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                jsonObject.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }

            doOAPost("10695", jsonObject);
        }catch (JSONException e){

        }

    }

    @Override
    public void onResponse(String content, int requestCode) {

        // The reply body is ignored; only its arrival counts as success.
        if (this.listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (this.listener != null) {
            listener.onFailure(errorMessage, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onFailure(String errorMessage, int errorCode);

        void onSuccess();
    }

}
