/*
 * Loads the full task list grouped for team members and delivers it as a GetTaskIndexPeoplesBean.
 * request combines the stored token and company id with the caller's done type, check level, task
 * levels and keyword. It always adds fixed grouping and paging fields, then posts under "10697",
 * the same code the other task list requests here use. onResponse parses the reply into one bean,
 * and onFailure forwards the error when a listener is set.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.GetTaskIndexPeoplesBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务列表(团队领导)
 */
public class OATaskDoneListNewPeopleBiz extends HttpBiz {
    private OATaskDoneListNewPeopleBiz.OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexPeoplesBean mTaskIndexPeoplesBean);

        void onFailure(String error, int errorCode);
    }

    public OATaskDoneListNewPeopleBiz(OATaskDoneListNewPeopleBiz.OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int is_done_type, int check_level, String task_level, String keyword) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }
            // is_done_type and check_level are sent unconditionally, zero included.
            paramsJson.put("is_done_type", is_done_type);

            paramsJson.put("check_level", check_level);

            if (!TextUtils.isEmpty(task_level)) {
                // The last character is cut off, so "1,2," is sent as "1,2"; a one-character value
                // becomes "".
                paramsJson.put("task_level", task_level.substring(0, task_level.length() - 1));
            }

            if (!TextUtils.isEmpty(keyword)) {
                paramsJson.put("keyword", keyword);
            }

            // There is no paging: every call asks for up to 2000 entries on page "0".
            paramsJson.put("limit", "2000");
            paramsJson.put("page", "0");
            // 查看会员列表 1
            paramsJson.put("group_member", "1");
            // Together with group_member this is always "1", so the reply is always the grouped
            // form parsed below.
            paramsJson.put("is_group_department", "1");
            doOAPost("10697", paramsJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The reply is parsed as GetTaskIndexPeoplesBean, a different bean type from the one
            // OATaskDoneListPeopleBiz delivers for the same "10697" post.
            GetTaskIndexPeoplesBean bean = parse(response, GetTaskIndexPeoplesBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
