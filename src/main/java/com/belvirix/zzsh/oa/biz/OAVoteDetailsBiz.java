/*
 * Loads one vote's details, optionally for a company other than the stored one, and delivers them
 * as an OAVoteDetailsBean. request posts vote_id and the chosen company to OA_VOTE_DETAILS.
 * onResponse parses the entire result with parse and passes it to onSuccess.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAVoteDetailsBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票详情
 */
public class OAVoteDetailsBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(OAVoteDetailsBean bean);

        void onFailure(String msg, int responseCode);
    }

    public OAVoteDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * companyId falls back to the stored company when empty.
     */
    public void request(String voteId, String companyId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", TextUtils.isEmpty(companyId) ? sp.getCompanyId() : companyId);
            // The id goes under vote_id, not under id as in the policy and report detail calls.
            object.put("vote_id", voteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_DETAILS, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // No null check follows parse, so the listener receives whatever parse returns.
        listener.onSuccess(parse(result, OAVoteDetailsBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
    }
}
