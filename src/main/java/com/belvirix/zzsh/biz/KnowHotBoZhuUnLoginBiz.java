/*
 * Loads a page of trending bloggers for visitors who are not logged in, sending only pagesize and
 * pagenum to the Home member endpoint. The reply is parsed into a list of KnowHotWeiboBean, the
 * same bean the token-based KnowHotBoZhuBiz uses, and given to onSuccess. Failure messages and
 * codes pass through to onFail.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>未登录热门博主</h2>
 */

public class KnowHotBoZhuUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoZhuUnLoginBiz(KnowHotBoZhuUnLoginBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int page_size, int page_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            // No key is put in the body, so this call does not depend on a stored token.
            super.doOInPost("Home/Member/all_hot_member", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The element type is passed as a TypeToken so parseList can build typed beans for the
            // list.
            List<KnowHotWeiboBean> knowHotWeiboBeans = parseList(response, new TypeToken<List<KnowHotWeiboBean>>() {
            }.getType());
            mListener.onSuccess(knowHotWeiboBeans);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<KnowHotWeiboBean> knowHotWeiboBeans);

        void onFail(String message, int errorCode);

    }
}
