/*
 * Fetches a page of job-status data filtered by type and keyword and delivers the reply, parsed as
 * one GetJobStatusListBean object rather than a list, to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.GetJobStatusListBean;
import org.json.JSONException;
import org.json.JSONObject;

public class GetJobStatusListBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(GetJobStatusListBean data);
        void onFail(String errorMsg, int flag);
    }

    public GetJobStatusListBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String type, String keyword, int limit, int page) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            // keyword is put even when empty, so "" is sent as an empty filter; only null drops
            // the key, unlike the putIfNotEmpty filters of the customer list.
            object.put("keyword", keyword);
            object.put("limit", limit);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_JOBSTATUSLIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // No null check here; the bean is passed on as parse returns it.
        listener.onSuccess(parse(result, GetJobStatusListBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
