/*
 * Asks the server to withdraw an approval flow by id, by posting through doOInPost to
 * member/approve/cancalFlow. The raw reply, or the failure, goes to one Callback.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalBackBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(String msg);

        /**
         * The int parameter receives the failure code from onFailure, not a record id.
         */
        void onFailure(String msg, int id);
    }

    public ApprovalBackBiz(Callback callback) {
        this.mCallback = callback;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // Token, company id and flow id are each added only when non-empty, so a missing value
            // leaves its key out rather than sending a blank; the request is posted either way.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            doOInPost("member/approve/cancalFlow", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(msg, code);
        }
    }
}
