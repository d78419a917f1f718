/*
 * Queries a filtered, paged task list and delivers the reply as one GetTaskIndexBean. The two
 * ten-argument entry points differ only in is_group_department: request passes "" and
 * requestGroupLevel passes "1". Both delegate to the eleven-argument request, which builds the
 * JSON body from the stored token and company id plus the filters, then posts it with doOAPost
 * under "10697". onResponse parses the whole reply with parse, and onFailure forwards the error;
 * neither runs its listener call when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskDoneListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexBean mTaskIndexBean);

        void onFailure(String error, int errorCode);
    }

    public OATaskDoneListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param page 页码
     */
    public void request(int page, int is_done_type, int check_level, String task_level, String select_member_id, String status, String task_type, long start_time, long end_time, String keyword) {
        // The empty string fails the isEmpty check below, so is_group_department is left out of
        // the body.
        request(page, is_done_type, check_level, task_level, select_member_id, status, task_type, start_time, end_time, keyword, "");
    }


    /**
     * @param page 页码
     */
    public void requestGroupLevel(int page, int is_done_type, int check_level, String task_level, String select_member_id, String status, String task_type, long start_time, long end_time, String keyword) {
        // "1" makes the body carry is_group_department=1; every other argument is passed through
        // unchanged.
        request(page, is_done_type, check_level, task_level, select_member_id, status, task_type, start_time, end_time, keyword, "1");
    }

    /**
     * @param page   页码，-1 表示一次取全部
     * @param status 按状态搜索
     */
    public void request(int page, int is_done_type, int check_level, String task_level, String select_member_id, String status, String task_type, long start_time, long end_time, String keyword, String is_group_department) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }
            // is_done_type and check_level are always sent, even when zero.
            paramsJson.put("is_done_type", is_done_type);

            paramsJson.put("check_level", check_level);

            if (!TextUtils.isEmpty(task_level)) {
                // Each multi-value filter loses its last character, expecting a trailing
                // separator: "1,2," is sent as "1,2". The cut applies to any non-empty string, so
                // "12" becomes "1" and a one-character value becomes "".
                paramsJson.put("task_level", task_level.substring(0, task_level.length() - 1));
            }
            if (!TextUtils.isEmpty(select_member_id)) {
                paramsJson.put("select_member_id", select_member_id.substring(0, select_member_id.length() - 1));
            }

            if (!TextUtils.isEmpty(status)) {
                paramsJson.put("status", status.substring(0, status.length() - 1));
            }

            if (!TextUtils.isEmpty(task_type)) {
                paramsJson.put("task_type", task_type.substring(0, task_type.length() - 1));
            }

            // Zero or negative times mean no bound; only positive values are sent, as longs.
            if (start_time > 0) {
                paramsJson.put("start_time", start_time);
            }

            if (end_time > 0) {
                paramsJson.put("end_time", end_time);
            }

            // The keyword is sent as given, without trimming.
            if (!TextUtils.isEmpty(keyword)) {
                paramsJson.put("keyword", keyword);
            }

            if (!TextUtils.isEmpty(is_group_department)) {
                paramsJson.put("is_group_department", is_group_department);
            }

            // -1 asks for everything in one call, with limit "2000" on page "0" (both as strings).
            // Any other page number goes in as an int with limit "30", so page 2 requests the
            // third or second block of 30 depending on server numbering.
            if (page != -1) {
                paramsJson.put("page", page);
                paramsJson.put("limit", "30");
            } else {
                paramsJson.put("limit", "2000");
                paramsJson.put("page", "0");
            }
            doOAPost("10697", paramsJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // parse yields a single bean for the whole reply, not a list.
            GetTaskIndexBean mTaskIndexBean = parse(response, GetTaskIndexBean.class);
            listener.onSuccess(mTaskIndexBean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
