/*
 * Fetches the performance-management list for the current company for one year and month and
 * delivers it as a list of PerformanceManageBean. The body carries the stored token and company
 * id, the year and the month. No paging values are sent, unlike the other list requests here.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceManageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/******* 绩效 绩效管理
 *
 */
public class PerformanceManageBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceManageBean> lists);

        void onFail(String msg, int code);
    }

    public PerformanceManageBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String year, String month) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // Token and company id are put without empty checks; a null value drops its key,
            // because org.json's put removes it.
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // year is passed as a string unchanged, so its format is whatever the caller supplies.
            object.put("year", year);
            object.put("mouth", month);      // 参数为mouth 不是month
            doOInPost("Api/Achievements/getAcmanage", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps PerformanceManageBean as the element type at runtime, letting
            // parseList build typed entries.
            List<PerformanceManageBean> list = parseList(json, new TypeToken<ArrayList<PerformanceManageBean>>(){}.getType());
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
