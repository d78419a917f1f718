/*
 * Sends a reply by posting the stored token and company id, the target id and the reply content
 * with doOAPost. HttpBiz's onResponse or onFailure then forwards the outcome to the
 * OnCallbackListener set in the constructor, and a null or empty id or content is left out of the
 * body.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAReprotReplyReleaseBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAReprotReplyReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //生成Json格式
    public void request(String id, String content) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            // An empty id is left out rather than sent, so the post still goes out without an id
            // key.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            //content   string 内容
            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            doOAPost("1086", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {
        // body and requestCode are ignored; any response reaching here counts as success.
        if (listener != null) {
            listener.onSuccess();
        }

    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            // Only err and errorNo reach the listener, and requestCode is dropped.
            listener.onFailure(err, errorNo);
        }
    }

    /**
     * onSuccess has no parameters because the response body is never parsed.
     */
    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String mesg, int code);

    }

}
