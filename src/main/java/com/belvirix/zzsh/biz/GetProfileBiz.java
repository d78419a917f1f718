/*
 * Gets a member's profile by id. request posts the member id and the token from
 * getCurrentTokenCode. onResponse converts the body into a ProfileInfo, and onFailure passes the
 * error text and code through to the one listener held since construction.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.ProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取资料
 */
public class GetProfileBiz extends HttpBiz {
    private OnGetProfileListener mListener;

    public interface OnGetProfileListener {
        void onSuccess(ProfileInfo info);

        void onFail(String errorMsg, int code);
    }

    public GetProfileBiz(OnGetProfileListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("member_id", member_id);
            // The key here comes from the inherited getCurrentTokenCode, not from
            // DaoSharedPreferences.getCurrentTokenInfo as in most of the other requests.
            params.put("key", getCurrentTokenCode());
            doPost("index.php?act=member&op=profile", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            ProfileInfo info = parse(result, ProfileInfo.class);
            mListener.onSuccess(info);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
