/*
 * Asks the server to remove followed members for the current company and reports only success or
 * failure. request reads the token and company id from DaoSharedPreferences, adds the caller's
 * member ids, and posts the body with doOAPost under "1066". Any reply reaching onResponse is
 * treated as success without parsing. onFailure passes the error text and code on, and neither
 * callback fires when the listener is null.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除关注人员
 */
public class OATaskAttentionDeleteBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }

    public OATaskAttentionDeleteBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String member_ids) {
        JSONObject paramsJson = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                paramsJson.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                paramsJson.put("company_id", dao.getCompanyId());
            }

            // member_ids is sent unchanged as a single string; a null or empty value drops the
            // field, yet the post still happens.
            if (!TextUtils.isEmpty(member_ids)) {
                paramsJson.put("member_ids", member_ids);
            }
            doOAPost("1066", paramsJson);
        } catch (JSONException e) {
        }
    }

    /**
     * The reply content is not read; success is signalled with no payload.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null)
            listener.onFailure(error, errorCode);
    }
}
