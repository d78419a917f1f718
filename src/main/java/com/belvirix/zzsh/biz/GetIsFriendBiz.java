/*
 * Queries the friend relation between the current user and a member and reports it in one of two
 * shapes. request stores the wanted shape in mIsNew, then posts the member id and token.
 * onResponse reads that flag to either decode the body into a LookAuthBean or pull out the
 * is_friend and member_name strings. Because the flag is a field, each reply is read with the flag
 * of the most recent request.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.LookAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIsFriendBiz extends HttpBiz {

    private OnIsListener mListener;
    private boolean mIsNew;

    public GetIsFriendBiz(OnIsListener l) {
        this.mListener = l;
    }

    public interface OnIsListener {

        void onAddSuccess(String code, String name);

        void onAddSuccess(LookAuthBean lookAuthBean);

        void onAddFail(String code, int id);
    }

    public void request(String memberId) {
        request(memberId, false);
    }

    /**
     * An empty or null memberId leaves member_id out of the body entirely, so only the key is
     * sent.
     */
    public void request(String memberId, boolean isNew) {
        mIsNew = isNew;
        JSONObject params = new JSONObject();

        try {
            if(!TextUtils.isEmpty(memberId)){
                params.put("member_id", memberId);
            }
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetIsFriendBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/friendRelation", params);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            try {
                // A body that is not a JSON object throws here and is reported through
                // the failure callback.
                JSONObject jsonObject = new JSONObject(response);
                if (mIsNew) {
                    mListener.onAddSuccess(parse(response, LookAuthBean.class));
                } else {
                    // optString yields an empty string for a missing key, so a reply without these
                    // fields still reaches onAddSuccess with empty values.
                    mListener.onAddSuccess(jsonObject.optString("is_friend").toString(), jsonObject.optString("member_name").toString());

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Here the id argument carries requestCode, not the status code that onFailure
                // passes.
                mListener.onAddFail(e.getMessage(), requestCode);
            }


        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(error, statusCode);
        }

    }


}
