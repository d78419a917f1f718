/*
 * Writes or reads per-job settings (year, mouth, job id, status and five complete values) on
 * Api/Salary/setJobAc through doOInPost. The type field records whether request (1) or getData (0)
 * ran last. onResponse uses it to choose between passing the raw body to onSuccess(String) and
 * parsing it into a JobAcBean for onSuccess(JobAcBean).
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.JobAcBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置考勤
 */
public class OASetJobAcBiz extends HttpBiz {
    private OnCallbackListener listener;
    // 1: 提交设置, 0: 获取数据
    private int type;

    public OASetJobAcBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param jobStatus 工作状态 0:停用 1：正常使用
     */
    public void request(String year, String month, String jobId, String completeS, String completeA, String completeB, String completeC, String completeD, String jobStatus) {
        // Must be set before posting because onResponse reads it when the reply arrives, and the
        // most recent call decides how any reply is handled.
        type = 1;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            params.put("year", year);
            // month is sent under the key "mouth", the same key getData uses.
            params.put("mouth", month);
            params.put("job_id", jobId);
            params.put("job_status", jobStatus);

            // jobStatus must not be null. The five complete values are sent only when it is "1",
            // so "0" sends year, mouth, job_id and job_status alone.
            if (jobStatus.equals("1")) {
                params.put("complete_s", completeS);
                params.put("complete_a", completeA);
                params.put("complete_b", completeB);
                params.put("complete_c", completeC);
                params.put("complete_d", completeD);
            }
            doOInPost("Api/Salary/setJobAc", params);
        } catch (JSONException e) {
        }
    }

    public void getData(String jobId) {
        // Empty year and month make the other overload leave out both keys, so only key,
        // company_id, get_info and job_id are sent.
        getData(jobId, "", "");
    }

    public void getData(String jobId, String year, String month) {
        type = 0;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            params.put("get_info", 1);
            params.put("job_id", jobId);
            if (!TextUtils.isEmpty(year)) {
                params.put("year", year);
            }
            if (!TextUtils.isEmpty(month)) {
                params.put("mouth", month);
            }
            doOInPost("Api/Salary/setJobAc", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {
        if (listener != null) {
            // type 1 marks a write, whose body is passed on as a string, and any other value is
            // parsed into JobAcBean.
            if (type == 1) {
                listener.onSuccess(body);
            } else {
                JobAcBean bean = parse(body, JobAcBean.class);
                listener.onSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            listener.onFailure(err, errorNo);
        }
    }

    /**
     * Implementers must handle both onSuccess overloads, since which one fires depends on the last
     * call made.
     */
    public interface OnCallbackListener {
        void onSuccess(String mesg);

        void onSuccess(JobAcBean bean);

        void onFailure(String mesg, int code);

    }

}
