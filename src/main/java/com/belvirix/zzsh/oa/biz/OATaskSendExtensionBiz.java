package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a task extension through the taskDelay path.
 */
public class OATaskSendExtensionBiz extends HttpBiz {


    public OATaskSendExtensionBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * is_charger and delay_time go as numbers, not strings. taskId, content and the session values
     * are put unchecked, so a null leaves the key out and an empty string is sent as "".
     */
    public void request(String taskId, int is_charger, String content, long delay_time) {
        JSONObject time_param = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            time_param.put("key", instance.getCurrentTokenInfo());
            time_param.put("is_charger", is_charger);
            time_param.put("company_id", instance.getCompanyId());
            time_param.put("task_id", taskId);
            time_param.put("delay_time", delay_time);
            time_param.put("content", content);
            doOInPost("Api/Achievements/taskDelay", time_param);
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
