/*
 * Fetches one page of tasks for a chosen team member and delivers it as a GetTaskIndexPeopleBean.
 * request sends the stored token and company id, the caller's done type, check level, group_member
 * and select_member_id, and fixed paging of 30 per page, posting under "10697". onResponse parses
 * the reply into one bean, and onFailure forwards the error text and code. Both callbacks are
 * skipped when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.GetTaskIndexPeopleBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务列表(团队领导)
 */
public class OATaskDonePeopleTaskListBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexPeopleBean mTaskIndexPeopleBean);

        void onFailure(String error, int errorCode);
    }

    public OATaskDonePeopleTaskListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param page 页码
     */
    public void request(int page, int is_done_type, int check_level, String group_member, String select_member_id) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }
            paramsJson.put("is_done_type", is_done_type);

            paramsJson.put("check_level", check_level);

            // Unlike the other task list requests, these two values are put without an emptiness
            // check or trimming, so an empty string is sent as "".
            paramsJson.put("group_member", group_member);
            paramsJson.put("select_member_id", select_member_id);

            // Paging is always on: page goes in as an int and the limit is fixed at "30".
            paramsJson.put("page", page);
            paramsJson.put("limit", "30");
            doOAPost("10697", paramsJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // parse builds one bean from the whole reply.
            GetTaskIndexPeopleBean bean = parse(response, GetTaskIndexPeopleBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
