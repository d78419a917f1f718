/*
 * Loads one page of a member's moments. request sends the session token, the target member id and
 * the page number. onResponse splits the reply object into its "moment" list and its "member"
 * profile, then passes both to the listener in one call. Parse failures and HttpBiz errors both
 * end up in the listener's onFail.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Member;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取某个用户动态列表
 */
public class GetOtherMomentsListBiz extends HttpBiz {
    private OnGetOtherListener mListener;

    public interface OnGetOtherListener {
        void onSuccess(List<Moments> list, Member member);

        void onFail(String errorMsg, int errorCode);
    }

    public GetOtherMomentsListBiz(OnGetOtherListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id, int pageNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("member_id", member_id);
            object.put("pagenum", pageNum);
            doOInPost("Communication/Moments/otherMoments", object);
        } catch (JSONException ex) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A body that is not a JSON object is printed and reported through onFailure.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (mListener != null) {
                // optString returns an empty string when "moment" is absent, so a reply without
                // that key still reaches parseList rather than throwing here.
                List<Moments> list = parseList(jsonObject.optString("moment"), new TypeToken<List<Moments>>() {
                }.getType());
                Member member = parse(jsonObject.optString("member"), Member.class);
                mListener.onSuccess(list,member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The code -1 is what the listener receives for a body that could not be read as a
            // JSON object.
            onFailure(e.getMessage(), -1, requestCode);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
