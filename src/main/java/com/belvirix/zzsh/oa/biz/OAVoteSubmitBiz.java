/*
 * Submits one vote to the OA server: request builds a JSON body from the stored token and company
 * id plus the vote id and chosen options, posts it, and the HTTP callbacks report back to the
 * listener given in the constructor.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票: options 为所选选项 id, 逗号分隔
 */
public class OAVoteSubmitBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess();
        void onFailure(String msg, int responseCode);
    }

    public OAVoteSubmitBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(String voteId, String options) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("vote_id", voteId);
            object.put("options", options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a put above threw, so the body may then lack the later fields.
        doOAPost(HttpConstants.OA_VOTE_SUBMIT, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The reply body is not read; any response counts as success, and with no listener it is
        // dropped.
        if (listener == null) return;
        listener.onSuccess();
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
