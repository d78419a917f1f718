/*
 * Loads the paged performance index for a year and month, wrapped in the inherited loading
 * indicator. request turns the indicator on before building the body. onResponse and onFailure
 * each turn it off before notifying the listener. The reply is parsed into a single
 * PerformanceIndexBean.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceIndexBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(PerformanceIndexBean bean);

        void onFail(String msg, int status);
    }

    public PerformanceIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String year, String month, int pageNum, int pageSize) {
        // Turned on first; both callbacks clear it before anything else, so it is hidden on either
        // outcome even when no listener is set.
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // Only the token is empty-checked; company id, year, month and paging values are put
            // as given.
            if(!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                object.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            object.put("company_id", sharedPreferences.getCompanyId());
            object.put("year", year);
            object.put("mouth", month);     // 参数为mouth 不是month
            object.put("pagenum", pageNum);
            object.put("pagesize", pageSize);
            doOInPost("Api/Achievements/acIndex", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            PerformanceIndexBean bean = parse(json, PerformanceIndexBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
