/*
 * Adds one expected income or payment record. request posts the stored token and company id with
 * type, title, amount and remark through doOInPost, and the listener learns only whether the post
 * succeeded or why it failed.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加预计收支记录(Api/Financial/addPreRecord)：type -1 预收款，-2 预付款
 */
public class FinanceAddPreRecordBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess();
        void onFail(String msg, int code);
    }

    public FinanceAddPreRecordBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String type, String title, String amount, String remark) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            object.put("title", title);
            // amount is sent exactly as the caller's string with no numeric check, so "100.50"
            // goes out as typed and a non-numeric value is left for the server to reject.
            object.put("amount", amount);
            object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.FINANCIAL_ADDPRERECORD, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Success carries no data; the response body is discarded, and a null listener means the
        // result is ignored.
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
