/*
 * Submits an approval for the current company with code "1133". The form data array, flow
 * settings, checker ids and level go in one JSON body, and success is reported without reading the
 * reply.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交审批公司
 */
public class OAApproveCompanySubmitBiz extends HttpBiz {

    private OnCallbackListener listener;


    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int code);
    }

    public OAApproveCompanySubmitBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * flow_type_id, flow_set_type and level are ints and are always sent, even when zero.
     * approve_id, recycle_approve_id, checker_ids and show_record are added only when non-empty.
     * The caller builds the data array, and it is put under data as is.
     */
    public void request(String recycle_approve_id, String approve_id, JSONArray array, String checker_ids, int level, String show_record, int flow_type_id, int flow_set_type) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                object.put("company_id", sp.getCompanyId());
            }
            object.put("flow_type_id", flow_type_id);
            object.put("flow_set_type", flow_set_type);
            if (!TextUtils.isEmpty(approve_id)) {
                object.put("approve_id", approve_id);
            }
            if (!TextUtils.isEmpty(recycle_approve_id)) {
                object.put("recycle_approve_id", recycle_approve_id);
            }
            object.put("data", array);
            if (!TextUtils.isEmpty(checker_ids)) {
                object.put("checker_ids", checker_ids);
            }
            object.put("level", level);
            if (!TextUtils.isEmpty(show_record)) {
                object.put("show_record", show_record);
            }
            doOAPost("1133", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestId) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener != null) {
            listener.onFailure(errorMsg, errorNo);
        }
    }
}
