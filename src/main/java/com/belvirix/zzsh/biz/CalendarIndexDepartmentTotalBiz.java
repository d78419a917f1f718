/*
 * Requests a department's calendar totals for a time range, optionally filtered by a keyword, from
 * Api/Calendar/getDepartmentTotal. The result is passed to a listener as one
 * CalendarDepartmentDetailTotalBean. The three-argument request delegates to the four-argument one
 * with an empty keyword. The body gets the stored token and company id when present, and failures
 * are forwarded with their message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.bean.CalendarDepartmentDetailTotalBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarIndexDepartmentTotalBiz extends HttpBiz {

    private OnCallbackListener listener;

    /**构造方法 */
    public CalendarIndexDepartmentTotalBiz(OnCallbackListener listener) {

        this.listener = listener;
    }

    /**
     * The empty string fails the non-empty check below, so this overload sends no keyword field.
     */
    public void request(String departmentId, String startTime, String endTime) {
        request(departmentId, startTime, endTime, "");
    }

    public void request(String departmentId, String startTime, String endTime, String keyWords) {

        JSONObject param = new JSONObject();

        try {

            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // key and company_id come from preferences and are included only when non-empty.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                //公司ID
                param.put("company_id", dao.getCompanyId());
            }
            // department_id and the time bounds are sent as given, and a null value drops its key
            // because JSONObject.put removes it.
            param.put("department_id", departmentId);
            param.put("start_time", startTime);
            param.put("end_time", endTime);
            // keyword is sent only when non-empty, so null and "" behave the same.
            if (!TextUtils.isEmpty(keyWords)) {
                param.put("keyword", keyWords);
            }
            // Inside the try, so a JSONException from any put means no request and no callback.
            doOInPost("Api/Calendar/getDepartmentTotal", param);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // The reply is parsed into a single bean, and only when a listener is registered.
            CalendarDepartmentDetailTotalBean bean = parse(result, CalendarDepartmentDetailTotalBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, errorCode);
        }
    }

    /**回调结果集接口*/
    public interface OnCallbackListener {

        /** 请求成功的回调 */
        void onSuccess(CalendarDepartmentDetailTotalBean bean);

        /** 失败的回调 */
        void onFailure(String msg, int code);
    }
}
