/*
 * Fetches the home-page data of one company by store id and delivers it to the listener as a
 * single Shop parsed from the reply.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司首页信息
 */
public class GetMyCompanyIndexBiz extends HttpBiz {

    /**
     * Fixed at construction and checked for null before each callback, so a null listener silently
     * discards the result.
     */
    private OnClllBackListener mListener;

    public GetMyCompanyIndexBiz(OnClllBackListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetMyCompanyIndexBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.COMPANY_INDES, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is mapped to one Shop object via parse, not to a list.
            mListener.onSuccess(parse(result, Shop.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnClllBackListener {
        void onSuccess(Shop shop);

        void onFail(String msg, int flag);
    }
}
