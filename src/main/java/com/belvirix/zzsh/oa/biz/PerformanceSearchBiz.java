/*
 * Runs a keyword search scoped to the stored company id: request posts the token, company id and
 * keyword. onResponse parses the reply into a list of PerformanceSearchBean for the listener.
 * Failures carry only message and status.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/********
 * 通过关键字查询人员
 */
public class PerformanceSearchBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceSearchBean> lists);

        void onFail(String msg, int code);
    }

    public PerformanceSearchBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String keyword) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // The keyword is neither trimmed nor empty-checked, so an empty string is sent
            // unchanged.
            object.put("keyword", keyword);
            doOInPost("Api/Achievements/searchMember", object);
        } catch (JSONException e) {}
    }
    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // Nothing ties a reply to the keyword that produced it, so with overlapping searches
            // the listener cannot tell which keyword a list belongs to.
            List<PerformanceSearchBean> lists = parseList(json,
                    new TypeToken<ArrayList<PerformanceSearchBean>>(){}.getType());
            mListener.onSuccess(lists);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        // requestCode is dropped.
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
