/*
 * Lists nearby hot job openings, one page at a time, with up to six optional filters. The short
 * request overloads fill in a default page size of 50 and empty filters, then call the full form.
 * The full form adds only the non-empty filters and posts. onResponse parses the body into
 * HotJoinWorkBean items for the listener, and onFailure forwards the error message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.HotJoinWorkBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotJoinWorkBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HotJoinWorkBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    /**
     * For example, request(1) sends pagenum 1 and pagesize 50 with no filter keys.
     */
    public void request(int pageNum) {
        request(pageNum, 50);
    }

    public void request(int pageNum, int pageSize) {
        // All six filters are passed as "", so the isEmpty checks below leave out every one of
        // them.
        request(pageNum, pageSize, "", "", "", "", "", "");
    }

    /**
     * Parameter order is city, keyword, job, edu, salary, exp. That differs from HotJobSeekerBiz,
     * where salary comes second and the keyword comes last.
     */
    public void request(int pageNum, int pageSize, String cityId, String keyword, String jobId, String edu, String salaryId, String exp) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pagesize", pageSize);
            params.put("pagenum", pageNum);
            // Each filter is added only when non-null and non-empty. Passing cityId "12" and exp
            // "" sends city_id but no exp key.
            if (!TextUtils.isEmpty(cityId)) {
                params.put("city_id", cityId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
            if (!TextUtils.isEmpty(jobId)) {
                params.put("job_id", jobId);
            }
            if (!TextUtils.isEmpty(edu)) {
                params.put("edu", edu);
            }
            if (!TextUtils.isEmpty(salaryId)) {
                params.put("salary_id", salaryId);
            }
            if (!TextUtils.isEmpty(exp)) {
                params.put("exp", exp);
            }
            // Reached only if every put succeeded; otherwise the empty catch swallows the
            // exception, and no request or callback happens.
            doOInPost("City/Nearby/hot_joinwork", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (null != mListener) {
            // The type token carries HotJoinWorkBean as the element type for parseList.
            Type listType = new TypeToken<ArrayList<HotJoinWorkBean>>() {
            }.getType();
            List<HotJoinWorkBean> list = parseList(data, listType);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (null != mListener) {
            mListener.onFail(errMsg, errCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<HotJoinWorkBean> list);

        void onFail(String errMsg, int errCode);
    }
}
