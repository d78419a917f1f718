/*
 * Loads one member's performance records for a year and month, a page at a time, and parses the
 * reply into a single PerformanceMemberBean for the listener. Unlike PerformanceDetailBiz, it has
 * no fallback for an empty member id or company id. Failures pass through as message and status.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.PerformanceMemberBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceMemberBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public interface OnCallBackListener {
        void onSuccess(PerformanceMemberBean bean);

        void onFail(String msg, int code);
    }

    public PerformanceMemberBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String year, String month, int pageNum, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", sharedPreferences.getCompanyId());
            // memberId is sent as given: an empty string goes out empty, and null removes the key.
            object.put("member_id", memberId);
            object.put("year", year);
            object.put("mouth", month);     // 参数为mouth 不是month
            // Paging values are sent unvalidated alongside the year and month filter.
            object.put("pagenum", pageNum);
            object.put("pagesize", pageSize);
            doOInPost("Api/Achievements/getMemberac", object);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener!=null) {
            // The whole reply maps to one bean rather than a list; this runs only when a listener
            // is set.
            PerformanceMemberBean bean = parse(json, PerformanceMemberBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, status);
        }
    }
}
