/*
 * Posts a comment on an approval record through doOAPost with code 1149 and tells one Callback
 * only whether the post succeeded. Token and company id come from DaoSharedPreferences and are
 * added only when non-empty. The content, record id, reply target member and reply comment id come
 * from the caller.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveSendTrackBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int id);
    }

    public ApproveSendTrackBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * orderId is sent as data_id, receivers as reply_member_id, and id as reply_comment_id.
     */
    public void request(String content, String orderId, String receivers, String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            params.put("content", content);
            params.put("data_id", orderId);
            params.put("reply_member_id", receivers);
            params.put("reply_comment_id", id);
            doOAPost("1149", params);
        } catch (JSONException e) {
        }
    }

    /**
     * The reply body is ignored, and onSuccess carries no data.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, code);
        }
    }
}
