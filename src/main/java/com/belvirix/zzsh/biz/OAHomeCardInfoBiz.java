/*
 * Fetches the member card details for a given member and delivers them parsed into a CardInfo.
 * request posts the member id and, when present, the stored session token with doOInPost.
 * onResponse parses the reply, and onFailure forwards the error.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.CardInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAHomeCardInfoBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public OAHomeCardInfoBiz(OnAcceptListener listener) {
        this.mListener = listener;
    }

    public void request(String friend_id) {
        JSONObject object = new JSONObject();
        try {
            // The parameter named friend_id is sent as member_id and is put in without an
            // emptiness check, unlike the token.
            object.put("member_id", friend_id);
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if(!TextUtils.isEmpty(sp.getCurrentTokenInfo())){
                object.put("key", sp.getCurrentTokenInfo());
            }
        } catch (JSONException e) {LogUtil.error(OAHomeCardInfoBiz.class, e.getMessage()); }
        // The body is posted even if a put failed, because this call follows the catch.
        doOInPost("Member/Member/memcardInfo", object);

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            CardInfo data = parse(result, CardInfo.class);
            mListener.onAcceptSuccess(data);

        }
    }

    @Override
    public void onFailure(String err, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(err, errCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess(CardInfo cardInfo);
        void onAcceptFail(String s, int errCode);
    }
}
