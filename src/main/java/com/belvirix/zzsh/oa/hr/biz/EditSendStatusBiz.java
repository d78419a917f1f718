/*
 * Posts a status change for one sent resume, together with the invitation details, for the current
 * company, and reports back through OnListener. request reads the token and company id from
 * DaoSharedPreferences, packs them with the caller's values into a JSON body and posts it. The
 * overridden callbacks pass the result on only when a listener is set.
 */
package com.belvirix.zzsh.oa.hr.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改变投递简历的状态（邀请面试等）: 时间、地点、联系人、电话随邀请发送
 */
public class EditSendStatusBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        /**
         * Receives the raw response body exactly as onResponse gets it; nothing here parses it.
         */
        void onSuccess(String orderId);
        void onFail(String error, int errorCode);
    }

    public EditSendStatusBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String id, int status, String content, String time, String address, String contact, String phone) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("id", id);
            // status goes into the body as a JSON number. Any null among the string values that
            // follow is left out of the body, since JSONObject.put removes the key for a null
            // value.
            object.put("status", status);
            object.put("content", content);
            object.put("time", time);
            object.put("address", address);
            object.put("contact", contact);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
