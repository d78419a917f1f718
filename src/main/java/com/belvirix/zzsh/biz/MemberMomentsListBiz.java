/*
 * Fetches one page of a member's posts filtered by content type. It sends the token code, member
 * id, page size, page number and is_page set to 1. The reply is parsed into a
 * MemberMomentsListBean for onSuccess, and failures reach onFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MemberMomentsListBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>我的博文</h2>
 */

public class MemberMomentsListBiz extends HttpBiz {
    private OnCallBackListener mListener;

    public MemberMomentsListBiz(MemberMomentsListBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    /**
     * The argument order puts page_num before page_size, the reverse of the other request methods
     * shown. Swapping them at a call site still compiles, because both are int.
     */
    public void request(int content_type, String member_id, int page_num, int page_size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jsonObject.put("content_type", content_type);
            jsonObject.put("member_id", member_id);
            jsonObject.put("pagesize", page_size);
            jsonObject.put("pagenum", page_num);
            // The detail request in KnowHotBoWenDetailUnLoginBiz sends 0 for this same field. Here
            // 1 goes with the pagesize and pagenum values.
            jsonObject.put("is_page", 1);
            // A JSONException in the puts is swallowed, and then nothing is posted.
            super.doOInPost("Communication/Moments/member_momentsList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            MemberMomentsListBean memberMomentsListBean = parse(response, MemberMomentsListBean.class);
            mListener.onSuccess(memberMomentsListBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(MemberMomentsListBean memberMomentsListBean);

        void onFail(String message, int errorCode);

    }
}
