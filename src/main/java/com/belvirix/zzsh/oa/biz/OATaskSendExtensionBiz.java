/*
 * Files a request to extend a task's deadline. request posts the session key, company id, task id,
 * an is_charger flag, a text content and delay_time to Api/Achievements/taskDelay through
 * doOInPost. The reply body is ignored, and success or failure is passed to OnListener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskSendExtensionBiz extends HttpBiz {


    public OATaskSendExtensionBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * All values are put without empty checks. is_charger and delay_time are sent as JSON numbers,
     * and delay_time goes from the long exactly as given, with no unit conversion.
     */
    public void request(String taskId, int is_charger, String content, long delay_time) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("is_charger", is_charger);
            params.put("company_id", instance.getCompanyId());
            params.put("task_id", taskId);
            params.put("delay_time", delay_time);
            params.put("content", content);
            doOInPost("Api/Achievements/taskDelay", params);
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
