/*
 * Approves or rejects one vote by posting its vote_id and a status, with the stored token and
 * company, to the OA_VOTE_AUDIO endpoint. The listener then gets onSuccess or onFailure.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票审核: status 1 通过, 2 拒绝
 */
public class OAVoteAuditBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int responseCode);
    }

    public OAVoteAuditBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * status is sent as the string passed in and is not checked against the values named in the
     * class note.
     */
    public void request(String voteId, String status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("vote_id", voteId);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_AUDIO, object);
    }

    /**
     * Any reply counts as success; its body is not read.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
