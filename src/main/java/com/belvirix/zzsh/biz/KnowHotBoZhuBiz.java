/*
 * Fetches a page of trending bloggers, either same-city or across all users, sending the stored
 * token, page size and page number. request picks the endpoint from type and posts through
 * doOInPost. onResponse parses the reply into a list of KnowHotWeiboBean and passes it to
 * onSuccess, while failures reach onFail.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>所有热门和同城热门博主</h2>
 */

public class KnowHotBoZhuBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoZhuBiz(KnowHotBoZhuBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int type, int page_size, int page_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            // Here 1 selects same-city and 2 selects all trending users. 0 or any other value
            // sends nothing, so the caller gets no callback.
            if (type == 1) {
                super.doOInPost("City/Nearby/hot_member", jsonObject); //同城热门用户
            } else if (type == 2) {
                super.doOInPost("City/Nearby/all_hot_member", jsonObject); //所有热门用户
            }
        } catch (JSONException e) {
            // A failed put leaves no request in flight and produces no listener call.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken carries the element type List<KnowHotWeiboBean> into parseList.
            // Without it, the generic parameter would be erased.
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
        void onSuccess(List<KnowHotWeiboBean> weiboBeans);

        void onFail(String message, int errorCode);

    }
}
