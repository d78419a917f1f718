/*
 * Fetches the deposit record of one store. request posts the token and store id to
 * HttpConstants.GET_BOND, and onResponse maps the reply to a BondBean through the inherited parse
 * before handing it to the listener.
 */
package com.belvirix.zzsh.shop.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.shop.bean.BondBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保证金
 */
public class GetBondBiz extends HttpBiz {

    private OnListener mListener;

    public GetBondBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("store_id", storeId);
        } catch (JSONException e) {
            LogUtil.error(GetBondBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_BOND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse is given BondBean.class, so the reply is mapped to one object of that type. It
            // is handed over without a null check here.
            mListener.onSuccess(parse(result, BondBean.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(BondBean bondBean);

        void onFail(String msg, int errorCode);
    }
}
