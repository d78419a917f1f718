/*
 * Requests the calendar index for a given type from Api/Calendar/indexCalendar and hands the
 * result to a listener as a list of CalendarDepartmentBean. request adds the stored token and
 * company id when they are non-empty, adds the type and posts. The reply is parsed only when a
 * listener exists, and failures are forwarded with their message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.CalendarDepartmentBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarIndexDepartmentBiz extends HttpBiz {

    private OnCallbackListener listener;

    /**构造方法 */
    public CalendarIndexDepartmentBiz(OnCallbackListener listener) {

        this.listener = listener;
    }

    public void request(int type) {

        JSONObject param = new JSONObject();

        try {

            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // key and company_id are read from preferences and added only when non-empty; each
            // getter is called twice, once to test and once to put.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                //公司ID
                param.put("company_id", dao.getCompanyId());
            }
            // Same endpoint and body shape as CalendarIndexLevelBiz; the two differ only in the
            // bean type the reply is parsed into.
            param.put("type", type);
            // Inside the try, so a put that throws leaves the request unsent.
            doOInPost("Api/Calendar/indexCalendar", param);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // The reply is parsed as ArrayList<CalendarDepartmentBean> through a TypeToken, which
            // keeps the element type for the parser.
            List<CalendarDepartmentBean> list = parseList(result, new TypeToken<ArrayList<CalendarDepartmentBean>>() {}.getType());

            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (listener != null) {
            // The message and error code are passed through unchanged.
            listener.onFailure(msg, errorCode);
        }
    }

    /**回调结果集接口*/
    public interface OnCallbackListener {

        /** 请求成功的回调 */
        void onSuccess(List<CalendarDepartmentBean> list);

        /** 失败的回调 */
        void onFailure(String msg, int code);
    }
}
