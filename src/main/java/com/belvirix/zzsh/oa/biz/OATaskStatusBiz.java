/*
 * Changes or deletes tasks for the current session. The four status builders all post under code
 * 1062 and differ only in which optional fields they add, while delete posts under 10698. All five
 * share one OnModifyListener, whose success callback carries no data and fires for whichever
 * request answered. The session key and company id are read from DaoSharedPreferences on each
 * call, and empty values are left out except where noted.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskStatusBiz extends HttpBiz {

    public OATaskStatusBiz(OnModifyListener listener) {
        this.listener = listener;
    }

    /**
     * Set once in the constructor. A null listener means replies and errors are silently dropped.
     */
    private OnModifyListener listener;

    /**
     * The minimal form: id and status only, each omitted when empty. A JSONException abandons the
     * post with no callback.
     */
    public void request(String id, String status) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            doOAPost("1062", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Same as request, with two optional extras, conclusion and task_level, checked with
     * StringUtils.isEmpty instead of TextUtils.
     */
    public void requestnew(String id, String status, String conclusion,String taskLevel) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            //任务结论
            if (!StringUtils.isEmpty(conclusion)) {
                params.put("conclusion", conclusion);
            }
            //任务层级
            if (!StringUtils.isEmpty(taskLevel)) {
                params.put("task_level", taskLevel);
            }
            doOAPost("1062", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends task_complete and task_score when they are non-empty. Both conclusion arguments write
     * to the same "conclusion" key in that order, so when both are non-empty task_conclusion
     * replaces conclusion. When only one is given, that one is sent.
     */
    public void request(String id, String status, String task_complete, String task_score, String conclusion, String task_conclusion) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(task_complete)) {
                params.put("task_complete", task_complete);
            }
            if (!TextUtils.isEmpty(task_score)) {
                params.put("task_score", task_score);
            }
            if (!StringUtils.isEmpty(conclusion)) {
                params.put("conclusion", conclusion);
            }
            if (!StringUtils.isEmpty(task_conclusion)) {
                params.put("conclusion", task_conclusion);
            }
            doOAPost("1062", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends its completion value under the key task_completion and adds task_level when non-empty.
     * The other fields follow request.
     */
    public void request2(String id, String status, String task_completion, String task_score, String conclusion, String taskLevel) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("status", status);
            }
            if (!TextUtils.isEmpty(task_completion)) {
                params.put("task_completion", task_completion);
            }
            //分数不做空判断，总是传入
            params.put("task_score", task_score);
            if (!StringUtils.isEmpty(conclusion)) {
                params.put("conclusion", conclusion);
            }
            //任务层级
            if (!StringUtils.isEmpty(taskLevel)) {
                params.put("task_level", taskLevel);
            }

            doOAPost("1062", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Posts under 10698 rather than 1062, but success still arrives as onModifySuccess, so the
     * caller must track that it asked for a delete. from_type is sent only when non-empty.
     */
    public void delete(String id, String from_type) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(from_type)) {
                params.put("from_type", from_type);
            }
            doOAPost("10698", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String content, int requestCode) {

        // The reply body is ignored; success only means the reply was routed here rather than to
        // onFailure.
        if (this.listener != null) {
            listener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        // The request code is dropped, so a failed status change and a failed delete look the same
        // to the listener.
        if (this.listener != null) {
            listener.onModifyFailure(errorMessage, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifyFailure(String errorMessage, int errorCode);

        void onModifySuccess();
    }
}
