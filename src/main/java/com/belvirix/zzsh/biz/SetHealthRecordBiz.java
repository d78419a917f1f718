/*
 * Submits a health record string of a given type, and hands the server's parsed HealthRecordBean
 * or the failure to one listener.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.HealthRecordBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申报体温(第1/2次)
 */
public class SetHealthRecordBiz extends HttpBiz {

    private OnCallBack mListener;

    public SetHealthRecordBiz(OnCallBack listener) {
        this.mListener = listener;
    }

    /**
     * type and healthRecord are both sent unchanged with the token. healthRecord is a String, not
     * a number, so any formatting is the caller's job.
     */
    public void request(int type, String healthRecord) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("type", type);
            params.put("health_record", healthRecord);
        } catch (JSONException e) {
            LogUtil.error(SetHealthRecordBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.SET_HEALTHRE_CORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result is parsed as one HealthRecordBean, and requestCode is ignored.
            mListener.onSuccess(parse(result, HealthRecordBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnCallBack {
        void onSuccess(HealthRecordBean bean);

        /**
         * Receives errorCode, whatever the parameter name.
         */
        void onFail(String message, int id);
    }
}
