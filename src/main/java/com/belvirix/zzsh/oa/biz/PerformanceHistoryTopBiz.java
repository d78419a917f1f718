/*
 * Fetches a page of historical performance rankings for the current company and delivers it as a
 * list of PerformanceHistoryTopBean. Its request body has the same shape as PerformanceAverageBiz,
 * but it posts to the history-top endpoint. Failures reach the listener as message and status.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceHistoryTopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceHistoryTopBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceHistoryTopBean> lists);

        void onFail(String msg, int code);
    }

    public PerformanceHistoryTopBiz(OnListener listener) {
        mListener = listener;
    }

    /********
     * 绩效  历史绩效排名
     * @param pageNum
     * @param pageSize
     */
    public void request(int pageNum, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // No empty checks here: token and company id are sent as returned, and a null leaves
            // the key out, because org.json's put removes it.
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // Paging values pass through unvalidated, so zero or negative numbers are sent
            // unchanged.
            object.put("pagenum", pageNum);
            object.put("pagesize", pageSize);
            doOInPost("Api/Achievements/getHistorytop", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // Parsed only when a listener is registered; the anonymous TypeToken keeps the bean
            // element type for parseList.
            List<PerformanceHistoryTopBean> lists = parseList(json,
                    new TypeToken<ArrayList<PerformanceHistoryTopBean>>(){}.getType());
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
