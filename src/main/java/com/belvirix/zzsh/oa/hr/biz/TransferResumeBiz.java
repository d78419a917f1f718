/*
 * Hands one submitted resume over to another company member, with a note, by posting the resume
 * id, target member id and text. Token and company id come from the shared preferences. The raw
 * reply text goes to the listener on success and the error text and code on failure.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把投递的简历转交给另一名成员处理
 */
public class TransferResumeBiz extends HttpBiz {
    /**
     * When null, both outcomes are dropped.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String result);
        void onFail(String message, int code);
    }

    public TransferResumeBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String id, String memberId, String content) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            // The id of the resume submission; memberId names the member who receives it.
            object.put("id", id);
            object.put("member_id", memberId);
            // The note sent with the handover; no check is made here for empty text.
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.TRANSFER_RESUME_FOR_COMPANY, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // The whole reply string is forwarded unparsed; the caller decides what to read from it.
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
