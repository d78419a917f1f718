/*
 * Reads and saves a job's salary settings through the setSalary endpoint. getData fetches the
 * current settings and request submits the base, job, performance, secrecy and full-attendance
 * amounts plus two lists of extra and withholding items. Each call sets the private type field,
 * and onResponse uses it to decide between parsing a JobSalaryBean and passing the raw string.
 * Both bodies carry the stored token and company id only when these are non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.JobSalaryBean;
import com.belvirix.zzsh.oa.bean.Salary;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 岗位管理 - 岗位设置 - 工资设置
 */
public class OASetSalaryBiz extends HttpBiz {
    private OnCallbackListener listener;
    /**
     * 0 after getData, 1 after request; read by onResponse to pick the callback.
     */
    private int type;

    public OASetSalaryBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置工资
     *
     * @param jobId          岗位id
     * @param baseSalary     基础工资（底薪、基本工资）
     * @param jobSalary      岗位工资
     * @param achieveSalary  绩效工资
     * @param secrecySalary  保密工资
     * @param fullWorkSalary 全勤工资
     */
    public void request(String jobId, String baseSalary, String jobSalary, String achieveSalary, String secrecySalary,
                        String fullWorkSalary, List<Salary> otherMarks, List<Salary> withholdMarks) {
        // Type 1 makes onResponse return the raw string without parsing.
        type = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // An empty job id leaves the key out entirely; the five amounts below are put as
            // given, and a null value just leaves its key out of the JSONObject.
            if (!TextUtils.isEmpty(jobId)) jsonObject.put("job_id", jobId);
            jsonObject.put("base_salary", baseSalary);
            jsonObject.put("job_salary", jobSalary);
            jsonObject.put("achieve_salary", achieveSalary);
            jsonObject.put("secrecy_salary", secrecySalary);
            jsonObject.put("full_work_salary", fullWorkSalary);
            // Each list is turned by Gson into one JSON string stored as a string value, and an
            // empty list sends no key; a null list throws NullPointerException here. The key names
            // are sent as written.
            if (otherMarks.size() > 0) jsonObject.put("ohter_mark", new Gson().toJson(otherMarks));
            if (withholdMarks.size() > 0) jsonObject.put("withhold_mark", new Gson().toJson(withholdMarks));

            doOInPost("Api/Salary/setSalary", jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 获取工资详情
     *
     * @param jobId 岗位id
     */
    public void getData(String jobId) {
        type = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // get_info marks this as a read of the job's settings rather than a save.
            jsonObject.put("get_info", 1);
            jsonObject.put("job_id", jobId);

            doOInPost("Api/Salary/setSalary", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (listener != null) {
            // Type 0 responses are parsed into a JobSalaryBean, which may be null if parsing
            // fails.
            if (type == 1) {
                listener.onSuccess(data);
            } else {
                JobSalaryBean jobSalaryBean = parse(data, JobSalaryBean.class);
                listener.onSuccess(jobSalaryBean);
            }
        }
    }

    @Override
    public void onFailure(String error, int http_code, int requestCode) {
        // requestCode is dropped; only the message and HTTP code reach the listener.
        if (listener != null) listener.onFailure(error, http_code);
    }

    public interface OnCallbackListener {
        void onSuccess(JobSalaryBean bean);

        void onSuccess(String data);

        void onFailure(String data, int http_code);
    }
}
