/*
 * Fetches a store's detail from Company/MyStore/storeDetail. request posts the store id and the
 * current token through the inherited HttpBiz post, and the base class answers through onResponse
 * or onFailure. Non-empty replies are parsed into the same StoreDetail type used by
 * GetCityShopDetailBiz and given to the listener, and failures forward raw text and status.
 */
package com.belvirix.zzsh.city.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.city.bean.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyDetailBiz extends HttpBiz {
    private OnGetDetailListener mListener;

    public GetCompanyDetailBiz(OnGetDetailListener listener) {
        mListener = listener;
    }

    public void request(String store_id) {

        JSONObject params = new JSONObject();
        try {
            params.put("store_id",store_id);

            params.put("key", getCurrentTokenCode());

            doOInPost("Company/MyStore/storeDetail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {

        // If the reply is empty nothing is delivered, so a caller waiting on the listener gets no
        // callback.
        if (!TextUtils.isEmpty(result)) {
            StoreDetail storeDetail = parse(result,StoreDetail.class);

            if (mListener != null) {
                mListener.onSuccess(storeDetail);
            }
        }
    }

    @Override
    public void onFailure(String result, int status, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, status);
        }
    }

    public interface OnGetDetailListener{
        void onSuccess(StoreDetail result);

        void onFail(String result, int status);
    }
}
