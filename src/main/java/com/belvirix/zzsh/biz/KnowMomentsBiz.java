/*
 * Requests a page of new posts from followed users, sending the stored token, page size and page
 * number to the followed-moments endpoint. The reply is parsed into an EmptyBean and passed to
 * onSuccess. Failures reach onFail with the message and code.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.EmptyBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已关注的新动态列表<p/>
 */
public class KnowMomentsBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowMomentsBiz(KnowMomentsBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int page_size, int page_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            // KnowHotBoWenBiz uses this same path for type 0. There the body also carries new set
            // to "1", and the reply is read as a KnowHotBoWenControlBean instead.
            super.doOInPost("Communication/Moments/myFollowMoments",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // parse is the HttpBiz helper, and its result is passed on unchecked.
            EmptyBean emptyBean = parse(response, EmptyBean.class);
            mListener.onSuccess(emptyBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if(mListener != null){
            mListener.onFail(message,errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(EmptyBean momentsBeans);
        void onFail(String message, int errorCode);

    }
}
