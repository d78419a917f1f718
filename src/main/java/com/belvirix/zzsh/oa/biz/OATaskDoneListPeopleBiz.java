/*
 * Queries tasks for a team view with member and department filters and delivers a
 * GetTaskIndexPeopleBean. The thirteen-argument request passes "" for is_group_department, so that
 * field is left out, and delegates to the fourteen-argument request. That method trims some
 * filters, skips empty ones, adds optional paging, and posts under "10697". onResponse parses the
 * reply into one bean and onFailure forwards the error, both only when a listener is set.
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
public class OATaskDoneListPeopleBiz extends HttpBiz {
    private OATaskDoneListPeopleBiz.OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexPeopleBean mTaskIndexPeopleBean);

        void onFailure(String error, int errorCode);
    }

    public OATaskDoneListPeopleBiz(OATaskDoneListPeopleBiz.OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param keyword 搜索词
     * @param group_member  1，查看团队会员名
     * @param group_department_name 部门名称搜索
     * @param group_department_id 部门id搜索
     */
    public void request(int page, int is_done_type, int check_level, String task_level, String select_member_id, String status, String task_type, long start_time, long end_time, String keyword, String group_member, String group_department_name, String group_department_id) {
        request(page, is_done_type, check_level, task_level, select_member_id, status, task_type, start_time, end_time, keyword, group_member, group_department_name, group_department_id, "");
    }

    /**
     * @param keyword 搜索词
     * @param group_member  1，查看团队会员名
     * @param group_department_name 部门名称搜索
     * @param group_department_id 部门id搜索
     * @param is_group_department 是否按照部门分组
     */
    public void request(int page, int is_done_type, int check_level, String task_level, String select_member_id, String status, String task_type, long start_time, long end_time, String keyword, String group_member, String group_department_name, String group_department_id, String is_group_department) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }
            // is_done_type and check_level are always sent, zero included.
            paramsJson.put("is_done_type", is_done_type);

            paramsJson.put("check_level", check_level);
            if (!TextUtils.isEmpty(select_member_id)) {
                // The last character is dropped only when the string starts with a comma: ",5,8"
                // is sent as ",5,", while "5,8," goes out unchanged.
                if (select_member_id.indexOf(",")==0){
                    select_member_id = select_member_id.substring(0, select_member_id.length() - 1);
                }
                paramsJson.put("select_member_id", select_member_id);
            }
            if (!TextUtils.isEmpty(task_level)) {
                // 判断首字符是否是","
                task_level = task_level.indexOf(",")==0 ? task_level.substring(0, task_level.length() - 1): task_level;
                // The same rule as select_member_id applies: ",2,3" becomes ",2,", "2,3," stays as
                // it is, and "," becomes "".
                paramsJson.put("task_level", task_level);
            }

            if (!TextUtils.isEmpty(status)) {
                // status and task_type always lose their last character, whatever it is: "1,3," is
                // sent as "1,3".
                paramsJson.put("status", status.substring(0, status.length() - 1));
            }

            if (!TextUtils.isEmpty(task_type)) {
                paramsJson.put("task_type", task_type.substring(0, task_type.length() - 1));
            }

            // Only positive times are sent; zero or below means no bound.
            if (start_time > 0) {
                paramsJson.put("start_time", start_time);
            }

            if (end_time > 0) {
                paramsJson.put("end_time", end_time);
            }

            if (!TextUtils.isEmpty(keyword)) {
                paramsJson.put("keyword", keyword);
            }
            // group_member and group_department_name go out unchanged when non-empty.
            if (!TextUtils.isEmpty(group_member)) {
                paramsJson.put("group_member", group_member);
            }
            if (!TextUtils.isEmpty(group_department_name)) {
                paramsJson.put("group_department_name", group_department_name);
            }
            if (!TextUtils.isEmpty(group_department_id)) {
                // Unlike the name filter, the department id loses its last character, so "7,9," is
                // sent as "7,9".
                paramsJson.put("group_department_id", group_department_id.substring(0, group_department_id.length() - 1));
            }
            if (!TextUtils.isEmpty(is_group_department)) {
                paramsJson.put("is_group_department", is_group_department);
            }

            // With -1 the body has neither page nor limit, whereas OATaskDoneListBiz sends limit
            // "2000" and page "0" for the same value. Any other page goes in as an int with limit
            // "30".
            if (page != -1) {
                paramsJson.put("page", page);
                paramsJson.put("limit", "30");
            }
            doOAPost("10697", paramsJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The reply is parsed into a single GetTaskIndexPeopleBean, the same type
            // OATaskDonePeopleTaskListBiz returns.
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
