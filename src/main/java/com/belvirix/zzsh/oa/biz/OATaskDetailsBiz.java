/*
 * Fetches the details of one task and hands them to the listener as an OATaskDetailsBean. request
 * fills in the stored token, a company id, and the task id, then posts with doOAPost under "1061".
 * onResponse logs the raw reply, parses it into a single bean with parse, and passes it on.
 * onFailure forwards the error text and code, and both callbacks do nothing without a listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.utils.LogHupa;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看指定任务详情的接口
 */

public class OATaskDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OATaskDetailsBean bean);

        void onFailure(String error, int errorCode);
    }

    public OATaskDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * company_id may be null or empty; the stored company id then takes its place, and if that is
     * also empty no company_id is sent.
     */
    public void request(String id, String company_id) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            // 优先使用传入的公司id，否则使用当前公司id
            if (!TextUtils.isEmpty(company_id)) {
                paramsJson.put("company_id", company_id);
            } else {
                if (!TextUtils.isEmpty(dao.getCompanyId())) {
                    paramsJson.put("company_id", dao.getCompanyId());
                }
            }
            // A missing id only drops the field; the post is sent regardless.
            if (!TextUtils.isEmpty(id)) {
                paramsJson.put("id", id);
            }
            doOAPost("1061", paramsJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            // The full reply is written through LogHupa.eLogHupa on every success, before parsing.
            LogHupa.eLogHupa("response :" + response);
            OATaskDetailsBean taskBean = parse(response, OATaskDetailsBean.class);
            listener.onSuccess(taskBean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
