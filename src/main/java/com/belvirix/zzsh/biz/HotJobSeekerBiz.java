/*
 * Lists hot job seekers nearby, one page at a time, with optional city, salary, job and keyword
 * filters. The three request overloads all end in the full form, which adds only the filters that
 * are non-empty and posts the result. onResponse parses the body into HotJobSeekerBean items for
 * the listener, and onFailure forwards errors.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.HotJobSeekerBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotJobSeekerBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public HotJobSeekerBiz(OnCallBackListener listener) {
        mListener = listener;
    }
    /**
     * The overloads chain: request(2) becomes request(2, 50), then request(2, 50, "", "", "", "").
     * That sends key, pagesize 50 and pagenum 2, with no filter keys.
     */
    public void request(int pageNum) {
        request(pageNum, 50);
    }

    public void request(int pageNum, int pageSize) {
        request(pageNum, pageSize, "", "", "", "");
    }

    /**
     * Argument order is city, salary, job, then search name. HotJoinWorkBiz uses a different
     * order, so positional calls are not interchangeable between the two.
     */
    public void request(int pageNum, int pageSize, String cityId, String salaryId, String jobId, String searchName) {
        try {
            JSONObject params = new JSONObject();
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pagesize", pageSize);
            params.put("pagenum", pageNum);
            // TextUtils.isEmpty is true for both null and "", so a filter passed as either is left
            // out of the request entirely rather than sent blank.
            if (!TextUtils.isEmpty(cityId)) {
                params.put("city_id", cityId);
            }
            if (!TextUtils.isEmpty(salaryId)) {
                params.put("salary_id", salaryId);
            }
            if (!TextUtils.isEmpty(jobId)) {
                params.put("job_id", jobId);
            }
            if (!TextUtils.isEmpty(searchName)) {
                // The search name is sent under the server key "keyword".
                params.put("keyword", searchName);
            }
            // A JSONException from any put skips this post, and no listener callback fires.
            doOInPost("City/Nearby/hot_findwork_member", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        if (null != mListener) {
            // The type token keeps the element type so that parseList can build HotJobSeekerBean
            // items.
            Type listType = new TypeToken<ArrayList<HotJobSeekerBean>>() {
            }.getType();
            List<HotJobSeekerBean> list = parseList(data, listType);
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
        void onSuccess(List<HotJobSeekerBean> list);

        void onFail(String errMsg, int errCode);
    }
}
