/*
 * Sends a decision on a task delay record. request posts the session key, the record id, company
 * id and an integer status to the path Api/Achievements/taskDelay_status through doOInPost. Any
 * reply is reported as a bare success through OnListener, and failures pass their message and
 * code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskSendExtensionApproveBiz extends HttpBiz {


    public OATaskSendExtensionApproveBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * Unlike the code-based builders, no field is checked for emptiness, so every key is put as
     * given. status is sent as a JSON number. A JSONException skips the post with no callback.
     */
    public void request(String id, int status) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("id", id);
            params.put("company_id", instance.getCompanyId());
            params.put("status", status);
            doOInPost("Api/Achievements/taskDelay_status", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (this.mListener != null) {
            mListener.onFail(errorMessage, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String errorMessage, int errorCode);
    }
}
