/*
 * Loads the comment trail of one approval record (code 1148, 50 per page) and delivers it to one
 * Callback as a list of ApproveTrackListBean. A company id set through setCompanyId overrides the
 * stored one and stays in effect for later calls on the same instance. The whole reply is parsed
 * straight into the list, with no wrapper object.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.ApproveTrackListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveTrackListBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<ApproveTrackListBean> beans);

        void onFailure(String msg, int id);
    }

    public ApproveTrackListBiz(Callback callback) {
        this.mCallback = callback;
    }

    public void request(int page, String orderId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            // companyId starts as "", so without setCompanyId the stored company id is used, and
            // that id is also skipped when empty.
            if (!TextUtils.isEmpty(companyId)) {
                params.put("company_id", companyId);
            } else {
                if (!TextUtils.isEmpty(dao.getCompanyId())) {
                    params.put("company_id", dao.getCompanyId());
                }
            }
            params.put("limit", 50);
            params.put("page", page);
            params.put("data_id", orderId);
            doOAPost("1148", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            List<ApproveTrackListBean> trackListBeans = new ArrayList<>();
            // A null or empty reply leaves the empty list in place, so onSuccess never receives
            // null from that path.
            if (!TextUtils.isEmpty(result)) {
                trackListBeans = parseList(result, new TypeToken<ArrayList<ApproveTrackListBean>>() {
                }.getType());
            }

            mCallback.onSuccess(trackListBeans);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, code);
        }
    }

    private String companyId = "";

    public void setCompanyId(String id) {
        this.companyId = id;
    }
}
