/*
 * Pages through historical performance averages for the current company. request posts the token,
 * company id, page number and page size. onResponse parses the reply into a list of
 * PerformanceAverageBean for the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceAverageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceAverageBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceAverageBean> lists);

        void onFail(String msg, int code);
    }

    public PerformanceAverageBiz(OnListener listener) {
        mListener = listener;
    }

    /*********
     * 绩效  历史绩效平均值
     * @param pageNum
     * @param pageSize
     */
    public void request(int pageNum, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // Neither value is empty-checked; a null from either getter drops that key, because
            // org.json's put removes a key given null.
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            object.put("pagenum", pageNum);
            // pageNum and pageSize go to the server unvalidated, so zero or negative values are
            // sent unchanged.
            object.put("pagesize", pageSize);
            doOInPost("Api/Achievements/getHistoryaverage", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken keeps PerformanceAverageBean as the element type at runtime,
            // so parseList can map each array entry to a bean.
            List<PerformanceAverageBean> list = parseList(json, new TypeToken<ArrayList<PerformanceAverageBean>>(){}.getType());
            mListener.onSuccess(list);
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
