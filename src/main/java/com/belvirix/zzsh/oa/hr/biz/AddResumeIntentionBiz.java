/*
 * Sends one job intention for a given resume to the server and reports the outcome through
 * OnListener. request builds a JSON body from the stored token, the resume id and the intention's
 * fields, then posts it to the add-intention endpoint. The overridden HttpBiz callbacks below
 * forward success or failure to the listener when one was given.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.MineIntentionBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给简历（resume_id）加一条求职意向
 */
public class AddResumeIntentionBiz extends HttpBiz {

    private OnListener mListener;

    public AddResumeIntentionBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String resume_id, MineIntentionBean intention) {
        JSONObject jsonRequest = new JSONObject();
        try {
            // The token is read at call time, so a request made after the stored token changes
            // uses the new one; JSONObject.put drops any key whose value is null.
            jsonRequest.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonRequest.put("resume_id", resume_id);
            // intention must not be null: the getter calls would throw NullPointerException, which
            // the JSONException catch does not handle.
            jsonRequest.put("job_id", intention.getJob_id());
            jsonRequest.put("job_name", intention.getJob_name());
            jsonRequest.put("industry_id", intention.getIndustry_id());
            jsonRequest.put("industry_name", intention.getIndustry_name());
            jsonRequest.put("province_name", intention.getProvince_name());
            jsonRequest.put("city_name", intention.getCity_name());
            jsonRequest.put("salary_name", intention.getSalary_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ADD_MINE_RESUME_INTENTION_JOB, jsonRequest);
    }

    @Override
    public void onResponse(String response, int id_Request) {
        // The response body is ignored; any reply that reaches onResponse counts as success.
        if (mListener != null) mListener.onSuccess();
    }

    @Override
    public void onFailure(String response, int errorCode, int id_Request) {
        if (mListener != null) mListener.onFail(response, errorCode);
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String errMsg, int errorCode);
    }
}
